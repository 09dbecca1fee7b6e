/*
 * A ListView adapter that lists the receivers of a red packet. Each row shows the receiver's
 * avatar, loaded by user id, along with their nickname, the receive time, the amount to two
 * decimals with 元 and a best-luck marker. getView reuses convertView and keeps a ViewHolder in the
 * view's tag, so findViewById runs only when a row is first inflated.
 */
package im.weimo.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.qlibrary.utils.DateUtil;
import com.example.qlibrary.utils.DecimalUtil;

import im.weimo.app.R;
import im.weimo.app.common.ui.imageview.HeadImageView;
import im.weimo.app.entity.RedPacket;

import java.util.List;

public class RecRedPacketAdapter extends BaseAdapter {

    private Context mContext;
    private List<RedPacket.DataBean.ReceiverBean> mList;

    public RecRedPacketAdapter(Context mContext, List<RedPacket.DataBean.ReceiverBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position itself serves as the id, so ids are not stable if the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        RedPacket.DataBean.ReceiverBean receiverBean = mList.get(i);
        if (view == null) {
            // Inflating with a null parent means any layout params on the item root are not
            // applied.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_lv_recevie_detail, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.rec_user_head.loadBuddyAvatar(receiverBean.getUser().get_id());

        viewHolder.rec_red_time.setText(DateUtil.timedate(receiverBean.getGetTime()));
        viewHolder.rec_user_num.setText(DecimalUtil.hasTwo(Double.valueOf(receiverBean.getGetMoney())) + "元");

        // Both branches set visibility explicitly, so a recycled row never keeps the marker from a
        // previous best receiver.
        if (receiverBean.isIsBest()) {
            viewHolder.rec_user_best.setVisibility(View.VISIBLE);
        } else {
            viewHolder.rec_user_best.setVisibility(View.GONE);
        }
        viewHolder.rec_user_name.setText(receiverBean.getUser().getNickname());
        return view;
    }


    class ViewHolder {
        HeadImageView rec_user_head;
        TextView rec_user_name, rec_red_time, rec_user_num, rec_user_best;

        public ViewHolder(View view) {
            rec_user_head = view.findViewById(R.id.rec_user_head);
            rec_user_name = view.findViewById(R.id.rec_user_name);
            rec_red_time = view.findViewById(R.id.rec_red_time);
            rec_user_num = view.findViewById(R.id.rec_user_num);
            rec_user_best = view.findViewById(R.id.rec_user_best);
        }
    }
}
