package com.to.withdraw.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.to.base.common.CryptoUtils;
import com.to.base.common.PrefsHelper;
import com.to.base.network2.RedPacketConfig;
import com.to.base.network2.WechatUserInfo;
import com.to.tosdk.LocalSdk;
import com.to.tosdk.LocalStart;
import com.to.tosdk.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.withdraw.core.manager.WithdrawManager;
import backend.LocalBackend;
import final_.break_.switch_.userinfo.UserInfoManager;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = LocalStart.SANDBOX)
public class RewardReceiveDialogTest {

    private LocalBackend server;
    private FragmentActivity activity;
    private PrefsHelper prefs;

    @BeforeClass
    public static void keys() {
        LocalStart.keys(true);
    }

    @AfterClass
    public static void clearKeys() {
        LocalStart.keys(false);
    }

    @Before
    public void setUp() throws Exception {
        server = LocalSdk.start();
        prefs = PrefsHelper.getInstance("sp_name_withdraw");
        LocalSdk.login();
        UserInfoManager.getInstance().setBalance(9f);
        // This packet's switch is off, so no video comes first: the receive button claims it.
        WithdrawManager.ruleConfig = RedPacketConfig.fromJson("{\"currentRedPacketSeq\":0,\"once\":0,\"gap\":30}");
        prefs.putLong("sp_key_last_red_packet_time", -1);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        WithdrawManager.ruleConfig = null;
        if (server != null) {
            LocalStart.stop(server);
        }
    }

    private void receive() {
        RewardReceiveDialog.showRewardDialog(activity, 0.5f, 20, -1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        // The reward on offer and the button are laid out where the user can read and tap them.
        assertTrue(dialog.findViewById(R.id.tv_max_reward).getHeight() > 0
                && dialog.findViewById(R.id.btn_receive).getHeight() > 0);
        dialog.findViewById(R.id.btn_receive).performClick();
        LocalSdk.waitFor(() -> !dialog.isShowing());
    }

    @Test
    public void receiveCreditsTheServersAwardAndSavesTheBalance() {
        long before = System.currentTimeMillis();
        receive();

        assertTrue(LocalSdk.called(server, "doRedPacketAward"));
        // The balance is the server's (0 + 0.5), not the stale local 9.
        assertEquals(0.5f, UserInfoManager.getInstance().getBalance(), 0.001f);
        WechatUserInfo saved = WechatUserInfo.fromJson(CryptoUtils.decrypt(prefs.getString("sp_key_user_info")));
        assertEquals("0.5", saved.getPayUserRedpacketInfo().getLeftRedpacket());
        assertTrue(prefs.getLong("sp_key_last_red_packet_time") >= before);
        assertFalse("the next packet waits for the gap", WithdrawManager.checkRedPacketInterval(activity));

        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result instanceof WithdrawResultDialog);
        assertTrue(((TextView) result.findViewById(R.id.tv_increase_cash)).getText().toString().contains("0.50"));
    }

    @Test
    public void withItsSwitchOnTheTapPlaysTheRewardVideoAndTheRewardClaimsTheAward() {
        WithdrawManager.ruleConfig = RedPacketConfig.fromJson("{\"currentRedPacketSeq\":0,\"once\":1,\"gap\":30}");
        RewardReceiveDialog.showRewardDialog(activity, 0.5f, 20, -1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog loads the video when it opens (the backend's ad config: TopOn).
        LocalSdk.waitFor(() -> reported("9000000039"));
        assertFalse(LocalSdk.called(server, "doRedPacketAward"));

        dialog.findViewById(R.id.btn_receive).performClick();
        // The video's show is reported; its reward claims the award, whose result dialog follows.
        LocalSdk.waitFor(() -> reported("9000000041") && ShadowDialog.getLatestDialog() instanceof WithdrawResultDialog);

        assertFalse(dialog.isShowing());
        assertTrue(LocalSdk.called(server, "doRedPacketAward"));
        assertEquals(0.5f, UserInfoManager.getInstance().getBalance(), 0.001f);
    }

    /** A report of the reward video format ("14") reached the backend. */
    private boolean reported(String event) {
        for (LocalBackend.Call call : server.calls()) {
            if (event.equals(call.param.get("eventId")) && "14".equals(call.param.get("b2"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aRefusedAwardShowsTheServersMessageAndKeepsTheBalance() {
        server.failApi("doRedPacketAward", 500);
        receive();

        assertEquals("error set for doRedPacketAward", ShadowToast.getTextOfLatestToast());
        assertEquals(9f, UserInfoManager.getInstance().getBalance(), 0.001f);
        assertEquals(-1, prefs.getLong("sp_key_last_red_packet_time"));
    }
}
