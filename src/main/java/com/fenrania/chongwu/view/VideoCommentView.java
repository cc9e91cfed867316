/*
 * Builds one full-screen video page: loops the video from the given address, shows the uploader's
 * profile with like and follow buttons, and holds a slide-up comment list with a main box and a
 * reply box. The constructor inflates the layout, keeps the host's callbacks in package-visible
 * fields and wires each widget to a small listener class that reads those fields back from this
 * view. User actions are only forwarded to the host, which pushes data back in through
 * setVideoUserBeanData, setPingLunListData, setPingLunNumber and stopRefreshing. Reply targets
 * picked in the list stay in replyCommentId, adapterCommentId and replyCommentName for the host to
 * read via getters.
 */
package com.fenrania.chongwu.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garvalio.baseframe.network.log.FileLogger;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.garvalio.baseframe.pulltorefresh.PullToRefreshRecyclerView;
import com.garvalio.baseframe.util.SecurePrefsUtil;
import com.garvalio.baseframe.util.ValidationUtil;
import de.hdodenhof.circleimageview.CircleImageView;
import com.fenrania.chongwu.R;
import com.fenrania.chongwu.adapter.VideoCommentAdapter;
import com.fenrania.chongwu.model.Comment;
import com.fenrania.chongwu.model.Video;

import java.util.ArrayList;
import java.util.List;

public class VideoCommentView extends RelativeLayout {
    /**
     * Starts true; the close and hide listeners set it back to true whenever the comment panel is
     * dismissed.
     */
    boolean collapsed = true;
    private TextView sendButton;
    private Context context;
    MyVideoView videoView;
    private TextView nicknameView;
    private TextView followTextView;
    private CircleImageView avatarView;
    private TextView fansCountView;
    private TextView signatureView;
    private TextView likeButton;
    private TextView followButton;
    private PullToRefreshRecyclerView commentRecycler;
    private RelativeLayout commentLayer;
    private TextView commentCountView;
    private LastInputEditText mainEditText;
    /**
     * Package-visible so the close and hide listeners can set it to GONE.
     */
    LinearLayout commentPanel;
    private ImageView backButton;
    private ImageView closeButton;
    LastInputEditText replyEditText;
    LinearLayout inputLayout;
    private TextView commentButton;
    /**
     * The pager whose scrolling the close and hide listeners re-enable with setScroll(true).
     */
    YViewPager viewPager;
    /**
     * The same instance is given to the adapter; setPingLunListData refills it in place instead of
     * assigning a new list.
     */
    List<Comment> commentList = new ArrayList<>();
    /**
     * Set when a top-level comment is tapped; nothing shown here clears it, so it keeps the last
     * target.
     */
    String replyCommentId;
    ItemCallback itemCallback;
    SendListener sendListener;
    LoadMoreListener loadMoreListener;
    FollowListener followListener;
    CommentLikeListener commentLikeListener;
    LikeListener likeListener;
    ReplySubmitListener replySubmitListener;
    HideListener hideListener;
    ReplyClickListener replyClickListener;
    CommentCallback commentCallback;
    CommentActionListener commentActionListener;
    /**
     * Set when a nested reply is tapped; it and replyCommentId are written independently and
     * neither clears the other.
     */
    String adapterCommentId;
    SubItemListener subItemListener;
    /**
     * Written by both top-level and nested taps, so it always holds the most recent target's
     * nickname.
     */
    String replyCommentName;
    private VideoCommentAdapter commentAdapter;

