package withdraw.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.base.common.ToastUtils;
import com.to.base.network2.ActiveDayRecord;
import com.to.base.network2.CheckInRecord;
import com.to.base.network2.ResultCallback;
import com.to.base.network2.SdkApi;
import com.to.base.network2.WechatUserInfo;
import com.to.base.network2.WithdrawConfigBean;
import com.to.base.ui.widget.adapter.BaseRecyclerAdapter;
import com.to.base.ui.widget.adapter.OnItemClickListener;
import com.to.tosdk.R;
import com.to.withdraw.dialog.ActiveNotEnoughDialog;
import com.to.withdraw.dialog.CheckInNotEnoughDialog;
import com.to.withdraw.dialog.LevelNotEnoughDialog;
import com.to.withdraw.dialog.NotEnoughDialog;

import java.util.ArrayList;
import java.util.List;

import app.splash.TrackedFragment;
import app.splash.WithdrawLoginActivity;
import final_.break_.switch_.userinfo.UserInfoManager;
import final_.break_.withdraw.RedPacketListener;
import final_.break_.withdraw.WithdrawManager;

/**
 * Body of the withdraw page: a grid of coin withdraw options, the check-in block with its own
 * grid, the unlock condition of the chosen option and the withdraw button. One option of either
 * grid is chosen at a time. Subclasses load the grids and decide, through the is*Ready checks,
 * which refusal a withdraw gets before onWithdrawDone sends it.
 */
public abstract class WithdrawContentFragment extends TrackedFragment implements View.OnClickListener {

    protected final List<WithdrawConfigBean> coinList = new ArrayList<>();
    protected final List<WithdrawConfigBean> checkInList = new ArrayList<>();
    protected BaseRecyclerAdapter<WithdrawConfigBean> coinAdapter;
    protected BaseRecyclerAdapter<WithdrawConfigBean> checkInAdapter;
    /**
     * Index into coinList, -1 when the choice is in the check-in grid or nothing is chosen.
     */
    protected int selectedCoinIndex = -1;
    /**
     * Index into checkInList, -1 when the choice is in the coin grid or nothing is chosen.
     */
    protected int selectedCheckInIndex = -1;
    /**
     * First option still locked by the user level, and by active days; shown as the next goal
     * while nothing is chosen.
     */
    protected WithdrawConfigBean levelBean;
    protected WithdrawConfigBean activeConditionBean;
    /**
     * The user's active days, null until loaded.
     */
    protected ActiveDayRecord checkInInfo;

    protected ViewGroup contentLayout;
    protected RecyclerView coinRecycler;
    protected RecyclerView checkInRecycler;
    protected TextView checkInDays;
    protected TextView checkInStatus;
    protected TextView checkInGoal;
    protected View checkInButton;
    protected View conditionDescLayout;
    protected TextView conditionDescView;

    protected final OnItemClickListener<WithdrawConfigBean> coinSelectListener = new OnItemClickListener<WithdrawConfigBean>() {
        @Override
        public void onItemClick(int position, WithdrawConfigBean data) {
            selectedCoinIndex = position;
            selectedCheckInIndex = -1;
            onSelectionChanged();
        }
    };

