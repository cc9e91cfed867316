package com.aliyun.demo.crop;

import com.aliyun.crop.CropActivity;

/**
 * 视频裁剪：选一段，按输出比例转码
 */
public class AliyunVideoCrop extends CropActivity {
}
