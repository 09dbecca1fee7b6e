/*
 * Shows a picture message as a thumbnail in message_item_thumb. inflateContentView finds the view
 * once per row, and bindContentView loads the image with Glide on every bind.
 */
package im.weimo.app.business.session.viewholder;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;

import im.weimo.app.R;
import im.weimo.app.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import java.io.File;

/** A picture message: the local file it was sent from if it is here, else its URL. */
public class MsgViewHolderPicture extends MsgViewHolderBase {
    private ImageView thumb;

    public MsgViewHolderPicture(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_picture;
    }

    @Override
    protected void inflateContentView() {
        thumb = findViewById(R.id.message_item_thumb);
    }

    @Override
    protected void bindContentView() {
        ImageAttachment image = (ImageAttachment) message.getAttachment();
        String path = image.getPath();
        // Uses the sender's local file while it still exists, otherwise the attachment's URL. One
        // image serves as both placeholder and error image. The application context keeps the load
        // independent of the activity.
        Glide.with(context.getApplicationContext()).load(path != null && new File(path).exists() ? path : image.getUrl())
                .placeholder(R.mipmap.glide_error_4_3).error(R.mipmap.glide_error_4_3).into(thumb);
    }
}
