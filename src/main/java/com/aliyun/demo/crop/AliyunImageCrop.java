package com.aliyun.demo.crop;

import com.aliyun.crop.CropActivity;

/**
 * 图片裁剪：按输出比例转出，所选区间是它在视频里显示的时长
 */
public class AliyunImageCrop extends CropActivity {
}
