/*
 * Dialog hook with two entry points. showDialog displays a dialog chosen by an int mode, with
 * nullable context and task info. createDialog builds a Dialog from the parameters collected in an
 * AppDialog.
 */
package app.download.api.callback;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.download.api.model.AppDialog;
import app.download.api.state.TaskInfo;

public interface DialogFactory {
    void showDialog(int mode, @Nullable Context context, @Nullable TaskInfo info, String title, Drawable btnDrawable,int theme);

    Dialog createDialog(@NonNull AppDialog appDialog);
}
