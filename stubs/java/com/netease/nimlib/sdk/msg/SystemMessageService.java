// Stand-in for the IM SDK and its cloud.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.impl.Store;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

import java.util.ArrayList;
import java.util.List;

/** The logged-in account's system messages. */
public class SystemMessageService {
    /** Newest first, skipping offset, at most limit. */
    public List<SystemMessage> querySystemMessagesBlock(int offset, int limit) {
        List<SystemMessage> all = mine();
        List<SystemMessage> page = new ArrayList<>();
        for (int i = all.size() - 1 - offset; i >= 0 && page.size() < limit; i--) page.add(all.get(i));
        return page;
    }

    /** Unread counts of system messages are not kept here: nothing reads them. */
    public void resetSystemMessageUnreadCount() {
    }

    public void setSystemMessageStatus(long messageId, SystemMessageStatus status) {
        for (SystemMessage m : mine()) if (m.getMessageId() == messageId) m.setStatus(status);
    }

    private static List<SystemMessage> mine() {
        return Store.account == null ? new ArrayList<SystemMessage>() : Store.systemMessages(Store.account);
    }
}
