/*
 * Binds Comment items into rows showing nickname, text, avatar, relative time and like count, each
 * row with a nested RecyclerView of its replies. RecyclerView's onCreateViewHolder and
 * onBindViewHolder hand off to createHolder and bindHolder. Clicks are wired at bind time. Each
 * listener set through a setter is wrapped in a small per-row class that captures the row position
 * and reads the listener back from this adapter when tapped.
 */
package com.fenrania.chongwu.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garvalio.baseframe.util.DateUtil;
import de.hdodenhof.circleimageview.CircleImageView;
import com.fenrania.chongwu.R;
import com.fenrania.chongwu.model.Comment;

import java.util.Date;
import java.util.List;

/**
 * Description 评论列表数据适配器
 */
public class VideoCommentAdapter extends RecyclerView.Adapter<VideoCommentAdapter.CommentViewHolder> {
    private Context context;
    private List<Comment> comments;
    /**
     * Package-private so the click classes can read them at click time. Each one is null until its
     * setter runs.
     */
    OnCommentItemClickListener itemClickListener;
    OnCommentLikeClickListener likeClickListener;
    OnCommentReplyClickListener replyClickListener;
    /**
     * Holds only the ReplyAdapter made by the most recent bind; every bind replaces it.
     */
    private ReplyAdapter replyAdapter;

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public class CommentViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView avatar;
        public TextView nickname;
        public TextView content;
        public TextView time;
        public TextView replyLikeButton;
        public RecyclerView replyList;

        /**
         * Every id must exist in item_video_pinglun, or its field stays null and bindHolder
         * throws.
         */
        public CommentViewHolder(View view) {
            super(view);
            nickname = (TextView) view.findViewById(R.id.tv_nicheng);
            content = (TextView) view.findViewById(R.id.tv_context);
            avatar = (CircleImageView) view.findViewById(R.id.iv_image);
            time = (TextView) view.findViewById(R.id.tv_time);
            replyList = (RecyclerView) view.findViewById(R.id.rv_view);
            replyLikeButton = (TextView) view.findViewById(R.id.tv_huifu_zan);
        }
    }

    public VideoCommentAdapter(Context context, List<Comment> comments) {
        this.context = context;
        this.comments = comments;
    }

    public CommentViewHolder createHolder(ViewGroup parent, int viewType) {
        // The row is inflated without attaching, so it gets parent's layout params and
        // RecyclerView attaches it. viewType is not used.
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.item_video_pinglun, parent, false);
        return new CommentViewHolder(itemView);
    }

    /**
     * uidInfo must be non-null for every comment. like must be a decimal integer string, because
     * Integer.valueOf throws NumberFormatException otherwise.
     */
    public void bindHolder(CommentViewHolder holder, final int position) {
        // 设置评论用户的昵称
        holder.nickname.setText(comments.get(position).uidInfo.nickname);
        // 设置评论内容
        holder.content.setText(comments.get(position).info);
        // 加载头像
        ImageLoader.getInstance().displayImage(comments.get(position).uidInfo.avatar, holder.avatar);
        // 设置评论时间
        Date createTime = DateUtil.parseDate(comments.get(position).time, "yyyy-MM-dd HH:mm:ss");
        // time must be in the "yyyy-MM-dd HH:mm:ss" form to be parsed before it is shown as a
        // relative time.
        holder.time.setText(DateUtil.formatTimeAgo(createTime));
        // 设置点赞的数量
        holder.replyLikeButton.setText(comments.get(position).likeNum);

        // Both icons are loaded again on every bind. likeNum gives the shown count, while like
        // picks the icon.
        Drawable likedImg = context.getResources().getDrawable(R.mipmap.liked);
        // setCompoundDrawables uses the drawable's bounds, so each icon needs explicit bounds to
        // be visible.
        likedImg.setBounds(0, 0, likedImg.getMinimumWidth(), likedImg.getMinimumHeight());
        Drawable likeImg = context.getResources().getDrawable(R.mipmap.comment_like_img);
        likeImg.setBounds(0, 0, likeImg.getMinimumWidth(), likeImg.getMinimumHeight());
        // A like of "0" shows the empty comment_like_img icon; any other number shows the liked
        // icon.
        if (Integer.valueOf(comments.get(position).like) == 0) {
            holder.replyLikeButton.setCompoundDrawables(likeImg, null, null, null);
        } else {
            holder.replyLikeButton.setCompoundDrawables(likedImg, null, null, null);
        }

        // A row bound before setLikeClickListener runs gets no like handler until it is bound
        // again.
        if (likeClickListener != null) {
            holder.replyLikeButton.setOnClickListener(new CommentLikeClickListener(this, holder, position));
        }
        if (itemClickListener != null) {
            // The item handler also receives the holder, so it can pass a view from this row on to
            // onItemClick.
            holder.itemView.setOnClickListener(new CommentItemClickListener(this, holder, position));
        }

        /*--------- 加载评论下面的回复列表 --------*/
        holder.replyList.setLayoutManager(new LinearLayoutManager(context));
        // A new ReplyAdapter is built on every bind because each comment carries its own replies
        // list.
        replyAdapter = new ReplyAdapter(context, comments.get(position).replies);
        // 设置回复列表的数据适配器
        holder.replyList.setAdapter(replyAdapter);

        // 设置回复列表的点击事件
        if (replyClickListener != null) {
            // A reply click is reported with the comment's position as well, so the listener can
            // locate both the comment and the reply.
            replyAdapter.setOnReplyClickListener(new NestedReplyClickListener(this, position));
        }

    }

    @Override
    public int getItemCount() {
        // comments must be non-null.
        return comments.size();
    }

    /**
     * The per-row classes read these fields at tap time, so replacing a listener also redirects
     * rows that are already wired.
     */
    public void setItemClickListener(OnCommentItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setLikeClickListener(OnCommentLikeClickListener listener) {
        this.likeClickListener = listener;
    }

    public void setReplyClickListener(OnCommentReplyClickListener listener) {
        this.replyClickListener = listener;
    }

    public interface OnCommentItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * CommentLikeClickListener calls this with the row's replyLikeButton and the position captured
     * at bind time.
     */
    public interface OnCommentLikeClickListener {
        /**
         * 评论的点赞文本点击事件接口
         */
        void onLikeClick(View view, int position);
    }

    /**
     * commentPostion is the index of the outer comment; replyPosition is the index within that
     * comment's replies.
     */
    public interface OnCommentReplyClickListener {
        /**
         * 点击评论回复的事件接口
         */
        void onReplyClick(int commentPostion, int replyPosition);
    }

}
