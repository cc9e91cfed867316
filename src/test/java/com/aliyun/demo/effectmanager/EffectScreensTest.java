/*
 * Drives the effect-download screens under Robolectric against a StandIn server started for each
 * test. Each test opens a list screen, waits for the server's two rows to load, then clicks row
 * buttons to download, use, delete or preview. downloadAndUse is the shared path: it checks that
 * the first row shows the download label and clicks it, waits for the label to switch to use,
 * clicks again, and checks the result the activity sets. setUp starts the server and calls
 * Downloads.bind before any screen is built, and tearDown stops the server.
 */
package com.aliyun.demo.effectmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.aliyun.demo.editor.R;
import com.aliyun.demo.mv.PreviewDialogFragment;
import com.aliyun.downloader.DownloadInfo;
import com.aliyun.downloader.DownloaderManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.util.List;

import standin.Downloads;
import standin.Wait;
import standin.server.StandIn;

@RunWith(RobolectricTestRunner.class)
public class EffectScreensTest {
    /**
     * Created fresh in setUp; tests read from it or stop it early so that requests fail.
     */
    private StandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = new StandIn();
        // Runs before any activity is built in a test, so it is in place when the screens start
        // their downloads.
        Downloads.bind();
    }

    @After
    public void tearDown() {
        // Stops the server started in setUp; one test has already stopped it by the time this
        // runs.
        standIn.stop();
    }

    /**
     * Forces a measure and layout pass at a fixed 480 by 800 size so the list binds view holders.
     * Without it, findViewHolderForAdapterPosition returns null and the itemView read throws. The
     * pass is repeated on every lookup because clicks and adapter changes can rebind rows.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Returns the label as a String so it can be compared with equals; id must name a TextView
     * inside the row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Lists the server's rows, downloads the first and returns its id with "use". */
    private Activity downloadAndUse(Class<? extends Activity> screen, String name) {
        // setup takes the activity through create, start and resume, so its list request to the
        // server is already under way.
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_more_paster);
        // The list loads asynchronously, so the test waits until both server rows are in the
        // adapter before indexing them.
        Wait.until(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(name, text(row(list, 0), R.id.tv_name));
        assertEquals("下载", text(row(list, 0), R.id.tv_right_button));
        // The first click starts the download of row 0; the label changes to use only once the
        // download completes, hence the wait below.
        row(list, 0).findViewById(R.id.tv_right_button).performClick();
        Wait.until(() -> text(row(list, 0), R.id.tv_right_button).equals("使用"));
        // The second click, now on the use label, finishes the screen with RESULT_OK and the
        // chosen id.
        row(list, 0).findViewById(R.id.tv_right_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // getIntExtra falls back to 0, so a missing selected_id fails this check instead of
        // passing.
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("selected_id", 0));
        return activity;
    }

    @Test
    public void morePasterDownloadsAGroupAndReturnsItsId() {
        downloadAndUse(MorePasterActivity.class, "萌宠表情");
        // Type 2 rows are what the paster download writes: two rows for the group, each path
        // holding its own sticker file.
        List<DownloadInfo> rows = DownloaderManager.getInstance().getDbController().getResourceByType(2);
        assertEquals(2, rows.size());
        assertEquals("猫", rows.get(0).getPasterName());
        assertTrue(new File(rows.get(0).getPath(), "sticker_a.png").isFile());
        assertTrue(new File(rows.get(1).getPath(), "sticker_b.png").isFile());
    }

    @Test
    public void moreMvDownloadsAnMvAndTheManagerDeletesIt() {
        Activity activity = downloadAndUse(MoreMVActivity.class, "春日");
        // Type 3 rows come from the MV download; two rows again, and the second row's path holds
        // the icon.
        List<DownloadInfo> rows = DownloaderManager.getInstance().getDbController().getResourceByType(3);
        assertEquals(2, rows.size());
        assertTrue(new File(rows.get(1).getPath(), "mv_icon.png").isFile());

        // The top-right icon starts the manager screen; its intent is replayed into a new activity
        // because Robolectric only records started activities.
        activity.findViewById(R.id.iv_right).performClick();
        EffectManagerActivity manager = Robolectric.buildActivity(EffectManagerActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ViewPager pager = manager.findViewById(R.id.view_pager);
        // Started from the MV screen, the manager opens on tab 3, the tab that lists MVs.
        assertEquals(3, pager.getCurrentItem());
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) pager.getAdapter();
        RecyclerView mvs = (RecyclerView) tabs.getItem(3).getView();
        // The MV download shows as one entry even though it wrote two database rows.
        assertEquals(1, mvs.getAdapter().getItemCount());
        assertEquals("春日", text(row(mvs, 0), R.id.tv_name));
        // Switching to tab 0 lets the pager create that tab; the wait covers its view being built
        // later.
        pager.setCurrentItem(0);
        Wait.until(() -> tabs.getItem(0).getView() != null);
        // Tab 0 is empty because only an MV was downloaded in this test.
        assertEquals(0, ((RecyclerView) tabs.getItem(0).getView()).getAdapter().getItemCount());

        // On the manager's row the right button deletes: the entry leaves the list, no type 3 rows
        // remain, and both download folders are gone from disk.
        row(mvs, 0).findViewById(R.id.tv_right_button).performClick();
        assertEquals(0, mvs.getAdapter().getItemCount());
        assertTrue(DownloaderManager.getInstance().getDbController().getResourceByType(3).isEmpty());
        assertFalse(new File(rows.get(0).getPath()).exists());
        assertFalse(new File(rows.get(1).getPath()).exists());
    }

    @Test
    public void withoutNetworkOrServerTheRowStaysDownloadable() {
        MorePasterActivity activity = Robolectric.buildActivity(MorePasterActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_more_paster);
        // Also waits for pasterList so the checks below read a list the screen has already
        // created.
        Wait.until(() -> list.getAdapter().getItemCount() == 2 && activity.pasterList != null);
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored after the offline click.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network, the click is refused with a toast and nothing is added to
        // pasterList.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        row(list, 1).findViewById(R.id.tv_right_button).performClick();
        assertEquals("网络未连接", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.pasterList.isEmpty());

        // Network back but server stopped: the download now starts and fails, and the row goes
        // back to its download label.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        standIn.stop();
        row(list, 1).findViewById(R.id.tv_right_button).performClick();
        // Waits because the failure toast arrives asynchronously.
        Wait.until(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("下载", text(row(list, 1), R.id.tv_right_button));
        assertTrue(activity.pasterList.isEmpty());
    }

    @Test
    public void tapOnAnMvRowShowsItsPreviewPlayingUntilClosed() {
        // The controller is kept so the activity can be paused and resumed below.
        ActivityController<MoreMVActivity> controller = Robolectric.buildActivity(MoreMVActivity.class).setup();
        MoreMVActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.rv_more_paster);
        Wait.until(() -> list.getAdapter().getItemCount() == 2);
        // A tap on the row itself, not its button, opens the preview fragment tagged mv.
        row(list, 0).performClick();
        // Runs the pending fragment transaction so the dialog and its video container exist before
        // they are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        PreviewDialogFragment preview = (PreviewDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("mv");
        ViewGroup video = preview.getDialog().findViewById(R.id.imv_video_view);
        assertTrue(video.getChildAt(0) instanceof VideoView);

        // resumed again: a new player replaces the old one, which stops
        VideoView first = (VideoView) video.getChildAt(0);
        controller.pause().resume();
        assertEquals(ShadowVideoView.STOP, shadowOf(first).getCurrentVideoState());
        VideoView second = (VideoView) video.getChildAt(0);
        assertEquals(ShadowVideoView.START, shadowOf(second).getCurrentVideoState());
        // The close button stops the current player; idling the looper lets the dismissal run
        // before the state is read.
        preview.getDialog().findViewById(R.id.iv_imv_close_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShadowVideoView.STOP, shadowOf(second).getCurrentVideoState());
    }
}
