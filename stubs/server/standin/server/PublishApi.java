package standin.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Publishing: the video categories (seeded from stubs/server/seed/publish.json), video/release,
 * which keeps each released video in {@link #videos} for the video lists, and the STS token
 * server (GET /sts/...) that the upload screen asks for upload credentials, valid one hour.
 */
public class PublishApi {
    public final JSONArray types;
    /** Released videos, oldest first: {id, uid, type, url, cover, content, duration, time}. */
    public final List<JSONObject> videos = new CopyOnWriteArrayList<>();
    private final Store store;

    PublishApi(Store store) throws Exception {
        this.store = store;
        types = Store.seed("publish").getJSONArray("types");
    }

    void register(ApiServer server) {
        server.api("video/type", params -> types);
        server.api("video/release", params -> {
            store.user(params.getString("uid"));
            String type = params.getString("type");
            boolean known = false;
            for (int i = 0; i < types.length(); i++) {
                known |= types.getJSONObject(i).getString("id").equals(type);
            }
            if (!known) {
                throw new ApiError(1, "分类不存在");
            }
            videos.add(new JSONObject().put("id", String.valueOf(1000 + videos.size())).put("uid", params.getString("uid"))
                    .put("type", type).put("url", params.getString("src")).put("cover", params.getString("cover"))
                    .put("content", params.optString("content")).put("duration", params.optString("time"))
                    .put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
            return null;
        });
        server.handle("/sts/", exchange -> {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            JSONObject token = new JSONObject();
            try {
                token.put("AccessKeyId", UUID.randomUUID().toString())
                    .put("AccessKeySecret", UUID.randomUUID().toString()).put("SecurityToken", UUID.randomUUID().toString())
                    .put("Expiration", format.format(new Date(System.currentTimeMillis() + 3600 * 1000)));
            } catch (Exception e) {
                throw new IOException(e);
            }
            ApiServer.send(exchange, 200, token.toString());
        });
    }
}
