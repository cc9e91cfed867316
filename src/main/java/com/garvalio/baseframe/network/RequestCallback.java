/*
 * Receives each request's outcome as a code and a string; HttpRequester uses 900 for success.
 */
package com.garvalio.baseframe.network;

public interface RequestCallback {

    /**
     * 网络请求结果回调
     *
     * @param requestId 请求id
     * @param code      错误码
     * @param data      服务器返回的业务数据
     */
    void onResult(int requestId, int code, String data);
}
