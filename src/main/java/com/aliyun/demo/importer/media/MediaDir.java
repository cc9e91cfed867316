/*
 * Plain folder record filled by MediaStorage, which also sets fileCount and the cover fields after
 * loading.
 */
package com.aliyun.demo.importer.media;

/**
 * A folder in the gallery; id -1 is all media
 */
public class MediaDir {
    public int id;
    public String dirName;
    public int fileCount;
    public String thumbnailUrl;
    /**
     * Type and id of the cover (the folder's newest item)
     */
    public int type;
    public int resId;
}
