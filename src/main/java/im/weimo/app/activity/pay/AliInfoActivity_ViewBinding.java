/*
 * Looks up AliInfoActivity's three text views and its bind button, and sends clicks on btn_bind
 * and iv_back to onViewClicked, which branches on the view id. The one-argument constructor uses
 * the window's decor view as root. unbind clears the fields and both listeners, and throws if
 * called a second time.
 */
package im.weimo.app.activity.pay;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import im.weimo.app.R;

public class AliInfoActivity_ViewBinding implements Unbinder {
    private AliInfoActivity target;

    /**
     * Keep the two clicked views so unbind can detach their listeners.
     */
    private View view7f090039;
    private View view7f090122;

    public AliInfoActivity_ViewBinding(AliInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AliInfoActivity_ViewBinding(final AliInfoActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another type; the string is only
        // for that message.
        target.aliAccount = Utils.findRequiredViewAsType(source, R.id.ali_account, "field 'aliAccount'", TextView.class);
        target.aliName = Utils.findRequiredViewAsType(source, R.id.ali_name, "field 'aliName'", TextView.class);
        target.aliNickname = Utils.findRequiredViewAsType(source, R.id.ali_nickname, "field 'aliNickname'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_bind, "field 'btnBind' and method 'onViewClicked'");
        target.btnBind = Utils.castView(view, R.id.btn_bind, "field 'btnBind'", Button.class);
        view7f090039 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // iv_back has no field in the activity; it is looked up only to attach the click listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view7f090122 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AliInfoActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.aliAccount = null;
        target.aliName = null;
        target.aliNickname = null;
        target.btnBind = null;

        // Removing the listeners drops the views' references to the activity.
        view7f090039.setOnClickListener(null);
        view7f090039 = null;
        view7f090122.setOnClickListener(null);
        view7f090122 = null;
    }
}
