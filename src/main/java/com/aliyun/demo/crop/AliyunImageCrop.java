package com.aliyun.demo.crop;

import com.aliyun.crop.CropActivity;

/**
 * Image crop: converted at the output ratio; the selected range is its display duration in the video
 */
public class AliyunImageCrop extends CropActivity {
}
