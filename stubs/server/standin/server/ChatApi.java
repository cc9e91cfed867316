package standin.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The doctors and the chat, seeded from stubs/server/seed/chat.json: the doctor list, binding a
 * user to a socket client, sending a message (stored, and pushed to the recipient's clients), a
 * pair's talk log by page and the talk list, one row per partner.
 */
public class ChatApi {
    static final int PAGE_SIZE = 5;
    private final Store store;
    private final PushServer push = new PushServer();
    private final JSONArray doctors;
    public final List<JSONObject> messages = new ArrayList<>();
    private final Map<String, Set<String>> clients = new ConcurrentHashMap<>();

    ChatApi(Store store) throws Exception {
        this.store = store;
        JSONObject seed = Store.seed("chat");
        doctors = seed.getJSONArray("doctors");
        for (int i = 0; i < seed.getJSONArray("messages").length(); i++) {
            messages.add(seed.getJSONArray("messages").getJSONObject(i));
        }
    }

    /** Registers the endpoints and starts the push server; returns its host:port. */
    String register(ApiServer server) throws Exception {
        server.api("doctor/get_doctor_all", params -> doctors());
        server.api("socket/bind", params -> {
            store.user(params.getString("uid"));
            clients.computeIfAbsent(params.getString("uid"), uid -> ConcurrentHashMap.newKeySet()).add(params.getString("client"));
            return null;
        });
        server.api("socket/send", params -> {
            send(params.getString("uid"), params.getString("to_id"), params.getString("content"));
            return null;
        });
        server.api("talk/getTalkLog", params -> log(params.getString("uid"), params.getString("tid"),
                params.optInt("p", 1), params.optLong("time", System.currentTimeMillis() / 1000)));
        server.api("talk/getTalkList", params -> talkList(params.getString("uid")));
        return push.open();
    }

    void stop() {
        try {
            push.close();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** True once the user is bound to a socket client. */
    public boolean bound(String uid) {
        return clients.containsKey(uid);
    }

    private JSONArray doctors() throws Exception {
        JSONArray answer = new JSONArray();
        for (int i = 0; i < doctors.length(); i++) {
            JSONObject doctor = new JSONObject(doctors.getJSONObject(i).toString());
            JSONObject user = store.brief(doctor.getString("uid"));
            answer.put(doctor.put("u_nickname", user.getString("nickname")).put("u_photo", user.getString("photo")));
        }
        return answer;
    }

    /** Stores the message and pushes it to the recipient's clients, as a received one from the sender. */
    public void send(String uid, String to, String content) throws Exception {
        store.user(to);
        synchronized (this) {
            messages.add(new JSONObject().put("from", uid).put("to", to).put("content", content)
                    .put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
        }
        String frame = new JSONObject().put("type", "1").put("style", "2").put("other_id", uid).put("content", content).toString();
        for (String client : clients.getOrDefault(to, Set.of())) {
            push.push(client, frame);
        }
    }

    private static boolean between(JSONObject message, String uid, String other) {
        return message.optString("from").equals(uid) && message.optString("to").equals(other)
                || message.optString("from").equals(other) && message.optString("to").equals(uid);
    }

    /** The pair's messages up to the given time (s), newest first, PAGE_SIZE a page; style "1" sent by uid, "2" received. */
    synchronized JSONArray log(String uid, String tid, int page, long time) throws Exception {
        String until = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time * 1000));
        List<JSONObject> pair = new ArrayList<>();
        for (JSONObject message : messages) {
            if (between(message, uid, tid) && message.getString("time").compareTo(until) <= 0) {
                pair.add(0, message);
            }
        }
        JSONArray answer = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(page * PAGE_SIZE, pair.size()); i++) {
            JSONObject message = pair.get(i);
            answer.put(new JSONObject().put("style", message.getString("from").equals(uid) ? "1" : "2")
                    .put("content", message.getString("content")).put("time", message.getString("time")));
        }
        return answer;
    }

    /** One row per partner with the last message, the latest conversation first. */
    synchronized JSONArray talkList(String uid) throws Exception {
        List<String> partners = new ArrayList<>();
        JSONArray answer = new JSONArray();
        for (int i = messages.size() - 1; i >= 0; i--) {
            JSONObject message = messages.get(i);
            String other = message.getString("from").equals(uid) ? message.getString("to") : message.getString("from");
            if (between(message, uid, other) && !partners.contains(other)) {
                partners.add(other);
                JSONObject user = store.brief(other);
                answer.put(new JSONObject().put("id", String.valueOf(i + 1)).put("other_id", other)
                        .put("nickname", user.getString("nickname")).put("photo", user.getString("photo"))
                        .put("content", message.getString("content")).put("time", message.getString("time"))
                        .put("style", message.getString("from").equals(uid) ? "1" : "2").put("type", "text"));
            }
        }
        return answer;
    }
}
