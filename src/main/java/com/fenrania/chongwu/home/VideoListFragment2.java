/*
 * Shows a two-column pull-to-refresh grid of videos for the second video category. initData builds
 * the grid and requests the category list. The category result sets typeId to the second entry's
 * id and requests its first page. Pull-down and pull-up move page and request again. Each list
 * result clears or extends videos, notifies the adapter and posts message 100 or 101 to
 * VideoListHandler, which ends the refresh indicator. Likes trigger a reload from page 1, and
 * VideoActivity can send back a replacement list along with page and type.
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

/**
 * This fragment handles refresh gestures for the grid and item and like clicks from
 * MasonryAdapter.
 */
public class VideoListFragment2 extends BaseFragment implements
        PullToRefreshBase.OnRefreshListener2,
        MasonryAdapter.OnMasonryLikeClickListener,
        MasonryAdapter.OnMasonryItemClickListener {

    /**
     * Not private, because VideoListHandler uses this field and adapter directly.
     */
    PullToRefreshRecyclerView pullRefreshView;
    MasonryAdapter adapter;

    /**
     * 1-based page of the last list request. It is raised before a pull-up request and lowered
     * again when that page fails or is empty.
     */
    private int page;
    /**
     * Category sent as type on each list request. It starts at 1 and is replaced by the second
     * category's id.
     */
    private int typeId;
    /**
     * Shared with the adapter. Every change is made in place and followed by a notify.
     */
    private List<Video> videos = new ArrayList<>();
    private List<Category> types = new ArrayList<>();
    /**
     * Must exist before the first list result, which is why it is created in inflateView.
     */
    private Handler handler;

    /**
     * Constants usable as case labels in onResult.
     */
    private final int requestListCode = 103;
    private final int requestTypeCode = 116;
    private final int requestLikeCode = 109;

    @Override
    protected View inflateView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_item_layout, null);
        pullRefreshView = view.findViewById(R.id.pl_rv_view);
        // Allows both pull directions, which drive onPullDownToRefresh and onPullUpToRefresh.
        pullRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
        initHandler();
        return view;
    }

    private void initHandler() {
        // Gives the handler this fragment, so it can end the refresh indicator and notify the
        // adapter.
        handler = new VideoListHandler(this);
    }

    @Override
    protected void initData() {
        // Defaults used until the category response names the real type.
        typeId = 1;
        page = 1;

        pullRefreshView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // Item spacing of 20, in white.
        pullRefreshView.addItemDecoration(new GridSpacingDecoration(20, getResources().getColor(R.color.white)));
        adapter = new MasonryAdapter(videos, context);
        pullRefreshView.setAdapter(adapter);

        // Only the categories are requested here. The list request follows from their result.
        requestVideoTypes();
    }

    private void requestVideoTypes() {
        Map<String, String> params = new HashMap<>();
        sendRequest(requestTypeCode, "https://api.petapp.example/api.php/video/type", params);
    }

    // 获取视频列表
    private void requestVideos(String page, String type) {
        Map<String, String> params = new HashMap<>();
        // Both values are sent as strings, and uid is read from secure prefs under userId.
        params.put("type", type);
        params.put("page", page);
        params.put("uid", SecurePrefsUtil.loadSecureValue(context, "userId"));
        sendRequest(requestListCode, "https://api.petapp.example/api.php/video/lists", params);
    }

    @Override
    public void onResult(int requestCode, int resultCode, String result) {
        super.onResult(requestCode, resultCode, result);
        switch (requestCode) {
            // 视频列表返回结果
            case requestListCode:
                if (resultCode == 900) {
                    // A page 1 result replaces the list; a later page adds to it.
                    if (page == 1) {
                        videos.clear();
                    }
                    // With an empty body nothing is parsed, yet the adapter is still notified
                    // below and no message is posted.
                    if (ValidationUtil.isNotEmpty(result)) {
                        try {
                            JSONArray array = JsonUtil.parseArray(result);
                            // An empty first page sends message 100, which ends the refresh
                            // indicator.
                            if (array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    // If an element throws JSONException the loop stops, and the
                                    // items already added remain.
                                    Video video = new Video(array.getJSONObject(i));
                                    videos.add(video);
                                }
                                // 发送消息
                                Message message = new Message();
                                message.what = 100 ;
                                // The adapter is notified below, as soon as the list changed.
                                // The handler ends the refresh indicator 1000 ms later.
                                handler.sendMessageDelayed(message, 1000);
                            } else if (page != 1){ // 没有更多数据
                                // For example, page 4 came back empty after a pull-up from 3. page
                                // becomes 3 again, and the next pull-up retries 4.
                                page--;
                                // 发送消息
                                Message message = new Message();
                                message.what = 101;
                                handler.sendMessageDelayed(message, 1000);
                            } else {
                                handler.sendEmptyMessageDelayed(100, 1000);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Runs for every successful list result, whichever branch above ran.
                    adapter.notifyDataSetChanged();
                } else {
                    // A failed request undoes the pull-up step while keeping page at least 1, and
                    // it ends the indicator directly.
                    if (page > 1) {
                        page--;
                    }
                    pullRefreshView.onRefreshComplete();
                }
                break;
            case requestLikeCode:
                if (resultCode == 900) {
                    // After a successful like, the list is reloaded from page 1. This clears it,
                    // so any later pages that were shown are lost.
                    page = 1;
                    requestVideos(String.valueOf(page), String.valueOf(typeId));
                }
                break;
            // 视频类型返回结果
            case requestTypeCode:
                if (resultCode == 900) {
                    types.clear();
                    JSONArray array = JsonUtil.parseArray(result);
                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            try {
                                // Elements are read as strings and parsed again. One that throws
                                // JSONException is left out.
                                JSONObject object = JsonUtil.parseObject(array.getString(i));
                                Category category = new Category();
                                category.id = JsonUtil.getString(object, "id");
                                category.type = JsonUtil.getString(object, "type");
                                types.add(category);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Picks the second category, whose id must be numeric. With fewer than two
                    // parsed entries no videos are requested. Entries that failed to parse are
                    // skipped, which shifts the indexes. page is still 1 here from initData.
                    if (types.size() > 1) {
                        typeId = Integer.valueOf(types.get(1).id);
                        // 请求列表数据
                        requestVideos(String.valueOf(page), String.valueOf(typeId));
                    }
                }
                break;
        }
    }

    @Override
    protected void initListener() {
        // Needs the adapter from initData, so initData must run first.
        pullRefreshView.setOnRefreshListener(this);
        adapter.setItemClickListener(this);
        adapter.setLikeClickListener(this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down resets to page 1, so onResult clears the list.
        page = 1;
        requestVideos(String.valueOf(page), String.valueOf(typeId));
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Advanced before the request. onResult steps it back when that page fails or comes back
        // empty.
        page ++;
        requestVideos(String.valueOf(page), String.valueOf(typeId));
    }

    @Override
    public void onItemClick(View view, int position) {
        // VideoActivity receives the position, the list, typeId and page, under request code 50.
        // Its answer returns to onActivityResult.
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("video_position", position);
        // The cast holds while videos is the ArrayList from its declaration.
        intent.putExtra("video_list", (Serializable) videos);
        intent.putExtra("video_list_type", typeId);
        intent.putExtra("video_list_page", page);
        startActivityForResult(intent, 50);
    }

    @Override
    public void onLikeClick(View view, int position) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", SecurePrefsUtil.loadSecureValue(context, "userId"));
        // position must be an index into videos for the same item the adapter showed.
        params.put("media", videos.get(position).id);
        params.put("type", "video");
        // Handled in onResult as requestLikeCode, which reloads page 1.
        sendRequest(requestLikeCode, "https://api.petapp.example/api.php/like/like", params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Uses resultCode rather than requestCode. 77 restores page, typeId and the list, and 66
        // swaps only the list. Missing page or type extras read as 0.
        switch (resultCode) {
            case 77:
                page = data.getIntExtra("video_list_page", 0);
                typeId = data.getIntExtra("video_list_type", 0);
                videos.clear();
                videos.addAll((List<Video>) data.getExtras().getSerializable("xiugai_home_list"));
                adapter.notifyDataSetChanged();
                break;
            case 66:
                videos.clear();
                videos.addAll((List<Video>) data.getExtras().getSerializable("xiugai_home_list"));
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
