package im.weimo.app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * Pager over a wizard's step fragments, handing out the very instances of the list in its order.
 * Only the step shown is resumed, so a step that clears its input in onResume starts empty.
 */
public class StepAdapter extends HomeFragmentAdapter {
    public StepAdapter(List<Fragment> steps, FragmentManager fm) {
        super(fm, steps);
    }
}
