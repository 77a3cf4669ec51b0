/*
 * Shows a centered, full-width dialog whose action button starts PActivity. Its showing, the
 * action click and any dismissal without that click are sent as UmengEvent events.
 */
package com.lanlevio.cleaner.v.dialog;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.OnClick;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.nativebridge.UmengEvent;
import com.lanlevio.cleaner.v.a.PActivity;
import com.lib.common.base.BaseDialogFragment;

public class PermissionDialog extends BaseDialogFragment {

    public static void show(AppCompatActivity activity) {
        PermissionDialog dialogFragment = new PermissionDialog();

        activity.getSupportFragmentManager()
                .beginTransaction()
                .add(dialogFragment, "permission_dialog")
                .commitAllowingStateLoss();
    }

    /**
     * Lets onDismiss tell a close caused by the action button from any other close.
     */
    private boolean actionClicked = false;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_permission_guide;
    }

    @Override
    protected int getWindowWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @OnClick(R.id.tv_action)
    public void onActionClick() {
        // Set first, so it is already true whenever onDismiss runs after the dismiss below.
        actionClicked = true;

        PActivity.start(getActivity());
        dismissAllowingStateLoss();

        UmengEvent.create("click_permission_detain_open")
                .send();
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);

        // Sent from initView, so it fires each time the dialog's view is built.
        UmengEvent.create("permission_detain_show")
                .send();

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Any close other than through the action button, such as the back key, sends the abandon
        // event; an action close sends only the open event.
        if (!actionClicked) {
            UmengEvent.create("click_permission_detain_abandon")
                    .send();
        }
    }
}
