/*
 * Base fragment that requires its host activity to implement BackHandledInterface, keeps that
 * host, and registers itself with it on every resume; subclasses supply onBackPressed.
 */
package com.garvalio.baseframe.backpress;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 便利类
 */
public abstract class BackHandledFragment extends Fragment {
    protected BackHandledInterface backHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checking in onCreate guarantees backHandler is set before onResume uses it.
        if (!(getActivity() instanceof BackHandledInterface)) {
            throw new ClassCastException("Hosting Activity must implement BackHandledInterface");
        } else {
            this.backHandler = (BackHandledInterface) getActivity();
        }
    }

    public abstract boolean onBackPressed();

    @Override
    public void onResume() {
        super.onResume();
        // 让宿主活动知道该片段您的选择
        backHandler.setSelectedFragment(this);
    }
}
