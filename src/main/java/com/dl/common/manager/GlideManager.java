package com.dl.common.manager;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dl.common.R;

public final class GlideManager {

    /** An avatar, with the default head while loading and when there is none. */
    public static void loadHead(Context context, String url, ImageView target) {
        Glide.with(context).load(url).placeholder(R.mipmap.default_head).error(R.mipmap.default_head).into(target);
    }
}
