/*
 * Process-wide singleton whose executor posts each runnable to a Handler on the main looper, so
 * code on any thread can queue work there. Nothing runs inline, even when called from the main
 * thread.
 */
package com.garvalio.baseframe.network.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * 回调执行者：把结果交给主线程
 */
public class ExecutorProvider {
    private static final ExecutorProvider INSTANCE = new ExecutorProvider();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Executor executor = new Executor() {
        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    public static ExecutorProvider get() {
        return INSTANCE;
    }

    public Executor getExecutor() {
        return executor;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
