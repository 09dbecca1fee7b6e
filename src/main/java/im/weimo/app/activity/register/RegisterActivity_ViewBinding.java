/*
 * Binds RegisterActivity's phone input, tip text and register button to its fields, and sends
 * clicks on the register button and back icon to onViewClicked through debouncing listeners. Both
 * clickable views are kept in fields so unbind can clear their listeners. unbind also nulls the
 * three view fields and throws if it is called a second time.
 */
package im.weimo.app.activity.register;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import im.weimo.app.R;

public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;

    private View view2131296957;
    private View view2131297518;

    public RegisterActivity_ViewBinding(RegisterActivity target) {
        // Uses the window's decor view as the search root, so the content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        target.userPhoneInput = Utils.findRequiredViewAsType(source, R.id.register_input, "field 'userPhoneInput'", EditText.class);
        target.xieyiTip = Utils.findRequiredViewAsType(source, R.id.xieyi_tip, "field 'xieyiTip'", TextView.class);
        // findRequiredView throws with this description if the layout lacks the view.
        view = Utils.findRequiredView(source, R.id.tv_register, "field 'btnRegister' and method 'onViewClicked'");
        target.btnRegister = Utils.castView(view, R.id.tv_register, "field 'btnRegister'", TextView.class);
        view2131297518 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view2131296957 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RegisterActivity target = this.target;
        // target is nulled on the first call, so a repeated unbind is rejected here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userPhoneInput = null;
        target.xieyiTip = null;
        target.btnRegister = null;

        view2131297518.setOnClickListener(null);
        view2131297518 = null;
        view2131296957.setOnClickListener(null);
        view2131296957 = null;
    }
}
