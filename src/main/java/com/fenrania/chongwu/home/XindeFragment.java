/*
 * Shows a paged list of posts, with pull-down to reload and pull-up to load more, and lets the
 * user follow or unfollow a post's author. loadPage requests the current page, and onResult merges
 * the reply into items, which the adapter shares. Follow taps go through XindeFollowListener and
 * item taps through XindeItemListener, and both read items and selectedPosition directly. The
 * detail screen reports back through onActivityResult. initData must run before initListener,
 * because initListener attaches the item listener to the adapter made in initData.
 */
package com.fenrania.chongwu.home;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import com.garvalio.baseframe.network.log.FileLogger;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.garvalio.baseframe.pulltorefresh.PullToRefreshRecyclerView;
import com.garvalio.baseframe.util.JsonUtil;
import com.garvalio.baseframe.util.SecurePrefsUtil;
import com.fenrania.chongwu.R;
import com.fenrania.chongwu.adapter.XindeAdapter;
import com.fenrania.chongwu.base.BaseFragment;
import com.fenrania.chongwu.model.Post;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 新得页面
 */

public class XindeFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2 {
    private PullToRefreshRecyclerView recyclerView;
    private XindeAdapter adapter;
    /**
     * Package-private so the two listener classes can read the tapped post. The adapter holds this
     * same list, so it is only changed in place.
     */
    List<Post> items = new ArrayList<>();
    /**
     * The page most recently asked for. The pull handlers move it before loading, and onResult
     * moves it back when a later page fails or comes back empty.
     */
    private int page = 1;
    final int requestListCode = 108,requestFollowCode = 110,requestUnfollowCode = 112;
    /**
     * Position of the last follow or unfollow tap. XindeFollowListener sets it, and onResult reads
     * it when the reply arrives.
     */
    int selectedPosition;//全局的

    @Override
    protected View inflateView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_xinde, null);
        recyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.pl_rv_view);
        // BOTH enables pull-down and pull-up, which reach onPullDownToRefresh and
        // onPullUpToRefresh once initListener registers this fragment.
        recyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        return view;
    }

    @Override
    protected void initData() {
        title.setTitle("宠主心得");
        title.setTitleColor(R.color.white);
        loadPage(page);
        adapter = new XindeAdapter(context,items,new XindeFollowListener(this));
        recyclerView.setAdapter(adapter);
    }

    private void loadPage(int page) {
        Map<String,String> dataMap = new HashMap<>();
        dataMap.put("uid", SecurePrefsUtil.loadSecureValue(getActivity(),"userId"));
        dataMap.put("type","2");
        dataMap.put("page",""+page);
        sendRequest(requestListCode, "https://server.petapp.example/api.php/article/lists",dataMap);
    }

    @Override
    protected void initListener() {
        recyclerView.setOnRefreshListener(this);
        adapter.setOnItemClickListener(new XindeItemListener(this));
    }

    @Override
    public void onResult(int what, int result_code, String json) {
        super.onResult(what, result_code, json);

        switch (what){
            case requestListCode:
                FileLogger.debug("pqc",json);
                if (result_code == 900){
                    JSONArray datas = JsonUtil.parseArray(json);
                    // Page 1 replaces the list. For a later page, an empty reply undoes the
                    // increment: at page 3 a pull-up asks for page 4, nothing comes back, page
                    // returns to 3, and the next pull-up asks for page 4 again.
                    if (page == 1){
                        items.clear();
                    }else {
                        if (datas.length() == 0){
                            page--;
                            showToast("没有更多数据了");
                        }
                    }
                    for (int i = 0; i < datas.length(); i++) {
                        JSONObject object = JsonUtil.getObject(datas,i);
                        Post item = new Post(object);
                        items.add(item);
                    }
                    adapter.notifyDataSetChanged();//更新
                }else {
                    // On failure the increment is undone as well, but page never drops below 1.
                    if (page > 1){
                        page--;
                    }
                    showToast(json);
                }
                // Runs for every list reply, successful or not, so the pull indicator always
                // stops.
                recyclerView.onRefreshComplete();//上/下 请求结束
                break;
            case requestFollowCode://关注
                if (result_code == 900){
                    // The tapped post's attention value picks the new value: 1 becomes 2, 0
                    // becomes 1, and any other value is left alone. The new value is written to
                    // every post whose uid matches, since one author can have several posts in the
                    // list.
                    if(Integer.valueOf(items.get(selectedPosition).attention) == 1 ){
                        for (int i = 0; i <items.size() ; i++) {
                            if(items.get(selectedPosition).uid.equals(items.get(i).uid)){
                                items.get(i).attention = "2";
                            }
                        }
                    }else if (Integer.valueOf(items.get(selectedPosition).attention) == 0){
                        for (int i = 0; i <items.size() ; i++) {
                            if(items.get(selectedPosition).uid.equals(items.get(i).uid)){
                                items.get(i).attention = "1";
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();//更新
                }
                break;
            case requestUnfollowCode://取关
                if (result_code == 900){
                    // Unfollowing sets attention to 0 on every post with the same uid.
                    for (int i = 0; i <items.size() ; i++) {
                        if(items.get(selectedPosition).uid.equals(items.get(i).uid)){
                            items.get(i).attention = "0";
                        }
                    }
                    adapter.notifyDataSetChanged();//更新
                }
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        FileLogger.debug("pqc","xiala");
        // Pull-down restarts at page 1, so the reply clears the list before filling it.
        page = 1;
        loadPage(page);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        FileLogger.debug("pqc","上啦");
        // Pull-up advances the page before loading; onResult undoes this if the page is empty or
        // the request fails.
        page++;
        loadPage(page);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on the result code, not the request code. Only 99 is handled, and its data must
        // carry a Post under xinde_item.
        switch (resultCode){
            case 99://详情页返回
                Post xinde_item = ((Post) data.getSerializableExtra("xinde_item"));
                // The attention value returned by the detail screen is copied to every listed post
                // with the same uid, matching how the follow handlers update all posts by one
                // author.
                for (int i = 0; i < items.size(); i++) {
                    if(xinde_item.uid.equals(items.get(i).uid)){
                        items.get(i).attention = xinde_item.attention;
                    }
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }

}
