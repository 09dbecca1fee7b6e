package im.weimo.app.api.model.user;

import java.util.List;

/**
 * Accounts whose user info changed.
 */
public interface UserInfoObserver {
    void onUserInfoChanged(List<String> accounts);
}
