/*
 * Exercises the media import screen under Robolectric against a seeded MediaStore. setUp inserts
 * three Camera videos and two Pets images, dated newest first, each backed by a real file. open
 * starts the screen from an item of the demo list, replays the started intent and waits until all
 * five items are in the grid. The tests then drive the folder popup, grid selection, and the
 * selected strip's reorder and remove with its running duration. They also cover the crop round
 * trip for a video and for an image, and the next button, which writes project.json and starts the
 * editor. tap and names are the shared helpers for clicking laid-out rows and comparing selections
 * by file name.
 */
package com.aliyun.demo.importer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.aliyun.common.utils.StorageUtils;
import com.aliyun.demo.crop.AliyunImageCrop;
import com.aliyun.demo.crop.AliyunVideoCrop;
import com.aliyun.demo.importer.media.MediaInfo;
import com.aliyun.struct.common.ScaleMode;
import com.fenrania.chongwu.FeatureListActivity;

import com.aliyun.demo.editor.EditorActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.Wait;
import standin.server.StandIn;

/** Import from a gallery of three videos (Camera) and two images (Pets): grid, folders, selection, crop, next. */
@RunWith(RobolectricTestRunner.class)
public class MediaActivityTest {
    private StandIn standIn;
    /**
     * Robolectric's application, whose content resolver holds the gallery rows inserted in setUp.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The next DATE_ADDED value; it counts down by one for each row added.
     */
    private long added = 1700000000L;

