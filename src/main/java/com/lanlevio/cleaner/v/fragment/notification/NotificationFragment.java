package com.lanlevio.cleaner.v.fragment.notification;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.service.OptNotificationService;
import com.lanlevio.cleaner.v.a.NotificationManageActivity;
import com.lib.common.base.BaseImageFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * First page of the notification cleaner while the app has no notification access: it tells what
 * the cleaner does and opens the system page where the access is granted. Once the access is on
 * (checked whenever the page comes back), the clean page takes over.
 */
public class NotificationFragment extends BaseImageFragment {

    private boolean cleanPageShown;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notification;
    }

    @Override
    protected void initViews(View root) {
        super.initViews(root);
        TextView tvDesc = root.findViewById(R.id.tv_notification_desc);
        tvDesc.setText(getString(R.string.notification_guide_desc, getString(R.string.app_name)));
        root.findViewById(R.id.tv_open_permission).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openListenerSettings();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!cleanPageShown && getActivity() instanceof NotificationManageActivity
                && OptNotificationService.isListenerEnabled(requireContext())) {
            cleanPageShown = true;
            ((NotificationManageActivity) getActivity()).showCleanPage();
        }
    }

    private void openListenerSettings() {
        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }
}
