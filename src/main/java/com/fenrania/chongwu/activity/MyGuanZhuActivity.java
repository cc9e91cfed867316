/*
 * Lists either the user's fans or the users they follow, chosen by the "type" intent extra, with
 * paging and per-row follow actions. requestList sends the user id, the type and the page number
 * to the attention list endpoint. onResult appends each returned relation to followList, which the
 * FansAdapter shares, and posts message 100 or 101 to a MyGuanZhuHandler one second later. Pulling
 * down reloads page 1, and pulling up asks for the next page. A row's follow button stores its
 * index in currentIndex and sends a follow or cancel request; the reply updates that row's status.
 */
package com.fenrania.chongwu.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.garvalio.baseframe.network.log.FileLogger;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.garvalio.baseframe.pulltorefresh.PullToRefreshRecyclerView;
import com.garvalio.baseframe.util.JsonUtil;
import com.garvalio.baseframe.util.SecurePrefsUtil;
import com.garvalio.baseframe.util.ValidationUtil;
import com.fenrania.chongwu.R;
import com.fenrania.chongwu.adapter.FansAdapter;
import com.fenrania.chongwu.base.BaseActivity;
import com.fenrania.chongwu.model.UserRelation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class MyGuanZhuActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2, FansAdapter.OnFollowClickListener {

    PullToRefreshRecyclerView refreshView;

    FansAdapter adapter;

    /**
     * Request tags matched in onResult.
     */
    private final int listRequestCode = 115;

    private final int followCode = 110;

    private final int cancelFollowCode = 112;

    /**
     * Receives the delayed 100 or 101 message after each non-empty list reply.
     */
    private Handler handler;

    /**
     * 1-based page of the latest request; page 1 replaces the list, and later pages append to it.
     */
    private int page = 1;

    private String type = "";

    private List<UserRelation> followList = new ArrayList<>();

    /**
     * Row index of the latest follow or cancel request, read when its reply arrives.
     */
    private int currentIndex;

    @Override
    protected void initView() {

        setContentView(R.layout.activity_my_guanzhu);

        refreshView = (PullToRefreshRecyclerView) findViewById(R.id.rv_guanzhu_list);

        refreshView.setLayoutManager(new LinearLayoutManager(this));

        initHandler();

    }

    private void initHandler() {
        handler = new MyGuanZhuHandler(this);
    }

    @Override
    protected void initData() {

        // The "type" extra must be present, since equals is called on it. "fans" selects the fans
        // title and any other value the following title, and the same value goes to the server as
        // the list type.
        type = getIntent().getStringExtra("type");
        if (type.equals("fans")) {
            title.setTitle("我的粉丝");
            title.getTitle().setTextColor(Color.WHITE);
        } else {
            title.setTitle("我的关注");
            title.getTitle().setTextColor(Color.WHITE);
        }

        adapter = new FansAdapter(this, followList);

        refreshView.setAdapter(adapter);

        requestList(String.valueOf(page));

    }

    private void requestList(String page) {

        Map<String, String> map = new HashMap<>();
        map.put("uid", SecurePrefsUtil.loadSecureValue(this, "userId"));
        map.put("type", type);
        map.put("page", page);
        sendRequest(listRequestCode, "https://api.petapp.example/api.php/attention/lists", map);


    }

    @Override
    protected void initListener() {

        // BOTH enables pull-down and pull-up, which are routed to the two refresh callbacks below.
        refreshView.setMode(PullToRefreshBase.Mode.BOTH);

        refreshView.setOnRefreshListener(this);

        adapter.setOnFollowClickListener(this);

    }

    @Override
    public void onResult(int tag, int status, String msg) {
        super.onResult(tag, status, msg);
        switch (tag) {

            case listRequestCode:

                if (status == 900) {
                    // Only page 1 clears, so a refresh replaces the rows and later pages add to
                    // them.
                    if (page == 1) {
                        followList.clear();
                    }
                    // An empty body posts nothing to the handler; an empty array posts 101 instead
                    // of 100, both after 1000 ms.
                    if (ValidationUtil.isNotEmpty(msg)) {
                        JSONArray array = JsonUtil.parseArray(msg);
                        if (array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                // A row that fails to parse is logged and skipped, so the rest of
                                // the page still loads.
                                try {
                                    UserRelation relation = new UserRelation(JsonUtil.parseObject(array.getString(i)));
                                    followList.add(relation);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            Message fromMessage = new Message();
                            fromMessage.what = 100;
                            handler.sendMessageDelayed(fromMessage, 1000);
                        } else {
                            Message fromMessage = new Message();
                            fromMessage.what = 101;
                            handler.sendMessageDelayed(fromMessage, 1000);
                        }
                    }

                } else {
                    showToast(msg);
                }


                break;
            case followCode:
                if (status == 900) {
                    // currentIndex must point at the row the request was made for. A successful
                    // follow makes the two follow each other ("2"); a cancel leaves one way ("1").
                    followList.get(currentIndex).status = "2";
                    adapter.notifyDataSetChanged();
                } else {
                    showToast(msg);
                }
                break;
            case cancelFollowCode:
                if (status == 900) {
                    followList.get(currentIndex).status = "1";
                    adapter.notifyDataSetChanged();
                } else {
                    showToast(msg);
                }
                break;

        }

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshLayout) {

        FileLogger.debug("pqc", "xiala");
        page = 1;
        requestList(String.valueOf(page));

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshLayout) {
        FileLogger.debug("pqc", "上啦");
        // The counter moves on before the reply arrives: after pages 1 and 2, a pull up requests
        // page 3.
        page++;
        requestList(String.valueOf(page));

    }


    @Override
    public void onFollowClick(View v, int position) {
        // A fan followed one way is followed back; any other row is unfollowed.
        currentIndex = position;
        // Sends the current user id, and the row's uid under the key "targe_id".
        Map<String, String> map = new HashMap<>();
        map.put("uid", SecurePrefsUtil.loadSecureValue(this, "userId"));
        map.put("targe_id", followList.get(position).uid);
        if (type.equals("fans") && followList.get(position).status.equals("1")) {
            sendRequest(followCode, "https://api.petapp.example/api.php/attention/sure", map);
        } else {
            sendRequest(cancelFollowCode, "https://api.petapp.example/api.php/attention/cancel", map);
        }
    }
}
