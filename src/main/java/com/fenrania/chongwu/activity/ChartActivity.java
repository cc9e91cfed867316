/*
 * Runs a one-to-one chat screen for the partner whose id, name and avatar arrive as the intent
 * extras "oid", "name" and "head". initView binds the views and stamps startTime, and initData
 * then registers the socket listener, wraps the shared messages list in a ChatAdapter and requests
 * the first history page. Each pull-down raises page and fetches older records, which onResult
 * puts at the front of the list. Sending posts the trimmed input over HTTP, and the text becomes
 * the user's own bubble only once the reply arrives. onClick acts only while the socket is
 * connected, and a text watcher removes newly typed emoji.
 */
package com.fenrania.chongwu.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.baseframe.network.RequestCallback;
import com.garvalio.baseframe.network.log.FileLogger;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garvalio.baseframe.util.JsonUtil;
import com.garvalio.baseframe.util.SecurePrefsUtil;
import com.fenrania.chongwu.R;
import com.fenrania.chongwu.adapter.ChatAdapter;
import com.fenrania.chongwu.base.BaseActivity;
import com.fenrania.chongwu.model.ChatRecord;
import com.fenrania.chongwu.socket.SocketClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

public class ChartActivity extends BaseActivity implements TextWatcher, RequestCallback,
        PullToRefreshBase.OnRefreshListener2 {

    private boolean initialized;
    private SocketClient socketManager;
    /**
     * Partner id, sent as "tid" for history and "to_id" for sending, passed to the adapter and
     * stored as the title of each sent record.
     */
    String talkId;

    TextView titleView;
    private String userName, headUrl;

    ImageView backButton;
    PullToRefreshListView listView;
    ImageView sendButton;
    EditText inputEdit;
    private LinearLayout moreLayout;

    private boolean moreShown;
    private final int FIRST_PAGE = 1;
    private final int PAGE_SIZE = 5;
    /**
     * Starts at FIRST_PAGE (1) and is raised before each older-page request, so the first
     * pull-down asks for p=2.
     */
    private int page = FIRST_PAGE;
    /**
     * Reused by every history request and cleared first, so no key from an earlier call carries
     * over.
     */
    private Map<String, String> params = new HashMap<>();

    private final int galleryRequest = 107;
    private final int cameraRequest = 108;
    private final int openFileRequest = 56;
    private final int sendMessageRequest = 59;
    private final int loadLogRequest = 60;
    /**
     * Set once in initView and sent in seconds with every page, so all pages are measured from the
     * same moment; 12345678 ms is sent as "12345".
     */
    private long startTime;

    /**
     * Kept oldest first, since history is put in at index 0 and sent messages are appended; this
     * same list instance backs each ChatAdapter built here.
     */
    List<ChatRecord.Style> messages = new ArrayList<>();
    ChatAdapter chatAdapter;

    @Override
    protected void initView() {
        // Must run before initData, which uses these views and startTime.
        setContentView(R.layout.activity_chart);
        titleView = (TextView) findViewById(R.id.tv_title);
        backButton = (ImageView) findViewById(R.id.iv_back);
        sendButton = (ImageView) findViewById(R.id.send);
        inputEdit = (EditText) findViewById(R.id.input);
        listView = (PullToRefreshListView) findViewById(R.id.listview);
        moreLayout = (LinearLayout) findViewById(R.id.ll_more);
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void initData() {
        initialized = true;
        inputEdit.requestFocus();
        Intent intent = getIntent();
        talkId = intent.getStringExtra("oid");
        userName = intent.getStringExtra("name");
        headUrl = intent.getStringExtra("head");
        moreShown = false;
        titleView.setText(userName);
        titleView.setTextColor(Color.WHITE);
        // A singleton; the listener added here is removed in onDestroy, so the shared client does
        // not keep calling a closed screen.
        socketManager = SocketClient.getInstance();
        socketManager.addListener(socketListener);
        chatAdapter = new ChatAdapter(this, messages, talkId);
        chatAdapter.setPartnerHead(headUrl);
        listView.setAdapter(chatAdapter);
        // ALWAYS_SCROLL pulls the list to the bottom whenever the adapter's data changes.
        listView.getRefreshableView().setTranscriptMode(
                ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        loadHistory();
    }

    /**
     * Builds uid (from secure prefs), tid, page and time and posts them; the reply comes back to
     * onResult under loadLogRequest.
     */
    private void loadHistory() {
        params.clear();
        params.put("uid", SecurePrefsUtil.loadSecureValue(this, "userId"));
        params.put("tid", talkId);
        params.put("p", "" + page);
        params.put("time", "" + startTime / 1000);
        sendRequest(loadLogRequest, "https://backend.example/api.php/talk/getTalkLog", params);
    }

    /**
     * inputText holds the latest sent text because onResult builds the bubble from it after the
     * reply.
     */
    public void sendMessage() {
        inputText = inputEdit.getText().toString().trim();
        inputEdit.setText("");
        Map<String, String> map = new HashMap<>();
        map.put("uid", SecurePrefsUtil.loadSecureValue(this, "userId"));
        map.put("to_id", talkId);
        map.put("type", "text");
        map.put("content", inputText);
        sendRequest(sendMessageRequest, "https://backend.example/api.php/socket/send", map);
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(new ChartCloseListener(this));
        // Only pull from start is enabled, so loading older history goes through
        // onPullDownToRefresh.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(new ChartItemClickListener(this));
        inputEdit.addTextChangedListener(this);
        // The input box, the send button and the "more" button all go to onClick below, which
        // switches on the view id.
        inputEdit.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        findViewById(R.id.more).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        socketManager.removeListener(socketListener);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        FileLogger.log("pqc", "刷新2");
        // Raising page before the request makes loadHistory ask for the next older page; onResult
        // then ends the refresh state.
        page++;
        loadHistory();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Only logs; with PULL_FROM_START set in initListener, this screen never turns on pull-up.
        FileLogger.log("pqc", "刷新1");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both branches return the default handling, so back still closes the screen after the
        // empty onBackKeyPressed hook runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            System.out.println("按下了back键   onKeyDown()");
            onBackKeyPressed();
            return super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void onBackKeyPressed() {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When a view has focus, the touch is answered with the result of hiding the keyboard and
        // super is skipped.
        if (getCurrentFocus() != null) {
            FileLogger.log("pqc", "隐藏软键盘");
            return ((InputMethodManager) getSystemService(
                    INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    0);
        }
        return super.onTouchEvent(event);
    }

    final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Needs both an active input method and a focused view with a window token before it hides
        // anything.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void onResult(int requestCode, int state, String data) {
        FileLogger.log("pqc", data);
        switch (requestCode) {
            case sendMessageRequest:
                // Only state 900 adds a bubble: style "1", text from inputText, sender id from the
                // "im_user_id" secure value.
                if (state == 900) {
                    ChatRecord.Style style = new ChatRecord.Style();
                    style.style = "1";
                    style.content = inputText;
                    style.title = talkId;
                    style.id = SecurePrefsUtil.loadSecureValue(this, "im_user_id");
                    messages.add(style);
                    if (chatAdapter != null) {
                        chatAdapter.notifyDataSetChanged();
                    }
                    // Moves to the newest row; with 12 messages it selects index 11.
                    listView.getRefreshableView().setSelection(messages.size() - 1);
                }


                break;
            case loadLogRequest:
                if (state == 900) {
                    JSONArray ary = JsonUtil.parseArray(data);
                    // Each record goes to index 0, so an array [a, b, c] ends up as c, b, a ahead
                    // of the older rows.
                    for (int i = 0; i < ary.length(); i++) {
                        messages.add(0, new ChatRecord.Style(JsonUtil.getObject(ary, i)));
                    }
                    // Page 1 fills an empty list and only needs a refresh; later pages build a new
                    // adapter, which resets the scroll, so a selection is set by hand.
                    if (page == 1) {
                        chatAdapter.notifyDataSetChanged();
                    } else {
                        listView.onRefreshComplete();
                        chatAdapter = new ChatAdapter(this, messages, talkId);
                        chatAdapter.setPartnerHead(headUrl);
                        listView.setAdapter(chatAdapter);
                        // A page with 1 to 4 items (under PAGE_SIZE, 5) jumps to the top; an empty
                        // page says there is no more; a full page selects row 9.
                        if (ary.length() > 0 && ary.length() < PAGE_SIZE) {
                            listView.getRefreshableView().setSelection(0);
                        } else {
                            if (ary.length() == 0) {
                                listView.getRefreshableView().setSelection(0);
                                Toast.makeText(ChartActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                            } else {
                                listView.getRefreshableView().setSelection(9);
                            }

                        }

                    }

                }
                // Runs for every history reply, whether it succeeded or not, so the pull indicator
                // always stops.
                listView.onRefreshComplete();
                break;
        }
    }


    private List<String> labels = new ArrayList<>();

    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {


    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        FileLogger.log("pqc", "字符串：" + s.toString() + ":i=" + start + ":i1=" + before + ":i2="
                + count);
        // The inserted text ends at the cursor; pasting 2 chars that leaves the cursor at 4 gives
        // the span 2 to 4.
        int edStart = inputEdit.getSelectionStart() - count;
        int edEnd = edStart + count;
        // Checks the whole text, and if any match is found, only the span just inserted is
        // deleted.
        if (containsEmoji(s.toString())) {
            inputEdit.getText().delete(edStart, edEnd);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 检测是否有emoji表情
     */
    public boolean containsEmoji(String source) {
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        Matcher m = emoji.matcher(source);
        if (m.find()) {
            return true;
        }
        return false;
    }

    private boolean firstLoad=true;


    @Override
    public void onClick(View v) {
        // While the socket is down, any click only starts a connect and the tapped action does not
        // happen, so the user must tap again.
        if (socketManager.isConnected()) {
            switch (v.getId()) {
                case R.id.more:
                    // Opening the panel also hides the keyboard; tapping the input box closes the
                    // panel.
                    if (!moreShown) {
                        moreShown = true;
                        moreLayout.setVisibility(View.VISIBLE);
                        hideKeyboard();
                    } else {
                        moreShown = false;
                        moreLayout.setVisibility(View.GONE);
                    }
                    break;
                case R.id.input:
                    if (moreShown) {
                        moreShown = false;
                        moreLayout.setVisibility(View.GONE);
                    }

                    break;
                case R.id.send:
                    sendMessage();
                    break;
                default:
                    break;
            }
        } else {
            socketManager.connect();
        }
    }

    private int scrollCount = 0;
    private String pendingText = "";
    private String inputText;

    /**
     * Built when the activity object is made, added to the socket in initData and removed in
     * onDestroy.
     */
    SocketClient.MessageListener socketListener = new ChartMessageListener(
            this);

}
