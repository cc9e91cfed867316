/*
 * Logs a user in with a phone number and an SMS code. sendCode checks the phone and asks the
 * server for a "login" code, and on state 900 it starts a 60-second countdown that locks the code
 * button. login checks the phone and a 6-character code, and on state 900 it stores the user id
 * under "userId" (the key ChartActivity reads), saves the user, sets result 10, opens MainActivity
 * and closes. Any other state shows the returned data as a toast.
 */
package com.fenrania.chongwu.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;

import com.garvalio.baseframe.util.JsonUtil;
import com.garvalio.baseframe.util.SecurePrefsUtil;
import com.garvalio.baseframe.util.ValidationUtil;
import com.fenrania.chongwu.R;
import com.fenrania.chongwu.base.BaseActivity;
import com.fenrania.chongwu.model.UserDetail;
import com.fenrania.chongwu.socket.LoginStore;
import com.fenrania.chongwu.view.LastInputEditText;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity {

    private LastInputEditText phoneEdit, codeEdit;
    private Button loginButton, codeButton;
    /**
     * Request codes that onResult uses to tell the SMS reply from the login reply.
     */
    private final int SEND_CODE_REQUEST = 100;
    private final int LOGIN_REQUEST = 101;
    private CodeCountDownTimer timer;
    private UserDetail user;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_zhuce);
        phoneEdit = (LastInputEditText) findViewById(R.id.et_phone);
        codeEdit = (LastInputEditText) findViewById(R.id.et_code);
        loginButton = (Button) findViewById(R.id.bt_register);
        codeButton = (Button) findViewById(R.id.bt_code);
    }

    @Override
    protected void initData() {
        loginButton.setText("登录");
        title.setTitle("登录");
        title.setTitleColor(R.color.white);
        // 60000 ms total with ticks every 1000 ms; the label shows whole seconds left, so 45000 ms
        // left shows "45秒".
        timer = new CodeCountDownTimer(60000, 1000);
    }

    @Override
    protected void initListener() {
        codeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Lets the base class handle the click first, then switches on the button id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_code:
                sendCode();
                break;
            case R.id.bt_register:
                login();
                break;
        }
    }

    private void login() {
        String phone = phoneEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        // The phone is checked first; a valid phone with a code like "12345" (5 chars after trim)
        // gets the code toast.
        if (!ValidationUtil.isPhoneNumber(phone)) {
            showToast("请输入有效手机号");
        } else if (ValidationUtil.isNotEmpty(code) && code.length() == 6) {
            if (ValidationUtil.isPhoneNumber(phone) && ValidationUtil.isNotEmpty(code) && code.length() == 6) {
                Map<String, String> map = new HashMap<>();
                map.put("phone", phone);
                map.put("code", code);
                sendRequest(LOGIN_REQUEST, "https://backend.example/api.php/login/user", map);
            }
        } else {
            showToast("请输入6位有效的验证码");
        }

    }

    private void sendCode() {
        String phone = phoneEdit.getText().toString().trim();
        if (!ValidationUtil.isPhoneNumber(phone)) {
            showToast("请输入有效手机号");
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("phone", phone);
            map.put("type", "login");
            sendRequest(SEND_CODE_REQUEST, "https://backend.example/api.php/sms/sms_send", map);
        }

    }

    @Override
    public void onResult(int requestCode, int state, String data) {
        // The base handling runs before this screen's own branches.
        super.onResult(requestCode, state, data);
        switch (requestCode){
            case SEND_CODE_REQUEST:
                if (state == 900) {
                    timer.start();
                } else {
                    showToast(data);
                }
                break;
            case LOGIN_REQUEST:
                if(state==900){
                    user=new UserDetail(JsonUtil.parseObject(data));
                    // Stored before MainActivity starts, so screens opened after login can read
                    // "userId".
                    SecurePrefsUtil.saveSecureValue(this,"userId",user.id);
                    LoginStore.saveLogin(this,user);
                    // Set before finish so the calling screen receives result code 10.
                    setResult(10);
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                }else{
                    showToast(data);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // A countdown still running would keep ticking into this closed screen.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Each tick locks the code button and swaps its look; only onFinish makes it clickable again,
     * so a second code can't be asked for until the countdown ends.
     */
    public class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            codeButton.setBackgroundResource(R.drawable.yanzhengma2);
            codeButton.setTextColor(Color.parseColor("#ffffff"));
            codeButton.setClickable(false);
            codeButton.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            codeButton.setText("重新获取");
            codeButton.setClickable(true);
            codeButton.setTextColor(Color.parseColor("#60aeff"));
            codeButton.setBackgroundResource(R.drawable.yanzhengma1);
        }
    }
}
