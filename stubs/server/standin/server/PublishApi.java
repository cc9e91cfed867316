package standin.server;

import org.json.JSONObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Publishing: video/release, which adds the released video to the video lists of its category,
 * and the STS token server (GET /sts/...) that the upload screen asks for upload credentials,
 * valid one hour.
 */
public class PublishApi {
    private final Store store;
    private final VideoApi videos;

    PublishApi(Store store, VideoApi videos) {
        this.store = store;
        this.videos = videos;
    }

    void register(ApiServer server) {
        server.api("video/release", params -> {
            store.user(params.getString("uid"));
            String type = params.getString("type");
            boolean known = false;
            for (int i = 0; i < videos.types.length(); i++) {
                known |= videos.types.getJSONObject(i).getString("id").equals(type);
            }
            if (!known) {
                throw new ApiError(1, "分类不存在");
            }
            videos.videos.add(new JSONObject().put("id", String.valueOf(1000 + videos.videos.size())).put("uid", params.getString("uid"))
                    .put("type", type).put("url", params.getString("src")).put("cover", params.getString("cover"))
                    .put("content", params.optString("content")).put("duration", params.optString("time")));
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
