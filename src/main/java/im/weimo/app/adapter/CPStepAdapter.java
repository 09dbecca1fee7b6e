package im.weimo.app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/** The step pager of the pay password wizards (set and change). */
public class CPStepAdapter extends StepAdapter {
    public CPStepAdapter(List<Fragment> steps, FragmentManager fm) {
        super(steps, fm);
    }
}
