/*
 * A RecyclerView adapter that renders red packet records as rows: creation time, amount in yuan to
 * two decimals, a type label and a received/total status. Tapping a row's detail area opens
 * RedPacketActivity when the network is up, and shows a warning toast otherwise. The record list
 * is a public field read directly on every bind and count, so callers that change it must notify
 * the adapter themselves. The Context taken in onCreateViewHolder is the one later used by the
 * click handlers set in onBindViewHolder.
 */
package im.weimo.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dl.common.utils.ToastUtil;
import com.example.qlibrary.utils.DateUtil;
import com.example.qlibrary.utils.DecimalUtil;
import com.example.qlibrary.utils.NetUtil;

import im.weimo.app.R;
import im.weimo.app.config.DataCache;
import im.weimo.app.entity.RedPacketRecord;
import im.weimo.app.redpacket.RedPacketActivity;

import java.util.ArrayList;

public class NewSendRecordAdapter extends RecyclerView.Adapter<NewSendRecordAdapter.ViewHolder> {

    public ArrayList<RedPacketRecord.DataBean> datas;
    private Context mContext;

    public NewSendRecordAdapter(ArrayList<RedPacketRecord.DataBean> datas) {
        this.datas = datas;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Captured here rather than passed to the constructor; the click listeners set during
        // binding use this field, which relies on creation always happening before binding.
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_lv_rp_info, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {


        final RedPacketRecord.DataBean dataBean = datas.get(position);

        // The creation timestamp is turned into a string before formatting, and the cash value
        // goes through Double.valueOf so hasTwo can round it before the 元 suffix is added.
        holder.redpacket_time.setText(DateUtil.timedate(dataBean.getCreatedAt() + ""));
        holder.rec_user_num.setText(DecimalUtil.hasTwo(Double.valueOf(dataBean.getCash())) + "元");

        // The type icon is hidden on every row regardless of type.
        holder.rp_type_img.setVisibility(View.GONE);

        // Only type 1 gets the random-amount label; 0 or any other value falls back to the
        // ordinary label.
        if (dataBean.getRedpackettype() != 1) {
            holder.rp_type.setText("普通红包");

        } else {
            holder.rp_type.setText("拼手气红包");
        }


        // With a 3-packet record: if 3 are received, both cases show the all-claimed prefix, as in
        // 已领完3/3. If 1 is received, refund 0 shows a bare 1/3, while refund 1 shows the expired
        // prefix, as in 已过期1/3. Any other refund value matches no case, so a recycled holder keeps
        // the previous row's status text.
        switch (dataBean.getIsRefund()) {
            case 0:
                if (dataBean.getReceiveNum() == dataBean.getNum()) {
                    holder.rec_rp_status.setText("已领完" + dataBean.getReceiveNum() + "/" + dataBean.getNum());
                } else {
                    holder.rec_rp_status.setText(dataBean.getReceiveNum() + "/" + dataBean.getNum());
                }
                break;
            case 1:
                if (dataBean.getReceiveNum() == dataBean.getNum()) {
                    holder.rec_rp_status.setText("已领完" + dataBean.getReceiveNum() + "/" + dataBean.getNum());
                } else {
                    holder.rec_rp_status.setText("已过期" + dataBean.getReceiveNum() + "/" + dataBean.getNum());

                }
                break;
        }


        // The listener is set again on each bind, and it captures this position's dataBean so a
        // recycled view opens the record it currently shows.
        holder.more_detail_info.setOnClickListener(view -> {
            if (NetUtil.isConnected(mContext)) {
                RedPacketActivity.start(mContext, DataCache.getAccount(), dataBean.getGroupId(), dataBean.getData());
            } else {
                ToastUtil.warn("当前网络不可用");
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Defers to the default, which gives NO_ID unless stable ids are enabled.
     */
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView rp_type_img;
        TextView rp_type, redpacket_time, rec_user_num, rec_rp_status;
        RelativeLayout more_detail_info;


        public ViewHolder(View itemView) {
            super(itemView);

            rp_type = itemView.findViewById(R.id.rp_type);
            redpacket_time = itemView.findViewById(R.id.redpacket_time);
            rec_user_num = itemView.findViewById(R.id.rec_user_num);
            rec_rp_status = itemView.findViewById(R.id.rec_rp_status);
            rp_type_img = itemView.findViewById(R.id.rp_type_img);
            more_detail_info = itemView.findViewById(R.id.more_detail_info);

        }

    }
}
