package com.aliyun.demo.caption;

import com.aliyun.jasonparse.JSONSupportImpl;
import com.aliyun.qupaiokhttp.StringHttpRequestCallback;
import com.aliyun.struct.form.FontForm;

/**
 * 查看字体的回调
 */

class FontListCallback extends StringHttpRequestCallback {
    final EffectAdapter adapter;

    FontListCallback(EffectAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected void onSuccess(Object o) {
        String response = (String) o;
        parseFontForm(response);
    }

    protected void parseFontForm(String response) {
        // The base class still receives the raw response before parsing.
        super.onSuccess(response);
        JSONSupportImpl jsonSupport = new JSONSupportImpl();
        FontForm fontProtocol = null;
        try {
            fontProtocol = jsonSupport.readValue(response, FontForm.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (fontProtocol != null) {
            // fontIds prevents duplicate fonts by id. The list is refreshed even when the font is
            // already present.
            if (!adapter.fontIds.contains(fontProtocol.getId())) {
                adapter.fontList.add(fontProtocol);
                adapter.fontIds.add(fontProtocol.getId());
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        super.onFailure(code, msg);
    }
}