    protected final OnItemClickListener<WithdrawConfigBean> checkInSelectListener = new OnItemClickListener<WithdrawConfigBean>() {
        @Override
        public void onItemClick(int position, WithdrawConfigBean data) {
            selectedCheckInIndex = position;
            selectedCoinIndex = -1;
            onSelectionChanged();
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.to_fragment_withdraw_content, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentLayout = view.findViewById(R.id.rl_content);
        coinRecycler = view.findViewById(R.id.rv_coins);
        checkInRecycler = view.findViewById(R.id.rv_check_in);
        checkInDays = view.findViewById(R.id.tv_check_in_days);
        checkInStatus = view.findViewById(R.id.tv_check_in_status);
        checkInGoal = view.findViewById(R.id.tv_check_in_goal);
        checkInButton = view.findViewById(R.id.btn_check_in);
        conditionDescLayout = view.findViewById(R.id.ll_condition_desc);
        conditionDescView = view.findViewById(R.id.tv_condition_desc);
        view.findViewById(R.id.btn_wd_now).setOnClickListener(this);
        loadActiveDays();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_wd_now) {
            withdraw();
        } else if (id == R.id.btn_check_in) {
            checkIn();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The chosen option, or null while nothing is chosen.
     */
    protected WithdrawConfigBean getSelectedBean() {
        if (selectedCoinIndex >= 0 && selectedCoinIndex < coinList.size()) {
            return coinList.get(selectedCoinIndex);
        }
        if (selectedCheckInIndex >= 0 && selectedCheckInIndex < checkInList.size()) {
            return checkInList.get(selectedCheckInIndex);
        }
        return null;
    }

    /**
     * Enough check-in days for the chosen option; refused while the user's check-in record is
     * not loaded.
     */
    protected boolean isCoinReady() {
        WithdrawConfigBean bean = getSelectedBean();
        WechatUserInfo userInfo = UserInfoManager.getInstance().getRawInfo();
        CheckInRecord record = userInfo != null ? userInfo.getCheckInRecord() : null;
        return bean != null && record != null && record.getCheckInDays() >= bean.getWithdrawDay();
    }

    /**
     * Enough active days for the chosen option; refused while the active days are not loaded.
     */
    protected boolean isRealNameVerified() {
        WithdrawConfigBean bean = getSelectedBean();
        return bean != null && checkInInfo != null && checkInInfo.getActiveDayCount() >= bean.getCtActiveDay();
    }

    /**
     * User level high enough for the chosen option; refused while the page was given no level
     * (a negative page type).
     */
    protected boolean isLevelReady() {
        WithdrawConfigBean bean = getSelectedBean();
        return bean != null && WithdrawManager.pageType >= 0 && WithdrawManager.pageType >= bean.getUserLevel();
    }

    /**
     * Balance covers the chosen option.
     */
    protected boolean isCheckInEnabled() {
        return true;
    }

    /**
     * Called when a grid has been filled.
     */
    protected void onDataLoaded() {
    }

    /**
     * Sends the withdraw of the chosen option; every check has passed.
     */
    protected abstract void onWithdrawDone();

    /**
     * Reloads the user's check-in state and redraws the check-in block.
     */
    public abstract void loadCheckInStatus();

    /**
     * Order: an option must be chosen and the user logged in; then balance, level, active days and
     * check-in days are checked, and the first one missing shows its refusal.
     */
    private void withdraw() {
        WithdrawConfigBean bean = getSelectedBean();
        if (bean == null) {
            ToastUtils.show(R.string.to_wd_choose_amount);
            return;
        }
        if (!UserInfoManager.getInstance().isUserInfoValid()) {
            ToastUtils.show(R.string.to_wd_toast_login);
            WithdrawLoginActivity.start(getActivity());
            return;
        }
        if (!isCheckInEnabled()) {
            NotEnoughDialog.showNotEnough(getFragmentManager(), selectedCoinIndex >= 0 ? 0 : 1);
            return;
        }
        if (!isLevelReady()) {
            LevelNotEnoughDialog.showDialog(getFragmentManager());
            return;
        }
        if (!isRealNameVerified()) {
            ActiveNotEnoughDialog.showDialog(getFragmentManager());
            return;
        }
        if (!isCoinReady()) {
            CheckInNotEnoughDialog.show(getFragmentManager(), bean.getWithdrawDay(), bean.getIncome());
            return;
        }
        onWithdrawDone();
    }

    /**
     * Records today's check-in without coins, then redraws the check-in block.
     */
    private void checkIn() {
        if (!UserInfoManager.getInstance().isUserInfoValid()) {
            ToastUtils.show(R.string.to_wd_toast_login);
            WithdrawLoginActivity.start(getActivity());
            return;
        }
        WithdrawManager.getInstance().doCheckIn(0, new RedPacketListener() {
            @Override
            public void onProgress(int total, float count) {
                if (isAdded()) {
                    loadCheckInStatus();
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    private void loadActiveDays() {
        SdkApi.getUserActiveValue(UserInfoManager.getInstance().getSysUserId(), new ResultCallback<String>() {
            @Override
            public void onResult(int code, String data) {
                ActiveDayRecord record = ActiveDayRecord.fromJson(data);
                if (record != null) {
                    checkInInfo = record;
                }
                if (isAdded()) {
                    updateConditionDesc();
                }
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    private void onSelectionChanged() {
        if (coinAdapter != null) {
            coinAdapter.notifyDataSetChanged();
        }
        if (checkInAdapter != null) {
            checkInAdapter.notifyDataSetChanged();
        }
        updateConditionDesc();
    }

    /**
     * Shows what unlocks the chosen option, or the next locked goal while nothing is chosen:
     * required level or active days against the user's own.
     */
    private void updateConditionDesc() {
        WithdrawConfigBean bean = getSelectedBean();
        if (bean == null) {
            bean = levelBean != null ? levelBean : activeConditionBean;
        }
        String desc = null;
        if (bean != null && bean.getConditionType() == WithdrawConfigBean.CONDITION_TYPE_LEVEL) {
            desc = getString(R.string.to_wd_condition_level, bean.getIncome(), bean.getUserLevel(), Math.max(WithdrawManager.pageType, 0));
        } else if (bean != null && bean.getConditionType() == WithdrawConfigBean.CONDITION_TYPE_ACTIVE) {
            desc = getString(R.string.to_wd_condition_active, bean.getIncome(), bean.getCtActiveDay(), checkInInfo != null ? checkInInfo.getActiveDayCount() : 0);
        }
        conditionDescLayout.setVisibility(desc == null ? View.GONE : View.VISIBLE);
        conditionDescView.setText(desc);
    }
}
