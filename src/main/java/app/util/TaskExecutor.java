/*
 * Lazily created singleton around a cached thread pool. post and postDelayed wrap a runnable in an
 * SdkTask that sleeps on the worker thread before running it, then submit it to the pool.
 */
package app.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskExecutor {

    private static TaskExecutor instance;

    private ExecutorService executor = null;

    protected TaskExecutor(){
        // A cached pool creates threads on demand, so each pending delayed task holds its own
        // thread.
        executor = Executors.newCachedThreadPool();
    }

    public static TaskExecutor getInstance() {        
        if(instance == null){
            instance = new TaskExecutor();
        }
        return instance;
    }

    /**
     * 提交任务
     * @param task	任务实体
     */
    public final void submit(SdkTask task){
        executor.execute(task);
    }

    /**
     * 投递任务（不延迟）
     * @param runnable 任务实体
     */
    public final void post(Runnable runnable) {
        postDelayed(runnable, 0);
    }

    /**
     * 投递延迟任务
     * @param runnable 任务实体
     * @param delayMill 延迟时长
     */
    public final void postDelayed(final Runnable runnable, final long delayMill) {
        if (runnable == null) return;
        SdkTask task = new SdkTask() {
             @Override
             public final void execute() {
                try {
                    // The delay occupies a pool thread for its whole length; an interrupt cuts the
                    // sleep short and the runnable still runs.
                    Thread.sleep(delayMill);
                }
                catch (InterruptedException e) {

                }
                runnable.run();
            }
        };
        // The id is the current time in whole seconds, so tasks posted within the same second
        // share an id.
        task.setId(Long.valueOf(System.currentTimeMillis()/1000).intValue());
        submit(task);
    }


}
