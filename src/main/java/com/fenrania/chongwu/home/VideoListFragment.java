/*
 * Shows the videos of one category in a two-column staggered grid and loads them page by page.
 * initData sets up the grid and first requests the category list. That response sets type to the
 * first category's id and requests page 1 of videos. Pull-down reloads page 1 and pull-up asks for
 * the next page. onResult fills the videos list that the adapter reads, then posts a delayed
 * message to RefreshHandler to end the refresh. A successful like reloads page 1, and results
 * returned from VideoActivity replace the list.
 */
package com.fenrania.chongwu.home;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.garvalio.baseframe.pulltorefresh.PullToRefreshRecyclerView;
import com.garvalio.baseframe.util.JsonUtil;
import com.garvalio.baseframe.util.SecurePrefsUtil;
import com.garvalio.baseframe.util.ValidationUtil;
import com.fenrania.chongwu.R;
import com.fenrania.chongwu.activity.VideoActivity;
import com.fenrania.chongwu.adapter.MasonryAdapter;
import com.fenrania.chongwu.base.BaseFragment;
import com.fenrania.chongwu.model.Category;
import com.fenrania.chongwu.model.Video;
import com.fenrania.chongwu.view.GridSpacingDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoListFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2,
        MasonryAdapter.OnMasonryLikeClickListener, MasonryAdapter.OnMasonryItemClickListener {
    /**
     * Left package-private so RefreshHandler can end its refresh.
     */
    PullToRefreshRecyclerView recyclerView;
    MasonryAdapter adapter;
    /**
     * Created in inflateView, before any request can be sent.
     */
    private Handler handler;
    /**
     * Category id sent as the type parameter. It stays 1 until the category response replaces it.
     */
    private int type;
    /**
     * 1-based page of the latest list request. onResult reads it to choose between replacing and
     * appending.
     */
    private int page;
    /**
     * These codes go to sendRequest, and onResult matches them to tell the three responses apart.
     */
    private final int listRequestCode = 103;
    private final int typeRequestCode = 116;
    private final int likeRequestCode = 109;
    /**
     * The adapter keeps this same list, so any change here shows after notifyDataSetChanged.
     * VideoActivity also receives it.
     */
    private List<Video> videos = new ArrayList<>();
    /**
     * Refilled by each successful type response. Only its first entry is read.
     */
    private List<Category> categories = new ArrayList<>();

    @Override
    protected View inflateView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_item_layout, null);
        recyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.pl_rv_view);
        // BOTH turns on pull-down and pull-up, which map to onPullDownToRefresh and
        // onPullUpToRefresh.
        recyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        initHandler();
        return view;
    }

    private void initHandler() {
        handler = new RefreshHandler(this);
    }

    @Override
    protected void initData() {
        type = 1;
        page = 1;
        // Two vertical columns whose items keep their own heights.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(new GridSpacingDecoration(20, getResources().getColor(R.color.white)));
        // Wraps the videos field itself, not a copy of it, so later edits to videos reach the
        // adapter.
        adapter = new MasonryAdapter(videos, context);
        recyclerView.setAdapter(adapter);
        // Videos are not requested here. They follow once the category response has set type.
        requestTypes();
    }

    private void requestTypes() {
        // The type list is requested with no parameters.
        sendRequest(typeRequestCode, "https://api.petvideo.example/api.php/video/type", new HashMap<String, String>());
    }

    // 请求视频列表
    private void requestVideos(String page, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("page", page);
        // The user id is read from secure preferences under the key userId, the same key
        // onLikeClick uses.
        params.put("uid", SecurePrefsUtil.loadSecureValue(context, "userId"));

        sendRequest(listRequestCode, "https://api.petvideo.example/api.php/video/lists", params);
    }

    @Override
    public void onResult(int requestCode, int state, String result) {
        super.onResult(requestCode, state, result);

        switch (requestCode) {
            case listRequestCode:
                // Only state 900 changes the list. Any other state ends the refresh indicator.
                if (state == 900) {

                    // A page-1 response replaces the list and later pages append. For example,
                    // after a pull-up to page 2, the new items follow the ones already shown.
                    if (page == 1)
                        videos.clear();

                    // On an empty result nothing is parsed and no message is posted. Only the
                    // adapter notify below runs.
                    if (ValidationUtil.isNotEmpty(result)) {
                        try {
                            // The body must be a JSON array with one video object per element.
                            JSONArray array = JsonUtil.parseArray(result);
                            if (array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    Video video = new Video(array.getJSONObject(i));
                                    videos.add(video);
                                }
                                // The adapter is notified below, as soon as the items are added.
                                // Message 100 ends the refresh indicator one second later.
                                Message message = new Message();
                                message.what = 100;
                                handler.sendMessageDelayed(message, 1000);
                            } else {
                                // An empty page 1 sends message 100. An empty later page steps page
                                // back and sends message 101, which shows the no-more-data toast.
                                if (page != 1) {
                                    // Example: a pull-up moved page from 2 to 3. An empty page 3
                                    // puts it back to 2, so the next pull-up asks for 3 again.
                                    page--;
                                    Message message = new Message();
                                    message.what = 101;
                                    handler.sendMessageDelayed(message, 1000);
                                } else {
                                    handler.sendEmptyMessageDelayed(100, 1000);
                                }
                            }
                        } catch (JSONException e) {
                            // A parse error keeps any videos added before it, posts no message and
                            // leaves page unchanged.
                            e.printStackTrace();
                        }
                    }
                    // Runs for every state-900 list response, including an empty one, so a cleared
                    // page 1 is redrawn too.
                    adapter.notifyDataSetChanged();
                } else {
                    // Example: a failed pull-up to page 3 sets page back to 2. A failed page 1
                    // keeps it at 1.
                    if (page > 1)
                        page--;
                    // Here the indicator ends at once, with no delayed message.
                    recyclerView.onRefreshComplete();
                }
                break;

            case likeRequestCode:
                if (state == 900) {
                    // The current type is reloaded from page 1, which replaces everything loaded
                    // so far.
                    page = 1;
                    requestVideos(String.valueOf(page), String.valueOf(type));
                }
                break;

            case typeRequestCode:
                if (state == 900) {
                    // The list is cleared only on state 900, so a failed type request keeps the
                    // earlier categories.
                    categories.clear();

                    JSONArray array = JsonUtil.parseArray(result);
                    if (array.length() > 0) {
                        JSONObject object   ;
                        for(int i = 0; i < array.length(); i++) {
                            try {
                                // Each element is read as a string and then parsed as an object.
                                // An element that throws is skipped and the rest still load.
                                object = JsonUtil.parseObject(array.getString(i));
                                Category category = new Category();
                                category.id = JsonUtil.getString(object, "id");
                                category.type = JsonUtil.getString(object, "type");
                                categories.add(category);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // The first category becomes the active type. Its id must be an integer string,
                    // or this line throws. Without a category no videos are requested.
                    if (categories.size() > 0) {
                        type = Integer.valueOf(categories.get(0).id);
                        requestVideos(String.valueOf(page), String.valueOf(type));
                    }
                }
                break;
        }

    }

    @Override
    protected void initListener() {
        // This line dereferences adapter, so initData must already have run.
        recyclerView.setOnRefreshListener(this);
        adapter.setItemClickListener(this);
        adapter.setLikeClickListener(this);  //按钮点击
    }

    // 下拉刷新
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down always restarts at page 1, which onResult treats as a full replacement.
        page = 1;
        requestVideos(String.valueOf(page), String.valueOf(type));
    }

    // 上拉加载
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // page is advanced before the request is sent. onResult steps it back when that page
        // fails or comes back empty.
        page++;
        requestVideos(String.valueOf(page), String.valueOf(type));
    }

    @Override
    public void onItemClick(View v, int pos) {
        Intent intent = new Intent(context, VideoActivity.class);
        // The extras carry the tapped position, the whole list, type and page. Result 77 reads the
        // same type and page keys back.
        intent.putExtra("video_position", pos);
        intent.putExtra("video_list", (Serializable)videos);
        intent.putExtra("video_list_type", type);
        intent.putExtra("video_list_page", page);
        startActivityForResult(intent, 50);
    }


    @Override
    public void onLikeClick(View v, int pos) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", SecurePrefsUtil.loadSecureValue(context, "userId"));
        // pos indexes videos directly, so it must be a position in the list the adapter shows.
        params.put("media", videos.get(pos).id);
        params.put("type", "video");
        // On state 900, onResult reloads page 1.
        sendRequest(likeRequestCode, "https://api.petvideo.example/api.php/like/like", params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch tests resultCode, not requestCode, so any activity that returns 66 or 77
        // updates the list.
        switch (resultCode) {
            case 66:
                videos.clear();
                // Result 66 swaps in the returned list but keeps page and type.
                videos.addAll((List<Video>) data.getExtras().getSerializable("xiugai_home_list"));
                adapter.notifyDataSetChanged();
                break;

            case 77:
                // Result 77 also restores page and type. A missing extra sets either one to 0.
                page = data.getIntExtra("video_list_page", 0);
                type = data.getIntExtra("video_list_type", 0);

                videos.clear();
                videos.addAll((List<Video>) data.getExtras().getSerializable("xiugai_home_list"));
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
