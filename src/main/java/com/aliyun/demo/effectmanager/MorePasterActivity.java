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
import com.aliyun.struct.form.PasterForm;
import com.aliyun.struct.form.ResourceForm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Lists downloadable paster resources. Choosing one returns its id under "selected_id" with
 * RESULT_OK and closes the screen.
 */
public class MorePasterActivity extends TitleBarActivity
        implements View.OnClickListener, EffectListAdapter.OnItemActionListener {
    static final String className = MorePasterActivity.class.getName();
    RecyclerView recyclerView;
    EffectListAdapter adapter;
    EffectRepository downloadHelper = new EffectRepository();
    List<ResourceForm> pasterList = null;
    /**
     * Collects every task started by this activity, so that onResume and onPause can pass each one
     * back to the downloader. The local list of the same name in onDownloadClick shadows it.
     */
    List<com.aliyun.downloader.j> downloadTasks = new ArrayList<>();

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

        downloadHelper.init(this);
        adapter.setItemActionListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        new QueryResourceTask(this).execute();
        downloadHelper.fetchResources(AppInfo.getInstance().obtainAppSignature(getApplicationContext())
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
        long sdCardFreeSize = CommonUtil.SDFreeSize();
        // Stops when the value reported by SDFreeSize is below 10,000,000.
        if (sdCardFreeSize < 10000000) {
            Toast.makeText(this, R.string.no_free_memory, Toast.LENGTH_SHORT).show();
            return;
        }
        // 添加到下载列表
        if(!pasterList.contains(item.getItem())) {
            pasterList.add(item.getItem());
        }else{
            return;
        }
        final ResourceForm resourceForm = item.getItem();
        com.aliyun.downloader.j task = null;
        List<PasterForm> pasterForms = resourceForm.getPasterList();
        if (pasterForms != null) {
            DownloadQueue queue = new DownloadQueue();
            List<com.aliyun.downloader.j> downloadTasks = new ArrayList<>();
            // One task per paster. Each task carries the shared fields of the resource, followed
            // by that paster's own name, icon, id, URL, md5 and sort.
            for (int i = 0; i < pasterForms.size(); i++) {
                PasterForm pasterForm = pasterForms.get(i);
                final com.aliyun.downloader.j resource = new com.aliyun.downloader.j();
                resource.d(2);

                resource.a(resourceForm.getName());
                resource.m(resourceForm.getDescription());
                resource.l(resourceForm.getIcon());
                resource.j(resourceForm.getIsNew());
                resource.b(resourceForm.getId());
                resource.e(resourceForm.getLevel());
                resource.n(resourceForm.getPreviewUrl());
                resource.g(resourceForm.getSort());

                resource.p(pasterForm.getName());
                resource.o(pasterForm.getIcon());
                resource.k(pasterForm.getId());
                resource.m(pasterForm.getPriority());
                resource.b(pasterForm.getDownloadUrl());
                resource.i(pasterForm.getMD5());
                resource.q(pasterForm.getPreviewUrl());
                resource.n(pasterForm.getSort());
                resource.c(pasterForm.getType());

                resource.o(1);
                task = com.aliyun.downloader.d.a().a(resource, resource.d());
                queue.enqueue(task.a(), new PasterDownloadCallback(this, item, position));
                // The explicit this. is needed to reach the field; the local list only lives for
                // this call.
                this.downloadTasks.add(task);
                downloadTasks.add(task);
            }
            // Started only after all pasters are enqueued, so the queue sees the complete set.
            queue.startNext();
        }
    }

    @Override
    public void onUseClick(int position, SelectableItem<ResourceForm> item) {
        Intent intent = new Intent();
        intent.putExtra("selected_id", item.getItem().getId());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped while pasterList is unset or empty, so no tracked tasks are touched before
        // anything has been listed or chosen.
        if(pasterList != null && pasterList.size() > 0){
            synchronized (downloadTasks){
                Iterator<com.aliyun.downloader.j> it = downloadTasks.iterator();
                while (it.hasNext()) {
                    com.aliyun.downloader.j task = it.next();
                    // Every tracked task is handed back to the downloader through its a() value on
                    // each resume. onPause does the same with f().
                    com.aliyun.downloader.d.a().a(task.a());
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(pasterList != null && pasterList.size() > 0){
            synchronized (downloadTasks){
                Iterator<com.aliyun.downloader.j> it = downloadTasks.iterator();
                while (it.hasNext()) {
                    com.aliyun.downloader.j task = it.next();
                    com.aliyun.downloader.d.a().f(task.a());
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
            // Index 0 opens the sticker tab of EffectManagerActivity.
            intent.putExtra("key_tab", 0);
            startActivity(intent);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        com.aliyun.downloader.d.a().d();
    }

}
