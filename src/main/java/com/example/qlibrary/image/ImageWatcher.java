/*
 * Full-screen picture viewer that an activity hosts over its content. Helper collects the status
 * bar height, error image, loader and long-press listener, and create builds the hidden black
 * overlay and adds it to the activity's content frame. show installs a fresh PagerAdapter over the
 * URLs, jumps to the page of the tapped thumbnail and makes the overlay visible. Each page starts
 * with the matching thumbnail's drawable and changes as the Loader reports progress through
 * LoadCallback; the Loader passed in decides how images are fetched.
 */
package com.example.qlibrary.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * Full-screen picture viewer laid over an activity: one page per URL, pictures fetched through
 * the Loader, a tap closes it, a long press hands the picture to the listener.
 */
public class ImageWatcher extends FrameLayout {
    /**
     * The only child, filling the overlay below any top padding.
     */
    private final ViewPager pager;
    /**
     * Resource shown when a load fails; 0 means the drawable passed by the loader is used instead.
     */
    private int errorRes;
    private Loader loader;
    private OnPictureLongPressListener longPressListener;

    public interface Loader {
        void load(Context context, String url, LoadCallback callback);
    }

    public interface LoadCallback {
        void onResourceReady(Bitmap bitmap);

        void onLoadStarted(Drawable placeholder);

        void onLoadFailed(Drawable errorDrawable);
    }

    public interface OnPictureLongPressListener {
        void onPictureLongPress(ImageView view, String url, int position);
    }

    /**
     * Private: instances come only from Helper.create, which sets the fields and attaches the
     * view.
     */
    private ImageWatcher(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        setVisibility(GONE);
        // A clickable view consumes touches, so taps on the black background don't reach the views
        // beneath.
        setClickable(true);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * group and urls are matched by index, and urls sets the page count. The method returns true
     * in every case.
     */
    public boolean show(ImageView clicked, List<ImageView> group, List<String> urls) {
        // A new adapter on each call, so the pages are rebuilt for the new URLs.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(getContext());
                // The thumbnail's current drawable shows until the loader delivers; pages past the
                // end of group start empty.
                if (position < group.size()) image.setImageDrawable(group.get(position).getDrawable());
                // Hides the overlay but keeps it attached, so a later show reuses it.
                image.setOnClickListener(v -> setVisibility(GONE));
                image.setOnLongClickListener(v -> {
                    if (longPressListener != null) longPressListener.onPictureLongPress(image, urls.get(position), position);
                    // Returning true consumes the long press, so the tap listener does not also
                    // close the viewer.
                    return true;
                });
                container.addView(image);
                // The callbacks capture this page's ImageView, so each result updates only its own
                // page.
                loader.load(getContext(), urls.get(position), new LoadCallback() {
                    @Override
                    public void onResourceReady(Bitmap bitmap) {
                        image.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        // A null placeholder keeps the thumbnail drawable.
                        if (placeholder != null) image.setImageDrawable(placeholder);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // A configured errorRes takes precedence over the loader's error drawable.
                        if (errorRes != 0) image.setImageResource(errorRes);
                        else image.setImageDrawable(errorDrawable);
                    }
                });
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes pages the pager releases as it moves away from them.
                container.removeView((View) object);
            }
        });
        // indexOf gives -1 when the tapped view is not in group, and max turns that into the first
        // page.
        pager.setCurrentItem(Math.max(0, group.indexOf(clicked)));
        setVisibility(VISIBLE);
        // Moves the overlay to the top of its parent's drawing order, above siblings added after
        // create.
        bringToFront();
        return true;
    }

    public static class Helper {
        private final Activity activity;
        /**
         * Left at 0, these mean no top padding and no error resource.
         */
        private int statusBarHeight, errorRes;
        private Loader loader;
        private OnPictureLongPressListener longPressListener;

        private Helper(Activity activity) {
            this.activity = activity;
        }

        public static Helper with(Activity activity) {
            return new Helper(activity);
        }

        /** Height the viewer leaves free at the top for a see-through status bar. */
        public Helper setTranslucentStatus(int statusBarHeight) {
            this.statusBarHeight = statusBarHeight;
            return this;
        }

        public Helper setErrorImageRes(int resId) {
            errorRes = resId;
            return this;
        }

        public Helper setOnPictureLongPressListener(OnPictureLongPressListener listener) {
            longPressListener = listener;
            return this;
        }

        public Helper setLoader(Loader loader) {
            this.loader = loader;
            return this;
        }

        public ImageWatcher create() {
            ImageWatcher w = new ImageWatcher(activity);
            w.errorRes = errorRes;
            w.loader = loader;
            w.longPressListener = longPressListener;
            // The padding pushes the pager below the status bar while the black background still
            // fills the area behind it.
            w.setPadding(0, statusBarHeight, 0, 0);
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(w,
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return w;
        }
    }
}
