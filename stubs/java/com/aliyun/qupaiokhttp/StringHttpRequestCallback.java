package com.aliyun.qupaiokhttp;

/**
 * Stand-in for the video SDK's HTTP callback: the body as a String on success, the status and body
 * on failure, both on the main thread (see HttpRequest).
 */
public class StringHttpRequestCallback {

    protected void onSuccess(Object response) {
    }

    public void onFailure(int errorCode, String msg) {
    }
}
