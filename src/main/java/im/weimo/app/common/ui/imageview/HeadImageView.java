package im.weimo.app.common.ui.imageview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import im.weimo.app.R;
import im.weimo.app.api.NimUIKit;

/**
 * A round avatar: of an IM account, from a URL, or a team's icon; the default head when there is none.
 */
public class HeadImageView extends AppCompatImageView {

    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void loadBuddyAvatar(String account) {
        UserInfo user = NimUIKit.getUserInfoProvider().getUserInfo(account);
        loadAvatar(user == null ? null : user.getAvatar());
    }

    public void loadTeamIconByTeam(Team team) {
        loadAvatar(team == null ? null : team.getIcon());
    }

    public void loadAvatar(String url) {
        // The application's Glide: a late load into a closed screen is dropped, not refused.
        Glide.with(getContext().getApplicationContext()).clear(this);
        if (TextUtils.isEmpty(url)) {
            setImageResource(R.mipmap.default_head);
            return;
        }
        Glide.with(getContext().getApplicationContext()).load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(R.mipmap.default_head).error(R.mipmap.default_head))
                .into(this);
    }
}
