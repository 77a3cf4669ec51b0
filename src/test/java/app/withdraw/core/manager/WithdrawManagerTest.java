package app.withdraw.core.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.to.base.common.PrefsHelper;
import com.to.base.network2.RedPacketConfig;
import com.to.tosdk.LocalSdk;
import com.to.tosdk.LocalStart;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.LocalBackend;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = LocalStart.SANDBOX)
public class WithdrawManagerTest {

    private LocalBackend server;

    @BeforeClass
    public static void keys() {
        LocalStart.keys(true);
    }

    @AfterClass
    public static void clearKeys() {
        LocalStart.keys(false);
    }

    @After
    public void tearDown() {
        WithdrawManager.ruleConfig = null;
        if (server != null) {
            LocalStart.stop(server);
        }
    }

    private static void lastPacketSecondsAgo(long seconds) {
        PrefsHelper.getInstance("sp_name_withdraw").putLong("sp_key_last_red_packet_time",
                seconds < 0 ? -1 : System.currentTimeMillis() - seconds * 1000);
    }

    private static boolean intervalPassed() {
        return WithdrawManager.checkRedPacketInterval(RuntimeEnvironment.getApplication());
    }

    @Test
    public void sdkStartLoadsTheServersRulesAndAppliesThem() throws Exception {
        server = LocalSdk.start();

        // The stand-in's rules: the next packet is the second, its switch is on, the gap is 30 s.
        assertTrue(LocalSdk.called(server, "getAdsRedpacketConfig"));
        assertTrue(WithdrawManager.isRedPacketAllowed());
        lastPacketSecondsAgo(10);
        assertFalse(intervalPassed());
        lastPacketSecondsAgo(31);
        assertTrue(intervalPassed());
    }

    @Test
    public void theFirstFivePacketsFollowTheirSwitchesThenTheProbability() {
        WithdrawManager.ruleConfig = RedPacketConfig.fromJson(
                "{\"once\":0,\"two\":1,\"there\":0,\"four\":1,\"five\":0,\"probability\":0}");
        boolean[] expected = {false, true, false, true, false};
        for (int seq = 0; seq < 5; seq++) {
            WithdrawManager.ruleConfig.setCurrentRedPacketSeq(seq);
            assertEquals("packet " + (seq + 1), expected[seq], WithdrawManager.isRedPacketAllowed());
        }
        // From the sixth on, the draw decides: probability 0 never passes, 100 always does.
        WithdrawManager.ruleConfig.setCurrentRedPacketSeq(5);
        for (int draw = 0; draw < 200; draw++) {
            assertFalse(WithdrawManager.isRedPacketAllowed());
        }
        WithdrawManager.ruleConfig.setProbability(100);
        for (int draw = 0; draw < 200; draw++) {
            assertTrue(WithdrawManager.isRedPacketAllowed());
        }
    }

    @Test
    public void aPacketWithinTheGapIsRefusedWithTheSecondsLeft() {
        WithdrawManager.ruleConfig = RedPacketConfig.fromJson("{\"gap\":60,\"documents\":\"wait %s s\"}");

        lastPacketSecondsAgo(45);
        assertFalse(intervalPassed());
        assertEquals("wait 15 s", ShadowToast.getTextOfLatestToast());

        lastPacketSecondsAgo(-1);
        assertTrue(intervalPassed());
        lastPacketSecondsAgo(61);
        assertTrue(intervalPassed());
    }
}
