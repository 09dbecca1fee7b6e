/*
 * Shows cash records as rows with a title, a signed amount, the resulting balance and a formatted
 * creation time. Negative amounts are drawn in red. Other rows restore the text colours captured
 * from the layout when their holder was built. The context is taken from the parent at view
 * creation and kept for the colour lookups made while binding.
 */
package im.weimo.app.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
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

public class CashRecAdapter extends RecyclerView.Adapter<CashRecAdapter.ViewHolder> {

    private List<Record> mDatas;
    private Context mContext;

    public CashRecAdapter(List<Record> datas) {
        mDatas = datas;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // With a null root, the row's XML layout params are not applied, and RecyclerView gives
        // the row default ones.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cash_detail, null);
        // Stored here because the constructor takes no context. The red colour lookup in
        // onBindViewHolder relies on it, which works because every holder is created before it is
        // bound.
        mContext = parent.getContext();
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        Record data = mDatas.get(position);
        if (data.getCash() < 0) {
            // Concatenating with an empty string turns the result of DecimalUtil.hasTwo into text.
            // A negative amount such as -5 keeps its sign, and only its colour changes.
            holder.get_num.setText("" + DecimalUtil.hasTwo(data.getCash()));
            holder.get_num.setTextColor(mContext.getResources().getColor(R.color.red_ff4a57));
        } else {
            holder.get_num.setText("" + DecimalUtil.hasTwo(data.getCash()));
            // recycled holders may still carry the red colour of a negative amount
            holder.get_num.setTextColor(holder.defaultNumColor);
        }

        // createdAt is turned into a string before DateUtil.timedate formats it.
        holder.getTime.setText(DateUtil.timedate(data.getCreatedAt() + ""));
        holder.dep_num.setText("" + DecimalUtil.hasTwo(data.getBalance()));
        holder.title.setText(data.getTitle());

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView dep_num;
        private TextView getTime;
        private TextView get_num;
        /**
         * get_num's colours as inflated, saved so that non-negative rows can undo the red set for
         * negative amounts.
         */
        private ColorStateList defaultNumColor;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            dep_num = (TextView) itemView.findViewById(R.id.dep_num);
            getTime = (TextView) itemView.findViewById(R.id.get_time);
            get_num = (TextView) itemView.findViewById(R.id.get_num);
            defaultNumColor = get_num.getTextColors();


        }
    }


}
