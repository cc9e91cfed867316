package com.aliyun.demo.recorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.aliyun.struct.snap.AliyunSnapVideoParam;

/**
 * 短视频录制界面
 */
public class AliyunVideoRecorder extends Activity {
    static final String VIDEO_PARAM = "video_param";

    /**
     * 打开录制界面，录制参数放在intent里
     */
    public static void a(Context context, AliyunSnapVideoParam param) {
        Intent intent = new Intent(context, AliyunVideoRecorder.class);
        intent.putExtra(VIDEO_PARAM, param);
        context.startActivity(intent);
    }
}
