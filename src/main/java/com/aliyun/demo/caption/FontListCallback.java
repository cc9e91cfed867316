/*
 * Parses an HTTP response into one FontForm, adds it to the adapter's font list unless
 * adapter.fontIds already holds its id, then refreshes the adapter.
 */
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
        parseFontForm((String) o);
    }

    protected void parseFontForm(String response) {
        super.onSuccess(response);
        JSONSupportImpl jsonSupport = new JSONSupportImpl();
        FontForm font = null;
        // A parse error is printed and leaves font null, so a bad response changes neither list.
        try {
            font = jsonSupport.readValue(response, FontForm.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (font != null) {
            // A duplicate id is not added again, but the adapter is still notified.
            if (!adapter.fontIds.contains(font.getId())) {
                adapter.fontList.add(font);
                adapter.fontIds.add(font.getId());
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        super.onFailure(code, msg);
    }
}
