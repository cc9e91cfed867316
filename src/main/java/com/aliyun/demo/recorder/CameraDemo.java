/*
 * Runs a camera screen that records clips with a face sticker applied, takes photos, and finishes
 * through a background task. onCreate configures the recorder at 540x960 and builds a horizontal,
 * snapping sticker strip. FaceModelCopyTask then runs, and only onAssetCopied starts the preview
 * and fetches the sticker list. A chosen sticker goes through loadPaster, which either reuses a
 * downloaded folder or downloads it, and savePaster records which URL each id came from. Clip
 * results reach the UI thread through handleClipComplete, and getCameraRotation turns the device
 * orientation into the camera's angle.
 */
package com.aliyun.demo.recorder;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aliyun.common.utils.DensityUtil;
import com.aliyun.common.utils.StorageUtils;
import com.aliyun.demo.R;
import com.aliyun.demo.recorder.asset.OrientationDetector;
import com.aliyun.downloader.DownloadInfo;
import com.aliyun.downloader.DownloaderManager;
import com.aliyun.qupaiokhttp.HttpRequest;
import com.aliyun.recorder.AliyunIRecorder;
import com.aliyun.recorder.AliyunRecorder;
import com.aliyun.recorder.ClipManager;
import com.aliyun.struct.common.VideoQuality;
import com.aliyun.struct.effect.EffectPaster;
import com.aliyun.struct.form.PreviewPasterForm;
import com.aliyun.struct.recorder.CameraType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Magic camera: shoot with a chosen face sticker, take photos, play back after recording
 */
public class CameraDemo extends Activity implements View.OnClickListener {
    /**
     * Face sticker list on the material server
     */
    private static final String PASTER_LIST_URL = "https://material.video.example/material/list?type=4";
    /**
     * Downloaded stickers: sticker id -> download URL
     */
    private static final String PASTER_PREFS = "face_paster";
    /**
     * Clip limits in the same unit the clip manager and timeline use; both receive this same pair
     * in onCreate.
     */
    private static final int MAX_DURATION = 10000;
    private static final int MIN_DURATION = 2000;

    AliyunIRecorder recorder;
    ClipManager clipManager;
    RecordTimelineView recordTimeline;
    View recordButton;
    View completeButton;
    TextView durationText;
    View loadingView;
    View overlayView;
    ProgressBar downloadProgress;
    RecyclerView pasterRecyclerView;
    /**
     * Makes one item settle at a time; together with the side padding from onCreate, that item
     * rests in the middle.
     */
    SnapHelper snapHelper = new LinearSnapHelper();
    LinearLayoutManager layoutManager;
    /**
     * Passed to PasterAdapter in onCreate; refreshPasterList notifies the adapter when the list
     * changes.
     */
    final List<PreviewPasterForm> pasterList = new ArrayList<>();
    PreviewPasterForm currentPasterForm;
    EffectPaster currentPaster;
    EffectPaster currentEffect;
    private PasterAdapter pasterAdapter;
    private ImageView photoView;
    private View photoButton;
    private OrientationDetector orientationDetector;
    /**
     * Set by onAssetCopied. onResume starts the preview only once the face model copy has
     * finished.
     */
    private boolean assetCopied;

