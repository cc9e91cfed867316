/*
 * Base for the app's fragments, built like the activity base. The subclass inflates its view; then
 * onActivityCreated takes the host activity as context, makes the request helper and runs
 * initTitle, initData and initListener in order. sendRequest posts with this fragment as the
 * callback, and onResult handles the shared logout and network error codes before subclasses act.
 * The loading, empty and error views are found in the fragment's own view and cached until a new
 * view is made.
 */
package com.fenrania.chongwu.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvalio.baseframe.backpress.BackHandledFragment;
import com.garvalio.baseframe.network.HttpRequester;
import com.garvalio.baseframe.network.RequestCallback;
import com.garvalio.baseframe.view.BaseTitle;
import com.garvalio.baseframe.view.CustomToast;
import com.fenrania.chongwu.App;
import com.fenrania.chongwu.R;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseFragment extends BackHandledFragment implements View.OnClickListener, RequestCallback {
    protected BaseTitle title;
    public Context context;
    private View loadingView;
    private View emptyView;
    private View networkErrorView;
    private HttpRequester requestManager;
    private ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new view is inflated each time, so views cached from an earlier one are dropped and
        // looked up again.
        loadingView = emptyView = networkErrorView = null;
        return inflateView(inflater);
    }

    protected abstract View inflateView(LayoutInflater inflater);

    protected abstract void initData();

    protected abstract void initListener();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // context and requestManager are set only here, so sendRequest, toggleProgressDialog and
        // showToast need this step to have run.
        context = getActivity();
        requestManager = new HttpRequester(context);
        initTitle();
        initData();
        initListener();
    }

    protected void onRetry() {
    }

    /**
     * getView() must be non-null here. The show helpers skip their call while the fragment has no
     * view.
     */
    protected void initTitle() {
        title = (BaseTitle) getView().findViewById(R.id.base_title);
        if (title != null) {
            title.setTitleColor(R.color.black);
            title.setSideTextColor(R.color.white);
            title.setBgColor(R.color.main);
            title.setTitle(R.string.app_name);
            title.setLeftOnClickListener(this);
            title.setRightOnClickListener(this);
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

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Works like the activity version but does not log the params; a null map is sent as an empty
     * one.
     */
    public void sendRequest(int requestId, String url, Map<String, String> params) {
        if (null == params) {
            params = new HashMap<>();
        }
        requestManager.post(requestId, this, url, params);
        showEmpty(false);
        showNetworkError(false);
    }

    @Override
    public void onResult(int requestId, int resultCode, String result) {
        showLoading(false);
        dismissLoading();
        if (resultCode == 101 || resultCode == 102) {
            App.getInstance().logout();
        } else if (resultCode == 902 || resultCode == 903 || resultCode == 904) {
            showNetworkError(true);
        }
    }

    /**
     * Views are looked up once per created view through getView() and cached. A missing view or id
     * skips the call.
     */
    protected void showLoading(boolean show) {
        if (loadingView == null && getView() != null)
            loadingView = getView().findViewById(R.id.ll_loading);
        if (loadingView != null)
            loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    protected void showEmpty(boolean show) {
        if (emptyView == null && getView() != null)
            emptyView = getView().findViewById(R.id.ll_empty);
        if (emptyView != null) {
            emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
            emptyView.setOnClickListener(this);
        }
    }

    protected void showNetworkError(boolean show) {
        if (networkErrorView == null && getView() != null)
            networkErrorView = getView().findViewById(R.id.ll_network_error);
        if (networkErrorView != null) {
            networkErrorView.setVisibility(show ? View.VISIBLE : View.GONE);
            networkErrorView.setOnClickListener(this);
        }
    }

    protected void dismissLoading() {
        toggleProgressDialog("", false, true);
    }

    /**
     * Reuses one dialog, created on first show and built on the stored context. An empty tip falls
     * back to the waiting string, and hiding does nothing before any dialog exists.
     */
    protected void toggleProgressDialog(String tip, boolean show, boolean cancelable) {
        if (show) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(context);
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
        new CustomToast(context).show(content);
    }

    @Override
    public void onDestroy() {
        // Dismisses the dialog when the fragment is destroyed, so the dialog does not stay on
        // screen after it.
        dismissLoading();
        super.onDestroy();
    }
}
