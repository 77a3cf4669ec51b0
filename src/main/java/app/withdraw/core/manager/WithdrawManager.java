/*
 * Static store for withdraw configs loaded asynchronously from SdkApi. refreshConfig starts three
 * independent requests, and each result lands in its static field whenever its callback arrives.
 * Request errors leave the previous value in place. ruleConfig drives isRedPacketAllowed and
 * checkRedPacketInterval, and withdrawConfig drives showAppStatement.
 */
package app.withdraw.core.manager;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.to.base.common.ImageLoader;
import com.to.base.common.Logger;
import com.to.base.common.PrefsHelper;
import com.to.base.common.ToastUtils;
import com.to.base.network2.AgreementInfo;
import com.to.base.network2.LotteryActivityConfig;
import com.to.base.network2.RedPacketConfig;
import com.to.base.network2.ResultCallback;
import com.to.base.network2.SdkApi;
import com.to.tosdk.R;
import com.to.tosdk.statement.AgreeStatementDialog;

import java.util.Random;

public class WithdrawManager {

    /**
     * Null until the first response arrives. Each response overwrites it with the parse result,
     * even when that result is null.
     */
    public static RedPacketConfig ruleConfig;
    public static AgreementInfo withdrawConfig;

    public static void refreshConfig() {
        loadWithdrawConfig();
        loadRuleConfig();
        loadLotteryConfig();
    }

    public static boolean isRedPacketAllowed() {

        // While no config exists, a load is started and the answer is yes, so early calls always
        // allow a red packet.
        if (ruleConfig == null) {
            loadRuleConfig();
            return true;
        }

        // 前五次按各自开关决定，之后按概率随机
        switch (ruleConfig.getCurrentRedPacketSeq() + 1) {
            // The sequence is counted from zero. Sequence 0 checks getOnce, sequence 4 checks
            // getFive, and sequence 5 or more falls through to the random check.
            case 1:
                return ruleConfig.getOnce() == 1;
            case 2:
                return ruleConfig.getTwo() == 1;
            case 3:
                return ruleConfig.getThere() == 1;
            case 4:
                return ruleConfig.getFour() == 1;
            case 5:
                return ruleConfig.getFive() == 1;
        }

        // nextInt(100) + 1 gives a value from 1 to 100. With probability 30, about 30 draws in 100
        // pass. Probability 0 never passes, and 100 or more always does.
        int random = new Random().nextInt(100) + 1;
        Logger.debug("ToSdk", "ToWithdrawManager", "random = " + random, "interval = " + ruleConfig.getProbability());

        return random <= ruleConfig.getProbability();
    }

    private static void loadWithdrawConfig() {
        SdkApi.getAgreementConfig(new ResultCallback<String>() {
            @Override
            public void onResult(int state, String data) {
                withdrawConfig = AgreementInfo.fromJson(data);
            }

            @Override
            public void onError(int state, String msg) {

            }
        });
    }

    private static void loadRuleConfig() {
        SdkApi.getAdsRedpacketConfig(new ResultCallback<String>() {
            @Override
            public void onResult(int state, String data) {
                ruleConfig = RedPacketConfig.fromJson(data);
            }

            @Override
            public void onError(int state, String msg) {

            }
        });
    }

    private static void loadLotteryConfig() {
        SdkApi.getDrawConfig(new ResultCallback<String>() {
            @Override
            public void onResult(int state, String data) {
                LotteryActivityConfig config = LotteryActivityConfig.fromJson(data);
                if (config != null) {
                    ImageLoader imageLoader = new ImageLoader();
                    // Only warms the image cache for the header picture. The parsed config itself
                    // is not kept.
                    imageLoader.preloadBitmap(config.getHeaderPicUrl(), 0, 0);
                }
            }

            @Override
            public void onError(int state, String msg) {

            }
        });
    }

    public static boolean showAppStatement(FragmentManager fragmentManager) {

        if (withdrawConfig != null
                && withdrawConfig.isAgreed()
                && !PrefsHelper.getInstance("sp_name_withdraw").getBoolean("sp_key_has_check_show_app_statement")) {
            // The flag is written before the fragment manager is checked, so a call with a null
            // manager still uses up the one-time showing.
            PrefsHelper.getInstance("sp_name_withdraw").putBoolean("sp_key_has_check_show_app_statement", true);
            if (fragmentManager != null) {
                AgreeStatementDialog.showDialog(fragmentManager);
                return true;
            }
        }
        return false;
    }

    public static boolean checkRedPacketInterval(Context context) {

        PrefsHelper spUtils = PrefsHelper.getInstance("sp_name_withdraw");
        // A stored value of -1 is treated as no earlier red packet. This method only reads the
        // timestamp and never writes it.
        long lastTime = spUtils.getLong("sp_key_last_red_packet_time");
        long now = System.currentTimeMillis();

        // Elapsed time is measured in whole seconds.
        long time = lastTime == -1 ? 0 : (now - lastTime) / 1000;
        // Without a rule config the gap is 0, so any recorded time passes.
        long nowInterval = ruleConfig != null ? ruleConfig.getGap() : 0;

        // Example: the last red packet was 100s ago and the gap is 300, so remain is 200. The
        // toast shows 200 and the method returns false.
        if (lastTime != -1 && time < nowInterval) {
            long remain = nowInterval - time;
            // The server's documents text is used as a format string, with the remaining seconds
            // inserted as a string.
            String msg = ruleConfig != null
                    ? String.format(ruleConfig.getDocuments(), String.valueOf(remain))
                    : context.getString(R.string.to_wd_red_packet_interval_toast, String.valueOf(remain));
            ToastUtils.show(msg);
            return false;
        } else {
            return true;
        }
    }
}
