/*
 * Records a video as a series of clips and then hands it on. onCreate reads the
 * AliyunSnapVideoParam from the intent, derives the output size from its resolution and ratio
 * levels, configures the recorder and clip manager, and wires the buttons. onTouch, startRecord
 * and stopRecord toggle recording, and clip results come back through handleClipComplete, which
 * moves to the UI thread. isRecording, together with the clip manager's duration and part count,
 * decides through refreshClipButtons which buttons are enabled. After finishRecording,
 * handleRecordFinish writes a JSON project beside the output and requests a first-frame thumbnail.
 */
package com.aliyun.demo.recorder;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.aliyun.common.utils.StorageUtils;
import com.aliyun.demo.R;
import com.aliyun.qupai.editor.AliyunIThumbnailFetcher;
import com.aliyun.recorder.AliyunIRecorder;
import com.aliyun.recorder.AliyunRecorder;
import com.aliyun.recorder.ClipManager;
import com.aliyun.struct.common.ScaleMode;
import com.aliyun.struct.effect.EffectFilter;
import com.aliyun.struct.recorder.CameraType;
import com.aliyun.struct.recorder.FlashType;
import com.aliyun.struct.snap.AliyunSnapVideoParam;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Short video recording screen
 */
public class AliyunVideoRecorder extends Activity implements View.OnClickListener, View.OnTouchListener {
    /**
     * Intent extra key for the serialized parameters; startRecord writes it and onCreate reads it.
     */
    static final String VIDEO_PARAM = "video_param";
    /**
     * Request code that onActivityResult matches to recognise the music picker's result.
     */
    static final int REQUEST_MUSIC = 1;
    /**
     * Video width of each resolution level: 360p, 480p, 540p, 720p
     */
    private static final int[] RESOLUTION_WIDTHS = {360, 480, 540, 720};

    AliyunIRecorder aliyunRecorder;
    ClipManager clipManager;
    RecordTimelineView recordTimeline;
    View recordButton;
    TextView recordTimeText;
    View switchCameraButton;
    View switchLightButton;
    View switchBeautyButton;
    View completeButton;
    View deleteButton;
    private View musicButton;
    private View filterButton;
    private TextView filterNameText;

    String[] filterList;
    /**
     * Starts at 0, and the first filter tap advances it to 1, so filterList[0] is applied only
     * after the index wraps around.
     */
    int filterIndex;
    boolean beautyEnabled;
    /**
     * Reapplied in onClick each time beauty is switched on.
     */
    int beautyLevel;
    private CameraType cameraType;
    private FlashType flashType;
    /**
     * Derived in onCreate from the resolution and ratio levels; handleRecordFinish reuses the pair
     * as the thumbnail size.
     */
    int videoWidth;
    int videoHeight;

    boolean reachedMaxDuration;
    boolean isRecording;
    boolean hasError;
    /**
     * Set in handleRecordFinish to the JSON project written next to the composed video.
     */
    File projectFile;

    /**
     * Open the recording screen, with the recording parameters in the intent
     */
    public static void startRecord(Context context, AliyunSnapVideoParam param) {
        Intent intent = new Intent(context, AliyunVideoRecorder.class);
        intent.putExtra(VIDEO_PARAM, param);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_recorder);

        // Requires the extra written by startRecord. Without it, param is null and the getters
        // below throw.
        AliyunSnapVideoParam param = (AliyunSnapVideoParam) getIntent().getSerializableExtra(VIDEO_PARAM);
        filterList = param.getFilterList();
        beautyEnabled = param.getBeautyStatus();
        beautyLevel = param.getBeautyLevel();
        cameraType = param.getCameraType();
        flashType = param.getFlashType();
        // Ratio levels: 3:4, 1:1, 9:16
        videoWidth = RESOLUTION_WIDTHS[param.getResolutionMode()];
        // Worked example: resolution 2 gives width 540. Ratio 0 then gives 540*4/3 = 720, ratio 1
        // gives 540, and any other ratio gives 540*16/9 = 960. Integer division truncates, so 480
        // at 9:16 becomes 853.
        videoHeight = param.getRatioMode() == 0 ? videoWidth * 4 / 3 : param.getRatioMode() == 1 ? videoWidth : videoWidth * 16 / 9;