    @Before
    public void setUp() throws Exception {
        standIn = new StandIn();
        // Durations are in milliseconds (3000, 4000 and 6000); the images are given none.
        add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "DCIM/Camera/", "v1.mp4", 3000);
        add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "DCIM/Camera/", "v2.mp4", 4000);
        add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "DCIM/Camera/", "v3.mp4", 6000);
        add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "Pictures/Pets/", "p1.jpg", 0);
        add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "Pictures/Pets/", "p2.jpg", 0);
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    /** A gallery row and its file, as the camera would leave them. */
    private void add(Uri table, String folder, String name, int duration) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, folder);
        values.put(MediaStore.MediaColumns.MIME_TYPE, name.endsWith("mp4") ? "video/mp4" : "image/jpeg");
        if (duration > 0) {
            values.put(MediaStore.Video.VideoColumns.DURATION, duration);
        }
        // The returned uri identifies the row for the date update and for the path lookup below.
        Uri uri = context.getContentResolver().insert(table, values);
        // Each row a second older than the one before, so the gallery's newest-first order is the
        // order of adding, whatever the clock did in between.
        ContentValues date = new ContentValues();
        // Post-decrement gives v1 1700000000, v2 1699999999, and so on down to p2 at 1699999996,
        // so v1 sorts first when newest comes first.
        date.put(MediaStore.MediaColumns.DATE_ADDED, added--);
        context.getContentResolver().update(uri, date, null, null);
        // DATA is the path the provider reports for the row; the file is created there so the
        // screen and the crop code find real bytes.
        try (Cursor row = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            row.moveToFirst();
            File file = new File(row.getString(0));
            file.getParentFile().mkdirs();
            // Each file's content is its own name, so later byte comparisons can tell the files
            // apart.
            Files.write(file.toPath(), name.getBytes());
        }
    }

    /** Opens the demo list's item at position and the import screen it starts, with the gallery loaded. */
    private MediaActivity open(int position) {
        // setupActivity runs the demo list through resume so its RecyclerView has view holders to
        // click.
        FeatureListActivity list = Robolectric.setupActivity(FeatureListActivity.class);
        RecyclerView items = list.findViewById(com.fenrania.chongwu.R.id.demo_view);
        items.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(MediaActivity.class.getName(), intent.getComponent().getClassName());
        shadowOf(list).clearNextStartedActivities();
        // The intent is replayed by hand because Robolectric records started activities without
        // creating them.
        MediaActivity activity = Robolectric.buildActivity(MediaActivity.class, intent).setup().get();
        // All five seeded items, across both folders, must be loaded before the tests index grid
        // positions.
        Wait.until(() -> grid(activity).getAdapter().getItemCount() == 5);
        return activity;
    }

    private static RecyclerView grid(MediaActivity activity) {
        return activity.findViewById(R.id.gallery_media);
    }

    private static void tap(RecyclerView list, int position, int viewId) {
        // Lays the list out at 480 by 800 so the view holder for position exists; otherwise the
        // lookup returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        (viewId == 0 ? item : item.findViewById(viewId)).performClick();
        // Runs work the click posted to the main looper, such as popup dismissal and adapter
        // updates, before the caller checks state.
        ShadowLooper.idleMainLooper();
    }

    private static List<String> names(List<MediaInfo> media) {
        List<String> names = new ArrayList<>();
        for (MediaInfo info : media) {
            // Keeps the part of the file name before the first dash: v1-x.mp4 gives v1, while
            // v1.mp4 stays v1.mp4.
            names.add(new File(info.filePath).getName().replaceAll("-.*", ""));
        }
        return names;
    }

    @Test
    public void galleryFoldersSelectReorderRemove() {
        MediaActivity activity = open(3);
        RecyclerView grid = grid(activity);

        // The title click opens the folder popup and activates the title.
        activity.titleView.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // A touch outside closes it; one tap on the title opens it again.
        popup.getContentView().getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        // ACTION_OUTSIDE on the popup's root must both close it and clear the title's activated
        // state.
        assertFalse(popup.isShowing() || activity.titleView.isActivated());
        activity.titleView.performClick();
        assertTrue(popup.isShowing() && activity.titleView.isActivated());
        RecyclerView dirs = (RecyclerView) popup.getContentView();
        // Three folder entries: position 2 is Pets, and position 0 brings back all five items.
        assertEquals(3, dirs.getAdapter().getItemCount());
        // Picking a folder closes the popup, sets the title to the folder name and narrows the
        // grid to its two images.
        tap(dirs, 2, 0);
        assertFalse(popup.isShowing());
        assertEquals("Pets", activity.titleView.getText().toString());
        assertEquals(2, grid.getAdapter().getItemCount());
        activity.titleView.performClick();
        tap(dirs, 0, 0);
        assertEquals(5, grid.getAdapter().getItemCount());

        // Held as a reference, so the later names(picked) calls see the reorder and removal.
        List<MediaInfo> picked = activity.mediaImporter.mediaList;
        // Three taps add three items to the selection, yet only the last tapped cell stays
        // activated in the grid.
        tap(grid, 1, 0);
        tap(grid, 2, 0);
        tap(grid, 3, 0);
        assertEquals(1, activatedCells(grid));
        assertTrue(grid.findViewHolderForAdapterPosition(3).itemView.isActivated());
        // Names captured in tap order, for comparison after the swap.
        List<String> order = names(picked);
        assertEquals(3, activity.selectedMediaView.getAdapter().getItemCount());

        RecyclerView strip = activity.selectedMediaView;
        // The layout pass inside tap is what makes view holders 0 and 1 of the strip available to
        // onMove.
        tap(strip, 0, 0);
        // Calls the drag callback's onMove directly, as a drag from 0 to 1 would, which swaps the
        // first two picks in the importer's list.
        new MediaItemTouchCallback(activity).onMove(strip, strip.findViewHolderForAdapterPosition(0), strip.findViewHolderForAdapterPosition(1));
        assertEquals(List.of(order.get(1), order.get(0), order.get(2)), names(picked));

        // The duration label must show the formatted sum of the three picks' durations.
        long total = picked.get(0).duration + picked.get(1).duration + picked.get(2).duration;
        assertEquals(activity.formatDuration(total), activity.durationView.getText().toString());
        // Removes the strip's first item, which after the swap is order.get(1); the label then
        // sums the two that remain.
        tap(strip, 0, R.id.selected_remove);
        assertEquals(List.of(order.get(0), order.get(2)), names(picked));
        assertEquals(2, strip.getAdapter().getItemCount());
        assertEquals(activity.formatDuration(picked.get(0).duration + picked.get(1).duration), activity.durationView.getText().toString());
    }

    /**
     * Counts only attached children, so it covers the cells currently laid out, not every adapter
     * position.
     */
    private static int activatedCells(RecyclerView grid) {
        int count = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            count += grid.getChildAt(i).isActivated() ? 1 : 0;
        }
        return count;
    }

    @Test
    public void cropEntryCropsAVideoAndReplacesIt() throws Exception {
        MediaActivity activity = open(1);
        // Position 0 is v1, the newest item and a 3000 ms video.
        tap(grid(activity), 0, 0);
        MediaInfo video = activity.mediaImporter.mediaList.get(0);
        String source = video.filePath;
        // Tapping the selected thumbnail starts a crop screen for result, chosen by media type.
        tap(activity.selectedMediaView, 0, R.id.selected_thumbnail);

        Intent cropIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AliyunVideoCrop.class.getName(), cropIntent.getComponent().getClassName());
        assertEquals(ScaleMode.PS, cropIntent.getSerializableExtra("crop_mode"));
        AliyunVideoCrop crop = Robolectric.buildActivity(AliyunVideoCrop.class, cropIntent).setup().get();
        ((SeekBar) crop.findViewById(com.aliyun.demo.R.id.crop_end)).setProgress(2000);
        crop.findViewById(com.aliyun.demo.R.id.crop_button).performClick();
        // Cropping completes asynchronously; the crop activity finishing marks it done.
        Wait.until(crop::isFinishing);

        Intent result = shadowOf(crop).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // Delivers the crop result to the import screen, which replaces the MediaInfo's path and
        // duration in place.
        shadowOf(activity).receiveResult(cropIntent, Activity.RESULT_OK, result);
        assertEquals(2000, video.duration);
        assertFalse(source.equals(video.filePath));
        // The new file holds the same bytes as the source although the duration changed, so this
        // checks only that a separate file with that content was produced.
        assertArrayEquals(Files.readAllBytes(new File(source).toPath()), Files.readAllBytes(new File(video.filePath).toPath()));
        // 2000 ms formats as 0:02.
        assertEquals("0:02", activity.durationView.getText().toString());
    }

    @Test
    public void cropEntryCropsAnImageAndReplacesIt() throws Exception {
        MediaActivity activity = open(1);
        // Position 4 is p2, the oldest row and an image.
        tap(grid(activity), 4, 0);
        MediaInfo image = activity.mediaImporter.mediaList.get(0);
        String source = image.filePath;
        tap(activity.selectedMediaView, 0, R.id.selected_thumbnail);

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AliyunImageCrop.class.getName(), started.intent.getComponent().getClassName());
        AliyunImageCrop crop = Robolectric.buildActivity(AliyunImageCrop.class, started.intent).setup().get();
        crop.findViewById(com.aliyun.demo.R.id.crop_button).performClick();
        Wait.until(crop::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        assertFalse(source.equals(image.filePath));
        // As with the video, the replacement is a separate file with the source's bytes.
        assertArrayEquals(Files.readAllBytes(new File(source).toPath()), Files.readAllBytes(new File(image.filePath).toPath()));
    }

    @Test
    public void nextBuildsTheProject() throws Exception {
        MediaActivity activity = open(3);
        // Positions 0 and 4 are v1, the newest video, and p2, the oldest image.
        tap(grid(activity), 0, 0);
        tap(grid(activity), 4, 0);
        List<MediaInfo> picked = activity.mediaImporter.mediaList;
        List<byte[]> sources = new ArrayList<>();
        // Source bytes are read before next so each clip's file can be compared with them
        // afterwards.
        for (MediaInfo info : picked) {
            sources.add(Files.readAllBytes(new File(info.filePath).toPath()));
        }
        File project = new File(StorageUtils.getCacheDirectory(context), "project.json");

        activity.nextButton.performClick();
        // Next disables itself while the project is built and re-enables once it is done, so
        // waiting for enabled waits for the build.
        assertFalse(activity.nextButton.isEnabled());
        Wait.until(() -> activity.nextButton.isEnabled());

        JSONArray clips = new JSONObject(new String(Files.readAllBytes(project.toPath()))).getJSONArray("clips");
        assertEquals(2, clips.length());
        for (int i = 0; i < 2; i++) {
            JSONObject clip = clips.getJSONObject(i);
            // Clips keep the selection order and durations, and each clip path holds the same
            // bytes as its source.
            assertEquals(picked.get(i).duration, clip.getInt("duration"));
            assertArrayEquals(sources.get(i), Files.readAllBytes(new File(clip.getString("path")).toPath()));
        }
        // The image, seeded with no duration, is given 5000 ms.
        assertEquals(5000, clips.getJSONObject(1).getInt("duration"));
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), editor.getComponent().getClassName());
        // The editor receives the project path in project_json_path.
        assertEquals(project.getPath(), editor.getStringExtra("project_json_path"));
    }
}
