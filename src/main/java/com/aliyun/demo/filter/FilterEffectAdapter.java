/*
 * Backs the horizontal filter list, where each row shows an icon and a name taken from an effect
 * path, and row 0 is the "none" entry that updateEffects inserts as null. selectedPosition and
 * selectedHolder together track the highlighted row: binding sets the highlight, and a click moves
 * it directly between the two holders without rebinding. A click on a different row builds an
 * EffectItem of type FILTER_EFFECT and passes it to the listener, which happens only after
 * setListener has been called. FilterFragment fills the paths through updateEffects before
 * attaching the adapter.
 */
package com.aliyun.demo.filter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.aliyun.demo.panel.EffectClickFilter;
import com.aliyun.demo.panel.EffectItem;
import com.aliyun.demo.panel.EffectType;
import com.aliyun.demo.editor.R;
import com.aliyun.quview.CircularImageView;
import com.aliyun.struct.effect.EffectFilter;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 滤镜效果列表的适配器
 */
public class FilterEffectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        View.OnClickListener {

    /**
     * Index into effects, counting the leading none slot; setSelectedPosition may put it out of
     * range, and binding then resets it to 0.
     */
    private int selectedPosition = 0;//默认选择第0项
    /**
     * Holder last bound or clicked as selected, kept so the next click can clear its highlight;
     * null until the selected row has been bound.
     */
    private FilterViewHolder selectedHolder;
    private Context context;
    /**
     * Effect paths by row; index 0 holds null for the none entry.
     */
    private List<String> effects = new ArrayList<>();


    private EffectClickFilter listener;

    public FilterEffectAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.resources_item_view, parent, false);
        FilterViewHolder holder = new FilterViewHolder(view);
        holder.frame = (FrameLayout) view.findViewById(R.id.resource_image);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FilterViewHolder viewHolder = (FilterViewHolder) holder;
        // Each row starts with the localized none label and keeps it only when the path is null or
        // empty.
        String name = context.getString(R.string.none_effect);
        String path  = effects.get(position);
        if(path == null || "".equals(path)){
            Glide.with(context)
                    .load(R.mipmap.none)
                    .into(new FilterBitmapTarget(this, viewHolder.image, viewHolder));

        }else{
            // Name and icon come from the EffectFilter parsed from the path; the icon is the file
            // icon.png under its getPath().
            EffectFilter effectFilter = new EffectFilter(path);
            if(effectFilter != null){
                name = effectFilter.getName();
                if(viewHolder != null){
                    Glide.with(context)
                            .load(effectFilter.getPath() + "/icon.png")
                            .into(new FilterItemTarget(this, viewHolder.image, viewHolder));
                }
            }
        }

        // A restored selection past the end of the list falls back to the "none" entry.
        if(selectedPosition >= effects.size()){
            selectedPosition = 0;
        }

        if (selectedPosition == position) {
            viewHolder.image.setSelected(true);
            // Remembering the bound holder lets onClick unhighlight it later.
            selectedHolder = viewHolder;
        } else {
            viewHolder.image.setSelected(false);
        }
        viewHolder.nameText.setText(name);
        // The holder is stored as the tag so onClick can recover it, and its current adapter
        // position, from the clicked view.
        viewHolder.itemView.setTag(holder);
        viewHolder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return effects.size();
    }

    public void setListener(EffectClickFilter listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            FilterViewHolder holder = (FilterViewHolder) v.getTag();
            // getAdapterPosition gives the row's current index even if the holder was first bound
            // at another one.
            int position = holder.getAdapterPosition();
            // Clicking the row that is already selected does nothing; a click also has no effect
            // until some holder has been bound as selected.
            if (selectedPosition != position && selectedHolder != null) {
                selectedHolder.image.setSelected(false);
                holder.image.setSelected(true);
                selectedPosition = position;
                selectedHolder = holder;
                EffectItem effectInfo = new EffectItem();
                effectInfo.type = EffectType.FILTER_EFFECT;
                // The item's name is the raw path, null for the none slot; for example, paths
                // ["a","b"] give effects [null,"a","b"], so clicking row 2 sends name "b" and
                // position 2.
                effectInfo.setName(effects.get(position));
                effectInfo.position = position;
                listener.accept(effectInfo, position);
            }
        }
    }

    public void updateEffects(List<String> paths){
        effects.clear();
        // The leading null makes row 0 the none entry and shifts every path up by one position.
        effects.add(null);
        effects.addAll(paths);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }


    static class FilterViewHolder extends RecyclerView.ViewHolder {
        FrameLayout frame;
        CircularImageView image;
        TextView nameText;

        public FilterViewHolder(View itemView) {
            super(itemView);
            image = (CircularImageView) itemView.findViewById(R.id.resource_image_view);
            nameText = (TextView) itemView.findViewById(R.id.resource_name);
        }
    }
}
