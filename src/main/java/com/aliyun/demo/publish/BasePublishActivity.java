/*
 * Base activity for the publish screens: it sets up an HTTP requester and a shared content loader,
 * then calls the subclass hooks in a fixed order: views, title, data, listeners. Requests go out
 * through requestData, and every reply comes back through onResult, which clears the loading and
 * progress indicators and shows the network error view for some response codes. The empty and
 * network error views are looked up lazily and route taps to onRetry. Back presses are offered
 * first to the selected fragment, then to the fragment back stack, and only then to the activity
 * itself.
 */
package com.aliyun.demo.publish;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.aliyun.demo.editor.R;
import com.garvalio.baseframe.backpress.BackHandledFragment;
import com.garvalio.baseframe.backpress.BackHandledInterface;
import com.garvalio.baseframe.picker.ContentLoader;
import com.garvalio.baseframe.network.HttpRequester;
import com.garvalio.baseframe.network.RequestCallback;
import com.garvalio.baseframe.swipeback.SwipeBackActivity;
import com.garvalio.baseframe.view.BaseTitle;
import com.garvalio.baseframe.view.CustomToast;

import java.util.HashMap;
import java.util.Map;

public abstract class BasePublishActivity extends SwipeBackActivity implements View.OnClickListener, BackHandledInterface, RequestCallback {
    private final String tag=BasePublishActivity.class.getSimpleName();
    protected BaseTitle title;
    private ProgressDialog progressDialog;
    private View networkErrorView;
    private View loadingView;
    private View emptyView;
    private HttpRequester requestHelper;
    private BackHandledFragment backHandler;
    /**
     * Static, so one loader is shared by every instance of every subclass in the process;
     * getHelper creates it only once.
     */
    static ContentLoader helper = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When a launcher MAIN intent reaches an activity that is not the root of its task, the
        // activity finishes instead of stacking a second copy on top of the existing task.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intentAction.equals(Intent.ACTION_MAIN)) {
                Log.w(tag, "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;
            }
        }
        // Created before the subclass hooks run, so initData and later code can call requestData.
        requestHelper = new HttpRequester(this);
        getHelper();
        // The hooks run in this order; initTitle finds base_title with findViewById, so it finds
        // it only if initViews has already set the layout.
        initViews();
        initTitle();
        initData();
        initListeners();
    }
    /**
     * The first call creates the loader and starts a background thread that runs its loadData with
     * this activity; later calls return the same instance without loading again.
     */
    public ContentLoader getHelper() {
        if (helper == null) {
            helper = new ContentLoader();
            new Thread(new InitBaseRunnable(this)).start();
        }
        return helper;
    }

    protected abstract void initViews();

    protected void onRetry() {
    }


    protected abstract void initData();

    protected abstract void initListeners();

    /**
     * Does nothing when the layout has no base_title view. Both title side buttons report to
     * onClick, where tv_left acts as back.
     */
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

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_left) {
            onBackPressed();
        } else if (id == R.id.tv_title) {

        } else if (id == R.id.ll_network_error) {
            onRetry();
        } else if (id == R.id.ll_empty) {
            onRetry();
        }
    }

    /**
     * A null params map is replaced by an empty one before posting. The empty and network error
     * views are then hidden, so a retry clears the previous failure state.
     */
    protected void requestData(int requestType, String url, Map<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        requestHelper.post(requestType, this, url, params);
        setEmptyVisible(false);
        setNetworkErrorVisible(false);
    }

    @Override
    public void onResult(int requestType, int responseType, String responseMessage) {
        setLoadingVisible(false);
        hideProgress();
        // Only 902, 903 and 904 show the network error view; 101, 102 and any other code only
        // clear the loading and progress indicators above.
        if (responseType == 101) {
        } else if (responseType == 102) {

        } else if (responseType == 902) {
            setNetworkErrorVisible(true);
        } else if (responseType == 903) {
            setNetworkErrorVisible(true);
        } else if (responseType == 904) {
            setNetworkErrorVisible(true);
        }
    }

    /**
     * 设置加载数据显示与否
     *
     * @param show true：显示，false:不显示
     */
    protected void setLoadingVisible(boolean show) {
        // The view is looked up once and cached; if the layout has no ll_loading view, the call
        // does nothing.
        if (loadingView == null) {
            loadingView = findViewById(R.id.ll_loading);
        }
        if (loadingView != null) {
            loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    protected void setEmptyVisible(boolean show) {
        if (emptyView == null) {
            emptyView = findViewById(R.id.ll_empty);
        }

        if (emptyView != null) {
            emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
            // The listener is set on every call so that a tap on the empty view reaches onClick
            // and then onRetry.
            emptyView.setOnClickListener(this);
        }
    }

    protected void setNetworkErrorVisible(boolean show) {
        if (networkErrorView == null) {
            networkErrorView = findViewById(R.id.ll_network_error);
        }
        if (networkErrorView != null) {
            networkErrorView.setVisibility(show ? View.VISIBLE : View.GONE);
            networkErrorView.setOnClickListener(this);
        }
    }

    protected void hideProgress() {
        showProgress("", false, true);
    }

    /**
     * One dialog is reused across calls. When show is false, the dialog is dismissed and cancelled
     * if it exists, and message and cancelable are ignored.
     */
    protected void showProgress(String message, boolean show, boolean cancelable) {
        if (show) {
            if(progressDialog==null) {
                progressDialog = new ProgressDialog(this);
            }
            progressDialog.setCancelable(cancelable);
            // An empty message shows the default waiting text.
            if (TextUtils.isEmpty(message)) {
                message = getString(R.string.waiting);
            }
            progressDialog.setMessage(message);
            // The isShowing check keeps a repeated call from calling show again; only the message
            // and cancelable flag are updated.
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

    protected void showToast(String text) {
        CustomToast toast = new CustomToast(this);
        toast.show(text);
    }

    @Override
    public void setSelectedFragment(BackHandledFragment backHandledFragment) {
        this.backHandler = backHandledFragment;
    }

    @Override
    public void onBackPressed() {
        // Super runs only when handleBackPressed returns true, which lets the activity finish.
        if (handleBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * Returns true only when no fragment consumed the back press and the fragment back stack is
     * empty. Otherwise it either pops one back stack entry or leaves the event to the fragment,
     * and returns false.
     */
    protected boolean handleBackPressed() {
        if (backHandler == null || !backHandler.onBackPressed()) {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                return true;
            } else {
                getSupportFragmentManager().popBackStack();
            }
        }
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(savedInstanceState, outPersistentState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog before super.onDestroy so it is not left showing on the window of a
        // destroyed activity.
        hideProgress();
        super.onDestroy();
    }
}
