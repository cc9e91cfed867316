package com.aliyun.demo.importer.media;

/**
 * 相册里的一个视频或图片
 */
public class MediaInfo {
    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_IMAGE = 1;

    public String mimeType;
    public String filePath;
    /**
     * 时长，毫秒；图片为0
     */
    public int duration;
    public int id;
    public int type;
    public String thumbnailPath;
    public String title;
    public boolean isSquare;
    public long addTime;
}
