/*
 * Lets the user pick a cover frame from the project video. The fetcher is set up from the project
 * JSON at the cover view's laid-out size and fills a strip of evenly spaced frames. seekTo
 * requests one frame for the shared thumbnailCallback, and setCoverImage shows a frame and keeps
 * it. Tapping done saves the kept frame as a JPEG and returns its path.
 */
package com.aliyun.demo.publish;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.aliyun.common.media.ShareableBitmap;
import com.aliyun.demo.editor.R;
import com.aliyun.demo.media.OssUploader;
import com.aliyun.qupai.editor.AliyunIThumbnailFetcher;
import com.aliyun.struct.common.ScaleMode;

/**
 * Choose a cover: drag the slider or tap the thumbnail strip to pick a frame as the cover; when done, return the cover image path (svideo_thumbnail)
 */
public class CoverEditActivity extends BasePublishActivity {
    /**
     * The number of frames in the strip, which is also the number of equal slots sharing its
     * width.
     */
    private static final int THUMBNAIL_COUNT = 8;

    View slider;
    LinearLayout thumbnailList;
    AliyunIThumbnailFetcher thumbnailFetcher;
    /**
     * One instance serves every seekTo request.
     */
    ThumbnailCallback thumbnailCallback = new ThumbnailCallback(this);

    private ImageView coverImage;
    private Bitmap cover;
    private String projectPath;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_cover_edit);
        coverImage = (ImageView) findViewById(R.id.cover_image);
        slider = findViewById(R.id.cover_slider);
        thumbnailList = (LinearLayout) findViewById(R.id.cover_thumbnails);
    }

    @Override
    protected void initData() {
        projectPath = getIntent().getStringExtra("project_json_path");
        // Take frames after layout, so the cover is taken at the displayed size
        slider.post(new CoverThumbnailRunnable(this));
        // Posted after the thumbnail runnable on the same view, so it runs after it.
        slider.post(new CoverAlignRunnable(this));
    }

    @Override
    protected void initListeners() {
        slider.setOnTouchListener(new CoverDragTouchListener(this));
        thumbnailList.setOnTouchListener(new CoverSeekTouchListener(this));
        findViewById(R.id.cover_done).setOnClickListener(this);
    }

    /**
     * Must run after layout, because the cover view's width and height set the frame size and are
     * 0 before layout.
     */
    void initFetcher() {
        thumbnailFetcher = com.aliyun.qupai.editor.a_2.a();
        thumbnailFetcher.fromConfigJson(projectPath);
        thumbnailFetcher.setParameters(coverImage.getWidth(), coverImage.getHeight(),
                AliyunIThumbnailFetcher.a_2.Mediate, ScaleMode.LB, 1);
    }

    /**
     * Thumbnail strip: THUMBNAIL_COUNT frames evenly spread over the whole duration
     */
    void initThumbnails() {
        long[] times = new long[THUMBNAIL_COUNT];
        for (int i = 0; i < THUMBNAIL_COUNT; i++) {
            // Multiplies before dividing to keep precision. A duration of 16000 gives 0, 2000, …,
            // 14000, so the last frame sits at 7/8 of the video.
            times[i] = thumbnailFetcher.getTotalDuration() * i / THUMBNAIL_COUNT;
            ImageView view = new ImageView(this);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Width 0 with weight 1 gives every frame an equal share of the strip.
            thumbnailList.addView(view, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        thumbnailFetcher.requestThumbnailImage(times, new AliyunIThumbnailFetcher.OnThumbnailCompletion() {
            // Frames are placed in arrival order, so the strip matches the times only when frames
            // come back in the order requested.
            private int index;

            @Override
            public void onThumbnailReady(ShareableBitmap shareableBitmap, long time) {
                ((ImageView) thumbnailList.getChildAt(index++)).setImageBitmap(shareableBitmap.getData());
            }

            // Errors are ignored, and that slot stays empty.
            @Override
            public void onError(int errorCode) {
            }
        });
    }

    void seekTo(long time) {
        // Each call is a separate request, and the shared callback receives each frame when it is
        // ready.
        thumbnailFetcher.requestThumbnailImage(new long[]{time}, thumbnailCallback);
    }

    void setCoverImage(Bitmap bitmap) {
        // Kept so that done saves exactly the frame on screen.
        cover = bitmap;
        coverImage.setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cover_done) {
            Intent data = new Intent();
            // cover must hold a frame by now, since that bitmap is what gets saved.
            data.putExtra("svideo_thumbnail", OssUploader.saveBitmap(this, cover));
            setResult(RESULT_OK, data);
            finish();
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void onDestroy() {
        // Null until initFetcher has run.
        if (thumbnailFetcher != null) {
            thumbnailFetcher.release();
        }
        super.onDestroy();
    }
}
