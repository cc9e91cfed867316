package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * Stand-in for the app's API server (test and start class path only). It listens on 127.0.0.1 at
 * a port of its choosing, takes the form field "msg" that HttpRequester sends, undoes its two
 * Base64 layers and the DES with the app's own key, hands the JSON params to the endpoint named by
 * the path after /api.php/, and answers {status, msg, code, data} as HttpRequester reads it.
 * Other paths (files, uploads, materials) are served by handlers registered with {@link #handle}.
 */
public class ApiServer {

    /** One API call: params in, the answer's data out (a JSONObject, JSONArray, String or null). */
    public interface Endpoint {
        Object handle(JSONObject params) throws Exception;
    }

    private final HttpServer http;
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private final Store store;

    public ApiServer(Store store) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/api.php/", this::serveApi);
    }

    public void api(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    public void handle(String prefix, HttpHandler handler) {
        http.createContext(prefix, handler);
    }

    /** Starts listening and returns the base URL, e.g. http://127.0.0.1:40123 */
    public String start() {
        http.start();
        store.baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        return store.baseUrl;
    }

    public void stop() {
        http.stop(0);
    }

    private void serveApi(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/api.php/".length());
        Endpoint endpoint = endpoints.get(path);
        if (endpoint == null) {
            send(exchange, 404, "");
            return;
        }
        JSONObject answer = new JSONObject();
        try {
            JSONObject params = decrypt(formField(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "msg"));
            System.out.println("[api] " + path + " " + params);
            try {
                store.checkUid(params);
                Object data = endpoint.handle(params);
                answer.put("status", 0).put("msg", "").put("data", data == null ? "" : data);
            } catch (ApiError e) {
                answer.put("status", 1).put("code", e.code).put("msg", e.getMessage());
            } catch (JSONException e) {
                answer.put("status", 1).put("code", 1).put("msg", "参数错误");
            }
        } catch (Exception e) {
            send(exchange, 400, String.valueOf(e));
            return;
        }
        send(exchange, 200, answer.toString());
    }

    static void send(HttpExchange exchange, int status, String body) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static String formField(String form, String name) {
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    /** Undoes the app's envelope: Base64(Base64(DES-CBC(json))) -> json. */
    public static JSONObject decrypt(String msg) throws Exception {
        Base64.Decoder base64 = Base64.getMimeDecoder();
        byte[] cipherText = base64.decode(new String(base64.decode(msg), StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE,
                SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(secret("KEY"))),
                new IvParameterSpec(secret("IV")));
        return new JSONObject(new String(cipher.doFinal(cipherText), StandardCharsets.UTF_8));
    }

    /** The shared secret is the app's own (DesUtil), read from it so there is one copy. */
    private static byte[] secret(String name) throws Exception {
        Field field = Class.forName("com.garvalio.baseframe.util.DesUtil").getDeclaredField(name);
        field.setAccessible(true);
        return ((String) field.get(null)).getBytes(StandardCharsets.UTF_8);
    }
}
