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

    public StandIn() throws Exception {
        store = new Store();
        api = new ApiServer(store);
        UserApi.register(api, store);
        ProfileApi.register(api, store);
        comments = new CommentApi(store);
        comments.register(api);
        api.handle(Storage.PREFIX, storage);
        System.setProperty("server.base", api.start());
    }

    public void stop() {
        api.stop();
    }
}
