package com.lanlevio.cleaner.v.fragment.main;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanlevio.cleaner.R;

import java.lang.ref.WeakReference;

/**
 * Opens detail pages over the main screen's tabs, in its R.id.fl_detail container. MainActivity
 * binds itself in onCreate and releases in onDestroy.
 * <p>
 * A page shown with addToBackStack goes on the back stack, so back (or removeDetailFragment)
 * returns to what was under it. A page shown without it (a cleaning screen) first closes the
 * detail pages under it and stays until removeDetailFragment takes it away.
 */
public class DetailFragmentHolder {

    private WeakReference<FragmentActivity> activityRef;

    private DetailFragmentHolder() {
    }

    public static DetailFragmentHolder getInstance() {
        return Holder.INSTANCE;
    }

    public void setActivity(FragmentActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public void release() {
        activityRef = null;
    }

    private FragmentManager getFragmentManager() {
        FragmentActivity activity = activityRef != null ? activityRef.get() : null;
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return activity.getSupportFragmentManager();
    }

    public void showDetailFragment(Fragment fragment, boolean addToBackStack) {
        FragmentManager fm = getFragmentManager();
        if (fm == null || fragment == null) {
            return;
        }
        if (!addToBackStack && fm.getBackStackEntryCount() > 0) {
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        FragmentTransaction transaction = fm.beginTransaction()
                .setCustomAnimations(R.anim.anim_right_in, R.anim.anim_right_out,
                        R.anim.anim_right_in, R.anim.anim_right_out)
                .add(R.id.fl_detail, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Closes the top detail page.
     */
    public void removeDetailFragment() {
        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return;
        }
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
            return;
        }
        Fragment top = fm.findFragmentById(R.id.fl_detail);
        if (top != null) {
            fm.beginTransaction()
                    .setCustomAnimations(0, R.anim.anim_right_out)
                    .remove(top)
                    .commitAllowingStateLoss();
        }
    }

    private static class Holder {
        private static final DetailFragmentHolder INSTANCE = new DetailFragmentHolder();
    }
}
