/*
 * Drives the publish flow under Robolectric against a StandIn server, with a stored userId of 1
 * and two clips of 30000 'a' bytes and 20000 'b' bytes. project writes both clips plus a
 * project.json listing them at 3000 and 2000 ms. composed registers a frame and a 5000 ms length
 * for the compose output in the media shadows, opens the publish screen on that project and waits
 * until it is ready. The tests then release into a category and read the release back from the
 * server. They also check the text limit and refusal without a category, the cover picker's seek
 * and result, and the upload screen's storage write.
 */
package com.aliyun.demo.publish;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;

import com.aliyun.common.utils.StorageUtils;
import com.aliyun.demo.editor.R;
import com.aliyun.qupai.editor.a_2;
import com.garvalio.baseframe.util.SecurePrefsUtil;

import org.json.JSONArray;
import org.json.JSONArray;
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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import standin.Wait;
import standin.server.StandIn;

/** Publishing a project of two clips: compose, cover, category, text, upload, release. */
@RunWith(RobolectricTestRunner.class)
public class PublishActivityTest {
    private StandIn standIn;
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Distinct fill bytes let the joined output be checked byte by byte.
     */
    private final byte[] clipA = new byte[30000];
    private final byte[] clipB = new byte[20000];

    @Before
    public void setUp() throws Exception {
        standIn = new StandIn();
        // Released videos are checked below for uid 1.
        SecurePrefsUtil.saveSecureValue(context, "userId", "1");
        Arrays.fill(clipA, (byte) 'a');
        Arrays.fill(clipB, (byte) 'b');
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    /**
     * Writes into the cache dir, overwriting any file of the same name from an earlier call.
     */
    private String file(String name, byte[] content) throws Exception {
        File file = new File(context.getCacheDir(), name);
        Files.write(file.toPath(), content);
        return file.getPath();
    }

    private String project() throws Exception {
        // Order in clips is the composition order: a, then b.
        return file("project.json", new JSONObject().put("clips", new JSONArray()
                .put(new JSONObject().put("path", file("a.mp4", clipA)).put("duration", 3000))
                .put(new JSONObject().put("path", file("b.mp4", clipB)).put("duration", 2000))).toString().getBytes());
    }

    /** The screen once composed, with its categories loaded. No decoder here: the frame and length come from shadows. */
    private PublishActivity composed() throws Exception {
        String output = new File(StorageUtils.getCacheDirectory(context), "output_compose_video.mp4").getPath();
        // Both shadows are keyed by path, so they must be given the exact path the screen composes
        // to.
        ShadowMediaMetadataRetriever.addFrame(output, 0, Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888));
        // A 5000 ms length, which the release later reports as a duration of 5.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(output), new ShadowMediaPlayer.MediaInfo(5000, 0));
        Intent intent = new Intent(context, PublishActivity.class).putExtra("project_json_path", project())
                .putExtra("svideo_thumbnail", file("thumbnail.jpeg", new byte[]{1, 2, 3}));
        PublishActivity activity = Robolectric.buildActivity(PublishActivity.class, intent).setup().get();
        // Ready means compose is done so publish is enabled, the duration has been read, and the
        // server's three categories are loaded.
        Wait.until(() -> activity.publishButton.isEnabled() && activity.videoDuration != null && activity.categoryList.size() == 3);
        return activity;
    }

    @Test
    public void composesAndReleasesIntoTheChosenCategory() throws Exception {
        PublishActivity activity = composed();
        // Expected output: 30000 'a' bytes followed by 20000 'b' bytes, the clips joined in
        // project order.
        byte[] joined = new byte[clipA.length + clipB.length];
        Arrays.fill(joined, clipA.length, joined.length, (byte) 'b');
        Arrays.fill(joined, 0, clipA.length, (byte) 'a');
        assertArrayEquals(joined, Files.readAllBytes(Paths.get(activity.outputPath)));
        assertTrue(activity.coverLayout.getBackground() instanceof BitmapDrawable);

        // Clicks grid position 1, with id 1, to choose a category.
        activity.categoryGrid.performItemClick(null, 1, 1);
        activity.contentEdit.setText("我家狗狗会握手");
        activity.publishButton.performClick();
        Wait.until(activity::isFinishing);

        // Reads the list the server returns for these arguments; the released video is its last
        // entry.
        JSONArray cats = standIn.videos.list("2", 1, "1");
        JSONObject video = cats.getJSONObject(cats.length() - 1);
        assertEquals("我家狗狗会握手", video.getString("content"));
        // The 5000 ms length is sent as whole seconds, 5.
        assertEquals("5", video.getString("duration"));
        assertEquals("1", video.getString("uid"));
        String url = video.getString("url");
        // The object key is the last path segment of the URL, and its stored bytes must be the
        // composed file.
        assertArrayEquals(joined, standIn.storage.objects.get(url.substring(url.lastIndexOf('/') + 1)));
    }

    @Test
    public void textStopsAtTwentyAndNoCategoryIsRefused() throws Exception {
        PublishActivity activity = composed();
        // Twenty characters fill the limit, so the appended character is dropped.
        activity.contentEdit.setText("一二三四五六七八九十一二三四五六七八九十");
        activity.contentEdit.setSelection(20);
        activity.contentEdit.getText().append("多");
        assertEquals(20, activity.contentEdit.length());

        // With empty text and no category chosen, publish shows a toast and the screen stays open.
        activity.contentEdit.setText("");
        activity.publishButton.performClick();
        Wait.until(() -> ShadowToast.shownToastCount() > 0);
        assertFalse(activity.isFinishing());
        // The list still holds only its two existing entries, so nothing was released.
        assertEquals(2, standIn.videos.list("2", 1, "1").length());
    }

    @Test
    public void coverTapAtStripStartSeeksToZeroAndDoneReturnsTheCover() throws Exception {
        Intent intent = new Intent(context, CoverEditActivity.class).putExtra("project_json_path", project());
        CoverEditActivity activity = Robolectric.buildActivity(CoverEditActivity.class, intent).setup().get();
        // Lets the screen's startup work run before its fetcher is replaced.
        ShadowLooper.idleMainLooper();
        long[] seek = {-1};
        // Replaces the screen's fetcher with one that records the first requested time and then
        // passes the request on unchanged.
        activity.thumbnailFetcher = new a_2() {
            @Override
            public int requestThumbnailImage(long[] times, OnThumbnailCompletion callback) {
                seek[0] = times[0];
                return super.requestThumbnailImage(times, callback);
            }
        };
        activity.thumbnailFetcher.fromConfigJson(project());
        // A touch-up at x 0, the start of the strip, must request time 0.
        activity.thumbnailList.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 10, 0));
        assertEquals(0, seek[0]);

        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.cover_done).performClick();
        // Done returns a cover file path in svideo_thumbnail, and that file must not be empty.
        assertTrue(new File(shadowOf(activity).getResultIntent().getStringExtra("svideo_thumbnail")).length() > 0);
    }

    @Test
    public void uploadScreenGetsAnStsTokenAndUploads() throws Exception {
        Intent intent = new Intent(context, UploadActivity.class).putExtra("video_path", file("a.mp4", clipA));
        UploadActivity activity = Robolectric.buildActivity(UploadActivity.class, intent).setup().get();
        // Waits until the status text shows the upload_success string.
        Wait.until(() -> activity.uploadStatusText.getText().toString().equals(context.getString(R.string.upload_success)));
        // Some stored object must hold exactly clipA's bytes.
        assertTrue(standIn.storage.objects.values().stream().anyMatch(bytes -> Arrays.equals(bytes, clipA)));
    }
}
