/*
 * Carries one downloaded effect to the effect manager list: catalog fields matching those of
 * DownloadInfo, plus fileName, one of the effect's local files. It holds values only and reads no
 * database itself.
 */
package com.aliyun.downloader;

/**
 * A row of the effect manager list: a downloaded effect; fileName is the path of one of its downloaded files
 */
public class DownloadModel {
    /**
     * Same meaning as DownloadInfo's id.
     */
    private int id;
    private String name;
    private String description;
    private String icon;
    private int isNew;
    private int level;
    private String preview;
    private int sort;
    private String previewMp4;
    private String previewPic;
    private String key;
    /**
     * A long like DownloadInfo's duration, so values copy across without narrowing.
     */
    private long duration;
    /**
     * A local path of the same kind as DownloadInfo.getPath, which is also what
     * DownloadDbController.deleteEffectOf takes to remove all of an effect's records.
     */
    private String fileName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setPreviewMp4(String previewMp4) {
        this.previewMp4 = previewMp4;
    }

    public void setPreviewPic(String previewPic) {
        this.previewPic = previewPic;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
