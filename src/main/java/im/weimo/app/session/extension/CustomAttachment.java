/*
 * Base for attachments whose type is fixed at construction. toJson wraps the subclass's packData
 * in the envelope that CustomAttachParser reads back.
 */
package im.weimo.app.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * An app-defined message attachment; it travels as {"type": type, "data": {...}}.
 */
public abstract class CustomAttachment implements MsgAttachment {
    /**
     * These values must match the cases in CustomAttachParser, or a sent attachment parses back as
     * null.
     */
    static final int TYPE_RED_PACKET = 1;
    static final int TYPE_RED_PACKET_OPENED = 2;

    private final int type;

    CustomAttachment(int type) {
        this.type = type;
    }

    protected abstract JSONObject packData();

    protected abstract void parseData(JSONObject data);

    @Override
    public String toJson(boolean send) {
        JSONObject json = new JSONObject();
        json.put("type", type);
        json.put("data", packData());
        return json.toJSONString();
    }
}
