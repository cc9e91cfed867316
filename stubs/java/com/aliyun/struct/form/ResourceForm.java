package com.aliyun.struct.form;

import java.util.List;

/**
 * Stand-in for the video SDK's resource form: a group of stickers or captions on the material
 * server, parsed from its JSON by field name. Equal by id.
 */
public class ResourceForm {
    private int id;
    private String name;
    private String description;
    private String icon;
    private int isNew;
    private int level;
    private String previewUrl;
    private int sort;
    private List<PasterForm> pasterList;
    private boolean more;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public int getIsNew() { return isNew; }
    public void setIsNew(int isNew) { this.isNew = isNew; }
    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
    public String getPreviewUrl() { return previewUrl; }
    public void setPreviewUrl(String previewUrl) { this.previewUrl = previewUrl; }
    public int getSort() { return sort; }
    public void setSort(int sort) { this.sort = sort; }
    public List<PasterForm> getPasterList() { return pasterList; }
    public void setPasterList(List<PasterForm> pasterList) { this.pasterList = pasterList; }
    public boolean isMore() { return more; }
    public void setMore(boolean more) { this.more = more; }

    @Override
    public boolean equals(Object o) {
        return o instanceof ResourceForm && ((ResourceForm) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
