/*
 * Holds the id, greeting and personal flag of a red packet message. packData and parseData use the
 * same keys (redPacketId, content, isPersonal), so a packed attachment parses back to equal
 * fields.
 */
package im.weimo.app.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * A red packet sent into a chat: {"type":1,"data":{"redPacketId":"…","content":"恭喜发财 大吉大利","isPersonal":false}}.
 */
public class RedPacketAttachment extends CustomAttachment {
    private String rpId;
    private String rpContent;
    private boolean rpPersonal;

    /**
     * No-argument constructor that CustomAttachParser uses before calling parseData.
     */
    RedPacketAttachment() {
        super(TYPE_RED_PACKET);
    }

    /** A packet of the server's id with its greeting; personal: for one chosen receiver. */
    public RedPacketAttachment(String rpId, String rpContent, boolean rpPersonal) {
        this();
        this.rpId = rpId;
        this.rpContent = rpContent;
        this.rpPersonal = rpPersonal;
    }

    public String getRpId() {
        return rpId;
    }

    public String getRpContent() {
        return rpContent;
    }

    public boolean isRpPersonal() {
        return rpPersonal;
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("redPacketId", rpId);
        data.put("content", rpContent);
        data.put("isPersonal", rpPersonal);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        rpId = data.getString("redPacketId");
        rpContent = data.getString("content");
        // getBooleanValue gives false when isPersonal is absent, so such a packet counts as not
        // personal.
        rpPersonal = data.getBooleanValue("isPersonal");
    }
}
