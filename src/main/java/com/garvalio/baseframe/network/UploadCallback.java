/*
 * Interprets one file-upload reply for the HttpRequester's current batch, and does nothing when
 * that batch is null. On success the returned url is stored in the batch slot given by the request
 * id, and the local path is passed to FileManager.remove. Every failure goes straight to the batch
 * callback with a code and message.
 */
package com.garvalio.baseframe.network;

import android.text.TextUtils;

import com.garvalio.baseframe.network.callback.StringCallback;
import com.garvalio.baseframe.network.log.FileLogger;
import com.garvalio.baseframe.util.FileManager;
import com.garvalio.baseframe.util.JsonUtil;

import okhttp3.Call;

import org.json.JSONObject;

class UploadCallback extends StringCallback {
    final HttpRequester owner;
    final int requestId;
    final String path;

    UploadCallback(HttpRequester owner, int requestId, String path) {
        this.owner = owner;
        this.requestId = requestId;
        this.path = path;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // Failures use code 1 with the exception message, the same code uploadFile uses for a
        // missing file.
        if (owner.batch != null) {
            owner.batch.notifyCallback(1, e.getMessage());
        }
    }

    @Override
    public void onResponse(String response, int id) {
        if (owner.batch != null) {
            if (TextUtils.isEmpty(response)) {
                owner.batch.notifyCallback(904, "服务器繁忙，请稍后重试");
            } else {
                JSONObject result = JsonUtil.parseObject(response);
                int status = JsonUtil.getInt(result, "status");
                // Uploads succeed on status 1, whereas posts succeed on status 0.
                if (1 == status) {
                    // The url is read from data.photo and falls back to data.url. If both are
                    // empty, the reply is treated as a failure and reports the server's code and
                    // msg.
                    JSONObject data = JsonUtil.getObject(result, "data");
                    String picUrl = JsonUtil.getString(data, "photo");
                    FileLogger.debug("ret", "zhangsan  上传成功" + picUrl);
                    if (TextUtils.isEmpty(picUrl)) {
                        picUrl = JsonUtil.getString(data, "url");
                    }

                    if (TextUtils.isEmpty(picUrl)) {
                        int code = JsonUtil.getInt(result, "code");
                        String msg = JsonUtil.getString(result, "msg");
                        owner.batch.notifyCallback(code, msg);
                    }else {
                        // The request id is used as the slot index. FileManager.remove is called
                        // only after the url is stored, so a failed upload leaves the path in
                        // place.
                        owner.batch.addResult(requestId, picUrl);
                        FileManager.getInstance().remove(path);
                    }

                } else {
                    // Any status other than 1 reports the server's code and msg to the batch.
                    int code = JsonUtil.getInt(result, "code");
                    String msg = JsonUtil.getString(result, "msg");
                    FileLogger.debug("ret", "zhangsan  上传失败" + code + " " + msg);
                    owner.batch.notifyCallback(code, msg);

                }
            }
        }
    }
}
