package standin.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stand-in servers' in-memory state, seeded from stubs/server/seed/users.json: users (with
 * their phone numbers) and who follows whom. Each feature's endpoints keep the rest of their state,
 * seeded from their own file in stubs/server/seed/.
 */
public class Store {
    public volatile String baseUrl = "";
    final Map<String, JSONObject> users = new ConcurrentHashMap<>();
    final Set<String> follows = ConcurrentHashMap.newKeySet();

    public Store() throws Exception {
        JSONObject seed = seed("users");
        JSONArray list = seed.getJSONArray("users");
        for (int i = 0; i < list.length(); i++) {
            JSONObject user = list.getJSONObject(i);
            users.put(user.getString("id"), user);
        }
        JSONArray pairs = seed.getJSONArray("follows");
        for (int i = 0; i < pairs.length(); i++) {
            follows.add(pairs.getJSONArray(i).getString(0) + ">" + pairs.getJSONArray(i).getString(1));
        }
    }

    /** The seed data file stubs/server/seed/<name>.json */
    public static JSONObject seed(String name) throws Exception {
        return new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/seed", name + ".json")), StandardCharsets.UTF_8));
    }

    /** A request that names a uid the server does not know is answered 101, so the app logs out. */
    void checkUid(JSONObject params) throws ApiError {
        if (params.has("uid") && !users.containsKey(params.optString("uid"))) {
            throw new ApiError(101, "登录已失效，请重新登录");
        }
    }

    public JSONObject user(String uid) throws ApiError {
        JSONObject user = users.get(uid);
        if (user == null) {
            throw new ApiError(101, "用户不存在");
        }
        return user;
    }

    public boolean isFollowing(String uid, String target) {
        return follows.contains(uid + ">" + target);
    }

    /** The attention state the app shows: "0" not followed, "1" followed, "2" following each other. */
    public String attention(String uid, String target) {
        if (!isFollowing(uid, target)) {
            return "0";
        }
        return isFollowing(target, uid) ? "2" : "1";
    }

    /** A user as the lists nest it: {id, nickname, photo} */
    public JSONObject brief(String uid) throws Exception {
        JSONObject user = user(uid);
        return new JSONObject().put("id", uid).put("nickname", user.optString("nickname")).put("photo", url(user.optString("photo")));
    }

    int countFollows(String uid, boolean fans) {
        int count = 0;
        for (String pair : follows) {
            String[] ends = pair.split(">");
            count += ends[fans ? 1 : 0].equals(uid) ? 1 : 0;
        }
        return count;
    }

    /** An absolute URL on this server for a path such as /files/a.png; other values stay. */
    public String url(String path) {
        return path.startsWith("/") ? baseUrl + path : path;
    }

    /** The user's detail as UserDetail parses it, with the follow counts that follow from the store. */
    public JSONObject userDetail(String uid) throws Exception {
        JSONObject user = user(uid);
        JSONObject detail = new JSONObject();
        for (String key : new String[]{"id", "nickname", "sex", "signature", "province", "city", "like", "video", "article"}) {
            detail.put(key, user.optString(key));
        }
        detail.put("photo", url(user.optString("photo")));
        detail.put("attention", String.valueOf(countFollows(uid, false)));
        detail.put("fans", String.valueOf(countFollows(uid, true)));
        return detail;
    }
}
