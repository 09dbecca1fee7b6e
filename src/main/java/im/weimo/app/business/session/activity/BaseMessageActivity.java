/*
 * Base screen for one chat session, keyed by the "account" extra, which is an account or a team id
 * depending on the subclass's getSessionType. init builds the list and the action row, subscribes
 * to incoming messages and to MessageListPanelHelper, then loads the newest page; onDestroy undoes
 * both subscriptions. Each message shown goes through onAddMessage, which drops other sessions'
 * messages, appends, scrolls to the end and clears the unread count. Actions take request codes
 * from ACTION_REQUEST_BASE by position, and onActivityResult routes each result back to its action
 * by that offset.
 */
package im.weimo.app.business.session.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dl.common.base.BaseActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import im.weimo.app.R;
import im.weimo.app.api.model.SimpleCallback;
import im.weimo.app.business.session.actions.BaseAction;
import im.weimo.app.business.session.actions.CollectionAction;
import im.weimo.app.business.session.actions.RedPacketAction;
import im.weimo.app.business.session.helper.MessageListPanelHelper;
import im.weimo.app.business.session.module.list.MsgAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A chat with an account or a team: title, the messages (older ones load when the top is reached), new ones as
 * they arrive or are sent from elsewhere (MessageListPanelHelper), a text box with a send button, and a row
 * with the actions of getActionList.
 */
public abstract class BaseMessageActivity extends BaseActivity implements MessageListPanelHelper.LocalMessageObserver {
    protected static final String EXTRA_ACCOUNT = "account";
    /**
     * Action i starts screens with request code 100 + i. Example: the second default action
     * (CollectionAction) uses 101, which onActivityResult maps back to index 1.
     */
    private static final int ACTION_REQUEST_BASE = 100;
    protected String sessionId;
    /**
     * Handed to MsgAdapter and read here for the paging anchor (the first item) and the scroll
     * target (the last item).
     */
    private final List<IMMessage> items = new ArrayList<>();
    private final List<BaseAction> actions = new ArrayList<>();
    private RecyclerView list;
    private MsgAdapter adapter;
    private EditText input;

    /**
     * The SDK delivers messages from every session here; onAddMessage drops those that are not for
     * this chat.
     */
    private final Observer<List<IMMessage>> incoming = messages -> {
        for (IMMessage m : messages) onAddMessage(m);
    };

    public abstract SessionTypeEnum getSessionType();

    /** The name shown at the top. */
    protected abstract String getSessionTitle();

    /** The action row's buttons, in order: a red packet and "收藏" (send a collection) in every chat. */
    protected List<BaseAction> getActionList() {
        List<BaseAction> list = new ArrayList<>();
        list.add(new RedPacketAction(getString(R.string.rp_action)));
        list.add(new CollectionAction());
        return list;
    }

    public String getSessionId() {
        return sessionId;
    }

    @Override
    public int getContentViewId() {
        return R.layout.nim_message_activity;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        sessionId = getIntent().getStringExtra(EXTRA_ACCOUNT);
        findViewById(R.id.message_back).setOnClickListener(v -> mSwipeBackHelper.backward());
        list = findViewById(R.id.message_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MsgAdapter(list, items);
        adapter.setOnFetchMoreListener(this::loadOlder);
        list.setAdapter(adapter);
        input = findViewById(R.id.message_input);
        findViewById(R.id.message_send).setOnClickListener(v -> sendText());
        LinearLayout row = findViewById(R.id.message_actions);
        // Kept in a field so that onActivityResult can map a request code back to the same index.
        actions.addAll(getActionList());
        for (int i = 0; i < actions.size(); i++) {
            final BaseAction action = actions.get(i);
            final int requestCode = ACTION_REQUEST_BASE + i;
            Button button = new Button(this);
            button.setText(action.title);
            button.setOnClickListener(v -> action.onClick(this, requestCode));
            row.addView(button);
        }
        row.setVisibility(actions.isEmpty() ? View.GONE : View.VISIBLE);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incoming, true);
        MessageListPanelHelper.getInstance().registerObserver(this, true);
        loadOlder();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((TextView) findViewById(R.id.message_title)).setText(getSessionTitle());
        // The unread count is cleared on each resume as well as on each added message, so the
        // session shows no unread count after it has been viewed.
        NIMClient.getService(MsgService.class).clearUnreadCount(sessionId, getSessionType());
    }

    @Override
    protected void onDestroy() {
        // Both subscriptions are removed before super, so no message is appended to a destroyed
        // screen.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incoming, false);
        MessageListPanelHelper.getInstance().registerObserver(this, false);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int i = requestCode - ACTION_REQUEST_BASE;
        // Codes outside the action range are ignored here. Example: 99 gives -1 and is skipped.
        if (i >= 0 && i < actions.size()) actions.get(i).onActivityResult(this, resultCode, data);
    }

    /** Sends a message of this chat and shows it. */
    public void sendMessage(IMMessage message) {
        // false means this is not a resend. The message is shown at once below; the callback only
        // refreshes the rows once the send finishes, whatever the outcome.
        NIMClient.getService(MsgService.class).sendMessage(message, false)
                .setCallback(SimpleCallback.of((ok, result, code) -> adapter.notifyDataSetChanged()));
        onAddMessage(message);
    }

    /** Shows a message of this chat at the end of the list; others are ignored. */
    @Override
    public void onAddMessage(IMMessage message) {
        // The type is compared as well as the id, so an account and a team with the same id string
        // stay apart.
        if (message.getSessionType() != getSessionType() || !sessionId.equals(message.getSessionId())) return;
        adapter.appendData(message);
        list.scrollToPosition(items.size() - 1);
        NIMClient.getService(MsgService.class).clearUnreadCount(sessionId, getSessionType());
    }

    private void sendText() {
        String text = input.getText().toString();
        // Blank text is not sent, but other text goes out as typed, untrimmed. Example: "  " is
        // dropped, while " hi " is sent with its spaces.
        if (TextUtils.isEmpty(text.trim())) return;
        input.setText("");
        sendMessage(MessageBuilder.createTextMessage(sessionId, getSessionType(), text));
    }

    /** The messages before the first shown one (the latest when none is shown yet). */
    private void loadOlder() {
        IMMessage anchor = items.isEmpty() ? MessageBuilder.createEmptyMessage(sessionId, getSessionType(), 0) : items.get(0);
        // Captured before the async query, because the callback runs after items may have grown.
        final boolean first = items.isEmpty();
        // Asks for up to 20 messages older than the anchor, with true requesting ascending time
        // order.
        NIMClient.getService(MsgService.class).queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, 20, true)
                .setCallback(SimpleCallback.of((ok, older, code) -> {
                    // On failure an empty page is passed, so the adapter's fetch-more state still
                    // completes.
                    adapter.fetchMoreComplete(ok ? older : new ArrayList<IMMessage>());
                    // Only the first load jumps to the newest message; later pages leave the
                    // reader's position alone.
                    if (first && !items.isEmpty()) list.scrollToPosition(items.size() - 1);
                }));
    }
}
