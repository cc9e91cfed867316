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
 * The stand-in servers' in-memory state, seeded from stubs/server/seed.json: users (with their
 * phone numbers) and who follows whom. Each feature's endpoints keep the rest of their state.
 */
public class Store {
    public volatile String baseUrl = "";
    public final JSONObject seed;
    final Map<String, JSONObject> users = new ConcurrentHashMap<>();
    final Set<String> follows = ConcurrentHashMap.newKeySet();

    public Store() throws Exception {
        seed = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8));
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
