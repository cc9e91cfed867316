/*
 * Lists the comments of one video, whose id comes in the video_id extra, in a pull-to-refresh
 * list. initData binds the adapter to the comments list and requests page 1. onResult appends each
 * parsed comment to that same list and notifies the adapter. page is set to 1 once and no refresh
 * listener is registered, so only the first page is requested.
 */
package com.fenrania.chongwu.activity;

import android.support.v7.widget.LinearLayoutManager;

import com.garvalio.baseframe.pulltorefresh.PullToRefreshRecyclerView;
import com.garvalio.baseframe.util.JsonUtil;
import com.fenrania.chongwu.R;
import com.fenrania.chongwu.adapter.VideoCommentAdapter;
import com.fenrania.chongwu.base.BaseActivity;
import com.fenrania.chongwu.model.Comment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class VideoPingLunActivity extends BaseActivity {

  private PullToRefreshRecyclerView recyclerView;
  private VideoCommentAdapter commentAdapter;
  private final int REQUEST_COMMENT_LIST = 107;
  /**
   * The adapter is built over this exact list, so adding to it and then notifying is how rows
   * appear.
   */
  private List<Comment> comments = new ArrayList<Comment>();
  private int page;
  private String videoId;

  @Override
  protected void initView() {
    setContentView(R.layout.activity_video_pinglun);
    recyclerView = (PullToRefreshRecyclerView) findViewById(R.id.pl_rv_view);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
  }

  @Override
  protected void initData() {
    // The adapter is set before the request is sent, so the result always has an adapter to
    // notify.
    commentAdapter = new VideoCommentAdapter(this, comments);
    recyclerView.setAdapter(commentAdapter);
    page = 1;
    videoId = getIntent().getStringExtra("video_id");
    loadComments(videoId, String.valueOf(page));
  }

  private void loadComments(String videoId, String page) {
    Map<String, String> params = new HashMap<>();
    params.put("type", "video");
    params.put("mid", videoId);
    params.put("page", page);
    sendRequest(REQUEST_COMMENT_LIST, "https://service.example/api.php/comment/get_lists", params);
  }

  @Override
  protected void initListener() {

  }

  @Override
  public void onResult(int type, int result, String data) {
    super.onResult(type, result, data);
    switch (type) {
      case REQUEST_COMMENT_LIST:
        if (result == 900) {
          try {
            JSONArray mJsonArray = JsonUtil.parseArray(data);
            // An empty array adds nothing and skips the notify.
            if (mJsonArray.length() > 0) {
              for (int i = 0; i < mJsonArray.length(); i++) {
                Comment item = new Comment(mJsonArray.getJSONObject(i));
                comments.add(item);
              }
              commentAdapter.notifyDataSetChanged();
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
        break;
    }
  }
}
