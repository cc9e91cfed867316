/*
 * Routes a tap on an effect row's action button to the adapter's item listener, using the holder's
 * last bound position and item.
 */
package com.aliyun.demo.effectmanager;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

    final EffectListAdapter.EffectViewHolder holder;
    final EffectListAdapter adapter;

     ActionClickListener(EffectListAdapter.EffectViewHolder holder, EffectListAdapter adapter) {
         this.holder = holder;
         this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemListener != null) {
            // An item marked downloaded asks for use, while any other item asks for download. With
            // no listener set, the tap does nothing.
            if (holder.item.isDownloaded()) {
                adapter.itemListener.onUseClick(holder.position, holder.item);
            } else {
                adapter.itemListener.onDownloadClick(holder.position, holder.item);
            }
        }
    }
}
