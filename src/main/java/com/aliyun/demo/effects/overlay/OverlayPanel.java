/*
 * Bottom dialog for overlay pasters, with two horizontal lists. The lower list shows the
 * downloaded overlay groups plus a trailing More entry, and the upper list shows the overlays of
 * the selected group. loadEffects rebuilds groups and groupPasters in step from the download
 * database, so index i in groups matches index i in groupPasters, except for the extra More entry
 * at the end. Group taps and overlay taps both arrive at accept. More opens MorePasterActivity for
 * result.
 */
package com.aliyun.demo.effects.overlay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.demo.caption.CategoryAdapter;
import com.aliyun.demo.editor.R;
import com.aliyun.demo.effectmanager.MorePasterActivity;
import com.aliyun.demo.panel.BottomDialogFragment;
import com.aliyun.demo.panel.EffectClickFilter;
import com.aliyun.demo.panel.EffectItem;
import com.aliyun.demo.panel.EffectType;
import com.aliyun.demo.panel.OnPositionSelectedListener;
import com.aliyun.demo.panel.SpacingDecoration;
import com.aliyun.downloader.DownloadInfo;
import com.aliyun.downloader.DownloaderManager;
import com.aliyun.struct.form.ResourceForm;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Overlay panel: the downloaded overlay groups below ("More" last), the selected group's overlays above; tapping one adds it to the preview
 */
public class OverlayPanel extends BottomDialogFragment implements EffectClickFilter, CategoryAdapter.MoreClickListener {
    /**
     * Parallel to groupPasters by index; it holds one extra element, the More entry, at the end.
     */
    private final ArrayList<ResourceForm> groups = new ArrayList<>();
    /**
     * One list per real group, holding the DownloadInfo rows that belong to it.
     */
    private final List<List<DownloadInfo>> groupPasters = new ArrayList<>();
    private CategoryAdapter categoryAdapter;
    private PasterAdapter pasterAdapter;
    private RecyclerView categoryList;
    private OnPositionSelectedListener listener;

    public static OverlayPanel newInstance() {
        return new OverlayPanel();
    }

    public void setListener(OnPositionSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layoutView = LayoutInflater.from(getActivity()).inflate(R.layout.caption_view, container);
        dismissButton = (ImageView) layoutView.findViewById(R.id.dismiss);
        dismissButton.setOnClickListener(closeListener);
        // Cancel: confirm the overlay being edited on the preview
        layoutView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPositionSelected(EffectType.OVERLAY.getIndex());
                }
            }
        });
        int space = getResources().getDimensionPixelSize(R.dimen.list_item_space);
        RecyclerView pasterList = (RecyclerView) layoutView.findViewById(R.id.effect_list);
        pasterList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        pasterList.addItemDecoration(new SpacingDecoration(space));
        pasterAdapter = new PasterAdapter();
        pasterList.setAdapter(pasterAdapter);
        categoryList = (RecyclerView) layoutView.findViewById(R.id.category_list);
        categoryList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        categoryList.addItemDecoration(new SpacingDecoration(space));
        categoryAdapter = new CategoryAdapter(getActivity());
        categoryAdapter.setEffectListener(this);
        categoryAdapter.setMoreListener(this);
        categoryList.setAdapter(categoryAdapter);
        // Id 0 makes loadEffects fall back to the first group unless a group really has id 0.
        loadEffects(0);
        return layoutView;
    }

    /**
     * Read the downloaded overlays (type 2, each group's adjacent) and list them by group
     *
     * @param selectedId the selected group, 0 for the first group
     */
    public void loadEffects(int selectedId) {
        // Both lists are rebuilt from scratch. The paster adapter keeps its old list object until
        // setPasters below replaces it.
        groups.clear();
        groupPasters.clear();
        for (DownloadInfo info : DownloaderManager.getInstance().getDbController().getResourceByType(2)) {
            // Database rows whose file is missing on disk are skipped, so deleted downloads do not
            // show.
            if (!new File(info.getPath()).exists()) {
                continue;
            }
            // A new group starts only when the id differs from the previous row's id. Rows with
            // ids 5, 5, 7 give groups [5, 7] with pasters [[a, b], [c]]; a later 5 after the 7
            // would open a third group.
            if (groups.isEmpty() || groups.get(groups.size() - 1).getId() != info.getId()) {
                ResourceForm group = new ResourceForm();
                group.setId(info.getId());
                group.setName(info.getName());
                group.setIcon(info.getIcon());
                groups.add(group);
                groupPasters.add(new ArrayList<DownloadInfo>());
            }
            groupPasters.get(groupPasters.size() - 1).add(info);
        }
        // The More entry is added after grouping, so it never has a groupPasters list.
        ResourceForm more = new ResourceForm();
        more.setMore(true);
        groups.add(more);
        categoryAdapter.setItems(groups);
        int selected = 0;
        // The loop stops before the More entry. The last group with a matching id wins, and if
        // none matches, the first group stays selected. With groups [5, 7, More] and selectedId 7,
        // the result is 1.
        for (int i = 0; i < groupPasters.size(); i++) {
            if (groups.get(i).getId() == selectedId) {
                selected = i;
            }
        }
        categoryAdapter.setSelectedPosition(selected);
        categoryList.scrollToPosition(selected);
        // With no downloads, selected stays 0, which is the More entry, so an empty list is shown
        // instead of indexing into groupPasters.
        pasterAdapter.setPasters(groupPasters.isEmpty() ? new ArrayList<DownloadInfo>() : groupPasters.get(selected));
    }

    /**
     * Tapping a group lists its overlays; tapping an overlay passes it to the effect listener
     */
    @Override
    public boolean accept(EffectItem item, int position) {
        // Selected items are group taps: position indexes groupPasters. Other items are overlays
        // and go to the effect listener. Returning true tells the caller the tap was handled.
        if (item.selected) {
            pasterAdapter.setPasters(groupPasters.get(position));
        } else if (effectSelectListener != null) {
            effectSelectListener.onEffectSelected(item);
        }
        return true;
    }

    @Override
    public void onMoreClick() {
        // The request code 1003 result is delivered to the hosting activity, because the activity
        // starts the screen rather than the fragment.
        getActivity().startActivityForResult(new Intent(getActivity(), MorePasterActivity.class), 1003);
    }

    private class PasterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
        /**
         * The list is held by reference, not copied, so it is the same object as the groupPasters
         * entry passed in.
         */
        private List<DownloadInfo> pasters = new ArrayList<>();

        void setPasters(List<DownloadInfo> pasters) {
            this.pasters = pasters;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.resources_item_view, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            DownloadInfo paster = pasters.get(position);
            ((TextView) holder.itemView.findViewById(R.id.resource_name)).setText(paster.getPasterName());
            Glide.with(getActivity()).load(paster.getPasterIcon()).into((ImageView) holder.itemView.findViewById(R.id.resource_image_view));
            // The holder is stored as the tag so the shared click listener can find the row's
            // current adapter position.
            holder.itemView.setTag(holder);
            holder.itemView.setOnClickListener(this);
        }

        @Override
        public int getItemCount() {
            return pasters.size();
        }

        @Override
        public void onClick(View v) {
            int position = ((RecyclerView.ViewHolder) v.getTag()).getAdapterPosition();
            // NO_POSITION means the row is being removed or rebound, so the tap is ignored.
            if (position != RecyclerView.NO_POSITION) {
                EffectItem item = new EffectItem();
                item.type = EffectType.OVERLAY;
                // The overlay's file path travels as the item's name.
                item.setName(pasters.get(position).getPath());
                accept(item, position);
            }
        }
    }
}
