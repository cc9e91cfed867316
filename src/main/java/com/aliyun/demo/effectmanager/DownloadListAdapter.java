/*
 * Shows downloaded effects, each row with a name, a description, an icon loaded through Glide and
 * a visible right-hand button that deletes the entry. As a mode-aware adapter, it can be told by a
 * ModeSwitcher to expand or collapse. The list passed in is kept by reference, and
 * DeleteClickListener removes entries from it directly before refreshing.
 */
package com.aliyun.demo.effectmanager;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.demo.editor.R;
import com.aliyun.downloader.DownloadModel;
import com.bumptech.glide.Glide;

import java.util.List;

public class DownloadListAdapter extends ModeSwitcher.ModeAdapter {
    List<DownloadModel> items;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((DownloadViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * The caller's list is stored as is, so a change made to it from outside needs a notify call
     * afterwards.
     */
    public DownloadListAdapter(List<DownloadModel> items) {
        this.items = items;
    }

    /**
     * The view type is ignored, and every row inflates the same layout as the effect list.
     */
    public DownloadViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_effect_manager_list_item, parent, false);
        return new DownloadViewHolder(view);
    }

    public void bindItemViewHolder(DownloadViewHolder holder, int position) {
        holder.bind(position, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class DownloadViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView descView;
        private TextView actionButton;
        private ImageView iconView;
        private DownloadModel item;
        /**
         * Index of the bound row, read by DeleteClickListener to pick the entry to remove.
         */
        int position;

        public void bind(int position, DownloadModel item) {
            this.item = item;
            this.position = position;
            nameView.setText(this.item.getName());
            descView.setText(this.item.getDescription());
            Glide.with(iconView.getContext()).load(this.item.getIcon()).into(iconView);
        }

        public DownloadViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            descView = (TextView) itemView.findViewById(R.id.tv_desc);
            actionButton = (TextView) itemView.findViewById(R.id.tv_right_button);
            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
            // Each holder gets its own delete listener, which reads this holder's position at tap
            // time.
            actionButton.setOnClickListener(new DeleteClickListener(this, DownloadListAdapter.this));
            actionButton.setVisibility(View.VISIBLE);
        }

    }


}
