/*
 * Drives the magic camera demo from start to finish: it opens the first demo list entry, waits for
 * the two stickers from the StandIn server and applies the second one. It then records about three
 * seconds, takes a photo, completes to the video player, plays the clip and deletes it. Last, it
 * stops the server and checks that the sticker already downloaded is still applied from disk.
 * Clicks only post work, so each step moves the main looper on by hand with idle or waits on a
 * condition.
 */
package com.aliyun.demo.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.aliyun.demo.R;
import com.fenrania.chongwu.FeatureListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import standin.Downloads;
import standin.Wait;
import standin.server.StandIn;

/** The magic camera from the demo list: sticker strip, download and apply, record, photo, play, delete. */
@RunWith(RobolectricTestRunner.class)
public class CameraDemoTest {
    /**
     * A new instance is built before each test and stopped after it, so no server outlives its
     * test.
     */
    private StandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = new StandIn();
        Downloads.bind();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    /**
     * Runs the main looper tasks that fall due within ms of virtual time; idle(0) runs only the
     * tasks already due.
     */
    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    @Test
    public void stickerFromServerIsAppliedRecordedPlayedAndDeleted() throws Exception {
        FeatureListActivity list = Robolectric.buildActivity(FeatureListActivity.class).setup().get();
        RecyclerView items = (RecyclerView) list.findViewById(com.fenrania.chongwu.R.id.demo_view);
        // Lets the list lay out first, so position 0 has a view holder to click.
        ShadowLooper.idleMainLooper();
        items.findViewHolderForAdapterPosition(0).itemView.performClick();
        CameraDemo demo = Robolectric.buildActivity(CameraDemo.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // The server gives two stickers, and the first one is selected at the start, as the path
        // check shows.
        Wait.until(() -> demo.pasterList.size() == 2);
        assertTrue(demo.currentPaster.getPath().endsWith("maohuzi"));

        idle(0);
        demo.pasterRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Gives the download and the apply a second of looper time before waiting for a sticker to
        // be set.
        idle(1000);
        Wait.until(() -> demo.currentPaster != null);
        String sticker = demo.currentPaster.getPath();
        assertTrue(new File(sticker, "sticker_b.png").isFile());

        // Two clicks 3000 ms of virtual time apart start and stop one recording; the clip text
        // checked later must say 3000ms.
        demo.recordButton.performClick();
        idle(3000);
        demo.recordButton.performClick();
        idle(0);
        demo.findViewById(R.id.aliyun_take_photo).performClick();
        idle(0);
        BitmapDrawable photo = (BitmapDrawable) ((ImageView) demo.findViewById(R.id.aliyun_test)).getDrawable();
        // The photo bitmap must be as wide as the preview view, so the capture is taken at preview
        // size.
        assertEquals(demo.findViewById(R.id.aliyun_preview).getWidth(), photo.getBitmap().getWidth());

        demo.completeButton.performClick();
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // Polls until the next activity started for a result carries request code 2002; the
        // one-element array lets the lambda hand that result out.
        Wait.until(() -> (started[0] = shadowOf(demo).getNextStartedActivityForResult()) != null && started[0].requestCode == 2002);
        assertEquals(VideoPlayActivity.class.getName(), started[0].intent.getComponent().getClassName());
        String video = started[0].intent.getStringExtra("video_path");
        String clip = new String(Files.readAllBytes(Paths.get(video)));
        // The clip's text must carry both its length and the path of the sticker applied while
        // recording.
        assertTrue(clip, clip.contains("3000ms") && clip.contains("pasters=[" + sticker + "]"));

        // Registers a 1000 ms media entry for the clip so the player can prepare it; after 2500
        // ms, longer than that entry, isPlaying is still expected to be true.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(1000, 0));
        VideoPlayActivity play = Robolectric.buildActivity(VideoPlayActivity.class, started[0].intent).setup().get();
        idle(0);
        assertTrue(play.mediaPlayer.isPlaying());
        idle(2500);
        assertTrue(play.mediaPlayer.isPlaying());
        play.findViewById(R.id.aliyun_delete).performClick();
        // Delete must remove the clip file and finish the player.
        Wait.until(() -> !new File(video).exists());
        assertTrue(play.isFinishing());

        // back on a downloaded sticker: its saved copy is applied, with no server
        standIn.stop();
        // With the server stopped, position 0 only brings up the no-network toast. Position 1 must
        // then reapply the saved copy under the same path.
        demo.pasterRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle(1000);
        Wait.until(() -> "网络未连接".equals(ShadowToast.getTextOfLatestToast()));
        demo.pasterRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle(1000);
        assertEquals(sticker, demo.currentPaster.getPath());
    }
}
