/*
 * Runs the chat junk-cleaning screen. It reads a clean type from the intent, hands it to an
 * activity-scoped ChatCleanerViewModel, starts the scan and reacts to the view model's LiveData
 * streams. These streams update the total-size text, refresh the adapter and drive two fragment
 * containers. The category clean fragment is replaced on each selected-types update and removed on
 * any loading update. The detail fragment slides in for each rubbish type. Back presses and error
 * updates first close the detail fragment if it is showing.
 */
package com.lanlevio.cleaner.v.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.FuncGuideHelper;
import com.lanlevio.cleaner.function.nativebridge.UmengEvent;
import com.lanlevio.cleaner.function.splash.SplashSource;
import com.lanlevio.cleaner.function.viewmodel.ChatCleanerViewModel;
import com.lanlevio.cleaner.v.fragment.chat.ChatCategoryCleanFragment;
import com.lanlevio.cleaner.v.fragment.chat.ChatCleanDetailFragment;
import com.lanlevio.cleaner.view.adapter.ChatCleanAdapter;
import com.lanlevio.cleaner.v.widget.CommonHeaderView;
import com.lib.common.base.BaseActivity;
import com.lib.common.utils.DisplayUtils;
import com.lib.common.utils.FileUtils;

/**
 * 微信 / QQ 清理 主界面
 */
public class ChatCleanActivity extends BaseActivity {
    /**
     * The intent key is read with a default of 0, and 0 matches neither case in logShowRubbish, so
     * a launch without it logs no show event.
     */
    private static final String CLEAN_TYPE_KEY = "CLEAN_TYPE";
    @BindView(R.id.tool_bar)
    CommonHeaderView mHeaderView;
    @BindView(R.id.tv_scan_result)
    TextView mScanResultTv;
    @BindView(R.id.rcv_cleaner)
    RecyclerView mCleanerRcv;
    private ChatCleanerViewModel viewModel;
    private ChatCleanAdapter adapter;
    private int cleanType;
    private ChatCleanDetailFragment detailFragment;

    public static void start(Activity activity, int cleanType) {
        Intent intent = new Intent(activity, ChatCleanActivity.class);
        intent.putExtra(CLEAN_TYPE_KEY, cleanType);
        activity.startActivity(intent);
    }

    public static void startWithSource(Activity activity, int cleanType, @SplashSource.SourceType int source) {
        Intent intent = new Intent(activity, ChatCleanActivity.class);
        intent.putExtra(CLEAN_TYPE_KEY, cleanType);
        SplashSource.putSource(intent, source);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_clean;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // This is read before the view model is set up, because setCleanType and the detail
        // fragment factory both need it.
        cleanType = getIntent().getIntExtra(CLEAN_TYPE_KEY, 0);
        DisplayUtils.setStatusBarPadding(this, mHeaderView);
        mHeaderView.setOnIconClickListener(new CommonHeaderView.OnHeaderIconClickListener() {
            @Override
            public void onIconClick(View view) {
                finish();
            }
        });
        // ViewModelProviders.of(this) scopes the view model to this activity, so the same instance
        // comes back across configuration changes.
        viewModel = ViewModelProviders.of(this).get(ChatCleanerViewModel.class);
        viewModel.setCleanType(cleanType);
        viewModel.totalSizeLive.observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long item) {
                showScanResult(item);
            }
        });
        // adapter is only assigned later, in setupViews, so these lambdas need it to be set before
        // the first value is delivered.
        viewModel.cleanFinishedLive.observe(this, it -> adapter.refresh());
        viewModel.cleanedSizeLive.observe(this, aLong -> adapter.notifyDataSetChanged());
        viewModel.finishedLive.observe(this, aBoolean -> adapter.notifyDataSetChanged());
        // Any loading update removes whatever fragment sits in the clean container, whatever its
        // value; the isAdded check skips fragments that are not attached.
        viewModel.loadingLive.observe(this, it -> {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_clean);
            if (fragment != null && fragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
        });
        // replace swaps out the previous category fragment, so only the one built from the latest
        // selected types is shown.
        viewModel.selectedTypesLive.observe(this, chatRubbishTypes -> {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_clean, ChatCategoryCleanFragment.newInstance(chatRubbishTypes))
                    .commitAllowingStateLoss();
        });
        viewModel.cleanTypeLive.observe(this, rubbishType -> {
            // The fragment is kept in a field so closeDetailFragment can remove this exact
            // instance; a new rubbish type replaces the previous detail fragment and this
            // reference.
            detailFragment = ChatCleanDetailFragment.newInstance(cleanType, rubbishType);
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.anim_right_in, R.anim.anim_right_out)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .replace(R.id.fragment_detail, detailFragment)
                    .commitAllowingStateLoss();
        });
        // On error the detail fragment is closed if it is showing, and the boolean result is
        // ignored.
        viewModel.errorLive.observe(this, it -> closeDetailFragment());
        // setupViews must run before startScan so the adapter exists and the size text starts at
        // zero before results arrive.
        setupViews();
        startScan();
        logShowRubbish();
        // The function guide shows only for a launch through startWithSource with source 15 and
        // clean type 1.
        if (SplashSource.isSource15(getIntent()) && cleanType == 1) {
            FuncGuideHelper.showFunctionDetail("key_main_entry_we_chat");
        }
    }

    private void setupViews() {
        mHeaderView.setTitle(viewModel.getCachePath());
        // The size text shows a formatted zero until totalSizeLive delivers the first total.
        showScanResult(0L);
        mCleanerRcv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChatCleanAdapter(this);
        mCleanerRcv.setAdapter(adapter);
    }

    private void showScanResult(long totalSize) {
        mScanResultTv.setText(FileUtils.formatFileSize(totalSize));
    }

    private void startScan() {
        viewModel.startScan();
    }

    @Override
    public void onBackPressed() {
        // While a detail fragment is showing, back only removes it, and a later back press falls
        // through to the default behaviour.
        if (closeDetailFragment()) {
            return;
        }
        super.onBackPressed();
    }

    private boolean closeDetailFragment() {
        if (detailFragment != null && detailFragment.isAdded()) {
            // The enter animation is 0 because nothing enters; the exit slides right, mirroring
            // the open animation.
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(0, R.anim.anim_right_out)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                    .remove(detailFragment)
                    .commitAllowingStateLoss();
            return true;
        }
        return false;
    }

    private void logShowRubbish() {
        String event = null;
        // Type 1 and type 2 each map to their own event; any other value leaves event null and
        // nothing is sent.
        switch (cleanType) {
            case 1:
                event = "show_wechat_rubbish";
                break;
            case 2:
                event = "show_qq_rubbish";
                break;
        }
        if (event != null) {
            UmengEvent.create(event).send();
        }
    }
}
