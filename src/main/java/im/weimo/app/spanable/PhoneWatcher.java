package im.weimo.app.spanable;

import android.content.Context;
import android.text.Editable;
import android.widget.EditText;

import com.example.qlibrary.utils.InputMethodUtil;

/** Hides the keyboard once a phone number's 11 digits are in; the text itself is left as typed. */
public class PhoneWatcher extends CommonTextWatcher {
    private final Context context;
    private final EditText phoneField;

    public PhoneWatcher(Context context, EditText phoneField) {
        this.context = context;
        this.phoneField = phoneField;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == 11) InputMethodUtil.hideSoftInput(context, phoneField);
    }
}
