/*
 * Holds a task name and exposes it read-only through getTaskName.
 */
package app.download.api.model;

/**
 * 任务名称承载体
 */
public class TaskIdentity {
    private String taskName;

    public String getTaskName() {
        return taskName;
    }
}
