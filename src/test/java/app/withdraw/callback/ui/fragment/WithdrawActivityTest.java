package app.withdraw.callback.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.to.tosdk.LocalSdk;
import com.to.tosdk.LocalStart;
import com.to.tosdk.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.LocalBackend;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = LocalStart.SANDBOX)
public class WithdrawActivityTest {

    @BeforeClass
    public static void keys() {
        LocalStart.keys(true);
    }

    @AfterClass
    public static void clearKeys() {
        LocalStart.keys(false);
    }

    @Test
    public void theRedPacketPageListsTheServersOptions() throws Exception {
        LocalBackend server = LocalSdk.start();
        try {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            WithdrawActivity.start(host);
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            WithdrawActivity page = Robolectric.buildActivity(WithdrawActivity.class, intent).setup().get();
            RecyclerView list = page.findViewById(R.id.recycler_view);
            LocalSdk.waitFor(() -> list.getChildCount() == 3);

            assertTrue(LocalSdk.called(server, "getWithdrawConfigList"));
            String[] amounts = {"0.3元", "1元", "5元"};
            for (int i = 0; i < amounts.length; i++) {
                TextView amount = list.getChildAt(i).findViewById(R.id.tv_amount);
                assertEquals(amounts[i], amount.getText().toString());
            }
        } finally {
            LocalStart.stop(server);
        }
    }
}
