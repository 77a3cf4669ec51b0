/*
 * Shows a guide popup whose look and wording come from a GuideStyle built for the source type
 * carried in the launch intent. launch checks SGM.canShowGuide, starts the activity in a new task
 * and reports the trigger. onCreate reads the type and builds the style before the layout is
 * chosen, then looks up the views and binds them. Text gets random numbers from "[min-max]"
 * ranges. The close control only dismisses the popup, optionally storing a no-prompt time. Action
 * buttons and the root view go through closePopup, which opens a result screen picked by type.
 */
package app.ui.lockscreen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.nativebridge.UmengEvent;
import com.lanlevio.cleaner.function.splash.SplashSource;
import com.lanlevio.cleaner.guide.SGM;
import com.lanlevio.cleaner.ui.popup.guide.style.GuideStyle;
import com.lanlevio.cleaner.ui.popup.guide.style.GuideStyleFactory;
import com.lib.common.base.BaseActivity;
import com.to.base.common.PrefsHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.tosdk.SdkMarker;

import app.remoteconfig.ConfigAccessor;

import java.util.Random;

public class GuidePopupActivity extends BaseActivity implements SdkMarker {
    /**
     * Read from the launch intent in onCreate. Values 6 to 10 pick the analytics event in
     * saveNoPromptSetting and the next screen in closePopup.
     */
    @SplashSource.SourceType
    private int popupType;
    /**
     * Built from popupType by GuideStyleFactory. It is null when the factory returns no style for
     * the type, and then onCreate finishes before any view is bound.
     */
    private GuideStyle popupInfo;
    View rootView;
    ImageView closeIcon;
    TextView titleText;
    TextView subtitleText;
    LottieAnimationView animationView;
    TextView actionOneText;
    TextView actionTwoText;
    CheckBox noTipsCheckBox;
    View closeView;

    /**
     * Dismiss path shared by the close icon or the close area. It opens no result screen and never
     * calls SGM.onClickPopup, unlike closePopup.
     */
    private View.OnClickListener dismissListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // The no-prompt time is saved only when the box is ticked at the moment of closing.
            if (noTipsCheckBox.isChecked()) {
                saveNoPromptSetting();
            }
            finish();
            overridePendingTransition(R.anim.anim_main_in, R.anim.anim_alpha_out);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    private void initViews() {
        rootView = findViewById(R.id.root);
        closeIcon = findViewById(R.id.iv_close);
        closeView = findViewById(R.id.v_close);
        animationView = findViewById(com.to.tosdk.R.id.lottie_animation);
        titleText = findViewById(R.id.tv_title);
        subtitleText = findViewById(R.id.tv_subtitle);
        actionOneText = findViewById(R.id.tv_action1);
        actionTwoText = findViewById(R.id.tv_action2);
        noTipsCheckBox = findViewById(R.id.rb_no_tips);
    }

