package com.garvalio.baseframe.util;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有方法都是对异常进行处理。
 * 对于参数类型为JSONObject或JSONArray的方法：
 * 1、如果参数正常，但找不到指定的内容，返回指定类型的空串或空对象；
 * 2、如果参数异常，返回指定类型的空串或空对象。
 *
 */
public class JsonUtil {

    /**
     * 将json字符串转为JSONObject对象，如果jsonstr无效，返回一个空的JSONObject实例
     *
     * @param jsonstr
     * @return JSONObject
     */
    public static JSONObject parseObject(String jsonstr) {
        JSONObject jo = new JSONObject();
        if (isNotBlankJson(jsonstr)) {
            try {
                jo = new JSONObject(jsonstr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jo;
    }

    /**
     * 将json字符串转为JSONArray对象，如果jsonstr无效，返回一个空的JSONArray实例
     *
     * @param jsonstr
     * @return JSONArray
     */
    public static JSONArray parseArray(String jsonstr) {
        JSONArray ja = new JSONArray();
        if (isNotBlankJson(jsonstr)) {
            try {
                ja = new JSONArray(jsonstr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return ja;
    }

    /**
     * 根据key获取jo中的值，如果key不存在，返回defValue
     *
     * @param jo
     * @param key
     * @param defValue
     * @return String
     */
    public static String getString(JSONObject jo, String key, String defValue) {
        return jo != null ? jo.optString(key, defValue) : defValue;
    }

    /**
     * 根据key获取jo中的值，如果key不存在，返回""
     *
     * @param jo
     * @param key
     * @return String
     */
    public static String getString(JSONObject jo, String key) {
        return getString(jo, key, "");
    }

    /**
     * 根据index获取ja中的值，如果index非法，返回defValue
     *
     * @param ja
     * @param index
     * @param defValue
     * @return String
     */
    public static String getString(JSONArray ja, int index, String defValue) {
        if (ja != null && ja.length() > 0 && ja.length() > index) {
            return ja.optString(index, defValue);
        }
        return defValue;
    }

    /**
     * 根据index获取ja中的值，如果index非法，返回""
     *
     * @param ja
     * @param index
     * @return String
     */
    public static String getString(JSONArray ja, int index) {
        return getString(ja, index, "");
    }

    /**
     * 功能描述：
     * 1、如果正常，返回一个JSONObject对象；
     * 2、如果异常或空，返回一个空的JSONObject实例。
     *
     * @param jo
     * @param key
     * @return JSONObject
     */
    public static JSONObject getObject(JSONObject jo, String key) {
        return parseObject(getString(jo, key));
    }

    /**
     * 功能描述：
     * 1、如果正常，返回一个JSONArray对象；
     * 2、如果异常或空，返回一个空的JSONArray实例。
     *
     * @param jo
     * @param key
     * @return JSONArray
     */
    public static JSONArray getArray(JSONObject jo, String key) {
        return parseArray(getString(jo, key));
    }

    /**
     * 功能描述：
     * 1、如果正常，返回一个JSONObject对象；
     * 2、如果异常或空，返回一个空的JSONObject实例。
     *
     * @param ja
     * @param index
     * @return JSONObject
     */
    public static JSONObject getObject(JSONArray ja, int index) {
        return parseObject(getString(ja, index));
    }

    /**
     * 根据key获取jo中的值，如果key不存在，返回0
     *
     * @param jo
     * @return int
     */
    public static int getInt(JSONObject jo, String key) {
        return getInt(jo, key, 0);
    }

    /**
     * 根据key获取jo中的值，如果key不存在，返回defValue
     *
     * @param jo
     * @param key
     * @param defValue
     * @return int
     */
    public static int getInt(JSONObject jo, String key, int defValue) {
        return jo != null ? jo.optInt(key, defValue) : defValue;
    }

    /**
     * 将JSONArray对象转为json字符串，如果ja无效，返回空串
     *
     * @param ja
     * @return String
     */
    public static String toJsonString(JSONArray ja) {

        String jsonstr = "";
        if (ja != null && ja.length() > 0) {
            jsonstr = ja.toString();
        }

        if (!isNotBlankJson(jsonstr)) {
            jsonstr = "";
        }

        return jsonstr;
    }

    /**
     * 将list转化为json格式字符串
     *
     * @param list
     * @return String
     */
    public static String listToJsonString(List<? extends Object> list) {
        JSONArray ja = new JSONArray();
        if (list != null && list.size() > 0) {
            for (Object item : list) {
                ja.put(item);
            }
        }

        return toJsonString(ja);
    }

    /**
     * 判断json字符串是否为空
     *
     * @param jsonstr
     * @return boolean
     */
    public static boolean isBlankJson(String jsonstr) {
        if (jsonstr != null) {
            jsonstr = jsonstr.replace("null", "");
            jsonstr = jsonstr.replace("{", "");
            jsonstr = jsonstr.replace("}", "");
            jsonstr = jsonstr.replace("[", "");
            jsonstr = jsonstr.replace("]", "");
        }

        return null == jsonstr || "".equals(jsonstr.trim());
    }

    /**
     * 判断json字符串是否不为空
     *
     * @param jsonstr
     * @return boolean
     */
    public static boolean isNotBlankJson(String jsonstr) {
        return !isBlankJson(jsonstr);
    }
}
