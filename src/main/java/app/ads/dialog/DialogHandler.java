/*
 * Declares the contract a dialog provider implements. One check decides whether a Uri, with its
 * task info, options and error, can be handled. Another decides whether a dialog may be shown for
 * a given content length, mime type, listener and depth. A third builds the Dialog from a path, a
 * legacy flag, the same task objects, a listener and a request code.
 */
package app.ads.dialog;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;

import app.download.api.state.DownloadStateListener;
import app.download.api.state.TaskError;
import app.download.api.state.TaskInfo;
import app.download.api.state.TaskOptions;

public interface DialogHandler {

    boolean canHandleUri(Context ctx, Uri uri, TaskInfo info, TaskOptions options, TaskError error
    );

    boolean canShowDialog(
            Context ctx,
            long contentLength,
            String mimeType,
            DownloadStateListener listener,
            int depth
    );

    Dialog createDialog(
            Context ctx,
            String path,
            boolean legacy,
            TaskInfo info,
            TaskOptions options,
            TaskError error,
            DownloadStateListener listener,
            int requestCode
    );
}
