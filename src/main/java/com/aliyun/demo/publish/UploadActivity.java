/*
 * Previews a composed video and uploads it with temporary credentials. initData reads the path
 * from the intent, creates the upload client and requests credentials. StsTokenRequestCallback
 * passes the reply through parseTokenInfo and then calls startUpload. VideoUploadCallback,
 * attached there, reports progress and asks again for credentials when they expire. The preview is
 * set up by PreviewSurfaceListener and initPlayer, whose VideoPreparedListener acts once the
 * MediaPlayer is prepared.
 */
package com.aliyun.demo.publish;

import android.media.MediaPlayer;
import android.view.TextureView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aliyun.demo.editor.R;
import com.aliyun.qupaiokhttp.HttpRequest;
import com.aliyun.vod.upload.VideoUploadClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Preview the composed video (video_path) and upload it to VOD: get STS credentials first, refresh them when they expire
 */
public class UploadActivity extends BasePublishActivity {
    /**
     * The same token endpoint serves both the first request and the refresh that
     * VideoUploadCallback makes on expiry.
     */
    static final String STS_URL = "https://sts.petapp.example/sts/token";

    MediaPlayer mediaPlayer;
    String videoPath;
    TextureView textureView;
    ProgressBar uploadProgressBar;
    TextView uploadStatusText;
    VideoUploadClient uploader;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_upload);
        textureView = (TextureView) findViewById(R.id.upload_preview);
        uploadProgressBar = (ProgressBar) findViewById(R.id.upload_progress);
        uploadStatusText = (TextView) findViewById(R.id.upload_status);
    }

    @Override
    protected void initData() {
        videoPath = getIntent().getStringExtra("video_path");
        uploader = new VideoUploadClient(this);
        // The request is asynchronous, and its success path calls startUpload, so videoPath and
        // uploader must already be set on the lines above.
        HttpRequest.get(STS_URL, new StsTokenRequestCallback(this));
    }

    @Override
    protected void initListeners() {
        textureView.setSurfaceTextureListener(new PreviewSurfaceListener(this));
    }

    void initPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new VideoPreparedListener(this));
    }

    /**
     * Parse the STS service's response; null if the format is wrong
     */
    SecurityTokenInfo parseTokenInfo(String response) {
        try {
            // A non-JSON reply or any missing key throws JSONException from the constructor or
            // from getString. The whole parse then yields null rather than a partly filled token.
            JSONObject object = new JSONObject(response);
            return new SecurityTokenInfo(object.getString("AccessKeyId"), object.getString("AccessKeySecret"),
                    object.getString("SecurityToken"), object.getString("Expiration"));
        } catch (JSONException e) {
            return null;
        }
    }

    void startUpload(SecurityTokenInfo info) {
        uploader.upload(videoPath, info.getAccessKeyId(), info.getAccessKeySecret(), info.getSecurityToken(),
                info.getExpiration(), new VideoUploadCallback(this));
    }
}
