/*
 * Shows the user's chat conversations and keeps them current from socket pushes. requestTalkList
 * posts the stored user id to the talk-list endpoint under tag 62. onResult rebuilds the messages
 * list, which the ContactAdapter shares, and refreshes the view. While the screen is alive it
 * listens on the SocketClient singleton: an "init" message binds the socket's client id to the
 * user, and a message of type "1" reloads the list. The listener is added in initListener and
 * removed in onDestroy.
 */
package com.fenrania.chongwu.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.garvalio.baseframe.network.log.FileLogger;
import com.garvalio.baseframe.util.JsonUtil;
import com.garvalio.baseframe.util.SecurePrefsUtil;
import com.fenrania.chongwu.R;
import com.fenrania.chongwu.adapter.ContactAdapter;
import com.fenrania.chongwu.base.BaseActivity;
import com.fenrania.chongwu.socket.SocketClient;
import com.fenrania.chongwu.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageListActivity extends BaseActivity implements SocketClient.MessageListener {

    private RecyclerView rv_view;

    private ContactAdapter mContactAdapter;

    /**
     * Tags that identify each request's reply in onResult.
     */
    private  final int talkListRequest = 62;
    private  final int bindRequest = 56;
    /**
     * The same list instance the adapter holds, so it is changed in place and never reassigned.
     */
    private List<Conversation> messages = new ArrayList<>();

    @Override
    protected void initView() {

        setContentView(R.layout.activity_message_list);

        rv_view = (RecyclerView) findViewById(R.id.rv_view_list);

    }

    @Override
    protected void initData() {

        title.setTitle("聊天列表");

        title.setTitleColor(R.color.white);

        title.setLeftIcon(R.mipmap.icon_back);

        mContactAdapter = new ContactAdapter(this, messages);

        rv_view.setAdapter(mContactAdapter);

        rv_view.setLayoutManager(new LinearLayoutManager(this));

        // First load; later reloads come from socket messages of type "1".
        requestTalkList();

    }

    private void requestTalkList() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", SecurePrefsUtil.loadSecureValue(this, "userId"));

        sendRequest(talkListRequest, "https://api.petapp.example/api.php/talk/getTalkList", map);
    }

    @Override
    protected void initListener() {

        SocketClient.getInstance().addListener(this);

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the singleton so it no longer calls back into this destroyed activity.
        SocketClient.getInstance().removeListener(this);
    }

    @Override
    public void onResult(int tag, int status, String msg) {
        super.onResult(tag, status, msg);
        switch (tag) {
            case talkListRequest:
                FileLogger.debug("pqc", msg);
                // Cleared before the status check, so a reply with any status other than 900
                // leaves the list empty rather than stale.
                messages.clear();
                if (status == 900) {
                    // On 900 the reply body is a JSON array with one conversation object per
                    // element.
                    JSONArray array = JsonUtil.parseArray(msg);
                    for (int i = 0; i < array.length(); i++) {
                        messages.add(new Conversation(JsonUtil.getObject(array, i)));
                    }
                }
                mContactAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onMessage(String s) {
        JSONObject object = JsonUtil.parseObject(s);
        String type = JsonUtil.getString(object, "type");
        // An "init" message carries client_id, which is sent with the user id to the bind endpoint
        // under tag 56.
        if (type.equals("init")) {
            Map<String, String> map = new HashMap<>();
            map.put("uid", SecurePrefsUtil.loadSecureValue(this, "userId"));
            map.put("client", JsonUtil.getString(object, "client_id"));
            sendRequest(bindRequest, "https://api.petapp.example/api.php/socket/bind", map);

        } else if (type.equals("1")) {
            requestTalkList();
        }
    }
}
