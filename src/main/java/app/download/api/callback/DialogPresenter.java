/*
 * Shows prompts about a task. Only the TaskInfo is required, while the context, error and options
 * may be null. showPromptWithAction also takes a task name and a non-null apkUrl.
 */
package app.download.api.callback;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.download.api.state.TaskError;
import app.download.api.state.TaskInfo;
import app.download.api.state.TaskOptions;

public interface DialogPresenter {
    void showPrompt(@Nullable Context context,
                    @NonNull TaskInfo taskInfo, @Nullable TaskError error, @Nullable TaskOptions options);

    void showPromptWithAction(@Nullable Context context,
                        @NonNull TaskInfo taskInfo, @Nullable TaskError error, @Nullable TaskOptions options, String taskName, @NonNull String apkUrl);
}
