// Stands in for XRecyclerView's LoadingMoreFooter: the row under the list while a page loads or when all is loaded.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class LoadingMoreFooter extends TextView {
    private String loadingHint = "正在加载...", noMoreHint = "没有更多了";

    LoadingMoreFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int p = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(p, p, p, p);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);
    }

    public void setLoadingHint(String hint) {
        loadingHint = hint;
    }

    public void setNoMoreHint(String hint) {
        noMoreHint = hint;
    }

    void loading() {
        setText(loadingHint);
        setVisibility(VISIBLE);
    }

    void noMore() {
        setText(noMoreHint);
        setVisibility(VISIBLE);
    }

    void complete() {
        setVisibility(GONE);
    }
}
