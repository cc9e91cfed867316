/*
 * Binds a RecyclerView of fan entries, each showing nickname, signature, avatar and a follow-state
 * label. A status of 1 shows the followed label and icon, and any other value shows the mutual
 * one. Taps on the label go through FollowClickListener, which forwards the view and row position
 * to the OnFollowClickListener set on this adapter, if any.
 */
package com.fenrania.chongwu.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garvalio.baseframe.util.ValidationUtil;
import de.hdodenhof.circleimageview.CircleImageView;
import com.fenrania.chongwu.R;
import com.fenrania.chongwu.model.UserRelation;

import java.util.List;

public class FansAdapter extends RecyclerView.Adapter<FansAdapter.FansViewHolder> {
    /**
     * Package-private so FollowClickListener can read it at click time; it stays null until
     * setOnFollowClickListener is called, and clicks are dropped while it is null.
     */
    OnFollowClickListener followListener;
    private Context context;
    private List<UserRelation> fans;

    public FansAdapter(Context context, List<UserRelation> fans) {
        this.context = context;
        this.fans = fans;
    }

    @Override
    public int getItemCount() {
        return fans.size();
    }

    @Override
    public FansViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_fans, parent, false);
        FansViewHolder holder = new FansViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(FansViewHolder holder, int position) {
        holder.titleView.setText(fans.get(position).info.nickname);
        holder.signatureView.setText(fans.get(position).info.signature);
        if (ValidationUtil.isNotEmpty(fans.get(position).info.avatar)) {
            // Uses the Universal Image Loader singleton rather than the baseframe loader; an empty
            // avatar shows the default image.
            ImageLoader.getInstance().displayImage(fans.get(position).info.avatar, holder.avatarView);
        } else {
            holder.avatarView.setImageResource(R.mipmap.ic_default);
        }

        // The parsed status picks the label: 1 means the one-way followed state, and every other
        // number falls through to the mutual label.
        if (Integer.valueOf(fans.get(position).status) == 1) {
            holder.stateView.setText("已关注");
            holder.stateView.setTextColor(context.getResources().getColor(R.color.hint_edit));
            Drawable drawable = context.getResources().getDrawable(R.mipmap.info_followed);
            // setCompoundDrawables draws a drawable only within bounds set beforehand, so the box
            // is set here at one pixel less than the minimum size each way: a 40 by 40 icon is
            // drawn at 39 by 39.
            drawable.setBounds(0, 0,
                    drawable.getMinimumWidth() - 1, drawable.getMinimumHeight() - 1);
            holder.stateView.setCompoundDrawables(drawable, null, null, null);
            holder.stateView.setBackgroundResource(R.drawable.biankuang_edit_huise);
        } else {
            holder.stateView.setText("互相关注");
            holder.stateView.setTextColor(context.getResources().getColor(R.color.hint_edit));
            Drawable drawable = context.getResources().getDrawable(R.mipmap.info_followed_each);
            drawable.setBounds(0, 0,
                    drawable.getMinimumWidth() - 1, drawable.getMinimumHeight() - 1);
            holder.stateView.setCompoundDrawables(drawable, null, null, null);
            holder.stateView.setBackgroundResource(R.drawable.biankuang_edit_huise);
        }


        // A new listener per bind carries this row's position; it reads the adapter's follow
        // listener only when clicked, so one set after binding still works.
        holder.stateView.setOnClickListener(new FollowClickListener(this, position));
    }

    public void setOnFollowClickListener(OnFollowClickListener listener) {
        followListener = listener;
    }

    /**
     * Receives the tapped label view and the position of its row.
     */
    public interface OnFollowClickListener {
        void onFollowClick(View v, int position);
    }

    public class FansViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView avatarView;
        private TextView titleView;
        private TextView signatureView;
        private TextView stateView;

        public FansViewHolder(View itemView) {
            super(itemView);
            avatarView = (CircleImageView) itemView.findViewById(R.id.civ_head);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            signatureView = (TextView) itemView.findViewById(R.id.tv_qianming);
            stateView = (TextView) itemView.findViewById(R.id.tv_state);
        }
    }
}
