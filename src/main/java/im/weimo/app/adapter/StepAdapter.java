package im.weimo.app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager over a wizard's step fragments, handing out the very instances of the list in its order.
 * Only the step shown is resumed, so a step that clears its input in onResume starts empty.
 */
public class StepAdapter extends FragmentPagerAdapter {
    private final List<Fragment> steps;

    public StepAdapter(List<Fragment> steps, FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.steps = steps;
    }

    @Override
    public int getCount() {
        return steps.size();
    }

    @Override
    public Fragment getItem(int i) {
        return steps.get(i);
    }
}
