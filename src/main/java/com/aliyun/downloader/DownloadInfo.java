/*
 * Holds one downloaded file's record: the effect's catalog fields, its download url, the local
 * path and the downloader's task id. Each field maps to one column of DownloadDbController's
 * table, written by insert and read back by getResourceByType. Adding or renaming a field means
 * changing onCreate, insert and getResourceByType together, plus a schema version bump for
 * existing databases. Most setters are public, but setTaskId and setPath are package-private, so
 * only com.aliyun.downloader code assigns the task id and the local path.
 */
package com.aliyun.downloader;

/**
 * Record of one downloaded file: the effect's info (sticker group, MV, caption, font, music), the download URL and the local path
 */
public class DownloadInfo {
    /**
     * Stored in column task_id.
     */
    private int taskId;
    /**
     * Together with effectType this identifies one effect, which deleteEffectOf relies on to find
     * all of that effect's files.
     */
    private int id;
    /**
     * getResourceByType selects records by this value.
     */
    private int effectType;
    private String name;
    /**
     * Remote address; getPathByUrl maps it back to path.
     */
    private String url;
    /**
     * The local result; getPathByUrl returns this column and deleteEffectOf accepts it.
     */
    private String path;
    private String md5;
    private int unzip;
    private String icon;
    private String description;
    /**
     * Stored in column isnew.
     */
    private int isNew;
    private int level;
    /**
     * Stored in column preview.
     */
    private String previewUrl;
    private int sort;
    /**
     * Stored in column subtype.
     */
    private int pasterType;
    private String previewMp4;
    private String previewPic;
    private String key;
    /**
     * A long, read with getLong, so values beyond int range survive the database round trip.
     */
    private long duration;
    private String tag;
    private int cat;
    private String category;
    private int aspect;
    private String download;
    /**
     * The paster fields are stored in columns named the same in lowercase.
     */
    private int pasterId;
    private String pasterName;
    private String pasterIcon;
    private String pasterPreviewUrl;
    private int pasterSort;
    /**
     * Stored in column fontid, the last column of the table.
     */
    private int fontId;

    public int getTaskId() {
        return taskId;
    }

    /**
     * Package-private; set by downloader code, including when rows are read back.
     */
    void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getEffectType() {
        return effectType;
    }

    public void setEffectType(int effectType) {
        this.effectType = effectType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    /**
     * Package-private like setTaskId.
     */
    void setPath(String path) {
        this.path = path;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public int getUnzip() {
        return unzip;
    }

    /** 1: the download is a zip, unzipped into a folder when done; the path is the folder */
    public void setUnzip(int unzip) {
        this.unzip = unzip;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getPasterType() {
        return pasterType;
    }

    public void setPasterType(int pasterType) {
        this.pasterType = pasterType;
    }

    public String getPreviewMp4() {
        return previewMp4;
    }

    public void setPreviewMp4(String previewMp4) {
        this.previewMp4 = previewMp4;
    }

    public String getPreviewPic() {
        return previewPic;
    }

    public void setPreviewPic(String previewPic) {
        this.previewPic = previewPic;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getCat() {
        return cat;
    }

    public void setCat(int cat) {
        this.cat = cat;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getAspect() {
        return aspect;
    }

    public void setAspect(int aspect) {
        this.aspect = aspect;
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public int getPasterId() {
        return pasterId;
    }

    public void setPasterId(int pasterId) {
        this.pasterId = pasterId;
    }

    public String getPasterName() {
        return pasterName;
    }

    public void setPasterName(String pasterName) {
        this.pasterName = pasterName;
    }

    public String getPasterIcon() {
        return pasterIcon;
    }

    public void setPasterIcon(String pasterIcon) {
        this.pasterIcon = pasterIcon;
    }

    public String getPasterPreviewUrl() {
        return pasterPreviewUrl;
    }

    public void setPasterPreviewUrl(String pasterPreviewUrl) {
        this.pasterPreviewUrl = pasterPreviewUrl;
    }

    public int getPasterSort() {
        return pasterSort;
    }

    public void setPasterSort(int pasterSort) {
        this.pasterSort = pasterSort;
    }

    public int getFontId() {
        return fontId;
    }

    public void setFontId(int fontId) {
        this.fontId = fontId;
    }
}
