/*
 * Holds one process-wide OkHttpClient and sends asynchronous call results back to HttpCallback
 * implementations. execute enqueues the prepared Call with an OkCallback, and that callback ends
 * in deliverSuccess or deliverFailure. Those two methods wrap the callback in a SuccessRunnable or
 * FailureRunnable and hand it to the ExecutorProvider. The static builder factories start chained
 * request construction.
 */
package com.garvalio.baseframe.network;

import com.garvalio.baseframe.network.builder.FileRequestBuilder;
import com.garvalio.baseframe.network.builder.FormRequestBuilder;
import com.garvalio.baseframe.network.callback.HttpCallback;
import com.garvalio.baseframe.network.request.RequestCall;
import com.garvalio.baseframe.network.utils.ExecutorProvider;

import java.util.concurrent.Executor;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class ApiClient {

    /**
     * Shared instance, created lazily by getInstance; it is volatile so the double-checked lock
     * publishes a fully constructed object.
     */
    private static volatile ApiClient instance;
    private OkHttpClient client;
    private ExecutorProvider executorProvider;

    public ApiClient(OkHttpClient client) {
        if (client == null) {
            this.client = new OkHttpClient();
        } else {
            this.client = client;
        }
        this.executorProvider = ExecutorProvider.get();
    }

    /**
     * Only the first call's client is used, because later calls find instance already set and
     * ignore their argument. A null client falls back to a default OkHttpClient in the
     * constructor.
     */
    public static ApiClient getInstance(OkHttpClient client) {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient(client);
                }
            }
        }
        return instance;
    }

    public static ApiClient getDefaultInstance() {
        return getInstance(null);
    }

    public Executor getExecutor() {
        return executorProvider.getExecutor();
    }

    public OkHttpClient getClient() {
        return client;
    }

    //------------------------------------------
    //用于链式调用
    //------------------------------------------

    /**
     * 上传文件请求
     */
    public static FileRequestBuilder newFileRequestBuilder() {
        return new FileRequestBuilder();
    }

    public static FormRequestBuilder newFormRequestBuilder() {
        return new FormRequestBuilder();
    }

    /**
     * A null callback is replaced by HttpCallback.DEFAULT so OkCallback can call validateResponse
     * and parseNetworkResponse without null checks. The request id is read once here and carried
     * through every later delivery.
     */
    public void execute(RequestCall request, HttpCallback callback) {
        if (callback == null) callback = HttpCallback.DEFAULT;
        final int requestId = request.getRequest().getId();
        Call call = request.getCall();
        call.enqueue(new OkCallback(this, callback, requestId));

    }

    /**
     * Calls that come from execute never pass null, so this check only matters for direct callers.
     */
    public void deliverFailure(Call call, Exception e, HttpCallback callback, int requestId) {
        if (callback == null) return;
        executorProvider.execute(new FailureRunnable(this, callback, call, e, requestId));
    }

    public void deliverSuccess(Object object, HttpCallback callback, int requestId) {
        if (callback == null) return;
        executorProvider.execute(new SuccessRunnable(this, callback, object, requestId));
    }
}
