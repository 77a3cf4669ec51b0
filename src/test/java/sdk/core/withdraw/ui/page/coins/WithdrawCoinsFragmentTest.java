package sdk.core.withdraw.ui.page.coins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.to.base.network2.WechatUserInfo;
import com.to.tosdk.LocalSdk;
import com.to.tosdk.LocalStart;
import com.to.tosdk.R;
import com.to.withdraw.dialog.LevelNotEnoughDialog;
import com.to.withdraw.dialog.NotEnoughDialog;
import com.to.withdraw.dialog.WithdrawErrorDialog;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import backend.LocalBackend;
import final_.break_.switch_.userinfo.UserInfoManager;
import withdraw.page.WithdrawActivity;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = LocalStart.SANDBOX)
public class WithdrawCoinsFragmentTest {

    private LocalBackend server;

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
        LocalSdk.login();
    }

    @After
    public void tearDown() {
        if (server != null) {
            LocalStart.stop(server);
        }
    }

    /** Opens the withdraw page, picks its first coin option (3000 coins for 0.3) and taps withdraw. */
    private FragmentActivity applyForTheFirstOption() {
        return applyFor(0);
    }

    private FragmentActivity applyFor(int option) {
        FragmentActivity activity = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        RecyclerView coins = activity.findViewById(R.id.rv_coins);
        LocalSdk.waitFor(() -> coins.getChildCount() > option);
        coins.getChildAt(option).performClick();
        activity.findViewById(R.id.btn_wd_now).performClick();
        return activity;
    }

    private static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    @Test
    public void tooSmallABalanceIsRefusedBeforeAnyApply() {
        UserInfoManager.getInstance().setCoinCount(2999);
        FragmentActivity activity = applyForTheFirstOption();
        LocalSdk.waitFor(() -> shown(activity, NotEnoughDialog.class) != null);

        assertFalse(LocalSdk.called(server, "doWithdrawApply"));
    }

    @Test
    public void aLevelGatedOptionIsRefusedWhileThePageHasNoUserLevel() {
        // The third option (50000 coins for 5) unlocks at level 3; the page was opened without a
        // level (WithdrawManager.pageType -1), so the level rule refuses it.
        UserInfoManager.getInstance().setCoinCount(50000);
        FragmentActivity activity = applyFor(2);
        LocalSdk.waitFor(() -> shown(activity, LevelNotEnoughDialog.class) != null);

        assertFalse(LocalSdk.called(server, "doWithdrawApply"));
    }

    @Test
    public void theServersRefusalOfTheApplyIsShown() {
        // The local balance is out of date: the server holds no coins for this user.
        UserInfoManager.getInstance().setCoinCount(3000);
        FragmentActivity activity = applyForTheFirstOption();
        LocalSdk.waitFor(() -> shown(activity, WithdrawErrorDialog.class) != null);

        assertTrue(LocalSdk.called(server, "doWithdrawApply"));
        View dialog = shown(activity, WithdrawErrorDialog.class).getView();
        assertEquals("金币不足", ((TextView) dialog.findViewById(R.id.tv_run_out)).getText().toString());
        assertEquals(3000, UserInfoManager.getInstance().getCoinCount());
    }

    @Test
    public void aCheckInReplyThatArrivesAfterThePageIsClosedIsDropped() {
        ActivityController<WithdrawActivity> page = Robolectric.buildActivity(WithdrawActivity.class).setup();
        RecyclerView coins = page.get().findViewById(R.id.rv_coins);
        LocalSdk.waitFor(() -> coins.getChildCount() > 0);
        WechatUserInfo before = UserInfoManager.getInstance().getRawInfo();

        shown(page.get(), WithdrawCoinsFragment.class).loadCheckInStatus();
        page.pause().stop().destroy();
        // The reply replaces the cached user first, then would redraw the closed page.
        LocalSdk.waitFor(() -> UserInfoManager.getInstance().getRawInfo() != before);
        shadowOf(Looper.getMainLooper()).idle();

        // The reply is still kept for the next page.
        assertEquals(before.getSysUserId(), UserInfoManager.getInstance().getRawInfo().getSysUserId());
    }
}
