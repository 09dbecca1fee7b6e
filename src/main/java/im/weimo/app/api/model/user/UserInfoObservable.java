/*
 * Subscribes once to IM user info updates and turns each batch of NimUserInfo into its list of
 * accounts. That list is then passed to every registered UserInfoObserver.
 */
package im.weimo.app.api.model.user;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the IM service's user info changes to the app's observers as the accounts concerned.
 */
public class UserInfoObservable {
    private final List<UserInfoObserver> observers = new ArrayList<>();

    private final Observer<List<NimUserInfo>> userObserver = infos -> {
        List<String> accounts = new ArrayList<>();
        for (NimUserInfo info : infos) accounts.add(info.getAccount());
        // One accounts list is shared by all observers in the loop; iterating a copy lets an
        // observer unregister during its callback.
        for (UserInfoObserver o : new ArrayList<>(observers)) o.onUserInfoChanged(accounts);
    };

    public UserInfoObservable() {
        NIMClient.getService(UserServiceObserve.class).observeUserInfoUpdate(userObserver, true);
    }

    public void registerObserver(UserInfoObserver observer, boolean register) {
        observers.remove(observer);
        if (register) observers.add(observer);
    }
}
