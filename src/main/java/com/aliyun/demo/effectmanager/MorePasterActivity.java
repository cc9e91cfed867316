/*
 * Lists paster resources and lets the user download one or pick one, following the same flow as
 * the MV list screen but with ResourceForm items. Each PasterForm of a chosen resource becomes its
 * own downloader task, and the tasks are chained through a DownloadQueue. Every task is also kept
 * in the downloadTasks field, so onPause pauses and onResume resumes them in step with the
 * activity lifecycle. pasterList records the items sent to download, and onUseClick hands the
 * chosen id back to the caller.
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
import java.util.Iterator;
import java.util.List;

public class MorePasterActivity extends TitleBarActivity
        implements View.OnClickListener, EffectListAdapter.OnItemActionListener {
    static final String className = MorePasterActivity.class.getName();
    RecyclerView recyclerView;
    EffectListAdapter adapter;
    EffectRepository repository = new EffectRepository();
    List<ResourceForm> pasterList = null;
    /**
     * Holds the tasks from every download started on this screen. onPause and onResume walk it
     * while holding its own lock.
     */
    List<DownloadInfo> downloadTasks = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_paster);
        setLeftText(getString(R.string.cancel_more_mv_edit));
        setLeftVisibility(View.VISIBLE);
        setCenterText(getString(R.string.more_motion_sticker_nav_edit));
        setCenterVisibility(View.VISIBLE);
        setRightIcon(R.mipmap.icon_edit);
        setRightVisibility(View.VISIBLE);
        setLeftClickListener(this);
        setRightClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.rv_more_paster);
        adapter = new EffectListAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        repository.init(this);
        adapter.setItemActionListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Each start reloads the stored resources and requests the remote list again.
        new QueryResourceTask(this).execute();
        repository.fetchResources(AppInfo.getInstance().obtainAppSignature(getApplicationContext())
                , new ResourceFetchCallback(this));
    }

    @Override
    public void onDownloadClick(final int position, final SelectableItem<ResourceForm> item) {
        // 未连接网络
        if (!CommonUtil.hasNetwork(this)) {
            ToastUtil.showToast(this, R.string.has_no_network);
            return;
        }
        // SD卡已满
        // Stops when the value reported by SDFreeSize is below 10,000,000.
        if (CommonUtil.SDFreeSize() < 10000000) {
            Toast.makeText(this, R.string.no_free_memory, Toast.LENGTH_SHORT).show();
            return;
        }
        // 添加到下载列表
        if(!pasterList.contains(item.getItem())) {
            // Only reached for an item not yet in pasterList; an item already present returns in
            // the else branch, so a repeated tap adds no tasks.
            pasterList.add(item.getItem());
        }else{
            return;
        }
        final ResourceForm resourceForm = item.getItem();
        DownloadInfo task = null;
        List<PasterForm> pasterForms = resourceForm.getPasterList();
        if (pasterForms != null) {
            DownloadQueue queue = new DownloadQueue();
            List<DownloadInfo> downloadTasks = new ArrayList<>();
            // Each paster yields one DownloadInfo that combines the parent resource's fields with
            // that paster's name, icon, id, URL, md5, preview, sort and type. For example, a
            // resource with four pasters gives four tasks that share one resource id.
            for (int i = 0; i < pasterForms.size(); i++) {
                PasterForm pasterForm = pasterForms.get(i);
                final DownloadInfo resource = new DownloadInfo();
                resource.setEffectType(2);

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
                resource.setUrl(pasterForm.getDownloadUrl());
                resource.setMd5(pasterForm.getMD5());
                resource.setPasterPreviewUrl(pasterForm.getPreviewUrl());
                resource.setPasterSort(pasterForm.getSort());
                resource.setPasterType(pasterForm.getType());

                resource.setUnzip(1);
                // addTask registers the download under the paster's URL and returns the task whose
                // id is queued next.
                task = DownloaderManager.getInstance().addTask(resource, resource.getUrl());
                queue.enqueue(task.getTaskId(), new PasterDownloadCallback(this, item, position));
                // this. targets the field that onPause and onResume walk, since the local list of
                // the same name shadows it.
                this.downloadTasks.add(task);
                downloadTasks.add(task);
            }
            // Starts the queue only after every paster has been enqueued.
            queue.startNext();
        }
    }

    @Override
    public void onUseClick(int position, SelectableItem<ResourceForm> item) {
        Intent intent = new Intent();
        // selected_id carries the resource id back to the caller with RESULT_OK.
        intent.putExtra("selected_id", item.getItem().getId());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While pasterList is still null, the resume step is skipped entirely.
        if(pasterList != null && pasterList.size() > 0){
            // Holding the list's monitor keeps this walk from interleaving with any other code
            // synchronized on the same list.
            synchronized (downloadTasks){
                Iterator<DownloadInfo> it = downloadTasks.iterator();
                while (it.hasNext()) {
                    DownloadInfo task = it.next();
                    // Every tracked task is handed back to the downloader by its task id on each
                    // resume. onPause does the same with pauseTask.
                    DownloaderManager.getInstance().resumeTask(task.getTaskId());
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onPause runs before onDestroy in the Android lifecycle, so the tracked tasks are paused
        // before stopAllTask is reached.
        if(pasterList != null && pasterList.size() > 0){
            synchronized (downloadTasks){
                Iterator<DownloadInfo> it = downloadTasks.iterator();
                while (it.hasNext()) {
                    DownloadInfo task = it.next();
                    DownloaderManager.getInstance().pauseTask(task.getTaskId());
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == getLeftViewId()) {
            onBackPressed();
        }else if (v.getId() == getRightViewId()) {
            Intent intent = new Intent(this, EffectManagerActivity.class);
            // key_tab 0 opens the first tab of EffectManagerActivity, built with
            // EffectFragment.create(2), the same type code set on these downloads.
            intent.putExtra("key_tab", 0);
            startActivity(intent);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops all tasks through the same DownloaderManager instance once the screen is
        // destroyed, ending the pause and resume tracking.
        DownloaderManager.getInstance().stopAllTask();
    }

}
