/*
 * Binds a list of ResourceForm categories to round icon items and tracks one selected position.
 * Entries marked as more show a fixed image, and the rest load their icon through Glide into an
 * IconTarget. The selection is exposed as the view type, 1 for the selected position and 2 for the
 * rest, and onBindViewHolder turns that into the item's selected state. A click on a more entry
 * goes to MoreClickListener. Any other click moves the selection, reports it to EffectClickFilter,
 * and then rebinds both the old and new positions.
 */
package com.aliyun.demo.caption;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.aliyun.demo.editor.R;
import com.aliyun.demo.panel.EffectClickFilter;
import com.aliyun.demo.panel.EffectItem;
import com.aliyun.quview.CircularImageView;
import com.aliyun.struct.form.ResourceForm;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{

    private Context context;

    private ArrayList<ResourceForm> items = new ArrayList<>();
    private CategoryAdapter.MoreClickListener moreListener;
    /**
     * Starts at 0, so the first item shows as selected before any click or setSelectedPosition
     * call.
     */
    private int selectedPosition = 0;
    static class ItemViewHolder extends RecyclerView.ViewHolder{
        CircularImageView image;
        public ItemViewHolder(View itemView) {
            super(itemView);
            image = (CircularImageView) itemView.findViewById(R.id.category_image_source);
        }

        /**
         * Set by onCreateViewHolder after the holder is constructed, not by the constructor.
         */
        FrameLayout container;
    }

    public CategoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list is ignored and the old one kept. Otherwise the caller's list object itself is
     * held, so later changes to it show only after another notify.
     */
    public void setItems(ArrayList<ResourceForm> items) {
        if (items != null) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.category_item_view, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        holder.container = (FrameLayout) view.findViewById(R.id.category_image);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates ItemViewHolder, so this cast holds.
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        ResourceForm item = items.get(position);
        int type = getItemViewType(position);
        if (item.isMore()) {
            itemHolder.image.setImageResource(R.mipmap.more);
        } else {
            // Glide loads the icon asynchronously, and IconTarget puts the result into this
            // holder's image.
            Glide.with(context).load(item.getIcon())
                    .into(new IconTarget(this, itemHolder.image, itemHolder));
        }
        // The holder is tagged on the view so onClick can read its current adapter position.
        itemHolder.itemView.setTag(holder);
        itemHolder.itemView.setOnClickListener(this);
        // Both cases set the flag explicitly, so a recycled view never keeps the selected state of
        // its previous position.
        switch (type) {
            case 1:
                itemHolder.itemView.setSelected(true);
                break;
            case 2:
                itemHolder.itemView.setSelected(false);
                break;
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Rebinds the new and old positions; for example, moving from 0 to 3 notifies 3 and then 0.
     * Passing the current position notifies it twice.
     */
    public void setSelectedPosition(int position) {
        int oldPosition = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(selectedPosition);
        notifyItemChanged(oldPosition);
    }

    /**
     * Because the type follows selectedPosition, a selection change only reaches the screen once
     * both affected positions are notified.
     */
    @Override
    public int getItemViewType(int position) {
            // 1 marks the selected item, 2 every other item
            return selectedPosition == position ? 1 : 2;
    }


    public interface MoreClickListener {
        void onMoreClick();
    }
    public void setMoreListener(CategoryAdapter.MoreClickListener moreListener) {
        this.moreListener = moreListener;
    }
    private EffectClickFilter effectListener;

    public void setEffectListener(EffectClickFilter effectListener) {
        this.effectListener = effectListener;
    }

    @Override
    public void onClick(View v) {
        final ItemViewHolder holder = (ItemViewHolder) v.getTag();
        int position = holder.getAdapterPosition();
        ResourceForm resourceForm = items.get(position);
        // A more entry never becomes the selected position.
        if (resourceForm.isMore()) {
            if (moreListener != null) {
                moreListener.onMoreClick();
            }
        } else {
            // Without an effectListener, a click on a normal item changes no selection.
            if (effectListener != null) {
                EffectItem item = new EffectItem();
                item.selected = true;
                // The old position is saved before overwriting, so it can be rebound as
                // unselected. The boolean returned by accept is not used.
                final int oldPosition = selectedPosition;
                selectedPosition = holder.getAdapterPosition();
                effectListener.accept(item, holder.getAdapterPosition());
                notifyItemChanged(oldPosition);
                notifyItemChanged(selectedPosition);
            }
        }
    }

}
