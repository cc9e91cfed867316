package standin.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The comments of videos and articles, seeded from stubs/server/seed/comments.json: lists by page
 * with replies, adding a comment or a reply, and liking a comment.
 */
public class CommentApi {
    static final int PAGE_SIZE = 10;
    private final Store store;
    final List<JSONObject> comments = new ArrayList<>();
    private final Set<String> likes = ConcurrentHashMap.newKeySet();

    CommentApi(Store store) throws Exception {
        this.store = store;
        JSONArray seed = Store.seed("comments").getJSONArray("comments");
        for (int i = 0; i < seed.length(); i++) {
            comments.add(seed.getJSONObject(i));
        }
    }

    void register(ApiServer server) {
        server.api("comment/get_lists", params -> list(params.getString("type"), params.getString("mid"),
                params.optInt("page", 1), params.optString("uid")));
        server.api("comment/add_video_comment", params -> {
            add("video", params.getString("video"), params.getString("uid"), params.getString("cid"), params.getString("info"));
            return null;
        });
        server.api("like/comment", params -> {
            String like = params.getString("uid") + ">" + params.getString("cid");
            if (!likes.remove(like)) {
                likes.add(like);
            }
            return null;
        });
    }

    synchronized void add(String type, String mid, String uid, String cid, String info) throws Exception {
        store.user(uid);
        comments.add(new JSONObject().put("id", String.valueOf(comments.size() + 1)).put("type", type).put("mid", mid)
                .put("uid", uid).put("cid", cid).put("info", info)
                .put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
    }

    /** Top-level comments and replies of one video or article. */
    public synchronized int count(String type, String mid) {
        int count = 0;
        for (JSONObject comment : comments) {
            count += comment.optString("type").equals(type) && comment.optString("mid").equals(mid) ? 1 : 0;
        }
        return count;
    }

    private JSONObject find(String id) {
        for (JSONObject comment : comments) {
            if (comment.optString("id").equals(id)) {
                return comment;
            }
        }
        return null;
    }

    /** The top-level comment a comment belongs to (itself when it is one). */
    private JSONObject topOf(JSONObject comment) {
        while (!comment.optString("cid").equals("0")) {
            comment = find(comment.optString("cid"));
        }
        return comment;
    }

    private int likeCount(String id) {
        int count = 0;
        for (String like : likes) {
            count += like.endsWith(">" + id) ? 1 : 0;
        }
        return count;
    }

    /** Newest first, PAGE_SIZE a page; each with its replies (oldest first) as the app's Comment reads them. */
    synchronized JSONArray list(String type, String mid, int page, String uid) throws Exception {
        List<JSONObject> tops = new ArrayList<>();
        for (JSONObject comment : comments) {
            if (comment.optString("type").equals(type) && comment.optString("mid").equals(mid) && comment.optString("cid").equals("0")) {
                tops.add(0, comment);
            }
        }
        JSONArray answer = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(page * PAGE_SIZE, tops.size()); i++) {
            JSONObject top = tops.get(i);
            JSONArray child = new JSONArray();
            for (JSONObject reply : comments) {
                if (!reply.optString("cid").equals("0") && topOf(reply) == top) {
                    JSONObject to = find(reply.optString("cid"));
                    child.put(new JSONObject().put("id", reply.getString("id")).put("uid", reply.getString("uid"))
                            .put("to_uid", to.getString("uid")).put("parent_id", top.getString("id"))
                            .put("info", reply.getString("info")).put("like_num", String.valueOf(likeCount(reply.getString("id"))))
                            .put("uid_info", store.brief(reply.getString("uid"))).put("to_info", store.brief(to.getString("uid"))));
                }
            }
            answer.put(new JSONObject().put("id", top.getString("id")).put("uid", top.getString("uid")).put("parent_id", "0")
                    .put("info", top.getString("info")).put("time", top.getString("time"))
                    .put("like_num", String.valueOf(likeCount(top.getString("id"))))
                    .put("like", likes.contains(uid + ">" + top.getString("id")) ? "1" : "0")
                    .put("count", String.valueOf(child.length())).put("child", child)
                    .put("uid_info", store.brief(top.getString("uid"))));
        }
        return answer;
    }
}
