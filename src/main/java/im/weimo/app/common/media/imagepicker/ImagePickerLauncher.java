package im.weimo.app.common.media.imagepicker;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.StringRes;

/**
 * Lets the user pick one image; the activity gets back "extra_result_items", a list of GLImage with a local file.
 */
public final class ImagePickerLauncher {
    private ImagePickerLauncher() {
    }

    public static void pickImage(Activity activity, int requestCode, @StringRes int titleResId) {
        activity.startActivityForResult(new Intent(activity, ImagePickerActivity.class)
                .putExtra(ImagePickerActivity.EXTRA_TITLE, activity.getString(titleResId)), requestCode);
    }
}
