package com.example.qlibrary.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A search box over a list shown by an adapter: each keyword change narrows the list the adapter
 * shows to the hits the listener picks from the full list.
 */
public class MySearchView<T> extends LinearLayout {
    private final List<T> all = new ArrayList<>();
    private List<T> shown;
    private BaseAdapter adapter;
    private SearchDatas<T> listener;

    public interface SearchDatas<T> {
        List<T> search(List<T> datas, List<T> results, String keyword);
    }

    public MySearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        EditText input = new EditText(context);
        input.setHint("搜索");
        input.setSingleLine();
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString().trim());
            }
        });
    }

    /** The list the adapter shows; a copy keeps the full list for later searches. */
    public void setDatas(List<T> datas) {
        shown = datas;
        all.clear();
        all.addAll(datas);
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    public void setSearchDataListener(SearchDatas<T> listener) {
        this.listener = listener;
    }

    private void search(String keyword) {
        if (listener == null || shown == null) return;
        List<T> hits = listener.search(all, new ArrayList<>(), keyword);
        shown.clear();
        shown.addAll(hits);
        if (adapter != null) adapter.notifyDataSetChanged();
    }
}
