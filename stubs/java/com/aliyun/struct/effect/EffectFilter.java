package com.aliyun.struct.effect;

/** Stand-in for the video SDK's colour filter: a filter folder (null: no filter). */
public class EffectFilter {
    private final String path;

    public EffectFilter(String path) {
        this.path = path;
    }

    /** The folder's name. */
    public String getName() {
        return path == null ? null : new java.io.File(path).getName();
    }

    public String getPath() {
        return path;
    }
}
