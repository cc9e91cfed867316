/*
 * Captures the generic type List<PreviewResourceForm> so getType can drive JSON list parsing; the
 * callback is only stored.
 */
package com.aliyun.demo.recorder;

import com.aliyun.struct.form.PreviewResourceForm;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class PasterListTypeToken extends TypeToken<List<PreviewResourceForm>> {

    final PasterListCallback parent;

    PasterListTypeToken(PasterListCallback callback) {
        parent = callback;
    }

}
