/*
 * RecyclerView adapter for BlindDate entries. Each row shows avatar, nickname, a gender icon,
 * birth value, height, distance, signature, constellation, last login and zodiac. Tapping the
 * leave-message text or the whole row opens the personal card for the entry's id and nickname.
 * getData exposes the current list and setData swaps in a copy; neither notifies the RecyclerView,
 * so the caller triggers the refresh.
 */
package im.weimo.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import im.weimo.app.R;
import im.weimo.app.contact.activity.PersonalCardActivity;
import im.weimo.app.entity.BlindDate;

import java.util.ArrayList;
import java.util.List;

public class BindDataAdapter extends RecyclerView.Adapter<BindDataAdapter.ViewHolder> {
    /**
     * Starts as the caller's list. After setData it is a private copy, so later edits to the
     * caller's list no longer reach the adapter.
     */
    private List<BlindDate.DataBean> mData;
    private Context context;

    public BindDataAdapter(List<BlindDate.DataBean> mData, Context context) {
        this.mData = mData;
        this.context = context;
    }

    @NonNull
    @Override
    public BindDataAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the XML layout params apply and
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_blind_date_list, parent, false);
        return new BindDataAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BindDataAdapter.ViewHolder holder, int position) {
        BlindDate.DataBean data = mData.get(position);

        // Glide loads the avatar asynchronously into the reused image view.
        Glide.with(context).load(data.getAvatar()).into(holder.blind_user_head);
        holder.blind_user_name.setText(data.getNickname());
        // Gender 1 gets the boy icon; any other value gets the girl icon.
        if (data.getGender() == 1) {
            holder.blind_user_sex.setImageResource(R.mipmap.boy_sex_img);
        } else {
            holder.blind_user_sex.setImageResource(R.mipmap.girl_sex_img);
        }
        holder.blind_user_year.setText(data.getBirthAt());
        // Height gets a "cm" suffix, e.g. 170 is shown as "170cm".
        holder.user_height.setText(data.getHeight() + "cm");
        holder.distance.setText(data.getDistance());
        // Null and empty signatures both fall back to the same placeholder text; any other value
        // is shown as is.
        if (data.getSign() != null) {
            if (data.getSign().equals("")) {
                holder.nick_graph.setText("这个家伙很懒什么都没有写");
            } else {
                holder.nick_graph.setText(data.getSign());
            }
        } else {
            holder.nick_graph.setText("这个家伙很懒什么都没有写");
        }

        holder.astro.setText(data.getConstellation());
        holder.last_time.setText(data.getLoginTime());
        holder.zodiac.setText(data.getZodiac());
        // Both listeners capture this position's entry and are reset on every bind, so a recycled
        // row opens the card of the entry it now shows.
        holder.left_msg.setOnClickListener(v -> PersonalCardActivity.start(context, data.get_id(), data.getNickname()));
        holder.linearLayout.setOnClickListener(v -> PersonalCardActivity.start(context, data.get_id(), data.getNickname()));

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public List<BlindDate.DataBean> getData() {
        return mData;
    }

    public void setData(List<BlindDate.DataBean> mlist) {
        // Copies the given list so the adapter no longer shares the caller's instance. Passing
        // null throws here, as the ArrayList copy constructor requires a collection.
        mData = new ArrayList<>(mlist);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Finds every child view once when the row is created, so binding only sets values.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView blind_user_head;
        TextView blind_user_name;
        ImageView blind_user_sex;
        TextView blind_user_year;
        TextView user_height;
        TextView last_time;
        TextView distance;
        TextView left_msg;
        TextView nick_graph;
        TextView astro;
        TextView zodiac;
        LinearLayout linearLayout;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            blind_user_head = itemView.findViewById(R.id.blind_user_head);
            blind_user_name = itemView.findViewById(R.id.blind_user_name);
            blind_user_sex = itemView.findViewById(R.id.blind_user_sex);
            blind_user_year = itemView.findViewById(R.id.blind_user_year);
            user_height = itemView.findViewById(R.id.blind_user_height);
            last_time = itemView.findViewById(R.id.last_time);
            distance = itemView.findViewById(R.id.distance);
            left_msg = itemView.findViewById(R.id.left_msg);
            nick_graph = itemView.findViewById(R.id.nick_graph);
            astro = itemView.findViewById(R.id.Astro);
            zodiac = itemView.findViewById(R.id.Zodiac);
            linearLayout = itemView.findViewById(R.id.layout_blind_date);

        }
    }


}
