package app.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.base.common.StatusBarHelper;
import com.to.base.network2.OrderRecord;
import com.to.base.network2.OrderRecordList;
import com.to.base.network2.ResultCallback;
import com.to.base.network2.SdkApi;
import com.to.base.ui.widget.adapter.BaseRecyclerAdapter;
import com.to.base.ui.widget.adapter.CommonViewHolder;
import com.to.tosdk.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import final_.break_.switch_.userinfo.UserInfoManager;

/**
 * The user's withdraw records, newest pages loaded one after another as the list is scrolled to
 * its end. An empty page ends the list.
 */
public class WithdrawRecordActivity extends FragmentActivity {

    private final List<OrderRecord> records = new ArrayList<>();
    private RecordAdapter adapter;
    private TextView emptyView;
    private int pageNum = 1;
    private boolean loading;
    private boolean noMore;

    public static void start(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.startActivity(new Intent(activity, WithdrawRecordActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.to_activity_withdraw_record);
        StatusBarHelper.setStatusBarTransparent(this);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        emptyView = findViewById(R.id.tv_empty);
        RecyclerView recyclerView = findViewById(R.id.rv_records);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecordAdapter(this, R.layout.to_recycler_item_withdraw_record, records);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                if (dy > 0 && !view.canScrollVertically(1)) {
                    loadPage();
                }
            }
        });
        loadPage();
    }

    private void loadPage() {
        if (loading || noMore) {
            return;
        }
        loading = true;
        SdkApi.getWithdrawList(UserInfoManager.getInstance().getAppId(), UserInfoManager.getInstance().getSysUserId(), pageNum, new ResultCallback<String>() {
            @Override
            public void onResult(int code, String data) {
                loading = false;
                OrderRecordList list = OrderRecordList.fromJson(data);
                if (list == null || list.orders == null || list.orders.isEmpty()) {
                    noMore = true;
                } else {
                    pageNum++;
                    records.addAll(list.orders);
                    adapter.notifyDataSetChanged();
                }
                emptyView.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(int code, String msg) {
                loading = false;
                emptyView.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    private class RecordAdapter extends BaseRecyclerAdapter<OrderRecord> {
        private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

        RecordAdapter(Context context, int layoutId, List<OrderRecord> items) {
            super(context, layoutId, items);
        }

        @Override
        public void convert(CommonViewHolder holder, OrderRecord record) {
            holder.setText2(R.id.tv_income, getString(R.string.to_wd_x_rmb, record.getIncome()));
            holder.setText2(R.id.tv_status, record.getOrderStatusName());
            holder.setText2(R.id.tv_time, dateFormat.format(new Date(record.getApplyTime())));
            TextView failView = holder.findView(R.id.tv_fail_msg);
            failView.setVisibility(TextUtils.isEmpty(record.getFailErrorMsg()) ? View.GONE : View.VISIBLE);
            failView.setText(record.getFailErrorMsg());
        }
    }
}
