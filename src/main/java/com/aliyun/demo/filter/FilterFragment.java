/*
 * Shows the filter list in a bottom panel and relays the user's choice to the editor. onCreateView
 * builds the list around a FilterEffectAdapter, fills it from EditorResources and restores the
 * highlighted row from the saved state. accept, which the adapter calls on a click, stores the new
 * row index in state and then informs effectSelectListener. The stored value is a row index that
 * counts the none slot at 0, so it serves as both the selection and the scroll target.
 */
package com.aliyun.demo.filter;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.aliyun.demo.media.EditorResources;
import com.aliyun.demo.panel.BottomDialogFragment;
import com.aliyun.demo.panel.EffectClickFilter;
import com.aliyun.demo.panel.EffectItem;
import com.aliyun.demo.panel.EffectType;
import com.aliyun.demo.panel.SpacingDecoration;
import com.aliyun.demo.editor.R;

/**
 * Bottom panel listing filters. state, dismissButton, closeListener and effectSelectListener are
 * inherited from BottomDialogFragment.
 */
public class FilterFragment extends BottomDialogFragment implements EffectClickFilter {

    private RecyclerView list;

    private FilterEffectAdapter adapter;

    private RelativeLayout dismissLayout;

    public static FilterFragment newInstance() {
        FilterFragment fragment = new FilterFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layoutView = LayoutInflater.from(getActivity()).inflate(R.layout.filter_view, container);
        list = (RecyclerView) layoutView.findViewById(R.id.effect_list_filter);
        dismissLayout = (RelativeLayout) layoutView.findViewById(R.id.effect_list_dismiss);
        dismissButton = (ImageView) layoutView.findViewById(R.id.dismiss);
        // The inherited closeListener handles dismissing the panel.
        dismissButton.setOnClickListener(closeListener);

        // A translucent state gives both bars half-transparent backgrounds.
        if (state != null && state.isTranslucent()) {
            list.setBackgroundColor(getResources().getColor(R.color.action_bar_bg_50pct));
            dismissLayout.setBackgroundColor(getResources().getColor(R.color.tab_bg_color_50pct));
        }
        list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new FilterEffectAdapter(getContext());
        adapter.setListener(this);
        // Paths are loaded before the adapter is attached, so the first layout already contains
        // every row.
        adapter.updateEffects(EditorResources.getFilterList());
        // The stored value is a row index with 0 for none; binding resets it to 0 if it lies past
        // the end.
        adapter.setSelectedPosition(state.getValue(EffectType.FILTER_EFFECT));
        list.setAdapter(adapter);
        list.addItemDecoration(new SpacingDecoration(getContext().getResources().getDimensionPixelSize(R.dimen.list_item_space)));
        // Scrolling to the same index brings the restored selection into view.
        list.scrollToPosition(state.getValue(EffectType.FILTER_EFFECT));
        return layoutView;
    }

    /**
     * 通知滤镜发生变化
     */
    @Override
    public boolean accept(EffectItem effectInfo, int position) {
        // Without a select listener nothing is stored and the state keeps the old row; true is
        // returned either way.
        if (effectSelectListener != null) {
            state.putValue(EffectType.FILTER_EFFECT, position);

            effectSelectListener.onEffectSelected(effectInfo);
        }
        return true;
    }
}
