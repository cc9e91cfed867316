/*
 * Registration screen where the user enters a phone number and an SMS code. The code button sends
 * an sms_send request of type reg; on success it starts a 60-second countdown that locks the
 * button. The register button checks the phone and a 6-digit code, then posts to register/user. On
 * success the returned id is saved as userId and getUserInfo is requested; that result is saved as
 * the login, MainActivity opens and this screen finishes. Any failure shows the raw server result
 * as a toast.
 */
package com.fenrania.chongwu.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;

import com.garvalio.baseframe.network.log.FileLogger;
import com.garvalio.baseframe.util.JsonUtil;
import com.garvalio.baseframe.util.SecurePrefsUtil;
import com.garvalio.baseframe.util.ValidationUtil;
import com.fenrania.chongwu.R;
import com.fenrania.chongwu.base.BaseActivity;
import com.fenrania.chongwu.model.UserDetail;
import com.fenrania.chongwu.socket.LoginStore;
import com.fenrania.chongwu.view.LastInputEditText;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class ZhuCeActivity extends BaseActivity {
    private LastInputEditText phoneEdit;
    private LastInputEditText codeEdit;
    private Button registerButton;
    private Button codeButton;
    /**
     * Request codes for the three chained calls, matched in onResult.
     */
    private final int requestSmsCode = 100;
    private final int requestRegister = 102;
    private final int requestUserInfo = 104;
    private UserDetail account;
    /**
     * Created in initView and cancelled in onDestroy.
     */
    private SmsCountDownTimer countDownTimer;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_zhuce);
        phoneEdit = (LastInputEditText) findViewById(R.id.et_phone);
        codeEdit = (LastInputEditText) findViewById(R.id.et_code);
        registerButton = (Button) findViewById(R.id.bt_register);
        codeButton = (Button) findViewById(R.id.bt_code);
        // 60 seconds in one-second ticks; onTick shows whole seconds by integer division, so 59999
        // ms shows 59.
        countDownTimer = new SmsCountDownTimer(60000, 1000);

    }

    @Override
    protected void initData() {
        title.setTitle("注册");
        title.setTitleColor(R.color.white);
    }

    @Override
    protected void initListener() {
        registerButton.setOnClickListener(this);
        codeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_code:
                sendSmsCode();
                break;
            case R.id.bt_register:
                register();
                break;

        }
    }

    private void sendSmsCode() {
        // The number is trimmed so surrounding spaces don't fail validation.
        String phone = phoneEdit.getText().toString().trim();
        // Nothing is sent unless ValidationUtil accepts the number.
        if (!ValidationUtil.isPhoneNumber(phone)) {
            showToast("请输入有效手机号");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("type", "reg");
        sendRequest(requestSmsCode, "https://api.service.example/api.php/sms/sms_send", params);
    }

    private void register() {
        String phone = phoneEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        if (!ValidationUtil.isPhoneNumber(phone)) {
            showToast("请输入有效手机号");
            return;
        }
        // Codes other than 6 long are rejected here with a toast; the send below needs exactly 6.
        if (!ValidationUtil.isNotEmpty(code) || code.length() != 6) {
            showToast("请输入6位有效的验证码");
            return;
        }
        if (ValidationUtil.isPhoneNumber(phone) && ValidationUtil.isNotEmpty(code) && code.length() == 6) {
            Map<String, String> params = new HashMap<>();
            params.put("phone", phone);
            params.put("code", code);
            sendRequest(requestRegister, "https://api.service.example/api.php/register/user", params);
        }
    }

    @Override
    public void onResult(int requestCode, int errCode, String result) {
        super.onResult(requestCode, errCode, result);
        Map<String, String> params;
        JSONObject jsonObject;
        switch (requestCode) {
            case requestSmsCode:
                if (errCode == 900) {
                    // The countdown starts only after the server accepts, so a failed send leaves
                    // the button usable; a success result is logged, not shown.
                    countDownTimer.start();
                    FileLogger.log("pqc", result);
                    return;
                }
                // Non-900 results are shown raw as a toast.
                showToast(result);
                break;
            case requestRegister:
                if (errCode == 900) {
                    jsonObject = JsonUtil.parseObject(result);
                    // The id from the register response becomes the stored userId and drives the
                    // follow-up user-info request.
                    String userId = JsonUtil.getString(jsonObject, "id");
                    //保存到缓存
                    SecurePrefsUtil.saveSecureValue(this, "userId", userId);
                    params = new HashMap<>();
                    params.put("uid", userId);
                    sendRequest(requestUserInfo, "https://api.service.example/api.php/user/getUserInfo", params);
                    // The success toast appears before the user-info call answers.
                    showToast("注册成功");
                    return;
                }
                showToast(result);
                break;
            case requestUserInfo:
                if (errCode == 900) {
                    jsonObject = JsonUtil.parseObject(result);
                    account = new UserDetail(jsonObject);
                    // The id comes from secure storage, the value saved at registration, not from
                    // the user-info body.
                    account.id = SecurePrefsUtil.loadSecureValue(this, "userId");
                    //保存账号
                    LoginStore.saveLogin(this, account);
                    // Result code 10 goes back to whichever screen started this one, before
                    // MainActivity opens.
                    setResult(10);
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                    return;
                }
                showToast(result);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // A countdown still running would keep ticking into this closed screen.
        countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * An inner class, so its callbacks can reach codeButton on this activity.
     */
    public class SmsCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    总时长
         * @param countDownInterval 时间间隔
         */
        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick reapplies the locked look and blocks clicks, so no further send is
            // possible until onFinish.
            codeButton.setBackgroundResource(R.drawable.yanzhengma2);
            codeButton.setTextColor(Color.parseColor("#fd4f70"));
            codeButton.setClickable(false);
            codeButton.setText(millisUntilFinished / 1000 + "秒后重新发送");
        }

        @Override
        public void onFinish() {
            // Restores clickability and the first background, with the label set to resend.
            codeButton.setText("重新发送");
            codeButton.setClickable(true);
            codeButton.setTextColor(Color.parseColor("#fd4f70"));
            codeButton.setBackgroundResource(R.drawable.yanzhengma1);
        }
    }
}
