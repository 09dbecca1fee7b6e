package im.weimo.app.spanable;

import android.content.Context;
import android.text.Editable;
import android.widget.TextView;

import im.weimo.app.R;

/** Lights up and enables the target button while the field has text; greys it out when empty. */
public class ColorFilterTextWatcher extends CommonTextWatcher {
    private final TextView target;

    public ColorFilterTextWatcher(Context context, TextView target) {
        this.target = target;
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean filled = s.length() > 0;
        target.setEnabled(filled);
        target.setBackgroundResource(filled ? R.drawable.selected_btn_land : R.drawable.blank_btn_land);
    }
}
