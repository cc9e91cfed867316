/*
 * Binds a list of Video records into staggered-grid cards. Each card shows a cover, the uploader's
 * avatar and nickname with a sex icon, and a like button whose icon and text come from like and
 * likeNum. onCreateViewHolder and onBindViewHolder hand off to createHolder and bindHolder. Taps
 * reach callers through two optional interfaces: once setItemClickListener or setLikeClickListener
 * has run, each bind attaches a MasonryItemClickListener or MasonryLikeClickListener that carries
 * this adapter, the holder and the bound position. The setters do not refresh the list, so rows
 * bound earlier only get a handler when they are rebound.
 */
package com.fenrania.chongwu.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garvalio.baseframe.util.ValidationUtil;
import de.hdodenhof.circleimageview.CircleImageView;
import com.fenrania.chongwu.R;
import com.fenrania.chongwu.model.Video;
import com.fenrania.chongwu.view.RoundImageView;

import java.util.List;

/**
 * Description 瀑布流视频数据适配器
 */
public class MasonryAdapter extends RecyclerView.Adapter<MasonryAdapter.MasonryViewHolder> {

    private Context context;
    /**
     * Package-private so MasonryItemClickListener and MasonryLikeClickListener can read it at
     * click time. It stays null until its setter runs, and while null no click handler is
     * attached.
     */
    OnMasonryItemClickListener itemClickListener;
    /**
     * Follows the same rule as itemClickListener: it is read at click time, and no like handler is
     * attached while it is null.
     */
    OnMasonryLikeClickListener likeClickListener;

    private List<Video> items;
    private boolean enabled = false;

    @Override
    public void onBindViewHolder(MasonryViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public MasonryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Static, so the holder keeps no reference to the adapter; the click listeners receive the
     * adapter separately.
     */
    public static class MasonryViewHolder extends RecyclerView.ViewHolder {
        public RoundImageView image;
        public TextView name;
        public TextView likeButton;
        public CircleImageView avatar;
        public ImageView cancelIcon;
        public LinearLayout cancelLayout;
        public TextView dislikeButton;
        public TextView reportButton;
        public TextView blockButton;

        public MasonryViewHolder(View view) {
            super(view);
            image = (RoundImageView) view.findViewById(R.id.iv_image);
            avatar = (CircleImageView) view.findViewById(R.id.iv_my_touxiang);
            name = (TextView) view.findViewById(R.id.tv_name);
            likeButton = (TextView) view.findViewById(R.id.tv_guanzhu);
            cancelIcon = (ImageView) view.findViewById(R.id.iv_cancel);
            cancelLayout = (LinearLayout) view.findViewById(R.id.ll_cancel);
            dislikeButton = (TextView) view.findViewById(R.id.tv_buganxingqu);
            reportButton = (TextView) view.findViewById(R.id.tv_jubao);
            blockButton = (TextView) view.findViewById(R.id.tv_lahei);
        }
    }

    public MasonryAdapter(List<Video> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public MasonryViewHolder createHolder(ViewGroup parent, int viewType){
        // Passing attachToRoot false lets RecyclerView attach the card itself while the parent's
        // layout params still apply.
        View itemView = LayoutInflater.from(context).inflate(R.layout.masonry_item, parent, false);
        return new MasonryViewHolder(itemView);
    }

    public void bindHolder(final MasonryViewHolder holder, final int position) {
        // 加载封面图片
        if (ValidationUtil.isNotEmpty(items.get(position).cover)) {
            ImageLoader.getInstance().displayImage(items.get(position).cover, holder.image);
        }
        // 加载头像
        if (ValidationUtil.isNotEmpty(items.get(position).photo)) {
            ImageLoader.getInstance().displayImage(items.get(position).photo, holder.avatar);
        } else {
            holder.avatar.setImageResource(R.mipmap.ic_default);
        }
        // 设置用户昵称
        holder.name.setText(items.get(position).nickname);
        // 设置喜欢按钮的图标
        Drawable likedImg = context.getResources().getDrawable(R.mipmap.liked);
        // Bounds are required because setCompoundDrawables uses them as the drawn size.
        likedImg.setBounds(0, 0, likedImg.getMinimumWidth(), likedImg.getMinimumHeight());
        Drawable likeImg = context.getResources().getDrawable(R.mipmap.like);
        likeImg.setBounds(0, 0, likeImg.getMinimumWidth(), likeImg.getMinimumHeight());
        // like must be numeric text, or Integer.valueOf throws NumberFormatException. A value of 0
        // shows the unliked icon, and any other number, such as 1, shows the liked one.
        if (Integer.valueOf(items.get(position).like) == 0) {
            holder.likeButton.setCompoundDrawables(likeImg, null, null, null);
        } else {
            holder.likeButton.setCompoundDrawables(likedImg, null, null, null);
        }
        // 根据性别显示小人图标
        Drawable maleImg = context.getResources().getDrawable(R.mipmap.sex_man_img);
        maleImg.setBounds(0, 0, maleImg.getMinimumWidth(), maleImg.getMinimumHeight());
        // sex is parsed the same way as like, so it must also be numeric text.
        Drawable femaleImg = context.getResources().getDrawable(R.mipmap.sex_woman_img);
        femaleImg.setBounds(0, 0, femaleImg.getMinimumWidth(), femaleImg.getMinimumHeight());
        // Sex 1 puts the male icon to the right of the nickname and 2 puts the female icon there.
        // Other values clear the icon.
        if (Integer.valueOf(items.get(position).sex) == 1) {
            holder.name.setCompoundDrawables(null, null, maleImg, null);
        } else if (Integer.valueOf(items.get(position).sex) == 2){
            holder.name.setCompoundDrawables(null, null, femaleImg, null);
        } else {
            holder.name.setCompoundDrawables(null, null, null, null);
        }

        // 设置喜欢的人数
        holder.likeButton.setText(items.get(position).likeNum);

        if (itemClickListener != null) {
            // The bound position is fixed in the listener and passed unchanged to onItemClick.
            holder.itemView.setOnClickListener(new MasonryItemClickListener(this, holder, position));
        }
        if (likeClickListener != null) {
            holder.likeButton.setOnClickListener(new MasonryLikeClickListener(this, holder, position));
        }
    }

    @Override
    public int getItemCount() {
        // Counts only the Video list; this adapter has no header or footer rows.
        return items.size();
    }

    /**
     * Stores the callback without notifying the adapter, so call it before the rows are bound or
     * rebind them afterwards.
     */
    public void setItemClickListener(OnMasonryItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setLikeClickListener(OnMasonryLikeClickListener listener) {
        this.likeClickListener = listener;
    }

    public interface OnMasonryItemClickListener {
        /**
         * Receives the tapped card's itemView and the position the card was bound at.
         */
        void onItemClick(View view , int position);
    }

    public interface OnMasonryLikeClickListener {
        void onLikeClick(View view , int position);
    }

}
