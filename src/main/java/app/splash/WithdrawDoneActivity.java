package app.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.base.common.StatusBarHelper;
import com.to.base.network2.OrderRecord;
import com.to.base.network2.ResultCallback;
import com.to.base.network2.SdkApi;
import com.to.base.network2.WithdrawApplyResult;
import com.to.tosdk.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Result of a withdraw apply: amount, order and status. When the server asks for polling, the
 * order is asked again every few seconds, at most pollNum times, until it succeeded or failed.
 */
public class WithdrawDoneActivity extends FragmentActivity implements View.OnClickListener {

    private static final String KEY_RESULT = "key_withdraw_apply_result";
    private static final long POLL_INTERVAL_MS = 3000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private WithdrawApplyResult result;
    private TextView statusView;
    private int pollsLeft;

    public static void start(Activity activity, WithdrawApplyResult result) {
        Intent intent = new Intent(activity, WithdrawDoneActivity.class);
        intent.putExtra(KEY_RESULT, result);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        result = getIntent().getParcelableExtra(KEY_RESULT);
        if (result == null) {
            finish();
            return;
        }
        setContentView(R.layout.to_activity_withdraw_done);
        StatusBarHelper.setStatusBarTransparent(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_done).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_income)).setText(getString(R.string.to_wd_x_rmb, result.getIncome()));
        ((TextView) findViewById(R.id.tv_order_id)).setText(result.getOrderId());
        ((TextView) findViewById(R.id.tv_apply_time)).setText(
                new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(result.getApplyTime())));
        statusView = findViewById(R.id.tv_status);
        statusView.setText(result.getOrderStatusName());
        if (result.isPoll()) {
            pollsLeft = result.getPollNum();
            schedulePoll();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back || id == R.id.btn_done) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void schedulePoll() {
        if (pollsLeft <= 0) {
            return;
        }
        pollsLeft--;
        handler.postDelayed(pollTask, POLL_INTERVAL_MS);
    }

    private final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            SdkApi.getPayWithdrawDetails(result.getOrderId(), new ResultCallback<String>() {
                @Override
                public void onResult(int code, String data) {
                    if (isFinishing()) {
                        return;
                    }
                    OrderRecord record = OrderRecord.parseOrder(data);
                    if (record == null) {
                        schedulePoll();
                        return;
                    }
                    if (!TextUtils.isEmpty(record.getOrderStatusName())) {
                        statusView.setText(record.getOrderStatusName());
                    }
                    if (!record.isSucceeded() && TextUtils.isEmpty(record.getFailErrorMsg())) {
                        schedulePoll();
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    if (!isFinishing()) {
                        schedulePoll();
                    }
                }
            });
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(pollTask);
    }
}
