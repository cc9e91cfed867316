/*
 * Shows the MV list in a bottom panel and rebuilds its forms from downloaded resources each time
 * the fragment starts. The fragment and MvAdapter share one forms list: index 0 is always a
 * placeholder for the none row, followed by one form per MV id, grouped from the download records
 * whose files still exist. The editor state stores the chosen MV's id rather than a row index, so
 * loadForms maps it back through indexOfId to highlight and scroll to the matching row. accept,
 * reached through the adapter's notifyMvChosen, writes that id and resets the AUDIO_MIX value
 * before notifying effectSelectListener.
 */
package com.aliyun.demo.mv;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.aliyun.demo.panel.BottomDialogFragment;
import com.aliyun.demo.panel.EditState;
import com.aliyun.demo.panel.EffectClickFilter;
import com.aliyun.demo.panel.EffectItem;
import com.aliyun.demo.panel.EffectType;
import com.aliyun.demo.panel.SpacingDecoration;
import com.aliyun.demo.editor.R;
import com.aliyun.downloader.DownloadInfo;
import com.aliyun.downloader.DownloaderManager;
import com.aliyun.struct.form.AspectForm;
import com.aliyun.struct.form.IMVForm;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MvFragment extends BottomDialogFragment implements EffectClickFilter {

    private RecyclerView list;

    private MvAdapter adapter;

    /**
     * Shared with the adapter through setForms, so clearing it here also empties the adapter's
     * list.
     */
    List<IMVForm> forms = new ArrayList<>();

    private RelativeLayout dismissLayout;

    public static MvFragment newInstance() {
        MvFragment fragment = new MvFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //add default none form
        forms.add(new IMVForm());
    }

    @Override
    public void onStart() {
        super.onStart();
        if (state == null) {
            // A missing state is replaced so that loadForms can read the MV value.
            state = new EditState();
        }
        // onStart follows onCreateView, so adapter and list exist when loadForms uses them; -1
        // triggers a chosen notification only if some form carries that id.
        loadForms(-1);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layoutView = LayoutInflater.from(getActivity()).inflate(R.layout.filter_view, container);
        list = (RecyclerView) layoutView.findViewById(R.id.effect_list_filter);

        dismissButton = (ImageView) layoutView.findViewById(R.id.dismiss);
        dismissButton.setOnClickListener(closeListener);

        dismissLayout = (RelativeLayout) layoutView.findViewById(R.id.effect_list_dismiss);

        if (state != null && state.isTranslucent()) {
            list.setBackgroundColor(getResources().getColor(R.color.action_bar_bg_50pct));
            dismissLayout.setBackgroundColor(getResources().getColor(R.color.tab_bg_color_50pct));
        }
        list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new MvAdapter(getContext());
        adapter.setListener(this);
        // This passes the fragment's own list object, so the placeholder added in onCreate serves
        // as the none row until onStart reloads.
        adapter.setForms(forms);
        list.setAdapter(adapter);
        list.addItemDecoration(new SpacingDecoration(getContext().getResources().getDimensionPixelSize(R.dimen.list_item_space)));
        return layoutView;
    }

    @Override
    public boolean accept(EffectItem effectInfo, int position) {
        if (effectSelectListener != null) {
            // Here position is the form id passed in by notifyMvChosen.
            state.putValue(EffectType.MV, position);
            // Choosing an MV resets the AUDIO_MIX value to 0.
            state.putValue(EffectType.AUDIO_MIX, 0);

            effectSelectListener.onEffectSelected(effectInfo);
        }
        return true;
    }

    //Load Form
    public void loadForms(int formId) {
        // The list is cleared and the placeholder re-added, so reloads never stack duplicates and
        // index 0 stays none.
        forms.clear();
        forms.add(new IMVForm());

        // Download records of resource type 3.
        List<DownloadInfo> downloadMedias = DownloaderManager.getInstance().getDbController().getResourceByType(3);

        List<DownloadInfo> downloaded = new ArrayList<>();
        List<Integer> existedIds = new ArrayList<>();

        List<IMVForm> mvForms = new ArrayList<>();
        IMVForm mvForm = null;
        List<AspectForm> aspectForms = null;

        if (downloadMedias != null && downloadMedias.size() > 0) {
            for (DownloadInfo info : downloadMedias) {
                // Records whose file no longer exists are dropped before grouping.
                File file = new File(info.getPath());
                if (file.exists()) {
                    downloaded.add(info);
                }
            }

            // consecutive entries with the same id are aspect variants of one MV
            for (DownloadInfo info : downloaded) {
                // A new id flushes the form built so far and starts the next one; for example, ids
                // 5, 5, 7 give a form 5 with two aspects and a form 7 with one.
                if (!existedIds.contains(info.getId())) {
                    if (mvForm != null) {
                        mvForm.setAspectList(aspectForms);
                        mvForms.add(mvForm);
                    }
                    existedIds.add(info.getId());
                    mvForm = new IMVForm();
                    aspectForms = new ArrayList<>();
                    mvForm.setId(info.getId());
                    mvForm.setName(info.getName());
                    mvForm.setKey(info.getKey());
                    mvForm.setLevel(info.getLevel());
                    mvForm.setTag(info.getTag());
                    mvForm.setCat(info.getCat());
                    mvForm.setIcon(info.getIcon());
                    mvForm.setPreviewPic(info.getPreviewPic());
                    mvForm.setPreviewMp4(info.getPreviewMp4());
                    mvForm.setDuration(info.getDuration());
                    mvForm.setType(info.getPasterType());
                }
                // Every record adds one aspect, including the first record of its id.
                aspectForms.add(toAspectForm(info));
            }
            // The last group is flushed only here, because no later new id triggers it.
            if (mvForm != null) {
                mvForm.setAspectList(aspectForms);
                mvForms.add(mvForm);
            }
        }

        forms.addAll(mvForms);
        // Hands the reloaded list to the adapter, which refreshes the rows.
        adapter.setForms(forms);
        int index = -1;
        // index counts the placeholder, so it matches each form's adapter row.
        for (IMVForm f : forms) {
            index++;
            if (f.getId() == formId) {
                adapter.notifyMvChosen(index);
                break;
            }
        }
        // The chosen form is stored first, so the highlight and scroll follow it.
        // A stored id that matches no form selects index 0, "none".
        adapter.setSelectedPosition(indexOfId(state.getValue(EffectType.MV)));

        list.scrollToPosition(indexOfId(state.getValue(EffectType.MV)));
    }

    /**
     * Copies the per-aspect fields of one download record.
     */
    private AspectForm toAspectForm(DownloadInfo info) {
        AspectForm f = new AspectForm();
        f.setAspect(info.getAspect());
        f.setDownload(info.getDownload());
        f.setMd5(info.getMd5());
        f.setPath(info.getPath());
        return f;
    }

    /**
     * Returns the index of the last form whose id equals id, or 0 when none matches; for example,
     * MV ids 5 and 7 after the placeholder, looked up with 7, give 2.
     */
    private int indexOfId(int id) {
        int index = 0;
        for (int i = 0; i < forms.size(); i++) {
            IMVForm form = forms.get(i);
            if (form.getId() == id) {
                index = i;
            }
        }
        return index;
    }
}
