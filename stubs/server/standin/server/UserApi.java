package standin.server;

/** The user and follow endpoints of the stand-in API server. */
class UserApi {

    static void register(ApiServer server, Store store) {
        server.api("user/getUserInfo", params -> store.userDetail(params.getString("uid")));
        server.api("attention/sure", params -> {
            store.user(params.getString("targe_id"));
            store.follows.add(params.getString("uid") + ">" + params.getString("targe_id"));
            return null;
        });
        server.api("attention/cancel", params -> {
            store.follows.remove(params.getString("uid") + ">" + params.getString("targe_id"));
            return null;
        });
    }
}
