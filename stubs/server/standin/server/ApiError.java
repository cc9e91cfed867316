package standin.server;

/** A refused API call: the server answers status 1 with this code and message. */
public class ApiError extends Exception {
    public final int code;

    public ApiError(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
