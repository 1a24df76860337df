/*
 * Lazily creates one shared fixed pool of three threads. The method is synchronized, so concurrent
 * first calls still get the same pool.
 */
package com.module.basis.system.manager.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * desc : 线程池管理
 */
public class ThreadManager {
    private static ExecutorService mShortPool;

    /**
     * 执行短时任务的线程池
     */
    public static synchronized ExecutorService getShortPool() {
        if (mShortPool == null) {
            mShortPool = Executors.newFixedThreadPool(3);
        }
        return mShortPool;
    }
}
