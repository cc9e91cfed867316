/*
 * Lists caption resources from EffectResourceLoader in an EffectListAdapter and handles the row
 * buttons. A download queues one downloader task per paster form, each with a
 * PasterDownloadCallback bound to the same row. Those tasks are paused and resumed with the
 * activity, and every downloader task is stopped when the activity is destroyed. The title bar's
 * right button opens EffectManagerActivity.
 */
package com.aliyun.demo.effectmanager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.aliyun.common.global.AppInfo;
import com.aliyun.common.utils.CommonUtil;
import com.aliyun.common.utils.ToastUtil;
import com.aliyun.demo.base.TitleBarActivity;
import com.aliyun.demo.editor.R;
import com.aliyun.downloader.DownloadInfo;
import com.aliyun.downloader.DownloaderManager;
import com.aliyun.struct.form.PasterForm;
import com.aliyun.struct.form.ResourceForm;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists downloadable caption resources (type 6). Choosing one returns its id under "selected_id"
 * with RESULT_OK and closes the screen.
 */
public class MoreCaptionActivity extends TitleBarActivity
        implements View.OnClickListener, EffectListAdapter.OnItemActionListener {
    RecyclerView recyclerView;
    EffectListAdapter adapter;
    EffectResourceLoader loader = new EffectResourceLoader();
    /**
     * Resources with downloads started here. It blocks repeat taps, and PasterDownloadCallback
     * removes an entry on error so it can be retried.
     */
    List<ResourceForm> captionList = new ArrayList<>();
    /**
     * Every task added from this screen, used for pausing and resuming in onPause and onResume.
     */
    List<DownloadInfo> downloadTasks = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_paster);
        setLeftText(getString(R.string.cancel_more_mv_edit));
        setLeftVisibility(View.VISIBLE);
        setCenterText(getString(R.string.more_caption_nav_edit));
        setCenterVisibility(View.VISIBLE);
        setRightIcon(R.mipmap.icon_edit);
        setRightVisibility(View.VISIBLE);
        setLeftClickListener(this);
        setRightClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.rv_more_paster);
        adapter = new EffectListAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Must run before onStart, which calls fetch on the loader.
        loader.init(this);
        adapter.setItemActionListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Fetches on every onStart, so the list refreshes after returning from the effect manager.
        loader.fetch(AppInfo.getInstance().obtainAppSignature(getApplicationContext()), new ResourceFetchCallback(this, adapter));
    }

    @Override
    public void onDownloadClick(int position, SelectableItem<ResourceForm> item) {
        if (!CommonUtil.hasNetwork(this)) {
            ToastUtil.showToast(this, R.string.has_no_network);
            return;
        }
        // A download is refused when CommonUtil.SDFreeSize() reports less than 10000000.
        if (CommonUtil.SDFreeSize() < 10000000) {
            Toast.makeText(this, R.string.no_free_memory, Toast.LENGTH_SHORT).show();
            return;
        }
        ResourceForm resourceForm = item.getItem();
        // Ignores a resource already downloading or one with no paster list.
        if (captionList.contains(resourceForm) || resourceForm.getPasterList() == null) {
            return;
        }
        captionList.add(resourceForm);
        DownloadQueue queue = new DownloadQueue();
        // Each paster form becomes a separate download record carrying the resource's id, so one
        // caption produces several records with the same id.
        for (PasterForm pasterForm : resourceForm.getPasterList()) {
            DownloadInfo resource = new DownloadInfo();
            // Type 6 marks these records as caption resources.
            resource.setEffectType(6);
            resource.setName(resourceForm.getName());
            resource.setDescription(resourceForm.getDescription());
            resource.setIcon(resourceForm.getIcon());
            resource.setIsNew(resourceForm.getIsNew());
            resource.setId(resourceForm.getId());
            resource.setLevel(resourceForm.getLevel());
            resource.setPreviewUrl(resourceForm.getPreviewUrl());
            resource.setSort(resourceForm.getSort());
            resource.setPasterName(pasterForm.getName());
            resource.setPasterIcon(pasterForm.getIcon());
            resource.setPasterId(pasterForm.getId());
            resource.setFontId(pasterForm.getPriority());
            resource.setMd5(pasterForm.getMD5());
            resource.setPasterPreviewUrl(pasterForm.getPreviewUrl());
            resource.setPasterSort(pasterForm.getSort());
            resource.setPasterType(pasterForm.getType());
            resource.setUnzip(1);
            DownloadInfo task = DownloaderManager.getInstance().addTask(resource, pasterForm.getDownloadUrl());
            // Every task gets its own callback bound to the same item and row position. The queue
            // starts only after all tasks are enqueued.
            queue.enqueue(task.getTaskId(), new PasterDownloadCallback(adapter, recyclerView, captionList, item, position));
            downloadTasks.add(task);
        }
        queue.startNext();
    }

    @Override
    public void onUseClick(int position, SelectableItem<ResourceForm> item) {
        Intent intent = new Intent();
        // The caller receives the resource id under "selected_id".
        intent.putExtra("selected_id", item.getItem().getId());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes every task recorded here, in step with onPause.
        for (DownloadInfo task : downloadTasks) {
            DownloaderManager.getInstance().resumeTask(task.getTaskId());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (DownloadInfo task : downloadTasks) {
            DownloaderManager.getInstance().pauseTask(task.getTaskId());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == getLeftViewId()) {
            onBackPressed();
        } else if (v.getId() == getRightViewId()) {
            Intent intent = new Intent(this, EffectManagerActivity.class);
            // Index 1 opens the subtitle tab of EffectManagerActivity.
            intent.putExtra("key_tab", 1);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops every task of the shared DownloaderManager, not only the ones started on this
        // screen.
        DownloaderManager.getInstance().stopAllTask();
    }
}
