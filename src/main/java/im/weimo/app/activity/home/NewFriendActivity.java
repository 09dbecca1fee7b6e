/*
 * Lists incoming friend-verification requests and team join applications and lets the user agree
 * to or reject each one. init builds the adapter over the shared messages list, registers an
 * observer that reloads on every received system message, and runs a first load; onDestroy
 * unregisters that observer. load refills messages from the local system-message store and clears
 * the unread count. answer is reached through onAgree or onReject from the view holder; it sends
 * the reply and, when the reply succeeds, stores the new status locally.
 */
package im.weimo.app.activity.home;

import android.os.Bundle;
import android.widget.ListView;

import com.dl.common.base.BaseActivity;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.model.AddFriendNotify;
import com.netease.nimlib.sdk.msg.SystemMessageObserve;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.team.TeamService;

import im.weimo.app.R;
import im.weimo.app.adapter.SystemMessageAdapter;
import im.weimo.app.common.ToastHelper;
import im.weimo.app.common.adapter.TAdapterDelegate;
import im.weimo.app.common.adapter.TViewHolder;
import im.weimo.app.viewholder.SystemMessageViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * "新的朋友": friend requests and team applications to me, newest first, to agree to or reject.
 */
public class NewFriendActivity extends BaseActivity implements SystemMessageViewHolder.SystemMessageListener {
    /**
     * load clears and refills this list in place rather than replacing it, because the adapter was
     * handed this exact list object.
     */
    private final List<SystemMessage> messages = new ArrayList<>();
    private SystemMessageAdapter adapter;
    /**
     * Kept in a field so the same observer instance can be unregistered in onDestroy.
     */
    private final Observer<SystemMessage> incoming = message -> load();

    @Override
    public int getContentViewId() {
        return R.layout.activity_new_friend;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        ListView list = findViewById(R.id.message_list);
        // The ListView shows empty_message whenever the filtered list has no entries.
        list.setEmptyView(findViewById(R.id.empty_message));
        // Uses one view type, and every position reports enabled as false. Agree and reject reach
        // this activity through the listener passed as the last argument.
        adapter = new SystemMessageAdapter(this, messages, new TAdapterDelegate() {
            @Override
            public int getViewTypeCount() {
                return 1;
            }

            @Override
            public Class<? extends TViewHolder> viewHolderAtPosition(int position) {
                return SystemMessageViewHolder.class;
            }

            @Override
            public boolean enabled(int position) {
                return false;
            }
        }, this);
        list.setAdapter(adapter);
        findViewById(R.id.iv_back).setOnClickListener(v -> mSwipeBackHelper.backward());
        // Registering with true here is paired with the false call in onDestroy.
        NIMClient.getService(SystemMessageObserve.class).observeReceiveSystemMsg(incoming, true);
        load();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NIMClient.getService(SystemMessageObserve.class).observeReceiveSystemMsg(incoming, false);
    }

    private void load() {
        SystemMessageService service = NIMClient.getService(SystemMessageService.class);
        messages.clear();
        // querySystemMessagesBlock(0, 100) reads at most 100 messages starting at offset 0 on the
        // calling thread, so requests beyond the first hundred are not listed.
        for (SystemMessage m : service.querySystemMessagesBlock(0, 100)) {
            // && binds tighter than ||, so a message is kept when it is ApplyJoinTeam, or when it
            // is AddFriend and its attachment is a received verification request. For example, an
            // AddFriend notice of any other event is dropped.
            if (m.getType() == SystemMessageType.ApplyJoinTeam || m.getType() == SystemMessageType.AddFriend
                    && ((AddFriendNotify) m.getAttachObject()).getEvent() == AddFriendNotify.Event.RECV_ADD_FRIEND_VERIFY_REQUEST) {
                messages.add(m);
            }
        }
        // Every load marks all system messages read, including those the filter dropped.
        service.resetSystemMessageUnreadCount();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAgree(SystemMessage message) {
        answer(message, true);
    }

    @Override
    public void onReject(SystemMessage message) {
        answer(message, false);
    }

    private void answer(SystemMessage m, boolean agree) {
        TeamService teams = NIMClient.getService(TeamService.class);
        // AddFriend messages are answered through FriendService with the requester's account.
        // Everything else in the list is a team application, answered with the team id from
        // getTargetId and the applicant from getFromAccount.
        InvocationFuture<Void> call = m.getType() == SystemMessageType.AddFriend
                ? NIMClient.getService(FriendService.class).ackAddFriendRequest(m.getFromAccount(), agree)
                : agree ? teams.passApply(m.getTargetId(), m.getFromAccount())
                : teams.rejectApply(m.getTargetId(), m.getFromAccount(), "");
        call.setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                // Only code 200 counts as success; the local status then becomes passed or
                // declined. Any other code leaves the status unchanged and shows the code in a
                // toast; for example, 404 shows 操作失败：404.
                if (code == 200) {
                    NIMClient.getService(SystemMessageService.class).setSystemMessageStatus(m.getMessageId(),
                            agree ? SystemMessageStatus.passed : SystemMessageStatus.declined);
                    // messages is not reloaded here; the adapter redraws the same SystemMessage
                    // objects.
                    adapter.notifyDataSetChanged();
                } else {
                    ToastHelper.showToast(NewFriendActivity.this, "操作失败：" + code);
                }
            }
        });
    }
}
