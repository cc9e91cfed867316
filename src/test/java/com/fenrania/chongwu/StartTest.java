/*
 * Checks where each launcher activity leads and a few behaviours of the first screens. landing
 * builds a launcher, moves five seconds of looper time on so any delayed navigation runs, and
 * returns the next activity started on the application. click does the same for one button of a
 * built activity. Whether a user id is stored decides between the login choice and the main
 * screen.
 */
package com.fenrania.chongwu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioGroup;

import com.fenrania.chongwu.activity.LoginActivity;
import com.fenrania.chongwu.activity.MainActivity;
import com.fenrania.chongwu.activity.MainLoginActivity;
import com.fenrania.chongwu.activity.WelcomeActivity;
import com.fenrania.chongwu.activity.ZhuCeActivity;
import com.garvalio.baseframe.util.SecurePrefsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import standin.server.StandIn;

/** The app's start as its launchers start it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private StandIn standIn;

    @Before
    public void startServer() throws Exception {
        // One server per test, created before it and stopped after it.
        standIn = new StandIn();
    }

    @After
    public void stopServer() {
        standIn.stop();
    }

    /** Launches the activity, lets its delays run and returns the screen it opened next. */
    private static Intent landing(Class<? extends Activity> launcher) {
        Robolectric.buildActivity(launcher).setup();
        // Five seconds of virtual time must cover the launcher's delay; if the delay were longer,
        // no activity would have started yet and the returned intent would be null.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // Read on the application, so a start made through any context is caught.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // The next activity this activity started, or null if the click started none.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void withoutStoredUserWelcomeLandsOnLoginChoice() {
        // No userId is stored, so welcome must go to the login choice, whose two buttons open
        // login and register.
        Intent next = landing(WelcomeActivity.class);
        assertEquals(MainLoginActivity.class.getName(), next.getComponent().getClassName());
        Activity choice = Robolectric.buildActivity(MainLoginActivity.class, next).setup().get();
        assertEquals(LoginActivity.class.getName(), click(choice, R.id.bt_denglu).getComponent().getClassName());
        assertEquals(ZhuCeActivity.class.getName(), click(choice, R.id.bt_zhuce).getComponent().getClassName());
    }

    @Test
    public void withStoredUserWelcomeLandsOnMainWithFourTabs() {
        // With user id 1 stored, welcome goes to the main screen instead.
        SecurePrefsUtil.saveSecureValue(RuntimeEnvironment.getApplication(), "userId", "1");
        Intent next = landing(WelcomeActivity.class);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(4, ((RadioGroup) main.findViewById(R.id.tab_group)).getChildCount());
    }

    @Test
    public void splashLandsOnFeatureListWithFiveItems() {
        Intent next = landing(SpalashActivity.class);
        assertEquals(FeatureListActivity.class.getName(), next.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(FeatureListActivity.class, next).setup().get();
        // The demo list has five entries; the last, position 4, is the help entry used below.
        assertEquals(5, ((RecyclerView) list.findViewById(R.id.demo_view)).getAdapter().getItemCount());
    }

    @Test
    public void demoListHelpShowsItsDialog() {
        Activity list = Robolectric.buildActivity(FeatureListActivity.class).setup().get();
        // Idles so the list lays out its rows before position 4 is clicked.
        ShadowLooper.idleMainLooper();
        ((RecyclerView) list.findViewById(R.id.demo_view)).findViewHolderForAdapterPosition(4).itemView.performClick();
        AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(help.isShowing());
        assertEquals(list.getString(R.string.demo_help), shadowOf(help).getMessage().toString());
    }

    @Test
    public void backOnceWarnsAndBackTwiceLeavesMain() {
        SecurePrefsUtil.saveSecureValue(RuntimeEnvironment.getApplication(), "userId", "1");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        // The first back only shows the toast and keeps the activity; no looper time passes before
        // the second back, which finishes it.
        assertEquals("再按一次退出程序！", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
