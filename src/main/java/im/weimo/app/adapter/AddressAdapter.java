/*
 * Shows address-book entries as rows with avatar and name, grouped under section headers by each
 * entry's letter. getView binds the row, opens the personal card when a row with a name is tapped,
 * and shows a header only when the row is the first entry of its group. Entries whose letter is
 * "☆" form a starred group whose header text comes from a string resource. Entries whose letter is
 * "@" get no header. Because a header appears only at a group's first index, the groups need to be
 * contiguous for each one to read as one section.
 */
package im.weimo.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.qlibrary.utils.ChineseToEnglish;

import im.weimo.app.R;
import im.weimo.app.contact.activity.PersonalCardActivity;
import im.weimo.app.entity.ContactAddress;

import java.util.List;

public class AddressAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The caller's list object is kept, and setData refills that same object in place.
     */
    private List<ContactAddress> users;

    public AddressAdapter(Context context, List<ContactAddress> users) {
        mContext = context;
        this.users = users;
    }

    /**
     * Clears and refills the shared list rather than replacing it, so the caller's reference stays
     * current. Nothing is notified here, so the caller still needs to call notifyDataSetChanged.
     */
    public void setData(List<ContactAddress> datas) {
        users.clear();
        users.addAll(datas);
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up once per inflated row and kept in the tag for reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_address_search, null);
            holder = new ViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.title);
            holder.tvName = (TextView) convertView.findViewById(R.id.name);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.item = (LinearLayout) convertView.findViewById(R.id.item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Glide.with(mContext).load(users.get(position).getUserimg()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.img);
        holder.tvName.setText(users.get(position).getName());
        // The listener reads users by position at tap time, so it acts on whatever entry holds
        // that position then. A null or empty name makes the tap do nothing.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = users.get(position).getName();
                if (name != null && !name.equals("")) {
                    PersonalCardActivity.start(mContext, users.get(position).getUserId(), users.get(position).getName());
                }
            }
        });
        // 根据position获取分类的首字母的char ascii值
        if ((position == getFirstLetterPosition(position) && !users.get(position).getLetter().equals("@")) || users.get(position).getLetter().equals("☆")) {

            // Starred rows get a header only at the first starred index, e.g. starred rows at 0
            // and 1 give a header on row 0 and none on row 1.
            if (users.get(position).getLetter().equals("☆")) {
                if (getFirstLetterPosition(users.get(position).getLetter()) == position) {
                    holder.tvTitle.setVisibility(View.VISIBLE);
                    holder.tvTitle.setText(mContext.getString(R.string.star_sign_friend));
                } else {
                    holder.tvTitle.setVisibility(View.GONE);
                }
            } else {
                // Every other group shows its letter upper-cased, e.g. "b" becomes "B".
                holder.tvTitle.setVisibility(View.VISIBLE);
                holder.tvTitle.setText(users.get(position).getLetter().toUpperCase());
            }
        } else {
            // The header is hidden explicitly because a recycled row may still carry a visible
            // header from its previous position.
            holder.tvTitle.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Converts this row's upper-cased first letter with ChineseToEnglish.getCnAscii, then returns
     * the first index whose letter's first char equals that value, or -1 if none does.
     */
    private int getFirstLetterPosition(int position) {
        int catalog = ChineseToEnglish.getCnAscii(users.get(position).getLetter().toUpperCase().charAt(0));
        for (int i = 0, length = users.size(); i < length; i++) {
            if (catalog == users.get(i).getLetter().charAt(0))
                return i;
        }
        return -1;
    }

    /**
     * Linear scan that returns the first index whose letter starts with the same char as alphabet.
     * For "☆" it also matches an entry whose whole letter is "☆". Returns -1 when nothing matches.
     * alphabet must be non-empty, because its first char is read.
     */
    public int getFirstLetterPosition(String alphabet) {
        for (int i = 0, length = users.size(); i < length; i++) {
            if (alphabet.charAt(0) == users.get(i).getLetter().charAt(0)) {
                return i;
            }
            if (alphabet.equals("☆")) {
                if (users.get(i).getLetter().equals("☆")) {
                    return i;
                }
            }
        }
        return -1;
    }

    class ViewHolder {

        TextView tvTitle;
        TextView tvName;
        ImageView img;
        LinearLayout item;
    }
}
