package im.weimo.app.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A column of choices. The first checkableCount items are options, one of them checked; the rest
 * (e.g. 取消) are plain buttons. A tap moves the check and tells the listener the item's text.
 */
public class MenuDialog extends Dialog {
    private final List<String> items;
    private final List<TextView> rows = new ArrayList<>();
    private final int checkableCount;
    private int selected, lastSelected;

    public interface MenuDialogOnButtonClickListener {
        void onButtonClick(String name);
    }

    public MenuDialog(Context context, List<String> items, MenuDialogOnButtonClickListener listener) {
        this(context, items, -1, 0, listener);
    }

    public MenuDialog(Context context, List<String> items, int selectIndex, int checkableCount,
                      MenuDialogOnButtonClickListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.items = items;
        this.checkableCount = checkableCount;
        selected = lastSelected = selectIndex;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < items.size(); i++) {
            TextView row = new TextView(context);
            row.setGravity(Gravity.CENTER);
            row.setPadding(48, 36, 48, 36);
            row.setTextSize(16);
            int index = i;
            row.setOnClickListener(v -> {
                if (index < checkableCount) {
                    lastSelected = selected;
                    selected = index;
                    mark();
                }
                listener.onButtonClick(items.get(index));
            });
            rows.add(row);
            root.addView(row);
        }
        mark();
        setContentView(root);
    }

    /** Puts the check back where it was before the last tap (the change was refused). */
    public void undoLastSelect() {
        selected = lastSelected;
        mark();
    }

    private void mark() {
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).setText(i < checkableCount && i == selected ? items.get(i) + "  ✓" : items.get(i));
        }
    }
}
