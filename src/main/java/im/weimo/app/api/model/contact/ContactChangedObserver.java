package im.weimo.app.api.model.contact;

import java.util.List;

/**
 * Changes to the logged-in account's friends and blacklist.
 */
public interface ContactChangedObserver {
    void onAddedOrUpdatedFriends(List<String> accounts);

    void onDeletedFriends(List<String> accounts);

    void onAddUserToBlackList(List<String> accounts);

    void onRemoveUserFromBlackList(List<String> accounts);
}
