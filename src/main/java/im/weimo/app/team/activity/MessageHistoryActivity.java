/*
 * Loads the session's messages once into a list, then filters that list into a simple ArrayAdapter
 * each time the keyword changes. The session id and type come from the extras set by start, and
 * the query builds an anchor message from them. Its callback appends the result and calls show,
 * the same step the text watcher triggers.
 */
package im.weimo.app.team.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.dl.common.base.BaseActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import im.weimo.app.R;
import im.weimo.app.business.uinfo.UserInfoHelper;
import im.weimo.app.spanable.CommonTextWatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat record of a session, oldest first, narrowed to the messages whose text holds the typed words.
 */
public class MessageHistoryActivity extends BaseActivity {
    private static final String EXTRA_ID = "EXTRA_ID";
    private static final String EXTRA_TYPE = "EXTRA_TYPE";
    /**
     * Holds every loaded message unfiltered; the adapter only ever holds the filtered display
     * strings.
     */
    private final List<IMMessage> messages = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private EditText keyword;

    public static void start(Context context, String sessionId, SessionTypeEnum type) {
        context.startActivity(new Intent(context, MessageHistoryActivity.class).putExtra(EXTRA_ID, sessionId).putExtra(EXTRA_TYPE, type));
    }

    @Override
    public int getContentViewId() {
        return R.layout.message_history_activity;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        findViewById(R.id.message_history_back).setOnClickListener(v -> mSwipeBackHelper.backward());
        ListView list = findViewById(R.id.message_history_list);
        // While the filter matches nothing, including before the query returns, the list shows
        // this empty view.
        list.setEmptyView(findViewById(R.id.message_history_empty));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        keyword = findViewById(R.id.message_history_keyword);
        keyword.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                show();
            }
        });
        // An empty message with time 0 serves only as the starting point of the query.
        IMMessage anchor = MessageBuilder.createEmptyMessage(getIntent().getStringExtra(EXTRA_ID),
                (SessionTypeEnum) getIntent().getSerializableExtra(EXTRA_TYPE), 0);
        NIMClient.getService(MsgService.class).queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, Integer.MAX_VALUE, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        // A null result adds nothing, and show still runs so the list reflects the
                        // current keyword.
                        if (result != null) messages.addAll(result);
                        show();
                    }
                });
    }

    private void show() {
        String words = keyword.getText().toString();
        // Rebuilds from scratch each time, so deleting characters widens the match again.
        adapter.clear();
        for (IMMessage m : messages) {
            // An empty keyword matches every message with text, because contains("") is true; a
            // message whose content is null is never listed.
            if (m.getContent() != null && m.getContent().contains(words)) {
                // Each row reads as the sender's name, a full-width colon, then the message text.
                adapter.add(UserInfoHelper.getUserName(m.getFromAccount()) + "：" + m.getContent());
            }
        }
    }
}
