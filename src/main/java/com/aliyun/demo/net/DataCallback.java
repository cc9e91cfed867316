/*
 * Callback pair for one asynchronous request: either the parsed result or the failure cause.
 */
package com.aliyun.demo.net;

/**
 * Result of a material server request, called back on the main thread
 */
public interface DataCallback<T> {
    void onSuccess(T data);

    void onFailure(Throwable t);
}
