/*
 * Abstract fragment base. Subclasses supply the layout id. It offers typed view lookup, passes
 * disposables to a BaseActivity host and calls onFirstResume once per created view. Each lifecycle
 * override calls super first, then reports to FragmentTrackHelper.
 */
package com.lib.common.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.disposables.Disposable;

public abstract class BaseFragment extends Fragment {

    protected abstract int getLayoutId();

    /**
     * log tag.
     */
    public final String logTag = getClass().getSimpleName();

    /**
     * If the host activity is not a BaseActivity, the disposable is not kept anywhere.
     */
    public void addDisposable(Disposable disposable) {
        if(getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).addDisposable(disposable);
        }
    }

    /**
     * Reset in onDestroyView, so onFirstResume runs again after the view is rebuilt.
     */
    private boolean resumedOnce;

    public void onFirstResume() {

    }

    /**
     * getView() is null before onCreateView and after onDestroyView, so calling this then throws;
     * a wrong T fails only where the result is used.
     */
    protected <T extends View> T findView(@IdRes final int resId) {
        // noinspection unchecked
        return (T) getView().findViewById(resId);
    }

    protected void initViews(View root) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        resumedOnce = false;
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();

        // The flag is set after the call, so if onFirstResume throws, the next resume tries it
        // again.
        if (!resumedOnce) {
            onFirstResume();
            resumedOnce = true;
        }
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
