/*
 * Binds SetLoginPwdActivity's views from a root view and sends clicks on four views to its
 * onViewClicked, which then branches on the view id. The one-argument constructor uses the
 * activity window's decor view as that root. The view lookups throw if a required id is missing or
 * has the wrong type. unbind undoes every field and listener, and may run only once.
 */
package im.weimo.app.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import im.weimo.app.R;

public class SetLoginPwdActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind finds null and throws.
     */
    private SetLoginPwdActivity target;

    /**
     * Keeps each clicked view so unbind can detach its listener.
     */
    private View view7f09006d;
    private View view7f09008c;
    private View view7f09009a;
    private View view7f090173;

    public SetLoginPwdActivity_ViewBinding(SetLoginPwdActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SetLoginPwdActivity_ViewBinding(final SetLoginPwdActivity target, View source) {
        this.target = target;

        View view;
        // The quoted description is only used in the error message when the view is missing or has
        // the wrong type.
        target.mPwd = Utils.findRequiredViewAsType(source, R.id.user_pw, "field 'mPwd'", EditText.class);
        // eye is both a field and a click source, so it is found once, cast into the field and
        // given a listener.
        view = Utils.findRequiredView(source, R.id.eye, "field 'eye' and method 'onViewClicked'");
        target.eye = Utils.castView(view, R.id.eye, "field 'eye'", ImageView.class);
        view7f09008c = view;
        // Each listener forwards the clicked view itself, so onViewClicked can tell the four
        // sources apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.go_home, "field 'mBtnMain' and method 'onViewClicked'");
        target.mBtnMain = Utils.castView(view, R.id.go_home, "field 'mBtnMain'", TextView.class);
        view7f09009a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_delete_passwd, "field 'ivDelete' and method 'onViewClicked'");
        target.ivDelete = Utils.castView(view, R.id.iv_delete_passwd, "field 'ivDelete'", ImageView.class);
        view7f09006d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // jump_main has no field in the activity; it is looked up only to attach the listener, and
        // kept here only so unbind can remove it.
        view = Utils.findRequiredView(source, R.id.jump_main, "method 'onViewClicked'");
        view7f090173 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SetLoginPwdActivity target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the activity's references to its views.
        target.mPwd = null;
        target.eye = null;
        target.mBtnMain = null;
        target.ivDelete = null;

        // Removes the listeners, whose anonymous classes hold the activity, from each view.
        view7f09008c.setOnClickListener(null);
        view7f09008c = null;
        view7f09009a.setOnClickListener(null);
        view7f09009a = null;
        view7f09006d.setOnClickListener(null);
        view7f09006d = null;
        view7f090173.setOnClickListener(null);
        view7f090173 = null;
    }
}
