/*
 * Builds a dialog in code: a title line, one text field and a row of buttons stacked vertically.
 * The constructor creates all three views once; setTitle and the button methods fill them in
 * later, and getEditMessage reads the field, which keeps its text after the dialog is dismissed.
 */
package im.weimo.app.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A title, one input field and two buttons; the text stays readable after the dialog closes. */
public class EasyEditDialog extends Dialog {
    private final TextView title;
    private final EditText edit;
    private final LinearLayout buttons;

    public EasyEditDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Twelve density-independent pixels turned into device pixels, e.g. 36 px at density 3;
        // the cast truncates.
        int p = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(p, p, p, p);
        title = new TextView(context);
        title.setTextSize(18);
        edit = new EditText(context);
        buttons = new LinearLayout(context);
        root.addView(title);
        root.addView(edit);
        root.addView(buttons);
        setContentView(root);
    }

    public void setEditTextMaxLength(int max) {
        // setFilters replaces the whole filter array, so a second call keeps only the newest
        // maximum.
        edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
    }

    @Override
    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public void addNegativeButtonListener(int textRes, View.OnClickListener listener) {
        // Both button methods go through addButton, so the order of the calls alone sets which
        // button sits left.
        addButton(textRes, listener);
    }

    public void addPositiveButtonListener(int textRes, View.OnClickListener listener) {
        addButton(textRes, listener);
    }

    private void addButton(int textRes, View.OnClickListener listener) {
        TextView b = new TextView(getContext());
        b.setText(textRes);
        b.setGravity(Gravity.CENTER);
        b.setPadding(0, 24, 0, 24);
        b.setTextColor(0xFF238FEA);
        b.setOnClickListener(listener);
        // Width 0, height -2 (wrap content) and weight 1 make the buttons split the row's width
        // equally.
        buttons.addView(b, new LinearLayout.LayoutParams(0, -2, 1));
    }

    public String getEditMessage() {
        return edit.getText().toString();
    }
}
