/*
 * Shows the scan results held by the activity-scoped ScanViewModel as a sectioned list and lets
 * the user start a clean from there. initViews wires up the list, a single observer on scanResults
 * and the header back icon, then reads the guide flag from the arguments. onClean opens
 * CleanAllFragment through DetailFragmentHolder. The fromFuncGuide flag travels from newInstance
 * through the arguments Bundle into mFromFuncGuide. Only when it is set do the screen display and
 * the clean click also report to FuncGuideHelper.
 */
package com.lanlevio.cleaner.v.fragment.main;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.FuncGuideHelper;
import com.lanlevio.cleaner.function.nativebridge.UmengEvent;
import com.lanlevio.cleaner.function.viewmodel.ScanViewModel;
import com.lanlevio.cleaner.model.rubbish.RubbishCategory;
import com.lanlevio.cleaner.view.adapter.AppRubbishAdapter;
import com.lanlevio.cleaner.v.widget.CommonHeaderView;
import com.lanlevio.cleaner.v.widget.SectionHeaderDecoration;
import com.jaeger.library.StatusBarUtil;
import com.lib.common.base.BaseImageFragment;

import java.util.List;

public class AppRubbishDetailFragment extends BaseImageFragment {
    /**
     * Bundle key written by newInstance and read back in initViews, so the two uses must stay
     * identical.
     */
    private static final String FROM_FUNC_GUIDE_ARG = "args_from_func_guide";

    @BindView(R.id.tool_bar)
    CommonHeaderView mCommonHeaderView;
    @BindView(R.id.rcv)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_clean)
    TextView mTvClean;

    private AppRubbishAdapter mAdapter;
    ScanViewModel mViewModel;

    /**
     * Stays false when the fragment has no arguments or the key is absent, since getBoolean falls
     * back to false.
     */
    private boolean mFromFuncGuide = false;

    @OnClick(R.id.tv_clean)
    public void onClean(){
        UmengEvent.create("click_rubbish_clean_btn").send();
        // Opens the clean screen with false as its argument, while the main screen's one-key
        // button passes true to the same factory.
        DetailFragmentHolder.getInstance().showDetailFragment(CleanAllFragment.newInstance(false), false);
        if (mFromFuncGuide) {
            FuncGuideHelper.clickFunctionDetail("key_entry_main_clean");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_rubbish_detail;
    }

    /**
     * Use this factory rather than the constructor, so the guide flag lives in the arguments
     * Bundle and survives fragment re-creation.
     */
    public static AppRubbishDetailFragment newInstance(boolean fromFuncGuide) {
        Bundle args = new Bundle();
        args.putBoolean(FROM_FUNC_GUIDE_ARG, fromFuncGuide);
        AppRubbishDetailFragment fragment = new AppRubbishDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(View mContentView) {
        super.initViews(mContentView);
        StatusBarUtil.final__8(getActivity(), 0, mCommonHeaderView);
        // Scoped to the activity, so this fragment shares one ScanViewModel instance, and its scan
        // results, with MainCleanerFragment, which also fetches it with getActivity().
        mViewModel = ViewModelProviders.of(getActivity()).get(ScanViewModel.class);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Without an item animator, notifyDataSetChanged redraws the rows with no change
        // animations.
        mRecyclerView.setItemAnimator(null);
        // The fragment is the lifecycle owner here, so this observer can fire after this
        // fragment's views are unbound. That is why mRecyclerView is null-checked below.
        mViewModel.scanResults.observe(this, new Observer<List<RubbishCategory>>() {
            @Override
            public void onChanged(List<RubbishCategory> rubbishCategories) {
                // The adapter and section decoration are built once, from the first list
                // delivered. Later emissions only call notifyDataSetChanged on the existing
                // adapter and do not hand it the new list.
                if (mAdapter == null) {
                    // If the views are gone, mAdapter stays null, so the next emission tries the
                    // setup again.
                    if (mRecyclerView != null) {
                        mRecyclerView.addItemDecoration(new SectionHeaderDecoration(rubbishCategories));
                        mAdapter = new AppRubbishAdapter(getContext(), rubbishCategories);
                        mRecyclerView.setAdapter(mAdapter);
                    }
                } else {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        mCommonHeaderView.setOnIconClickListener(new CommonHeaderView.OnHeaderIconClickListener() {
            @Override
            public void onLeftIconClick(View v) {
                // The back icon removes this detail screen through the same holder that showed it.
                DetailFragmentHolder.getInstance().removeDetailFragment();
            }

        });

        UmengEvent.create("show_rubbish_clean_detail").send();
        // The flag is read after the observer and listener are attached but before the guide
        // display is reported, so the check below sees the real value.
        if (getArguments() != null) {
            mFromFuncGuide = getArguments().getBoolean(FROM_FUNC_GUIDE_ARG, false);
        }

        if (mFromFuncGuide) {
            FuncGuideHelper.showFunctionDetail("key_entry_main_clean");
        }
    }
}
