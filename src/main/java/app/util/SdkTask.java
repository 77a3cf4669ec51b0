/*
 * Runnable base whose run just calls execute; TaskExecutor stamps it with an id and submits it to
 * its pool.
 */
package app.util;

public abstract class SdkTask implements Runnable {
	private int id = 0;// 任务 id
	/** 任务加载回调接口 */

	protected LoadCallback listener;

	private int getId() {
		return id;
	}

	final void setId(int id) {
		this.id = id;
	}
	/**
	 * 任务开始执行
	 */
	@Override
	public void run() {
        execute();
    }

	public abstract void execute();

}
