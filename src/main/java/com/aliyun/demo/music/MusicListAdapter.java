/*
 * Recycler adapter that lists music items with a blank no-music entry at the top and marks one row
 * as selected. Tapping a row records it as selected and builds an audio mix effect from the item's
 * path and title. It passes that effect to the registered listener with the row position, then
 * redraws every row so only the new row shows the selection flag.
 */
package com.aliyun.demo.music;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.demo.editor.R;
import com.aliyun.demo.panel.EffectClickFilter;
import com.aliyun.demo.panel.EffectItem;
import com.aliyun.demo.panel.EffectType;
import com.aliyun.demo.recorder.asset.MusicFileLoader;

import java.util.ArrayList;

public class MusicListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener{
    private EffectClickFilter listener;
    private Context context;
    private ArrayList<MusicFileLoader.MusicItem> musicList = new ArrayList<>();

    /**
     * Integer.MAX_VALUE stands for no selection, since it never equals a row index in the bind
     * check.
     */
    private int selectedPosition = Integer.MAX_VALUE;

    public MusicListAdapter(Context context) {
        this.context = context;
    }


    public void setMusicList(ArrayList<MusicFileLoader.MusicItem> musicList) {
        this.musicList = musicList;
        // Inserts the blank item at index 0 of the list passed in, not a copy, so positions
        // computed on that list afterwards already include it.
        this.musicList.add(0, new MusicFileLoader.MusicItem());
        notifyDataSetChanged();
    }

    public void setOnMusicSelectListener(EffectClickFilter listener) {
        this.listener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.music_item_view, parent, false);
        MusicViewHolder musicViewHolder = new MusicViewHolder(itemView);
        musicViewHolder.nameText = (TextView) itemView.findViewById(R.id.music_name);
        musicViewHolder.typeText = (TextView) itemView.findViewById(R.id.music_type);
        // Type text is always shown and the download button always hidden for rows from this
        // adapter.
        musicViewHolder.typeText.setVisibility(View.VISIBLE);
        musicViewHolder.selectedFlag = (ImageView) itemView.findViewById(R.id.selected_flag);
        musicViewHolder.downloadButton = (ImageView) itemView.findViewById(R.id.download_btn);
        musicViewHolder.downloadButton.setVisibility(View.GONE);

        return musicViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MusicViewHolder musicViewHolder = (MusicViewHolder) holder;
        MusicFileLoader.MusicItem musicItem = musicList.get(position);

        if (musicViewHolder != null) {
            musicViewHolder.itemView.setOnClickListener(this);
            // The holder is stored as the row's tag so onClick can recover it and its current
            // adapter position.
            musicViewHolder.itemView.setTag(musicViewHolder);

            // Only an entry with both title and path null, such as the blank item at index 0, gets
            // the empty-music label.
            if (musicItem.title == null && musicItem.path == null) {
                musicViewHolder.nameText.setText(R.string.empty_music);
            } else {
                musicViewHolder.nameText.setText(musicItem.title);
            }

            if (position == selectedPosition){
                musicViewHolder.selectedFlag.setSelected(true);
            } else {
                musicViewHolder.selectedFlag.setSelected(false);
            }

        }
        }

    @Override
    public int getItemCount() {
        return musicList.size();
    }

    @Override
    public void onClick(View v) {
        MusicViewHolder musicViewHolder = (MusicViewHolder) v.getTag();
        int position = musicViewHolder.getAdapterPosition();
        // A tap between a data change and the next layout has no position and is dropped.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        selectedPosition = position;
        String musicPath = musicList.get(selectedPosition).path;
        EffectItem effect = new EffectItem();
        effect.type = EffectType.AUDIO_MIX;
        effect.setName(musicPath);
        effect.visible=true;
        // The effect's position is the title's hash code, or 0 for an untitled item such as the
        // blank entry.
        effect.position=musicList.get(position).title==null?0:musicList.get(position).title.hashCode();
        if (listener != null) {
            listener.accept(effect,position);
        }
        // A full refresh is needed because the previously selected row must lose its flag too.
        notifyDataSetChanged();
    }

    public void clearSelection(){
        int prePosition = selectedPosition;
        selectedPosition = Integer.MAX_VALUE;
        // Only the previously selected row is redrawn, so it drops its selection flag.
        notifyItemChanged(prePosition);
    }

    public void setSelectedPosition(int selectedPosition){
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

        private static class MusicViewHolder extends RecyclerView.ViewHolder {
            ImageView downloadButton;
            TextView nameText;
            TextView typeText;
            ImageView selectedFlag;
            public MusicViewHolder(View itemView) {
                super(itemView);
            }
        }

}
