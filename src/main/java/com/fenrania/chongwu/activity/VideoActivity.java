/*
 * Plays a list of videos passed in the launching Intent, one VideoCommentView per video, and
 * handles the network results for the comments, likes and follows of the video on screen. initData
 * reads the list and start position, builds every view with the shared listener objects from
 * initListeners, and plays only the current page. Each request goes through sendRequest with an
 * integer code, and onResult switches on that code. Most branches act on currentPosition, so a
 * result applies to whichever page is current when it arrives. Changed video fields are written
 * into videoList, and the whole list is handed back to the caller through setResult.
 */
package com.fenrania.chongwu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

import com.garvalio.baseframe.network.log.FileLogger;
import com.garvalio.baseframe.util.JsonUtil;
import com.garvalio.baseframe.util.SecurePrefsUtil;
import com.garvalio.baseframe.util.ValidationUtil;
import com.fenrania.chongwu.R;
import com.fenrania.chongwu.adapter.ViewPagerAdapter;
import com.fenrania.chongwu.base.BaseActivity;
import com.fenrania.chongwu.model.Comment;
import com.fenrania.chongwu.model.UserInfo;
import com.fenrania.chongwu.model.Video;
import com.fenrania.chongwu.view.VideoCommentView;
import com.fenrania.chongwu.view.VideoCommentView.CommentActionListener;
import com.fenrania.chongwu.view.VideoCommentView.CommentCallback;
import com.fenrania.chongwu.view.VideoCommentView.FollowListener;
import com.fenrania.chongwu.view.VideoCommentView.HideListener;
import com.fenrania.chongwu.view.VideoCommentView.ItemCallback;
import com.fenrania.chongwu.view.VideoCommentView.CommentLikeListener;
import com.fenrania.chongwu.view.VideoCommentView.LikeListener;
import com.fenrania.chongwu.view.VideoCommentView.LoadMoreListener;
import com.fenrania.chongwu.view.VideoCommentView.ReplyClickListener;
import com.fenrania.chongwu.view.VideoCommentView.ReplySubmitListener;
import com.fenrania.chongwu.view.VideoCommentView.SendListener;
import com.fenrania.chongwu.view.VideoCommentView.SubItemListener;
import com.fenrania.chongwu.view.YViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class VideoActivity extends BaseActivity {

  /**
   * Each code tags one sendRequest call and picks the matching branch in onResult.
   */
  private final int REQUEST_VIDEO_LIST = 103;
  private final int REQUEST_USER_INFO = 104;
  private final int REQUEST_ADD_COMMENT = 105;
  final int REQUEST_COMMENT_LIST = 107;
  final int REQUEST_COMMENT_PAGE = 108;
  final int REQUEST_FOLLOW = 110;
  final int REQUEST_LIKE_COMMENT = 111;
  final int REQUEST_UNFOLLOW = 112;
  final int REQUEST_LIKE = 109;
  private final int REQUEST_LIKE_COUNT = 113;
  private final int REQUEST_COMMENT_COUNT = 114;//评论数
  /**
   * Both are read from the launching Intent, default to 0, and are returned unchanged once more
   * videos are appended.
   */
  private int listType, listPage;//上级页面返回更新列表用
  /**
   * Reset to 1 whenever the comment list is reloaded from its first page, after a comment is added
   * or a comment is liked.
   */
  int commentPage;//评论页数；
  private Handler handler;
  /**
   * Kept in the same order as videoList, so index i of this list shows videoList.get(i), and
   * currentPosition indexes both lists.
   */
  List<VideoCommentView> videoViews = new ArrayList<>();
  List<Video> videoList;
  /**
   * Starts from the video_position extra.
   */
  int currentPosition = 0;
  String replyToId;
  String replyToName;

  private ViewPagerAdapter pagerAdapter;
  /**
   * One list shared by every page: a first-page load clears and refills it, and a later page is
   * appended to it.
   */
  private List<Comment> comments = new ArrayList<>();
  YViewPager viewPager;
  /**
   * These listener fields are created by initListeners and passed into every VideoCommentView
   * constructor, so they must be set before any view is built.
   */
  private ItemCallback itemCallback;
  private SendListener sendListener;
  private LoadMoreListener loadMoreListener;
  private FollowListener followListener;
  private CommentLikeListener commentLikeListener;
  private LikeListener likeListener;
  private ReplySubmitListener replySubmitListener;
  private HideListener hideListener;
  private ReplyClickListener replyClickListener;
  private CommentCallback commentCallback;
  private CommentActionListener commentActionListener;
  private SubItemListener subItemListener;


  @Override
  protected void initView() {
    setContentView(R.layout.activity_video);
    viewPager = (YViewPager) findViewById(R.id.vp_view);
    viewPager.setDirection(0);
    viewPager.setScroll(true);
    // The handler is created here so it exists before any comment-page result posts to it.
    initHandler();
  }

  private void initHandler() {
    // The handler gets this activity, and the comment-page branch of onResult posts message 100 to
    // it.
    handler = new VideoHandler(VideoActivity.this);
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Restarts the current page each time the activity becomes visible, so videoViews must already
    // hold an entry at currentPosition or get throws.
    videoViews.get(currentPosition).playVideo();
  }

  @Override
  protected void initData() {
    commentPage = 1;
    listType = getIntent().getIntExtra("video_list_type", 0);
    listPage = getIntent().getIntExtra("video_list_page", 0);
    // The video_list extra must be present, because its size is read below; the int extras fall
    // back to 0.
    videoList = (List<Video>) getIntent().getSerializableExtra("video_list");
    currentPosition = getIntent().getIntExtra("video_position", 0);
    FileLogger.debug("ret", "传递过来的  mposition===" + currentPosition);
    viewPager.setDetails(videoList);
    // Listeners are created before the loop, because each constructor receives the current field
    // values.
    initListeners(videoList);
    // One view per video, added in list order so the indexes of the two lists match.
    for (int i = 0; i < videoList.size(); i++) {
      VideoCommentView videoCommentView = new VideoCommentView(VideoActivity.this, videoList.get(i).url, videoList.get(i).uid,
          viewPager, itemCallback, sendListener, loadMoreListener, followListener, commentLikeListener, likeListener,
          replySubmitListener, hideListener, replyClickListener, commentCallback, commentActionListener, subItemListener);
      videoCommentView.setVideoUserBeanData(videoList.get(i));
      videoViews.add(videoCommentView);
    }
    pagerAdapter = new ViewPagerAdapter(videoViews);
    viewPager.setAdapter(pagerAdapter);
    viewPager.setCurrentItem(currentPosition);
    // Only the page at currentPosition plays; every other view is paused. For example, with
    // position 2 of 4 videos, views 0, 1 and 3 are paused.
    for (int i = 0; i < videoViews.size(); i++) {
      if (currentPosition == i) {
        videoViews.get(i).playVideo();
      } else {
        videoViews.get(i).pauseVideo();
      }
    }
  }


  private void initListeners(final List<Video> videoList) {
    // Every listener receives this activity, and the follow and like listeners also get videoList.
    // A second call replaces the fields with new objects, and only views built after that call
    // receive them.
    itemCallback = new OpenAuthorListener(VideoActivity.this);
    loadMoreListener = new LoadMoreCommentsListener(VideoActivity.this);
    subItemListener = new ReplyTargetListener(VideoActivity.this);
    followListener = new AttentionToggleListener(VideoActivity.this, videoList);
    sendListener = new SendEditTextListener(VideoActivity.this);
    commentLikeListener = new LikeCommentListener(VideoActivity.this, videoList);
    likeListener = new LikeVideoListener(VideoActivity.this, videoList);
    replySubmitListener = new SendReplyListener(VideoActivity.this);
    hideListener = new ResetCommentListener(VideoActivity.this);
    replyClickListener = new ReplyCommentClickListener(VideoActivity.this);
    commentCallback = new OpenCommentsListener(VideoActivity.this);
    commentActionListener = new SendCommentListener(VideoActivity.this);

  }

  /**
   * Requests one page of comments for the current video. The type argument decides whether
   * onResult replaces the list (REQUEST_COMMENT_LIST) or appends to it (REQUEST_COMMENT_PAGE).
   */
  public void loadComments(int type, String pageNum) {
    Map<String, String> map = new HashMap<>();
    map.put("type", "video");
    map.put("mid", videoList.get(currentPosition).id);
    map.put("page", pageNum);
    map.put("uid", SecurePrefsUtil.loadSecureValue(this, "userId"));
    sendRequest(type, "https://service.example/api.php/comment/get_lists", map);
  }

  /**
   * cid is sent as given. When ValidationUtil rejects info as empty, only a toast is shown and no
   * request is sent.
   */
  public void addComment(String cid, String info) {
    if (ValidationUtil.isNotEmpty(info)) {
      Map<String, String> map = new HashMap<>();
      map.put("uid", SecurePrefsUtil.loadSecureValue(this, "userId"));
      map.put("cid", cid);
      map.put("video", videoList.get(currentPosition).id);
      map.put("info", info);
      sendRequest(REQUEST_ADD_COMMENT, "https://service.example/api.php/comment/add_video_comment", map);
    } else {
      showToast("评论内容不可为空");
    }
  }

  @Override
  protected void initListener() {
    viewPager.setOnPageChangeListener(new VideoPageChangeListener(VideoActivity.this));
  }


  /**
   * Asks the server for the comment count of the current video; the count updates the view and
   * videoList.
   */
  public void loadCommentCount() {
    Map<String, String> map = new HashMap<>();
    map.put("vid", videoList.get(currentPosition).id);
    map.put("type", "comment");
    sendRequest(REQUEST_COMMENT_COUNT, "https://service.example/api.php/video/count", map);
  }

  @Override
  public void onResult(int type, int result, String data) {
    // The base class sees every result first, before the branches below.
    super.onResult(type, result, data);
    switch (type) {
      case REQUEST_VIDEO_LIST://视频列表请求
        // Only result 900 is handled as success in every branch; other results are ignored here,
        // except in the add-comment branch, which logs them.
        if (result == 900) {
          // lists holds only the newly parsed videos, so views are built for those alone, while
          // videoList receives them too and grows by the same count.
          List<Video> lists = new ArrayList<>();
          if (ValidationUtil.isNotEmpty(data)) {
            try {
              JSONArray mJsonArray = JsonUtil.parseArray(data);
              if (mJsonArray.length() > 0) {
                for (int i = 0; i < mJsonArray.length(); i++) {
                  Video item = new Video(mJsonArray.getJSONObject(i));
                  lists.add(item);
                  videoList.add(item);
                }
                // Rebuilt with the same videoList reference before the new views are constructed.
                initListeners(videoList);
                for (int i = 0; i < lists.size(); i++) {
                  VideoCommentView videoCommentView = new VideoCommentView(VideoActivity.this, lists.get(i).url, lists.get(i).uid,
                      viewPager, itemCallback, sendListener, loadMoreListener, followListener, commentLikeListener, likeListener,
                      replySubmitListener, hideListener, replyClickListener, commentCallback, commentActionListener, subItemListener);
                  videoCommentView.setVideoUserBeanData(lists.get(i));
                  videoViews.add(videoCommentView);
                }
                // The adapter is rebuilt over all views and the current item is restored, so the
                // visible page stays put. For example, 5 old videos plus 3 new give 8 pages, still
                // on currentPosition.
                pagerAdapter = new ViewPagerAdapter(videoViews);
                viewPager.setAdapter(pagerAdapter);
                viewPager.setCurrentItem(currentPosition);

                /*
                  把当前集合返回给主页面 显示是否点赞或收藏
                 */
                Intent intent = new Intent();
                intent.putExtra("xiugai_home_list", (Serializable) videoList);
                intent.putExtra("video_list_type", listType);
                intent.putExtra("video_list_page", listPage);
                // This branch returns code 77 with the type and page extras; the other branches
                // return 66 with the list alone.
                setResult(77, intent);
              }
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
        }
        break;
      case REQUEST_USER_INFO://用户信息
        if (result == 900) {
          UserInfo userInfo = new UserInfo(JsonUtil.parseObject(data));
          // Every video by the same author as the current one gets the new follow and fan counts,
          // because one author can appear on several pages.
          for (int i = 0; i < videoList.size(); i++) {
            if (videoList.get(currentPosition).uid.equals(videoList.get(i).uid)) {
              videoList.get(i).attentionNum = userInfo.attention;
              videoList.get(i).fansNum = userInfo.fans;
            }
          }
          // Only the current view is refreshed here.
          videoViews.get(currentPosition).setVideoUserBeanData(videoList.get(currentPosition));
          Intent intent = new Intent();
          intent.putExtra("xiugai_home_list", (Serializable) videoList);
          setResult(66, intent);
        }
        break;
      case REQUEST_ADD_COMMENT://发表评论
        if (result == 900) {
          InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
          if (imm != null) {
            // The decor view's window token is used, so the keyboard closes whichever field has
            // focus.
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
          }
          videoViews.get(currentPosition).getEditTextView().setText("");
          // The reply name is cleared, and both input fields are emptied, so the next comment is
          // not sent as a reply.
          replyToName = "";
          showToast("评论发送成功");
          videoViews.get(currentPosition).getPingLunEditTextView().setText("");
          videoViews.get(currentPosition).getPingLunEditTextView().setHint("说点什么");
          // The first page and the count are reloaded, so the new comment shows up.
          commentPage = 1;
          loadComments(REQUEST_COMMENT_LIST, "" + commentPage);
          loadCommentCount();
        } else {
          FileLogger.error("ret", "错误  " + result + "   " + data);
        }
        break;
      case REQUEST_COMMENT_LIST://评论请求
        if (result == 900) {
          // The list is cleared before parsing. An empty array leaves it empty and does not call
          // setPingLunListData.
          comments.clear();
          try {
            JSONArray mJsonArray = JsonUtil.parseArray(data);
            if (mJsonArray.length() > 0) {
              for (int i = 0; i < mJsonArray.length(); i++) {
                Comment item = new Comment(mJsonArray.getJSONObject(i));
                comments.add(item);
              }
              videoViews.get(currentPosition).setPingLunListData(comments);
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        break;
      case REQUEST_COMMENT_PAGE://评论请求
        if (result == 900) {
          Message message = new Message();
          // Message 100 is posted with a one-second delay as soon as the result succeeds, before
          // and apart from parsing.
          message.what = 100;
          handler.sendMessageDelayed(message, 1000);
          try {
            JSONArray mJsonArray = JsonUtil.parseArray(data);
            if (mJsonArray.length() > 0) {
              for (int i = 0; i < mJsonArray.length(); i++) {
                Comment item = new Comment(mJsonArray.getJSONObject(i));
                // Later pages are appended to the same list and the whole list is handed to the
                // current view.
                comments.add(item);
              }
              videoViews.get(currentPosition).setPingLunListData(comments);
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        break;
      case REQUEST_LIKE:
        if (result == 900) {
          // A successful like or unlike only triggers a fresh like count; the like flag is worked
          // out when that count arrives.
          Map<String, String> map = new HashMap<>();
          map.put("vid", videoList.get(currentPosition).id);
          map.put("type", "like");
          sendRequest(REQUEST_LIKE_COUNT, "https://service.example/api.php/video/count", map);
        }
        break;
      case REQUEST_FOLLOW://关注请求
        if (result == 900) {
          // attention must be an integer string. Only 0 becomes "1", for every video by the same
          // author; any other value is left as it is.
          if (Integer.valueOf(videoList.get(currentPosition).attention) == 0) {
            for (int i = 0; i < videoList.size(); i++) {
              if (videoList.get(currentPosition).uid.equals(videoList.get(i).uid)) {
                videoList.get(i).attention = "1";
              }
            }
          }
          videoViews.get(currentPosition).setVideoUserBeanData(videoList.get(currentPosition));
          // Reloads the author's info, whose result copies the new follow and fan counts into
          // videoList.
          loadUserInfo(videoList.get(currentPosition).uid);
        }
        break;
      case REQUEST_LIKE_COMMENT:
        if (result == 900) {
          // Reloads from the first page so the changed like shows up.
          commentPage = 1;
          loadComments(REQUEST_COMMENT_LIST, "" + commentPage);
        }
        break;
      case REQUEST_UNFOLLOW://取消关注请求
        if (result == 900) {
          // Unfollow always writes "0" for every video by the same author, whatever the previous
          // value was.
          for (int i = 0; i < videoList.size(); i++) {
            if (videoList.get(currentPosition).uid.equals(videoList.get(i).uid)) {
              videoList.get(i).attention = "0";
            }
          }
          videoViews.get(currentPosition).setVideoUserBeanData(videoList.get(currentPosition));
          loadUserInfo(videoList.get(currentPosition).uid);
        }
        break;
      case REQUEST_LIKE_COUNT:
        if (result == 900) {
          // The old local count is compared with the server count: 12 then 11 sets like to "0",
          // while 12 then 13, or an equal count, sets it to "1". Both values must be integer
          // strings.
          if (Integer.valueOf(videoList.get(currentPosition).likeNum) > Integer.valueOf(data)) {
            videoList.get(currentPosition).like = "0";
          } else {
            videoList.get(currentPosition).like = "1";
          }
          videoList.get(currentPosition).likeNum = data;
          videoViews.get(currentPosition).setVideoUserBeanData(videoList.get(currentPosition));
          Intent intent = new Intent();
          intent.putExtra("xiugai_home_list", (Serializable) videoList);
          setResult(66, intent);
        }
        break;
      case REQUEST_COMMENT_COUNT://评论数量
        if (result == 900) {
          // The response body is used directly as the count text.
          videoViews.get(currentPosition).setPingLunNumber(data);
          videoList.get(currentPosition).commentNum = data;
          Intent intent = new Intent();
          intent.putExtra("xiugai_home_list", (Serializable) videoList);
          setResult(66, intent);
        }
        break;
    }
  }


  /**
   * Fetches the follow and fan counts of one user, handled by the REQUEST_USER_INFO branch.
   */
  public void loadUserInfo(String uid) {
    Map<String, String> map = new HashMap<>();
    map.put("uid", uid);
    sendRequest(REQUEST_USER_INFO, "https://service.example/api.php/user/getUserInfo", map);
  }

}
