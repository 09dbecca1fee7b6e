/*
 * Edits the alias for one friend account passed in the intent. The field starts with the current
 * alias from the contact provider; saving sends the trimmed text as the ALIAS field through the IM
 * friend service, then closes the screen on code 200 or shows the code on failure.
 */
package im.weimo.app.contact.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.dl.common.base.BaseActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;

import im.weimo.app.R;
import im.weimo.app.api.NimUIKit;
import im.weimo.app.common.ToastHelper;

import java.util.Collections;

/**
 * Edits the alias I give a friend; the cards show it through the contact change events.
 */
public class AliasAltActivity extends BaseActivity {
    private static final String EXTRA_ACCOUNT = "account";

    public static void startActivity(Context context, String account) {
        context.startActivity(new Intent(context, AliasAltActivity.class).putExtra(EXTRA_ACCOUNT, account));
        // The context must be an Activity, because it is cast for the forward animation.
        BGASwipeBackHelper.executeForwardAnim((Activity) context);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_alias_alt;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        String account = getIntent().getStringExtra(EXTRA_ACCOUNT);
        EditText input = findViewById(R.id.alias_input);
        // Pre-filled, so saving without edits sends the same alias again.
        input.setText(NimUIKit.getContactProvider().getAlias(account));
        findViewById(R.id.iv_back).setOnClickListener(v -> mSwipeBackHelper.backward());
        // The cast to Object makes singletonMap a FriendFieldEnum-to-Object map as
        // updateFriendFields needs; an input of only spaces is sent as an empty string.
        findViewById(R.id.save_alias).setOnClickListener(v -> NIMClient.getService(FriendService.class)
                .updateFriendFields(account, Collections.singletonMap(FriendFieldEnum.ALIAS, (Object) input.getText().toString().trim()))
                .setCallback(new RequestCallbackWrapper<Void>() {
                    @Override
                    public void onResult(int code, Void result, Throwable exception) {
                        // The screen closes only on success; on failure it stays open so the text
                        // can be saved again.
                        if (code == 200) {
                            ToastHelper.showToast(AliasAltActivity.this, "备注修改成功");
                            mSwipeBackHelper.backward();
                        } else {
                            ToastHelper.showToast(AliasAltActivity.this, "备注修改失败：" + code);
                        }
                    }
                }));
    }
}
