package com.aliyun.demo.importer.media;

/**
 * 相册里的一个文件夹；id为-1的是全部媒体
 */
public class MediaDir {
    public int id;
    public String dirName;
    public int fileCount;
    public String thumbnailUrl;
    /**
     * 封面（文件夹里最新的一项）的类型和id
     */
    public int type;
    public int resId;
}
