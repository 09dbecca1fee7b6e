// Temporary scaffold, not a stand-in: lets the security screens compile until the part that owns this class lands it; delete this file then (the real class clashes with it as a duplicate).
package im.weimo.app.activity.login;

public class AccountLoginActivity extends android.app.Activity {
}
