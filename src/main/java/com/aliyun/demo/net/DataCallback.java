package com.aliyun.demo.net;

/**
 * 素材服务器请求的结果，在主线程回调
 */
public interface DataCallback<T> {
    void onSuccess(T data);

    void onFailure(Throwable t);
}
