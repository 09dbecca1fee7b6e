/*
 * Shows the user's saved collection items fetched from the server, lets a long press delete one,
 * and forwards an item's text or image to a chosen contact or team. getData requests the list when
 * init runs, and updateUi shows either the list or an empty placeholder. Forwarding takes two
 * steps: forword stores the content and media type in fields and opens a contact selector, then
 * onActivityResult reads those fields, keyed by request code, to build and send a message through
 * the NIM message service. Images are downloaded on a background task, saved to a cache file and
 * sent as an image message.
 */
package im.weimo.app.activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.dl.common.base.BaseActivity;
import com.dl.common.utils.ToastUtil;
import com.example.qlibrary.job.BackgroundWork;
import com.example.qlibrary.job.Completion;
import com.example.qlibrary.job.Tasks;
import com.example.qlibrary.utils.ImageUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import im.weimo.app.R;
import im.weimo.app.adapter.UserCollectionAdapter;
import im.weimo.app.api.NimUIKit;
import im.weimo.app.business.contact.selector.activity.ContactSelectActivity;
import im.weimo.app.business.session.helper.MessageListPanelHelper;
import im.weimo.app.common.CommonUtil;
import im.weimo.app.common.ToastHelper;
import im.weimo.app.entity.Code;
import im.weimo.app.entity.Collection;
import im.weimo.app.retrofit.RetrofitUtils;
import im.weimo.app.retrofit.StringCallBack;
import im.weimo.app.utils.TokenUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class UserCollectionActivity extends BaseActivity implements UserCollectionAdapter.UserForword {
    @BindView(R.id.collect_list)
    ListView collectList;
    @BindView(R.id.empty_collect)
    RelativeLayout ll_empty;
    /**
     * Created anew each time updateUi gets a non-empty list; the delete callback notifies it after
     * removing an item.
     */
    UserCollectionAdapter adapter;
    /**
     * Request codes passed to the contact selector; onActivityResult matches them to choose a P2P
     * or a Team session.
     */
    private static final int REQUEST_CODE_FORWARD_PERSON = 1;
    private static final int REQUEST_CODE_FORWARD_TEAM = 2;
    /**
     * Set by forword before the selector opens and read when its result returns; holds the message
     * text, or for images the URL to download.
     */
    private String forwordString;
    /**
     * Media type reported by the adapter; when the result arrives only 1 and 3 are handled, so any
     * other value sends nothing.
     */
    private int forwordType;

    /**
     * Starts this screen from the given activity, then plays the swipe-back helper's forward
     * transition.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, UserCollectionActivity.class);
        activity.startActivity(intent);
        BGASwipeBackHelper.executeForwardAnim(activity);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // In the shown code the list is loaded only here; afterward it changes only through local
        // removal on delete.
        getData();
    }

    private void getData() {
        Call<Collection> call = RetrofitUtils.getInstance().getUserService().collectionList(TokenUtils.getAuthenHeader(), "");
        call.enqueue(new StringCallBack<Collection>() {
            @Override
            public void onResponse(Call<Collection> call, Response<Collection> response) {
                // A non-2xx HTTP response is ignored without any message. A 2xx body with code 200
                // fills the list, and any other code shows the server's msg as a warning.
                if (response.isSuccessful()) {
                    if ((response.body().getCode() == 200)) {
                        updateUi(response.body().getData());
                    } else {
                        ToastUtil.warn(response.body().getMsg());
                    }
                }
            }
        });
    }

    private void updateUi(List<Collection.DataBean> data) {
        // An empty list hides the ListView and shows the placeholder instead, and no adapter is
        // set in that case.
        if (data.isEmpty()) {
            collectList.setVisibility(View.GONE);
            ll_empty.setVisibility(View.VISIBLE);
        } else {
            collectList.setVisibility(View.VISIBLE);
            ll_empty.setVisibility(View.GONE);
            adapter = new UserCollectionAdapter(mActivity, data);
            adapter.setLongClickListener(new UserCollectionAdapter.ItemLongClickListener() {
                @Override
                public void longClick(int position) {
                    // The item at position when tapped is the one deleted on the server and later
                    // removed from data, even if an earlier removal has moved it.
                    Collection.DataBean item = data.get(position);
                    // The server deletes the item first; the row stays visible until the server
                    // answers with code 200.
                    Call<Code> delete = RetrofitUtils.getInstance().getUserService().delCollection(TokenUtils.getAuthenHeader(), item.get_id());
                    delete.enqueue(new StringCallBack<Code>() {
                        @Override
                        public void onResponse(Call<Code> call, Response<Code> response) {
                            if (response.isSuccessful()) {
                                if (response.body().getCode() == 200) {
                                    ToastHelper.showToast(UserCollectionActivity.this, "删除成功");
                                    data.remove(item);
                                    // The delete removes the item from this same data list before
                                    // the adapter is told to redraw.
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    });
                }
            });
            // The adapter sends forward requests back to this activity through its forword method.
            adapter.setForword(this);
            collectList.setAdapter(adapter);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_user_collection;
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // Closes the screen through the swipe-back helper rather than calling finish directly.
        mSwipeBackHelper.backward();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled selection ends here and nothing is sent.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // The selector returns the chosen ids under RESULT_DATA. maxSelectNum is 1, so only the
        // first entry is used as the session id.
        ArrayList<String> selected = data.getStringArrayListExtra("RESULT_DATA");

        if (CommonUtil.isEmpty(selected)) {
            return;
        }

        // forwordType: 1 = text, 3 = image
        if (requestCode == REQUEST_CODE_FORWARD_PERSON) {
            if (forwordType == 1) {
                IMMessage message = MessageBuilder.createTextMessage(selected.get(0), SessionTypeEnum.P2P, forwordString);
                NIMClient.getService(MsgService.class).sendMessage(message, false);
                // Reports the sent message to the message list panel helper so it can add the
                // message.
                MessageListPanelHelper.getInstance().notifyAddMessage(message);
                ToastHelper.showToast(this, "转发成功");
            } else if (forwordType == 3) {
                Log.d("MyCollect", "text  P2P " + "\n" + forwordString);
                // The image is fetched over HTTP on a background task, and the Completion then
                // saves and sends the decoded bitmap.
                Tasks.executeInBackground(this, new BackgroundWork<Bitmap>() {
                    @Override
                    public Bitmap doInBackground() throws Exception {
                        // Here forwordString holds the image URL; a malformed URL throws
                        // MalformedURLException out of doInBackground.
                        URL url = new URL(forwordString);
                        //2 打开连接
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        //3 设置请求方式
                        conn.setRequestMethod("GET");
                        //4 设置超时时间
                        conn.setConnectTimeout(5000);
                        // Connect and read are each limited to 5000 ms, so a stalled server fails
                        // the download instead of blocking the task.
                        conn.setReadTimeout(5000);
                        //5  拿到数据输入流
                        InputStream is = new BufferedInputStream(conn.getInputStream());
                        // decodeStream returns null if the downloaded bytes are not a decodable
                        // image.
                        Bitmap bitmap = BitmapFactory.decodeStream(is);
                        //6  关闭连接
                        conn.disconnect();
                        //7  关闭输入流
                        is.close();
                        return bitmap;
                    }
                }, new Completion<Bitmap>() {

                    @Override
                    public void onSuccess(Context context, Bitmap bitmap) {
                        Log.d("MyCollect", "result  P2P " + "\n" + bitmap);
                        //创建文件
                        File file = new File(getCacheDir(), "collection_p2p.jpg");
                        ImageUtils.saveBitmap(bitmap, file.getPath());
                        // Builds the message only after saveBitmap has written the file. Every P2P
                        // image forward reuses collection_p2p.jpg, so the file holds the latest
                        // download.
                        IMMessage imMessage = MessageBuilder.createImageMessage(selected.get(0), SessionTypeEnum.P2P, file, file.getName());
                        NIMClient.getService(MsgService.class).sendMessage(imMessage, false);
                        MessageListPanelHelper.getInstance().notifyAddMessage(imMessage);
                        // Uses the context passed to the completion for the toast.
                        ToastHelper.showToast(context, "转发成功");
                    }

                    @Override
                    public void onError(Context context, Exception e) {

                    }
                });
            }
        } else if (requestCode == REQUEST_CODE_FORWARD_TEAM) {
            // Same text path as the P2P branch, but the selected id is sent as a Team session.
            if (forwordType == 1) {
                IMMessage message = MessageBuilder.createTextMessage(selected.get(0), SessionTypeEnum.Team, forwordString);
                NIMClient.getService(MsgService.class).sendMessage(message, false);
                MessageListPanelHelper.getInstance().notifyAddMessage(message);
                ToastHelper.showToast(this, "转发成功");
            } else if (forwordType == 3) {
                Log.d("MyCollect", "text  P2P " + "\n" + forwordString);
                Tasks.executeInBackground(this, new BackgroundWork<Bitmap>() {
                    @Override
                    public Bitmap doInBackground() throws Exception {
                        // Same download steps as the P2P branch; only the file name and session
                        // type differ afterward.
                        URL url = new URL(forwordString);
                        //2 打开连接
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        //3 设置请求方式
                        conn.setRequestMethod("GET");
                        //4 设置超时时间
                        conn.setConnectTimeout(5000);
                        conn.setReadTimeout(5000);
                        //5  拿到数据输入流
                        InputStream is = new BufferedInputStream(conn.getInputStream());
                        Bitmap bitmap = BitmapFactory.decodeStream(is);
                        //6  关闭连接
                        conn.disconnect();
                        //7  关闭输入流
                        is.close();
                        return bitmap;
                    }
                }, new Completion<Bitmap>() {

                    @Override
                    public void onSuccess(Context context, Bitmap bitmap) {
                        Log.d("MyCollect", "result  P2P " + "\n" + bitmap);
                        // The team branch writes a different file from the P2P branch, so the two
                        // never share a path.
                        //创建文件
                        File file = new File(getCacheDir(), "collection_team.jpg");
                        ImageUtils.saveBitmap(bitmap, file.getPath());
                        // Sends the image to the first selected team id as a Team session message.
                        IMMessage imMessage = MessageBuilder.createImageMessage(selected.get(0), SessionTypeEnum.Team, file, file.getName());
                        NIMClient.getService(MsgService.class).sendMessage(imMessage, false);
                        MessageListPanelHelper.getInstance().notifyAddMessage(imMessage);
                        ToastHelper.showToast(context, "转发成功");
                    }

                    @Override
                    public void onError(Context context, Exception e) {

                    }
                });
            }
        }
    }

    @Override
    public void forword(int forwordPlace, String content, int mediaType) {
        // Stored before the selector opens, because the choice comes back later in
        // onActivityResult, which reads these two fields.
        forwordString = content;
        forwordType = mediaType;
        // A forwordPlace of 0 picks one buddy and 1 picks one team; any other value stores the
        // content but opens no selector.
        if (forwordPlace == 0) {
            ContactSelectActivity.Option option = new ContactSelectActivity.Option();
            option.title = "选择转发的人";
            option.type = ContactSelectActivity.ContactSelectType.BUDDY;
            option.multi = false;
            // A single selection capped at one, so the result list holds at most one id and only
            // index 0 is read.
            option.maxSelectNum = 1;
            NimUIKit.startContactSelector(this, option, REQUEST_CODE_FORWARD_PERSON);
        } else if (forwordPlace == 1) {
            ContactSelectActivity.Option option = new ContactSelectActivity.Option();
            option.title = "选择转发的群";
            option.type = ContactSelectActivity.ContactSelectType.TEAM;
            option.multi = false;
            option.maxSelectNum = 1;
            // The TEAM request code makes onActivityResult send the message as a Team session.
            NimUIKit.startContactSelector(this, option, REQUEST_CODE_FORWARD_TEAM);
        }
    }
}
