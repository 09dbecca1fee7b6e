// Stands in for XRecyclerView's ArrowRefreshHeader: the pull-to-refresh row above the list.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class ArrowRefreshHeader extends LinearLayout {
    final ImageView arrow;
    private final TextView status, time;
    final int fullHeight;

    ArrowRefreshHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        arrow = new ImageView(context);
        status = new TextView(context);
        time = new TextView(context);
        time.setVisibility(GONE);
        addView(arrow);
        addView(status);
        addView(time);
        fullHeight = (int) (64 * getResources().getDisplayMetrics().density);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    public void setRefreshTimeVisible(boolean visible) {
        time.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Shows the header as far as the list has been pulled. */
    void pull(float distance) {
        setHeight((int) Math.min(distance, fullHeight * 1.5f));
        arrow.setRotation(distance >= fullHeight ? 180 : 0);
        status.setText(distance >= fullHeight ? "释放立即刷新" : "下拉刷新");
    }

    void refreshing() {
        setHeight(fullHeight);
        status.setText("正在刷新...");
    }

    void done(boolean refreshed) {
        setHeight(0);
        if (!refreshed) return;
        status.setText("刷新完成");
        time.setText("上次更新时间：" + DateFormat.format("HH:mm", System.currentTimeMillis()));
    }

    private void setHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = height;
        setLayoutParams(lp);
    }
}
