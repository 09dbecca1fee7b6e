/*
 * Caches one list row's inflated root view and the child views looked up inside it, for list
 * adapters. getHolder either inflates a new row, which tags itself onto its root view, or recovers
 * the holder from a recycled view's tag and updates its position. getView then memoizes
 * findViewById results per id in a SparseArray, so each id is searched only once per row.
 */
package im.weimo.app.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class CommonBaseViewHolder {
    // 上下文
    private Context context;
    // item的根View
    private View convertView;
    // 相对于list的位置索引
    private int position;
    private int layout;
    // 缓存item中已查找过的控件
    private SparseArray<View> array;

    private CommonBaseViewHolder() {
    }

    /**
     * 索引position 只做缓存使用 不代表 结果
     */
    private CommonBaseViewHolder(ViewGroup parent, int position, int item_layout) {
        this.position = position;
        this.context = parent.getContext();
        // Inflating with a null parent means the layout_* attributes on the item's root element
        // are ignored.
        convertView = LayoutInflater.from(parent.getContext()).inflate(item_layout, null);
        // 为View添加tag
        convertView.setTag(this);
        array = new SparseArray<>();
    }

    /**
     * 静态方法，功能：获取一个ViewHolder
     */
    public static CommonBaseViewHolder getHolder(View convertView, ViewGroup parent, int position, int item_layout) {
        // step1: 判空
        if (convertView == null) {
            return new CommonBaseViewHolder(parent, position, item_layout);
        }

        // step2: 有tag，直接返回该ViewHolder，重设索引位置（刷新）
        CommonBaseViewHolder commonBaseViewHolder = (CommonBaseViewHolder) convertView.getTag();
        commonBaseViewHolder.position = position;
        return commonBaseViewHolder;
    }

    /**
     * 获取item中的控件
     */
    public <T extends View> T getView(int viewId) {
        // If findViewById returned null, that null is stored too, so the next call with that id
        // searches the tree again.
        View view = array.get(viewId);
        // 判空
        if (view == null) {
            // 未找到,findViewById
            view = convertView.findViewById(viewId);
            // 将该view保存到SparseArray中
            array.put(viewId, view);
        }
        // 强转返回
        return (T) view;
    }

    /**
     * 获取item的根View
     */
    public View getConvertView() {
        return this.convertView;
    }
}
