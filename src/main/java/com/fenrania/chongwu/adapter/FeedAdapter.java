/*
 * Lays out a post detail list. When hasHeader is true, row 0 is a header built from post and rows
 * 1..n show feeds entries 0..n-1; otherwise every row is a feed entry. getItemViewType returns 9
 * for the header and 8 for items, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder shifts the position down by one before bindItem whenever a header is present.
 * The header's follow button, avatar and image strip get small listener classes that reach back
 * through getAdapter() to followListener. setHasHeader toggles the header and forces a full
 * rebind.
 */
package com.fenrania.chongwu.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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
import com.fenrania.chongwu.model.Comment;
import com.fenrania.chongwu.model.Post;

import java.util.Date;
import java.util.List;

/**
 * Shows an optional header row for the post, above one row per entry in feeds.
 */
public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Package-private so the follow click listeners can call onFollow or onUnfollow on it through
     * getAdapter().
     */
    XindeAdapter.FeedFollowListener followListener;
    /**
     * Starts false, so no header row appears until setHasHeader(true) is called.
     */
    private boolean hasHeader;
    /**
     * The two view type codes only need to differ from each other; onCreateViewHolder switches on
     * exactly these values.
     */
    private final int TYPE_HEADER = 9;
    private final int TYPE_ITEM = 8;
    private List<Comment> feeds;
    /**
     * Holds only the ReplyLineAdapter made by the most recent bindItem.
     */
    private ReplyLineAdapter replyAdapter;
    Context context;
    Post post;

    /**
     * A non-static inner class, so it reads context and post straight from the enclosing adapter,
     * and getAdapter returns that same instance to the click listeners.
     */
    public class FeedHeaderViewHolder extends RecyclerView.ViewHolder {
        public ImageView image1;
        public ImageView image2;
        public ImageView image3;
        public TextView nickname;
        public TextView content;
        public TextView time;
        public TextView commentCount;
        public TextView likeCount;
        public CircleImageView avatar;
        public LinearLayout imageLayout;
        public LinearLayout itemLayout;
        public TextView followButton;

        public FeedHeaderViewHolder(View itemView) {
            super(itemView);
            nickname = (TextView) itemView.findViewById(R.id.tv_nicheng);
            content = (TextView) itemView.findViewById(R.id.tv_context);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            image1 = (ImageView) itemView.findViewById(R.id.iv_image1);
            image2 = (ImageView) itemView.findViewById(R.id.iv_image2);
            image3 = (ImageView) itemView.findViewById(R.id.iv_image3);
            imageLayout = (LinearLayout) itemView.findViewById(R.id.ll_layout);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_item);
            followButton = (TextView) itemView.findViewById(R.id.tv_guanzhu); // 关注按钮
            avatar = (CircleImageView) itemView.findViewById(R.id.iv_my_touxiang); // 用户头像
            commentCount = (TextView) itemView.findViewById(R.id.tv_comment_num); // 评论的数量
            likeCount = (TextView) itemView.findViewById(R.id.tv_like_num); // 喜欢的数量
        }

        // 返回所属的适配器
        FeedAdapter getAdapter() {
            return FeedAdapter.this;
        }

        /**
         * position is not used, because the header always shows post. post.attention must be
         * non-null, or equals throws NullPointerException.
         */
        public void bindHeader(int position) {

            // 设置关注图标
            Drawable followImg = context.getResources().getDrawable(R.mipmap.followed_not_img);
            // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to
            // the minimum size here; without them the icon would have zero size.
            followImg.setBounds(0, 0, followImg.getMinimumWidth(), followImg.getMinimumHeight());
            Drawable followedImg = context.getResources().getDrawable(R.mipmap.followed_img);
            followedImg.setBounds(0, 0, followedImg.getMinimumWidth(), followedImg.getMinimumHeight());

            // "0" means not followed, and a tap calls followListener.onFollow. "1" means followed,
            // and a tap calls onUnfollow. Any other value looks followed and also calls
            // onUnfollow.
            if (post.attention.equals("0")) {
                this.followButton.setText("关注");
                this.followButton.setBackgroundResource(R.drawable.text_beijing_main3);
                this.followButton.setTextColor(context.getResources().getColor(R.color.main));
                this.followButton.setCompoundDrawables(followImg, null, null, null);
                // A fresh listener is set on every bind, so a recycled header never keeps the
                // handler from its earlier follow state.
                this.followButton.setOnClickListener(new NotFollowedClickListener(this));
            } else if (post.attention.equals("1")) {
                this.followButton.setText("已关注");
                this.followButton.setBackgroundResource(R.drawable.text_beijing_main4);
                this.followButton.setTextColor(context.getResources().getColor(R.color.gray_normal));
                this.followButton.setCompoundDrawables(followedImg, null, null, null);
                this.followButton.setOnClickListener(new FollowedClickListener(this));
            } else {
                this.followButton.setText("已关注");
                this.followButton.setBackgroundResource(R.drawable.text_beijing_main4);
                this.followButton.setTextColor(context.getResources().getColor(R.color.gray_normal));
                this.followButton.setCompoundDrawables(followedImg, null, null, null);
                this.followButton.setOnClickListener(new DefaultFollowClickListener(this));
            }

            nickname.setText(post.nickname);
            content.setText(post.content);
            // 设置评论时间
            Date createTime = DateUtil.parseDate(post.time, "yyyy-MM-dd HH:mm:ss");
            this.time.setText(DateUtil.formatTimeAgo(createTime));
            // For commentNum 12 this shows 评论(12).
            commentCount.setText("评论(" + post.commentNum + ")");
            likeCount.setText(post.likeNum);

            // The same params object is changed and then set again, so the strip's height follows
            // the image count.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageLayout.getLayoutParams();
            // 设置图片显示
            if (post.imageList.size() > 0) {
                imageLayout.setVisibility(View.VISIBLE);
                // Pixel heights shrink as the count grows: one image gets 400, two get 280, and
                // three or more get 140.
                if (post.imageList.size() == 1) {
                    image1.setVisibility(View.VISIBLE);
                    image2.setVisibility(View.GONE);
                    image3.setVisibility(View.GONE);
                    // 根据显示的图片多少调整布局
                    params.height = 400;
                    imageLayout.setLayoutParams(params);
                } else if (post.imageList.size() == 2) {
                    image1.setVisibility(View.VISIBLE);
                    image2.setVisibility(View.VISIBLE);
                    image3.setVisibility(View.GONE);
                    // 根据显示的图片多少调整布局
                    params.height = 280;
                    imageLayout.setLayoutParams(params);
                } else {
                    image1.setVisibility(View.VISIBLE);
                    image2.setVisibility(View.VISIBLE);
                    image3.setVisibility(View.VISIBLE);
                    // 根据显示的图片多少调整布局
                    params.height = 140;
                    imageLayout.setLayoutParams(params);
                }
                // Index 0 fills image1, index 1 fills image2 and index 2 fills image3, matching
                // the views made visible above.
                for (int i = 0; i < post.imageList.size(); i++) {
                    if (i == 0) {
                        // 加载图片
                        ImageLoader.getInstance().displayImage(post.imageList.get(0), image1);
                    } else if (i == 1) {
                        ImageLoader.getInstance().displayImage(post.imageList.get(1), image2);
                    } else {
                        ImageLoader.getInstance().displayImage(post.imageList.get(2), image3);
                    }
                }
            } else {
                imageLayout.setVisibility(View.GONE);
            }
            // 加载头像
            if (ValidationUtil.isNotEmpty(post.photo)) {
                ImageLoader.getInstance().displayImage(post.photo, avatar);
            } else {
                avatar.setImageResource(R.mipmap.ic_default);
            }
            avatar.setOnClickListener(new PlaceholderClickListener(this));
            // Both listeners receive the header holder and are recreated on each bind.
            this.imageLayout.setOnClickListener(new HeaderImageClickListener(this));
        }
    }

    /**
     * feeds and post are kept by reference; the header reads post on every bind, so changes to it
     * show after a rebind.
     */
    public FeedAdapter(Context context, List<Comment> feeds, Post post, XindeAdapter.FeedFollowListener listener) {
        this.context = context;
        this.feeds = feeds;
        this.post = post;
        followListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Stays null for any type other than 8 or 9, but getItemViewType returns only those two.
        RecyclerView.ViewHolder holder = null;
        switch (i) {
            case TYPE_HEADER /*9*/:
                holder = new FeedHeaderViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_xinde_title, viewGroup, false));
                break;
            case TYPE_ITEM /*8*/:
                holder = new FeedTextViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_xinde_list, viewGroup, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class rather than the view type; both lead to the same choice,
        // because each type creates exactly one holder class.
        if (holder instanceof FeedHeaderViewHolder) {
            ((FeedHeaderViewHolder) holder).bindHeader(position);
        } else if (holder instanceof FeedTextViewHolder) {
            // With a header, adapter position 1 maps to feeds index 0; for example, position 3
            // binds feeds.get(2).
            if (this.hasHeader) {
                bindItem((FeedTextViewHolder) holder, position - 1);
            } else {
                bindItem((FeedTextViewHolder) holder, position);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Five feeds give six rows with a header and five rows without one.
        return this.hasHeader ? this.feeds.size() + 1 : this.feeds.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 with hasHeader true is the header; every other row is an item.
        if (!this.hasHeader || position != 0) {
            return TYPE_ITEM;
        }
        return TYPE_HEADER;
    }

    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
        // A full refresh is needed because adding or removing the header changes the row count and
        // shifts every row's position.
        notifyDataSetChanged();
    }

    /**
     * position here is already a feeds index, not an adapter position; onBindViewHolder has
     * removed the header offset.
     */
    public void bindItem(final FeedTextViewHolder itemHolder, final int position) {
        // 获取回复列表的数据
        if (this.feeds.get(position).replies.size() != 0) {
            itemHolder.replyList.setVisibility(View.VISIBLE);
            // Each bind builds a new reply adapter and layout manager for this row's own replies.
            this.replyAdapter = new ReplyLineAdapter(this.context, this.feeds.get(position).replies);
            // 设置回复列表布局
            itemHolder.replyList.setLayoutManager(new LinearLayoutManager(context));
            // 设置回复列表的数据适配器
            itemHolder.replyList.setAdapter(this.replyAdapter);
        } else {
            itemHolder.replyList.setVisibility(View.GONE);
        }

        // count must be numeric text, or parseInt throws NumberFormatException. Only values above
        // 10 show the summary: "12" shows child in black, then 等人, then 共12条回复 > in pink, while
        // "10" hides the line.
        if (Integer.parseInt(this.feeds.get(position).count) > 10) {
            itemHolder.replyContent.setVisibility(View.VISIBLE);
            String text = "<font color='#000000'>" + this.feeds.get(position).child + "</font> 等人 <font color='#fd4f70'>共" +
                    this.feeds.get(position).count + "条回复 ></font>";
            // Html.fromHtml turns the font tags into colored spans.
            itemHolder.replyContent.setText(Html.fromHtml(text));
        } else {
            itemHolder.replyContent.setVisibility(View.GONE);
        }
        // uidInfo must be non-null for the nickname to be read.
        itemHolder.nickname.setText(this.feeds.get(position).uidInfo.nickname);
        itemHolder.content.setText(this.feeds.get(position).info);

        // 设置评论时间
        Date createTime = DateUtil.parseDate(this.feeds.get(position).time, "yyyy-MM-dd HH:mm:ss");
        itemHolder.time.setText(DateUtil.formatTimeAgo(createTime));
        itemHolder.likeCount.setText(this.feeds.get(position).likeNum);
    }

    /**
     * Holds the views of one comment row, including the nested replyList RecyclerView that
     * bindItem fills with replies.
     */
    public class FeedTextViewHolder extends RecyclerView.ViewHolder {
        public TextView nickname;
        public TextView content;
        public TextView time;
        public TextView replyContent;
        public RecyclerView replyList;
        public TextView likeCount;

        public FeedTextViewHolder(View itemView) {
            super(itemView);
            replyList = (RecyclerView) itemView.findViewById(R.id.rv_view);
            nickname = (TextView) itemView.findViewById(R.id.tv_nicheng);
            content = (TextView) itemView.findViewById(R.id.tv_context);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            likeCount = (TextView) itemView.findViewById(R.id.tv_like_num); // 喜欢的数量
            replyContent = (TextView) itemView.findViewById(R.id.tv_pinglun_context); // 回复内容
        }
    }
}
