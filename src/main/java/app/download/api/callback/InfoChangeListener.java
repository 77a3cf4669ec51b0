/*
 * Notified with the task's info, options and error together whenever they change.
 */
package app.download.api.callback;

import app.download.api.state.TaskError;
import app.download.api.state.TaskInfo;
import app.download.api.state.TaskOptions;

public interface InfoChangeListener {
    void onInfoChanged(TaskInfo taskInfo, TaskOptions taskOptions, TaskError error);
}
