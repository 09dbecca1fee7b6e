// Stand-in for the IM SDK and its cloud.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;

/** One entry of an account's recent sessions: the unread count and the app's tag bits. */
public class RecentContact implements Serializable {
    private final String contactId;
    private final SessionTypeEnum sessionType;
    private long tag;
    private int unreadCount;

    public RecentContact(String contactId, SessionTypeEnum sessionType, long tag) {
        this.contactId = contactId;
        this.sessionType = sessionType;
        this.tag = tag;
    }

    /** A message came in (unread) or went out in this session. */
    public void update(boolean unread) {
        if (unread) unreadCount++;
    }

    public void clearUnreadCount() {
        unreadCount = 0;
    }

    public String getContactId() {
        return contactId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public long getTag() {
        return tag;
    }

    public void setTag(long tag) {
        this.tag = tag;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
