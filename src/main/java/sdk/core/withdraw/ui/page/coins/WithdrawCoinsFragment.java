/*
 * Shows two three-column grids of withdraw tiers and decides whether the selected tier can be
 * withdrawn. The first grid lists the default reward configs and the second lists check-in configs
 * sorted by withdrawDay. onViewCreated builds both adapters, fills the check-in block from cached
 * user info, then starts both network loads and listens for the "action_wx_login" broadcast, which
 * reloads the reward list. Lists, selected indexes, checkInInfo and the candidate beans are fields
 * inherited from WithdrawContentFragment, and the readiness overrides read them through
 * getSelectedBean(). onWithdrawDone submits the apply request, deducts coins locally and routes
 * success or failure to the UI and to WithdrawManager.withdrawCallback.
 */
package sdk.core.withdraw.ui.page.coins;

import android.animation.LayoutTransition;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.to.base.common.DeviceUtils;
import com.to.base.common.ImageLoader;
import com.to.base.common.ToastUtils;
import com.to.base.network2.CheckInRecord;
import com.to.base.network2.EventParams;
import com.to.base.network2.ResultCallback;
import com.to.base.network2.SdkApi;
import com.to.base.network2.WechatUserInfo;
import com.to.base.network2.WithdrawApplyResult;
import com.to.base.network2.WithdrawConfigBean;
import com.to.base.network2.WithdrawConfigList;
import com.to.base.ui.widget.adapter.BaseRecyclerAdapter;
import com.to.base.ui.widget.adapter.CommonViewHolder;
import com.to.tosdk.R;
import com.to.withdraw.dialog.WithdrawErrorDialog;

import app.lifecycle.ActivityStackManager;
import final_.break_.switch_.userinfo.UserInfoManager;
import final_.break_.withdraw.TaskCallback;
import final_.break_.withdraw.WithdrawManager;
import app.splash.WithdrawDoneActivity;
import withdraw.page.WithdrawContentFragment;
import app.withdraw.manager.WidgetManager;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Binds reward data into inherited views and lists, and overrides the base readiness hooks so that
 * each hook checks the condition matching the selected bean's conditionType or typeValue.
 */
public class WithdrawCoinsFragment extends WithdrawContentFragment {

    /**
     * Holds the receiver created by registerLoginReceiver so it can be unregistered later; it is
     * null until the first registration.
     */
    private BroadcastReceiver loginReceiver;

    /**
     * For each condition type, keeps the first bean in coinList order whose condition is not yet
     * met; a field that is already non-null is never overwritten. For example, with type-1 beans
     * at userLevel 3 then 5 and pageType 4, level 3 counts as reached and the level-5 bean becomes
     * levelBean.
     */
    private void chooseCandidateRewards() {
        for (WithdrawConfigBean configBean : coinList) {
            if (configBean.getConditionType() == 1) {
                // 选择候选等级奖励
                if (!isLevelReached(configBean) && levelBean == null) {
                    levelBean = configBean;
                }
            } else if (configBean.getConditionType() == 2) {
                // 选择候选活跃天数奖励
                if (!isActiveDayReached(configBean) && activeConditionBean == null) {
                    activeConditionBean = configBean;
                }
            }
        }
    }

    /**
     * Returns quietly when the fragment has no view, because it is also called from network
     * callbacks that can arrive after the view is gone.
     */
    private void hideCheckInViews() {
        View checkInView = this.getView();
        if (null == checkInView) {
            return;
        }

        // The container's transition is detached while the views are set GONE and then restored,
        // so the whole check-in block disappears at once without animating.
        LayoutTransition layoutTransition = contentLayout.getLayoutTransition();
        contentLayout.setLayoutTransition(null);

        checkInView.findViewById(R.id.tv_wd_check_in).setVisibility(View.GONE);
        checkInView.findViewById(R.id.iv_calendar_bg).setVisibility(View.GONE);
        checkInDays.setVisibility(View.GONE);
        checkInButton.setVisibility(View.GONE);
        checkInStatus.setVisibility(View.GONE);
        checkInGoal.setVisibility(View.GONE);
        checkInRecycler.setVisibility(View.GONE);

        // Once the check-in views are gone, the condition description is anchored directly below
        // the coin grid (rv_coins).
        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) conditionDescLayout.getLayoutParams();
        rl.addRule(RelativeLayout.BELOW, R.id.rv_coins);
        conditionDescLayout.setLayoutParams(rl);

