/*
 * Carries the red-packet-opened notice as a custom attachment. The constructor or parseData fills
 * five fields, and packData writes them back under the same keys. belongTo decides whether an
 * account is one of the two parties. The nickname methods pick the name to show for either party,
 * according to the session type.
 */
package im.weimo.app.session.extension;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import im.weimo.app.business.uinfo.UserInfoHelper;
import im.weimo.app.team.helper.TeamHelper;

/**
 * The notice that someone opened a red packet, shown only to its sender and opener:
 * {"type":2,"data":{"sendAccount":"…","openAccount":"…","redPacketId":"…","isGetDone":"yes","finishTime":12}}
 * (isGetDone "yes" once the packet is all claimed; finishTime in seconds from sending to the last claim).
 */
public class RedPacketOpenedAttachment extends CustomAttachment {
    private String sendAccount;
    private String openAccount;
    private String redPacketId;
    /**
     * Kept as the strings "yes" or "no" rather than a boolean because that is the form packData
     * writes and parseData reads; it stays "no" until set.
     */
    private String isGetDone = "no";
    private long finishTime;

    RedPacketOpenedAttachment() {
        super(TYPE_RED_PACKET_OPENED);
    }

    public RedPacketOpenedAttachment(String sendAccount, String openAccount, String redPacketId, boolean getDone, long finishTime) {
        this();
        this.sendAccount = sendAccount;
        this.openAccount = openAccount;
        this.redPacketId = redPacketId;
        this.isGetDone = getDone ? "yes" : "no";
        this.finishTime = finishTime;
    }

    public String getSendAccount() {
        return sendAccount;
    }

    public String getOpenAccount() {
        return openAccount;
    }

    public String getRedPacketId() {
        return redPacketId;
    }

    public String getIsGetDone() {
        return isGetDone;
    }

    public long getFinishTime() {
        return finishTime;
    }

    /**
     * True only for the sender or the opener; a null account gives false without any comparison.
     */
    public boolean belongTo(String account) {
        return account != null && (account.equals(sendAccount) || account.equals(openAccount));
    }

    public String getSendNickName(SessionTypeEnum type, String sessionId) {
        return nickName(type, sessionId, sendAccount);
    }

    public String getOpenNickName(SessionTypeEnum type, String sessionId) {
        return nickName(type, sessionId, openAccount);
    }

    /** The team nickname in a team chat when there is one, else the alias or name. */
    private static String nickName(SessionTypeEnum type, String sessionId, String account) {
        // A team session takes the member's team display name within sessionId; any other session
        // type ignores sessionId and uses the user name.
        return type == SessionTypeEnum.Team ? TeamHelper.getTeamMemberDisplayName(sessionId, account) : UserInfoHelper.getUserName(account);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("sendAccount", sendAccount);
        data.put("openAccount", openAccount);
        data.put("redPacketId", redPacketId);
        data.put("isGetDone", isGetDone);
        data.put("finishTime", finishTime);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        sendAccount = data.getString("sendAccount");
        openAccount = data.getString("openAccount");
        redPacketId = data.getString("redPacketId");
        // A missing or empty isGetDone falls back to "no", so the field is never null after
        // parsing.
        isGetDone = TextUtils.isEmpty(data.getString("isGetDone")) ? "no" : data.getString("isGetDone");
        // getLongValue yields 0 when finishTime is absent, so an old or partial payload parses
        // without error.
        finishTime = data.getLongValue("finishTime");
    }
}
