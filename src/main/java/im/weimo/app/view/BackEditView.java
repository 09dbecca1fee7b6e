/*
 * Provides an EditText that reports each backspace key press to an optional listener and asks the
 * soft keyboard for a phone-number layout. It replaces the input connection with one whose text
 * before the cursor is always a single space. The stated aim of that override is to keep delete
 * key events coming when the field looks empty to the input method. The listener is notified
 * first, and the normal key handling runs afterward.
 */
package im.weimo.app.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

public class BackEditView extends EditText {
    private OnBackspacePressListener backspaceListener;

    public void setOnBackspacePressListener(OnBackspacePressListener listener){
        backspaceListener=listener;
    }

    public BackEditView(Context context) {
        super(context);
    }

    public BackEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (backspaceListener != null) {
                backspaceListener.onBackspacePressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        //屏蔽掉actionlabel的展示
        outAttrs.actionLabel = null;
        //设置输入类型为电话号码键盘
        outAttrs.inputType = InputType.TYPE_CLASS_PHONE;

        // BaseInputConnection with fullEditor false is a minimal connection that delivers text to
        // the view as key events rather than editing it in place, so typed characters and
        // backspace reach onKeyDown.
        return new BaseInputConnection(this, false) {
            @Override
            public String getTextBeforeCursor(int n, int flags) {
                // 始终返回一个空格，而不是null
                return " ";
            }
        };
    }

    public  interface OnBackspacePressListener{
        void onBackspacePressed();
    }
}
