/*
 * Binds a list of collected items into a ListView, picking one of three row layouts from each
 * item's type value: 1 for text, 2 for a voice clip and 3 for a picture. On first use of a row
 * view, getView inflates the layout and tags a ViewHolder onto it; on reuse it reads that holder
 * back from the tag. It then fills the sender avatar, name and date that all three layouts share,
 * followed by the type-specific part. Text and picture rows pass their content to the Forword
 * callback, so setForword must be called before a forward button is tapped. Voice rows play
 * through the shared MediaPlayerUtil, and picture rows open a full-screen viewer.
 */
package im.weimo.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.qlibrary.image.ImageWatcher;
import com.example.qlibrary.utils.DateUtil;
import com.example.qlibrary.utils.DecimalUtil;
import com.example.qlibrary.utils.MediaPlayerUtil;

import im.weimo.app.R;
import im.weimo.app.api.NimUIKit;
import im.weimo.app.common.ui.imageview.HeadImageView;
import im.weimo.app.entity.Collection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CollectionAdapter extends BaseAdapter {
    /**
     * getCount reports 0 for a null list, so the ListView never asks getItem for a row in that
     * case.
     */
    private List<Collection.DataBean> mData;
    private Context mContext;
    private LayoutInflater mInflate;
    /**
     * Reassigned on every getView call to the holder of the row being bound, so it is only
     * meaningful inside that call.
     */
    private ViewHolder mViewHolder;
    /**
     * Stays null until setForword is called; both forward click handlers dereference it.
     */
    private Forword forword;
    private List<String> list;
    /**
     * Rebuilt on every picture-row bind; the preview click handlers read this field when clicked,
     * so they use the watcher from the most recent bind.
     */
    private ImageWatcher vImageWatcher;

    private static final int COLLECTION_COUNT = 3;


    public CollectionAdapter(Context mContext, List<Collection.DataBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
        mInflate = LayoutInflater.from(this.mContext);
        list = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // 类型值为 1..3，需要 COLLECTION_COUNT + 1 个类型位
        return COLLECTION_COUNT + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // 1 = 文本, 2 = 语音, 3 = 图片
        return ((Collection.DataBean) getItem(position)).getType();
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // The type must be 1, 2 or 3: for a fresh row with any other value no layout is inflated.
        int type = getItemViewType(position);
        final Collection.DataBean data = (Collection.DataBean) getItem(position);
        if (view == null) {
            switch (type) {
                case 1:
                    mViewHolder = new CollectionAdapter.ViewHolder();
                    view = mInflate.inflate(R.layout.item_lv_collect_type_one_new, viewGroup, false);
                    mViewHolder.collect_icon_from = view.findViewById(R.id.collect_icon_from);
                    mViewHolder.collect_from_user = view.findViewById(R.id.collect_from_user);
                    mViewHolder.collect_date = view.findViewById(R.id.collect_date);
                    mViewHolder.forwad = view.findViewById(R.id.forward);
                    mViewHolder.textViewContext = view.findViewById(R.id.text_tv);
                    break;
                case 2:
                    mViewHolder = new CollectionAdapter.ViewHolder();
                    view = mInflate.inflate(R.layout.item_lv_collect_type_two_new, viewGroup, false);
                    mViewHolder.collect_icon_from = view.findViewById(R.id.collect_icon_from);
                    mViewHolder.collect_from_user = view.findViewById(R.id.collect_from_user);
                    mViewHolder.collect_date = view.findViewById(R.id.collect_date);
                    mViewHolder.mMediaIv = view.findViewById(R.id.collect_img_from);
                    mViewHolder.mTime = view.findViewById(R.id.media_time);
                    mViewHolder.forwad = view.findViewById(R.id.forward);
                    break;
                case 3:
                    mViewHolder = new CollectionAdapter.ViewHolder();
                    view = mInflate.inflate(R.layout.item_lv_collect_type_third_new, viewGroup, false);
                    mViewHolder.collect_icon_from = view.findViewById(R.id.collect_icon_from);
                    mViewHolder.collect_from_user = view.findViewById(R.id.collect_from_user);
                    mViewHolder.forwad = view.findViewById(R.id.forward);
                    mViewHolder.collect_date = view.findViewById(R.id.collect_date);
                    mViewHolder.mIvPicture = view.findViewById(R.id.collect_pt_from);
                    break;
            }
            view.setTag(mViewHolder);
        } else {
            // The ListView only hands back a convert view created for the same view type, so the
            // tagged holder has the fields this type needs.
            mViewHolder = (CollectionAdapter.ViewHolder) view.getTag();
        }
        // This needs the provider to return info for every sender id, because the result is
        // dereferenced with no null check.
        String name = NimUIKit.getUserInfoProvider().getUserInfo(data.getFromId()).getName();
        switch (type) {
            case 1:
                mViewHolder.collect_icon_from.loadBuddyAvatar(data.getFromId());
                mViewHolder.collect_from_user.setText(name);
                // The numeric creation time is turned into a string by concatenation before
                // DateUtil formats it.
                mViewHolder.collect_date.setText(DateUtil.time2date("" + data.getCreatedAt()));
                mViewHolder.textViewContext.setText(data.getText());
                mViewHolder.forwad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Text rows forward the text itself with request code
                        // REQUEST_CODE_FORWARD_PERSON (1).
                        forword.forword(data.getText(), REQUEST_CODE_FORWARD_PERSON);
                    }
                });
                break;
            case 2:
                mViewHolder.collect_icon_from.loadBuddyAvatar(data.getFromId());
                mViewHolder.collect_from_user.setText(name);
                mViewHolder.collect_date.setText(DateUtil.time2date("" + data.getCreatedAt()));
                // The stored value is divided by 1000 before formatting, so 4530 becomes 4.53 and
                // is shown with a 秒 suffix.
                mViewHolder.mTime.setText(DecimalUtil.hasTwo(Float.valueOf(Float.valueOf(data.getSeconds()) / (float) 1000)) + "秒");
                //播放音频
                MediaPlayerUtil mediaPlayer = MediaPlayerUtil.getMediaPlayer();
                // Resets the icon to its idle frame on every bind, so a recycled row doesn't keep
                // another item's animation frame.
                mViewHolder.mMediaIv.setBackgroundResource(R.drawable.audio_animation_left_3);
                mViewHolder.mMediaIv.setOnClickListener(v -> {
                    // The click first switches the background to the animation list. If that
                    // animation is running, it stops, the idle frame is restored and playback
                    // stops. Otherwise the animation starts and playback begins, and the
                    // completion callback restores the idle frame.
                    v.setBackgroundResource(R.drawable.audio_animation_list_left);
                    AnimationDrawable animation = (AnimationDrawable) v.getBackground();
                    if (animation.isRunning()) {
                        animation.stop();
                        v.setBackgroundResource(R.drawable.audio_animation_left_3);
                        mediaPlayer.stopPlay();
                    } else {
                        animation.start();
                        mediaPlayer.player(data.getNetaddress(), () -> {
                            animation.stop();
                            v.setBackgroundResource(R.drawable.audio_animation_left_3);
                        });
                    }
                });
                break;
            case 3:
                mViewHolder.collect_icon_from.loadBuddyAvatar(data.getFromId());
                mViewHolder.collect_from_user.setText(name);
                mViewHolder.collect_date.setText(DateUtil.time2date("" + data.getCreatedAt()));
                // Loads the thumbnail from the item's network address straight into the row's
                // ImageView.
                Glide.with(mContext).load(data.getNetaddress()).into(mViewHolder.mIvPicture);
                // Bridges Glide's bitmap target events (ready, started, failed) one-to-one onto
                // the ImageWatcher loader callback.
                ImageWatcher.Loader dLoader = (context, url, callback) -> {
                    Glide.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            callback.onResourceReady(resource);
                        }

                        @Override
                        public void onLoadStarted(@Nullable Drawable placeholder) {
                            callback.onLoadStarted(placeholder);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            callback.onLoadFailed(errorDrawable);
                        }
                    });
                };
                // The cast requires the Context passed to the constructor to be an Activity; any
                // other Context throws ClassCastException on the first picture row.
                vImageWatcher = ImageWatcher.Helper.with((Activity) mContext)
                        .setTranslucentStatus(0)  // 传入透明状态栏的高度
                        .setErrorImageRes(R.mipmap.default_head)  // 传入错误图片的资源
                        .setLoader(dLoader)
                        .create();
                // 点击图片预览大图
                mViewHolder.mIvPicture.setOnClickListener(v -> {
                    ImageView imageView = (ImageView) v;
                    // The viewer gets one-element lists: the tapped view and its own URL.
                    vImageWatcher.show(imageView, Collections.singletonList(imageView),
                            Collections.singletonList(data.getNetaddress()));
                });
                mViewHolder.forwad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Picture rows forward the image address with the literal request code 3.
                        forword.forword(data.getNetaddress(), 3);

                    }
                });
                break;
        }
        return view;
    }

    /**
     * Receives the content to forward (text or image address) and a request code that tells the
     * caller which kind it is.
     */
    public interface Forword {
        void forword(String title, int requestcode);
    }

    private final static int REQUEST_CODE_FORWARD_PERSON = 1;
    private final static int REQUEST_CODE_FORWARD_TEAM = 2;

    public void setForword(Forword forword) {
        this.forword = forword;
    }

    /**
     * Which fields are set depends on the row type; fields the type's layout doesn't use stay
     * null.
     */
    private static class ViewHolder {
        private HeadImageView collect_icon_from;
        private TextView collect_from_user;
        private RelativeLayout forwad;
        private TextView collect_date;
        private ImageView mIvPicture, mMediaIv;
        private TextView textViewContext;
        private TextView mTime;
    }
}
