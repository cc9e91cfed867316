/*
 * Sets up the media grid on a RecyclerView with spacing, a four-column layout and a MediaAdapter
 * filled with all stored media. Media loads from storage reach the grid through MediaListListener,
 * and clicks reach storage through MediaItemClickHandler. showDir swaps the list for one directory
 * and selects its first item.
 */
package com.aliyun.demo.importer.media;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.List;

public class MediaGridController {
    private RecyclerView recyclerView;
    MediaAdapter adapter;
    MediaStorage repository;

    public MediaGridController(RecyclerView recyclerView,final MediaDirPopup dirPopup,
                               MediaStorage repository, ThumbnailCache loader) {
        this.recyclerView = recyclerView;
        recyclerView.addItemDecoration(new GridSpacingDecoration());
        this.repository = repository;
        adapter = new MediaAdapter(loader);
        recyclerView.setLayoutManager(new WrapContentGridLayoutManager(recyclerView.getContext(),4,GridLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(adapter);
        adapter.setItems(repository.getMedia());
        repository.addMediaListener(new MediaListListener(this,dirPopup));


        adapter.setOnMediaClickListener(new MediaItemClickHandler(this));
        recyclerView.addOnScrollListener(new GridScrollListener(this));

        recyclerView.setOnTouchListener(new GridTouchListener(this));
    }
    void selectFirstItem(List<MediaInfo> newItems) {
        // An empty list leaves the current selection as it is.
        if(newItems.size()!=0){
            MediaInfo firstItem = newItems.get(0);
            adapter.selectMedia(firstItem);
        }

    }

    public void showDir(MediaDir dir) {
        // id -1 shows every stored media item; any other id shows only that directory's items.
        if(dir.id==-1){
            adapter.setItems(repository.getMedia());
            selectFirstItem(repository.getMedia());
        }else{
            adapter.setItems(repository.getMediaByDir(dir));
            selectFirstItem(repository.getMediaByDir(dir));
        }
    }
}
