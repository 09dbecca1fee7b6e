/*
 * Stubs out the two TextWatcher callbacks that fire before and during a change, so subclasses
 * implement only afterTextChanged.
 */
package im.weimo.app.spanable;

import android.text.TextWatcher;

/** A TextWatcher that only needs afterTextChanged. */
public abstract class CommonTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
