package standin.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Profile editing and the follow / fans lists of the stand-in API server: user/updateInfo stores
 * one field of the user (the avatar as the URL of the file uploaded to Storage), attention/lists
 * pages through the users one follows or who follow one.
 */
class ProfileApi {
    static final int PAGE_SIZE = 10;

    static void register(ApiServer server, Store store) {
        server.api("user/updateInfo", params -> {
            JSONObject user = store.user(params.getString("uid"));
            switch (params.getString("type")) {
                case "name":
                    user.put("nickname", params.getString("value"));
                    break;
                case "signature":
                    user.put("signature", params.getString("value"));
                    break;
                case "sex":
                    user.put("sex", params.getString("value"));
                    break;
                case "address":
                    JSONObject address = new JSONObject(params.getString("value"));
                    user.put("province", address.getString("province")).put("city", address.getString("city"));
                    break;
                case "header":
                    user.put("photo", params.getString("image"));
                    break;
                default:
                    throw new ApiError(1, "参数错误");
            }
            return null;
        });
        server.api("attention/lists", params -> lists(store, params.getString("uid"), params.getString("type").equals("fans"),
                params.optInt("page", 1)));
    }

    /**
     * One page of the follows (or fans) of uid, by user id: {uid, status, info} with status "2"
     * when the two follow each other, else "1".
     */
    static JSONArray lists(Store store, String uid, boolean fans, int page) throws Exception {
        List<String> others = new ArrayList<>();
        for (String pair : store.follows) {
            String[] ends = pair.split(">");
            if (ends[fans ? 1 : 0].equals(uid)) {
                others.add(ends[fans ? 0 : 1]);
            }
        }
        others.sort(null);
        JSONArray rows = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(others.size(), page * PAGE_SIZE); i++) {
            String other = others.get(i);
            rows.put(new JSONObject().put("uid", other).put("info", store.userDetail(other))
                    .put("status", fans ? store.attention(other, uid) : store.attention(uid, other)));
        }
        return rows;
    }
}
