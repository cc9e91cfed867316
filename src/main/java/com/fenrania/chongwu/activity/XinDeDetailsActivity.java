/*
 * Shows one article, passed as the xinde extra, with its comments below, and pages those comments
 * with pull-down and pull-up. FeedAdapter gets the comments list, the article and a
 * XinDeFollowListener. page is shared between the pull handlers and onResult: pull-down resets it
 * to 1, pull-up raises it before sending, and onResult steps it back after an empty or failed
 * later page. Follow and unfollow results restyle followButton, update article.attention and hand
 * the article back with result code 99.
 */
package com.fenrania.chongwu.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import com.garvalio.baseframe.network.log.FileLogger;
import com.garvalio.baseframe.pulltorefresh.PullToRefreshRecyclerView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.garvalio.baseframe.util.JsonUtil;
import com.fenrania.chongwu.R;
import com.fenrania.chongwu.adapter.FeedAdapter;
import com.fenrania.chongwu.base.BaseActivity;
import com.fenrania.chongwu.model.Post;
import com.fenrania.chongwu.model.Comment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class XinDeDetailsActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {

  private PullToRefreshRecyclerView recyclerView;
  private FeedAdapter adapter;
  List<Comment> comments = new ArrayList<>();
  private final int REQUEST_COMMENT_LIST = 109;
  Post article;
  /**
   * Holds the page of the most recent request sent.
   */
  private int page = 1;
  /**
   * Never assigned in this class. XinDeFollowListener stores the tapped button here before each
   * follow or unfollow request.
   */
  TextView followButton;
  final int REQUEST_FOLLOW = 110;
  final int REQUEST_UNFOLLOW = 112;

  @Override
  protected void initView() {
    setContentView(R.layout.activity_xinde_details);
    recyclerView = (PullToRefreshRecyclerView) findViewById(R.id.pl_rv_view);
  }

  @Override
  protected void initData() {
    title.setTitle("正文");
    title.setTitleColor(R.color.white);
    // The article must be present, because its id is read at once.
    article = (Post) getIntent().getSerializableExtra("xinde");
    Map<String, String> params = new HashMap<>();
    params.put("type", "article");
    params.put("mid", article.id);
    params.put("page", "" + page);
    sendRequest(REQUEST_COMMENT_LIST, "https://service.example/api.php/comment/get_lists", params);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    adapter = new FeedAdapter(this, comments, article, new XinDeFollowListener(XinDeDetailsActivity.this));
    // Mode.BOTH enables both pull directions, which call onPullDownToRefresh and
    // onPullUpToRefresh.
    recyclerView.setMode(PullToRefreshBase.Mode.BOTH);
    adapter.setHasHeader(true);
    recyclerView.setAdapter(adapter);
  }

  @Override
  protected void initListener() {
    recyclerView.setOnRefreshListener(this);

  }

  @Override
  public void onResult(int type, int result, String data) {
    super.onResult(type, result, data);
    // setCompoundDrawables draws nothing without bounds, so each drawable is sized to its minimum
    // size first.
    Drawable notFollowedImg = getResources().getDrawable(R.mipmap.followed_not_img);
    notFollowedImg.setBounds(0, 0, notFollowedImg.getMinimumWidth(), notFollowedImg.getMinimumHeight());
    Drawable followedImg = getResources().getDrawable(R.mipmap.followed_img);
    followedImg.setBounds(0, 0, followedImg.getMinimumWidth(), followedImg.getMinimumHeight());
    switch (type) {
      case REQUEST_COMMENT_LIST://评论列表请求
        FileLogger.debug("pqc", data);
        if (result == 900) {
          JSONArray mJsonArray = JsonUtil.parseArray(data);
          // Page 1 replaces the list and later pages append to it. An empty later page shows a
          // toast instead and steps the page back, so the next pull-up asks for it again.
          if (page == 1) {
            comments.clear();
          } else if (mJsonArray.length() == 0) {
            showToast("没有数据了");
            page--;
          }
          for (int i = 0; i < mJsonArray.length(); i++) {
            comments.add(new Comment(JsonUtil.getObject(mJsonArray, i)));
          }
          adapter.notifyDataSetChanged();
          // The refresh indicator is stopped on success and on failure. On failure, data is shown
          // as the message.
          recyclerView.onRefreshComplete();
        } else {
          showToast(data);
          // A failed pull-up steps the page back, so the next pull-up asks for it again.
          if (page > 1) {
            page--;
          }
          recyclerView.onRefreshComplete();
        }
        break;
      case REQUEST_FOLLOW://关注请求
        if (result == 900) {
          followButton.setBackgroundResource(R.drawable.text_beijing_main4);
          followButton.setTextColor(getResources().getColor(R.color.gray_normal));
          followButton.setCompoundDrawables(followedImg,null,null,null);
          // attention must be an integer string. 1 becomes "2" (mutual), and 0 becomes "1". Any
          // other value keeps its text and state, though the button is still restyled as followed.
          if (Integer.valueOf(article.attention) == 1) {
            article.attention = "2";
            followButton.setText("相互关注");
          } else if (Integer.valueOf(article.attention) == 0) {
            article.attention = "1";
            followButton.setText("已关注");
          }
          Intent intent = new Intent();
          // The updated article goes back with code 99, so the caller can show the new follow
          // state.
          intent.putExtra("xinde_item", article);
          setResult(99, intent);
          adapter.notifyDataSetChanged();
        }
        break;
      case REQUEST_UNFOLLOW://取消关注请求
        if (result == 900) {
          followButton.setText("关注");
          followButton.setBackgroundResource(R.drawable.text_beijing_main3);
          followButton.setTextColor(getResources().getColor(R.color.main));
          followButton.setCompoundDrawables(notFollowedImg,null,null,null);
          // Unfollow always writes "0", even from the mutual value "2".
          article.attention = "0";
          Intent intent = new Intent();
          intent.putExtra("xinde_item", article);
          setResult(99, intent);
          adapter.notifyDataSetChanged();
        }
        break;
    }
  }

  @Override
  public void onPullDownToRefresh(PullToRefreshBase refreshLayout) {
    FileLogger.debug("pqc", "xiala");
    // Pull-down always restarts from page 1, which onResult treats as a full replace.
    page = 1;
    Map<String, String> params = new HashMap<>();
    params.put("type", "article");
    params.put("mid", article.id);
    params.put("page", "" + page);
    sendRequest(REQUEST_COMMENT_LIST, "https://service.example/api.php/comment/get_lists", params);
  }

  @Override
  public void onPullUpToRefresh(PullToRefreshBase refreshLayout) {
    FileLogger.debug("pqc", "上啦");
    // The page is raised before sending. For example, page 2 asks for 3; if 3 comes back empty,
    // onResult returns page to 2.
    page++;
    Map<String, String> params = new HashMap<>();
    params.put("type", "article");
    params.put("mid", article.id);
    params.put("page", "" + page);
    sendRequest(REQUEST_COMMENT_LIST, "https://service.example/api.php/comment/get_lists", params);
  }
}
