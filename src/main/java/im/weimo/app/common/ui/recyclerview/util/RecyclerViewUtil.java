/*
 * Static helper that toggles the change animation of a RecyclerView's item animator.
 */
package im.weimo.app.common.ui.recyclerview.util;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

public final class RecyclerViewUtil {

    /** Turns the flash of changed rows on or off. */
    public static void changeItemAnimation(RecyclerView recyclerView, boolean enable) {
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        // Only a SimpleItemAnimator has this switch; any other animator, or none, is left as it
        // is.
        if (animator instanceof SimpleItemAnimator) ((SimpleItemAnimator) animator).setSupportsChangeAnimations(enable);
    }
}