    /**
     * Only calls super and skips all setup, so a view inflated from XML has no children, listeners
     * or adapter.
     */
    public VideoCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoCommentView(Context context, String data, final String uid, YViewPager viewPager, ItemCallback callback, SendListener sendListener, LoadMoreListener loadMoreListener, FollowListener followListener, CommentLikeListener commentLikeListener, LikeListener likeListener, ReplySubmitListener replySubmitListener, HideListener hideListener, ReplyClickListener replyClickListener, CommentCallback commentCallback, CommentActionListener commentActionListener, SubItemListener subItemListener) {
        super(context);

        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the root's layout_ attributes are dropped; it is attached
        // with addView at the end of the constructor.
        View view = inflater.inflate(R.layout.view_new_videoview, null);
        videoView = (MyVideoView) view.findViewById(R.id.vd_view);
        mainEditText = (LastInputEditText) view.findViewById(R.id.et_view);
        commentRecycler = (PullToRefreshRecyclerView) view.findViewById(R.id.pl_rv_view);
        // Only pulling from the end is enabled; it loads more comments through
        // CommentRefreshListener.onPullUpToRefresh.
        commentRecycler.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        commentRecycler.setLayoutManager(new LinearLayoutManager(context));
        commentButton = (TextView) view.findViewById(R.id.tv_pinglun);
        commentLayer = (RelativeLayout) view.findViewById(R.id.rl_layout);
        commentCountView = (TextView) view.findViewById(R.id.tv_pinglun_number);
        commentPanel = (LinearLayout) view.findViewById(R.id.ll_pinglun);
        closeButton = (ImageView) view.findViewById(R.id.iv_guanbi);
        replyEditText = (LastInputEditText) view.findViewById(R.id.et_huifu);
        inputLayout = (LinearLayout) view.findViewById(R.id.ll_edittext);
        sendButton = (TextView) view.findViewById(R.id.tv_fasong);
        nicknameView = (TextView) view.findViewById(R.id.tv_nicheng);
        avatarView = (CircleImageView) view.findViewById(R.id.iv_my_touxiang);
        followTextView = (TextView) view.findViewById(R.id.tv_guanzhu);
        likeButton = (TextView) view.findViewById(R.id.tv_zan);
        fansCountView = (TextView) view.findViewById(R.id.tv_fensi);
        signatureView = (TextView) view.findViewById(R.id.tv_qianming);
        followButton = (TextView) view.findViewById(R.id.tv_guanzhu_s);
        this.viewPager = viewPager;
        backButton = (ImageView) view.findViewById(R.id.iv_fanhui);
        // The back button finishes the screen, so context must be an Activity.
        backButton.setOnClickListener(new FinishActivityListener(this, context));
        itemCallback = callback;
        avatarView.setOnClickListener(new AvatarClickListener(this));
        this.sendListener = sendListener;
        this.loadMoreListener = loadMoreListener;
        this.followListener = followListener;
        this.commentLikeListener = commentLikeListener;
        this.likeListener = likeListener;
        this.replySubmitListener = replySubmitListener;
        this.hideListener = hideListener;
        this.replyClickListener = replyClickListener;
        this.commentCallback = commentCallback;
        this.commentActionListener = commentActionListener;
        this.subItemListener = subItemListener;

        commentAdapter = new VideoCommentAdapter(context, commentList);
        commentRecycler.setAdapter(commentAdapter);
        Uri uri = Uri.parse(data);

        MediaController mediaController = new MediaController(context);
        // Gives the VideoView a controller while keeping its playback controls hidden.
        mediaController.setVisibility(INVISIBLE);
        videoView.setMediaController(mediaController);
        videoView.setVideoURI(uri);
        // Playback starts at 1 ms, the same position playVideo and pauseVideo seek to.
        videoView.seekTo(1);
        videoView.start();

        // 播放完成回调
        videoView.setOnCompletionListener(new VideoCompletionListener(VideoCommentView.this));

        //设置视频异常回调
        videoView.setOnErrorListener(new VideoErrorListener(VideoCommentView.this));

        commentLayer.setOnClickListener(new HideCommentsClickListener(this));

        followButton.setOnClickListener(new FollowClickListener(this));

        closeButton.setOnClickListener(new CloseCommentsClickListener(this));

        commentButton.setOnClickListener(new OpenCommentsClickListener(this));

        commentRecycler.setOnRefreshListener(new CommentRefreshListener(this));
        FileLogger.debug("ret", "奥术大师大所多====" + uid + "          " + SecurePrefsUtil.loadSecureValue(context, "userId"));
        // uid must be non-null; when it equals the stored userId the video is the viewer's own, so
        // the follow button is hidden.
        if (uid.equals(SecurePrefsUtil.loadSecureValue(context, "userId"))) {

            followButton.setVisibility(GONE);
        } else {
            followButton.setVisibility(VISIBLE);
        }
        mainEditText.setOnKeyListener(new SendKeyListener(this));

        replyEditText.setOnKeyListener(new ReplySubmitKeyListener(this));

        likeButton.setOnClickListener(new LikeClickListener(this));

        commentAdapter.setLikeClickListener(new LikeCommentClickListener(this));

        commentAdapter.setReplyClickListener(new SubItemClickListener(this));

        commentAdapter.setItemClickListener(new ReplyClickAdapterListener(this));
        sendButton.setOnClickListener(new CommentActionClickListener(this));

        // Attached last, once every child is found and wired.
        addView(view);
    }

