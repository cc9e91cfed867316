/*
 * Full-screen splash that, two seconds after creation, opens the feature list and finishes itself.
 * The delay comes from a what=1 message posted to a Handler whose callback is this activity.
 * onDestroy removes that message.
 */
package com.fenrania.chongwu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;

public class SpalashActivity extends Activity implements Handler.Callback {

    /**
     * Created during construction on the main thread, so it uses the main looper and delivers to
     * handleMessage here.
     */
    private Handler handler = new Handler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_spalash);
        scheduleJump();
    }

    private void scheduleJump() {
        Message msg = handler.obtainMessage();
        msg.what = 1;
        // 2 * 1000 = 2000 ms.
        handler.sendMessageDelayed(msg, 2 * 1000);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                startActivity(new Intent(this, FeatureListActivity.class));
                finish();
                break;

            default:
                break;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Leaving before the two seconds pass drops the pending jump.
        handler.removeMessages(1);
        super.onDestroy();
    }
}
