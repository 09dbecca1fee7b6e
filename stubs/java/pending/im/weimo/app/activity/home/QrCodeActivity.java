// Temporary scaffold, not a stand-in: lets the security screens compile until the part that owns this class lands it; delete this file then (the real class clashes with it as a duplicate).
package im.weimo.app.activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class QrCodeActivity extends Activity {
    public static void start(Context context, int type, String symbol, String userId) {
        context.startActivity(new Intent(context, QrCodeActivity.class));
    }
}
