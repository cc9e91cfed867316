package standin.server;

/**
 * Starts the stand-in servers on this machine and points the app at them (the JVM properties
 * server.base and server.socket that the app's request code reads).
 */
public class StandIn {
    public final Store store;
    public final ApiServer api;
    public final Storage storage = new Storage();
    public final CommentApi comments;
    public final VideoApi videos;
    public final PublishApi publish;
    public final ChatApi chat;
    public final LoginApi login;

    public StandIn() throws Exception {
        store = new Store();
        api = new ApiServer(store);
        UserApi.register(api, store);
        ProfileApi.register(api, store);
        comments = new CommentApi(store);
        comments.register(api);
        videos = new VideoApi(store, comments);
        videos.register(api);
        publish = new PublishApi(store, videos);
        publish.register(api);
        PostApi.register(api, store, comments);
        login = new LoginApi(store);
        login.register(api);
        api.handle(Storage.PREFIX, storage);
        chat = new ChatApi(store);
        System.setProperty("server.socket", chat.register(api));
        api.handle(MaterialApi.PREFIX, new MaterialApi(store));
        System.setProperty("server.base", api.start());
    }

    public void stop() {
        chat.stop();
        api.stop();
    }
}
