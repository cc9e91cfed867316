package com.fenrania.chongwu.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.garvalio.baseframe.util.JsonUtil;

/**
 * A top-level comment with its author and its replies. Replies are parsed into replies only when
 * count is at most ten.
 */
public class Comment implements Serializable {
    public String id;
    public String uid;
    public String parent_id;
    public String info;
    public String likeNum;
    public String like;
    public String count;
    public String time;
    public UserBrief uidInfo;

    public String child;
    public List<Reply> replies = new ArrayList<>();

    public Comment() {
    }

    public Comment(JSONObject jsonObject) {
        parse(jsonObject);
    }

    /**
     * count must be an integer string, or Integer.parseInt throws NumberFormatException. For
     * example, "10" parses the child array, while "11" keeps child raw.
     */
    public void parse(JSONObject jsonObject) {
        id = JsonUtil.getString(jsonObject, "id");
        uid = JsonUtil.getString(jsonObject, "uid");
        parent_id = JsonUtil.getString(jsonObject, "parent_id");
        info = JsonUtil.getString(jsonObject, "info");
        likeNum = JsonUtil.getString(jsonObject, "like_num");
        like = JsonUtil.getString(jsonObject, "like");
        count = JsonUtil.getString(jsonObject, "count");
        time = JsonUtil.getString(jsonObject, "time");

        JSONObject uid_info_object = JsonUtil.getObject(jsonObject, "uid_info");
        uidInfo = new UserBrief(uid_info_object);

        // more than ten replies: keep the raw child value instead of parsing the list
        if(Integer.parseInt(count)>10) {
            // replies stays empty in this branch, so readers must use child instead.
            child = JsonUtil.getString(jsonObject, "child");
        } else {
            JSONArray array = JsonUtil.getArray(jsonObject, "child");
            for (int i = 0; i < array.length(); i++) {
                // Replies are appended to replies, which parse never clears.
                Reply comment = new Reply(JsonUtil.getObject(array, i));
                replies.add(comment);
            }
        }

    }
}
