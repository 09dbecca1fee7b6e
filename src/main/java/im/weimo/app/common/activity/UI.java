/*
 * Base activity of the IM screens, adding a typed view lookup and a destroyed check.
 */
package im.weimo.app.common.activity;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the IM screens.
 */
public abstract class UI extends AppCompatActivity {

    protected <T extends View> T findView(@IdRes int id) {
        return findViewById(id);
    }

    public boolean isDestroyedCompatible() {
        // True once the activity's onDestroy has run.
        return isDestroyed();
    }
}
