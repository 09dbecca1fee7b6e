/*
 * Shows account records in a RecyclerView. Each row gets the title, the creation time, the cash
 * amount and the balance; both amounts are formatted by DecimalUtil.hasTwo. Negative amounts are
 * drawn in red, and all other amounts use the color the layout gave the text when the holder was
 * built.
 */
package im.weimo.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.qlibrary.utils.DateUtil;
import com.example.qlibrary.utils.DecimalUtil;

import im.weimo.app.R;
import im.weimo.app.entity.Record;

import java.util.List;

public class DepositRecAdapter extends RecyclerView.Adapter<DepositRecAdapter.ViewHolder> {

    private List<Record> mDatas;
    private Context mContext;

    public  DepositRecAdapter(List<Record> datas) {
        mDatas = datas;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null parent, the layout_* attributes on the row's root element are dropped.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_deposit_detail, null);
        ViewHolder holder = new ViewHolder(view);
        // Captured here for resource lookups in onBindViewHolder; a holder is always created
        // before it is bound.
        mContext = parent.getContext();
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Record data = mDatas.get(position);
        if (data.getCash() < 0) {
            holder.dep_num.setText("" + DecimalUtil.hasTwo(data.getCash()));
            holder.dep_num.setTextColor(mContext.getResources().getColor(R.color.red_ff4a57));
        } else {
            holder.dep_num.setText("" + DecimalUtil.hasTwo(data.getCash()));
            // The color has to be restored because holders are recycled; without it, a row reused
            // from a negative record would stay red.
            holder.dep_num.setTextColor(holder.defaultNumColor);
        }
        holder.getTime.setText(DateUtil.timedate("" + data.getCreatedAt()));
        holder.get_num.setText("" + DecimalUtil.hasTwo(data.getBalance()));
        holder.title.setText(data.getTitle());
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemCount() {
        // mDatas must be non-null, since its size is read directly.
        return mDatas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView getTime;
        private TextView dep_num;
        private TextView get_num;
        private TextView title;
        /**
         * Snapshot of the amount's original text colors, taken once per holder so binds can
         * restore it.
         */
        private android.content.res.ColorStateList defaultNumColor;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            dep_num = itemView.findViewById(R.id.dep_num);
            getTime = itemView.findViewById(R.id.get_time);
            get_num = itemView.findViewById(R.id.get_num);
            defaultNumColor = dep_num.getTextColors();
        }

    }

}
