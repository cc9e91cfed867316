/*
 * Plain record of one gallery item. MediaStorage sets its type from the MIME prefix, and cropping
 * replaces filePath and duration.
 */
package com.aliyun.demo.importer.media;

/**
 * A video or image in the gallery
 */
public class MediaInfo {
    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_IMAGE = 1;

    public String mimeType;
    public String filePath;
    /**
     * Duration in ms; 0 for images
     */
    public int duration;
    public int id;
    public int type;
    public String thumbnailPath;
    public String title;
    public boolean isSquare;
    public long addTime;
}
