/*
 * Shows a full-width guide dialog that promotes one feature, picked by FuncGuideHelper from an
 * entry type. show() checks FuncGuideHelper first, stores the chosen key in the arguments and adds
 * the fragment. initView reads the key back, and bindEntry fills the title, description, banner
 * and button text for it. The first onResume reports the showing. Taps on the root or the action
 * button report a click and post an EventBus message carrying the key. Tapping the close view
 * reports a close; each of the three dismisses the dialog.
 */
package com.lanlevio.cleaner.v.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.FuncGuideHelper;
import com.lib.common.base.BaseDialogFragment;
import com.lib.common.event.EventBus;
import com.lib.common.event.EventMessage;
import com.to.base.common.Logger;

public class FuncGuideDialog extends BaseDialogFragment {

    @BindView(R.id.iv_banner)
    ImageView mIvBanner;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.tv_action)
    TextView mTvAction;

    private static final String ARG_ENTRY_TYPE = "args_entry_type";

    /**
     * Key read from the arguments in initView; bindEntry, onResume and every click handler depend
     * on it.
     */
    private String entryType;

    // 页面显示多次, 统计打点的逻辑中, 仅需统计一次即可
    boolean hasShown = false;

    /**
     * Does nothing when shouldShowGuide is false or when nextGuideKey returns null.
     */
    public static void show(AppCompatActivity activity, String entryType) {
        if (!FuncGuideHelper.shouldShowGuide()) {
            return;
        }
        // The caller's type is only an input; the key actually shown is whatever nextGuideKey
        // returns.
        entryType = FuncGuideHelper.nextGuideKey(entryType);
        if (entryType == null) {
            return;
        }

        Logger.info("FuncGuideDialog", "展示功能引导弹窗：" + entryType);

        Bundle bundle = new Bundle();
        bundle.putString(ARG_ENTRY_TYPE, entryType);

        FuncGuideDialog dialogFragment = new FuncGuideDialog();
        dialogFragment.setArguments(bundle);

        // Added through a transaction with commitAllowingStateLoss under the tag
        // "functions_dialog", so showing after the activity saved its state does not throw.
        activity.getSupportFragmentManager()
                .beginTransaction()
                .add(dialogFragment, "functions_dialog")
                .commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_functions_guide;
    }

    private void bindEntry() {
        // entryType must be non-null, since switching on a null String throws
        // NullPointerException. A key that matches none of these literals leaves the layout's
        // default content.
        switch (entryType) {
            case "key_entry_main_clean":
                mTvTitle.setText("垃圾清理");
                mTvDesc.setText("大量垃圾文件会造成手机卡顿，请立即清理！");
                mIvBanner.setImageResource(R.drawable.img_popup_recommend_clean);
                mTvAction.setText("立即清理");

                break;

            case "key_main_entry_speedup":
                mTvTitle.setText("手机加速");
                mTvDesc.setText("大量应用同时运行会造成手机卡顿，请立即优化");
                mIvBanner.setImageResource(R.drawable.img_popup_recommend_speedup);
                mTvAction.setText("立即加速");

                break;

            case "key_main_entry_we_chat":
                mTvTitle.setText("微信专清");
                mTvDesc.setText("微信垃圾文件定时清理，聊天更顺畅！");
                mIvBanner.setImageResource(R.drawable.img_popup_recommend_wechat);
                mTvAction.setText("立即清理");

                break;

            case "key_main_entry_short_video":
                mTvTitle.setText("短视屏专清");
                mTvDesc.setText("视频垃圾文件定时清理，刷视频更轻松！");
                mIvBanner.setImageResource(R.drawable.img_popup_recommend_videos);
                mTvAction.setText("立即清理");

                break;

            case "key_main_entry_cooling":
                mTvTitle.setText("手机降温");
                mTvDesc.setText("手机温度过高会导致耗电变快，请立即优化！");
                mIvBanner.setImageResource(R.drawable.img_popup_recommend_cooldown);
                mTvAction.setText("立即优化");

                break;
        }


    }

    /**
     * A tap on the root is reported with flag true, and one on the action button with false.
     * Otherwise both paths are the same.
     */
    @OnClick(R.id.root)
    public void onMisClick() {

        FuncGuideHelper.clickFunctionGuide(entryType, true);
        // Listeners receive code 269 with the entry type as the payload.
        EventBus.postMessage(new EventMessage<>(269, entryType));
        dismissAllowingStateLoss();
    }


    @OnClick(R.id.tv_action)
    public void onAction() {
        FuncGuideHelper.clickFunctionGuide(entryType, false);
        EventBus.postMessage(new EventMessage<>(269, entryType));
        dismissAllowingStateLoss();
    }

    /**
     * Close reports through closeFunctionGuide and posts no EventBus message.
     */
    @OnClick(R.id.v_close)
    public void onClose() {
        FuncGuideHelper.closeFunctionGuide(entryType);
        dismissAllowingStateLoss();
    }

    @Override
    protected int getWindowWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * Outside taps do not close the dialog, while the back key does. Closing by back calls none of
     * the click handlers, so FuncGuideHelper gets no click or close report.
     */
    @Override
    protected boolean isCancelableOnTouchOutside() {
        return false;
    }

    @Override
    protected boolean isBackCancelable() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs again each time the host resumes; this flag limits recordGuideShown and
        // showFunctionGuide to the first time for this instance.
        if (hasShown) return;
        hasShown = true;

        FuncGuideHelper.recordGuideShown(entryType);
        FuncGuideHelper.showFunctionGuide(entryType);
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);

        // Must be read before bindEntry, which switches on entryType.
        entryType = getArguments().getString(ARG_ENTRY_TYPE);

        bindEntry();
    }
}
