/*
 * Shows a message's content string in nim_message_item_text_body. MsgAdapter uses it for every
 * message that is not a picture and has no registered holder.
 */
package im.weimo.app.business.session.viewholder;

import android.widget.TextView;

import im.weimo.app.R;
import im.weimo.app.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/** A text message, and the content text of a message no holder shows. */
public class MsgViewHolderText extends MsgViewHolderBase {
    /**
     * Found once in inflateContentView and reused on each later bind of the same row.
     */
    private TextView body;

    public MsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_text;
    }

    @Override
    protected void inflateContentView() {
        body = findViewById(R.id.nim_message_item_text_body);
    }

    @Override
    protected void bindContentView() {
        body.setText(message.getContent());
    }
}
