/*
 * Gallery import screen. MediaStorage loads the gallery, and MediaGridController shows it. Picked
 * items go into MediaListView and, through the listeners, into MediaImportPresenter. Next runs the
 * presenter's crop and import, which reports back through MediaActivityHolder to openEditor. Crop
 * results for a single item return through onActivityResult. The overLength flag and the current
 * item fields are kept up to date by the listener objects created in onCreate.
 */
package com.aliyun.demo.importer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;

import com.aliyun.common.utils.ToastUtil;
import com.aliyun.demo.editor.EditorActivity;
import com.aliyun.demo.importer.media.MediaDirPopup;
import com.aliyun.demo.importer.media.MediaGridController;
import com.aliyun.demo.importer.media.MediaInfo;
import com.aliyun.demo.importer.media.MediaListView;
import com.aliyun.demo.importer.media.MediaStorage;
import com.aliyun.demo.importer.media.ThumbnailCache;
import com.aliyun.struct.common.ScaleMode;
import com.aliyun.struct.common.VideoQuality;

/**
 * Import: pick videos and images from the gallery (browsable by folder), reorder, remove and crop each one below; next builds a project and opens the editor.
 * The crop mode comes from the intent's crop_mode, default LB (letterbox)
 */
public class MediaActivity extends Activity implements View.OnClickListener {
    /**
     * Total duration limit, the same as the max duration for added videos in the recording parameters
     */
    private static final long MAX_DURATION = 29 * 1000;

    View nextButton;
    MediaImportPresenter mediaImporter;
    MediaStorage storage;
    MediaGridController mediaChooser;
    TextView titleView;
    MediaListView selectedMediaView;
    TextView durationView;
    ProgressDialog progressDialog;

    /**
     * The item sent to the crop screen, and its position in the selected strip; onActivityResult
     * writes the result into it.
     */
    MediaInfo currentMedia;
    int currentPosition;
    /**
     * True while the selected total exceeds MAX_DURATION; next refuses to import while it is set.
     */
    boolean overLength;

    /**
     * Passed to the presenter, which hands it to CropActivity.setOutputSize when building crop
     * parameters.
     */
    int ratio = 2;
    ScaleMode cropMode;
    VideoQuality quality = VideoQuality.HD;
    int gop = 5;
    int bitrate = 0;
    int frameRate = 25;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.import_activity_media);
        // A missing or non-ScaleMode extra leaves null, which falls back to LB below.
        cropMode = (ScaleMode) getIntent().getSerializableExtra("crop_mode");
        if (cropMode == null) {
            cropMode = ScaleMode.LB;
        }
        titleView = (TextView) findViewById(R.id.gallery_title);
        nextButton = findViewById(R.id.gallery_next);
        durationView = (TextView) findViewById(R.id.gallery_duration);
        selectedMediaView = (MediaListView) findViewById(R.id.gallery_selected);
        titleView.setText(R.string.gallery_all_media);
        durationView.setText(formatDuration(0));

        ThumbnailCache thumbnailCache = new ThumbnailCache(this);
        storage = new MediaStorage(this);
        MediaDirPopup dirPopup = new MediaDirPopup(this, titleView, thumbnailCache, storage);
        mediaChooser = new MediaGridController((RecyclerView) findViewById(R.id.gallery_media), dirPopup,
                storage, thumbnailCache);
        // Listeners are set before storage.load() at the end, so the first results reach them.
        storage.setOnDirChangeListener(new MediaDirSelectListener(this));
        storage.setOnMediaSelectListener(new MediaItemCopyListener(this));

        selectedMediaView.setMaxDuration(MAX_DURATION);
        selectedMediaView.setOnMediaItemListener(new MediaItemActionListener(this));
        // Dragging in the selected strip is handled by MediaItemTouchCallback.
        new ItemTouchHelper(new MediaItemTouchCallback(this)).attachToRecyclerView(selectedMediaView);

        mediaImporter = new MediaImportPresenter(this, ratio, new MediaActivityHolder(this));
        nextButton.setOnClickListener(this);
        storage.load();
    }

    @Override
    public void onClick(View v) {
        // With nothing selected, next does nothing, so the presenter never starts with an empty
        // list.
        if (mediaImporter.mediaList.isEmpty()) {
            return;
        }
        if (overLength) {
            ToastUtil.showToast(this, R.string.import_over_length);
            return;
        }
        // The button stays disabled until MediaActivityHolder queues EnableButtonTask after
        // success, error or cancel, which blocks a second import from starting at the same time.
        nextButton.setEnabled(false);
        // The dialog is cancelable, and cancelling goes to ImportCancelListener.
        progressDialog = ProgressDialog.show(this, null, getString(R.string.import_waiting), true, true,
                new ImportCancelListener(this));
        mediaImporter.startImport(cropMode, quality);
    }

    /**
     * Project built: open the editor
     */
    void openEditor(String projectPath) {
        // Null when the editor is opened without the import dialog having been shown.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        Intent intent = new Intent(this, EditorActivity.class);
        intent.putExtra("project_json_path", projectPath);
        intent.putExtra("crop_mode", cropMode);
        startActivity(intent);
    }

    /**
     * Back from the crop screen: the cropped file and its duration replace the current item
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both crop request codes share this handling. Without RESULT_OK, or with no current item,
        // the selection stays unchanged.
        if ((requestCode == 1 || requestCode == 2) && resultCode == RESULT_OK && currentMedia != null) {
            currentMedia.filePath = data.getStringExtra("video_path");
            // If the result carries no duration, the item keeps its old one.
            currentMedia.duration = data.getIntExtra("video_duration", currentMedia.duration);
            selectedMediaView.updateMedia(currentPosition);
        }
    }

    String formatDuration(long duration) {
        // Milliseconds are rounded to whole seconds. For example, 65400 ms rounds to 65 s and
        // shows as "1:05", and 29499 ms shows as "0:29".
        int seconds = Math.round(duration / 1000f);
        return String.format("%d:%02d", seconds / 60, seconds % 60);
    }
}