        View preview = findViewById(R.id.aliyun_preview);
        // Sets the preview height to the screen width scaled by the video's aspect. For example, a
        // 1080-pixel screen and a 540x960 video give 1080*960/540 = 1920. Multiplying before
        // dividing keeps integer precision.
        preview.getLayoutParams().height = getResources().getDisplayMetrics().widthPixels * videoHeight / videoWidth;
        aliyunRecorder = new AliyunRecorder();
        aliyunRecorder.setDisplayView(preview);
        // The timestamped name gives each opening of the screen its own file in the cache
        // directory.
        aliyunRecorder.setOutputPath(StorageUtils.getCacheDirectory(this) + File.separator + "record_" + System.currentTimeMillis() + ".mp4");
        aliyunRecorder.setVideoSize(videoWidth, videoHeight);
        aliyunRecorder.setVideoQuality(param.getVideoQuality());
        aliyunRecorder.setCamera(cameraType);
        aliyunRecorder.setLight(flashType);
        aliyunRecorder.setBeautyStatus(beautyEnabled);
        aliyunRecorder.setRecordCallback(new RecorderCallback(this));
        aliyunRecorder.setOnTextureIdCallback(new RecorderTextureCallback(this));
        clipManager = aliyunRecorder.getClipManager();
        clipManager.setMaxDuration(param.getMaxDuration());
        clipManager.setMinDuration(param.getMinDuration());

