/*
 * Parses one reply: six string fields plus two UserBrief objects read from uid_info and to_info.
 * Comment builds its replies with the JSON constructor. An instance made with the no-argument
 * constructor can be filled later by parse.
 */
package com.fenrania.chongwu.model;

import java.io.Serializable;

import com.garvalio.baseframe.util.JsonUtil;

import org.json.JSONObject;

public class Reply implements Serializable {
    public String id;
    public String uid;
    public String to_uid;
    public String parent_id;
    public String info;
    public String like_num;
    public UserBrief uidInfo;
    public UserBrief toInfo ;

    public Reply() {
    }

    public Reply(JSONObject jsonObject) {
        parse(jsonObject);
    }

    /**
     * Every field is overwritten, so calling parse again replaces all earlier values.
     */
    public void parse(JSONObject jsonObject) {
        id = JsonUtil.getString(jsonObject, "id");
        uid = JsonUtil.getString(jsonObject, "uid");
        to_uid = JsonUtil.getString(jsonObject, "to_uid");
        parent_id = JsonUtil.getString(jsonObject, "parent_id");
        info = JsonUtil.getString(jsonObject, "info");
        like_num = JsonUtil.getString(jsonObject, "like_num");

        // Once parse returns, uidInfo and toInfo are never null, because both are always
        // constructed.
        uidInfo = new UserBrief(JsonUtil.getObject(jsonObject, "uid_info"));
        toInfo = new UserBrief(JsonUtil.getObject(jsonObject, "to_info"));
    }
}
