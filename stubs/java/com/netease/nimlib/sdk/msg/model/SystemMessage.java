// Stand-in for the IM SDK and its cloud.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.impl.Store;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;

import java.io.Serializable;

/** A notice to one account: a friend request, or a team application. */
public class SystemMessage implements Serializable {
    private final long messageId = Store.nextId();
    private final SystemMessageType type;
    private final String fromAccount;
    private final String targetId;
    private final String content;
    private final Object attachObject;
    private SystemMessageStatus status = SystemMessageStatus.init;

    public SystemMessage(SystemMessageType type, String fromAccount, String targetId, String content, Object attachObject) {
        this.type = type;
        this.fromAccount = fromAccount;
        this.targetId = targetId;
        this.content = content;
        this.attachObject = attachObject;
    }

    public long getMessageId() {
        return messageId;
    }

    public SystemMessageType getType() {
        return type;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    /** The account (friend messages) or team id (team messages) it is about. */
    public String getTargetId() {
        return targetId;
    }

    /** The requester's words. */
    public String getContent() {
        return content;
    }

    public Object getAttachObject() {
        return attachObject;
    }

    public SystemMessageStatus getStatus() {
        return status;
    }

    public void setStatus(SystemMessageStatus status) {
        this.status = status;
    }
}
