package im.weimo.app.fragment.flagship;

import com.dl.common.base.BaseFragment;

import im.weimo.app.R;

/** The flagship screen's "话题" page (a plain page). */
public class TopicFragment extends BaseFragment {

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_flagship_page;
    }

    @Override
    public void initView() {
    }
}
