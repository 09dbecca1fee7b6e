/*
 * Connects UserFragment to its view hierarchy: the constructor looks up seven views by id and
 * assigns them to the fragment's package-visible fields, then attaches a click listener to twelve
 * views, all forwarding to UserFragment.onViewClicked. Each clickable view is kept in a field here
 * so unbind can detach its listener. unbind reverses all of this and may succeed only once; the
 * fragment must not touch its bound views afterwards.
 */
package im.weimo.app.fragment.home;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import im.weimo.app.R;
import im.weimo.app.common.ui.imageview.HeadImageView;

public class UserFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled; unbind sets it to null, which also marks the binding as
     * cleared.
     */
    private UserFragment target;

    private View rlUserInfoView;
    private View userMoreNextView;
    private View rlQzoneView;
    private View rlPinglunMsgView;
    private View gotoQrcodeView;
    private View rlPinglunCollectView;
    private View rlMoneyView;
    private View gotoScanView;
    private View rlAuthView;
    private View rlSecView;
    private View rlSettingView;
    private View rlHelpView;

    /**
     * source must contain every id used below; a missing id makes the Utils lookup throw, and the
     * quoted text names the field or method in that error.
     */
    public UserFragment_ViewBinding(final UserFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType also checks the view's class, so changing img_head to another
        // view type fails here rather than at first use.
        target.head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'head'", HeadImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.userPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", TextView.class);
        target.tvMoneyNum = Utils.findRequiredViewAsType(source, R.id.tv_money_num, "field 'tvMoneyNum'", TextView.class);
        target.tvAuth = Utils.findRequiredViewAsType(source, R.id.tv_auth, "field 'tvAuth'", TextView.class);
        target.root_scollView = Utils.findRequiredViewAsType(source, R.id.root_scrollView, "field 'root_scollView'", ScrollView.class);
        // rl_user_info serves twice, cast and stored as rlUserInfo and also wired for clicks,
        // which is why its description names both the field and the method.
        view = Utils.findRequiredView(source, R.id.rl_user_info, "field 'rlUserInfo' and method 'onViewClicked'");
        target.rlUserInfo = Utils.castView(view, R.id.rl_user_info, "field 'rlUserInfo'", RelativeLayout.class);
        rlUserInfoView = view;
        // The debouncing listener ignores further clicks until the main thread runs the re-enable
        // it posts after each click, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view; onViewClicked switches on its id to pick the screen.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_more_next, "method 'onViewClicked'");
        userMoreNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_qzone, "method 'onViewClicked'");
        rlQzoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_pinglun_msg, "method 'onViewClicked'");
        rlPinglunMsgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The header buttons goto_qrcode and goto_scan go through the same handler as the menu
        // rows.
        view = Utils.findRequiredView(source, R.id.goto_qrcode, "method 'onViewClicked'");
        gotoQrcodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_pinglun_collect, "method 'onViewClicked'");
        rlPinglunCollectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_money, "method 'onViewClicked'");
        rlMoneyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.goto_scan, "method 'onViewClicked'");
        gotoScanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_auth, "method 'onViewClicked'");
        rlAuthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_sec, "method 'onViewClicked'");
        rlSecView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_setting, "method 'onViewClicked'");
        rlSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_help, "method 'onViewClicked'");
        rlHelpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Only the first call succeeds; a second call finds target null and throws.
     */
    @Override
    public void unbind() {
        UserFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fragment's fields, so the instance counts as unbound even
        // if a later line throws.
        this.target = null;

        target.head = null;
        target.tvUserName = null;
        target.userPhone = null;
        target.tvMoneyNum = null;
        target.tvAuth = null;
        target.root_scollView = null;
        target.rlUserInfo = null;

        // Removing each listener stops the retained views from holding the fragment through the
        // anonymous listener that captured target.
        rlUserInfoView.setOnClickListener(null);
        rlUserInfoView = null;
        userMoreNextView.setOnClickListener(null);
        userMoreNextView = null;
        rlQzoneView.setOnClickListener(null);
        rlQzoneView = null;
        rlPinglunMsgView.setOnClickListener(null);
        rlPinglunMsgView = null;
        gotoQrcodeView.setOnClickListener(null);
        gotoQrcodeView = null;
        rlPinglunCollectView.setOnClickListener(null);
        rlPinglunCollectView = null;
        rlMoneyView.setOnClickListener(null);
        rlMoneyView = null;
        gotoScanView.setOnClickListener(null);
        gotoScanView = null;
        rlAuthView.setOnClickListener(null);
        rlAuthView = null;
        rlSecView.setOnClickListener(null);
        rlSecView = null;
        rlSettingView.setOnClickListener(null);
        rlSettingView = null;
        rlHelpView.setOnClickListener(null);
        rlHelpView = null;
    }
}
