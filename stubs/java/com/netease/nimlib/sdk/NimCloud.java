// Stand-in for the IM SDK and its cloud.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.impl.Call;
import com.netease.nimlib.sdk.impl.Store;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.Collections;
import java.util.Map;

/**
 * The IM cloud's server side: the calls the app's (stand-in) backend and tests make on the IM service.
 * Everything lives in this JVM, shared by every account; the device's session is the account logged in.
 */
public final class NimCloud {

    private NimCloud() {
    }

    /** Creates the IM account, or gives an existing one a new token; a null name or avatar keeps the field. */
    public static void register(String account, String token, String name, String avatar) {
        Store.tokens.put(account, token);
        NimUserInfo u = Store.users.get(account);
        if (u == null) Store.users.put(account, u = new NimUserInfo(account));
        u.set(UserInfoFieldEnum.Name, name);
        u.set(UserInfoFieldEnum.AVATAR, avatar);
        Store.userInfoUpdated.fire(Collections.singletonList(u));
    }

    /**
     * Updates the account's user info; a null argument keeps the field. The extension is a JSON object
     * (cards read "height", "marital", "symbol"); its "birthday" ("yyyy-MM-dd") and "gender" (number 0/1/2)
     * also set those fields.
     */
    public static void updateUser(String account, String name, String avatar, String signature, String extension) {
        NimUserInfo u = Store.users.get(account);
        if (u == null) return;
        u.set(UserInfoFieldEnum.Name, name);
        u.set(UserInfoFieldEnum.AVATAR, avatar);
        u.set(UserInfoFieldEnum.SIGNATURE, signature);
        u.set(UserInfoFieldEnum.EXTEND, extension);
        Map<String, Object> ext = u.getExtensionMap();
        u.set(UserInfoFieldEnum.BIRTHDAY, ext.get("birthday"));
        if (ext.get("gender") instanceof Number) u.set(UserInfoFieldEnum.GENDER, ext.get("gender"));
        Store.userInfoUpdated.fire(Collections.singletonList(u));
    }

    /** Mutes or unmutes every member of the team but the owner and managers. */
    public static void muteAllMembers(String teamId, boolean mute) {
        Team t = Store.teams.get(teamId);
        if (t == null) return;
        t.setAllMute(mute);
        TeamService.changed(t, null);
    }

    /** Logs the account out of this device as another client of the given type logs in. */
    public static void kickOut(String account, int clientType) {
        if (!Store.isMe(account)) return;
        Store.kickedClientType = clientType;
        Store.setSession(null, StatusCode.KICKOUT);
    }

    /**
     * Sends a message (built with MessageBuilder) on behalf of an account, as the IM server's send call does:
     * it reaches the receivers like one sent from their device's peer. Gives 200 or the refusal code of sendMessage.
     */
    public static int send(final String fromAccount, final IMMessage message) {
        return Call.<Void>run(() -> {
            MsgService.deliver(fromAccount, message);
            return null;
        }).code();
    }

    /** Forgets every account, friendship, team, message and session. */
    public static void reset() {
        Store.reset();
    }
}
