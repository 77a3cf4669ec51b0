package withdraw.page;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.to.base.common.StatusBarHelper;
import com.to.tosdk.R;

import final_.break_.boolean_.transient_.extends_.finally_.WithdrawHeadFragment;
import sdk.core.withdraw.ui.page.coins.WithdrawCoinsFragment;

/**
 * The coin withdraw page: the header with the balance and menu above the withdraw options. Any
 * "action_wd_exit" broadcast (earn more first, feedback sent, withdraw closed) closes it.
 */
public class WithdrawActivity extends FragmentActivity {

    private BroadcastReceiver exitReceiver;

    /**
     * Starts the page for a result under requestCode.
     */
    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, WithdrawActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.to_activity_withdraw);
        StatusBarHelper.setStatusBarTransparent(this);
        // After a recreation the fragment manager restores both fragments itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_head, new WithdrawHeadFragment())
                    .add(R.id.fl_content, new WithdrawCoinsFragment())
                    .commit();
        }
        exitReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(exitReceiver, new IntentFilter("action_wd_exit"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(exitReceiver);
    }
}
