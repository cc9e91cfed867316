package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the effect material server, seeded from stubs/server/seed/materials.json:
 * /material/list?type=N answers the JSON array of that type (1 fonts, 2 sticker groups, 3 MVs,
 * 4 face sticker groups, 5 music, 6 captions), /material/font?id=N one font and /material/file/NAME
 * the files they point at. In the seed a value {"pack": [files]} is a zip of those files of
 * stubs/server/files/material/ under one top folder,
 * {"file": name} the file itself: at start each is made, and the value becomes its URL with the
 * file's md5 beside it under "md5".
 */
public class MaterialApi implements HttpHandler {
    public static final String PREFIX = "/material/";
    private final Store store;
    private final JSONObject lists;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    MaterialApi(Store store) throws Exception {
        this.store = store;
        lists = Store.seed("materials");
        build(lists);
    }

    private void build(Object node) throws Exception {
        if (node instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) node).length(); i++) {
                build(((JSONArray) node).get(i));
            }
        } else if (node instanceof JSONObject) {
            JSONObject object = (JSONObject) node;
            for (String key : object.keySet().toArray(new String[0])) {
                Object value = object.get(key);
                if (value instanceof JSONObject && (((JSONObject) value).has("pack") || ((JSONObject) value).has("file"))) {
                    String name = make((JSONObject) value);
                    object.put(key, PREFIX + "file/" + name).put("md5", md5(files.get(name)));
                } else {
                    build(value);
                }
            }
        }
    }

    /** Makes the file a seed value describes and returns its name. */
    private String make(JSONObject spec) throws Exception {
        if (spec.has("file")) {
            String name = files.size() + "-" + spec.getString("file");
            files.put(name, Files.readAllBytes(Paths.get("stubs/server/files/material", spec.getString("file"))));
            return name;
        }
        String folder = "pack" + files.size();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            JSONArray pack = spec.getJSONArray("pack");
            for (int i = 0; i < pack.length(); i++) {
                zip.putNextEntry(new ZipEntry(folder + "/" + pack.getString(i)));
                zip.write(Files.readAllBytes(Paths.get("stubs/server/files/material", pack.getString(i))));
                zip.closeEntry();
            }
        }
        files.put(folder + ".zip", bytes.toByteArray());
        return folder + ".zip";
    }

    static String md5(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(PREFIX.length());
        if (path.equals("list")) {
            String type = query(exchange.getRequestURI().getRawQuery(), "type");
            System.out.println("[material] list " + type);
            JSONArray list = lists.optJSONArray(type);
            try {
                ApiServer.send(exchange, 200, list == null ? "[]" : absolute(new JSONArray(list.toString())).toString());
            } catch (Exception e) {
                ApiServer.send(exchange, 500, String.valueOf(e));
            }
            return;
        }
        if (path.equals("font")) {
            font(exchange, query(exchange.getRequestURI().getRawQuery(), "id"));
            return;
        }
        byte[] body = path.startsWith("file/") ? files.get(path.substring("file/".length())) : null;
        if (body == null) {
            ApiServer.send(exchange, 404, "");
        } else {
            ApiServer.send(exchange, 200, "application/octet-stream", body);
        }
    }

    /** /material/font?id=N: the font of that id (type 1) as one object, 404 when there is none. */
    private void font(HttpExchange exchange, String id) throws IOException {
        try {
            JSONArray fonts = lists.getJSONArray("1");
            for (int i = 0; i < fonts.length(); i++) {
                if (String.valueOf(fonts.getJSONObject(i).getInt("id")).equals(id)) {
                    ApiServer.send(exchange, 200, absolute(new JSONObject(fonts.getJSONObject(i).toString())).toString());
                    return;
                }
            }
        } catch (Exception e) {
            ApiServer.send(exchange, 500, String.valueOf(e));
            return;
        }
        ApiServer.send(exchange, 404, "");
    }

    /** The seed's paths made absolute URLs on this server. */
    private Object absolute(Object node) throws Exception {
        if (node instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) node).length(); i++) {
                ((JSONArray) node).put(i, absolute(((JSONArray) node).get(i)));
            }
        } else if (node instanceof JSONObject) {
            for (String key : ((JSONObject) node).keySet()) {
                ((JSONObject) node).put(key, absolute(((JSONObject) node).get(key)));
            }
        } else if (node instanceof String) {
            return store.url((String) node);
        }
        return node;
    }

    private static String query(String query, String name) {
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
            }
        }
        return "";
    }
}
