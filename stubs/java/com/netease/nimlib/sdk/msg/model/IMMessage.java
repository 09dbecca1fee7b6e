// Stand-in for the IM SDK and its cloud.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.impl.Store;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;
import java.util.UUID;

/**
 * A message. One copy is kept per conversation; the session id and direction are seen from the
 * logged-in account (the peer for a one-to-one message, the team id for a team message).
 */
public class IMMessage implements Serializable {
    private final String uuid;
    private final String receiver;
    private final SessionTypeEnum sessionType;
    private final MsgTypeEnum msgType;
    private final String content;
    private String fromAccount;
    private long time;
    private MsgStatusEnum status = MsgStatusEnum.draft;
    private String attachJson;
    private transient MsgAttachment attachment;

    public IMMessage(String uuid, String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType, String content,
                     MsgAttachment attachment, long time) {
        this.uuid = uuid == null ? UUID.randomUUID().toString() : uuid;
        this.receiver = sessionId;
        this.sessionType = sessionType;
        this.msgType = msgType;
        this.content = content;
        this.attachment = attachment;
        this.time = time;
        this.fromAccount = Store.account;
    }

    /** Marks this message sent by an account now and gives the copy the cloud keeps (its attachment as JSON). */
    public IMMessage sent(String from, long time) {
        fromAccount = from;
        this.time = time;
        status = MsgStatusEnum.success;
        attachJson = attachment == null ? null : attachment.toJson(true);
        IMMessage kept = new IMMessage(uuid, receiver, sessionType, msgType, content, null, time);
        kept.fromAccount = from;
        kept.status = status;
        kept.attachJson = attachJson;
        return kept;
    }

    /** The account or team it is sent to. */
    public String getReceiver() {
        return receiver;
    }

    public String getSessionId() {
        return sessionType == SessionTypeEnum.P2P && Store.isMe(receiver) && fromAccount != null ? fromAccount : receiver;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    public String getContent() {
        return content;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public long getTime() {
        return time;
    }

    public MsgDirectionEnum getDirect() {
        return Store.isMe(fromAccount) ? MsgDirectionEnum.Out : MsgDirectionEnum.In;
    }

    public MsgStatusEnum getStatus() {
        return status;
    }

    public void setStatus(MsgStatusEnum status) {
        this.status = status;
    }

    /** The attachment; a received one is rebuilt from its JSON (custom ones by the registered parser). */
    public MsgAttachment getAttachment() {
        if (attachment == null && attachJson != null) {
            attachment = msgType == MsgTypeEnum.image ? ImageAttachment.fromJson(attachJson)
                    : Store.parser != null ? Store.parser.parse(attachJson) : null;
        }
        return attachment;
    }
}
