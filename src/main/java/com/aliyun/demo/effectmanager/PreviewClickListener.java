/*
 * Opens a preview dialog for a tapped effect row, built from the bound form's preview URL, name
 * and id.
 */
package com.aliyun.demo.effectmanager;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.aliyun.demo.ui.dialog.PreviewDialogFactory;

class PreviewClickListener implements View.OnClickListener {

    final EffectListAdapter.EffectViewHolder holder;
    final EffectListAdapter adapter;

    PreviewClickListener(EffectListAdapter.EffectViewHolder holder, EffectListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // A row with a null or empty preview URL ignores the tap. The adapter's context is cast to
        // FragmentActivity to reach its fragment manager, so it must be one.
        if (holder.item.getItem().getPreviewUrl() != null && !"".equals(holder.item.getItem().getPreviewUrl())) {
            // "overlay" is the fragment tag.
            PreviewDialogFactory.newInstance(holder.item.getItem().getPreviewUrl(), holder.item.getItem().getName(), holder.item.getItem().getId()).show(((FragmentActivity)adapter.context).getSupportFragmentManager(), "overlay");
        }
    }
}
