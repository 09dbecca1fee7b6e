/*
 * Connects SendGroupRedpacketActivity to its layout: it looks up each annotated view by id, stores
 * it in the matching activity field, and sends clicks from four views to onViewClicked. unbind
 * reverses this by clearing the fields and removing the listeners, and it may run only once per
 * binding.
 */
package im.weimo.app.redpacket;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import im.weimo.app.R;
import im.weimo.app.view.FixedCursorEditText;

public class SendGroupRedpacketActivity_ViewBinding implements Unbinder {
    private SendGroupRedpacketActivity target;

    /**
     * Click views are kept here so unbind can detach their listeners.
     */
    private View view7f0900ea;
    private View view7f0900cd;
    private View view7f0904c7;
    private View view7f09026e;

    /**
     * Uses the activity window's decor view as the root for every lookup.
     */
    public SendGroupRedpacketActivity_ViewBinding(SendGroupRedpacketActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SendGroupRedpacketActivity_ViewBinding(final SendGroupRedpacketActivity target, View source) {
        this.target = target;

        View view;
        // Butter Knife's findRequiredViewAsType throws an exception naming the field if the id is
        // missing from the layout or has another view type.
        target.etPeakAmount = Utils.findRequiredViewAsType(source, R.id.et_peak_amount, "field 'etPeakAmount'", FixedCursorEditText.class);
        target.etPeakNum = Utils.findRequiredViewAsType(source, R.id.et_peak_num, "field 'etPeakNum'", FixedCursorEditText.class);
        target.rpStatusTip = Utils.findRequiredViewAsType(source, R.id.rp_status_tip, "field 'rpStatusTip'", TextView.class);
        target.tvGroupMemberNum = Utils.findRequiredViewAsType(source, R.id.tv_group_member_num, "field 'tvGroupMemberNum'", TextView.class);
        target.etPeakMessage = Utils.findRequiredViewAsType(source, R.id.et_peak_message, "field 'etPeakMessage'", EditText.class);
        target.tvAmountForShow = Utils.findRequiredViewAsType(source, R.id.tv_amount_for_show, "field 'tvAmountForShow'", TextView.class);
        view = Utils.findRequiredView(source, R.id.change_rp_status, "field 'tvChangeRpStatus' and method 'onViewClicked'");
        target.tvChangeRpStatus = Utils.castView(view, R.id.change_rp_status, "field 'tvChangeRpStatus'", TextView.class);
        view7f0900ea = view;
        // DebouncingOnClickListener drops rapid repeat clicks before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvPeakAll = Utils.findRequiredViewAsType(source, R.id.tv_peak_all, "field 'tvPeakAll'", TextView.class);
        target.tvAmountTip = Utils.findRequiredViewAsType(source, R.id.tv_peak_amount_tip, "field 'tvAmountTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_putin, "field 'btnPutin' and method 'onViewClicked'");
        target.btnPutin = Utils.castView(view, R.id.btn_putin, "field 'btnPutin'", Button.class);
        view7f0900cd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_back and ll_peak_rec_layout get only a click listener and no field.
        view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
        view7f0904c7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_peak_rec_layout, "method 'onViewClicked'");
        view7f09026e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SendGroupRedpacketActivity target = this.target;
        // A second call to unbind throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPeakAmount = null;
        target.etPeakNum = null;
        target.rpStatusTip = null;
        target.tvGroupMemberNum = null;
        target.etPeakMessage = null;
        target.tvAmountForShow = null;
        target.tvChangeRpStatus = null;
        target.tvPeakAll = null;
        target.tvAmountTip = null;
        target.btnPutin = null;

        // Removing the listeners stops these views from keeping a reference to the activity
        // through the anonymous listeners.
        view7f0900ea.setOnClickListener(null);
        view7f0900ea = null;
        view7f0900cd.setOnClickListener(null);
        view7f0900cd = null;
        view7f0904c7.setOnClickListener(null);
        view7f0904c7 = null;
        view7f09026e.setOnClickListener(null);
        view7f09026e = null;
    }
}
