/*
 * Searches server users by a typed phone number or 微陌号. search trims the input, refuses an empty
 * one with a warning and otherwise queues a request with the auth header; on a body code of 200
 * the results fill the list through a new adapter, and on any other code the body's message is
 * shown. The empty view appears whenever the list has no rows.
 */
package im.weimo.app.contact.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ListView;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.dl.common.base.BaseActivity;
import com.dl.common.utils.ToastUtil;

import im.weimo.app.R;
import im.weimo.app.adapter.AddFriendAdapter;
import im.weimo.app.entity.Contacts;
import im.weimo.app.retrofit.RetrofitUtils;
import im.weimo.app.retrofit.StringCallBack;
import im.weimo.app.utils.TokenUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Finds users by phone number or 微陌号 on the server; a row opens the card or sends a friend request.
 */
public class AddFriendActivity extends BaseActivity {
    private EditText input;
    private ListView list;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AddFriendActivity.class));
        // The context must be an Activity, since it is cast here for the forward slide animation.
        BGASwipeBackHelper.executeForwardAnim((Activity) context);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_add_friend;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        input = findViewById(R.id.search_input);
        list = findViewById(R.id.result_list);
        list.setEmptyView(findViewById(R.id.empty_result));
        findViewById(R.id.iv_back).setOnClickListener(v -> mSwipeBackHelper.backward());
        findViewById(R.id.search_btn).setOnClickListener(v -> search());
    }

    private void search() {
        // Trimmed, so input of only spaces counts as empty and sends no request.
        String keyword = input.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.warn("请输入手机号或微陌号");
            return;
        }
        RetrofitUtils.getInstance().getUserService().searchUser(TokenUtils.getAuthenHeader(), keyword)
                .enqueue(new StringCallBack<Contacts>() {
                    @Override
                    public void onResponse(Call<Contacts> call, Response<Contacts> response) {
                        if (response.body().getCode() == 200) {
                            // Every successful search sets a fresh adapter, replacing the previous
                            // results.
                            list.setAdapter(new AddFriendAdapter(AddFriendActivity.this, response.body().getData()));
                        } else {
                            ToastUtil.warn(response.body().getMsg());
                        }
                    }
                });
    }
}
