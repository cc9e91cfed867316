/*
 * Drop-down list of media directories shown under an anchor view. The constructor builds a
 * RecyclerView with a DirAdapter filled from storage and wraps it in a full-width PopupWindow. It
 * wires anchor clicks to toggle the popup, storage directory changes to refresh the list, and row
 * clicks to select a directory. expanded mirrors whether the popup is showing, and both toggle and
 * the dismiss listener keep it in step.
 */
package com.aliyun.demo.importer.media;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.aliyun.demo.importer.R;

public class MediaDirPopup {

    /**
     * Package-visible so DirChangeListener can post the list refresh through it.
     */
    View anchor;

    private PopupWindow popup;

    private boolean expanded;

    /**
     * Also read by NotifyRunnable, which refreshes it after a directory change.
     */
    DirAdapter dirAdapter;

    public MediaDirPopup(final Context context, View anchor, final ThumbnailCache loader,
                  final MediaStorage repository) {
        this.anchor = anchor;
        RecyclerView dirList = (RecyclerView) View.inflate(context,
                R.layout.import_layout_qupai_effect_container_normal, null);
        DirAdapter adapter = this.dirAdapter = new DirAdapter(loader);
        dirList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        dirList.setAdapter(adapter);
        adapter.setDirs(repository.getDirs());

        popup = new PopupWindow(dirList, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.white)));
        popup.setOutsideTouchable(true);
        // Focusable, so a touch outside (on the anchor too) only dismisses it; every dismissal
        // clears expanded and the anchor's activated state.
        popup.setFocusable(true);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                expanded = false;
                anchor.setActivated(false);
            }
        });

        anchor.setOnClickListener(new PopupClickListener(this, repository));

        repository.addDirListener(new DirChangeListener(this));

        adapter.setOnDirClickListener(new DirSelectListener(this,repository));
    }

    public void setTotalCount(int totalCount) {
        dirAdapter.setTotalCount(totalCount);
    }

    /**
     * Each call flips between shown and dismissed, and expanded and the anchor's activated state
     * follow whether the popup is showing.
     */
    public  void toggle() {
        if (expanded) {
            popup.dismiss();
        } else {
            // Below API 24 the popup is shown as a drop-down; from API 24 on it is placed by
            // screen coordinates instead.
            if (Build.VERSION.SDK_INT < 24) {
                popup.showAsDropDown(anchor);
            } else {
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                int xLocation = location[0];
                int yLocation = location[1];
                // Puts the popup's top edge at the anchor's bottom on screen, at x 0: an anchor at
                // y 200 that is 48 px tall puts the popup at y 248.
                popup.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, yLocation + anchor.getHeight());
            }
        }
        expanded = popup.isShowing();
        anchor.setActivated(expanded);
    }
}
