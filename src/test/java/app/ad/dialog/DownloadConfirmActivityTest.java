package app.ad.dialog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DownloadConfirmActivityTest {

    @Test
    public void confirmingAfterARotationStillStartsTheDownload() {
        AtomicBoolean started = new AtomicBoolean();
        DownloadConfirmActivity.show(RuntimeEnvironment.getApplication(), "Demo", () -> started.set(true));

        Robolectric.buildActivity(DownloadConfirmActivity.class).setup().recreate();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(started.get());
    }
}
