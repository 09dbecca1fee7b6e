/*
 * Shows a QR card for either the signed-in user (type 0) or a team (type 1) and lets the user save
 * the card to the gallery or scan another code. start packs type, symbol and userId into the
 * launching intent. init reads them back through parseIntent, which writes into the bound views,
 * so it has to run after binding. parseIntent renders a 192x192 code and fills the header from
 * saved preferences or from the team provider. A scan opens the capture screen with request code
 * 1, and onActivityResult passes a successful result on to TokenUtils.
 */
package im.weimo.app.activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.dl.common.base.BaseActivity;
import com.dl.common.manager.GlideManager;
import com.dl.common.utils.ImgUtil;
import com.dl.common.utils.ToastUtil;
import com.example.qlibrary.utils.SPUtils;
import com.example.qlibrary.widgets.SquareImageView;
import com.nanchen.scanner.module.CaptureActivity;
import com.nanchen.scanner.utils.QRUtils;
import com.netease.nimlib.sdk.team.model.Team;

import im.weimo.app.R;
import im.weimo.app.api.NimUIKit;
import im.weimo.app.common.ui.imageview.HeadImageView;
import im.weimo.app.utils.TokenUtils;

public class QrCodeActivity extends BaseActivity {

    @BindView(R.id.qr_code_generate)
    SquareImageView mQrCodeGenerate;
    @BindView(R.id.qr_user_head)
    HeadImageView mQrUserHead;
    @BindView(R.id.user_nick_name)
    TextView mUserNickName;
    @BindView(R.id.qr_user_id)
    TextView mQrUserId;
    @BindView(R.id.rl_shutter)
    RelativeLayout rlShutter;

    public static final String QR_CODE_TYPE = "qr_code_type";
    public static final String QR_CODE_USERID = "qr_code_userId";
    public static final String QR_CODE_SYMBOL = "qr_code_symbol";

    private String userId;
    private String symbol;
    private int type;
    private Bitmap mQrBitmap;

    /**
     * The context is cast to Activity for the forward animation, so callers must pass an Activity;
     * any other Context throws ClassCastException after the new screen has already been started.
     */
    public static void start(Context context, int type, String symbol, String userId) {
        Intent intent = new Intent(context, QrCodeActivity.class);
        intent.putExtra(QR_CODE_TYPE, type);
        intent.putExtra(QR_CODE_SYMBOL, symbol);
        intent.putExtra(QR_CODE_USERID, userId);
        context.startActivity(intent);
        BGASwipeBackHelper.executeForwardAnim((Activity) context);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_qr_code;
    }

    private void parseIntent(Intent intent) {
        symbol = intent.getStringExtra(QR_CODE_SYMBOL);
        userId = intent.getStringExtra(QR_CODE_USERID);
        // A missing type extra defaults to 0, which selects the personal card below.
        type = intent.getIntExtra(QR_CODE_TYPE, 0);
        // The encoded content is always built from userId, for both types, and a null userId
        // becomes the text "null". For example, userId "42" encodes "...?infoId=42&isUser=1", and
        // the team card sets isUser=0.
        String content = "http://www.sample-host.example?infoId=" + userId + "&isUser=" + (type == 1 ? 0 : 1);
        mQrBitmap = QRUtils.createQrCode(content, 192, 192);
        mQrCodeGenerate.setImageBitmap(mQrBitmap);
        // Any type other than 0 or 1 still gets the QR image, but the head, name and id views keep
        // their layout contents.
        if (type == 0) {
            final String avator = SPUtils.getStringValue("user_info", "user_head", "");
            GlideManager.loadHead(this, avator, mQrUserHead);
            mUserNickName.setText(SPUtils.getStringValue("user_info", "nick_name", ""));
            // The personal card shows symbol under the name, while the team branch shows the team
            // id, which is the same value encoded in the code.
            mQrUserId.setText(symbol);
        } else if (type == 1) {
            Team team = NimUIKit.getTeamProvider().getTeamById(userId);
            mQrUserHead.loadTeamIconByTeam(team);
            mQrUserId.setText(userId);
            mUserNickName.setText(team.getName());
        }
    }

    @Override
    public void init(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            parseIntent(intent);
        }
    }

    @OnClick({R.id.ivBack, R.id.save_to_album, R.id.scan_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                mSwipeBackHelper.backward();
                break;
            case R.id.save_to_album:
                // The millisecond timestamp keeps successive saves apart, giving names such as
                // qr_<millis>.jpg.
                String qrFname = "qr_" + System.currentTimeMillis() + ".jpg";
                // The screenshot is taken of rlShutter, so the saved image holds the avatar, name
                // and id as laid out, not just mQrBitmap.
                Bitmap qrShot = ImgUtil.screenShotView(rlShutter);
                if (ImgUtil.saveImageToGallery(this, qrShot, qrFname)) {
                    ToastUtil.warn("图片已保存至本地");
                } else {
                    ToastUtil.warn("保存图片失败，请检查权限后重试");
                }
                break;
            case R.id.scan_next:
                // Request code 1 must match the check in onActivityResult, or scan results are
                // ignored.
                startActivityForResult(new Intent(mActivity, CaptureActivity.class), 1);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled scans return with no message; only RESULT_OK for request 1 reaches TokenUtils,
        // and a null data there shows the failure toast.
        if (RESULT_OK != resultCode) return;
        if (1 == requestCode) {
            if (null != data) {
                TokenUtils.HandleQrCode(data, mActivity);
            } else {
                ToastUtil.warn("扫描失败");
            }
        }
    }
}
