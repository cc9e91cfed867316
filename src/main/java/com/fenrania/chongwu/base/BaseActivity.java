/*
 * Base for the app's activities. onCreate builds the request helper, starts the shared region
 * loader, and then calls initView, initTitle, initData and initListener in that order, so wiring
 * can use views found in initView. Requests go through sendRequest, and replies arrive at
 * onResult, which subclasses override. Here onResult hides loading state, logs out on code 101 or
 * 102, and shows the network error view on codes 902 to 904. A back press goes first to the
 * registered fragment, then to the fragment back stack, and only then closes the activity.
 */
package com.fenrania.chongwu.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.garvalio.baseframe.backpress.BackHandledFragment;
import com.garvalio.baseframe.backpress.BackHandledInterface;
import com.garvalio.baseframe.network.HttpRequester;
import com.garvalio.baseframe.network.RequestCallback;
import com.garvalio.baseframe.network.log.FileLogger;
import com.garvalio.baseframe.picker.ContentLoader;
import com.garvalio.baseframe.swipeback.SwipeBackActivity;
import com.garvalio.baseframe.view.BaseTitle;
import com.garvalio.baseframe.view.CustomToast;
import com.fenrania.chongwu.App;
import com.fenrania.chongwu.R;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseActivity extends SwipeBackActivity implements View.OnClickListener, BackHandledInterface, RequestCallback {
    private final String tag = BaseActivity.class.getSimpleName();
    protected BaseTitle title;
    private View loadingView;
    private View emptyView;
    private View networkErrorView;
    private HttpRequester requestManager;
    private ProgressDialog progressDialog;
    private BackHandledFragment backHandler;
    /**
     * Static, so every activity shares it. Once ensureLoader sets it, it is reused, and the region
     * data is loaded only once unless the field is reset.
     */
    public static ContentLoader sLoader = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launcher intent reaching an activity that is not the task root means the task already
        // exists. This instance then finishes before any view or request helper is made.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                Log.w(tag, "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;
            }
        }
        requestManager = new HttpRequester(this);
        // 此处获取地址为了效率进行异步加载
        ensureLoader();
        initView();
        initTitle();
        initData();
        initListener();
    }
    //获取到 省 市区
    public ContentLoader ensureLoader() {
        // The loader is returned at once and filled by RegionLoadTask on a background thread, so
        // callers may reach it before its data is loaded.
        if (sLoader == null) {
            sLoader = new ContentLoader();
            new Thread(new RegionLoadTask(this)).start();//这里开启新的线程，去加载数据
        }
        return sLoader;
    }

    /**
     * Unlike ensureLoader, this returns the shared field as it is, which is null if no activity
     * has created it yet.
     */
    public ContentLoader getLoader() {
        return sLoader;
    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    protected void onRetry() {
    }

    protected void initTitle() {
        title = (BaseTitle) findViewById(R.id.base_title);
        if (title != null) {
            title.setTitleColor(R.color.black);
            title.setSideTextColor(R.color.white);
            title.setBgColor(R.color.main);
            title.setTitle(R.string.app_name);
            title.setLeftIcon(R.drawable.return_img);
            title.setLeftOnClickListener(this);
            title.setRightOnClickListener(this);
        }
    }

    public void setTitleVisible(boolean visible) {
        if (title != null) {
            title.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                onBackPressed();
                break;
            case R.id.tv_title:
                break;
            case R.id.ll_network_error:
                onRetry();
                break;
            case R.id.ll_empty:
                onRetry();
                break;
        }
    }

    /**
     * A null params map is sent as an empty one. The reply reaches this activity's onResult with
     * the same requestId. Posting also hides the empty and network error views, so a retry clears
     * an earlier failure view.
     */
    public void sendRequest(int requestId, String url, Map<String, String> params) {
        if (null == params) {
            params = new HashMap<>();
        }
        FileLogger.log("pqc", "上行未加密：" + params.toString());
        requestManager.post(requestId, this, url, params);
        showEmpty(false);
        showNetworkError(false);
    }

    @Override
    public void onResult(int requestId, int resultCode, String result) {
        showLoading(false);
        hideLoading();
        // Codes 101 and 102 end the session through the app's logout. Codes 902, 903 and 904 show
        // the network error view, and tapping it calls onRetry. Any other code is left to the
        // overriding subclass.
        if (resultCode == 101 || resultCode == 102) {
            App.getInstance().logout();
        } else if (resultCode == 902 || resultCode == 903 || resultCode == 904) {
            showNetworkError(true);
        }
    }

    /**
     * Each view is looked up by id on first use and then cached; a layout without that id makes
     * the call do nothing. showEmpty and showNetworkError also set this activity as the click
     * listener, which routes taps to onRetry.
     */
    protected void showLoading(boolean show) {
        if (loadingView == null)
            loadingView = findViewById(R.id.ll_loading);
        if (loadingView != null)
            loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    protected void showEmpty(boolean show) {
        if (emptyView == null)
            emptyView = findViewById(R.id.ll_empty);
        if (emptyView != null) {
            emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
            emptyView.setOnClickListener(this);
        }
    }

    protected void showNetworkError(boolean show) {
        if (networkErrorView == null)
            networkErrorView = findViewById(R.id.ll_network_error);
        if (networkErrorView != null) {
            networkErrorView.setVisibility(show ? View.VISIBLE : View.GONE);
            networkErrorView.setOnClickListener(this);
        }
    }

    protected void hideLoading() {
        toggleProgressDialog("", false, true);
    }

    /**
     * One dialog is created on first show and then reused. An empty tip falls back to the waiting
     * string, and show() runs only when the dialog is not already showing, so repeated calls just
     * update the message and the cancelable flag. Hiding does nothing if no dialog was ever made.
     */
    protected void toggleProgressDialog(String tip, boolean show, boolean cancelable) {
        if (show) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
            }
            progressDialog.setCancelable(cancelable);
            if (TextUtils.isEmpty(tip)) {
                tip = getString(R.string.waiting);
            }
            progressDialog.setMessage(tip);
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog.cancel();
            }
        }
    }

    public void showToast(String content) {
        new CustomToast(this).show(content);
    }

    protected void setStatusBarTranslucent(boolean makeTranslucent) {
        if (makeTranslucent) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void setSelectedFragment(BackHandledFragment selectedFragment) {
        this.backHandler = selectedFragment;
    }

    @Override
    public void onBackPressed() {
        if (shouldExit())
            super.onBackPressed();
    }

    /**
     * Returns true only when no fragment took the press and the back stack is empty. Example: with
     * one stack entry and no handler, the entry is popped and false keeps the activity open; the
     * next press returns true.
     */
    protected boolean shouldExit() {
        if (backHandler == null || !backHandler.onBackPressed()) {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                return true;
            }
            getSupportFragmentManager().popBackStack();
        }
        return false;
    }


    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

    }


    @Override
    protected void onDestroy() {
        // Dismisses any progress dialog before the activity's window goes away.
        hideLoading();
        super.onDestroy();
    }
}
