/*
 * Shows a user's collected items in a list, drawing each row as one of three kinds chosen by the
 * item's type: 1 is text, 2 is an audio clip and 3 is a picture. getView inflates the layout for
 * that type only when no recycled view is passed in, and keeps the found child views in a
 * ViewHolder stored as the view's tag. Every later call then fills in the sender's avatar, name
 * and date plus the content for that type. Delete taps go to the registered ItemLongClickListener
 * with the row position. Forward taps open a bottom dialog, and the chosen index, the content and
 * the type code go to the registered UserForword, so both listeners must be set before the user
 * can tap.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.qlibrary.dialog.MyItemDialogListener;
import com.example.qlibrary.dialog.StyledDialog;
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

/**
 * Reads the list it was given in place, so changes made to that list by the caller show up after
 * the list view is refreshed.
 */
public class UserCollectionAdapter extends BaseAdapter {
    private Context mContext;
    private List<Collection.DataBean> mData;
    private LayoutInflater mInflate;
    /**
     * Holds the holder of the row bound most recently; the click handlers never read it, since
     * they use the tapped view or the captured item.
     */
    private ViewHolder mViewHolder;
    /**
     * Highest item type handled; getViewTypeCount adds one so that the raw type values 1 to 3 are
     * valid view-type indices.
     */
    private static final int COLLECTION_COUNT = 3;
    private ItemLongClickListener longClickListener;
    /**
     * Labels for the forward dialog; their order sets the index passed to UserForword.forword.
     */
    private List<String> list;
    UserForword userForword;
    /**
     * Rebuilt each time a picture row is bound, so it always holds the viewer made for the last
     * picture row drawn.
     */
    private ImageWatcher vImageWatcher;//查看图片



