// Stand-in for the IM SDK and its cloud.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

/** Builds unsent messages from the logged-in account to an account or team. */
public final class MessageBuilder {
    private MessageBuilder() {
    }

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum type, String text) {
        return new IMMessage(null, sessionId, type, MsgTypeEnum.text, text, null, 0);
    }

    /** The file may be written later: it is read when the message is sent. */
    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum type, File file, String displayName) {
        return new IMMessage(null, sessionId, type, MsgTypeEnum.image, null,
                new ImageAttachment(file.getAbsolutePath(), null, displayName), 0);
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum type, String content, MsgAttachment attachment) {
        return new IMMessage(null, sessionId, type, MsgTypeEnum.custom, content, attachment, 0);
    }

    /** A message carrying only the session and a time, e.g. the anchor of a history query. */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum type, long time) {
        return new IMMessage(null, sessionId, type, MsgTypeEnum.undef, null, null, time);
    }
}