    boolean isRecording;
    int recordDuration;
    boolean pauseDurationText;
    boolean frameProcessingEnabled;
    int rotation;
    int cameraRotation;
    int frameRotation;
    boolean cameraOpenFailed;
    String videoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_demo);
        // The timestamped cache path gives each opening of the screen its own file.
        videoPath = StorageUtils.getCacheDirectory(this) + File.separator + "camera_" + System.currentTimeMillis() + ".mp4";
        recorder = new AliyunRecorder();
        recorder.setDisplayView(findViewById(R.id.aliyun_preview));
        recorder.setOutputPath(videoPath);
        recorder.setVideoSize(540, 960);
        recorder.setVideoQuality(VideoQuality.HD);
        recorder.setCamera(CameraType.FRONT);
        recorder.setRecordCallback(new RecordListener(this));
        recorder.setOnTextureIdCallback(new TextureIdCallback(this));
        recorder.setOnFrameCallback(new PreviewFrameListener(this));
        recorder.setEncoderInfoCallback(new EncoderInfoLogger(this));
        clipManager = recorder.getClipManager();
        clipManager.setMaxDuration(MAX_DURATION);
        clipManager.setMinDuration(MIN_DURATION);

        recordTimeline = (RecordTimelineView) findViewById(R.id.aliyun_record_timeline);
        recordTimeline.setMaxDuration(MAX_DURATION);
        recordTimeline.setMinDuration(MIN_DURATION);
        durationText = (TextView) findViewById(R.id.aliyun_record_time);
        loadingView = findViewById(R.id.aliyun_loading);
        overlayView = findViewById(R.id.aliyun_paster_overlay);
        downloadProgress = (ProgressBar) findViewById(R.id.aliyun_download_progress);
        photoView = (ImageView) findViewById(R.id.aliyun_test);
        recordButton = findViewById(R.id.aliyun_record_btn);
        completeButton = findViewById(R.id.aliyun_complete);
        photoButton = findViewById(R.id.aliyun_take_photo);
        for (View v : new View[]{recordButton, completeButton, photoButton}) {
            v.setOnClickListener(this);
        }

        // Sticker strip: the sticker resting in the middle circle is the selected one
        int itemSize = DensityUtil.dip2px(this, 60);
        // Equal side padding lets the first and last items reach the center. For example, a
        // 1080-pixel screen with 180-pixel items gives (1080-180)/2 = 450 on each side.
        int padding = (getResources().getDisplayMetrics().widthPixels - itemSize) / 2;
        pasterRecyclerView = (RecyclerView) findViewById(R.id.aliyun_paster_list);
        pasterRecyclerView.setPadding(padding, 0, padding, 0);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        pasterRecyclerView.setLayoutManager(layoutManager);
        pasterAdapter = new PasterAdapter(this, pasterList, itemSize);
        // Taps on items go to ScrollToPositionListener, and scrolling of the strip goes to
        // PasterScrollListener.
        pasterAdapter.setItemListener(new ScrollToPositionListener(this));
        pasterRecyclerView.setAdapter(pasterAdapter);
        snapHelper.attachToRecyclerView(pasterRecyclerView);
        pasterRecyclerView.addOnScrollListener(new PasterScrollListener(this));

        orientationDetector = new OrientationDetector(this);
        orientationDetector.setOrientationChangedListener(new OrientationListener(this));
        // Both the preview and the sticker request wait for this task; see onAssetCopied.
        new FaceModelCopyTask(this).execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (assetCopied) {
            // Before the copy finishes, starting the preview is left to onAssetCopied.
            recorder.startPreview();
        }
        orientationDetector.enable();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isRecording) {
            // An active clip is stopped before the preview.
            stopRecording();
        }
        recorder.stopPreview();
        orientationDetector.disable();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        recorder.destroy();
    }

    /**
     * Face model in place: start the preview, fetch the sticker list
     */
    void onAssetCopied() {
        // The flag is set first, so any later onResume restarts the preview.
        assetCopied = true;
        recorder.startPreview();
        // Asynchronous request, made once each time the model copy completes.
        HttpRequest.get(PASTER_LIST_URL, new PasterListCallback(this));
    }

    /**
     * Show the sticker strip only when there are stickers
     */
    void onPasterListLoaded() {
        // The overlay follows the strip, so both appear or vanish together.
        int visibility = pasterList.isEmpty() ? View.GONE : View.VISIBLE;
        pasterRecyclerView.setVisibility(visibility);
        overlayView.setVisibility(visibility);
    }

    void refreshPasterList() {
        pasterAdapter.notifyDataSetChanged();
    }

    /**
     * Use a downloaded sticker directly, otherwise download it first
     */
    void loadPaster(PreviewPasterForm form) {
        DownloadInfo info = new DownloadInfo();
        info.setId(form.getId());
        info.setIcon(form.getIcon());
        // Asks for the download to be unpacked, which is why the path is later checked as a
        // directory.
        info.setUnzip(1);
        // The DownloadInfo returned by addTask, not the one built above, supplies the path and
        // task id used below.
        info = DownloaderManager.getInstance().addTask(info, form.getUrl());
        // Reuse needs two things: the URL stored for this id must equal the current one, and the
        // unpacked folder must still exist. A changed URL or a missing folder leads to a fresh
        // download.
        if (form.getUrl().equals(getSharedPreferences(PASTER_PREFS, MODE_PRIVATE).getString(String.valueOf(form.getId()), null))
                && new File(info.getPath()).isDirectory()) {
            showPaster(info.getPath());
        } else {
            // PasterDownloadListener receives the form that this download belongs to.
            DownloaderManager.getInstance().startTask(info.getTaskId(), new PasterDownloadListener(this, form));
        }
    }

    void savePaster(String url, String id) {
        // The key is the sticker id as text and the value is its URL; loadPaster compares against
        // it to decide on reuse.
        getSharedPreferences(PASTER_PREFS, MODE_PRIVATE).edit().putString(id, url).apply();
    }

    void showPaster(String dir) {
        applyEffect(dir);
    }

    /**
     * Add the sticker folder to the picture as the current sticker
     */
    void applyEffect(String path) {
        currentPaster = new EffectPaster(path);
        // After this, currentPaster and currentEffect refer to the same object.
        currentEffect = currentPaster;
        recorder.addPaster(currentPaster);
    }

    /**
     * Angle the front camera (sensor at 270 degrees) must turn for the phone's orientation
     */
    int getCameraRotation() {
        // Also stores the latest device orientation in rotation.
        rotation = orientationDetector.getOrientation();
        // Adding 360 keeps the result non-negative: orientation 0 gives 270, 90 gives 180, and 270
        // gives (270-270+360)%360 = 0.
        return (270 - rotation + 360) % 360;
    }

    void updateFrameRotation(int frameRotation) {
        this.frameRotation = frameRotation;
    }

    void handleClipComplete(boolean validClip, long duration) {
        // Callers may be off the UI thread, so DurationUpdater carries the validity and duration
        // there.
        runOnUiThread(new DurationUpdater(this, validClip, duration));
    }

    void finishRecording() {
        // The loading view is shown before FinishRecordingTask starts its work.
        loadingView.setVisibility(View.VISIBLE);
        new FinishRecordingTask(this).execute();
    }

    void stopRecording() {
        recorder.stopRecording();
    }

    /**
     * Hide the photo after it fades out
     */
    void handleAnimationEnd() {
        photoView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v == recordButton) {
            if (isRecording) {
                stopRecording();
            } else if (clipManager.getDuration() < clipManager.getMaxDuration()) {
                // Starts only below the maximum; with 10000 already recorded of 10000, the press
                // is ignored.
                isRecording = true;
                recordButton.setActivated(true);
                recorder.startRecording();
            }
        } else if (v == completeButton) {
            // A tap does nothing unless the button is in the selected state.
            if (completeButton.isSelected()) {
                finishRecording();
            }
        } else if (v == photoButton) {
            // Show the photo just taken in the top right corner for a while
            photoView.setVisibility(View.VISIBLE);
            // A 2000 ms fade, with CameraAnimatorListener attached to the animation.
            ObjectAnimator animator = ObjectAnimator.ofFloat(photoView, "alpha", 1f, 0f).setDuration(2000);
            animator.addListener(new CameraAnimatorListener(this));
            animator.start();
            // The photo is requested after the fade has started.
            recorder.takePhoto();
        }
    }
}
