/*
 * Tracks a multi-file upload. results holds one slot per file, and addResult fills a slot and
 * counts completions. When the count reaches the file count, the whole list is sent as JSON with
 * code 900.
 */
package com.garvalio.baseframe.network;

import com.garvalio.baseframe.util.JsonUtil;

import java.io.Serializable;
import java.util.List;

public class UploadBatch implements Serializable {
    private String tag;
    private List<String> files;
    private int doneCount;
    private List<String> results;
    private RequestCallback callback;
    private int requestId;

    public void notifyCallback(int code, String data) {
        if (callback != null) {
            callback.onResult(requestId, code, data);
        }
    }

    /**
     * 添加已经上传的返回地址，如果结果集已经满了，就回调callback
     */
    public void addResult(int index, String result) {
        // Removing and then adding at the same index keeps the list size unchanged, so the index
        // must already exist in results. The count rises even if the same index reports twice. It
        // is reset to 0 after the callback, so the batch can report again.
        results.remove(index);
        results.add(index, result);
        ++doneCount;
        if (doneCount >= files.size()) {
            doneCount = 0;
            notifyCallback(900, JsonUtil.listToJsonString(results));
        }
    }

    public String getTag() {
        return tag;
    }
}
