/*
 * Drives the publish screen. On start it begins composing the project into a fixed cache file and
 * requests the category list, while the user edits the cover, category and text. Publish uploads
 * the composed video and the current cover as one batch of two, and the callback gets a map
 * holding both URLs. Server answers arrive in onResult by request code; only a response type of
 * 900 fills the categories or finishes the screen with RESULT_OK.
 */
package com.aliyun.demo.publish;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aliyun.common.utils.StorageUtils;
import com.aliyun.demo.editor.R;
import com.aliyun.demo.media.OssUploader;
import com.aliyun.qupai.editor.AliyunICompose;
import com.garvalio.baseframe.util.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Publish: compose the project video showing progress, show the cover (editable), choose a category, enter text, upload the video and cover, then publish
 */
public class PublishActivity extends BasePublishActivity {
    /**
     * Request code of the category list, sent through requestData and matched in onResult.
     */
    private static final int REQUEST_TYPE = 116;
    static final int REQUEST_RELEASE = 105;
    /**
     * Activity-result code of the cover editor, matched in onActivityResult.
     */
    private static final int REQUEST_COVER = 1;

    View coverLayout;
    View coverEditButton;
    View publishButton;
    View dimView;
    View playButton;
    View composeStatusIcon;
    ProgressBar composeProgressBar;
    TextView composeProgressText;
    TextView composeStatusText;
    TextView composeHintText;
    EditText contentEdit;
    GridView categoryGrid;

    AliyunICompose compose;
    boolean composeCompleted;
    String outputPath;
    String videoDuration;

    String selectedType;
    List<CategoryItem> categoryList = new ArrayList<>();
    CategoryAdapter categoryAdapter;

    private String projectPath;
    private String thumbnailPath;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_publish);
        coverLayout = findViewById(R.id.publish_cover_layout);
        coverEditButton = findViewById(R.id.publish_cover_edit);
        publishButton = findViewById(R.id.publish_button);
        dimView = findViewById(R.id.publish_dim);
        playButton = findViewById(R.id.publish_play);
        composeStatusIcon = findViewById(R.id.publish_compose_icon);
        composeProgressBar = (ProgressBar) findViewById(R.id.publish_compose_progress);
        composeProgressText = (TextView) findViewById(R.id.publish_compose_progress_text);
        composeStatusText = (TextView) findViewById(R.id.publish_compose_status);
        composeHintText = (TextView) findViewById(R.id.publish_compose_hint);
        contentEdit = (EditText) findViewById(R.id.publish_content);
        categoryGrid = (GridView) findViewById(R.id.publish_category);
        // The adapter shares categoryList, so onResult refills that same list in place.
        categoryAdapter = new CategoryAdapter(this, categoryList);
        categoryGrid.setAdapter(categoryAdapter);
    }

    @Override
    protected void initData() {
        projectPath = getIntent().getStringExtra("project_json_path");
        thumbnailPath = getIntent().getStringExtra("svideo_thumbnail");
        // The same file name is used every time, so each compose replaces the previous output.
        outputPath = new File(StorageUtils.getCacheDirectory(this), "output_compose_video.mp4").getPath();
        OssUploader.init(this);
        // The compose engine comes from a shared holder and starts at once, reporting through
        // ComposeCallback.
        compose = ComposeHolder.INSTANCE.getCompose();
        compose.compose(projectPath, outputPath, new ComposeCallback(this));
        // Sent with no parameters; the answer arrives in onResult under REQUEST_TYPE.
        requestData(REQUEST_TYPE, "https://api.video.example/api.php/video/type", null);
    }

    @Override
    protected void initListeners() {
        coverEditButton.setOnClickListener(this);
        publishButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        categoryGrid.setOnItemClickListener(new CategoryItemClickListener(this));
        contentEdit.addTextChangedListener(new ContentLengthWatcher(this));
        findViewById(R.id.publish_root).setOnClickListener(new HideKeyboardListener(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.publish_cover_edit) {
            Intent intent = new Intent(this, CoverEditActivity.class);
            intent.putExtra("project_json_path", projectPath);
            startActivityForResult(intent, REQUEST_COVER);
        } else if (id == R.id.publish_play) {
            Intent intent = new Intent(this, UploadActivity.class);
            intent.putExtra("video_path", outputPath);
            startActivity(intent);
        } else if (id == R.id.publish_button) {
            // Upload the video and cover; once all are done, PublishResultCallback publishes
            showProgress(getString(R.string.waiting), true, true);
            // Expects exactly two successes. The number keys follow finish order, while the video
            // and image keys tell the two files apart. thumbnailPath must be set, either from the
            // intent or by the cover editor.
            OssUploader uploader = new OssUploader(2, new HashMap<String, String>(), new PublishResultCallback(this));
            uploader.upload(outputPath);
            uploader.upload(thumbnailPath);
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled cover edit keeps the old path. An accepted one replaces thumbnailPath, so
        // the next publish uploads the new cover.
        if (requestCode == REQUEST_COVER && resultCode == RESULT_OK) {
            thumbnailPath = data.getStringExtra("svideo_thumbnail");
            setBackgroudImage(BitmapFactory.decodeFile(thumbnailPath));
        }
    }

    @Override
    public void onResult(int requestType, int responseType, String responseMessage) {
        super.onResult(requestType, responseType, responseMessage);
        // Any other response type for the category request leaves the current list as it is.
        if (requestType == REQUEST_TYPE && responseType == 900) {
            // Cleared first so a repeated answer does not duplicate categories.
            categoryList.clear();
            JSONArray array = JsonUtil.parseArray(responseMessage);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = JsonUtil.getObject(array, i);
                CategoryItem item = new CategoryItem();
                item.typeId = JsonUtil.getString(object, "id");
                item.typeName = JsonUtil.getString(object, "type");
                categoryList.add(item);
            }
            categoryAdapter.notifyDataSetChanged();
        } else if (requestType == REQUEST_RELEASE) {
            // Any other response type for the release request shows the server's message and keeps
            // the screen open.
            if (responseType == 900) {
                setResult(RESULT_OK);
                finish();
            } else {
                showToast(responseMessage);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back only asks first. ExitDialogListener handles a confirmed exit, and cancel just
        // closes the dialog.
        new AlertDialog.Builder(this)
                .setMessage(R.string.publish_exit)
                .setPositiveButton(R.string.publish_confirm, new ExitDialogListener(this))
                .setNegativeButton(R.string.publish_cancel, null)
                .show();
    }

    void setBackgroudImage(Bitmap bitmap) {
        coverLayout.setBackground(new BitmapDrawable(getResources(), bitmap));
    }

    /**
     * Divides by scale, so 2 turns 1080 by 1920 into 540 by 960; fractional sizes are truncated.
     */
    static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        return Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() / scale), (int) (bitmap.getHeight() / scale), true);
    }

    /**
     * Counts Unicode code points, not chars. An emoji outside the basic plane is two chars but
     * counts as 1.
     */
    int calculateLength(String text) {
        return text.codePointCount(0, text.length());
    }
}
