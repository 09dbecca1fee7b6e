// Stands in for BGASwipeBackLayout's BGASwipeBackHelper: moving between screens with slide transitions (no swipe gesture).
package cn.bingoogolapple.swipebacklayout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class BGASwipeBackHelper {
    private final Activity activity;

    /**
     * Takes only the activity, unlike the library's constructor, which also takes a delegate that
     * decides whether the swipe gesture is on and is told when a swipe finishes the screen.
     */
    public BGASwipeBackHelper(Activity activity) {
        this.activity = activity;
    }

    public static void executeForwardAnim(Activity activity) {
        activity.overridePendingTransition(R.anim.sbl_forward_enter, R.anim.sbl_forward_exit);
    }

    public static void executeBackwardAnim(Activity activity) {
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    public void forward(Intent intent) {
        activity.startActivity(intent);
        executeForwardAnim(activity);
    }

    public void forward(Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
        executeForwardAnim(activity);
    }

    public void forwardAndFinish(Class<?> target) {
        forwardAndFinish(new Intent(activity, target));
    }

    public void forwardAndFinish(Intent intent) {
        activity.startActivity(intent);
        activity.finish();
        executeForwardAnim(activity);
    }

    public void backward() {
        hideKeyboard();
        activity.finish();
        executeBackwardAnim(activity);
    }

    /** Goes back to an earlier screen by starting it again, and closes this one. */
    public void backwardAndFinish(Class<?> target) {
        hideKeyboard();
        activity.startActivity(new Intent(activity, target));
        activity.finish();
        executeBackwardAnim(activity);
    }

    private void hideKeyboard() {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
