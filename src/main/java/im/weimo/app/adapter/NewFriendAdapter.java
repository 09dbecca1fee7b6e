/*
 * Binds contact entries into list rows showing the avatar, nickname and mobile number. Tapping the
 * row opens that contact's personal card. Tapping the add button sends a friend request through
 * the NIM FriendService that the other side must verify, with a fixed greeting, and reports the
 * outcome by toast.
 */
package im.weimo.app.adapter;

import android.view.View;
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

public class NewFriendAdapter extends CommonBaseAdapter<Contacts.DataBean> {

    public NewFriendAdapter(List<Contacts.DataBean> list, int item_layout) {
        super(list, item_layout);
    }

    @Override
    public void setData(CommonBaseViewHolder holder, Contacts.DataBean data) {
        HeadImageView headImageView = holder.getView(R.id.contact_img);
        headImageView.loadAvatar(data.getAvatar());
        TextView friendName = holder.getView(R.id.contact_name);
        friendName.setText(data.getNickname());
        TextView friendNum = holder.getView(R.id.contact_num);
        friendNum.setText(data.getMobilephone());

        // Both listeners are set anew on every bind, so a recycled row's clicks act on the item it
        // currently shows.
        holder.getView(R.id.rl_personl).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                PersonalCardActivity.start(mContext, data.get_id(), data.getNickname());
            }
        });

        holder.getView(R.id.add_friend).setOnClickListener(view ->
        {
            // All three callbacks dismiss the progress dialog, so it closes whatever the outcome.
            NIMClient.getService(FriendService.class).addFriend(new AddFriendData(data.get_id(), VerifyType.VERIFY_REQUEST ,"添加我为好友吧")).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    DialogMaker.dismissProgressDialog();
                    ToastHelper.showToast(mContext, "添加好友请求发送成功");
                }

                @Override
                public void onFailed(int code) {
                    DialogMaker.dismissProgressDialog();
                    // 408: 请求超时
                    if (code == 408) {
                        ToastHelper.showToast(mContext, R.string.network_is_not_available);
                    } else {
                        // Any other failure shows the raw code, for example "on failed:500".
                        ToastHelper.showToast(mContext, "on failed:" + code);
                    }
                }

                @Override
                public void onException(Throwable exception) {
                    // An exception only closes the dialog; no message is shown.
                    DialogMaker.dismissProgressDialog();
                }
            });
        });
    }
}
