package com.to.base.network2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 多个异步数据源的数据收集器
 */
public class MultiTaskCollector<T> {
    private ListCallback<T> listener;
    private List<AsyncDataSource> tasks = new ArrayList<>();
    private List<T> results = new ArrayList<>();

    private int taskCount;
    private int completedCount;

    public MultiTaskCollector(AsyncDataSource... tasks) {
        this.taskCount = tasks.length;
        Collections.addAll(this.tasks, tasks);
    }

    public void start(ListCallback listener) {
        this.listener = listener;
        for (int i = 0; i < tasks.size(); i++) {
            tasks.get(i).load(new ResultCallback<T>() {
                @Override
                public void onResult(int code, T result) {
                    MultiTaskCollector.this.onResult(result);
                }

                @Override
                public void onError(int code, String msg) {
                    MultiTaskCollector.this.onError(code, msg);
                }
            });
        }
    }

    private synchronized void onResult(T result) {
        completedCount++;
        results.add(result);
        if (completedCount == taskCount && listener != null) {
            listener.onSuccess(results);
        }
    }

    private synchronized void onError(int errorCode, String errorMsg) {
        completedCount++;
        if (completedCount == taskCount) {
            if (listener != null) {
                if (!results.isEmpty()) {
                    listener.onSuccess(results);
                } else {
                    listener.onError(errorCode, errorMsg);
                }
            }
        }
    }
}
