/*
 * Lists MV resources and lets the user download one or pick one. onStart loads stored items with
 * QueryIMVTask and requests remote ones from EffectRepository. onDownload turns each aspect of a
 * chosen IMVForm into its own downloader task and chains the tasks through a DownloadQueue.
 * onSelect returns the chosen id to the caller. mvList records the items sent to download so that
 * a repeated tap does not queue them again.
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
import com.aliyun.struct.form.AspectForm;
import com.aliyun.struct.form.IMVForm;

import java.util.ArrayList;
import java.util.List;

public class MoreMVActivity extends TitleBarActivity implements View.OnClickListener, IMVAdapter.OnItemActionListener {
    static final String className = MoreMVActivity.class.getName();
    RecyclerView recyclerView;
    IMVAdapter adapter;
    /**
     * init is called in onCreate, before onStart first uses the repository.
     */
    EffectRepository repository = new EffectRepository();
    List<IMVForm> mvList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_paster);
        setLeftText(getString(R.string.cancel_more_mv_edit));
        setLeftVisibility(View.VISIBLE);
        setCenterText(getString(R.string.more_mv_nav_edit));
        setCenterVisibility(View.VISIBLE);
        setRightIcon(R.mipmap.icon_edit);
        setRightVisibility(View.VISIBLE);
        setLeftClickListener(this);
        setRightClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.rv_more_paster);
        adapter = new IMVAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        repository.init(this);
        adapter.setItemActionListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        new QueryIMVTask(this).execute();
        // Runs on every start, so returning to this screen reloads both the local and the remote
        // lists.
        repository.fetchIMVs(AppInfo.getInstance().obtainAppSignature(getApplicationContext()), new IMVFetchCallback(this));
    }

    @Override
    public void onDownload(final int position, final SelectableItem<IMVForm> item) {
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
        if(!mvList.contains(item.getItem())) {
            // contains decides by IMVForm equality. An item already present takes the else branch
            // and returns, so a repeated tap adds no tasks.
            mvList.add(item.getItem());
        }else{
            return;
        }

        final IMVForm mvForm = item.getItem();
        List<AspectForm> aspectFormList = mvForm.getAspectList();
        // One list is passed to every IMVDownloadCallback created for this item.
        final List<DownloadInfo> results = new ArrayList<>();
        DownloadQueue queue = new DownloadQueue();
        if(aspectFormList != null) {
            // One DownloadInfo per aspect. Every task carries the MV's metadata, while md5,
            // download URL and aspect come from the aspect; for example, an MV with three aspects
            // yields three tasks with the same id.
            for (AspectForm aspectForm : aspectFormList) {
                final DownloadInfo resource = new DownloadInfo();
                resource.setEffectType(3);
                resource.setTag(mvForm.getTag());
                resource.setKey(mvForm.getKey());
                resource.setName(mvForm.getName());
                resource.setId(mvForm.getId());
                resource.setCat(mvForm.getCat());
                resource.setLevel(mvForm.getLevel());
                resource.setPreviewPic(mvForm.getPreviewPic());
                resource.setIcon(mvForm.getIcon());
                resource.setPreviewMp4(mvForm.getPreviewMp4());
                resource.setSort(mvForm.getSort());
                resource.setPasterType(mvForm.getType());
                resource.setMd5(aspectForm.getMd5());
                resource.setDownload(aspectForm.getDownload());
                resource.setUrl(aspectForm.getDownload());
                resource.setAspect(aspectForm.getAspect());
                resource.setDuration(mvForm.getDuration());
                resource.setUnzip(1);
                // addTask registers the task with the downloader using the aspect's download URL.
                // The returned task id is only queued here, not started.
                queue.enqueue(DownloaderManager.getInstance().addTask(resource, resource.getDownload()).getTaskId(), new IMVDownloadCallback(this, item, position, results));
            }
            // Begins processing the queue once every aspect has been enqueued.
            queue.startNext();
        }
    }

    @Override
    public void onSelect(int position, SelectableItem<IMVForm> item) {
        Intent intent = new Intent();
        // selected_id carries the MV id back to the caller in the RESULT_OK intent.
        intent.putExtra("selected_id", item.getItem().getId());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == getLeftViewId()) {
            onBackPressed();
        } else if (v.getId() == getRightViewId()) {
            // key_tab 3 opens the fourth tab of EffectManagerActivity, the one built with
            // EffectFragment.create(3).
            Intent intent = new Intent(this, EffectManagerActivity.class);
            intent.putExtra("key_tab", 3);
            startActivity(intent);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls stopAllTask on the instance from DownloaderManager.getInstance, the same one used
        // above to add tasks, once the screen is destroyed.
        DownloaderManager.getInstance().stopAllTask();
    }
}
