/*
 * Binds the views of a RedPacketActivity layout to that activity's fields and routes clicks on the
 * back control and the more-details control to its onViewClicked. Each lookup goes through the
 * Butter Knife required-view helpers, which fail with the quoted field or method description if an
 * id is missing or has another type. unbind releases every field and listener and may run only
 * once per binding.
 */
package im.weimo.app.redpacket;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import im.weimo.app.R;
import im.weimo.app.common.ui.imageview.HeadImageView;

public class RedPacketActivity_ViewBinding implements Unbinder {
	private RedPacketActivity target;

	public RedPacketActivity_ViewBinding(RedPacketActivity target) {
		// With no source view given, the window's decor view is the root, so every id must be
		// found anywhere in the activity's content.
		this(target, target.getWindow().getDecorView());
	}

	public RedPacketActivity_ViewBinding(final RedPacketActivity target, View source) {
		this.target = target;

		// Stores each view straight into the target's fields, so those fields must be non-private
		// and must match the listed widget types.
		target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", HeadImageView.class);
		target.tvUsernameRec = Utils.findRequiredViewAsType(source, R.id.tv_username_rec, "field 'tvUsernameRec'", TextView.class);
		target.tvBless = Utils.findRequiredViewAsType(source, R.id.tv_bless, "field 'tvBless'", TextView.class);
		target.redpacketInfo = Utils.findRequiredViewAsType(source, R.id.redpacket_info, "field 'redpacketInfo'", TextView.class);
		target.userReceiveInfo = Utils.findRequiredViewAsType(source, R.id.user_receive_info, "field 'userReceiveInfo'", ListView.class);
		target.root = Utils.findRequiredViewAsType(source, R.id.root_scrollView, "field 'root'", RelativeLayout.class);
		target.ivIPin = Utils.findRequiredViewAsType(source, R.id.pin_img, "field 'ivIPin'", ImageView.class);
		View view;
		view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
		// The click views are kept here, not on the target, because unbind must reach them again
		// to clear their listeners.
		ivBackView = view;
		// The debouncing listener drops a click that arrives while an earlier one is still being
		// handled, so a double tap opens one screen.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.more_detail_redpacket, "method 'onViewClicked'");
		moreDetailRedpacketView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
	}

	@Override
	public void unbind() {
		RedPacketActivity target = this.target;
		// Nulling target before the fields are cleared makes a second unbind throw instead of
		// clearing twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.ivAvatar = null;
		target.tvUsernameRec = null;
		target.tvBless = null;
		target.redpacketInfo = null;
		target.userReceiveInfo = null;
		target.root = null;
		target.ivIPin = null;

		// Clearing the listeners drops the anonymous classes' references to the activity so that
		// it can be freed.
		ivBackView.setOnClickListener(null);
		ivBackView = null;
		moreDetailRedpacketView.setOnClickListener(null);
		moreDetailRedpacketView = null;
	}

	private View ivBackView;
	private View moreDetailRedpacketView;
}
