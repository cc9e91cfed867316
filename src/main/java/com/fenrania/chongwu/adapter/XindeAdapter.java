/*
 * Binds Post items into feed rows showing author, text, relative time, counts, up to three images
 * and a follow button whose look and handler depend on attention. RecyclerView's
 * onCreateViewHolder and onBindViewHolder hand off to createFeedViewHolder and bindViewHolder.
 * Every handler is built fresh on each bind, receives this adapter and captures the row position.
 * Follow taps go to FeedFollowClickListener or FeedUnfollowClickListener. The image strip goes to
 * OpenViewerClickListener. Row taps pass through PostItemClickListener to itemClickListener.
 */
package com.fenrania.chongwu.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garvalio.baseframe.util.DateUtil;
import com.garvalio.baseframe.util.ValidationUtil;
import de.hdodenhof.circleimageview.CircleImageView;
import com.fenrania.chongwu.R;
import com.fenrania.chongwu.activity.XinDeDetailsActivity;
import com.fenrania.chongwu.activity.XinDeViewPagerActivity;
import com.fenrania.chongwu.model.Post;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Adapter for post rows. Follow and unfollow taps go to the FeedFollowListener given at
 * construction, and it also handles clicks itself by view id.
 */
public class XindeAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * The fields are package-private so the per-row click classes in this package can read them.
     */
    Context context;
    List<Post> posts;
    /**
     * followListener is fixed at construction, and nothing here replaces it.
     */
    FeedFollowListener followListener;
    /**
     * itemClickListener is null until setOnItemClickListener runs.
     */
    OnItemClickListener itemClickListener;

    public XindeAdapter(Context context, List<Post> posts, FeedFollowListener followListener) {
        this.context = context;
        this.posts = posts;
        this.followListener = followListener;
    }

    public FeedViewHolder createFeedViewHolder(ViewGroup viewGroup, int type) {
        // Every row uses this one layout, whatever type is passed, and it is inflated without
        // attaching to viewGroup.
        View v = LayoutInflater.from(context).inflate(R.layout.item_xinde_title, viewGroup, false);
        FeedViewHolder holder = new FeedViewHolder(v);
        return holder;
    }

    public void bindViewHolder(final FeedViewHolder holder, final int position) {
        // Bounds are set from each drawable's minimum size because setCompoundDrawables, unlike
        // the intrinsic-bounds variant, draws a drawable only within bounds already set on it.
        Drawable followImg = context.getResources().getDrawable(R.mipmap.followed_not_img);
        followImg.setBounds(0, 0, followImg.getMinimumWidth(), followImg.getMinimumHeight());
        Drawable followedImg = context.getResources().getDrawable(R.mipmap.followed_img);
        followedImg.setBounds(0, 0, followedImg.getMinimumWidth(), followedImg.getMinimumHeight());
        // An attention of "0" offers follow and "1" offers unfollow. Any other value looks
        // followed, but its tap goes to PositionClickListener. A null attention throws here.
        if (posts.get(position).attention.equals("0")) {
            // Each branch sets text, background, colour, icon and handler together, so a recycled
            // row keeps none of them from a post with another attention value.
            holder.followButton.setText("关注");
            holder.followButton.setBackgroundResource(R.drawable.text_beijing_main3);
            holder.followButton.setTextColor(context.getResources().getColor(R.color.main));
            holder.followButton.setCompoundDrawables(followImg, null, null, null);
            holder.followButton.setOnClickListener(new FeedFollowClickListener(this, position));
        } else if (posts.get(position).attention.equals("1")) {
            holder.followButton.setText("已关注");
            holder.followButton.setBackgroundResource(R.drawable.text_beijing_main4);
            holder.followButton.setTextColor(context.getResources().getColor(R.color.gray_normal));
            holder.followButton.setCompoundDrawables(followedImg, null, null, null);
            holder.followButton.setOnClickListener(new FeedUnfollowClickListener(this, position));
        } else {
            holder.followButton.setText("已关注");
            holder.followButton.setBackgroundResource(R.drawable.text_beijing_main4);
            holder.followButton.setTextColor(context.getResources().getColor(R.color.gray_normal));
            holder.followButton.setCompoundDrawables(followedImg, null, null, null);
            holder.followButton.setOnClickListener(new PositionClickListener(this, position));
        }
        holder.nickname.setText(posts.get(position).nickname);
        holder.content.setText(posts.get(position).content);
        // time must be in the "yyyy-MM-dd HH:mm:ss" form to be parsed before it is shown as a
        // relative time.
        Date data = DateUtil.parseDate(posts.get(position).time, "yyyy-MM-dd HH:mm:ss");
        holder.time.setText(DateUtil.formatTimeAgo(data));
        // commentNum and likeNum are put straight into the counters as text.
        holder.commentCount.setText(posts.get(position).commentNum);
        holder.likeCount.setText(posts.get(position).likeNum);
        LinearLayout.LayoutParams para;
        // The same params object is changed and set back, so the strip height follows the image
        // count: one image gets 400 px, two get 280, three or more get 140.
        para = (LinearLayout.LayoutParams) holder.imageLayout.getLayoutParams();
        // imageList must be non-null. An empty list hides the whole strip.
        if (posts.get(position).imageList.size() > 0) {//图片xuyao
            holder.imageLayout.setVisibility(View.VISIBLE);
            if (posts.get(position).imageList.size() == 1) {//设置高度
                holder.image1.setVisibility(View.VISIBLE);
                holder.image2.setVisibility(View.GONE);
                holder.image3.setVisibility(View.GONE);
                // The heights are raw pixels, not dp. For example, two images hide image3 and give
                // the strip 280 px.
                para.height = 400;
                holder.imageLayout.setLayoutParams(para);
            } else if (posts.get(position).imageList.size() == 2) {
                holder.image1.setVisibility(View.VISIBLE);
                holder.image2.setVisibility(View.VISIBLE);
                holder.image3.setVisibility(View.GONE);
                para.height = 280;
                holder.imageLayout.setLayoutParams(para);
            } else {
                holder.image1.setVisibility(View.VISIBLE);
                holder.image2.setVisibility(View.VISIBLE);
                holder.image3.setVisibility(View.VISIBLE);
                // This branch covers three or more images. All three views show, and the strip
                // shrinks to 140 px.
                para.height = 140;
                holder.imageLayout.setLayoutParams(para);
            }
            // Every index from 2 up maps to image3 and reads imageList.get(2), so only the first
            // three images ever show. With five images, image3 is simply set three times.
            for (int i = 0; i < posts.get(position).imageList.size(); i++) {
                if (i == 0) {
                    ImageLoader.getInstance().displayImage(posts.get(position).imageList.get(0), holder.image1);
                } else if (i == 1) {
                    ImageLoader.getInstance().displayImage(posts.get(position).imageList.get(1), holder.image2);
                } else {
                    ImageLoader.getInstance().displayImage(posts.get(position).imageList.get(2), holder.image3);
                }
            }

        } else {//不需要布局
            // Hiding the strip hides all three images. Their visibility is set again on the next
            // bind that has images.
            holder.imageLayout.setVisibility(View.GONE);
        }
        // Rows with an empty photo fall back to ic_default, so a recycled row never keeps another
        // post's avatar.
        if (ValidationUtil.isNotEmpty(posts.get(position).photo)) {
            ImageLoader.getInstance().displayImage(posts.get(position).photo, holder.avatar);
        } else {
            holder.avatar.setImageResource(R.mipmap.ic_default);
        }
        // The avatar always gets a new EmptyClickListener, which replaces any handler from an
        // earlier bind.
        holder.avatar.setOnClickListener(new EmptyClickListener(this));
        // Tapping the image strip opens the viewer for this row's position, not for the tapped
        // picture.
        holder.imageLayout.setOnClickListener(new OpenViewerClickListener(this, position));
        // A row gets a click handler only if setOnItemClickListener was called before it was
        // bound. Rows bound earlier get none until they are bound again.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new PostItemClickListener(this, holder, position));
        }
    }

    @Override
    public int getItemCount() {
        // posts must be non-null.
        return posts.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFeedViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder only ever creates FeedViewHolder.
        bindViewHolder((FeedViewHolder) holder, position);
    }

    @Override
    public void onClick(View v) {
        // The ll_item case starts the details screen with no extras. The image cases send
        // posts.get(0)'s images, so an empty posts list throws here.
        switch (v.getId()) {
            case R.id.ll_item:
                context.startActivity(new Intent(context, XinDeDetailsActivity.class));
                break;
            case R.id.iv_image1:
            case R.id.iv_image2:
            case R.id.iv_image3:
                Intent intent = new Intent(context, XinDeViewPagerActivity.class);
                // The cast needs imageList to be an ArrayList at runtime, or it throws
                // ClassCastException.
                intent.putStringArrayListExtra("imgs", (ArrayList<String>) posts.get(0).imageList);
                context.startActivity(intent);
                break;
        }
    }

    /**
     * PostItemClickListener reads this field at tap time, so replacing a non-null listener also
     * redirects rows already bound.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * PostItemClickListener passes the holder's likeCount here, not the tapped row view.
     */
    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    /**
     * Both callbacks receive the adapter position captured when the row was bound.
     */
    public interface FeedFollowListener {
        void onFollow(View v, int postion);

        void onUnfollow(View v, int postion);
    }

    /**
     * Views are looked up once per inflated row. Every id must exist in item_xinde_title, or its
     * field stays null and binding throws.
     */
    public class FeedViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView avatar;
        public TextView nickname, content, time, followButton, commentCount, likeCount;
        public ImageView image1, image2, image3;
        public LinearLayout itemLayout, imageLayout;

        public FeedViewHolder(View v) {
            super(v);
            nickname = (TextView) v.findViewById(R.id.tv_nicheng);
            content = (TextView) v.findViewById(R.id.tv_context);
            time = (TextView) v.findViewById(R.id.tv_time);
            image1 = (ImageView) v.findViewById(R.id.iv_image1);
            image2 = (ImageView) v.findViewById(R.id.iv_image2);
            image3 = (ImageView) v.findViewById(R.id.iv_image3);
            // ll_layout must sit inside a LinearLayout, because bindViewHolder casts its layout
            // params to LinearLayout.LayoutParams.
            imageLayout = (LinearLayout) v.findViewById(R.id.ll_layout);
            itemLayout = (LinearLayout) v.findViewById(R.id.ll_item);
            // followButton is a TextView, so bindViewHolder can give it a text label, a background
            // and a left icon.
            followButton = (TextView) v.findViewById(R.id.tv_guanzhu);
            avatar = (CircleImageView) v.findViewById(R.id.iv_my_touxiang);
            commentCount = (TextView) v.findViewById(R.id.tv_comment_num);
            likeCount = (TextView) v.findViewById(R.id.tv_like_num);
        }
    }
}
