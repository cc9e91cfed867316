/*
 * Keeps a two-state mode, 0 or 1, and pushes each change to every registered adapter. Each adapter
 * turns the mode into a collapse or expand call on its own listener. The mode starts at 0, so the
 * first toggle sends 1.
 */
package com.aliyun.demo.effectmanager;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ModeSwitcher {

    private int mode = 0;

    /**
     * There is no duplicate check, so an adapter added twice is notified twice.
     */
    public void addListener(ModeAdapter adapter) {
        listeners.add(adapter);
    }

    private List<ModeAdapter> listeners = new ArrayList<>();

    public void toggleMode() {
        if (mode == 0) {
            mode = 1;
        } else {
            mode = 0;
        }
        for (ModeAdapter adapter : listeners) {
            adapter.dispatchMode(mode);
        }
    }

    public static abstract class ModeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        private ModeListener modeListener;

        /**
         * 1 maps to onExpand and 0 to onCollapse. Any other value, or a missing listener, does
         * nothing.
         */
        public void dispatchMode(int mode) {
            if (modeListener != null) {
                switch (mode) {
                    case 0:
                        modeListener.onCollapse();
                        break;
                    case 1:
                        modeListener.onExpand();
                        break;
                }
            }
        }

        public void setModeListener(ModeListener listener) {
            this.modeListener = listener;
        }

        interface ModeListener {

            void onExpand();

            void onCollapse();

        }


    }


}
