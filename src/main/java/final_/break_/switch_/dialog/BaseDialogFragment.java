/*
 * A dialog-fragment base that shows one dialog at a time for each FragmentManager and queues any
 * others. showInternal either adds the fragment or appends it to a static per-manager queue when
 * another one is already shown. onDismiss frees that slot and shows the next queued fragment.
 * Window attributes come from overridable hooks and are applied in onStart, once the dialog window
 * exists. Lifecycle callbacks are also forwarded to the Sensors Data tracking helper.
 */
package final_.break_.switch_.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * 弹框基类
 */
public abstract class BaseDialogFragment extends DialogFragment {
    //用于消除背景的浓度，默认值为0.6, 0为完全透明, 1为完全不透明.
    public static final float DIM_AMOUNT = 0.6f;

    /**
     * Maps a manager's hash code to its FIFO of fragments waiting to be shown. It is shared by
     * every subclass and every manager.
     */
    private static HashMap<Integer, LinkedList<BaseDialogFragment>> sQueues = new HashMap<>();
    /**
     * Maps a manager's hash code to the fragment currently shown through it. showInternal sets an
     * entry and onDismiss removes it.
     */
    private static HashMap<Integer, BaseDialogFragment> sInstances = new HashMap<>();
    /**
     * Records the manager hash from the last showInternal call, so onDismiss can find the matching
     * slot and queue.
     */
    private int managerKey;

    /**
     * Every instance of the same subclass shares this tag. A second instance shown while one is
     * already added gets that existing fragment back instead.
     */
    public final String tag = this.getClass().getSimpleName();  //用作Fragment标签的类名

    public Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title feature has to be requested before content is set on the dialog.
        // onCreateView runs before DialogFragment attaches the view to it.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);  //设置无标题
        View view = inflater.inflate(getLayoutId(), container, false);
        if (isKeyListenerEnabled()) {
            // This consumes back-key down events, the same way BaseDialog does.
            getDialog().setOnKeyListener((dialog, keyCode, event) -> ((keyCode == KeyEvent.KEYCODE_BACK)
                    && (event.getAction() == KeyEvent.ACTION_DOWN)));
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The hooks are read again on every onStart, so values that change between starts are
        // picked up.
        applyWindowParams();
    }


    /**
     * 设置弹窗的窗口属性
     */
    private void applyWindowParams() {
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = getWidth();
            params.height = getHeight();
            params.dimAmount = getDimAmount();
            params.gravity = getGravity();
            window.setAttributes(params);
            if (getAnimations() > 0) {
                window.setWindowAnimations(getAnimations());
            }
        }
        // This is set here rather than at creation so that it is applied together with the window
        // attributes.
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside());
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The slot must be freed before the next dialog is shown. Otherwise that dialog would find
        // an active instance and be queued again.
        sInstances.remove(this.managerKey);

        //show queue
        LinkedList<BaseDialogFragment> queue = sQueues.get(this.managerKey);
        if (queue != null && !queue.isEmpty()) {
            BaseDialogFragment dialogFragment = queue.poll();
            if (dialogFragment != null) {
                // Passing false skips the queue check so the polled fragment is added straight
                // away. For example, with A shown and B and C queued, dismissing A shows B, and
                // dismissing B then shows C.
                dialogFragment.showInternal(getFragmentManager(), false);
            }
        }
    }

    @Override
    public void dismiss() {
        // Dismissing allows state loss, so a dismiss after onSaveInstanceState does not throw.
        this.dismissAllowingStateLoss();
    }

    public BaseDialogFragment show(FragmentManager manager) {
        // A public show goes through the queue, so it may not display right away.
        return showInternal(manager, true);
    }

    /**
     * 弹窗的入口，withQueue为true时若已有弹窗显示则加入队列等待
     */
    public BaseDialogFragment showInternal(FragmentManager manager, boolean withQueue) {
        try {
            // Dialogs shown through the same manager object share one key, and so one queue and
            // one active slot.
            this.managerKey = manager.hashCode();
            //执行在当前commit阶段之前添加到管理器的所有事务
            manager.executePendingTransactions();
            Fragment fragment = manager.findFragmentByTag(tag);
            // When a fragment with this tag is already added, this instance is neither shown nor
            // queued. The caller gets the existing fragment back.
            if (null != fragment && fragment.isAdded()) {
                return (BaseDialogFragment) fragment;
            }

            boolean showing = true;
            if (withQueue) {
                BaseDialogFragment instance = sInstances.get(this.managerKey);
                // A stored instance that is no longer added does not block this one, so it is
                // shown and replaces that entry.
                if (null != instance && instance.isAdded()) {
                    showing = false;

                    LinkedList<BaseDialogFragment> queue = sQueues.get(this.managerKey);
                    if (queue == null) {
                        queue = new LinkedList<>();
                        sQueues.put(this.managerKey, queue);
                    }
                    queue.add(this);
                }
            }

            if (showing) {
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.add(this, tag);
                // The commit allows state loss, so showing after state has been saved does not
                // throw.
                transaction.commitAllowingStateLoss();
                sInstances.put(this.managerKey, this);
            }
        } catch (Exception e) {
            // Any failure is only printed. The method still returns this, which may then be
            // neither shown nor queued.
            e.printStackTrace();
        }
        return this;
    }

    protected abstract int getLayoutId();

    protected boolean isCanceledOnTouchOutside() {  // 外侧是否可以点击
        return true;
    }

    // 对话框宽度
    protected int getWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    // 对话框高度
    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    // 用于消除背景的浓度，默认值为0.6, 0为完全透明, 1为完全不透明.
    protected float getDimAmount() {
        return DIM_AMOUNT;
    }

    protected int getGravity() {
        return Gravity.CENTER;
    }

    // 窗口动画资源，0表示不设置
    protected int getAnimations() {
        return 0;
    }

    protected boolean isKeyListenerEnabled() {
        return false;
    }

    /**
     * These overrides call super and then report the lifecycle event to the Sensors Data fragment
     * tracker.
     */
    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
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
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }
}