    public UserCollectionAdapter(Context context, List<Collection.DataBean> data) {
        mContext = context;
        mData = data;
        mInflate = LayoutInflater.from(mContext);
        list=new ArrayList<>();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Clears the list before adding, so calling this on every bind keeps exactly two entries:
     * index 0 is the first label and index 1 the second.
     */
    private void initData() {
        list.clear();
        list.add("转发到个人");
        list.add("转发到群组");
    }

    /**
     * 注册自定义长按监听器
     */
    public void setLongClickListener(ItemLongClickListener itemLongClickListener) {
        this.longClickListener = itemLongClickListener;
    }
    /**
     * 自定义长按事件监听
     */
    public interface ItemLongClickListener {
        void longClick(int position);
    }
    /**
     * forwordPlace is the dialog index, content is the text or the net address, and mediaType is 1
     * for text or 3 for a picture.
     */
    public interface UserForword {
        void forword(int forwordPlace,String content,int mediaType);
    }
    public void setForword(UserForword userForword){
        this.userForword=userForword;
    }
    @Override
    public int getViewTypeCount() {
        // The type is used as the view-type index with no mapping, and the list view requires
        // indices from 0 to count minus 1, so returning 4 allows types 0 to 3.
        return COLLECTION_COUNT + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the item's stored type as it is, so recycled views are only reused by rows of
        // the same kind.
        return ((Collection.DataBean)getItem(position)).getType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        Collection.DataBean dataBean = (Collection.DataBean)getItem(position);
        // Views are found only once per inflated row; a recycled view brings its holder back
        // through the tag.
        if (convertView == null) {
            switch (type) {
                case 3:
                    // Picture layout: it also has a forward icon and an image view for the
                    // collected picture.
                    mViewHolder = new ViewHolder();
                    convertView = mInflate.inflate(R.layout.item_lv_collect_type_third, parent, false);
                    mViewHolder.collect_icon_from = (HeadImageView)convertView.findViewById(R.id.collect_icon_from);
                    mViewHolder.collect_from_user = (TextView)convertView.findViewById(R.id.collect_from_user);
                    mViewHolder.forwad=(RelativeLayout)convertView.findViewById(R.id.forward);
                    mViewHolder.collect_date = (TextView)convertView.findViewById(R.id.collect_date);
                    mViewHolder.mIvPicture=(ImageView)convertView.findViewById(R.id.collect_pt_from);
                    mViewHolder.btnDelete=(Button)convertView.findViewById(R.id.btnDelete);
                    mViewHolder.turn_to_anthor=(ImageView)convertView.findViewById(R.id.turn_to_anthor);
                    break;
                case 2:
                    // Audio layout: it has a play icon and a duration label but no forward icon,
                    // so turn_to_anthor stays null here.
                    mViewHolder = new ViewHolder();

                    convertView = mInflate.inflate(R.layout.item_lv_collect_type_two, parent, false);
                    mViewHolder.collect_icon_from = (HeadImageView)convertView.findViewById(R.id.collect_icon_from);
                    mViewHolder.collect_from_user = (TextView)convertView.findViewById(R.id.collect_from_user);
                    mViewHolder.collect_date = (TextView)convertView.findViewById(R.id.collect_date);
                    mViewHolder.mMediaIv = (ImageView)convertView.findViewById(R.id.collect_img_from);
                    mViewHolder.mTime=(TextView) convertView.findViewById(R.id.media_time);
                    mViewHolder.btnDelete=(Button)convertView.findViewById(R.id.btnDelete);
                    mViewHolder.forwad=(RelativeLayout)convertView.findViewById(R.id.forward);

                    break;
                case 1:
                    // Text layout: it has a text view and a forward icon.
                    mViewHolder = new ViewHolder();
                    convertView = mInflate.inflate(R.layout.item_lv_collect_type_one, parent, false);
                    mViewHolder.collect_icon_from = (HeadImageView)convertView.findViewById(R.id.collect_icon_from);
                    mViewHolder.collect_from_user = (TextView)convertView.findViewById(R.id.collect_from_user);
                    mViewHolder.collect_date = (TextView)convertView.findViewById(R.id.collect_date);
                    mViewHolder.forwad=(RelativeLayout)convertView.findViewById(R.id.forward);
                    mViewHolder.btnDelete=(Button)convertView.findViewById(R.id.btnDelete);
                    mViewHolder.textViewContext=(TextView) convertView.findViewById(R.id.text_tv);
                    mViewHolder.turn_to_anthor=(ImageView)convertView.findViewById(R.id.turn_to_anthor);
                    break;
            }
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder)convertView.getTag();
        }
        // Looks the sender's display name up by fromId through the user info provider for each
        // bind, recycled views included.
        String name = NimUIKit.getUserInfoProvider().getUserInfo(dataBean.getFromId()).getName();
        switch (type) {
            case 3:
                mViewHolder.collect_icon_from.loadBuddyAvatar(dataBean.getFromId());
                mViewHolder.collect_from_user.setText(name);
                // createdAt is joined with an empty string so that DateUtil.time2date gets it as
                // text.
                mViewHolder.collect_date.setText(DateUtil.time2date(dataBean.getCreatedAt()+""));
                // Refills the forward labels before the dialog below can read them.
                initData();
                mViewHolder.turn_to_anthor.setOnClickListener(v -> {
                    StyledDialog.showBottomItemDialog(mContext, list, "取消", true, true, new MyItemDialogListener() {
                        @Override
                        public void onItemClick(String text, int index) {
                            // Passes the picture's net address with media type 3, so the receiver
                            // gets a URL rather than text.
                            userForword.forword(index, dataBean.getNetaddress(), 3);
                        }
                    });
                });
                Glide.with(mContext)
                        .load(dataBean.getNetaddress())
                        .into(mViewHolder.mIvPicture);
                // Casts the context to Activity, so this adapter must be built with an Activity
                // context for picture rows to bind; the loader sends Glide's bitmap events on to
                // the viewer's own image view.
                vImageWatcher =ImageWatcher.Helper.with((Activity)mContext)
                        .setTranslucentStatus(0)
                        .setErrorImageRes(R.mipmap.default_head)//错误图
                        .setLoader((context, url, imageView) -> {
                            Glide.with(context)
                                    .asBitmap()
                                    .load(url)
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap>
                                                transition) {
                                            imageView.onResourceReady(resource);
                                        }

                                        @Override
                                        public void onLoadStarted(Drawable placeholder) {
                                            imageView.onLoadStarted(placeholder);
                                        }

                                        @Override
                                        public void onLoadFailed(Drawable errorDrawable) {
                                            imageView.onLoadFailed(errorDrawable);
                                        }
                                    });
                        })
                        .create();
                mViewHolder.mIvPicture.setOnClickListener(v -> {

                    // Gives the viewer a single view and a single URL, so it opens with just this
                    // picture.
                    vImageWatcher.show((ImageView) v,Collections.singletonList((ImageView) v), Collections.singletonList(dataBean.getNetaddress()));

                });
                mViewHolder. btnDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reports the position captured at bind time; binding a recycled view sets
                        // a new listener, so the position always matches the row now shown.
                        longClickListener.longClick(position);
                    }
                });
                break;
            case 2:
                mViewHolder.collect_icon_from.loadBuddyAvatar(dataBean.getFromId());
                mViewHolder.collect_from_user.setText(name);
                mViewHolder.collect_date.setText(DateUtil.time2date(dataBean.getCreatedAt()+""));
                initData();
                // The stored value is divided by 1000 before formatting: for example 2500 becomes
                // 2.5, which DecimalUtil.hasTwo formats before the seconds label is added.
                mViewHolder.mTime.setText(DecimalUtil.hasTwo(Float.valueOf(Float.valueOf(dataBean.getSeconds())/1000F))+"秒");
                MediaPlayerUtil mediaPlayer=MediaPlayerUtil.getMediaPlayer();
                // Resets a recycled row to the still frame, since the view may have been left
                // showing the animation list by an earlier row.
                mViewHolder.mMediaIv.setBackgroundResource(R.drawable.audio_animation_left_3);
                mViewHolder.mMediaIv.setOnClickListener(v -> {
                    // Replaces the background with the animation list and casts it, so that
                    // resource must be an AnimationDrawable.
                    v.setBackgroundResource(R.drawable.audio_animation_list_left);
                        AnimationDrawable frameAnim = (AnimationDrawable) v.getBackground();
                        // Acts as a toggle: a running animation is stopped, the still frame comes
                        // back and playback stops; otherwise the animation starts and the clip
                        // plays.
                        if (frameAnim.isRunning()) {
                            frameAnim.stop();
                            v.setBackgroundResource(R.drawable.audio_animation_left_3);
                            mediaPlayer.stopPlay();
                        } else {
                            frameAnim.start();
                            // The completion callback stops the animation and puts the still frame
                            // back when playback ends by itself.
                            mediaPlayer.player(dataBean.getNetaddress(), () -> {
                                frameAnim.stop();
                                v.setBackgroundResource(R.drawable.audio_animation_left_3);
                            });
                        }
                });
                mViewHolder. btnDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        longClickListener.longClick(position);
                    }
                });
                break;
            case 1:
                mViewHolder.collect_icon_from.loadBuddyAvatar(dataBean.getFromId());
                mViewHolder.collect_from_user.setText(name);
                mViewHolder.collect_date.setText(DateUtil.time2date(dataBean.getCreatedAt()+""));
                initData();
                mViewHolder.turn_to_anthor.setOnClickListener(v -> {
                    StyledDialog.showBottomItemDialog(mContext, list, "取消", true, true, new MyItemDialogListener() {
                        @Override
                        public void onItemClick(String text, int index) {
                            // Forwards the collected text with media type 1.
                            userForword.forword(index,dataBean.getText(),1);

                        }
                    });
                });

                mViewHolder.textViewContext.setText((dataBean.getText()));
                mViewHolder. btnDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        longClickListener.longClick(position);
                    }
                });
                break;
        }
       return convertView;
    }
    /**
     * Only the fields found for a row's type are set; the others stay null, so each binding case
     * may touch only the fields of its own layout.
     */
    private static class ViewHolder {
       private  HeadImageView collect_icon_from;
        private TextView collect_from_user,textViewContext,collect_date,mTime;
        private ImageView mIvPicture,turn_to_anthor,mMediaIv;
        private Button btnDelete;
        private RelativeLayout forwad;
    }
}
