/*
 * Bottom panel for captions that builds a category row and an effect row. The category row is
 * filled from caption downloads whose files still exist on disk, and it ends with a "more" entry
 * that opens the caption store for a result. loadEffects groups those downloads into ResourceForm
 * categories, picks one by id and hands it to EffectAdapter. accept then routes clicks back into
 * EffectAdapter when a category is chosen, or to the effect-select listener otherwise.
 * resourceForms is shared by loadEffects and accept, so the positions accept receives index that
 * list. loadEffects uses both adapters, so it works only after onCreateView has built them.
 */
package com.aliyun.demo.caption;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.aliyun.demo.editor.R;
import com.aliyun.demo.effectmanager.MoreCaptionActivity;
import com.aliyun.demo.panel.BottomDialogFragment;
import com.aliyun.demo.panel.EffectClickFilter;
import com.aliyun.demo.panel.EffectItem;
import com.aliyun.demo.panel.OnPositionSelectedListener;
import com.aliyun.demo.panel.SpacingDecoration;
import com.aliyun.downloader.DownloadInfo;
import com.aliyun.downloader.DownloaderManager;
import com.aliyun.struct.form.PasterForm;
import com.aliyun.struct.form.ResourceForm;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * description：字幕fragment 显示的布局
 * 1、显示类别 云效果列表，字幕列表，更多列表
 * 字幕列表，加载字幕，通过更多中心
 */
public class CaptionFragment extends BottomDialogFragment implements CategoryAdapter.MoreClickListener, EffectClickFilter {
    //云效果 字幕列表，更多
    private RecyclerView categoryList;
    //云效果
    private CategoryAdapter categoryAdapter;
    //下载字幕的
    private RecyclerView effectList;
    //下载字幕的Adapter
    private EffectAdapter effectAdapter;
    //关闭图标
    private ImageView cancelButton;
    //最外层的布局 包含关闭按钮
    private RelativeLayout dismissLayout;
    /**
     * Category entries shown in categoryList: downloaded categories in load order, followed by a
     * single "more" entry; the list is cleared and rebuilt on each loadEffects call.
     */
    private ArrayList<ResourceForm> resourceForms = new ArrayList<>();
    /**
     * Package-visible so CaptionDismissListener can read it; it is set through setListener and may
     * stay null.
     */
    OnPositionSelectedListener listener;

