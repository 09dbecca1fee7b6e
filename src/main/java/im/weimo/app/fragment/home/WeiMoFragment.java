/*
 * Hosts a two-tab header over a pager with WeiMoOneFragment and WeiMoQZoneFragment, plus header
 * buttons for the QR code screen and the scanner. It calls getMyFriendsCount on the NimUIKit
 * contact provider when the view is set up and again on every resume, without using the result
 * here. Each resume also resets pager and tabs to the first page; scan results come back under
 * request code 1.
 */
package im.weimo.app.fragment.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.dl.common.base.BaseFragment;
import com.dl.common.utils.ToastUtil;
import com.example.qlibrary.tablayout.SegmentTabLayout;
import com.example.qlibrary.tablayout.listener.OnTabSelectListener;
import com.nanchen.scanner.module.CaptureActivity;

import im.weimo.app.R;
import im.weimo.app.activity.home.QrCodeActivity;
import im.weimo.app.adapter.WeiMoAdapter;
import im.weimo.app.api.NimUIKit;
import im.weimo.app.fragment.weimo.WeiMoOneFragment;
import im.weimo.app.fragment.weimo.WeiMoQZoneFragment;
import im.weimo.app.utils.TokenUtils;
import im.weimo.app.view.UnScrollViewPager;

import java.util.ArrayList;

public class WeiMoFragment extends BaseFragment {

    @BindView(R.id.changePage)
    UnScrollViewPager changePage;
    @BindView(R.id.tl_1)
    SegmentTabLayout tabLayout_1;

    /**
     * Label order must match the order pages are added to mFragments.
     */
    private String[] mTitles = {"微陌", "动态"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();


    @Override
    public void initView() {
        NimUIKit.getContactProvider().getMyFriendsCount();

        setViewData();
    }

    private void setViewData() {
        tabLayout_1.setTabData(mTitles);

        WeiMoOneFragment one = new WeiMoOneFragment();
        WeiMoQZoneFragment two = new WeiMoQZoneFragment();

        mFragments.add(one);
        mFragments.add(two);

        // Pages belong to the child fragment manager, so their lifecycle follows this fragment.
        WeiMoAdapter adapter = new WeiMoAdapter(getChildFragmentManager(), mFragments);
        changePage.setAdapter(adapter);

        tabLayout_1.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

                // Jumps without animation to the page at the tapped index.
                changePage.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @OnClick({R.id.goto_qrcode, R.id.goto_scan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goto_qrcode:
                QrCodeActivity.start(mActivity, 0,
                                     TokenUtils.getSymbol(),
                                     TokenUtils.getUserId());
                break;
            case R.id.goto_scan:
                Intent intent = new Intent(mActivity, CaptureActivity.class);
                // Request code 1 is what onActivityResult looks for.
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_wei_mo;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled scans return silently; a RESULT_OK with no Intent shows a warning instead.
        if (resultCode != Activity.RESULT_OK) return;

        if (requestCode == 1) {
            // 扫描二维码/条形码成功
            if (data != null) {
                TokenUtils.HandleQrCode(data, mActivity);
            } else {
                ToastUtil.warn("扫描失败");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the initView call so it also runs each time this screen comes back.
        NimUIKit.getContactProvider().getMyFriendsCount();
        // Pager and tab strip are set separately because no page listener links them.
        changePage.setCurrentItem(0);
        tabLayout_1.setCurrentTab(0);
    }

}
