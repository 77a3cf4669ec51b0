/*
 * Shows a full-width lottery result popup for one prize config, as a dialog fragment. The static
 * show method packs the config into the fragment arguments as a Parcelable. onViewCreated reads it
 * back, picks a background and fills the image and text, or dismisses at once if the arguments or
 * the config are missing. Tapping the root layout or the receive button closes the popup.
 */
package com.to.withdraw.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.base.common.ImageLoader;
import com.to.base.common.ScreenUtils;
import com.to.base.network2.LotteryPrizeConfigBean;
import com.to.tosdk.R;

import final_.break_.switch_.dialog.BaseDialogFragment;

public class LotteryPrizeDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Bundle key shared by show, which writes the config, and onViewCreated, which reads it back,
     * so both sides must use this same constant.
     */
    private static final String ARG_PRIZE_CONFIG = "args_prize_config_bean";

    /**
     * Filled in onViewCreated from the arguments and stays null until then.
     */
    private LotteryPrizeConfigBean prizeConfig;

    ViewGroup rootLayout;
    ImageView prizeImage; // 奖品图片
    TextView prizeContent; // 奖品文字

    public static void show(FragmentManager manager, LotteryPrizeConfigBean prizeConfig) {
        final LotteryPrizeDialog prizeDialog = new LotteryPrizeDialog();
        final Bundle bundle = new Bundle();
        // Fragment arguments survive recreation of the fragment, so the config can still be read
        // back after a restore.
        bundle.putParcelable(ARG_PRIZE_CONFIG, prizeConfig);
        prizeDialog.setArguments(bundle);
        prizeDialog.show(manager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.to_dialog_lottery_prize;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getHeight() {
        // The height is the screen height value held by ScreenUtils, not MATCH_PARENT.
        return ScreenUtils.screenHeight;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Both registered views, the root and the receive button, only close the popup, and the
        // click tracking runs after the dismiss.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() == null) {
            dismiss();
            return;
        }
        prizeConfig = getArguments().getParcelable(ARG_PRIZE_CONFIG);
        if (prizeConfig == null) {
            dismiss();
            return;
        }
        rootLayout = view.findViewById(R.id.rl_root);
        prizeImage = view.findViewById(R.id.iv_prize_pic);
        prizeContent = view.findViewById(R.id.tv_prize_content);

        // 设置背景
        int background;
        // The target type check is tried first, so a config with target type 2 and type 2 gets the
        // to_lt_img_pupup_2 background but still shows the miss image and text set below.
        if (prizeConfig.getTargetType() == 2) {
            background = R.drawable.to_lt_img_pupup_2;
        } else if (prizeConfig.getType() == 2) {
            background = R.drawable.to_lt_img_popup_3;
        } else {
            background = R.drawable.to_lt_img_popup_1;
        }
        rootLayout.setBackgroundResource(background);

        rootLayout.setOnClickListener(this);
        if (prizeConfig.getType() == 2) { // 谢谢参与
            prizeImage.setImageResource(R.drawable.to_lt_img_popup_miss);
            prizeContent.setText(R.string.to_wd_lottery_miss);
        } else {
            // For a real prize the image is loaded from the config URL, and the text formats the
            // name with the value after String.valueOf has turned the value into a string.
            new ImageLoader().displayImage(prizeImage, prizeConfig.getPicUrl());
            prizeContent.setText(getString(R.string.to_wd_lottery_prize_content, prizeConfig.getName(), String.valueOf(prizeConfig.getValue())));
        }
        view.findViewById(R.id.btn_receive).setOnClickListener(this);

    }

    @Override
    protected int getAnimations() {
        return R.style.CustomCenterDialogAnim;
    }

}