    public static CaptionFragment newInstance() {
        return new CaptionFragment();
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
        View layoutView = LayoutInflater.from(getActivity()).inflate(R.layout.caption_view, container);
        dismissButton = (ImageView) layoutView.findViewById(R.id.dismiss);
        dismissButton.setOnClickListener(closeListener);
        dismissLayout = (RelativeLayout) layoutView.findViewById(R.id.caption_dismiss);
        cancelButton = (ImageView) layoutView.findViewById(R.id.cancel);
        // Cancel reports the caption index to the listener instead of dismissing the dialog here.
        cancelButton.setOnClickListener(new CaptionDismissListener(this));
        effectList = (RecyclerView) layoutView.findViewById(R.id.effect_list);
        effectList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        effectList.addItemDecoration(new SpacingDecoration(getContext().getResources()
                .getDimensionPixelSize(R.dimen.list_item_space)));

        //需要半透明时，使用半透明背景色
        if (state != null && state.isTranslucent()) {
            effectList.setBackgroundColor(getResources().getColor(R.color.action_bar_bg_50pct));
            dismissLayout.setBackgroundColor(getResources().getColor(R.color.tab_bg_color_50pct));
        }
        effectAdapter = new EffectAdapter(getActivity());
        // The fragment is the EffectClickFilter for both adapters, so clicks from either row
        // arrive in accept.
        effectAdapter.setListener(this);
        effectList.setAdapter(effectAdapter);
        categoryList = (RecyclerView) layoutView.findViewById(R.id.category_list);
        categoryList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        categoryList.addItemDecoration(new SpacingDecoration(getContext().getResources()
                .getDimensionPixelSize(R.dimen.list_item_space)));

        categoryAdapter = new CategoryAdapter(getActivity());
        categoryAdapter.setEffectListener(this);
        // A tap on the "more" entry comes back through onMoreClick.
        categoryAdapter.setMoreListener(this);
        categoryList.setAdapter(categoryAdapter);

        //读取本地已下载的字幕
        reload();

        return layoutView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * Copies the paster-level fields of one download row into a PasterForm; the category-level
     * fields of the same row are copied separately in loadEffects.
     */
    private PasterForm toPasterForm(DownloadInfo info) {
        PasterForm paster = new PasterForm();
        paster.setPreviewUrl(info.getPasterPreviewUrl());
        paster.setSort(info.getPasterSort());
        paster.setId(info.getPasterId());
        paster.setFontId(info.getFontId());
        paster.setMD5(info.getMd5());
        paster.setType(info.getPasterType());
        paster.setIcon(info.getPasterIcon());
        paster.setDownloadUrl(info.getUrl());
        paster.setName(info.getPasterName());
        return paster;
    }

    /**
     * 加载数据
     */
    private void reload() {
        // Route id 0 means there is no preferred category, so loadEffects selects the first
        // downloaded one.
        loadEffects(0);
    }

    /**
     * 读取下载内容，并通知效果选择控件
     *
     * @param routeId 当前选中的categoryId
     */
    public void loadEffects(int routeId) {
        // Cleared first so repeated calls rebuild the list instead of appending to it.
        resourceForms.clear();
        DownloaderManager downloaderManager = DownloaderManager.getInstance();
        //1 获取某种类型下载资源的信息
        List<DownloadInfo> downloads = downloaderManager.getDbController().getResourceByType(6);
        //2 最终需要的类别结果集
        List<ResourceForm> categories = new ArrayList<>();
        //3 保存调过的类别id
        List<Integer> categoryIds = new ArrayList<>();
        //4 当前类别下的贴纸
        List<PasterForm> categoryPasters = null;
        // A null or empty query result skips grouping, leaving only the "more" entry.
        if (downloads != null && downloads.size() > 0) {
            List<DownloadInfo> existingDownloads = new ArrayList<>();
            for (DownloadInfo download : downloads) {
                //下载完成的资源 文件存在
                if (new File(download.getPath()).exists()) {
                    existingDownloads.add(download);
                }
            }
            ResourceForm resourcetemp = null;
            //5 将下载对象按类别分组
            for (DownloadInfo download : existingDownloads) {
                // A download whose id is not yet in categoryIds closes the category being built,
                // adding it with its pasters, and starts a new one from this row; each download's
                // paster then goes into the category most recently started.
                if (!categoryIds.contains(download.getId())) {
                    if (resourcetemp != null) {
                        resourcetemp.setPasterList(categoryPasters);
                        categories.add(resourcetemp);
                    }
                    categoryIds.add(download.getId());
                    resourcetemp = new ResourceForm();
                    categoryPasters = new ArrayList<>();
                    resourcetemp.setPreviewUrl(download.getPreviewUrl());
                    resourcetemp.setIcon(download.getIcon());
                    resourcetemp.setLevel(download.getLevel());
                    resourcetemp.setName(download.getName());
                    resourcetemp.setId(download.getId());
                    resourcetemp.setDescription(download.getDescription());
                    resourcetemp.setSort(download.getSort());
                    resourcetemp.setIsNew(download.getIsNew());
                }
                categoryPasters.add(toPasterForm(download));

            }
            // The last category has no following new id to close it, so it is added here.
            if (resourcetemp != null) {
                resourcetemp.setPasterList(categoryPasters);
                categories.add(resourcetemp);
            }
        }
        resourceForms.addAll(categories);
        //最后添加“更多”入口

        ResourceForm resourceForm = new ResourceForm();
        // Appended after the categories so it is always the last item.
        resourceForm.setMore(true);
        resourceForms.add(resourceForm);
        categoryAdapter.setItems(resourceForms);
        // Size 1 means only the "more" entry exists, so no category is selected and the effect
        // row's selection is cleared.
        if (resourceForms.size() == 1) {
            effectAdapter.clearSelection();
        } else {
            // Example: called with 0 and downloads in categories 12 and 30, routeId becomes 12.
            if (routeId == 0 && categoryIds.size() > 0) {
                routeId = categoryIds.get(0);
            }
            int selected = 0;
            // selected counts the forms before the first one whose id equals routeId; if routeId
            // matches the second category, it ends at 1 and that category's pasters go to
            // effectAdapter.
            for (int i = 0; i < resourceForms.size(); i++) {
                ResourceForm form = resourceForms.get(i);
                if (form.getId() == routeId) {
                    effectAdapter.setResource(form);
                    break;
                }
                selected++;
            }

            categoryList.smoothScrollToPosition(selected);
            categoryAdapter.setSelectedPosition(selected);
        }
    }

    /**
     * 类别被选中时刷新效果列表，否则将效果回调给效果选择监听
     */
    @Override
    public boolean accept(EffectItem item, int position) {
        // item.selected marks a click on a category, whose position indexes resourceForms; any
        // other item is an effect and is forwarded unchanged.
        if (item.selected) {
            ResourceForm category = resourceForms.get(position);
            effectAdapter.setResource(category);
        } else {
            if (effectSelectListener != null) {
                effectSelectListener.onEffectSelected(item);
            }
        }
        return true;
    }

    public void setListener(OnPositionSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onMoreClick() {
        Intent intent = new Intent(getActivity(), MoreCaptionActivity.class);
        // Started from the activity with request code 1001, so the result reaches the activity's
        // onActivityResult rather than this fragment.
        getActivity().startActivityForResult(intent, 1001);
    }
}
