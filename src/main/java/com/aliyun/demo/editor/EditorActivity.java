/*
 * Sets up the editing screen from a project file. The editor is created over the project and bound
 * to a SurfaceView, and the player and paster manager come from it, while a thumbnail fetcher
 * reads the same file for the strip. Tabs feed PanelManager through SelectionHandler, and
 * PanelManager reports picks to onEffectSelected, which applies filters, MV, music and mix weights
 * or adds pasters. Each paster gets a PasterUIController in pasterContainer; currentPaster is the
 * one being edited, which the gesture listener drags and confirms.
 */
package com.aliyun.demo.editor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.common.utils.StorageUtils;
import com.aliyun.demo.editor.timeline.TimelineBar;
import com.aliyun.demo.panel.EditState;
import com.aliyun.demo.panel.EffectItem;
import com.aliyun.demo.panel.OnEffectSelectedListener;
import com.aliyun.demo.panel.PanelManager;
import com.aliyun.demo.panel.SelectionHandler;
import com.aliyun.demo.panel.SingleSelectGroup;
import com.aliyun.demo.recorder.asset.AssetCopier;
import com.aliyun.downloader.DownloaderManager;
import com.aliyun.qupai.editor.AliyunICanvasController;
import com.aliyun.qupai.editor.AliyunIEditor;
import com.aliyun.qupai.editor.AliyunIPlayer;
import com.aliyun.qupai.editor.AliyunIThumbnailFetcher;
import com.aliyun.qupai.editor.AliyunPasterController;
import com.aliyun.qupai.editor.AliyunPasterManager;
import com.aliyun.qupai.editor.OnPasterRestored;
import com.aliyun.struct.common.AliyunVideoParam;
import com.aliyun.struct.common.ScaleMode;
import com.aliyun.struct.effect.EffectFilter;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Editor screen: plays the project (looping), timeline, effect panels at the bottom, pasters on the preview, watermark; next exports a cover and goes to publish.
 * The project file path comes in the extra "project_json_path"; "crop_mode" is the picture's scale mode
 */
