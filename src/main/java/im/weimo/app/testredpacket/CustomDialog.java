/*
 * Shows the given view as the whole content of a dialog styled by the given theme resource.
 */
package im.weimo.app.testredpacket;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class CustomDialog extends Dialog {

    public CustomDialog(Context context, View contentView, int theme) {
        super(context, theme);
        setContentView(contentView);
    }
}
