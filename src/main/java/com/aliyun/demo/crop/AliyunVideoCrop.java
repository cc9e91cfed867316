package com.aliyun.demo.crop;

import com.aliyun.crop.CropActivity;

/**
 * Video crop: pick a segment, transcode it at the output ratio
 */
public class AliyunVideoCrop extends CropActivity {
}
