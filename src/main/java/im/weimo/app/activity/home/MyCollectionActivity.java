/*
 * Shows the user's collected items fetched from the server and lets one be forwarded into the chat
 * that opened this screen. start packs the target account or team id and the session type into the
 * Intent; init reads them back through parseIntent and then calls getData, whose result updateUi
 * shows either in the ListView or as the empty view. The adapter calls back into forword. Text is
 * sent at once, while an image URL is first downloaded in the background, written to the cache
 * directory and sent as an image message. Each completed send is also handed to
 * MessageListPanelHelper and closes the screen through the swipe-back helper.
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
import im.weimo.app.adapter.CollectionAdapter;
import im.weimo.app.business.session.helper.MessageListPanelHelper;
import im.weimo.app.entity.Collection;
import im.weimo.app.retrofit.RetrofitUtils;
import im.weimo.app.retrofit.StringCallBack;
import im.weimo.app.utils.TokenUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Description: 我的收藏
 */
public class MyCollectionActivity extends BaseActivity implements CollectionAdapter.Forword {

    @BindView(R.id.collect_list)
    ListView collectList;
    @BindView(R.id.empty_collect)
    RelativeLayout ll_empty;
    /**
     * Intent extra keys shared by start and parseIntent: start fills GROUP_ID only for team
     * sessions and SINGLE_ID for every other session.
     */
    public static final String GROUP_ID = "groupId";
    public static final String SINGLE_ID = "singleId";
    public static final String SESSION_TYPE = "session_type";
    /**
     * Target ids and session type are set once in parseIntent and read later by forword to address
     * the message. getStringExtra yields null for a missing key, so whichever id start did not put
     * becomes null.
     */
    private String groupId = "";
    private String accountId = "";
    private SessionTypeEnum sessionType;

    private CollectionAdapter adapter;

    /**
     * Any session type other than Team is recorded as P2P, with the id under SINGLE_ID, so forword
     * only ever sees these two types. The caller's requestCode lets it receive the RESULT_OK that
     * forword sets after a team text.
     */
    public static void start(Activity activity, SessionTypeEnum sessionTypeEnum, String messageTo, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, MyCollectionActivity.class);

        if (sessionTypeEnum == SessionTypeEnum.Team) {
            intent.putExtra(GROUP_ID, messageTo);
            intent.putExtra(SESSION_TYPE, SessionTypeEnum.Team);
        } else {
            intent.putExtra(SINGLE_ID, messageTo);
            intent.putExtra(SESSION_TYPE, SessionTypeEnum.P2P);
        }

