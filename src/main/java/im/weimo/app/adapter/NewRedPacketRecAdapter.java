/*
 * Lists red-packet records in a RecyclerView. Each row shows the creation time, the amount with a
 * 元 suffix and the packet owner's display name from the NimUIKit user provider, plus an icon only
 * for type 1. Tapping the detail area opens RedPacketActivity for that packet's group and data if
 * the network is connected; otherwise it shows a warning.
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
import im.weimo.app.api.NimUIKit;
import im.weimo.app.config.DataCache;
import im.weimo.app.entity.RedPacketRecord;
import im.weimo.app.redpacket.RedPacketActivity;

import java.util.ArrayList;
import java.util.List;

public class NewRedPacketRecAdapter extends RecyclerView.Adapter<NewRedPacketRecAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Public and read directly by getItemCount and onBindViewHolder, so it must be non-null.
     */
    public ArrayList<RedPacketRecord.DataBean> datas;

    public NewRedPacketRecAdapter(ArrayList<RedPacketRecord.DataBean> datas){
        this.datas= datas;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Captured for the click handler's connectivity check and activity start.
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_lv_rp_info, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public long getItemId(int i) {
        return super.getItemId(i);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            RedPacketRecord.DataBean data = datas.get(position);
            holder.redpacket_time.setText(DateUtil.timedate(""+data.getCreatedAt()));
            holder.rec_user_num.setText(DecimalUtil.hasTwo(data.getCash())+"元");
            // An unknown owner gets an empty string, which also clears a name left over from a
            // recycled row.
            if(NimUIKit.getUserInfoProvider().getUserInfo(data.getRedpacketowner())!=null){
                holder.rp_type.setText(NimUIKit.getUserInfoProvider().getUserInfo(data.getRedpacketowner()).getName());
            }else{
                holder.rp_type.setText("");
            }


            // Both branches are needed because holders are recycled; otherwise a type-1 row's icon
            // would show on later rows.
            if (data.getRedpackettype() == 1){
                holder.rp_type_img.setVisibility(View.VISIBLE);
            } else {
                holder.rp_type_img.setVisibility(View.GONE);
            }

            // Connectivity is checked when the row is clicked, not when it is bound.
            holder.more_detail_info.setOnClickListener(view -> {
                if(NetUtil.isConnected(mContext)){
                    // Opens the packet using the current account, the record's group id and its
                    // packet data.
                    RedPacketActivity.start(mContext, DataCache.getAccount(), data.getGroupId(),data.getData());
                }
                else {
                    ToastUtil.warn("当前网络不可用");
                }
            });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Fields are package-private and looked up once per holder, when the holder is created.
     */
    public static class ViewHolder extends  RecyclerView.ViewHolder{
        ImageView rp_type_img;
        TextView rp_type;
        TextView redpacket_time;
        TextView rec_user_num;
        TextView rec_rp_status;
        RelativeLayout more_detail_info;

        public ViewHolder(View view) {
            super(view);
            rp_type = view.findViewById(R.id.rp_type);
            redpacket_time = view.findViewById(R.id.redpacket_time);
            rec_user_num = view.findViewById(R.id.rec_user_num);
            rec_rp_status = view.findViewById(R.id.rec_rp_status);
            rp_type_img = view.findViewById(R.id.rp_type_img);
            more_detail_info = view.findViewById(R.id.more_detail_info);
        }

    }
}
