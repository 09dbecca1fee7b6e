/*
 * Logs the user out by ending the NimUIKit session, clearing DataCache and wiping the "user_info"
 * preferences, where saved login data lives.
 */
package im.weimo.app.activity.login;

import com.example.qlibrary.utils.SPUtils;

import im.weimo.app.api.NimUIKit;
import im.weimo.app.config.DataCache;

public class LogoutHelper {
  public static void logout() {

    NimUIKit.logout();
    DataCache.clear();
    SPUtils.clear("user_info");
  }
}
