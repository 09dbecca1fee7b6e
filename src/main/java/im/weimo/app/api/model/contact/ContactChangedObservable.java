/*
 * Subscribes to the IM friend and blacklist notifications in the constructor and fans each
 * notification out to the registered ContactChangedObservers, with one callback per non-empty kind
 * of change. The SDK subscriptions are made once here and are not released in this class.
 */
package im.weimo.app.api.model.contact;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.friend.model.BlackListChangedNotify;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the IM service's friend and blacklist changes to the app's observers.
 */
public class ContactChangedObservable {
    private final List<ContactChangedObserver> observers = new ArrayList<>();

    private final Observer<FriendChangedNotify> friendObserver = notify -> {
        // Loops over a copy, so an observer that unregisters itself during its callback does not
        // disturb the loop.
        for (ContactChangedObserver o : new ArrayList<>(observers)) {
            // Empty lists are skipped, so an observer hears only about changes that happened;
            // added and deleted can both fire for a single notification.
            if (!notify.getAddedOrUpdatedFriendAccounts().isEmpty()) o.onAddedOrUpdatedFriends(notify.getAddedOrUpdatedFriendAccounts());
            if (!notify.getDeletedFriends().isEmpty()) o.onDeletedFriends(notify.getDeletedFriends());
        }
    };

    private final Observer<BlackListChangedNotify> blackListObserver = notify -> {
        for (ContactChangedObserver o : new ArrayList<>(observers)) {
            if (!notify.getAddedAccounts().isEmpty()) o.onAddUserToBlackList(notify.getAddedAccounts());
            if (!notify.getRemovedAccounts().isEmpty()) o.onRemoveUserFromBlackList(notify.getRemovedAccounts());
        }
    };

    public ContactChangedObservable() {
        FriendServiceObserve service = NIMClient.getService(FriendServiceObserve.class);
        service.observeFriendChangedNotify(friendObserver, true);
        service.observeBlackListChangedNotify(blackListObserver, true);
    }

    /** Registering an observer twice keeps it once. */
    public void registerObserver(ContactChangedObserver observer, boolean register) {
        // Removing first keeps each observer at most once, and register false then just removes
        // it; removing an absent observer does nothing.
        observers.remove(observer);
        if (register) observers.add(observer);
    }
}
