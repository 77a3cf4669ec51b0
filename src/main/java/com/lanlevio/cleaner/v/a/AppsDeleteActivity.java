/*
 * Lists installed apps for uninstalling and keeps the delete button's label in step with the
 * selected size. initData starts the loading animation, gets AppCacheViewModel, starts its scan
 * and observes three LiveData streams. apps fills or refreshes the list, while cleanDone and
 * uninstallDone relabel the button, and uninstallDone also posts message 262 on EventBus. Tapping
 * the button asks the view model to remove the selected apps.
 */
package com.lanlevio.cleaner.v.a;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.nativebridge.UmengEvent;
import com.lanlevio.cleaner.function.viewmodel.AppCacheViewModel;
import com.lanlevio.cleaner.view.adapter.AppsDeleteAdapter;
import com.lanlevio.cleaner.v.widget.CommonHeaderView;
import com.jaeger.library.StatusBarUtil;
import com.lib.common.base.BaseActivity;
import com.lib.common.event.EventBus;
import com.lib.common.event.EventMessage;
import com.lib.common.utils.FileUtils;

public class AppsDeleteActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_delete)
    TextView mTvDelete;
    @BindView(R.id.header_view)
    CommonHeaderView mCommonHeaderView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.lottie_loading)
    LottieAnimationView mLottieLoading;

    AppsDeleteAdapter adapter;
    AppCacheViewModel viewModel;

    /**
     * The label shows the formatted size only when something is selected; at 0 it reads just 卸载
     * (uninstall).
     */
    private void updateDeleteButton() {
        long totalSize = viewModel.getSelectedSize();
        if (totalSize > 0) {
            mTvDelete.setText("卸载 " + FileUtils.formatFileSize(totalSize));
        }else {
            mTvDelete.setText("卸载");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apps_delete;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        StatusBarUtil.interface__9(this, mCommonHeaderView);
        mCommonHeaderView.setOnIconClickListener(new CommonHeaderView.OnHeaderIconClickListener(){
            @Override
            public void onLeftIconClick(View v) {
                super.onLeftIconClick(v);
                finish();
            }
        });

        // The lambda reads viewModel only when tapped, so assigning it a few lines below is
        // enough, since initData finishes on the UI thread before any tap is handled.
        mTvDelete.setOnClickListener(v -> {
            viewModel.cleanSelectedApps();
            UmengEvent.create("click_software_delete_btn").send();
        });

        mLottieLoading.playAnimation();
        viewModel = new ViewModelProvider(this).get(AppCacheViewModel.class);
        viewModel.scanApps();
        viewModel.apps.observe(this, appPackageInfos -> {
            // mLottieLoading is null once the bindings are cleared, so the check skips the
            // animation then.
            if (mLottieLoading != null) {
                mLottieLoading.cancelAnimation();
                mLottieLoading.setVisibility(View.GONE);
            }
            // The first emission builds the adapter; later ones reuse it and redraw the whole
            // list.
            if (adapter == null) {
                adapter = new AppsDeleteAdapter(this, viewModel, R.layout.item_apps_delete, appPackageInfos);
                mRecyclerView.setAdapter(adapter);
            } else {
                adapter.setData(appPackageInfos);
                adapter.notifyDataSetChanged();
            }

            // apps_installed_count is formatted with the app count and then rendered through
            // fromHtml, so the resource may carry markup.
            mTvTitle.setText(Html.fromHtml(getString(R.string.apps_installed_count, appPackageInfos.size())));
        });
        viewModel.cleanDone.observe(this, o -> updateDeleteButton());
        viewModel.uninstallDone.observe(this, o -> {
            updateDeleteButton();
            // The label is refreshed before message 262 goes out to other listeners.
            EventBus.postMessage(new EventMessage<>(262));
        });

        // LiveData calls observers only once the lifecycle reaches STARTED. So when initData runs
        // during creation, this layout manager is in place before the first adapter arrives.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        UmengEvent.create("show_software_manage_list").send();
    }
}
