/*
 * Shows the profile of the author of a video picked from a list. initData reads the video list and
 * index from the intent, then requests that author's user info under tag 104. On a 900 reply,
 * onResult parses it into a UserInfo, and showUserInfo fills the avatar, nickname, signature,
 * follow count and fan count. The back arrow closes the screen.
 */
package com.fenrania.chongwu.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garvalio.baseframe.network.log.FileLogger;
import com.garvalio.baseframe.util.JsonUtil;
import com.garvalio.baseframe.util.ValidationUtil;
import de.hdodenhof.circleimageview.CircleImageView;
import com.fenrania.chongwu.R;
import com.fenrania.chongwu.base.BaseActivity;
import com.fenrania.chongwu.model.UserInfo;
import com.fenrania.chongwu.model.Video;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyVideoListActivity extends BaseActivity {

    private CircleImageView avatarView;

    private TextView nicknameView;

    private TextView signatureView;

    private TextView addressView;

    private TextView followCountView;

    private TextView fansCountView;

    private TextView mutualView;

    private LinearLayout videosLayout;

    private LinearLayout diaryLayout;

    private ImageView backButton;

    private ImageView messageButton;

    private List<Video> videoItems;

    /**
     * Index into videoItems of the chosen video.
     */
    private int position;

    private final int userInfoRequestCode = 104;

    @Override
    protected void initView() {

        setContentView(R.layout.activity_video_list);

        avatarView = (CircleImageView) findViewById(R.id.iv_my_touxiang);

        nicknameView = (TextView) findViewById(R.id.tv_nicheng);

        signatureView = (TextView) findViewById(R.id.tv_qianming);

        addressView = (TextView) findViewById(R.id.tv_address);

        followCountView = (TextView) findViewById(R.id.tv_guanzhu);

        fansCountView = (TextView) findViewById(R.id.tv_fensi);

        mutualView = (TextView) findViewById(R.id.tv_huxiang);

        videosLayout = (LinearLayout) findViewById(R.id.ll_xiaoshipin);

        diaryLayout = (LinearLayout) findViewById(R.id.ll_rizhi);

        backButton = (ImageView) findViewById(R.id.iv_fanhui);

        messageButton = (ImageView) findViewById(R.id.iv_xiaoxi);

    }

    @Override
    protected void initData() {

        // Expects a serializable list under "video_item" and an index under "item_position",
        // defaulting to 0. The chosen video's author is the user shown.
        videoItems = (List<Video>) getIntent().getSerializableExtra("video_item");

        position = getIntent().getIntExtra("item_position", 0);

        // Logs the chosen video's uid; an index outside the list throws here, before any request
        // is sent.
        FileLogger.info("ret","传递过来的数据======="+videoItems.get(position).uid);

        requestUserInfo(videoItems.get(position).uid);

    }

    private void requestUserInfo(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", id);
        sendRequest(userInfoRequestCode, "https://api.petapp.example/api.php/user/getUserInfo", map);
    }

    @Override
    public void onResult(int tag, int status, String msg) {
        super.onResult(tag, status, msg);
        switch (tag) {
            case userInfoRequestCode:
                // A reply with any other status leaves the views as laid out.
                if (status == 900) {
                    showUserInfo(new UserInfo(JsonUtil.parseObject(msg)));
                }
                break;

        }
    }

    private void showUserInfo(UserInfo userInfo) {
        // The avatar is loaded only for a non-empty photo URL; otherwise the view keeps the image
        // the layout gives it.
        if (ValidationUtil.isNotEmpty(userInfo.photo)) {
            ImageLoader.getInstance().displayImage(userInfo.photo, avatarView);
        }
        // Nickname and signature get fixed labels in front; the two counts are set as given.
        nicknameView.setText("昵称:"+userInfo.nickname);
        signatureView.setText("签名:"+userInfo.signature);
        followCountView.setText(userInfo.attention);
        fansCountView.setText(userInfo.fans);
    }

    @Override
    protected void initListener() {

        backButton.setOnClickListener(this);

        messageButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the back arrow is handled here; clicks from the message button, which is also
        // registered, go only to super.onClick.
        switch (v.getId()) {

            case R.id.iv_fanhui:
                finish();
                break;
        }
    }

}
