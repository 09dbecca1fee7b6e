/*
 * Lets the user keep a chat message on the server. offer shows a bottom "收藏" dialog for text and
 * picture messages. collect builds the request body, and send posts it to addCollection with the
 * auth header and toasts the outcome. A text goes out at once as type 1. A picture's bytes are
 * first read on a background task and added as Base64 under "picture", as type 3.
 */
package im.weimo.app.business.session.helper;

import android.content.Context;
import android.util.Base64;

import com.example.qlibrary.dialog.MyItemDialogListener;
import com.example.qlibrary.dialog.StyledDialog;
import com.example.qlibrary.job.Completion;
import com.example.qlibrary.job.Tasks;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import im.weimo.app.common.ToastHelper;
import im.weimo.app.entity.Code;
import im.weimo.app.retrofit.RetrofitUtils;
import im.weimo.app.retrofit.StringCallBack;
import im.weimo.app.utils.TokenUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/** "收藏" on a chat message: the server keeps a text or a picture (its file sent along) among the user's collections. */
public final class CollectHelper {

    /** Offers "收藏" for a text or picture message; false for other messages. */
    public static boolean offer(Context context, IMMessage message) {
        // Returning false tells the long-click caller that nothing was offered, so the press is
        // not consumed.
        if (message.getMsgType() != MsgTypeEnum.text && message.getMsgType() != MsgTypeEnum.image) return false;
        StyledDialog.showBottomItemDialog(context, Collections.singletonList("收藏"), "取消", true, true, new MyItemDialogListener() {
            @Override
            public void onItemClick(String txt, int position) {
                collect(context, message);
            }
        });
        return true;
    }

    private static void collect(Context context, IMMessage message) {
        Map<String, Object> params = new HashMap<>();
        params.put("fromId", message.getFromAccount());
        if (message.getMsgType() == MsgTypeEnum.text) {
            params.put("type", 1);
            params.put("text", message.getContent());
            send(context, params);
            return;
        }
        // The cast holds because only text and image messages get past offer, and text has already
        // returned above.
        ImageAttachment image = (ImageAttachment) message.getAttachment();
        params.put("type", 3);
        // Reading a file or downloading blocks, so it runs off the main thread. The picture is
        // added to params only in the completion, after the bytes are ready.
        Tasks.executeInBackground(context, () -> {
            String path = image.getPath();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads the local copy at the attachment's path when that file exists; otherwise it
            // downloads the picture from its URL.
            try (InputStream in = path != null && new File(path).exists() ? new FileInputStream(path) : new URL(image.getUrl()).openStream()) {
                byte[] buf = new byte[8192];
                // Copies in 8 KB chunks until the stream reports its end.
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            }
            // NO_WRAP keeps the Base64 text on one line, with no newline characters inside the
            // request field.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        }, new Completion<String>() {
            @Override
            public void onSuccess(Context ctx, String picture) {
                params.put("picture", picture);
                send(ctx, params);
            }

            @Override
            public void onError(Context ctx, Exception e) {
                // Any failure to read or download the picture ends here, and nothing is sent to
                // the server.
                ToastHelper.showToast(ctx, "收藏失败");
            }
        });
    }

    private static void send(Context context, Map<String, Object> params) {
        RetrofitUtils.getInstance().getUserService().addCollection(TokenUtils.getAuthenHeader(), params).enqueue(new StringCallBack<Code>() {
            @Override
            public void onResponse(Call<Code> call, Response<Code> response) {
                // An HTTP error shows nothing. A successful response toasts "收藏成功" when the body's
                // code is 200, and otherwise the server's own message.
                if (response.isSuccessful()) {
                    ToastHelper.showToast(context, response.body().getCode() == 200 ? "收藏成功" : response.body().getMsg());
                }
            }
        });
    }
}