public class EditorActivity extends AppCompatActivity implements OnEffectSelectedListener, View.OnClickListener {
    /**
     * Eight thumbnails each get a ninth of the screen width: on a 1080 px screen each is 120 px,
     * 960 px in all.
     */
    private static final int THUMBNAIL_COUNT = 8;
    // Tab order is the order of EffectType
    private static final int[] TAB_IDS = {R.id.editor_tab_filter, R.id.editor_tab_overlay, R.id.editor_tab_caption,
            R.id.editor_tab_mv, R.id.editor_tab_audio_mix, R.id.editor_tab_paint};
    ViewGroup panelContainer;
    FrameLayout pasterContainer;
    AliyunICanvasController canvasController;
    PasterUIController currentPaster;
    AliyunIEditor editor;
    View previewView;
    AliyunIPlayer player;
    TimelineBar timelineBar;
    /**
     * Set only by the play button, so a pause caused by onPause is undone in onResume, but a pause
     * the user chose is kept.
     */
    boolean userPaused;
    File watermarkFile;
    Bitmap watermarkBitmap;
    SurfaceView surfaceView;
    View playButton;
    AliyunVideoParam videoParam;
    RecyclerView thumbnailView;
    int screenWidth;
    AliyunPasterManager pasterManager;
    OnPasterRestored onPasterRestoreListener = new PasterRestoreListener(this);
    Uri projectUri;
    TextView durationText;
    /**
     * Shared with panelManager, which receives it in onCreate.
     */
    final EditState editState = new EditState();
    private View tabBar;
    private PanelManager panelManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);
        // The project path extra is required, because new File with a null path throws
        // NullPointerException.
        projectUri = Uri.fromFile(new File(getIntent().getStringExtra("project_json_path")));
        videoParam = new AliyunVideoParam();
        videoParam.setScaleMode((ScaleMode) getIntent().getSerializableExtra("crop_mode"));
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Filter directories and the watermark are copied from the assets (existing ones are skipped)
        AssetCopier.init(this);
        AssetCopier.copyAssets(this, "AliyunEditorDemo");
        // Built after copyAssets because it points into the copied folder under the cache
        // directory.
        watermarkFile = new File(StorageUtils.getCacheDirectory(this) + "/AliyunEditorDemo/tail/logo.png");

        previewView = findViewById(R.id.editor_preview);
        surfaceView = (SurfaceView) findViewById(R.id.editor_surface);
        pasterContainer = (FrameLayout) findViewById(R.id.editor_paster_container);
        panelContainer = (ViewGroup) findViewById(R.id.editor_panel_container);
        tabBar = findViewById(R.id.editor_tab_bar);
        playButton = findViewById(R.id.editor_play);
        durationText = (TextView) findViewById(R.id.editor_duration);
        thumbnailView = (RecyclerView) findViewById(R.id.editor_thumbnail);
        findViewById(R.id.editor_back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.editor_next).setOnClickListener(new ThumbnailExportClickListener(this));
        playButton.setOnClickListener(this);
        // Touches on the paster container go through a GestureDetector to PasterGestureListener,
        // which drags and confirms currentPaster.
        pasterContainer.setOnTouchListener(new GestureTouchListener(this, new GestureDetector(this, new PasterGestureListener())));

        editor = new AliyunIEditor(projectUri, new PlayCallbackListener(this));
        // init binds the editor to the surface before the player and paster manager are taken from
        // it.
        editor.init(surfaceView);
        player = editor.createAliyunPlayer();
        player.setOnPreparedListener(new PlayerPreparedListener(this));
        pasterManager = editor.createPasterManager();

        AliyunIThumbnailFetcher fetcher = com.aliyun.qupai.editor.a_2.a();
        // The fetcher reads the same project file the editor was given.
        fetcher.fromConfigJson(projectUri.getPath());
        thumbnailView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        thumbnailView.setAdapter(new ThumbnailAdapter(THUMBNAIL_COUNT, fetcher, screenWidth / (THUMBNAIL_COUNT + 1)));

        panelManager = new PanelManager(this);
        panelManager.setEditState(editState);
        panelManager.setEffectSelectListener(this);
        panelManager.setIndexListener(new PasterTypeListener(this));
        SelectionHandler selectionHandler = new SelectionHandler();
        selectionHandler.setManager(panelManager);
        SingleSelectGroup tabGroup = new SingleSelectGroup();
        // A tab change goes through SelectionHandler to panelManager.
        tabGroup.setOnSelectionChangeListener(selectionHandler);
        for (int id : TAB_IDS) {
            tabGroup.addView(findViewById(id));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!userPaused) {
            player.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        player.pause();
        if (timelineBar != null) {
            timelineBar.pause();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result goes to panelManager, whatever the request code.
        panelManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Play/pause
     */
    @Override
    public void onClick(View v) {
        if (player.isPlaying()) {
            player.pause();
            if (timelineBar != null) {
                timelineBar.pause();
            }
            userPaused = true;
        } else {
            userPaused = false;
            player.start();
        }
        // The button is selected while the user has paused.
        playButton.setSelected(userPaused);
    }

    @Override
    public void onEffectSelected(EffectItem item) {
        switch (item.type) {
            case FILTER_EFFECT:
                editor.applyFilter(new EffectFilter(item.getName()));
                break;
            case MV:
                // Only the first aspect's path is used; a null or empty list passes null.
                editor.applyMV(item.aspects == null || item.aspects.isEmpty() ? null : item.aspects.get(0).getPath());
                break;
            case AUDIO_MIX:
                // The mix ratio item has checked true; any other is the chosen music (a null name means no music)
                if (item.checked) {
                    editor.applyMusicMixWeight(item.mixWeight);
                } else {
                    editor.applyMusic(item.getName());
                }
                break;
            case OVERLAY:
                // The new overlay becomes currentPaster, so gestures now move it.
                currentPaster = addImagePaster(pasterManager.addPaster(item.getName(), 0));
                break;
            case CAPTION: {
                // label is the download URL of the font the caption uses
                AliyunPasterController controller = pasterManager.addPaster(item.getName(), 1);
                // If the font URL has no recorded path, or its folder holds no .ttf, firstFile
                // gives null and null is set as the font.
                controller.setFont(firstFile(DownloaderManager.getInstance().getDbController().getPathByUrl(item.label), ".ttf"));
                currentPaster = addCaptionPaster(controller, false);
                break;
            }
            case FONT: {
                // Font: add a caption text with it; label is the font directory
                AliyunPasterController controller = pasterManager.addPaster(null, 2);
                controller.setFont(firstFile(item.label, ".ttf"));
                // The caption text starts from an empty TextView, and its text dialog opens right
                // after.
                currentPaster = addSubtitlePaster(controller);
                editText(currentPaster);
                break;
            }
            case PAINT:
                showPaintMenu();
                break;
        }
    }

    PasterUIController addImagePaster(AliyunPasterController controller) {
        ImageView image = new ImageView(this);
        // The image is the first .png in the paster's folder.
        image.setImageBitmap(BitmapFactory.decodeFile(firstFile(controller.getPasterPath(), ".png")));
        return new PasterUIController(this, controller, image);
    }

    /**
     * @param restored a restored caption does not open the text editor again
     */
    PasterUIController addCaptionPaster(AliyunPasterController controller, boolean restored) {
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setBackground(Drawable.createFromPath(firstFile(controller.getPasterPath(), ".png")));
        PasterUIController paster = new PasterUIController(this, controller, text);
        // New captions open the text dialog at once. Restored ones keep the text the controller
        // already holds, shown by restore in the constructor.
        if (!restored) {
            editText(paster);
        }
        return paster;
    }

    PasterUIController addSubtitlePaster(AliyunPasterController controller) {
        return new PasterUIController(this, controller, new TextView(this));
    }

    private void editText(PasterUIController paster) {
        TextDialog dialog = new TextDialog();
        // The dialog gets its paster through this field before show is called.
        dialog.paster = paster;
        dialog.show(getSupportFragmentManager(), "text");
    }

    /**
     * Paint: hide the tab bar, put the menu in the panel's place, lay the canvas over the preview
     */
    private void showPaintMenu() {
        tabBar.setVisibility(View.GONE);
        // Inflated without attaching so it can be added to panelContainer directly; the same view
        // is passed to onClose.
        final View menu = LayoutInflater.from(this).inflate(R.layout.editor_paint_menu, panelContainer, false);
        panelContainer.addView(menu);
        // Added last and at full size, so the canvas sits above the preview and any pasters
        // already in the container.
        pasterContainer.addView(canvasController.getCanvas(), FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        final CanvasActionListener listener = new CanvasActionListener(this);
        menu.findViewById(R.id.paint_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClose(menu);
            }
        });
        menu.findViewById(R.id.paint_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onApply();
            }
        });
    }

    void showMainPanel() {
        // Only the tab bar is made visible; the paint menu and canvas are not removed here.
        tabBar.setVisibility(View.VISIBLE);
    }

    String formatDuration(long timeMs) {
        // Whole seconds, truncated: 125,999 ms gives 02:05. Minutes are not wrapped, so an hour
        // shows as 60:00.
        long seconds = timeMs / 1000;
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * The first file in the directory whose name ends with suffix, or null if none
     */
    static String firstFile(String dir, final String suffix) {
        // A null dir skips the listing. File.list returns null for a path that is not a folder or
        // cannot be read, and both cases give null.
        String[] names = dir == null ? null : new File(dir).list(new FilenameFilter() {
            @Override
            public boolean accept(File d, String name) {
                // Names are lowercased before the match, so suffix must be lower case; a .PNG file
                // matches .png.
                return name.toLowerCase().endsWith(suffix);
            }
        });
        // File.list has no defined order, so with several matches any one of them may be returned.
        return names == null || names.length == 0 ? null : new File(dir, names[0]).getPath();
    }

    /**
     * Gestures on the preview: drag the paster being edited; a tap outside it confirms it
     */
    private class PasterGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (currentPaster != null && !currentPaster.isEditCompleted()) {
                // Scroll distances are the old position minus the new one, so they are negated to
                // move with the finger.
                currentPaster.moveBy(-distanceX, -distanceY);
            }
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (currentPaster != null && !currentPaster.isEditCompleted()) {
                Rect bounds = new Rect();
                // getHitRect is in pasterContainer coordinates and includes the drag translation.
                // This matches the event coordinates from the container's touch listener.
                currentPaster.getPasterView().getHitRect(bounds);
                if (!bounds.contains((int) e.getX(), (int) e.getY())) {
                    // Only a tap outside the frame confirms; taps inside leave the paster
                    // editable.
                    currentPaster.confirmEdit();
                }
            }
            return true;
        }
    }
}
