/*
 * Privacy settings screen: the layout from getContentViewId supplies switches, a blacklist entry
 * and a scroll view, which the matching view binding puts into the fields and wires to
 * onViewClicked. init only adds an overscroll effect to the scroll view, and clicks either go back
 * through the swipe-back helper or open the blacklist screen.
 */
package im.weimo.app.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.dl.common.base.BaseActivity;

import im.weimo.app.R;
import im.weimo.app.contact.activity.BlackListActivity;
import im.weimo.app.entity.Code;
import im.weimo.app.retrofit.RetrofitUtils;
import im.weimo.app.retrofit.StringCallBack;
import im.weimo.app.utils.TokenUtils;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import retrofit2.Call;
import retrofit2.Response;

public class PrivacySetActivity extends BaseActivity {


    @BindView(R.id.add_switch)
    Switch addSwitch;
    @BindView(R.id.phone_switch)
    Switch phoneSwitch;
    @BindView(R.id.symbol_switch)
    Switch symbolSwitch;
    @BindView(R.id.height_switch)
    Switch heightSwitch;
    @BindView(R.id.black_list)
    TextView blackList;
    /**
     * Named rootScro but bound to the layout's root id; it is the view that gets the overscroll
     * effect in init.
     */
    @BindView(R.id.root)
    ScrollView rootScro;
    @BindView(R.id.chatroom_switch)
    Switch chatroomSwitch;


    @Override
    public int getContentViewId() {
        return R.layout.activity_privacy_set;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Makes dragging past either end of the scroll view bounce elastically instead of stopping
        // hard.
        OverScrollDecoratorHelper.setUpOverScroll(rootScro);

    }

    private void getDataFormServer(){
        RetrofitUtils.getInstance().getSecureService().checkPrivay(TokenUtils.getAuthenHeader()).enqueue(new StringCallBack<Code>() {
            @Override
            public void onResponse(Call<Code> call, Response<Code> response) {

            }
        });

    }


    @OnClick({R.id.tv_back, R.id.add_switch, R.id.phone_switch, R.id.symbol_switch, R.id.height_switch, R.id.black_list, R.id.chatroom_switch, R.id.rl_black_list})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                mSwipeBackHelper.backward();
                break;
            // The row and the text inside it both open the blacklist, so a tap anywhere on the
            // entry behaves the same.
            case R.id.rl_black_list:
            case R.id.black_list:
                BlackListActivity.start(this);
                // Runs right after starting the new activity so that it enters with the swipe-back
                // forward transition.
                BGASwipeBackHelper.executeForwardAnim(this);//动画Activity跳转过
                break;
        }
    }
}
