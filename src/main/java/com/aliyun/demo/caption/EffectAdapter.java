/*
 * Lists one caption category in a single adapter: positions below fontList.size() are fonts and
 * the rest are the category's pasters. setResource stores the pasters and sends a font request for
 * each paster whose font id is not in fontIds; FontListCallback handles the reply. A tap resolves
 * the item, then download either reports an already recorded path at once or starts a download
 * task, and the font or paster callback receives the path. Icons load through Glide into a
 * CircleImageTarget.
 */
package com.aliyun.demo.caption;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aliyun.demo.editor.R;
import com.aliyun.demo.panel.EffectClickFilter;
import com.aliyun.downloader.DownloadCallback;
import com.aliyun.downloader.DownloadInfo;
import com.aliyun.downloader.DownloaderManager;
import com.aliyun.qupaiokhttp.HttpRequest;
import com.aliyun.quview.CircularImageView;
import com.aliyun.struct.form.FontForm;
import com.aliyun.struct.form.PasterForm;
import com.aliyun.struct.form.ResourceForm;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Effects of one caption category: first the fonts these captions use (picking one adds a caption text), then the captions themselves.
 * Font info is asked of the material server; fonts or captions not yet downloaded are downloaded first, then passed to listener
 */
public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.EffectViewHolder> implements View.OnClickListener {
    private static final String FONT_URL = "https://material.video.example/material/font?id=";
    private final Context context;
    EffectClickFilter listener;
    List<Integer> fontIds = new ArrayList<>();
    List<FontForm> fontList = new ArrayList<>();
    private List<PasterForm> pasters = new ArrayList<>();

    public EffectAdapter(Context context) {
        this.context = context;
    }

    public void setListener(EffectClickFilter listener) {
        this.listener = listener;
    }

    public void setResource(ResourceForm form) {
        // Replaces the pasters but keeps fontList, so fonts listed for earlier categories stay at
        // the head of the list.
        pasters = form.getPasterList();
        for (PasterForm paster : pasters) {
            if (!fontIds.contains(paster.getFontId())) {
                HttpRequest.get(FONT_URL + paster.getFontId(), new FontListCallback(this));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Cleared when there is no category
     */
    public void clearSelection() {
        // Only the pasters are dropped; listed fonts remain, so getItemCount falls to
        // fontList.size().
        pasters = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * The font a caption uses; an empty one while its info has not arrived
     */
    FontForm getFontForm(PasterForm paster) {
        for (FontForm font : fontList) {
            if (font.getId() == paster.getFontId()) {
                return font;
            }
        }
        // Returns an empty FontForm instead of null, so callers need no null check.
        return new FontForm();
    }

    @Override
    public EffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.resources_item_view, parent, false);
        EffectViewHolder holder = new EffectViewHolder(view);
        holder.imageView = (CircularImageView) view.findViewById(R.id.resource_image_view);
        holder.nameText = (TextView) view.findViewById(R.id.resource_name);
        return holder;
    }

    @Override
    public void onBindViewHolder(EffectViewHolder holder, int position) {
        String icon;
        if (position < fontList.size()) {
            holder.nameText.setText(fontList.get(position).getName());
            icon = fontList.get(position).getIcon();
        } else {
            // Offset by the font count: with 2 fonts and 3 pasters, position 3 is paster 1.
            PasterForm paster = pasters.get(position - fontList.size());
            holder.nameText.setText(paster.getName());
            icon = paster.getIcon();
        }
        Glide.with(context).load(icon).into(new CircleImageTarget(this, holder.imageView, holder));
        // The holder goes in the tag so onClick can ask it for the current adapter position.
        holder.itemView.setTag(holder);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return fontList.size() + pasters.size();
    }

    @Override
    public void onClick(View v) {
        int position = ((EffectViewHolder) v.getTag()).getAdapterPosition();
        // NO_POSITION comes back while the item is being removed or the data has just changed, and
        // such taps are dropped.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (position < fontList.size()) {
            FontForm font = fontList.get(position);
            // The adapter position goes to the download callback, together with the paster for
            // paster items.
            download(1, font.getId(), font.getName(), font.getUrl(), new FontDownloadCallback(this, position));
        } else {
            PasterForm paster = pasters.get(position - fontList.size());
            download(6, paster.getId(), paster.getName(), paster.getDownloadUrl(), new PasterDownloadCallback(this, paster, position));
        }
    }

    /**
     * Downloaded ones go straight to onFinish, others are downloaded (zip, unzipped)
     */
    private void download(int effectType, int id, String name, String url, DownloadCallback callback) {
        DownloaderManager manager = DownloaderManager.getInstance();
        // A path recorded for this URL in the downloader's database means it was downloaded
        // before. onFinish is then called at once on this thread with 0 and that path, and no task
        // is made.
        String path = manager.getDbController().getPathByUrl(url);
        if (path != null) {
            callback.onFinish(0, path);
            return;
        }
        DownloadInfo task = new DownloadInfo();
        task.setEffectType(effectType);
        task.setId(id);
        task.setName(name);
        // Marked to be unzipped. The task returned by addTask, not the one built here, supplies
        // the id to start.
        task.setUnzip(1);
        task = manager.addTask(task, url);
        manager.startTask(task.getTaskId(), callback);
    }

    static class EffectViewHolder extends RecyclerView.ViewHolder {
        CircularImageView imageView;
        TextView nameText;

        EffectViewHolder(View itemView) {
            super(itemView);
        }
    }
}
