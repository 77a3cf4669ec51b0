package com.lanlevio.cleaner.speedtest;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {

    private static class SingletonHolder {
        private static final TaskExecutor INSTANCE = new TaskExecutor();
    }

    public static TaskExecutor getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public ThreadPoolExecutor executor;

    public TaskExecutor() {
        int corePoolSize = Runtime.getRuntime().availableProcessors() * 2 + 1;
        int maximumPoolSize = corePoolSize + 1;
        executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, 10, TimeUnit.SECONDS
                , new LinkedBlockingQueue(), Executors.defaultThreadFactory(), new ThreadPoolExecutor.AbortPolicy()
        );
    }

    public void execute(Runnable task){
        executor.execute(task);
    }
}
