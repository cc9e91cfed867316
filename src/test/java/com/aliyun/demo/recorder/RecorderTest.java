/*
 * Exercises the video recorder through three routes. The first goes from the demo list through the
 * settings screen to recording and publishing. The second uses the main screen's shoot button,
 * with its filter list and the music picker. The third covers the asset unpacking that runs before
 * the recorder opens. Permissions are granted before each test, and the record button is driven
 * with raw down and up touch events rather than clicks. Time is virtual: idle moves the main
 * looper on, so a 20 s hold costs no real time.
 */
package com.aliyun.demo.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.aliyun.common.utils.StorageUtils;
import com.aliyun.demo.R;
import com.aliyun.demo.recorder.asset.AssetCopier;
import com.aliyun.quview.MusicHorizontalScrollView;
import com.aliyun.struct.snap.AliyunSnapVideoParam;
import com.fenrania.chongwu.FeatureListActivity;
import com.fenrania.chongwu.activity.MainActivity;
import com.garvalio.baseframe.util.SecurePrefsUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.Wait;
import standin.server.StandIn;

/** The recorder from the demo list and from the app's main screen, with its music pick. */
@RunWith(RobolectricTestRunner.class)
public class RecorderTest {
    private StandIn standIn;
    /**
     * The Robolectric application; permissions, started activities and secure prefs are all read
     * or written through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        standIn = new StandIn();
        // Granted before any activity is built, so the recorder and the music list can use camera,
        // audio and storage without asking.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    /**
     * Sends one MotionEvent at (0,0) with the given action; a tap needs a DOWN followed by an UP.
     */
    private static void touch(View view, int action) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    @Test
    public void demoListRecordsTwoClipsDeletesOneAndPublishes() throws Exception {
        FeatureListActivity list = Robolectric.buildActivity(FeatureListActivity.class).setup().get();
        RecyclerView items = (RecyclerView) list.findViewById(com.fenrania.chongwu.R.id.demo_view);
        ShadowLooper.idleMainLooper();
        // Position 2 of the demo list opens the recorder settings screen.
        items.findViewHolderForAdapterPosition(2).itemView.performClick();

        RecorderSettingTest settings = Robolectric.buildActivity(RecorderSettingTest.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // The start button is only used once it has become enabled.
        Wait.until(settings.startButton::isEnabled);
        ((SeekBar) settings.findViewById(R.id.aliyun_ratio_seekbar)).setProgress(50);
        settings.startButton.performClick();
        AliyunVideoRecorder recorder = Robolectric.buildActivity(AliyunVideoRecorder.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        // A ratio seekbar at 50 must give a square frame of 720 by 720.
        assertEquals(720, recorder.videoHeight);
        assertEquals(720, recorder.videoWidth);
        idle(0);
        // Nothing has been recorded yet, so complete must still be disabled.
        assertFalse(recorder.completeButton.isEnabled());

        // a tap starts, a tap pauses: 3 s
        touch(recorder.recordButton, MotionEvent.ACTION_DOWN);
        touch(recorder.recordButton, MotionEvent.ACTION_UP);
        idle(3000);
        touch(recorder.recordButton, MotionEvent.ACTION_DOWN);
        touch(recorder.recordButton, MotionEvent.ACTION_UP);
        idle(0);
        // One part now exists, which must enable complete.
        assertTrue(recorder.completeButton.isEnabled());
        // held: stops by itself at the 10 s maximum
        touch(recorder.recordButton, MotionEvent.ACTION_DOWN);
        // 20 s of looper time is well past the 10 s cap, so the recorder must have stopped on its
        // own before the UP is sent.
        idle(20000);
        assertFalse(recorder.isRecording);
        touch(recorder.recordButton, MotionEvent.ACTION_UP);
        // Both parts add up to exactly the cap: 3000 ms from the tap plus 7000 ms from the hold,
        // which was cut at 10000.
        assertEquals(10000, recorder.clipManager.getDuration());
        assertEquals(2, recorder.clipManager.getPartCount());

        // Delete drops the last part, the 7000 ms one, so only the 3000 ms clip reaches publish.
        recorder.deleteButton.performClick();
        recorder.completeButton.performClick();
        Intent[] started = new Intent[1];
        // The publish intent is read from the application's shadow, polling until one appears.
        Wait.until(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        Intent publish = started[0];
        assertEquals("com.aliyun.demo.publish.PublishActivity", publish.getComponent().getClassName());
        assertTrue(new File(publish.getStringExtra("svideo_thumbnail")).length() > 0);
        // The project JSON lists the remaining clips; the first must be the 3000 ms part, and its
        // file holds a single line.
        JSONObject clip = new JSONObject(new String(Files.readAllBytes(Paths.get(publish.getStringExtra("project_json_path")))))
                .getJSONArray("clips").getJSONObject(0);
        assertEquals(3000, clip.getInt("duration"));
        assertEquals(1, Files.readAllLines(Paths.get(clip.getString("path"))).size());
        assertTrue(recorder.isFinishing());
    }

    @Test
    public void mainScreenOpensRecorderWithFiltersAndMusicIsPicked() throws Exception {
        // User 1 is stored so MainActivity opens as it does after a login.
        SecurePrefsUtil.saveSecureValue(app, "userId", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(com.fenrania.chongwu.R.id.iv_pai).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Index 0 is skipped; every other filter entry must be a folder holding icon.png.
        String[] filters = ((AliyunSnapVideoParam) intent.getSerializableExtra("video_param")).getFilterList();
        for (int i = 1; i < filters.length; i++) {
            assertTrue(filters[i], new File(filters[i], "icon.png").isFile());
        }

        AliyunVideoRecorder recorder = Robolectric.buildActivity(AliyunVideoRecorder.class, intent).setup().get();
        recorder.findViewById(R.id.aliyun_music).performClick();
        Intent pick = shadowOf(recorder).getNextStartedActivity();
        // The duration and the media info for the silence track are registered before
        // MusicActivity is built, so both the list and the player see a 20000 ms track.
        String mp3 = AssetCopier.demoDir + "mp3/silence.mp3";
        ShadowMediaMetadataRetriever.addMetadata(mp3, MediaMetadataRetriever.METADATA_KEY_DURATION, "20000");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mp3), new ShadowMediaPlayer.MediaInfo(20000, 0));
        MusicActivity music = Robolectric.buildActivity(MusicActivity.class, pick).setup().get();
        RecyclerView list = (RecyclerView) music.findViewById(R.id.aliyun_music_list);
        idle(0);
        // Position 1 is the track; position 0 is the no-music entry.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle(0);
        // the strip is the whole 20 s track at 10 s a screen: half a screen is 5 s
        MusicHorizontalScrollView strip = (MusicHorizontalScrollView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.aliyun_music_scroll);
        // The picker's startTime is checked only after 200 ms of looper time have run after the
        // scroll.
        strip.scrollTo(strip.getWidth() / 2, 0);
        idle(200);
        assertEquals(5000, music.startTime);
        music.findViewById(R.id.aliyun_compelet_btn).performClick();

        // The result carries the track path and the 5000 ms start; fed back to the recorder, it
        // must mark the music button selected.
        Intent result = shadowOf(music).getResultIntent();
        assertEquals(mp3, result.getStringExtra("music_path"));
        assertEquals(5000, result.getIntExtra("music_start_time", 0));
        shadowOf(recorder).receiveResult(pick, Activity.RESULT_OK, result);
        assertTrue(recorder.findViewById(R.id.aliyun_music).isSelected());
    }

    @Test
    public void zipWithoutFolderEntriesIsUnpackedAndAnUnreadableTrackIsLeftOut() throws Exception {
        // The zip under the cache folder's AliyunDemo has one file entry in nested folders and no
        // folder entries, so the unpacking must create pack/res itself.
        File demo = new File(StorageUtils.getCacheDirectory(app), "AliyunDemo");
        new File(demo, "mp3").mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(demo, "pack.zip")))) {
            zip.putNextEntry(new ZipEntry("pack/res/a.txt"));
            zip.write('a');
        }
        File broken = new File(demo, "mp3/broken.mp3");
        Files.write(broken.toPath(), new byte[]{1});
        // Reading the broken track's metadata throws, and the music list must leave that track out
        // rather than fail.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(broken.getPath()), new IllegalArgumentException());
        SecurePrefsUtil.saveSecureValue(app, "userId", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(com.fenrania.chongwu.R.id.iv_pai).performClick();
        // The unpacking must be done by the time the shoot click returns, before any looper time
        // runs.
        assertTrue(new File(demo, "pack/res/a.txt").isFile());

        AliyunVideoRecorder recorder = Robolectric.buildActivity(AliyunVideoRecorder.class, shadowOf(main).getNextStartedActivity()).setup().get();
        recorder.findViewById(R.id.aliyun_music).performClick();
        MusicActivity music = Robolectric.buildActivity(MusicActivity.class, shadowOf(recorder).getNextStartedActivity()).setup().get();
        // "no music" and silence.mp3
        assertEquals(2, music.musicAdapter.getItemCount());
    }
}
