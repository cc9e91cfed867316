/*
 * Binds one directory row: its label, its file count and its thumbnail. The thumbnail comes from a
 * Glide load of the directory's thumbnail file when it has a path, and otherwise from an
 * asynchronous ThumbnailCache load reported to DirThumbnailCallback.
 */
package com.aliyun.demo.importer.media;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.demo.importer.R;
import com.bumptech.glide.Glide;

public class DirViewHolder extends RecyclerView.ViewHolder{
    private TextView nameView;
    private TextView countView;
    private LinearLayout sortLayout;
    ImageView thumbView;
    /** The directory bound last; a thumbnail that arrives for another one is not shown. */
    MediaDir dir;
    private ThumbnailCache loader;
    public DirViewHolder(View itemView, ThumbnailCache loader) {
        super(itemView);
        sortLayout = (LinearLayout) itemView.findViewById(R.id.sort_video_layout);
        thumbView = (ImageView) itemView.findViewById(R.id.thumb_image);
        nameView = (TextView) itemView.findViewById(R.id.video_dir_name);
        countView = (TextView) itemView.findViewById(R.id.video_file_count);
        this.loader = loader;
        // The tag lets DirAdapter.onClick map a clicked itemView back to this holder and its
        // adapter position.
        itemView.setTag(this);
    }

    public void bind(MediaDir dir) {
        this.dir = dir;
        String name;
        // id -1 takes its label from the gallery_all_media string resource instead of dirName;
        // MediaGridController.showDir treats the same id as all media.
        if(dir.id ==-1){
            name = nameView.getResources().getString(R.string.gallery_all_media);
        }else {
            name = dir.dirName;
        }
        nameView.setText(name);
        countView.setText(String.valueOf(dir.fileCount));
        if(dir.thumbnailUrl!=null){
            String url = "file://"+dir.thumbnailUrl;
            Glide.with(thumbView.getContext()).load(url).into(thumbView);
        } else{
            // The gray drawable fills the view until the callback delivers a bitmap, so a recycled
            // row doesn't keep showing the previous directory's image in the meantime.
            thumbView.setImageDrawable(new ColorDrawable(Color.GRAY));
            loader.loadThumbnail(dir.type, dir.id, dir.resId, new DirThumbnailCallback(this,dir));
        }
    }

    public void setFileCount(int totalCount) {
        countView.setText(String.valueOf(totalCount));
    }
}
