/*
 * Fluent setup for a download: each method takes one piece of configuration and returns a
 * DownloadConfigurer, so calls can be chained. The pieces are a name, a DownloadRequestBuilder, a
 * state listener, permission handling, an HTTP client, a readiness check, a dialog factory, a JSON
 * provider and a PromptInfo. Every parameter except the name and the request builder is marked
 * @NonNull.
 */
package app.download.api;

import androidx.annotation.NonNull;

import com.ss.android.socialbase.downloader.downloader.DownloadRequestBuilder;

import app.download.api.callback.ConditionCheck;
import app.download.api.callback.DialogFactory;
import app.download.api.callback.HttpClient;
import app.download.api.callback.JsonProvider;
import app.download.api.callback.PermissionHandler;
import app.download.api.callback.StateListener;
import app.download.api.model.PromptInfo;

/**
 * 配置器接口
 */
public interface DownloadConfigurer {
    DownloadConfigurer withName(String name);

    DownloadConfigurer withDownloadInfo(DownloadRequestBuilder downloadRequestBuilder);

    DownloadConfigurer withStateListener(@NonNull StateListener stateListener);

    DownloadConfigurer withPermissionHandler(@NonNull PermissionHandler permissionHandler);

    DownloadConfigurer withHttpClient(@NonNull HttpClient httpClient);

    DownloadConfigurer withConditionCheck(@NonNull ConditionCheck conditionCheck);

    DownloadConfigurer withDialogFactory(@NonNull DialogFactory dialogFactory);

    DownloadConfigurer withJsonProvider(@NonNull JsonProvider jsonProvider);

    DownloadConfigurer withListener(@NonNull PromptInfo promptInfo);
}
