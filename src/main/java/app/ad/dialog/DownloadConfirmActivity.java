/*
 * Asks the user to confirm downloading a named app, using a dialog hosted in its own activity. A
 * caller uses show(), which stores the name and confirm action in static fields and then starts
 * the activity in a new task. onCreate builds the dialog from those fields. The confirm button
 * runs the action and then finishes, while cancel only dismisses and finishes. Both buttons report
 * the click to the analytics helper. The back key is swallowed, so the dialog can close only
 * through its buttons.
 */
package app.ad.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DownloadConfirmActivity extends Activity {
    /**
     * Static because a Runnable cannot travel in the Intent; show() sets these and onDestroy
     * clears them once the activity finishes, so a recreated activity still has them.
     */
    private static Runnable onConfirmAction;
    /**
     * Read when the dialog message is built. If it is null at that point, string concatenation
     * puts the text null into the message.
     */
    public static String appName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If building or showing the dialog throws, the activity finishes at once instead of
        // staying open with no dialog.
        try {
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setTitle("下载")
                    .setMessage("立即下载\"" + appName + "\"?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public final void onClick(DialogInterface dialog, int which) {
                            // The action is optional, and the activity still finishes when none
                            // was given.
                            if (onConfirmAction != null) {
                                onConfirmAction.run();
                            }
                            DownloadConfirmActivity.this.finish();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public final void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            DownloadConfirmActivity.this.finish();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    })
                    .setCancelable(false)
                    .create();
            alertDialog.show();
        } catch (Throwable e) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (isFinishing()) {
            appName = null;
            onConfirmAction = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back press, so it neither closes the dialog nor finishes the
        // activity.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Overwrites any earlier name and action, so a second call before the first dialog is answered
     * replaces what the first one set.
     */
    public static void show(Context context, String name, Runnable onConfirm) {
        appName = name;
        onConfirmAction = onConfirm;
        Intent intent = new Intent(context, DownloadConfirmActivity.class);
        // Android requires this flag when starting an activity from a context that is not itself
        // an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
