/*
 * Binds TeamViewActivity's tab layout and view pager fields and makes the title back view call
 * onViewClicked. unbind later clears those fields and removes the listener.
 */
package im.weimo.app.activity.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qlibrary.tablayout.SlidingTabLayout;

import im.weimo.app.R;
import im.weimo.app.view.NoScrollViewPager;

public class TeamViewActivity_ViewBinding implements Unbinder {
    private TeamViewActivity target;

    /**
     * Kept only so that unbind can remove the click listener it set on the back view.
     */
    private View view7f09049a;

    public TeamViewActivity_ViewBinding(TeamViewActivity target) {
        // Looks up views in the whole window, so the activity's content view must be set first;
        // findRequiredView throws if an id is missing.
        this(target, target.getWindow().getDecorView());
    }

    public TeamViewActivity_ViewBinding(final TeamViewActivity target, View source) {
        this.target = target;

        View view;
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
        target.teamViewPager = Utils.findRequiredViewAsType(source, R.id.team_viewPager, "field 'teamViewPager'", NoScrollViewPager.class);
        view = Utils.findRequiredView(source, R.id.title_back, "method 'onViewClicked'");
        view7f09049a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        TeamViewActivity target = this.target;
        // A second call to unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.teamViewPager = null;

        // Removing the listener stops a later click from calling into the released activity.
        view7f09049a.setOnClickListener(null);
        view7f09049a = null;
    }
}