        contentLayout.setLayoutTransition(layoutTransition);
    }

    /**
     * With no checkInInfo every active-day condition counts as met, so chooseCandidateRewards
     * picks no type-2 candidate. Example: 3 active days against ctActiveDay 5 gives false.
     */
    private boolean isActiveDayReached(WithdrawConfigBean configBean) {
        if (checkInInfo == null) {
            return true;
        }
        return checkInInfo.getActiveDayCount() >= configBean.getCtActiveDay();
    }

    /**
     * A negative pageType treats every level as reached; otherwise pageType 2 against userLevel 3
     * gives false.
     */
    private boolean isLevelReached(WithdrawConfigBean configBean) {
        return WithdrawManager.pageType < 0 || WithdrawManager.pageType >= configBean.getUserLevel();
    }

    /**
     * Does nothing when no receiver was ever created or the fragment is detached, so it can be
     * called both before a new registration and on destroy.
     */
    private void unregisterLoginReceiver() {
        if (loginReceiver != null && getContext() != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(loginReceiver);
        }
    }

    /**
     * Shows the widget with key "2" only when WidgetManager reports it enabled; requireContext
     * throws if the fragment is not attached.
     */
    private void maybeShowGuide() {
        if (WidgetManager.getInstance().isEnabled()) {
            WidgetManager.getInstance().showWidget(requireContext(), "2");
        }
    }


    /**
     * The old receiver is unregistered first, so calling this again after the view is recreated
     * leaves only one receiver that reloads rewards on each login broadcast.
     */
    private void registerLoginReceiver() {
        unregisterLoginReceiver();
        loginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loadCoinRewards();
            }
        };
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(loginReceiver, new IntentFilter(
                "action_wx_login"));

    }

    /**
     * Does nothing unless cached user info with a check-in record exists. It reloads the count,
     * status text, button and goal line each time it runs, so it can be repeated after any
     * refresh.
     */
    private void updateCheckInView() {
        WechatUserInfo userInfo = UserInfoManager.getInstance().getRawInfo();
        if (userInfo != null && userInfo.getCheckInRecord() != null) {
            CheckInRecord checkInRecord = userInfo.getCheckInRecord();
            // 今日是否已签到
            boolean checkedIn = checkInRecord.getTodayState() == 1;
            int checkInDayCount = checkInRecord.getCheckInDays();
            checkInDays.setText(String.valueOf(checkInDayCount));
            checkInStatus.setText(checkedIn
                    ? getString(R.string.to_wd_already_check_in_days, checkInDayCount)
                    : getString(R.string.to_wd_today_not_check_in));
            checkInStatus.setTextColor(checkedIn ? 0xFF333333 : 0xFFFF7819);
            checkInButton.setBackgroundResource(checkedIn ? R.drawable.to_btn_wd_check_already
                    : R.drawable.to_btn_wd_check_now);
            // The click listener is attached only while today is unchecked, so a checked-in button
            // stays inert. Clicks go to this fragment's own onClick.
            checkInButton.setOnClickListener(checkedIn ? null : this);
            // 未签到时只上报一次
            if (!checkedIn && checkInButton.getTag() == null) {
                checkInButton.setTag(1);
                EventParams eventParams = new EventParams.Builder().setEventId("1000000035").build();
                SdkApi.doDotAction(UserInfoManager.getInstance().getSysUserId(), eventParams, null);
            }

            // Goal text uses only the first two check-in configs, which loadWithdrawConfigs sorts
            // by ascending withdrawDay. With fewer than two, the earlier text is left unchanged.
            List<WithdrawConfigBean> goals = this.checkInList;
            if (goals != null && goals.size() >= 2) {
                WithdrawConfigBean firstGoal = this.checkInList.get(0);
                WithdrawConfigBean secondGoal = this.checkInList.get(1);
                if (firstGoal != null && secondGoal != null) {
                    int coinCount = UserInfoManager.getInstance().getCoinCount();
                    String coinTxt = WithdrawManager.getCoinText();
                    String goalText;
                    // Still short of the first day goal: both remaining day counts are shown. With
                    // withdrawDay 3 and 7 and 1 day checked in, the text gets 2 and 6.
                    if (checkInDayCount < firstGoal.getWithdrawDay()) {
                        goalText = getString(R.string.to_wd_check_in_goal_1,
                                firstGoal.getWithdrawDay() - checkInDayCount, firstGoal.getIncome(),
                                secondGoal.getWithdrawDay() - checkInDayCount, secondGoal.getIncome());
                    } else if (checkInDayCount < secondGoal.getWithdrawDay()) {
                        // The first goal's day count is met. The text now depends on whether the
                        // balance (coin count) covers the first goal's gold.
                        if (coinCount >= DeviceUtils.parseIntSafe(firstGoal.getGold())) {
                            goalText = getString(R.string.to_wd_check_in_goal_2, firstGoal.getIncome(),
                                    secondGoal.getWithdrawDay() - checkInDayCount, secondGoal.getIncome());
                        } else {
                            goalText = getString(R.string.to_wd_check_in_goal_3,
                                    DeviceUtils.parseIntSafe(firstGoal.getGold()) - coinCount, firstGoal.getIncome(),
                                    secondGoal.getWithdrawDay() - checkInDayCount, secondGoal.getIncome(), coinTxt);
                        }
                    } else if (coinCount < DeviceUtils.parseIntSafe(firstGoal.getGold())) {
                        goalText = getString(R.string.to_wd_check_in_goal_5,
                                DeviceUtils.parseIntSafe(firstGoal.getGold()) - coinCount, firstGoal.getIncome(), coinTxt);
                    } else if (coinCount < DeviceUtils.parseIntSafe(secondGoal.getGold())) {
                        goalText = getString(R.string.to_wd_check_in_goal_4, firstGoal.getIncome());
                    } else {
                        goalText = getString(R.string.to_wd_check_in_goal_4, secondGoal.getIncome());
                    }
                    checkInGoal.setText(goalText);
                }
            }
        }
    }

    /**
     * Binds rows of coinList. A row counts as available only for new-user tiers (isNewUser 1), and
     * its selection state comes from comparing selectedCoinIndex with the row's adapter position.
     */
    class NewUserCoinAdapter extends BaseRecyclerAdapter<WithdrawConfigBean> {
        public NewUserCoinAdapter(Context context, int layoutId, List<WithdrawConfigBean> list) {
            super(context, layoutId, list);
        }

        @Override
        public void convert(CommonViewHolder holder, WithdrawConfigBean configBean) {
            boolean enabledNewUser = configBean.getIsNewUser() == 1;
            int leftCount = configBean.getLeftCount();
            boolean selected = selectedCoinIndex == holder.getAdapterPosition();

            int coinCount = UserInfoManager.getInstance().getCoinCount();
            // The remaining-count label is visible only when user info is valid, the tier is a
            // new-user tier, leftCount is not negative and the coin balance covers the tier's
            // gold. Otherwise it is INVISIBLE and keeps its space.
            boolean comply = UserInfoManager.getInstance().isUserInfoValid() && enabledNewUser && leftCount >= 0 && coinCount >= DeviceUtils.parseIntSafe(configBean.getGold());

            TextView limitsTextView = (TextView) holder.findView(R.id.tv_limits);
            limitsTextView.setVisibility(comply ? View.VISIBLE : View.INVISIBLE);
            // A negative leftCount is shown as 0.
            limitsTextView.setText(WithdrawCoinsFragment.this.getString(R.string.to_wd_limit, Math.max(leftCount, 0)));
            limitsTextView.setTextColor(selected ? Color.WHITE : 0X99333333);

            TextView cashText = (TextView) holder.findView(R.id.tv_cash_amount);
            cashText.setText(WithdrawCoinsFragment.this.getContext().getString(R.string.to_wd_x_rmb, configBean.getIncome()));
            cashText.setTextColor(selected ? Color.WHITE : 0XFFFF7819);

            TextView coinsTextView = (TextView) holder.findView(R.id.tv_coins_amount);
            String coinTxt = WithdrawManager.getCoinText();
            // Converts gold into display units as gold / (10000 / coinRate) in float arithmetic.
            // With coinRate 100 and gold 5000 this gives 5000 / 100 = 50. The value is then cut,
            // not rounded, to two decimals. It prints without decimals only when coinRate is
            // exactly 10000, where the gold value is shown unchanged. A coinRate of 0 divides by
            // Infinity and shows 0 rather than throwing.
            float goldValue = DeviceUtils.parseIntSafe(configBean.getGold()) / (10000.F / WithdrawManager.coinRate);
            coinsTextView.setText(WithdrawCoinsFragment.this.getContext().getString(R.string.to_wd_x_coins,
                    String.format(10000.F - WithdrawManager.coinRate == 0 ? "%.0f" : "%.2f", BigDecimal.valueOf(goldValue).setScale(2, BigDecimal.ROUND_DOWN).floatValue()),
                    coinTxt));
            coinsTextView.setTextColor(selected ? Color.WHITE : 0X99333333);

            holder.findView(R.id.iv_bg).setBackgroundResource(selected ? R.drawable.to_bg_withdraw_coins_chosen : R.drawable.to_bg_withdraw_coins_un_chosen);


            ImageView newUserTagIv = (ImageView) holder.findView(R.id.iv_new_user_tag);
            // The corner tag image is loaded only for a non-empty URL; INVISIBLE keeps the cell
            // layout stable.
            if (TextUtils.isEmpty(configBean.getCornerUrl())) {
                newUserTagIv.setVisibility(View.INVISIBLE);
            } else {
                newUserTagIv.setVisibility(View.VISIBLE);
                new ImageLoader().displayImage(newUserTagIv, configBean.getCornerUrl());
            }
        }
    }

    /**
     * The login receiver lives until the fragment itself is destroyed, not just its view.
     * registerLoginReceiver's unregister-first step covers view recreation in between.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterLoginReceiver();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Adapters must exist before the loads start: both load callbacks skip their list update
        // while their adapter is null.
        coinAdapter = new NewUserCoinAdapter(this.getContext(), R.layout.to_recycler_item_withdraw_coins, coinList);
        coinAdapter.setOnItemClickListener(coinSelectListener);

        coinRecycler.setNestedScrollingEnabled(false);
        coinRecycler.setLayoutManager(new GridLayoutManager(this.getContext(), 3, LinearLayoutManager.VERTICAL, false));
        coinRecycler.setAdapter(coinAdapter);

        checkInAdapter = new WithdrawCoinAdapter(this.getContext(), R.layout.to_recycler_item_withdraw_coins, checkInList);
        checkInAdapter.setOnItemClickListener(checkInSelectListener);

        checkInRecycler.setNestedScrollingEnabled(false);
        checkInRecycler.setLayoutManager(new GridLayoutManager(this.getContext(), 3, LinearLayoutManager.VERTICAL, false));
        checkInRecycler.setAdapter(checkInAdapter);

        // The check-in block is drawn first from cached user info. The loads then refresh the
        // reward grid and the check-in configs, and the check-in load redraws the goal text once
        // sorted configs arrive.
        updateCheckInView();
        loadCoinRewards();
        loadWithdrawConfigs();
        registerLoginReceiver();
        maybeShowGuide();
    }

    public void refreshState() {

    }

    /**
     * Fetches fresh user info and caches it only when it parses. The check-in UI is redrawn only
     * while an activity is attached, and errors leave everything as it was.
     */
    public void loadCheckInStatus() {
        SdkApi.getSysUserInfo(new ResultCallback<String>() {
            @Override
            public void onResult(int code, String result) {
                WechatUserInfo wechatUserInfo = WechatUserInfo.fromJson(result);
                if (wechatUserInfo != null) {
                    UserInfoManager.getInstance().setUserInfo(wechatUserInfo);
                }
                if (getActivity() == null) {
                    return;
                }
                refreshState();
                updateCheckInView();
            }

            @Override
            public void onError(int code, String errorMessage) {

            }
        });
    }

    /**
     * Binds rows of checkInList. Unlike reward rows, availability ignores the new-user flag and
     * instead uses the continuous check-in day count from UserInfoManager rather than the record's
     * check-in days.
     */
    class WithdrawCoinAdapter extends BaseRecyclerAdapter<WithdrawConfigBean> {
        public WithdrawCoinAdapter(Context context, int layoutId, List<WithdrawConfigBean> list) {
            super(context, layoutId, list);
        }

        @Override
        public void convert(CommonViewHolder holder, WithdrawConfigBean configBean) {
            int leftCount = configBean.getLeftCount();
            boolean selected = selectedCheckInIndex == holder.getAdapterPosition();

            int coinCount = UserInfoManager.getInstance().getCoinCount();
            int checkInDayCount = UserInfoManager.getInstance().getContinuousCheckinDays();
            // Unlike new-user rows, a check-in row also requires checkInDayCount to reach the bean's
            // withdrawDay.
            boolean comply = UserInfoManager.getInstance().isUserInfoValid() && leftCount >= 0 && coinCount >= DeviceUtils.parseIntSafe(configBean.getGold()) && checkInDayCount >= configBean.getWithdrawDay();

            TextView limitsTextView = (TextView) holder.findView(R.id.tv_limits);
            limitsTextView.setVisibility(comply ? View.VISIBLE : View.INVISIBLE);
            limitsTextView.setText(getString(R.string.to_wd_limit, Math.max(leftCount, 0)));
            limitsTextView.setTextColor(selected ? Color.WHITE : 0X99333333);

            TextView cashText = (TextView) holder.findView(R.id.tv_cash_amount);
            cashText.setText(WithdrawCoinsFragment.this.getContext().getString(R.string.to_wd_x_rmb, configBean.getIncome()));
            cashText.setTextColor(selected ? Color.WHITE : 0XFFFF7819);

            TextView coinsTextView = (TextView) holder.findView(R.id.tv_coins_amount);
            String coinTxt = WithdrawManager.getCoinText();
            float goldValue = DeviceUtils.parseIntSafe(configBean.getGold()) / (10000.F / WithdrawManager.coinRate);
            coinsTextView.setText(WithdrawCoinsFragment.this.getContext().getString(R.string.to_wd_x_coins,
                    String.format(10000.F - WithdrawManager.coinRate == 0 ? "%.0f" : "%.2f", BigDecimal.valueOf(goldValue).setScale(2, BigDecimal.ROUND_DOWN).floatValue()),
                    coinTxt));
            coinsTextView.setTextColor(selected ? Color.WHITE : 0X99333333);
            // The coin amount is hidden until checkInDayCount reaches the required withdrawDay.
            coinsTextView.setVisibility(checkInDayCount >= configBean.getWithdrawDay() ? View.VISIBLE : View.GONE);

            holder.findView(R.id.iv_bg).setBackgroundResource(selected ? R.drawable.to_bg_withdraw_coins_chosen : R.drawable.to_bg_withdraw_coins_un_chosen);

            ImageView newUserTagView = (ImageView) holder.findView(R.id.iv_new_user_tag);
            if (TextUtils.isEmpty(configBean.getCornerUrl())) {
                newUserTagView.setVisibility(View.INVISIBLE);
            } else {
                newUserTagView.setVisibility(View.VISIBLE);
                new ImageLoader().displayImage(newUserTagView, configBean.getCornerUrl());
            }
        }
    }

    /**
     * Uses an empty sysUserId when no user info is cached. The callback replaces coinList contents
     * in place and notifies the grid, then picks candidate rewards from the new contents.
     */
    public void loadCoinRewards() {
        String sysUserId = "";
        if (UserInfoManager.getInstance().getRawInfo() != null) {
            sysUserId = UserInfoManager.getInstance().getRawInfo().getSysUserId();
        }
        SdkApi.getWithdrawConfigListDefault(UserInfoManager.getInstance().getAppId(), sysUserId, new ResultCallback<String>() {
            @Override
            public void onResult(int code, String result) {
                WithdrawConfigList config = WithdrawConfigList.fromJson(result);
                if (config != null) {
                    // Updates are skipped when the adapter is missing, the fragment is detached or
                    // the response has no configs, so a failed or empty parse keeps the previous
                    // list.
                    if (coinAdapter != null && getContext() != null && config.configs != null) {
                        coinList.clear();
                        coinList.addAll(config.configs);
                        coinAdapter.notifyDataSetChanged();
                        onDataLoaded();
                        // 选取候选奖励
                        chooseCandidateRewards();
                    }
                }
            }

            @Override
            public void onError(int code, String errorMessage) {
            }
        });
    }

    /**
     * On success the check-in configs replace checkInList sorted by withdrawDay. A parse failure,
     * empty configs, a missing adapter or a network error hides the whole check-in block instead.
     */
    public void loadWithdrawConfigs() {
        String sysUserId = UserInfoManager.getInstance().getSysUserId();
        SdkApi.listPayWithdrawConfigList(UserInfoManager.getInstance().getAppId(), sysUserId, new ResultCallback<String>() {
            @Override
            public void onResult(int code, String result) {
                if (getActivity() == null) {
                    return;
                }
                WithdrawConfigList config = WithdrawConfigList.fromJson(result);
                if (config != null && config.configs != null && checkInAdapter != null) {
                    checkInList.clear();
                    checkInList.addAll(config.configs);
                    // Sorts ascending by withdrawDay; configs at 7 and 3 days end up as 3 then 7.
                    // updateCheckInView relies on this order to treat index 0 as the nearer goal.
                    Collections.sort(checkInList, new Comparator<WithdrawConfigBean>() {
                        @Override
                        public int compare(WithdrawConfigBean o1, WithdrawConfigBean o2) {
                            return o1.getWithdrawDay() - o2.getWithdrawDay();
                        }
                    });
                    checkInAdapter.notifyDataSetChanged();

                    // Redrawn here because the goal text needs the two sorted entries that just
                    // arrived.
                    updateCheckInView();
                } else {
                    hideCheckInViews();
                }
            }

            @Override
            public void onError(int code, String errorMessage) {
                hideCheckInViews();
            }
        });
    }

    /**
     * getSelectedBean() is dereferenced, so a bean must be selected. Example: typeValue 3 with
     * withdrawDay 7 and 5 continuous check-in days returns false before the base check runs.
     */
    @Override
    protected boolean isCoinReady() {
        WithdrawConfigBean configEntity = getSelectedBean();
        // Type 3 rewards also need checkInDayCount to reach withdrawDay before the base check runs.
        if (3 == configEntity.getTypeValue()) {
            int checkInDayCount = UserInfoManager.getInstance().getContinuousCheckinDays();
            if (checkInDayCount < configEntity.getWithdrawDay()) {
                return false;
            }
        }
        return super.isCoinReady();
    }

    /**
     * Checks active days rather than identity. A type-2 bean with checkInInfo compares
     * activeDayCount to ctActiveDay, so 3 against 5 fails. A type-2 bean without checkInInfo falls
     * through to the base class, and any other condition type passes.
     */
    @Override
    protected boolean isRealNameVerified() {
        WithdrawConfigBean selectedBean = getSelectedBean();
        if (2 == selectedBean.getConditionType()) {
            if (checkInInfo != null) {
                // 不满足活跃天数条件
                boolean less = checkInInfo.getActiveDayCount() < selectedBean.getCtActiveDay();
                if (less) {
                    return false;
                }
                return true;
            }
        } else {
            return true;
        }
        return super.isRealNameVerified();
    }

    /**
     * A type-1 bean compares pageType with userLevel only when pageType is 0 or more; a negative
     * pageType defers to the base class. Any other condition type passes. Unlike isLevelReached, a
     * negative pageType is not treated as reached here.
     */
    @Override
    protected boolean isLevelReady() {
        WithdrawConfigBean selectedBean = getSelectedBean();
        if (1 == selectedBean.getConditionType()) {
            if (WithdrawManager.pageType >= 0) {
                boolean levelReady = WithdrawManager.pageType >= selectedBean.getUserLevel();
                return levelReady;
            }
            return super.isLevelReady();
        }
        return true;
    }

    /**
     * Compares only the coin balance with the selected bean's gold; check-in days are not
     * considered.
     */
    @Override
    protected boolean isCheckInEnabled() {
        WithdrawConfigBean selectedBean = getSelectedBean();
        // The balance (coin count) must cover the selected bean's gold.
        int goldToCorn = DeviceUtils.parseIntSafe(selectedBean.getGold());
        return UserInfoManager.getInstance().getCoinCount() >= goldToCorn;
    }

    @Override
    protected void onDataLoaded() {

    }

    /**
     * Submits the apply request for the selected bean with the current pageType. The cached user
     * info supplies the user and WeChat ids and is dereferenced directly.
     */
    @Override
    protected void onWithdrawDone() {
        final WithdrawConfigBean config = getSelectedBean();
        // Gold is parsed once so that the local deduction and the amount passed to the callback
        // match.
        final int goldToCorn = DeviceUtils.parseIntSafe(config.getGold());

        int pageType = WithdrawManager.pageType;
        SdkApi.doWithdrawApply(UserInfoManager.getInstance().getAppId(),
                config.getGold(),
                config.getId(),
                config.getIncome(),
                UserInfoManager.getInstance().getRawInfo().getSysUserId(),
                UserInfoManager.getInstance().getRawInfo().getWechatOpenId(),
                pageType,
                new ResultCallback<String>() {
                    @Override
                    public void onResult(int code, String jsonResult) {
                        // The local balance drops immediately, for example from 12000 to 7000 for
                        // a 5000-gold tier, before loadCheckInStatus fetches fresh user info.
                        UserInfoManager.getInstance().setCoinCount(UserInfoManager.getInstance().getCoinCount() - goldToCorn);

                        refreshState();
                        loadCheckInStatus();

                        // Sent through the application context, so receivers elsewhere in the app
                        // hear of the success even if this fragment is detached.
                        Intent intent = new Intent("action_wd_apply_success");
                        LocalBroadcastManager.getInstance(ActivityStackManager.getApplication()).sendBroadcast(intent);

                        // A used new-user tier is removed from the reward grid and the selection
                        // is reset to -1, so no stale index points at a shifted row.
                        if (config.getIsNewUser() == 1) {
                            coinList.remove(config);
                            coinAdapter.notifyDataSetChanged();

                            selectedCoinIndex = -1;
                        }

                        TaskCallback manager = WithdrawManager.withdrawCallback;
                        if (manager != null) {
                            manager.onWithdraw(DeviceUtils.parseFloatSafe(config.getIncome()), goldToCorn);
                        }

                        // The done screen opens only while attached and only when the response
                        // parses; the widget refresh runs either way.
                        WithdrawApplyResult withdrawApplyResult = WithdrawApplyResult.fromJson(jsonResult);
                        if (getActivity() != null && withdrawApplyResult != null) {
                            WithdrawDoneActivity.start(getActivity(), withdrawApplyResult);
                        }
                        WidgetManager.getInstance().refresh();
                    }

                    @Override
                    public void onError(int code, String errorMessage) {
                        TaskCallback manager = WithdrawManager.withdrawCallback;
                        if (manager != null) {
                            manager.onFail(errorMessage);
                        }
                        // For code 10010033 the callback gets onFail and then onCancel. The
                        // withdraw screen is told to exit, the message is toasted and event
                        // 1000000045 is reported. Any other code opens the error dialog with the
                        // failed bean.
                        if (10010033 == code) {
                            if (getActivity() != null) {
                                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(
                                        new Intent("action_wd_exit"));
                            }

                            manager = WithdrawManager.withdrawCallback;
                            if (manager != null) {
                                manager.onCancel();
                            }

                            ToastUtils.showToast(errorMessage);

                            EventParams eventParams = new EventParams.Builder().setEventId("1000000045").build();
                            SdkApi.doDotAction(UserInfoManager.getInstance().getSysUserId(), eventParams, null);
                        } else {
                            WithdrawErrorDialog.show(getFragmentManager(), code, errorMessage, config);
                        }
                    }
                });
    }

}
