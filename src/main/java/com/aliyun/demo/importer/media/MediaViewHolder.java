/*
 * Binds one media grid cell. The thumbnail comes from its existing file through Glide, or else a
 * gray placeholder shows until an asynchronous ThumbnailCache load fills it. A duration label
 * appears only when the duration is non-zero, and bindSelected adds the selection highlight
 * through the row's activated state.
 */
package com.aliyun.demo.importer.media;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.demo.importer.R;
import com.bumptech.glide.Glide;

import java.io.File;

public class MediaViewHolder extends RecyclerView.ViewHolder{

    ImageView thumbView;
    /** The item bound last; a thumbnail that arrives for another item is not shown. */
    MediaInfo info;
    private TextView durationView;
    private View durationLayout;
    private ThumbnailCache loader;

    public MediaViewHolder(View itemView, ThumbnailCache loader) {
        super(itemView);
        this.loader = loader;
        thumbView = (ImageView) itemView.findViewById(R.id.draft_thumbnail);
        durationView = (TextView) itemView.findViewById(R.id.draft_duration);
        durationLayout = itemView.findViewById(R.id.duration_layoput);
        itemView.setTag(this);
    }

    public void bind(MediaInfo info) {
        // A null item changes nothing, so the cell keeps whatever it showed before.
        if (info != null) {
            this.info = info;
            // A recorded path whose file is gone falls back to the cache load, as if no path were
            // set.
            if(info.thumbnailPath!=null&&fileExists(info.thumbnailPath)){
                String url = "file://"+info.thumbnailPath;
                Glide.with(thumbView.getContext()).load(url).into(thumbView);
            }else{
                thumbView.setImageDrawable(new ColorDrawable(Color.GRAY));
                loader.loadThumbnail(info.type, info.id, 0, new MediaThumbnailCallback(this,info));
            }

            int duration = info.duration;
            if(duration==0){
                durationLayout.setVisibility(View.GONE);
            }else{
                durationLayout.setVisibility(View.VISIBLE);
                setDurationText(durationView,duration);
            }
        }
    }

    public void bindSelected(MediaInfo item, boolean selected) {
        bind(item);
        // Set after bind so the highlight matches this position, whatever the recycled view showed
        // before.
        itemView.setActivated(selected);
    }

    private boolean fileExists(String pathName) {
        if (pathName == null) {
            return false;
        }
        return new File(pathName).exists() ? true : false;
    }

    /**
     * 设置视频时间格式
     */
    private void setDurationText(TextView textView, int playSecond) {
        if (playSecond != 0) {

            // Milliseconds are rounded to whole seconds, then split into minutes and seconds:
            // 65,400 ms gives 65 s, shown as 1:05, and 59,600 ms rounds up to 1:00.
            int totalS = Math.round(playSecond/1000f);
            int minute = totalS / 60;
            int second = totalS % 60;
            textView.setText(String.format(String.format("%d:%02d", minute, second)));
        }
    }
}
