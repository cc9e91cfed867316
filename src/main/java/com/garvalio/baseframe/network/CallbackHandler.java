/*
 * Android Handler that turns a message with what 0 into an upload: arg1 becomes the request id and
 * obj the file path passed to HttpRequester.uploadFile, while any other message code is ignored.
 */
package com.garvalio.baseframe.network;

import android.os.Handler;
import android.os.Message;

class CallbackHandler extends Handler {
    final HttpRequester owner;

    CallbackHandler(HttpRequester owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            int index = msg.arg1;
            String path = String.valueOf(msg.obj);
            owner.uploadFile(path, index);
        }
    }
}
