/*
 * Backs a list of contacts with one row each showing avatar, nickname and mobile number, plus two
 * actions. Tapping the row's personal area opens that contact's card by id and nickname. Tapping
 * the add button sends a friend request through the NIM friend service and reports the result in a
 * toast. The adapter reads the caller's list directly, so changes to that list appear only after
 * the list view is told to refresh.
 */
package im.weimo.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;

import im.weimo.app.R;
import im.weimo.app.common.ToastHelper;
import im.weimo.app.common.ui.dialog.DialogMaker;
import im.weimo.app.common.ui.imageview.HeadImageView;
import im.weimo.app.contact.activity.PersonalCardActivity;
import im.weimo.app.entity.Contacts;

import java.util.List;

public class AddFriendAdapter extends BaseAdapter {
    /**
     * The caller's list itself, not a copy; getCount treats a null list as empty.
     */
    private List<Contacts.DataBean> mData;
    Context context;

    public AddFriendAdapter(Context context, List<Contacts.DataBean> mData) {
        this.context = context;
        this.mData = mData;
    }


    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Each row is inflated once and then reused, and its holder is stored as the view tag so
        // binding skips repeated findViewById lookups.
        if (view == null) {
            View item = LayoutInflater.from(context).inflate(R.layout.item_contact_list, null);
            viewHolder = new ViewHolder(item);
            item.setTag(viewHolder);
            view = item;
        }
        // The holder is read back from the tag in both cases, so a new row and a recycled one go
        // through the same binding path.
        viewHolder = (ViewHolder) view.getTag();
        Contacts.DataBean entity = mData.get(i);
        viewHolder.contact_user_img.loadAvatar(entity.getAvatar());
        viewHolder.contact_name.setText(entity.getNickname());
        viewHolder.contact_num.setText(entity.getMobilephone());
        // Listeners are set again on every bind because a recycled row must act on the entity it
        // now shows, not the one it was first built for.
        viewHolder.rl_personl.setOnClickListener(v -> {
            // 查看名片
            PersonalCardActivity.start(context, entity.get_id(), entity.getNickname());
        });

        viewHolder.add_friend.setOnClickListener(v -> {
            String account = entity.get_id();
            // The request uses the verify-request type with a fixed greeting. Its result arrives
            // later through the callback, which uses the adapter's context for toasts.
            NIMClient.getService(FriendService.class).addFriend(new AddFriendData(account, VerifyType.VERIFY_REQUEST, "添加我为好友吧")).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    DialogMaker.dismissProgressDialog();
                    ToastHelper.showToast(context, "添加好友请求发送成功");
                }

                @Override
                public void onFailed(int code) {
                    DialogMaker.dismissProgressDialog();
                    // Code 408 shows the network-unavailable string resource. Any other code is
                    // shown raw, e.g. 500 gives "on failed:500".
                    if (code == 408) {
                        ToastHelper.showToast(context, R.string.network_is_not_available);
                    } else {
                        ToastHelper.showToast(context, "on failed:" + code);
                    }
                }


                @Override
                public void onException(Throwable exception) {
                    // On an exception only the dialog is dismissed, and no toast appears.
                    DialogMaker.dismissProgressDialog();
                }
            });

        });


        return view;
    }

    /**
     * Caches the row's child views, each looked up once by id when the row is inflated.
     */
    class ViewHolder {
        HeadImageView contact_user_img;
        TextView contact_name;
        TextView contact_num;
        Button add_friend;
        RelativeLayout rl_personl;

        ViewHolder(View itemView) {
            contact_user_img = (HeadImageView) itemView.findViewById(R.id.contact_img);
            contact_name = (TextView) itemView.findViewById(R.id.contact_name);
            contact_num = (TextView) itemView.findViewById(R.id.contact_num);
            add_friend = (Button) itemView.findViewById(R.id.add_friend);
            rl_personl = (RelativeLayout) itemView.findViewById(R.id.rl_personl);

        }

    }
}
