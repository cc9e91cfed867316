/*
 * Builds the parameters for the video release request from the upload result and the publish
 * screen's fields, and sends it through requestData. The reply then comes back through onResult.
 */
package com.aliyun.demo.publish;

import android.util.Log;

import com.aliyun.demo.media.OssUploader;
import com.garvalio.baseframe.util.SecurePrefsUtil;

import java.util.HashMap;
import java.util.Map;

// Once the files are uploaded, submit the video release request to the server.
class PublishResultCallback implements OssUploader.UploadCallback {
    final PublishActivity activity;

    PublishResultCallback(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Map<String, String> result) {
        Log.i("info", "Map:" + result.size() + ":" + result.get("1"));
        Log.i("pqc", "上传完成" + result.toString());
        Map<String, String> params = new HashMap<>();
        // uid comes from the securely stored "userId" value.
        params.put("uid", SecurePrefsUtil.loadSecureValue(activity, "userId"));
        // The uploaded video and cover are read from the "video" and "image" keys of the upload
        // result.
        params.put("src", result.get("video"));
        params.put("type", activity.selectedType);
        params.put("cover", result.get("image"));
        params.put("content", activity.contentEdit.getText().toString().trim());
        params.put("time", activity.videoDuration);
        // Sent with REQUEST_RELEASE as the request type, so onResult can tell this reply apart
        // from other requests.
        activity.requestData(PublishActivity.REQUEST_RELEASE, "https://api.video.example/api.php/video/release", params);
    }

}
