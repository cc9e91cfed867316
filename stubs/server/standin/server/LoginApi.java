package standin.server;

import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the SMS gateway and the login and register endpoints: sms/sms_send makes a 6-digit
 * code for a phone and type ("login" or "reg"), keeps it and "sends" it by printing it on the
 * server's console; login/user and register/user take the phone with the code last sent for it.
 */
public class LoginApi {
    private final Store store;
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    LoginApi(Store store) {
        this.store = store;
    }

    void register(ApiServer server) {
        server.api("sms/sms_send", params -> {
            String phone = params.getString("phone");
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(params.getString("type") + ":" + phone, code);
            System.out.println("[sms] " + phone + " " + params.getString("type") + " code " + code);
            return null;
        });
        server.api("login/user", params -> {
            String uid = uidOf(params.getString("phone"));
            checkCode("login", params);
            if (uid == null) {
                throw new ApiError(1, "该手机号尚未注册");
            }
            return store.userDetail(uid);
        });
        server.api("register/user", params -> {
            String phone = params.getString("phone");
            checkCode("reg", params);
            synchronized (this) {
                if (uidOf(phone) != null) {
                    throw new ApiError(1, "该手机号已注册");
                }
                String uid = String.valueOf(store.users.keySet().stream().mapToInt(Integer::parseInt).max().orElse(0) + 1);
                store.users.put(uid, new JSONObject().put("id", uid).put("phone", phone).put("nickname", phone));
                return new JSONObject().put("id", uid);
            }
        });
    }

    /** The code last sent to the phone for the type ("login" or "reg"), as the SMS would show it. */
    public String code(String phone, String type) {
        return codes.get(type + ":" + phone);
    }

    private void checkCode(String type, JSONObject params) throws Exception {
        if (!params.getString("code").equals(codes.get(type + ":" + params.getString("phone")))) {
            throw new ApiError(1, "验证码错误");
        }
        codes.remove(type + ":" + params.getString("phone"));
    }

    private String uidOf(String phone) {
        for (JSONObject user : store.users.values()) {
            if (phone.equals(user.optString("phone"))) {
                return user.optString("id");
            }
        }
        return null;
    }
}
