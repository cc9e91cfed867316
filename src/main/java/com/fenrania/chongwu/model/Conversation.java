/*
 * Maps one JSON object onto a flat record of nine string fields. Each field is read with
 * JsonUtil.getString under its own key, so no value is parsed or checked here and nothing links
 * the fields to other types.
 */
package com.fenrania.chongwu.model;

import com.garvalio.baseframe.util.JsonUtil;

import org.json.JSONObject;

/**
 * One message row. Every value, time and status included, stays as the raw string from the JSON.
 */
public class Conversation {
    public String content;
    public String id;
    public String time;
    public String style;
    public String nickname;
    public String status;
    public String otherId;
    public String type;
    public String photo;

    /**
     * All nine keys match the field names, and there are no nested objects.
     */
    public Conversation(JSONObject jsonObject) {
        content = JsonUtil.getString(jsonObject, "content");
        id = JsonUtil.getString(jsonObject, "id");
        time = JsonUtil.getString(jsonObject, "time");
        style = JsonUtil.getString(jsonObject, "style");
        nickname = JsonUtil.getString(jsonObject, "nickname");
        status = JsonUtil.getString(jsonObject, "status");
        // Unlike the other eight, this key differs from its field: the JSON name is other_id, with
        // an underscore.
        otherId = JsonUtil.getString(jsonObject, "other_id");
        type = JsonUtil.getString(jsonObject, "type");
        photo = JsonUtil.getString(jsonObject, "photo");
    }
}
