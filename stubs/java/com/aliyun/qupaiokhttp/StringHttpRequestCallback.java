package com.aliyun.qupaiokhttp;

/**
 * Stand-in for the video SDK's HTTP helper callback: the answer's body as a String, or the HTTP
 * status (or -1) and message on failure; called on the main thread.
 */
public class StringHttpRequestCallback {

    protected void onSuccess(Object response) {
    }

    public void onFailure(int errorCode, String msg) {
    }
}
