/*
 * Shows the profile of the user whose id is stored under userId, with links to related screens.
 * Every onStart sends a user info request, and onResult turns a successful response into a
 * UserDetail that showUserInfo writes into the labels and the avatar. Clicks on the edit text,
 * message list, settings, follow and fans rows open activities, and the remaining four rows only
 * show a toast. The fetch runs on every start, so coming back from any of those activities loads
 * the profile again.
 */
package com.fenrania.chongwu.home;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvalio.baseframe.network.log.FileLogger;
import com.garvalio.baseframe.image.ImageLoader;
import com.garvalio.baseframe.util.JsonUtil;
import com.garvalio.baseframe.util.SecurePrefsUtil;
import com.garvalio.baseframe.util.ValidationUtil;
import de.hdodenhof.circleimageview.CircleImageView;
import com.fenrania.chongwu.R;
import com.fenrania.chongwu.activity.MessageListActivity;
import com.fenrania.chongwu.activity.MyGuanZhuActivity;
import com.fenrania.chongwu.activity.SettingActivity;
import com.fenrania.chongwu.activity.XiuGaiZiLiaoActivity;
import com.fenrania.chongwu.base.BaseFragment;
import com.fenrania.chongwu.model.UserDetail;

import java.util.HashMap;
import java.util.Map;

public class MyFragment extends BaseFragment {
    /**
     * Compile-time constant, so onResult can use it as a case label.
     */
    private final int requestUserInfoCode = 104;
    private LinearLayout messageListLayout;
    private ImageView settingButton, messageButton;
    private TextView nicknameText, signatureText, addressText, followCountText, fansCountText, likeCountText;
    private CircleImageView avatarView;
    private TextView editButton;
    private LinearLayout followLayout, fansLayout, likeLayout, videoLayout, diaryLayout, draftLayout;

    /**
     * Last profile parsed from a successful response; it stays null until the first one arrives.
     */
    private UserDetail userInfo;

    @Override
    protected View inflateView(LayoutInflater inflater) {
        // Labels are kept for showUserInfo, and clickable views are kept for initListener.
        View view = inflater.inflate(R.layout.fragment_my, null);

        editButton = view.findViewById(R.id.tv_bianji);
        nicknameText = view.findViewById(R.id.tv_nicheng);
        signatureText = view.findViewById(R.id.tv_qianming);
        addressText = view.findViewById(R.id.tv_address);
        avatarView = view.findViewById(R.id.iv_my_touxiang);
        followCountText = view.findViewById(R.id.tv_guanzhu);
        fansCountText = view.findViewById(R.id.tv_fensi);
        likeCountText = view.findViewById(R.id.tv_xihuan);
        messageListLayout = view.findViewById(R.id.ll_message_list);
        settingButton = view.findViewById(R.id.iv_setting);
        messageButton = view.findViewById(R.id.iv_xiaoxi);
        followLayout = view.findViewById(R.id.ll_guanzhu);
        fansLayout = view.findViewById(R.id.ll_fensi);
        likeLayout = view.findViewById(R.id.ll_xihuan);
        videoLayout = view.findViewById(R.id.ll_shipin);
        diaryLayout = view.findViewById(R.id.ll_rizhi);
        draftLayout = view.findViewById(R.id.ll_caogao);

        return view;
    }

    /**
     * Nothing is loaded here. The profile request is made in onStart, so it repeats every time the
     * fragment starts and not only once.
     */
    @Override
    protected void initData() {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart on every start, including returns from activities opened in
        // onClick, so edited details are shown again.
        requestUserInfo();
    }

    // 显示用户信息
    private void showUserInfo(UserDetail user) {
        // Nickname and signature fall back to a fixed placeholder when empty. Both labels are
        // therefore always rewritten, and a value from an earlier response cannot stay on screen.
        if (ValidationUtil.isNotEmpty(user.nickname)) {
            nicknameText.setText("昵称：" + user.nickname);
        } else {
            nicknameText.setText("昵称：无");
        }
        if (ValidationUtil.isNotEmpty(user.signature)) {
            signatureText.setText("签名：" + user.signature);
        } else {
            signatureText.setText("签名：无");
        }
        // The address is written only when province is non-empty; otherwise the label keeps what
        // it showed before. Province and city are joined without a separator.
        if (ValidationUtil.isNotEmpty(user.province)) {
            addressText.setText("地址：" + user.province + user.city);
        }
        followCountText.setText(user.attention);
        fansCountText.setText(user.fans);
        likeCountText.setText(user.like);
        // An empty photo shows the bundled default image. A non-empty photo is loaded into the
        // avatar and stored under user_head in secure prefs. An empty photo does not clear a value
        // stored earlier.
        if (!ValidationUtil.isNotEmpty(user.photo)) {
            avatarView.setImageResource(R.mipmap.ic_default);
        } else {
            ImageLoader.load(getActivity(), user.photo, avatarView);
            SecurePrefsUtil.saveSecureValue(getActivity(), "user_head", user.photo);
        }
    }

    // 获取用户信息
    private void requestUserInfo() {
        Map<String, String> params = new HashMap<>();
        // uid is the value stored under userId in secure prefs.
        params.put("uid", SecurePrefsUtil.loadSecureValue(context, "userId"));
        sendRequest(requestUserInfoCode, "https://api.petapp.example/api.php/user/getUserInfo", params);
    }

    @Override
    protected void initListener() {
        // Each registered view routes its clicks to this fragment's onClick below.
        editButton.setOnClickListener(this);
        messageListLayout.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        followLayout.setOnClickListener(this);
        fansLayout.setOnClickListener(this);
        likeLayout.setOnClickListener(this);
        videoLayout.setOnClickListener(this);
        draftLayout.setOnClickListener(this);
        diaryLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The base click handling runs before the switch on the view id.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_bianji:
                startActivity(new Intent(getActivity(), XiuGaiZiLiaoActivity.class));
                break;
            case R.id.ll_message_list:
                startActivity(new Intent(getActivity(), MessageListActivity.class));
                break;
            case R.id.iv_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.ll_guanzhu:
                // The follow and fans rows open the same activity and differ only in the type
                // extra, attention or fans.
                Intent intent = new Intent(getActivity(), MyGuanZhuActivity.class);
                intent.putExtra("type", "attention");
                startActivity(intent);
                break;
            case R.id.ll_fensi:
                Intent intent2 = new Intent(getActivity(), MyGuanZhuActivity.class);
                intent2.putExtra("type", "fans");
                startActivity(intent2);
                break;
            // These four rows share one branch that only shows a not-yet-available toast.
            case R.id.ll_xihuan:
            case R.id.ll_rizhi:
            case R.id.ll_caogao:
            case R.id.ll_shipin:
                showToast("功能尚未开发，敬请期待");
                break;
        }
    }

    @Override
    public void onResult(int requestCode, int resultCode, String result) {
        super.onResult(requestCode, resultCode, result);
        // Every response, for any request code, is written to the file log under the tag pqc
        // before it is handled.
        FileLogger.log("pqc", result);
        switch (requestCode) {
            // 用户信息
            case requestUserInfoCode:
                // Only resultCode 900 is parsed. Other codes leave the shown profile and userInfo
                // unchanged.
                if (resultCode == 900) {
                    // The whole response body is parsed as a single object for UserDetail.
                    userInfo = new UserDetail(JsonUtil.parseObject(result));
                    showUserInfo(userInfo);
                }
                break;
        }
    }
}