    /**
     * Fills the profile, counters and button states from one Video; fields are read as is, with no
     * null checks on the object itself.
     */
    public void setVideoUserBeanData(Video userBean) {
        nicknameView.setText(userBean.nickname);
        if (ValidationUtil.isNotEmpty(userBean.photo)) {
            ImageLoader.getInstance().displayImage(userBean.photo, avatarView);
        } else {
            avatarView.setImageResource(R.mipmap.ic_default);
        }
        followTextView.setText("关注:" + userBean.attentionNum);
        fansCountView.setText("粉丝:" + userBean.fansNum);
        signatureView.setText(userBean.content);
        commentButton.setText(userBean.commentNum);
        likeButton.setText(userBean.likeNum);
        Drawable dawnLike = context.getResources().getDrawable(R.mipmap.liked);
        // setCompoundDrawables uses each drawable's bounds as set, so bounds are set to the
        // minimum size before use.
        dawnLike.setBounds(0, 0, dawnLike.getMinimumWidth(), dawnLike.getMinimumHeight());
        Drawable upLike = context.getResources().getDrawable(R.mipmap.like);
        upLike.setBounds(0, 0, upLike.getMinimumWidth(), upLike.getMinimumHeight());
        // like is parsed as an integer: 0 shows the outline icon, any other number the liked icon;
        // non-numeric text throws NumberFormatException.
        if (Integer.valueOf(userBean.like) == 0) {

            likeButton.setCompoundDrawables(upLike, null, null, null);
        } else {
            likeButton.setCompoundDrawables(dawnLike, null, null, null);

        }
        Drawable unfollowImg = context.getResources().getDrawable(R.mipmap.play_unfollow_img);
        unfollowImg.setBounds(0, 0, unfollowImg.getMinimumWidth(), unfollowImg.getMinimumHeight());
        Drawable followedImg = context.getResources().getDrawable(R.mipmap.play_followed_img);
        followedImg.setBounds(0, 0, followedImg.getMinimumWidth(), followedImg.getMinimumHeight());
        FileLogger.info("ret", "滑动的时候  改变 关注状态" + userBean.attention);
        // attention 1 or 2 shows the followed style, 0 the follow style; any other value leaves
        // the button as it was.
        if (Integer.valueOf(userBean.attention) == 1 || Integer.valueOf(userBean.attention) == 2) {
            followButton.setText("已关注");
            followButton.setBackgroundResource(R.drawable.text_beijing_main2);
            followButton.setCompoundDrawables(followedImg, null, null, null);
        } else if (Integer.valueOf(userBean.attention) == 0) {

            followButton.setText("关注");
            followButton.setBackgroundResource(R.drawable.text_beijing_main);
            followButton.setCompoundDrawables(unfollowImg, null, null, null);
        }
    }

    //开始播放视频
    public void playVideo() {
        // Also used by VideoCompletionListener, so each run of the video starts over from 1 ms.
        videoView.seekTo(1);
        videoView.start();
    }

    //暂停播放视频
    public void pauseVideo() {
        // Seeks before pausing, so pausing rewinds to the start and a later playVideo begins from
        // the top.
        videoView.seekTo(1);
        videoView.pause();
    }

    public MyVideoView getVideoView() {
        return videoView;
    }

    public LastInputEditText getEditTextView() {
        return mainEditText;
    }

    public LastInputEditText getPingLunEditTextView() {
        return replyEditText;
    }

    public String getHuiFuPingLunId() {
        return replyCommentId;
    }

    public String getAdapterPingLunItemId() {
        return adapterCommentId;
    }

    public String getHuiFuPingLunName() {
        return replyCommentName;
    }

    public void stopRefreshing() {
        // Ends the pull-up loading indicator; the host calls it after a load-more request
        // finishes.
        commentRecycler.onRefreshComplete();
    }

    public void setPingLunListData(List<Comment> list) {
        // Replaces the whole list rather than appending, so after a load-more the host must pass
        // every comment, old and new.
        commentList.clear();
        commentList.addAll(list);
        commentAdapter.notifyDataSetChanged();
    }

    public void setPingLunNumber(String commentNum) {
        // Updates both the panel header count and the comment button text with the same string.
        commentCountView.setText("全部评论(" + commentNum + ")");
        commentButton.setText(commentNum);
    }

    public interface CommentCallback {
        void onCommentOpen();
    }


    public interface ItemCallback {
        void onAvatarClick();
    }

    /**
     * Called when Enter is pressed down in the main comment box.
     */
    public interface SendListener {
        void onSend();
    }

    /**
     * Called when the comment list is pulled up from its end.
     */
    public interface LoadMoreListener {
        void onLoadMore();
    }

    public interface FollowListener {
        void onFollowClick();
    }

    public interface CommentLikeListener {
        void onCommentLike();
    }

    public interface LikeListener {
        void onLikeClick();
    }

    /**
     * Called when Enter is pressed down in the reply box.
     */
    public interface ReplySubmitListener {
        void onReplySubmit();
    }

    /**
     * Called after the comment panel and input row are hidden and pager scrolling is re-enabled.
     */
    public interface HideListener {
        void onHide();
    }

    /**
     * Called after a top-level comment's id and nickname are stored, before the reply hint is set.
     */
    public interface ReplyClickListener {
        void onReplyClick();
    }

    /**
     * Called when the send button is tapped.
     */
    public interface CommentActionListener {
        void onCommentAction();
    }

    /**
     * Called after a nested reply's id, nickname and hint are set.
     */
    public interface SubItemListener {
        void onSubItemAction();
    }
}
