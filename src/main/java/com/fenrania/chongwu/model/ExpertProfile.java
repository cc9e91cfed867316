/*
 * Builds an expert profile from one JSON object in its constructor, copying nine string fields.
 * Several keys differ from the field names: nickname and photo read u_ keys, and hospitalName,
 * remarks and hospitalLogo read h_ keys. Unlike most models here, it is not Serializable.
 */
package com.fenrania.chongwu.model;

import org.json.JSONObject;

import com.garvalio.baseframe.util.JsonUtil;

public class ExpertProfile {
    public String uid ;   //用户ID
    public String nickname ; //用户昵称
    public String year ; //从业年限
    public String job; // 职位
    public String hospitalName;//医院名称
    public String photo; // 用户头像
    public String remarks;//备注
    public String specialty;//特长
    public String hospitalLogo;//医院LOGO

    public ExpertProfile(JSONObject jsonObject){
        uid = JsonUtil.getString(jsonObject, "uid");
        nickname = JsonUtil.getString(jsonObject, "u_nickname");
        year = JsonUtil.getString(jsonObject, "year");
        job = JsonUtil.getString(jsonObject, "job");
        hospitalName = JsonUtil.getString(jsonObject, "h_name");
        photo = JsonUtil.getString(jsonObject, "u_photo");
        remarks = JsonUtil.getString(jsonObject, "h_remarks");
        specialty = JsonUtil.getString(jsonObject, "specialty");
        hospitalLogo = JsonUtil.getString(jsonObject, "h_logo");
    }
}
