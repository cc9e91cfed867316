/*
 * RecyclerView adapter for a music list in which each row is one of three kinds: the none entry
 * (null url), a track already downloaded, or a track not yet downloaded. The kind is looked up by
 * url in the download database on every bind and every click. A click selects the row and then
 * either reports an AUDIO_MIX item to the EffectClickFilter or starts a download. The download's
 * MusicDownloadCallback reads back this adapter, its recyclerView and the row position.
 * selectedPosition is shared between onClick, binding, setSelectedPosition and clearSelection.
 */
package com.aliyun.demo.music;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.common.utils.DensityUtil;
import com.aliyun.demo.editor.R;
import com.aliyun.demo.panel.EffectClickFilter;
import com.aliyun.demo.panel.EffectItem;
import com.aliyun.demo.panel.EffectType;
import com.aliyun.downloader.DownloadInfo;
import com.aliyun.downloader.DownloaderManager;
import com.aliyun.quview.CircleProgressBar;
import com.aliyun.struct.form.MusicForm;

import java.util.ArrayList;

/**
 * 音乐adapter，如果本地没有，则优先下载到本地再通过选中
 */
public class MusicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    Context context;
    /**
     * 音乐列表数据
     */
    private ArrayList<MusicForm> musicList = new ArrayList<>();
    /**
     * Kept so download callbacks can find a row's holder by adapter position.
     */
    RecyclerView recyclerView;
    /**
     * Index of the highlighted row; it starts at the first row, and Integer.MAX_VALUE means none.
     */
    int selectedPosition = 0;
    EffectClickFilter listener;

    public MusicAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
    }

    public void setMusicList(ArrayList<MusicForm> musicList) {
        // A null argument is ignored, keeping the current list; otherwise the given list replaces
        // it and every row is redrawn.
        if (musicList != null) {
            this.musicList = musicList;
            notifyDataSetChanged();
        }
    }

    /**
     * 监听回调
     * @param listener
     */
    public void setListener(EffectClickFilter listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.music_item_view, parent, false);

        MusicViewHolder holder = new MusicViewHolder(view);

        holder.musicName = (TextView) view.findViewById(R.id.music_name);
        holder.musicType = (TextView) view.findViewById(R.id.music_type);
        // Hidden at creation; binding shows it only for tracks that are already downloaded.
        holder.musicType.setVisibility(View.GONE);
        holder.selectedFlag = (ImageView) view.findViewById(R.id.selected_flag);
        holder.downloadButton = (ImageView) view.findViewById(R.id.download_btn);
        holder.downloadButton.setVisibility(View.VISIBLE);
        holder.downloadProgress = (CircleProgressBar) view.findViewById(R.id.download_progress);
        //下面为设置下载进度icon宽高和下载进度宽
        int size = DensityUtil.dip2px(view.getContext(), 25);
        holder.downloadProgress.setIconSize(size, size);
        holder.downloadProgress.setProgressWidth(size);
        holder.downloadProgress.setFilled(true);
        return holder;
    }

    /**
     * @param holder   设置布局
     * @param position 为musicList数据的位置
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MusicViewHolder itemViewHolder = (MusicViewHolder) holder;
        MusicForm musicForm = musicList.get(position);
        if (itemViewHolder != null) {
            // The holder is stored as the tag so onClick can recover its adapter position.
            itemViewHolder.itemView.setOnClickListener(this);
            itemViewHolder.itemView.setTag(itemViewHolder);
            // A form with neither a name nor a url shows the empty-music label.
            if (musicForm.getName() == null && musicForm.getUrl() == null) {
                itemViewHolder.musicName.setText(R.string.empty_music);
            } else {
                itemViewHolder.musicName.setText(musicForm.getName());
            }
            //根据url从数据库中查询数据找到本地下载路径，如果找到，则代表播放需要用本地路径，直接调用接口
            DownloaderManager downloaderManager = DownloaderManager.getInstance();
            String localPath = downloaderManager.getDbController().getPathByUrl(musicList.get(position).getUrl());
            // No stored path, or an empty one, counts as not downloaded, so the download button is
            // shown.
            if (localPath == null || localPath.isEmpty()) {
                itemViewHolder.downloadButton.setVisibility(View.VISIBLE);
                itemViewHolder.musicType.setVisibility(View.GONE);
            } else {
                itemViewHolder.downloadButton.setVisibility(View.GONE);
                itemViewHolder.musicType.setVisibility(View.VISIBLE);
            }
            //这个是None设置的，不能有下载按钮
            if (musicForm.getUrl() == null) {
                itemViewHolder.downloadButton.setVisibility(View.GONE);
                itemViewHolder.musicType.setVisibility(View.GONE);
            }
            if (position == selectedPosition) {
                itemViewHolder.selectedFlag.setSelected(true);
            } else {
                itemViewHolder.selectedFlag.setSelected(false);
            }
        }
    }

    public void clearSelection() {
        int oldPosition = selectedPosition;
        // Integer.MAX_VALUE never equals a row position, so no row binds as selected; only the
        // previously selected row is redrawn.
        selectedPosition = Integer.MAX_VALUE;
        notifyItemChanged(oldPosition);
    }

    private void startDownload(final MusicForm musicForm, MusicViewHolder holder, final int position) {
        DownloaderManager downloaderManager = DownloaderManager.getInstance();
        DownloadInfo task = new DownloadInfo();
        task.setUrl(musicForm.getUrl());
        task.setName(musicForm.getName());
        task.setId(musicForm.getId());
        task.setCategory(musicForm.getCategory());
        task.setEffectType(5); //类型，5是music
        // The task returned by addTask supplies the id passed to startTask.
        task = downloaderManager.addTask(task, task.getUrl());

        // Progress and completion go to MusicDownloadCallback, along with the row position
        // captured now.
        downloaderManager.startTask(task.getTaskId(), new MusicDownloadCallback(this, position, musicForm));
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Every row is redrawn because both the old and the new selection change.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return musicList.size();
    }

    /**
     * 当下载音乐列表的item被点击回调，一共3中情况 1 空音乐None 2 文件下载了 3 文件没有下载
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        MusicViewHolder viewHolder = (MusicViewHolder) v.getTag();
        //item内容对应的索引位置
        int clickPosition = viewHolder.getAdapterPosition();
        // NO_POSITION is returned while the row is being removed or the data awaits a layout; the
        // click is then ignored.
        if (clickPosition == RecyclerView.NO_POSITION) {
            return;
        }
        // Set before the outcome is known, so a row that only starts a download is highlighted
        // too.
        selectedPosition = clickPosition;
        MusicForm musicForm = musicList.get(clickPosition);
        DownloaderManager downloaderManager = DownloaderManager.getInstance();
        //获取媒体数据本地文件路径，如果没有，就下载，如果存在就获取；如果是选中空效果，这个为空
        String localPath = downloaderManager.getDbController().getPathByUrl(musicList.get(clickPosition).getUrl());
        if (localPath == null) {
            // Example: the none entry has a null url and no stored path, so it reports an
            // AUDIO_MIX item with a null name.
            if (musicForm.getUrl() == null) {
                //选择的是空音乐，路径为null
                if (listener != null) {
                    EffectItem item = new EffectItem();
                    item.type = EffectType.AUDIO_MIX;
                    item.setName(null);
                    listener.accept(item, clickPosition);
                }
            } else {
                startDownload(musicForm, viewHolder, clickPosition);   //选择的音频没有下载的，需要进行下载
            }
        } else {  //音乐本地存在，直接回调本地路径
            if (listener != null) {
                EffectItem item = new EffectItem();
                item.type = EffectType.AUDIO_MIX;
                item.setName(localPath);
                // position carries the music id, not the row index; the row index goes as the
                // second argument to accept.
                item.position = musicForm.getId();
                listener.accept(item, clickPosition);
            }
        }
        // Redraws every row so the selection flag follows selectedPosition.
        notifyDataSetChanged();
    }

    /**
     * Its views are looked up once in onCreateViewHolder and assigned to these fields.
     */
    static class MusicViewHolder extends RecyclerView.ViewHolder {
        ImageView selectedFlag;
        TextView musicType;
        TextView musicName;
        //下载图标
        ImageView downloadButton;
        //下载进度
        CircleProgressBar downloadProgress;
        public MusicViewHolder(View itemView) {
            super(itemView);
        }
    }

}
