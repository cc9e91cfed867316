/*
 * A RecyclerView adapter for MV rows. Download callbacks change each SelectableItem's downloading
 * and downloaded flags, and row binding shows either the action button or the progress ring from
 * them. updateItems merges a new list into the current items and sorts them. Holders remember
 * their bound position, so progress updates reach only the row still showing that position. Clicks
 * go to OnItemActionListener or open a preview dialog.
 */
package com.aliyun.demo.effectmanager;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.common.utils.DensityUtil;
import com.aliyun.demo.editor.R;
import com.aliyun.demo.mv.PreviewDialogFragment;
import com.aliyun.quview.CircleProgressBar;
import com.aliyun.struct.form.IMVForm;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lists MVs as rows with a use button, a download button or a progress ring, downloaded ones
 * first, then by id. A row tap shows the MV's preview picture.
 */
public class IMVAdapter extends RecyclerView.Adapter<IMVAdapter.IMVViewHolder> {
    /**
     * The same item instances are shared with the download callbacks, which change their flags in
     * place.
     */
    private final List<SelectableItem<IMVForm>> items = new ArrayList<>();
    final Context context;
    private OnItemActionListener itemListener;

    public IMVAdapter(Context context) {
        this.context = context;
    }

    public void setItemActionListener(OnItemActionListener listener) {
        this.itemListener = listener;
    }

    /**
     * Keeps the instances already listed (with their downloading flags), drops those missing from
     * the new list, adds the new ones, then sorts.
     */
    public void updateItems(List<SelectableItem<IMVForm>> selectableItems) {
        // Which items count as already present depends on SelectableItem's equality. Keeping
        // existing instances preserves flags set during a download.
        items.retainAll(selectableItems);
        for (SelectableItem<IMVForm> item : selectableItems) {
            if (!items.contains(item)) {
                items.add(item);
            }
        }
        // Downloaded rows come first, then ascending id. For example, ids 5 (downloaded), 2 and 3
        // (downloaded) sort as 3, 5, 2.
        Collections.sort(items, new Comparator<SelectableItem<IMVForm>>() {
            @Override
            public int compare(SelectableItem<IMVForm> i1, SelectableItem<IMVForm> i2) {
                if (i1.isDownloaded() != i2.isDownloaded()) {
                    return i1.isDownloaded() ? -1 : 1;
                }
                return Integer.compare(i1.getItem().getId(), i2.getItem().getId());
            }
        });
        // A full refresh, because the sort can move any row.
        notifyDataSetChanged();
    }

    /**
     * Only sets the flag. The row shows the ring on its next progress update or rebind.
     */
    public void markDownloading(SelectableItem<IMVForm> item) {
        item.setDownloading(true);
    }

    /**
     * The position is the one captured when the download began, and only that row is rebound.
     */
    public void markDownloaded(SelectableItem<IMVForm> item, int position) {
        item.setDownloaded(true);
        item.setDownloading(false);
        notifyItemChanged(position);
    }

    public void updateProgress(IMVViewHolder holder, int progress, int position) {
        // A null holder means the row is off-screen. A differing position means the holder was
        // recycled for another row. In both cases nothing is drawn, and the next bind uses the
        // item's flags.
        if (holder != null && holder.position == position) {
            holder.actionButton.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressBar.setProgress(progress);
        }
    }

    @Override
    public IMVViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IMVViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_effect_manager_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(IMVViewHolder holder, int position) {
        SelectableItem<IMVForm> item = items.get(position);
        holder.item = item;
        // Stored for updateProgress and for the click handler, which reports it to the listener.
        holder.position = position;
        holder.nameView.setText(item.getItem().getName());
        holder.descView.setText(item.getItem().getTag());
        Glide.with(context).load(item.getItem().getIcon()).into(holder.iconView);
        // Button and ring are exclusive: while downloading only the ring shows.
        holder.actionButton.setVisibility(item.isDownloading() ? View.GONE : View.VISIBLE);
        holder.progressBar.setVisibility(item.isDownloading() ? View.VISIBLE : View.GONE);
        holder.actionButton.setText(item.isDownloaded() ? R.string.use_effect_edit : R.string.download_effect_edit);
        holder.actionButton.setBackgroundResource(item.isDownloaded() ? R.drawable.shape_more_paster_use_bg : R.drawable.shape_more_paster_download_bg);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    interface OnItemActionListener {
        void onDownload(int position, SelectableItem<IMVForm> item);

        void onSelect(int position, SelectableItem<IMVForm> item);
    }

    class IMVViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView nameView;
        final TextView descView;
        final TextView actionButton;
        final ImageView iconView;
        final CircleProgressBar progressBar;
        SelectableItem<IMVForm> item;
        int position;

        IMVViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            descView = (TextView) itemView.findViewById(R.id.tv_desc);
            actionButton = (TextView) itemView.findViewById(R.id.tv_right_button);
            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
            progressBar = (CircleProgressBar) itemView.findViewById(R.id.download_progress);
            // 25 dp converted to pixels is used for both the ring's size and its stroke width.
            int width = DensityUtil.dip2px(itemView.getContext(), 25);
            progressBar.setSize(width, width);
            progressBar.setProgressWidth(width);
            progressBar.setShowProgress(true);
            actionButton.setOnClickListener(this);
            // The button and the whole row share one handler, which tells them apart by the
            // clicked view.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            IMVForm form = item.getItem();
            if (v != actionButton) {
                // A row tap opens the preview only when the preview picture is non-empty. The cast
                // requires the adapter's context to be a FragmentActivity.
                if (form.getPreviewPic() != null && !"".equals(form.getPreviewPic())) {
                    PreviewDialogFragment.newInstance(form.getPreviewMp4(), form.getPreviewPic())
                            .show(((FragmentActivity) context).getSupportFragmentManager(), "mv");
                }
            } else if (itemListener != null) {
                // A downloaded MV is selected and any other is downloaded. Without a listener the
                // button does nothing.
                if (item.isDownloaded()) {
                    itemListener.onSelect(position, item);
                } else {
                    itemListener.onDownload(position, item);
                }
            }
        }
    }
}
