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
import com.aliyun.demo.importer.media.MediaAdapter2;
import com.aliyun.demo.importer.media.MediaDirPopup;
import com.aliyun.demo.importer.media.MediaGridController;
import com.aliyun.demo.importer.media.MediaInfo;
import com.aliyun.demo.importer.media.MediaListView;
import com.aliyun.demo.importer.media.ThumbnailCache;
import com.aliyun.struct.common.ScaleMode;
import com.aliyun.struct.common.VideoQuality;

/**
 * 导入：从相册选视频和图片（可按文件夹看），在下方排序、移除、逐个裁剪，下一步生成工程进入编辑。
 * 裁剪模式由intent的crop_mode给出，默认LB（留黑边）
 */
public class MediaActivity extends Activity implements View.OnClickListener {
    /**
     * 总时长上限，与录制参数里添加视频的最大时长相同
     */
    private static final long MAX_DURATION = 29 * 1000;

    View nextButton;
    MediaImportPresenter mediaImporter;
    MediaAdapter2 storage;
    MediaGridController mediaChooser;
    TextView titleView;
    MediaListView selectedMediaView;
    TextView durationView;
    ProgressDialog progressDialog;

    MediaInfo currentMedia;
    int currentPosition;
    boolean overLength;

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
        storage = new MediaAdapter2(this);
        MediaDirPopup dirPopup = new MediaDirPopup(this, titleView, thumbnailCache, storage);
        mediaChooser = new MediaGridController((RecyclerView) findViewById(R.id.gallery_media), dirPopup,
                storage, thumbnailCache);
        storage.setOnDirChangeListener(new MediaDirSelectListener(this));
        storage.setOnMediaSelectListener(new MediaItemCopyListener(this));

        selectedMediaView.setMaxDuration(MAX_DURATION);
        selectedMediaView.setOnMediaItemListener(new MediaItemActionListener(this));
        new ItemTouchHelper(new MediaItemTouchCallback(this)).attachToRecyclerView(selectedMediaView);

        mediaImporter = new MediaImportPresenter(this, ratio, new MediaActivityHolder(this));
        nextButton.setOnClickListener(this);
        storage.load();
    }

    @Override
    public void onClick(View v) {
        if (mediaImporter.mediaList.isEmpty()) {
            return;
        }
        if (overLength) {
            ToastUtil.showToast(this, R.string.import_over_length);
            return;
        }
        nextButton.setEnabled(false);
        progressDialog = ProgressDialog.show(this, null, getString(R.string.import_waiting), true, true,
                new ImportCancelListener(this));
        mediaImporter.startImport(cropMode, quality);
    }

    /**
     * 工程已生成：打开编辑界面
     */
    void openEditor(String projectPath) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        Intent intent = new Intent(this, EditorActivity.class);
        intent.putExtra("project_json_path", projectPath);
        intent.putExtra("crop_mode", cropMode);
        startActivity(intent);
    }

    /**
     * 裁剪界面返回：裁剪出的文件和时长替换当前项
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == 1 || requestCode == 2) && resultCode == RESULT_OK && currentMedia != null) {
            currentMedia.filePath = data.getStringExtra("video_path");
            currentMedia.duration = data.getIntExtra("video_duration", currentMedia.duration);
            selectedMediaView.updateMedia(currentPosition);
        }
    }

    String formatDuration(long duration) {
        int seconds = Math.round(duration / 1000f);
        return String.format("%d:%02d", seconds / 60, seconds % 60);
    }
}
