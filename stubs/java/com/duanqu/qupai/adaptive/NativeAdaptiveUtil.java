package com.duanqu.qupai.adaptive;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

/**
 * Stand-in for the video SDK's device adaptation table: the device decoder is usable when the
 * device lists an H.264 decoder.
 */
public class NativeAdaptiveUtil {

    public static boolean isDeviceDecoderEnable() {
        for (int i = 0; i < MediaCodecList.getCodecCount(); i++) {
            MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
            if (!info.isEncoder()) {
                for (String type : info.getSupportedTypes()) {
                    if ("video/avc".equalsIgnoreCase(type)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