    /**
     * Wires the close control, reports the showing to SGM, then fills each text view and the
     * animation only if the chosen layout has it.
     */
    private void bindContent() {
        // isPersistent chooses which control closes the popup: true wires the icon, false the
        // separate close area. Only one of them ever gets the listener. isClosable only decides
        // whether the no-tips box is shown.
        boolean matched = ConfigAccessor.isClosable();
        boolean isEnd = ConfigAccessor.isPersistent();
        if (isEnd) {
            closeIcon.setOnClickListener(dismissListener);
        } else {
            closeView.setOnClickListener(dismissListener);
        }

        noTipsCheckBox.setVisibility(matched ? View.VISIBLE : View.GONE);
        // Showing is recorded here, once per bind, before any text is set.
        SGM.saveGuideShow();
        SGM.onShowPopup(popupType);
        if (titleText != null) {
            titleText.setText(Html.fromHtml(randomizeText(popupInfo.getTitle())));
        }
        if (subtitleText != null) {
            subtitleText.setText(Html.fromHtml(randomizeText(popupInfo.getUrgentCleanText())));
        }

        if (actionOneText != null) {
            actionOneText.setText(Html.fromHtml(randomizeText(popupInfo.getQuickCleanText())));
            // Both action buttons take the same route, closePopup(false), so they open the same
            // result screen.
            actionOneText.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    closePopup(false);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        if (actionTwoText != null) {
            actionTwoText.setText(Html.fromHtml(randomizeText(popupInfo.getDeepCleanText())));
            actionTwoText.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    closePopup(false);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        // An animation path wins over an icon. The path is a folder holding data.json and an
        // images folder, played in a loop. With neither set, the view stays as the layout left it.
        if (animationView != null) {
            if (popupInfo.getAnimationPath() != null) {
                animationView.setAnimation(popupInfo.getAnimationPath() + "/data.json");
                animationView.setImageAssetsFolder(popupInfo.getAnimationPath() + "/images");
                animationView.setRepeatCount(LottieDrawable.INFINITE);
                animationView.playAnimation();
            } else if (popupInfo.getIconRes() != 0) {
                animationView.setImageResource(popupInfo.getIconRes());
            }
        }

        // A tap anywhere else on the root also runs closePopup, but it reports true as the
        // root-click flag.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                closePopup(true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    // Replaces a "[min-max]" range in the text with a random number within that range.
    private String randomizeText(String text) {
        // Uses only the first '[' and first ']'. Any failure leaves the text as passed in: a
        // missing number, no '-' inside the brackets, or max below min. The exception is
        // swallowed, and text is only reassigned on the last step.
        try {
            if (text.contains("-") && text.contains("[") && text.contains("]")) {
                int leftIndex = text.indexOf("[");
                int rightIndex = text.indexOf("]");
                String src = text.substring(leftIndex, rightIndex + 1);
                String dst = text.replace(src, "%s");
                src = src.replace("[", "").replace("]", "");
                String[] temps = src.split("-");
                int min = Integer.valueOf(temps[0]);
                int max = Integer.valueOf(temps[1]);
                // nextInt(max - min + 1) gives 0..max-min, so the bounds are inclusive. For
                // "[30-80]" that is nextInt(51) + 30, a value from 30 to 80.
                int value = new Random().nextInt(max - min + 1) + min;
                text = dst.replace("%s", String.valueOf(value));
            }
        } catch (Exception ignored) {
        }
        return text;
    }

    /**
     * Stores the current time under a key made from the type, so each popup type has its own
     * no-prompt record. Type 7 writes "SP_KEY_EXTERNAL_NEVER_NOTIFY7" in the "cleaner_cache"
     * prefs.
     */
    public void saveNoPromptSetting() {
        String event = "";
        PrefsHelper.getInstance("cleaner_cache").putLong("SP_KEY_EXTERNAL_NEVER_NOTIFY" + popupType, System.currentTimeMillis());
        // Types outside 6 to 10 still get the prefs entry but send no event.
        switch (popupType) {
            case 7:
                event = "click_no_prompt_from_unlock_popup";
                break;
            case 6:
                event = "click_no_prompt_from_home_popup";
                break;
            case 10:
                event = "click_no_prompt_from_unplug_popup";
                break;
            case 8:
                event = "click_no_prompt_from_switch_network_popup";
                break;
            case 9:
                event = "click_no_prompt_from_charge_popup";
                break;
            default:
                break;
        }
        if (!TextUtils.isEmpty(event)) {
            UmengEvent.create(event).send();
        }
    }

    @Override
    protected int getLayoutId() {
        // popupInfo is set in onCreate before super.onCreate runs; a null style, which finishes
        // at once, gets the empty layout.
        return popupInfo != null ? popupInfo.getLayoutRes() : R.layout.fragment_empty;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Type and style are resolved before super.onCreate so getLayoutId can read popupInfo.
        popupType = SplashSource.getSource(getIntent());
        popupInfo = GuideStyleFactory.create(popupType);
        // No style exists for this source type, so the activity closes with the empty layout.
        if (popupInfo == null) {
            finish();
            // super.onCreate must still be called before returning, or the platform throws for a
            // missing super call.
            super.onCreate(savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        initViews();
        bindContent();
    }

    /**
     * Opens the popup of a guide type (a SplashSource type) when the guide config lets it show
     * now; see SGM.canShowGuide.
     */
    public static void launch(Context context, @SplashSource.SourceType int type) {
        if (!SGM.canShowGuide(type)) {
            return;
        }
        // The type travels in the intent and is read back by SplashSource.getSource in onCreate.
        Intent intent = new Intent(context, GuidePopupActivity.class);
        SplashSource.putSource(intent, type);
        // Needed because the context may not be an Activity, for example a receiver or service.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // The trigger is reported right after startActivity, whether or not the screen actually
        // appears.
        SGM.onTriggerPopup(type);
    }

    /**
     * Back is ignored, so the popup closes only through the close control, an action button or the
     * root view.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Opens the follow-up screen for the type, reports the click with the root-click flag, then
     * finishes with the same transition as the dismiss path.
     */
    private void closePopup(boolean isRootViewClicked) {
        // Types 9 and 10 go to the cooling result, 6 and 7 to the accelerate result, and 8 to
        // network optimize. Any other type opens nothing but is still reported and closed.
        switch (popupType) {
            case 10:
            case 9:
                CoolingResultActivity.startWithSource(this, true, popupType);
                break;
            case 6:
            case 7:
                AccelerateResultActivity.startWithSource(this, true, popupType);
                break;
            case 8:
                NetOptimizeActivity.startWithSource(this, popupType);
                break;
        }
        SGM.onClickPopup(popupType, isRootViewClicked);
        this.finish();
        overridePendingTransition(R.anim.anim_main_in, R.anim.anim_alpha_out);
    }
}
