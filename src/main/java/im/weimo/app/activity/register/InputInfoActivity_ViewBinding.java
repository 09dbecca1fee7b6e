/*
 * Connects InputInfoActivity's layout to its fields and click handler. The constructor looks up
 * each required view in source, assigns the six view fields, and sends clicks from nine views to
 * onViewClicked through DebouncingOnClickListener. Each clickable view is also kept in a field of
 * its own so unbind can remove its listener. unbind nulls the activity's view fields and those
 * listeners, and it may run only once per binding.
 */
package im.weimo.app.activity.register;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import im.weimo.app.R;
import im.weimo.app.common.ui.imageview.HeadImageView;

public class InputInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null here is how a second unbind is detected.
     */
    private InputInfoActivity target;

    private View view2131297434;
    private View view2131297119;
    private View view2131297560;
    private View view2131296958;
    private View view2131296961;
    private View view2131296962;
    private View view2131297481;
    private View view2131297120;
    private View view2131297122;

    public InputInfoActivity_ViewBinding(InputInfoActivity target) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public InputInfoActivity_ViewBinding(final InputInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an exception that names this field and method when the
        // layout lacks the view, so a missing id shows up at bind time rather than on click.
        view = Utils.findRequiredView(source, R.id.user_icon, "field 'userIcon' and method 'onViewClicked'");
        // castView also checks that the found view really is a HeadImageView before assigning it.
        target.userIcon = Utils.castView(view, R.id.user_icon, "field 'userIcon'", HeadImageView.class);
        view2131297434 = view;
        // The debouncing listener ignores repeat clicks that arrive in quick succession, so a
        // double tap doesn't open two pickers.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These two views get no click listener, so they are assigned directly and not kept in a
        // field for unbind.
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", EditText.class);
        target.userGender = Utils.findRequiredViewAsType(source, R.id.user_gender, "field 'userGender'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday' and method 'onViewClicked'");
        target.tvBirthday = Utils.castView(view, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
        view2131297560 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.register_height, "field 'registerHeight' and method 'onViewClicked'");
        target.registerHeight = Utils.castView(view, R.id.register_height, "field 'registerHeight'", TextView.class);
        view2131296961 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.register_marry, "field 'registerMarry' and method 'onViewClicked'");
        target.registerMarry = Utils.castView(view, R.id.register_marry, "field 'registerMarry'", TextView.class);
        view2131296962 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The back view has a click handler but no matching field in the activity, so only the
        // listener reference is kept.
        view = Utils.findRequiredView(source, R.id.title_back, "method 'onViewClicked'");
        view2131297481 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The submit button is bound the same way; its click starts checkData through
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.register_done, "method 'onViewClicked'");
        view2131296958 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The three "more_" views below only have click handlers; each opens the same picker as
        // its neighbouring text view.
        view = Utils.findRequiredView(source, R.id.more_birthday, "method 'onViewClicked'");
        view2131297119 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.more_height, "method 'onViewClicked'");
        view2131297120 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.more_marry, "method 'onViewClicked'");
        view2131297122 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        InputInfoActivity target = this.target;
        // A second call throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userIcon = null;
        target.tvNickname = null;
        target.userGender = null;
        target.tvBirthday = null;
        target.registerHeight = null;
        target.registerMarry = null;

        // Each kept view's listener is detached before its reference is dropped, so those views no
        // longer call into the activity.
        view2131297434.setOnClickListener(null);
        view2131297434 = null;
        view2131297560.setOnClickListener(null);
        view2131297560 = null;
        view2131296961.setOnClickListener(null);
        view2131296961 = null;
        view2131296962.setOnClickListener(null);
        view2131296962 = null;
        view2131297481.setOnClickListener(null);
        view2131297481 = null;
        view2131296958.setOnClickListener(null);
        view2131296958 = null;
        view2131297119.setOnClickListener(null);
        view2131297119 = null;
        view2131297120.setOnClickListener(null);
        view2131297120 = null;
        view2131297122.setOnClickListener(null);
        view2131297122 = null;
    }
}
