/*
 * Shows withdraw config entries in a three-column grid. loadData requests the config list and
 * replaces the list contents when a response parses. An apply-success broadcast triggers loadData
 * again. Items are drawn with a status image based on order status, and only entries with status 0
 * open RedPacketDialog when clicked.
 */
package app.withdraw.callback.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.withdraw.dialog.RedPacketDialog;
import app.lifecycle.ActivityStackManager;
import final_.break_.switch_.userinfo.UserInfoManager;
import app.withdraw.constant.ActionName;
import com.to.base.common.ScreenUtils;
import com.to.base.network2.ResultCallback;
import com.to.base.network2.SdkApi;
import com.to.base.network2.WithdrawConfigBean;
import com.to.base.network2.WithdrawConfigList;
import com.to.base.ui.widget.adapter.BaseRecyclerAdapter;
import com.to.base.ui.widget.adapter.CommonViewHolder;
import com.to.base.ui.widget.adapter.OnItemClickListener;
import com.to.tosdk.R;

import java.util.ArrayList;
import java.util.List;

public class WithdrawListFragment
        extends WithdrawBaseFragment
        implements OnItemClickListener<WithdrawConfigBean> {

    /**
     * This is the list handed to the adapter in initViews, and loadData refills it in place rather
     * than replacing it.
     */
    private List<WithdrawConfigBean> items = new ArrayList<>();
    private ItemAdapter itemAdapter;
    private BroadcastReceiver refreshReceiver;

    /**
     * Unlike the header fragment, this does not unregister an earlier receiver, which is why
     * loadData only calls it while refreshReceiver is null.
     */
    private void registerApplySuccessReceiver() {
        refreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loadData();
            }
        };
        LocalBroadcastManager.getInstance(ActivityStackManager.getApplication()).registerReceiver(refreshReceiver, new IntentFilter(ActionName.actionApplySuccess));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is registered on the application context, so it has to be removed here or
        // it outlives the fragment.
        if (refreshReceiver != null) {
            LocalBroadcastManager.getInstance(ActivityStackManager.getApplication()).unregisterReceiver(refreshReceiver);
        }
    }

    @Override
    public void initViews() {
        titleView.setText(R.string.to_wd2_red_packet_title2);
        // Sets a 9dp top margin and 14dp left and right margins. The cast assumes the recycler's
        // parent uses margin-based layout params.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        layoutParams.topMargin = ScreenUtils.dpToPx(9.0F);
        layoutParams.leftMargin = layoutParams.rightMargin = ScreenUtils.dpToPx(14.0F);
        recyclerView.setLayoutParams(layoutParams);
        // Until this line runs itemAdapter is null, and loadData's callback skips the update, so a
        // response arriving before initViews is dropped.
        itemAdapter = new ItemAdapter(getContext(), R.layout.to_recycler_item_withdraw2_red_packet, items);
        itemAdapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(itemAdapter);
        // The check-in button is hidden on this page.
        checkInButton.setVisibility(View.GONE);
    }

    @Override
    public void loadData() {

        String sysUserId = UserInfoManager.getInstance().getSysUserId();
        // Passes the cached app id and sys user id with the fixed argument 4.
        SdkApi.getWithdrawConfigList(UserInfoManager.getInstance().getAppId(), sysUserId, 4, new ResultCallback<String>() {
            @Override
            public void onResult(int state, String data) {

                WithdrawConfigList configList = WithdrawConfigList.fromJson(data);
                // All three values must be non-null, otherwise the grid keeps its old items.
                // Errors are ignored in the same way.
                if (configList != null && configList.configs != null && itemAdapter != null) {
                    // Clearing before adding makes each response replace the list. Repeated
                    // entries in a response are shown as they come.
                    items.clear();
                    items.addAll(configList.configs);
                    itemAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(int state, String msg) {

            }
        });
        // 广播接收器只注册一次，避免每次刷新重复注册
        if (refreshReceiver == null) {
            // Registered after the first request has been sent, so a broadcast can only arrive
            // from this point on.
            registerApplySuccessReceiver();
        }
    }

    @Override
    public void onItemClick(int position, WithdrawConfigBean item) {
        // Entries with status 2, or any other non-zero status, ignore clicks.
        if (item.getOrderStatus() == 0) {
            RedPacketDialog.show(getFragmentManager(), item);
        }
    }

    class ItemAdapter extends BaseRecyclerAdapter<WithdrawConfigBean> {

        public ItemAdapter(Context context, int layoutId, List<WithdrawConfigBean> data) {
            super(context, layoutId, data);
        }

        @Override
        public void convert(CommonViewHolder holder, WithdrawConfigBean item) {
            holder.setText2(R.id.tv_amount, WithdrawListFragment.this.getString(R.string.to_wd_x_rmb, item.getIncome()));
            int status;
            // Order status 2 shows the done image and 0 shows no image. Every other value shows
            // the checking image.
            if (item.getOrderStatus() == 2) {
                status = R.drawable.to_img_wd2_money_withdraw_done;
            } else if (item.getOrderStatus() == 0) {
                status = -1;
            } else {
                status = R.drawable.to_img_wd2_money_withdraw_checking;
            }

            ImageView imageView = (ImageView) holder.findView(R.id.iv_status);
            if (status == -1) {
                // Clearing the drawable matters because holders are recycled. Without it, a
                // status-0 row could keep the image from an earlier row.
                imageView.setImageDrawable(null);
            } else {
                imageView.setImageResource(status);
            }
        }
    }
}
