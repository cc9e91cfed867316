/*
 * Splash screen that chooses the next screen from whether a user id is stored, then schedules the
 * jump three seconds later.
 */
package com.fenrania.chongwu.activity;

import android.content.Intent;
import android.os.Handler;

import com.garvalio.baseframe.util.SecurePrefsUtil;
import com.garvalio.baseframe.util.ValidationUtil;
import com.fenrania.chongwu.R;
import com.fenrania.chongwu.base.BaseActivity;

public class WelcomeActivity extends BaseActivity {

  /**
   * Made on the main thread, so the jump runs there.
   */
  private final Handler handler = new Handler();

  @Override
  protected void initView() {
    setContentView(R.layout.activity_welcome);
  }

  @Override
  protected void initData() {
    setStatusBarTranslucent(true);
    navigateNext();
  }

  @Override
  protected void initListener() {

  }

  @Override
  protected void onResume() {
    super.onResume();

  }


  private void navigateNext() {
    Intent intent;
    String userId = SecurePrefsUtil.loadSecureValue(this, "userId");

    // A stored, non-empty user id leads to MainActivity; otherwise MainLoginActivity opens.
    if (ValidationUtil.isNotEmpty(userId)) {
      intent = new Intent(this, MainActivity.class);
    } else {
      intent = new Intent(this, MainLoginActivity.class);
    }

    // The target intent is fixed now, when initData runs, not when the delay ends.
    handler.postDelayed(new WelcomeJumpRunnable(this, intent), 3000);
  }

  @Override
  protected void onDestroy() {
    // Leaving before the three seconds pass drops the pending jump.
    handler.removeCallbacksAndMessages(null);
    super.onDestroy();
  }
}
