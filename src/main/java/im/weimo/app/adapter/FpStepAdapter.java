package im.weimo.app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/** The step pager of the forgotten pay password wizard. */
public class FpStepAdapter extends StepAdapter {
    public FpStepAdapter(List<Fragment> steps, FragmentManager fm) {
        super(steps, fm);
    }
}
