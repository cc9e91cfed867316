/*
 * Adapts a list of categories for a grid, one text view per item, and marks one position as
 * activated so its look can follow that state. The list is held by reference, so the owner's
 * changes show after notifyDataSetChanged.
 */
package com.aliyun.demo.publish;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aliyun.demo.editor.R;

import java.util.List;

/**
 * Category list of the publish screen; the selected item shows as activated
 */
class CategoryAdapter extends BaseAdapter {
    private final Context context;
    private final List<CategoryItem> items;
    /**
     * -1 means nothing is selected, since no row has that position.
     */
    private int selectedPosition = -1;

    CategoryAdapter(Context context, List<CategoryItem> items) {
        this.context = context;
        this.items = items;
    }

    void setSelectedPosition(int position) {
        selectedPosition = position;
        // All rows are redrawn so the old selection loses its activated state.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The item layout's root must be a TextView, because recycled views are cast directly.
        TextView view = (TextView) convertView;
        if (view == null) {
            view = (TextView) LayoutInflater.from(context).inflate(R.layout.item_publish_category, parent, false);
        }
        view.setText(items.get(position).typeName);
        view.setActivated(position == selectedPosition);
        return view;
    }
}
