package im.weimo.app.team.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import im.weimo.app.activity.home.QrCodeActivity;

/**
 * A team's QR card: QrCodeActivity's team card (type 1), whose code the scan flow reads back as the team id.
 */
public class AdvancedQrCodeActivity extends QrCodeActivity {

    public static void start(Context context, String teamId) {
        context.startActivity(new Intent(context, AdvancedQrCodeActivity.class).putExtra(QR_CODE_TYPE, 1).putExtra(QR_CODE_USERID, teamId));
        BGASwipeBackHelper.executeForwardAnim((Activity) context);
    }
}
