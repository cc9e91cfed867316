package com.aliyun.jasonparse;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Stand-in for the video SDK's JSON mapper, on Gson: keys map to field names.
 */
public class JSONSupportImpl {
    private final Gson gson = new Gson();

    /** The list type is a List, so Gson gives an ArrayList. */
    public <T> List<T> readListValue(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public <T> T readValue(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
