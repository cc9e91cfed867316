/*
 * Lists effect resources wrapped in SelectableItem and shows each row in one of three states. A
 * downloaded row shows a use button, a downloadable row shows a download button, and a downloading
 * row shows a circular progress bar in place of the button. Button taps go to ActionClickListener
 * and row taps go to PreviewClickListener, and both read the holder's bound item and position.
 * Outside code reports state through markDownloading, updateProgress and markDownloaded, and
 * replaces the data through updateItems, which merges and re-sorts the list.
 */
package com.aliyun.demo.effectmanager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.common.utils.DensityUtil;
import com.aliyun.demo.editor.R;
import com.aliyun.quview.CircleProgressBar;
import com.aliyun.struct.form.ResourceForm;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EffectListAdapter extends RecyclerView.Adapter {

    private static final String TAG = EffectListAdapter.class.getName();
    private List<SelectableItem<ResourceForm>> items = new ArrayList<>();
    /**
     * Forms whose download is in progress. markDownloading checks this list so that an equal form
     * is flagged only once.
     */
    private ArrayList<ResourceForm> downloadingForms = new ArrayList<>();
    /**
     * Must be a FragmentActivity, because PreviewClickListener casts it to open the preview
     * dialog.
     */
    Context context;

    private Comparator<SelectableItem<ResourceForm>> comparator = new ItemComparator();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((EffectViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public EffectListAdapter(Context context) {
        this.context = context;
    }

    /**
     * A position outside the list gives type 0, which binding leaves blank. Downloaded is checked
     * before downloading, so an item carrying both flags counts as downloaded.
     */
    @Override
    public int getItemViewType(int position) {
        int type = 0;
        if (position >= 0 && position < items.size()) {
            SelectableItem<ResourceForm> selectableItem = items.get(position);
            if (selectableItem.isDownloaded()) {
                type = 1;
            } else if (selectableItem.isDownloading()) {
                type = 3;
            } else {
                type = 2;
            }
        }
        // 1: downloaded, 2: can download, 3: downloading
        return type;
    }

    public EffectViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_effect_manager_list_item, parent, false);
        return new EffectViewHolder(view);
    }

    public void bindItemViewHolder(EffectViewHolder holder, int position) {
        int type = getItemViewType(position);
        // Reset both views first because holders are recycled. Otherwise a holder last used for a
        // downloading row would keep its hidden button.
        holder.actionButton.setVisibility(View.VISIBLE);
        holder.progressBar.setVisibility(View.GONE);
        switch (type) {
            // Type 0 does not bind, so the holder keeps the item and position from its earlier
            // bind.
            case 0:
                break;
            case 1: {
                holder.actionButton.setText(R.string.use_effect_edit);
                holder.actionButton.setBackgroundResource(R.drawable.shape_more_paster_use_bg);
                holder.bind(position, items.get(position));
                break;
            }
            case 2: {
                holder.actionButton.setText(R.string.download_effect_edit);
                holder.actionButton.setBackgroundResource(R.drawable.shape_more_paster_download_bg);
                holder.bind(position, items.get(position));
                break;
            }
            case 3: {
                holder.actionButton.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.bind(position, items.get(position));
                break;
            }
            default:
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The views change only if the holder still shows the given position. A recycled holder now
     * bound to another row is left alone.
     */
    public void updateProgress(EffectViewHolder holder, int progress, int position) {
        if (holder != null && holder.position == position) {
            holder.actionButton.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressBar.setProgress(progress);
        }
    }

    /**
     * The pending list is compared with ResourceForm.equals. A second call for an equal form
     * neither adds it again nor sets that wrapper's flag.
     */
    public void markDownloading(SelectableItem<ResourceForm> item) {
        ResourceForm form = item.getItem();
        if (!downloadingForms.contains(form)) {
            downloadingForms.add(form);
            item.setDownloading(true);
        }
    }

    /**
     * Clears the downloading state and rebinds only this row. The row then shows the use button,
     * because its type is now 1.
     */
    public synchronized void markDownloaded(SelectableItem<ResourceForm> item, int position) {
        item.setDownloaded(true);
        item.setDownloading(false);
        ResourceForm form = item.getItem();
        downloadingForms.remove(form);
        notifyItemChanged(position);
    }

    /**
     * Merges rather than replaces. Items missing from the new list are dropped and new ones are
     * appended. Items present in both keep their existing instance, and so keep their downloading
     * flag, because SelectableItem equality looks only at the wrapped form. For example, current
     * [A, B] and new [B, C] give [B, C] with the old B kept, then sorted and fully refreshed. A
     * null list is ignored.
     */
    public synchronized void updateItems(List<SelectableItem<ResourceForm>> selectableItems) {
        if (selectableItems != null) {
            ArrayList<SelectableItem<ResourceForm>> deleteList = new ArrayList<>();
            for (SelectableItem<ResourceForm> item : items) {
                if (!selectableItems.contains(item)) {
                    deleteList.add(item);
                }
            }
            items.removeAll(deleteList);
            for (SelectableItem<ResourceForm> item : selectableItems) {
                if (!items.contains(item)) {
                    items.add(item);
                }
            }
            Collections.sort(items, comparator);
            notifyDataSetChanged();
        }
    }

    public class EffectViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView descView;
        private TextView actionButton;
        private ImageView iconView;
        /**
         * Bound item and position, read by the click listeners and by updateProgress.
         */
        SelectableItem<ResourceForm> item;
        int position;
        private CircleProgressBar progressBar;

        public void bind(int position, SelectableItem<ResourceForm> item) {
            this.item = item;
            this.position = position;
            ResourceForm form = item.getItem();
            nameView.setText(form.getName());
            descView.setText(form.getDescription());
            Glide.with(iconView.getContext()).load(form.getIcon()).into(iconView);
        }

        public EffectViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            descView = (TextView) itemView.findViewById(R.id.tv_desc);
            actionButton = (TextView) itemView.findViewById(R.id.tv_right_button);
            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
            progressBar = (CircleProgressBar) itemView.findViewById(R.id.download_progress);
            // 25 dp converted to pixels for the screen density, used for both the bar size and its
            // progress width.
            int width = DensityUtil.dip2px(itemView.getContext(), 25);
            progressBar.setSize(width, width);
            progressBar.setProgressWidth(width);
            progressBar.setShowProgress(true);
            actionButton.setOnClickListener(new ActionClickListener(this, EffectListAdapter.this));
            itemView.setOnClickListener(new PreviewClickListener(this, EffectListAdapter.this));
        }

    }

    /**
     * Optional receiver for button taps. When it is null, ActionClickListener ignores taps.
     */
    OnItemActionListener itemListener;

    public void setItemActionListener(OnItemActionListener listener) {
        this.itemListener = listener;
    }

    interface OnItemActionListener {
        void onUseClick(int relativePosition, SelectableItem<ResourceForm> item);

        void onDownloadClick(int relativePosition, SelectableItem<ResourceForm> item);
    }

    /**
     * Orders rows in four steps: null wrappers first, then downloaded before not downloaded, then
     * null forms first, then ascending form id. For example, a downloaded item with id 9 sorts
     * before a not-downloaded item with id 2, and not-downloaded ids 5 and 3 sort as 3, 5.
     */
    class ItemComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            return compareItems(((SelectableItem) o1), ((SelectableItem) o2));
        }

        public int compareItems(SelectableItem<ResourceForm> i1, SelectableItem<ResourceForm> i2) {
            int result = 0;
            if (i1 == null && i2 == null) {
                result = 0;
            } else if (i1 == null && i2 != null) {
                result = -1;
            } else if (i1 != null && i2 == null) {
                result = 1;
            } else if (i1.isDownloaded() && !i2.isDownloaded()) {
                result = -1;
            } else if (!i1.isDownloaded() && i2.isDownloaded()) {
                result = 1;
            } else if (i1.getItem() == null && i2.getItem() == null) {
                result = 0;
            } else if (i1.getItem() != null && i2.getItem() == null) {
                result = 1;
            } else if (i1.getItem() == null && i2.getItem() != null) {
                result = -1;
            } else {
                int id1 = i1.getItem().getId();
                int id2 = i2.getItem().getId();
                result = id1 < id2 ? -1 : id1 == id2 ? 0 : 1;
            }
            return result;
        }
    }
}
