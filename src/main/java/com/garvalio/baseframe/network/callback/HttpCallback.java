/*
 * Base for request callbacks. validateResponse decides whether a response counts,
 * parseNetworkResponse turns it into T, and then onResponse or onError receives the outcome;
 * onAfter is an empty hook.
 */
package com.garvalio.baseframe.network.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 请求回调：在工作线程解析响应，在主线程收到结果
 */
public abstract class HttpCallback<T> {

    /**
     * No-op callback for callers that want no result: it parses nothing and ignores both outcomes.
     */
    public static HttpCallback DEFAULT = new HttpCallback() {
        @Override
        public Object parseNetworkResponse(Response response, int id) {
            return null;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
        }

        @Override
        public void onResponse(Object response, int id) {
        }
    };

    public boolean validateResponse(Response response, int id) {
        // isSuccessful accepts only codes 200 to 299.
        return response.isSuccessful();
    }

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    public void onAfter(int id) {
    }
}
