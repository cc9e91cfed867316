/*
 * Robolectric tests that open EditorActivity on a two-clip project written to the app's files
 * directory and drive it through its UI: playback and timeline, the filter, MV, caption and
 * sticker panels, music mixing, painting and the next button. A StandIn is started before each
 * test and stopped after it. Helpers lay out lists so that rows exist, open panels by their tabs,
 * and run an effect's more screen to completion, feeding its result back to the editor.
 * Main-looper tasks run only when idle advances the clock.
 */
package com.aliyun.demo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aliyun.demo.effects.music.AudioMixPanel;
import com.aliyun.demo.panel.EffectItem;
import com.aliyun.demo.panel.EffectType;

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
import java.util.concurrent.TimeUnit;

import standin.Downloads;
import standin.Wait;
import standin.server.StandIn;

/** The editor on an imported two-clip project: play, timeline, the panels, the text dialog, next. */
@RunWith(RobolectricTestRunner.class)
public class EditorActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StandIn standIn;
    private EditorActivity editor;

    @Before
    public void setUp() throws Exception {
        standIn = new StandIn();
        Downloads.bind();
        File project = new File(app.getFilesDir(), "project.json");
        // Clip durations of 2000 and 3000 ms make a 5000 ms project, which is the basis of the
        // timing checks below.
        Files.write(project.toPath(), ("{\"clips\":[{\"path\":\"" + app.getFilesDir() + "/1.mp4\",\"duration\":2000},"
                + "{\"path\":\"" + app.getFilesDir() + "/2.mp4\",\"duration\":3000}]}").getBytes());
        editor = Robolectric.buildActivity(EditorActivity.class, new Intent(app, EditorActivity.class)
                .putExtra("project_json_path", project.getPath())).setup().get();
        // Runs tasks posted during setup before any test reads the editor's state.
        idle(0);
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    private static void idle(long ms) {
        // Runs main-looper tasks due within the next ms milliseconds of simulated time; 0 runs
        // only what is already due.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private static View row(RecyclerView list, int position) {
        // Without a measure and layout the list creates no view holders and the lookup returns
        // null. At the 480x200 size, only rows that fit are available.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 200);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private View panel(int tab, String tag) {
        editor.findViewById(tab).performClick();
        // Lets the fragment transaction started by the tab commit, so findFragmentByTag can see
        // the dialog.
        idle(0);
        return ((DialogFragment) editor.getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    /** Clicks the list's "more" row, downloads the first row of that screen, uses it and returns. */
    private void more(RecyclerView list, int moreRow) throws Exception {
        row(list, moreRow).performClick();
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        // The started screen is created from the class name in its intent, so this helper works
        // for any more screen.
        Activity screen = Robolectric.buildActivity(Class.forName(started.intent.getComponent().getClassName())
                .asSubclass(Activity.class), started.intent).setup().get();
        RecyclerView rows = screen.findViewById(R.id.rv_more_paster);
        Wait.until(() -> rows.getAdapter().getItemCount() > 0);
        row(rows, 0).findViewById(R.id.tv_right_button).performClick();
        // The first click starts a download, and the button text turning to 使用 marks it finished.
        // The second click picks the item, which sets the result passed back below.
        Wait.until(() -> ((TextView) row(rows, 0).findViewById(R.id.tv_right_button)).getText().toString().equals("使用"));
        row(rows, 0).findViewById(R.id.tv_right_button).performClick();
        shadowOf(editor).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle(0);
    }

    @Test
    public void playsInALoopWithTimelineAndWatermark() {
        assertTrue(editor.player.isPlaying());
        assertNotNull(editor.watermarkBitmap);
        assertEquals(10, editor.thumbnailView.getAdapter().getItemCount());
        // At 1200 ms the clock text shows whole seconds only, so it reads 00:01.
        idle(1200);
        assertEquals("00:01", editor.durationText.getText().toString());
        idle(4000);
        assertTrue(editor.player.isPlaying());
        // 1200 + 4000 = 5200 ms passes the 5000 ms end, so playback has wrapped to the start and
        // is below 1000 ms.
        assertTrue(editor.player.getCurrentPosition() < 1000);

        // dragging on the strip's middle seeks there and leaves the player paused
        int middle = editor.screenWidth / 2;
        editor.thumbnailView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, middle, 10, 0));
        editor.thumbnailView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, middle, 10, 0));
        idle(500);
        assertFalse(editor.player.isPlaying());
        // The middle of the strip maps to half of the 5000 ms project, hence 2500.
        assertEquals(2500, editor.player.getCurrentPosition());
        assertTrue(editor.playButton.isEnabled());
        editor.playButton.performClick();
        assertTrue(editor.player.isPlaying());
    }

    @Test
    public void filterAndMvFromItsMoreScreen() throws Exception {
        RecyclerView filters = panel(R.id.editor_tab_filter, "filter").findViewById(R.id.effect_list_filter);
        row(filters, 2).performClick();
        // The selected row index becomes the filter state value: 2 for row 2.
        assertEquals(2, editor.editState.getValue(EffectType.FILTER_EFFECT));
        assertTrue(row(filters, 2).findViewById(R.id.resource_image_view).isSelected());

        RecyclerView mvs = panel(R.id.editor_tab_mv, "imv").findViewById(R.id.effect_list_filter);
        // Row 1 is the MV list's more row. After the download, the new MV is selected and appears
        // at row 1 under its name.
        more(mvs, 1);
        assertEquals(1, editor.editState.getValue(EffectType.MV));
        assertEquals("春日", ((TextView) row(mvs, 1).findViewById(R.id.resource_name)).getText().toString());
        assertTrue(row(mvs, 1).findViewById(R.id.resource_image_view).isSelected());
    }

    @Test
    public void captionWithTextAndColours() throws Exception {
        View captions = panel(R.id.editor_tab_caption, "caption");
        more(captions.findViewById(R.id.category_list), 0);
        RecyclerView effects = captions.findViewById(R.id.effect_list);
        // the caption's font (from the server) and the caption itself
        Wait.until(() -> effects.getAdapter().getItemCount() == 2);
        // Tapping the caption opens the text dialog under the tag text.
        row(effects, 1).performClick();
        idle(0);
        TextDialog text = (TextDialog) editor.getSupportFragmentManager().findFragmentByTag("text");
        text.editText.setText("你好");
        // Text typed in the dialog reaches the paster's view at once, before confirm.
        assertEquals("你好", ((TextView) editor.currentPaster.contentView).getText().toString());
        text.getView().findViewById(R.id.text_tab_font).performClick();
        text.fontList.performItemClick(null, 0, 0);
        // Font row 0 leaves no font path set.
        assertNull(text.editText.getFontPath());
        text.getView().findViewById(R.id.text_tab_color).performClick();
        ViewPager pages = (ViewPager) text.tabContent;
        // Measuring the pager makes it build its pages, so the colour GridView can be found among
        // its children.
        pages.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i) instanceof GridView) {
                GridView colors = (GridView) pages.getChildAt(i);
                // Item 2 of every grid found is clicked; after confirm, both the text and the
                // stroke colour read Color.RED.
                colors.getAdapter().getView(2, null, colors).performClick();
            }
        }
        text.getView().findViewById(R.id.text_confirm).performClick();
        idle(0);
        assertEquals("你好", editor.currentPaster.controller.getText());
        assertEquals(Color.RED, editor.currentPaster.controller.getTextColor());
        assertEquals(Color.RED, editor.currentPaster.controller.getTextStrokeColor());
        // Caption pasters report type 1, and the stickers below report 0.
        assertEquals(1, editor.currentPaster.controller.getPasterType());

        captions.findViewById(R.id.cancel).performClick();
        // Cancelling the caption panel finishes editing of the current paster.
        assertTrue(editor.currentPaster.isEditCompleted());
    }

    @Test
    public void stickerMusicPaintThenNextPublishesTheCover() throws Exception {
        View stickers = panel(R.id.editor_tab_overlay, "overlay");
        more(stickers.findViewById(R.id.category_list), 0);
        row(stickers.findViewById(R.id.effect_list), 0).performClick();
        assertEquals(0, editor.currentPaster.controller.getPasterType());
        // The downloaded sticker's image file sits in the paster's directory.
        assertTrue(new File(editor.currentPaster.controller.getPasterPath(), "sticker_a.png").isFile());

        View music = panel(R.id.editor_tab_audio_mix, "audioMix");
        List<EffectItem> applied = new ArrayList<>();
        ((AudioMixPanel) editor.getSupportFragmentManager().findFragmentByTag("audioMix")).setEffectSelectListener(item -> {
            applied.add(item);
            editor.onEffectSelected(item);
        });
        RecyclerView online = music.findViewById(R.id.music_online_list);
        Wait.until(() -> online.getAdapter().getItemCount() == 2);
        row(online, 1).performClick();
        Wait.until(() -> editor.editState.getValue(EffectType.AUDIO_MIX) == 1);
        // The applied item's name holds the path of the downloaded music file.
        assertTrue(new File(applied.get(0).getName()).isFile());
        ((SeekBar) music.findViewById(R.id.music_mix_volume)).setProgress(30);
        // A volume of 30 gives a mix weight of 70, here 100 - 30.
        assertEquals(70, applied.get(1).mixWeight);

        editor.findViewById(R.id.editor_tab_paint).performClick();
        View canvas = editor.canvasController.getCanvas();
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // A down followed by a move draws one stroke from (10,10) to (50,60), which apply keeps as
        // a canvas path.
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 50, 60, 0));
        editor.findViewById(R.id.paint_apply).performClick();
        assertTrue(editor.canvasController.hasCanvasPath());
        editor.findViewById(R.id.paint_close).performClick();
        // Closing the paint tool removes the canvas from the layout and brings the tab bar back.
        assertNull(canvas.getParent());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.editor_tab_bar).getVisibility());

        editor.findViewById(R.id.editor_next).performClick();
        idle(0);
        ShadowActivity.IntentForResult publish = shadowOf(editor).getNextStartedActivityForResult();
        // The publish screen is started with request code 20 and receives the cover image path and
        // the project path as extras.
        assertEquals(20, publish.requestCode);
        assertEquals(new File(editor.getExternalFilesDir(null), "thumbnail.jpeg").getPath(), publish.intent.getStringExtra("svideo_thumbnail"));
        // The cover file must exist and have content, not just a path.
        assertTrue(new File(publish.intent.getStringExtra("svideo_thumbnail")).length() > 0);
        assertEquals(editor.projectUri.getPath(), publish.intent.getStringExtra("project_json_path"));
    }

    @Test
    public void localMusicRowTappedTwiceBeforeLayoutIsAppliedOnce() {
        View music = panel(R.id.editor_tab_audio_mix, "audioMix");
        List<EffectItem> applied = new ArrayList<>();
        ((AudioMixPanel) editor.getSupportFragmentManager().findFragmentByTag("audioMix")).setEffectSelectListener(applied::add);
        RecyclerView local = music.findViewById(R.id.music_local_list);
        Wait.until(() -> local.getAdapter().getItemCount() == 1);
        View noMusic = row(local, 0);
        noMusic.performClick();
        noMusic.performClick();
        // Two taps on the first row before any further layout still produce only one applied item.
        assertEquals(1, applied.size());
    }
}
