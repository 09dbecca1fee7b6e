/*
 * Reads the "type" of a custom attachment's JSON and builds the matching attachment, then fills it
 * from the "data" object. Any other type gives null.
 */
package im.weimo.app.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * Turns a custom attachment's JSON back into the attachment (registered with MsgService at start-up).
 */
public class CustomAttachParser implements MsgAttachmentParser {
    @Override
    public MsgAttachment parse(String json) {
        JSONObject object = JSON.parseObject(json);
        CustomAttachment attachment;
        // getIntValue returns 0 when "type" is missing, and that case falls through to default.
        switch (object.getIntValue("type")) {
            case CustomAttachment.TYPE_RED_PACKET:
                attachment = new RedPacketAttachment();
                break;
            case CustomAttachment.TYPE_RED_PACKET_OPENED:
                attachment = new RedPacketOpenedAttachment();
                break;
            default:
                return null;
        }
        // parseData fills the new attachment's fields from the nested "data" object.
        attachment.parseData(object.getJSONObject("data"));
        return attachment;
    }
}
