package standin.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The videos of the home lists, seeded from stubs/server/seed/videos.json and added to by
 * video/release: categories, lists by category and page with the asking user's like and follow
 * state, liking a video and its counts.
 */
public class VideoApi {
    static final int PAGE_SIZE = 3;
    private final Store store;
    private final CommentApi comments;
    public final JSONArray types;
    public final List<JSONObject> videos = new CopyOnWriteArrayList<>();
    /** "uid>video id" for each like. */
    private final Set<String> likes = ConcurrentHashMap.newKeySet();

    VideoApi(Store store, CommentApi comments) throws Exception {
        this.store = store;
        this.comments = comments;
        JSONObject seed = Store.seed("videos");
        types = seed.getJSONArray("types");
        JSONArray list = seed.getJSONArray("videos");
        for (int i = 0; i < list.length(); i++) {
            videos.add(list.getJSONObject(i));
        }
        JSONArray pairs = seed.getJSONArray("likes");
        for (int i = 0; i < pairs.length(); i++) {
            likes.add(pairs.getJSONArray(i).getString(0) + ">" + pairs.getJSONArray(i).getString(1));
        }
    }

    void register(ApiServer server) {
        server.api("video/type", params -> types);
        server.api("video/lists", params -> list(params.getString("type"), params.optInt("page", 1), params.optString("uid")));
        server.api("like/like", params -> {
            String id = video(params.getString("media")).getString("id");
            String like = params.getString("uid") + ">" + id;
            if (!likes.remove(like)) {
                likes.add(like);
            }
            return String.valueOf(likeCount(id));
        });
        server.api("video/count", params -> {
            String id = video(params.getString("vid")).getString("id");
            return String.valueOf(params.getString("type").equals("like") ? likeCount(id) : comments.count("video", id));
        });
    }

    private JSONObject video(String id) throws ApiError {
        for (JSONObject video : videos) {
            if (video.optString("id").equals(id)) {
                return video;
            }
        }
        throw new ApiError(1, "视频不存在");
    }

    private int likeCount(String id) {
        int count = 0;
        for (String like : likes) {
            count += like.endsWith(">" + id) ? 1 : 0;
        }
        return count;
    }

    /** The videos of one category in seed order, PAGE_SIZE a page, each with its author as the app's Video reads it. */
    public JSONArray list(String type, int page, String uid) throws Exception {
        List<JSONObject> ofType = new ArrayList<>();
        for (JSONObject video : videos) {
            if (video.getString("type").equals(type)) {
                ofType.add(video);
            }
        }
        JSONArray answer = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(page * PAGE_SIZE, ofType.size()); i++) {
            JSONObject video = ofType.get(i);
            String id = video.getString("id");
            String author = video.getString("uid");
            JSONObject detail = store.userDetail(author);
            answer.put(new JSONObject().put("id", id).put("uid", author).put("url", store.url(video.getString("url")))
                    .put("cover", store.url(video.getString("cover"))).put("duration", video.getString("duration"))
                    .put("content", video.getString("content")).put("like_num", String.valueOf(likeCount(id)))
                    .put("comment_num", String.valueOf(comments.count("video", id)))
                    .put("like", likes.contains(uid + ">" + id) ? "1" : "0").put("attention", store.attention(uid, author))
                    .put("nickname", detail.getString("nickname")).put("sex", detail.getString("sex"))
                    .put("photo", detail.getString("photo")).put("signature", detail.getString("signature"))
                    .put("attention_num", detail.getString("attention")).put("fans_num", detail.getString("fans")));
        }
        return answer;
    }
}
