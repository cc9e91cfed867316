/*
 * Drives the login, register and logout screens against the StandIn server's SMS-code flow. submit
 * fills in the phone and asks for a code. It waits until the code button stops being clickable,
 * reads the code the server issued for that phone and type, enters it or a different one, and
 * submits. Results are judged by the stored userId, the toast text and the next started activity.
 */
package com.fenrania.chongwu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrania.chongwu.R;
import com.garvalio.baseframe.util.SecurePrefsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Wait;
import standin.server.StandIn;

/** Log in and register by SMS code, and log out, as a user drives the screens. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private StandIn standIn;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        standIn = new StandIn();
    }

    @After
    public void stopServer() {
        standIn.stop();
    }

    /** Asks for a code on the screen, then types the code the server sent (or another) and submits. */
    private Activity submit(Class<? extends Activity> screen, String phone, String type, boolean sentCode) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        activity.findViewById(R.id.bt_code).performClick();
        // The code button becoming unclickable is the sign that the request has gone out and the
        // server holds a code.
        Wait.until(() -> !activity.findViewById(R.id.bt_code).isClickable());
        String code = standIn.login.code(phone, type);
        ((EditText) activity.findViewById(R.id.et_code)).setText(sentCode ? code : String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        activity.findViewById(R.id.bt_register).performClick();
        return activity;
    }

    private String userId() {
        // Read through SecurePrefsUtil, the same store the tests write with saveSecureValue.
        return SecurePrefsUtil.loadSecureValue(app, "userId");
    }

    private String toast() {
        // The toast uses its own view, so its text is read from toast_view_text and not from the
        // toast message.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_view_text)).getText().toString();
    }

    private void waitForToast(String text) {
        Wait.until(() -> ShadowToast.getLatestToast() != null && toast().equals(text));
    }

    private void assertOpened(Class<?> screen, Intent next) {
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    @Test
    public void loginWithSentCodeStoresUserAndOpensMain() {
        Activity login = submit(LoginActivity.class, "13800000002", "login", true);
        Wait.until(login::isFinishing);
        assertEquals("2", userId());
        // The raw value under userId in prefs_name must differ from "2", so the id is not stored
        // there as plain text.
        assertNotEquals("2", app.getSharedPreferences("prefs_name", Context.MODE_PRIVATE).getString("userId", ""));
        // Login must report result code 10 to its caller.
        assertEquals(10, shadowOf(login).getResultCode());
        assertOpened(MainActivity.class, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void loginWithWrongCodeShowsMessage() {
        Activity login = submit(LoginActivity.class, "13800000002", "login", false);
        waitForToast("验证码错误");
        assertTrue(userId() == null || userId().isEmpty());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void registerNewPhoneLogsIn() {
        Activity zhuCe = submit(ZhuCeActivity.class, "13900000009", "reg", true);
        Wait.until(zhuCe::isFinishing);
        // A new phone must get user id 4 from the server.
        assertEquals("4", userId());
        assertOpened(MainActivity.class, shadowOf(zhuCe).getNextStartedActivity());
    }

    @Test
    public void registerKnownPhoneShowsMessage() {
        Activity zhuCe = submit(ZhuCeActivity.class, "13800000001", "reg", true);
        waitForToast("该手机号已注册");
        assertNull(shadowOf(zhuCe).getNextStartedActivity());
    }

    @Test
    public void logoutFromSettingsAndOnA101Answer() {
        SecurePrefsUtil.saveSecureValue(app, "userId", "1");
        Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.tv_tuichu).performClick();
        // Logout leaves userId as an empty string rather than removing it.
        assertEquals("", userId());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertOpened(LoginActivity.class, next);
        // Login must be opened with CLEAR_TASK, so the old back stack is dropped.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        // User 404 makes the profile editor's load get the 101 answer, which must log out in the
        // same way.
        SecurePrefsUtil.saveSecureValue(app, "userId", "404");
        Robolectric.buildActivity(XiuGaiZiLiaoActivity.class).setup();
        Wait.until(() -> "".equals(userId()));
        assertOpened(LoginActivity.class, shadowOf(app).getNextStartedActivity());
    }
}
