/*
 * Turns a finished upload into a profile update request, which it sends through
 * XiuGaiZiLiaoActivity's sendRequest using that activity's requestUpdateCode.
 */
package com.fenrania.chongwu.activity;

import android.util.Log;

import com.aliyun.demo.media.OssUploader;
import com.garvalio.baseframe.network.log.FileLogger;
import com.garvalio.baseframe.util.SecurePrefsUtil;

import java.util.Map;

/**
 * After the upload, adds uid and type=header to the returned map and sends it as a profile update
 * with code 105.
 */
class AvatarUploadCallback implements OssUploader.UploadCallback {
    final XiuGaiZiLiaoActivity activity;

    AvatarUploadCallback(XiuGaiZiLiaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Map<String, String> param) {
        // Entry "1" of the result map is logged. The map is then changed in place, so the same
        // object is both sent and logged.
        Log.i("info", "Map:" + param.size() + ":" + param.get("1"));
        // uid is read from the activity's secure preferences when the upload completes, not when
        // the callback is created.
        param.put("uid", SecurePrefsUtil.loadSecureValue(activity, "userId"));
        param.put("type", "header");
        activity.sendRequest(activity.requestUpdateCode, "https://api.service.example/api.php/user/updateInfo", param);
        FileLogger.log("pqc", "上传完成" + param.toString());
    }
}
