package standin.server;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The posts ("心得") feed of the app's API: article/lists by page, seeded from
 * stubs/server/seed/posts.json (newest first, as the seed lists them), each post with its author's
 * fields, the asking user's attention state towards the author and its comment count.
 */
class PostApi {
    static final int PAGE_SIZE = 10;

    static void register(ApiServer server, Store store, CommentApi comments) throws Exception {
        JSONArray posts = Store.seed("posts").getJSONArray("posts");
        server.api("article/lists", params -> {
            int page = params.optInt("page", 1);
            JSONArray answer = new JSONArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(page * PAGE_SIZE, posts.length()); i++) {
                JSONObject post = new JSONObject(posts.getJSONObject(i).toString());
                JSONObject author = store.user(post.getString("uid"));
                JSONArray images = new JSONArray();
                for (int j = 0; j < post.getJSONArray("image").length(); j++) {
                    images.put(store.url(post.getJSONArray("image").getString(j)));
                }
                answer.put(post.put("image", images).put("nickname", author.optString("nickname"))
                        .put("sex", author.optString("sex")).put("photo", store.url(author.optString("photo")))
                        .put("attention", store.attention(params.optString("uid"), post.getString("uid")))
                        .put("comment_num", String.valueOf(comments.count("article", post.getString("id")))));
            }
            return answer;
        });
    }
}
