/*
 * Parses the paster-list HTTP response into PreviewResourceForm objects, appends every form's
 * pasters to the demo's shared list, then tells the demo to finish loading and refresh.
 */
package com.aliyun.demo.recorder;

import com.aliyun.jasonparse.JSONSupportImpl;
import com.aliyun.qupaiokhttp.StringHttpRequestCallback;
import com.aliyun.struct.form.PreviewResourceForm;

import java.util.List;

class PasterListCallback extends StringHttpRequestCallback {

    final CameraDemo demo;

    PasterListCallback(CameraDemo demo) {
        this.demo = demo;
    }

    @Override
    protected void onSuccess(Object response) {
        parseResponse((String) response);
    }

    protected void parseResponse(String response) {
        super.onSuccess(response);
        List list;
        JSONSupportImpl jsonSupport = new JSONSupportImpl();

        try {
            list = (List) jsonSupport.readListValue(response, new PasterListTypeToken(this).getType());
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++)
                    demo.pasterList.addAll(((PreviewResourceForm) list.get(i)).getPasterList());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These run even when parsing fails or the list is empty, so the demo is notified after
        // every successful response.
        demo.onPasterListLoaded();
        demo.refreshPasterList();
    }

    @Override
    public void onFailure(int errorCode, String msg) {
        // Only delegates to the base class; the demo gets no notification on failure.
        super.onFailure(errorCode, msg);
    }

}