        recordTimeline = (RecordTimelineView) findViewById(R.id.aliyun_record_timeline);
        // The timeline receives the same bounds as the clip manager, so the drawn marks match the
        // duration rules in refreshClipButtons.
        recordTimeline.setMaxDuration(param.getMaxDuration());
        recordTimeline.setMinDuration(param.getMinDuration());
        recordTimeText = (TextView) findViewById(R.id.aliyun_record_time);
        filterNameText = (TextView) findViewById(R.id.aliyun_filter_name);
        recordButton = findViewById(R.id.aliyun_record_btn);
        recordButton.setOnTouchListener(this);
        switchCameraButton = findViewById(R.id.aliyun_switch_camera);
        switchLightButton = findViewById(R.id.aliyun_switch_light);
        // The selected state mirrors the starting flash and beauty settings, and onClick keeps it
        // in step on each toggle.
        switchLightButton.setSelected(flashType == FlashType.ON);
        switchBeautyButton = findViewById(R.id.aliyun_switch_beauty);
        switchBeautyButton.setSelected(beautyEnabled);
        filterButton = findViewById(R.id.aliyun_filter);
        musicButton = findViewById(R.id.aliyun_music);
        completeButton = findViewById(R.id.aliyun_complete);
        deleteButton = findViewById(R.id.aliyun_delete);
        for (View v : new View[]{switchCameraButton, switchLightButton, switchBeautyButton, filterButton, musicButton, completeButton, deleteButton}) {
            // The record button is left out of this list because it is driven by onTouch.
            v.setOnClickListener(this);
        }
        // Sets the starting enabled states while no clip exists yet.
        refreshClipButtons();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The preview runs only while the screen is in the foreground; onPause stops it.
        aliyunRecorder.startPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isRecording) {
            // An active clip is ended before the preview stops.
            stopRecord();
        }
        aliyunRecorder.stopPreview();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the recorder created in onCreate.
        aliyunRecorder.destroy();
    }

    /**
     * Tap to start, tap again to pause; hold to record, release to pause
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            if (isRecording) {
                stopRecord();
            } else {
                recordButton.setHovered(true);
                startRecord();
                // PressedStateResetRunnable runs 500 ms after a press that started recording.
                recordButton.postDelayed(new PressedStateResetRunnable(this), 500);
            }
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && recordButton.isSelected()) {
            // Release or cancel stops recording only while recordButton is selected. Otherwise the
            // clip continues until the next press reaches the stop branch above.
            stopRecord();
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }

    private void startRecord() {
        if (clipManager.getDuration() >= clipManager.getMaxDuration()) {
            // Nothing starts once the recorded total reaches the maximum. For example, 15000
            // recorded against a 15000 maximum returns here, and isRecording stays false.
            return;
        }
        isRecording = true;
        hasError = false;
        // The activated state marks the button as recording; hasError is cleared for each new
        // clip.
        recordButton.setActivated(true);
        // While recording, camera, flash and beauty cannot be switched, and it cannot finish or delete clips
        for (View v : new View[]{switchCameraButton, switchLightButton, switchBeautyButton, completeButton, deleteButton, musicButton}) {
            v.setEnabled(false);
        }
        aliyunRecorder.startRecording();
    }

    void stopRecord() {
        // The flag is cleared before the recorder is told to stop, so a press arriving in between
        // starts a new clip rather than stopping again.
        isRecording = false;
        aliyunRecorder.stopRecording();
    }

    void handleClipComplete(boolean validClip, long clipDuration) {
        // Callers may be on any thread, so ClipValidRunnable carries the validity and length of
        // the clip to the UI thread.
        runOnUiThread(new ClipValidRunnable(this, validClip, clipDuration));
    }

    /**
     * Delete needs a clip, finish needs the minimum duration, music can only be chosen before recording starts
     */
    void refreshClipButtons() {
        deleteButton.setEnabled(clipManager.getPartCount() > 0);
        // Example: with a 2000 minimum and 1500 recorded in one part, delete is enabled, complete
        // is disabled and music is disabled.
        completeButton.setEnabled(clipManager.getDuration() >= clipManager.getMinDuration());
        musicButton.setEnabled(clipManager.getPartCount() == 0);
    }

    /**
     * Clips composed into outputPath: write the project file, take the first frame as the cover, then ThumbnailCompletion opens the publish screen
     */
    void handleRecordFinish(String outputPath) {
        try {
            // The project is named after the video, so x.mp4 becomes x.mp4.json. It lists a single
            // clip carrying the whole recorded duration.
            projectFile = new File(outputPath + ".json");
            JSONObject clip = new JSONObject().put("path", outputPath).put("duration", clipManager.getDuration());
            FileOutputStream out = new FileOutputStream(projectFile);
            // The file holds {"clips":[{"path":...,"duration":...}]} as UTF-8 bytes, and its path
            // is handed to fromConfigJson below.
            out.write(new JSONObject().put("clips", new JSONArray().put(clip)).toString().getBytes("UTF-8"));
            out.close();
            AliyunIThumbnailFetcher fetcher = com.aliyun.qupai.editor.a_2.a();
            // The fetcher reads the project just written, so the file must be complete and closed
            // before this call.
            fetcher.fromConfigJson(projectFile.getPath());
            // Thumbnails are requested at the recorded video size.
            fetcher.setParameters(videoWidth, videoHeight, AliyunIThumbnailFetcher.a_2.Mediate, ScaleMode.LB, 1);
            // The single timestamp 0 asks for the first frame only; ThumbnailCompletion also
            // receives the fetcher itself.
            fetcher.requestThumbnailImage(new long[]{0L}, new ThumbnailCompletion(this, fetcher));
        } catch (Exception e) {
            // Any JSON, file or fetcher error is only printed, and this method does nothing
            // further.
            e.printStackTrace();
        }
    }

    /**
     * Hide the filter name after it fades out
     */
    void handleAnimationEnd() {
        filterNameText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v == switchCameraButton) {
            // Toggle: FRONT becomes BACK, and any other value becomes FRONT.
            cameraType = cameraType == CameraType.FRONT ? CameraType.BACK : CameraType.FRONT;
            aliyunRecorder.setCamera(cameraType);
        } else if (v == switchLightButton) {
            // Toggle: ON becomes OFF, and any other value becomes ON. The button's selected state
            // follows the new value.
            flashType = flashType == FlashType.ON ? FlashType.OFF : FlashType.ON;
            aliyunRecorder.setLight(flashType);
            switchLightButton.setSelected(flashType == FlashType.ON);
        } else if (v == switchBeautyButton) {
            beautyEnabled = !beautyEnabled;
            aliyunRecorder.setBeautyStatus(beautyEnabled);
            if (beautyEnabled) {
                // The stored level is reapplied every time beauty is switched on.
                aliyunRecorder.setBeautyLevel(beautyLevel);
            }
            switchBeautyButton.setSelected(beautyEnabled);
        } else if (v == filterButton && filterList != null && filterList.length > 0) {
            // The branch is entered only when filterList is non-null and non-empty. The modulo
            // wraps the index: with 3 filters and index 2, the next tap goes to 0.
            filterIndex = (filterIndex + 1) % filterList.length;
            String filter = filterList[filterIndex];
            aliyunRecorder.applyFilter(new EffectFilter(filter));
            // A null entry shows the no-filter label; otherwise only the file name of the filter
            // path is shown.
            filterNameText.setText(filter == null ? getString(R.string.aliyun_filter_none) : new File(filter).getName());
            filterNameText.setVisibility(View.VISIBLE);
            // Fades the name over 1000 ms, with RecorderAnimatorListener attached to the
            // animation.
            ObjectAnimator animator = ObjectAnimator.ofFloat(filterNameText, "alpha", 1f, 0f).setDuration(1000);
            animator.addListener(new RecorderAnimatorListener(this));
            animator.start();
        } else if (v == musicButton) {
            Intent intent = new Intent(this, MusicActivity.class);
            // The picker receives the maximum duration under music_max_record_time.
            intent.putExtra("music_max_record_time", clipManager.getMaxDuration());
            startActivityForResult(intent, REQUEST_MUSIC);
        } else if (v == deleteButton) {
            clipManager.deleteLastPart();
            recordTimeline.deleteLast();
            refreshClipButtons();
        } else if (v == completeButton) {
            // Asks the recorder to compose the recorded clips.
            aliyunRecorder.finishRecording();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for REQUEST_MUSIC is handled. data is read without a null
        // check, so RESULT_OK must come with an intent.
        if (requestCode == REQUEST_MUSIC && resultCode == RESULT_OK) {
            String path = data.getStringExtra("music_path");
            // The start time defaults to 0 when absent, and the maximum duration is passed as the
            // third argument.
            aliyunRecorder.setMusic(path, data.getIntExtra("music_start_time", 0), clipManager.getMaxDuration());
            // A null path, which the picker's no-music row produces, clears the button's selected
            // state.
            musicButton.setSelected(path != null);
        }
    }
}
