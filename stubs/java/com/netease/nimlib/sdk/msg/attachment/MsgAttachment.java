// Stand-in for the IM SDK and its cloud.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

/** A message's payload besides text; it travels as the JSON toJson gives. */
public interface MsgAttachment extends Serializable {
    String toJson(boolean send);
}
