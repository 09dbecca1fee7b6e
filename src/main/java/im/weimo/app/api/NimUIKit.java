package im.weimo.app.api;

import android.content.Context;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import im.weimo.app.api.model.contact.ContactChangedObservable;
import im.weimo.app.api.model.contact.ContactProvider;
import im.weimo.app.api.model.team.TeamChangedObservable;
import im.weimo.app.api.model.team.TeamProvider;
import im.weimo.app.api.model.user.UserInfoObservable;
import im.weimo.app.api.model.user.UserInfoProvider;
import im.weimo.app.config.DataCache;
import im.weimo.app.config.preference.Preferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's IM layer: login, the current account, the user/team/contact providers, the change observables and
 * the message item holders of custom attachments.
 */
public final class NimUIKit {
    private static Context context;
    private static String account;
    private static boolean initComplete;
    private static final UserInfoProvider userInfoProvider = new UserInfoProvider();
    private static final TeamProvider teamProvider = new TeamProvider();
    private static final ContactProvider contactProvider = new ContactProvider();
    private static ContactChangedObservable contactChangedObservable;
    private static TeamChangedObservable teamChangedObservable;
    private static UserInfoObservable userInfoObservable;
    private static final Map<Class<? extends MsgAttachment>, Class<?>> msgItemViewHolders = new HashMap<>();

    private NimUIKit() {
    }

    /** After NIMClient.init: takes over the session the SDK restored (if any) and starts the observables. */
    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
        account = NIMClient.getCurrentAccount();
        DataCache.setAccount(account);
        contactChangedObservable = new ContactChangedObservable();
        teamChangedObservable = new TeamChangedObservable();
        userInfoObservable = new UserInfoObservable();
        initComplete = true;
    }

    public static boolean isInitComplete() {
        return initComplete;
    }

    public static Context getContext() {
        return context;
    }

    /** Logs in to the IM service; on success the account becomes the current one before the callback runs. */
    public static AbortableFuture<LoginInfo> login(LoginInfo info, final RequestCallback<LoginInfo> callback) {
        AbortableFuture<LoginInfo> future = NIMClient.getService(AuthService.class).login(info);
        future.setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                account = param.getAccount();
                callback.onSuccess(param);
            }

            @Override
            public void onFailed(int code) {
                callback.onFailed(code);
            }

            @Override
            public void onException(Throwable exception) {
                callback.onException(exception);
            }
        });
        return future;
    }

    /** Logs out of the IM service; the saved token no longer logs in at the next start. */
    public static void logout() {
        NIMClient.getService(AuthService.class).logout();
        Preferences.saveUserToken(null);
        account = null;
    }

    public static String getAccount() {
        return account;
    }

    public static UserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    public static TeamProvider getTeamProvider() {
        return teamProvider;
    }

    public static ContactProvider getContactProvider() {
        return contactProvider;
    }

    public static ContactChangedObservable getContactChangedObservable() {
        return contactChangedObservable;
    }

    public static TeamChangedObservable getTeamChangedObservable() {
        return teamChangedObservable;
    }

    public static UserInfoObservable getUserInfoObservable() {
        return userInfoObservable;
    }

    /** Names the message item holder (the chat's holder class) that shows messages with this kind of attachment. */
    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach, Class<?> viewHolder) {
        msgItemViewHolders.put(attach, viewHolder);
    }

    /** The holder registered for the attachment's class, or null. */
    public static Class<?> getMsgItemViewHolder(MsgAttachment attachment) {
        return attachment == null ? null : msgItemViewHolders.get(attachment.getClass());
    }
}
