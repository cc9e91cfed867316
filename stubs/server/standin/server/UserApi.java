package standin.server;

/** The user endpoints of the stand-in API server. */
class UserApi {

    static void register(ApiServer server, Store store) {
        server.api("user/getUserInfo", params -> store.userDetail(params.getString("uid")));
    }
}