        activity.startActivityForResult(intent, requestCode);
        BGASwipeBackHelper.executeForwardAnim(activity); //左滑进入动画

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_collection;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // parseIntent must run before any forword call, because forword only sends when
        // sessionType is P2P or Team; with no intent, the type stays null and taps send nothing.
        if (getIntent() != null) {
            parseIntent(getIntent());
        }
        getData();
    }

    private void parseIntent(Intent intent) {
        groupId = intent.getStringExtra(GROUP_ID);
        accountId = intent.getStringExtra(SINGLE_ID);
        sessionType = (SessionTypeEnum) intent.getSerializableExtra(SESSION_TYPE);

    }

    private void getData() {

        // Requests the collection list with the stored auth header. The callback runs after the
        // response arrives, so the list stays blank until then.
        Call<Collection> call = RetrofitUtils.getInstance().getUserService().collectionList(
                TokenUtils.getAuthenHeader(), "");

        call.enqueue(new StringCallBack<Collection>() {
            @Override
            public void onResponse(Call<Collection> call, Response<Collection> response) {

                // Only HTTP-successful responses are handled. The body's own code must then be 200
                // for the list to be shown; otherwise its message appears as a warning. An
                // unsuccessful HTTP response does nothing here.
                if (response.isSuccessful()) {
                    if (response.body().getCode() == 200) {
                        updateUi(response.body().getData());
                    } else {
                        ToastUtil.warn(response.body().getMsg());
                    }
                }
            }

        });
    }

    private void updateUi(List<Collection.DataBean> data) {
        // An empty list swaps the ListView for the empty layout. A non-empty list builds a new
        // adapter on each call and registers this activity as its forward listener, so taps on
        // items reach forword.
        if (data.isEmpty()) {
            collectList.setVisibility(View.GONE);
            ll_empty.setVisibility(View.VISIBLE);
        } else {
            collectList.setVisibility(View.VISIBLE);
            ll_empty.setVisibility(View.GONE);
            adapter = new CollectionAdapter(mActivity, data);
            adapter.setForword(this);
            collectList.setAdapter(adapter);
        }
    }


    /**
     * Leaves through the swipe-back helper, as every send path in forword also does.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        mSwipeBackHelper.backward();
    }

    /**
     * Called by the adapter with an item's content and kind. Type 1 treats text as message text
     * and type 3 treats it as an image URL; any other type, or a session type other than P2P and
     * Team, does nothing.
     */
    @Override
    public void forword(final String text, int type) {

        if (type == 1) {
            //文本

            if (sessionType == SessionTypeEnum.P2P) {
                Log.d("MyCollect", " P2P text" + text);
                IMMessage textMessage = MessageBuilder.createTextMessage(accountId, SessionTypeEnum.P2P, text);
                NIMClient.getService(MsgService.class).sendMessage(textMessage, false);
                // The sent message is also pushed to MessageListPanelHelper so the open chat can
                // list it; the screen then closes without setting a result.
                MessageListPanelHelper.getInstance().notifyAddMessage(textMessage);
                mSwipeBackHelper.backward();
            } else if (sessionType == SessionTypeEnum.Team) {
                Log.d("MyCollect", " Group text" + text);
                IMMessage textMessage = MessageBuilder.createTextMessage(groupId, SessionTypeEnum.Team, text);
                NIMClient.getService(MsgService.class).sendMessage(textMessage, false);
                // Only the team text path sets RESULT_OK before closing, so the caller's
                // onActivityResult gets OK here and the default result on the other paths.
                setResult(RESULT_OK, new Intent());
                MessageListPanelHelper.getInstance().notifyAddMessage(textMessage);
                mSwipeBackHelper.backward();
            }

        } else if (type == 3) {
            //图片
            if (sessionType == SessionTypeEnum.P2P) {
                Log.d("MyCollect", "text  P2P \n" + text);
                // The download and decoding run in the background; onSuccess saves the picture to the
                // fixed P2P path and sends it. onError ignores failures.
                Tasks.<Bitmap>executeInBackground(this, new BackgroundWork<Bitmap>() {
                    @Override
                    public Bitmap doInBackground() throws Exception {

                        // text is the image URL here; a malformed URL or a connection failure
                        // throws and ends in onError instead of onSuccess.
                        URL url = new URL(text);

                        // 打开连接
                        HttpURLConnection conn = (HttpURLConnection) url
                                .openConnection();

                        conn.setRequestMethod("GET");
                        //设置超时拨时间
                        conn.setConnectTimeout(5 * 1000);
                        // Both the connect and the read waits are capped at 5 * 1000 = 5000 ms, so
                        // a stalled server fails after about that long at each stage.
                        conn.setReadTimeout(5 * 1000);
                        BufferedInputStream bufferedInputStream = new BufferedInputStream(conn.getInputStream());
                        // BitmapFactory.decodeStream returns null when the bytes are not a
                        // decodable image, and that null is what onSuccess then receives.
                        Bitmap bitmap = BitmapFactory.decodeStream(bufferedInputStream);
                        bufferedInputStream.close();
                        conn.disconnect();

                        return bitmap;
                    }
                }, new Completion<Bitmap>() {
                    @Override
                    public void onSuccess(Context context, Bitmap result) {
                        Log.d("MyCollect", "result  P2P \n" + result);
                        // Every P2P image overwrites the same cache file, collection_p2p.jpg. The
                        // team path uses collection_team.jpg, so the two kinds never overwrite
                        // each other.
                        File file = new File(getCacheDir(), "collection_p2p.jpg");
                        ImageUtils.saveBitmap(result, file.getPath());
                        // sessionType is P2P on this path, so accountId addresses the message; the
                        // file's own name is passed as the display name.
                        IMMessage message = MessageBuilder.createImageMessage(accountId, sessionType, file, file.getName());
                        // 发送消息。如果需要关心发送结果，可设置回调函数。发送完成时，会收到回调。如果失败，会有具体的错误码。
                        NIMClient.getService(MsgService.class).sendMessage(message, false);
                        MessageListPanelHelper.getInstance().notifyAddMessage(message);
                        mSwipeBackHelper.backward();
                    }

                    @Override
                    public void onError(Context context, Exception e) {

                    }
                });
            } else if (sessionType == SessionTypeEnum.Team) {
                Log.d("MyCollect", "text Team \n" + text);
                // Same download as in the P2P branch; only the cache file name and the groupId
                // target differ.
                Tasks.<Bitmap>executeInBackground(this, new BackgroundWork<Bitmap>() {
                    @Override
                    public Bitmap doInBackground() throws Exception {

                        URL url = new URL(text);

                        // 打开连接
                        HttpURLConnection conn = (HttpURLConnection) url
                                .openConnection();

                        conn.setRequestMethod("GET");
                        //设置超时拨时间
                        conn.setConnectTimeout(5 * 1000);
                        conn.setReadTimeout(5 * 1000);
                        BufferedInputStream bufferedInputStream = new BufferedInputStream(conn.getInputStream());
                        Bitmap bitmap = BitmapFactory.decodeStream(bufferedInputStream);
                        bufferedInputStream.close();
                        conn.disconnect();

                        return bitmap;
                    }
                }, new Completion<Bitmap>() {
                    @Override
                    public void onSuccess(Context context, Bitmap result) {
                        Log.d("MyCollect", "result  P2P \n" + result);
                        File file = new File(getCacheDir(), "collection_team.jpg");
                        ImageUtils.saveBitmap(result, file.getPath());
                        IMMessage message = MessageBuilder.createImageMessage(groupId, sessionType, file, file.getName());
                        // 发送消息。如果需要关心发送结果，可设置回调函数。发送完成时，会收到回调。如果失败，会有具体的错误码。
                        NIMClient.getService(MsgService.class).sendMessage(message, false);
                        MessageListPanelHelper.getInstance().notifyAddMessage(message);
                        // Unlike the team text path, no result is set before closing.
                        mSwipeBackHelper.backward();
                    }

                    @Override
                    public void onError(Context context, Exception e) {

                    }
                });
            }

        }


    }
}
