/*
 * Fragment that inflates fragment_wei_mo_qzone and does no further setup in initView.
 */
package im.weimo.app.fragment.weimo;

import com.dl.common.base.BaseFragment;

import im.weimo.app.R;

public class WeiMoQZoneFragment extends BaseFragment {
    @Override
    public int getLayoutRes() {
        return R.layout.fragment_wei_mo_qzone;
    }

    @Override
    public void initView() {

    }
}
