package com.lanlevio.cleaner.v.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.lanlevio.cleaner.CleanerApp;
import com.lanlevio.cleaner.function.daemon.LiveWorker;
import com.to.tosdk.R;
import com.to.tosdk.statement.AgreeStatementDialog;
import com.to.tosdk.statement.RetainStatementDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The program's start as Android runs it: the manifest's Application, then its launcher activity,
 * the consent dialogs and the way on to MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private Application app;
    private ActivityController<SplashActivity> controller;
    private SplashActivity splash;

    @Before
    public void launch() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        controller = Robolectric.buildActivity(SplashActivity.class, launcher);
        splash = controller.get();
    }

    @Test
    public void agreeingStoresConsentRunsInitModulesAndOpensMain() throws Exception {
        assertTrue(app instanceof CleanerApp);
        start();
        click(shown(AgreeStatementDialog.class), R.id.btn_agree);

        assertTrue(consentStored());
        // initModules schedules the keep-alive job.
        boolean scheduled = false;
        for (JobInfo job : ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs()) {
            scheduled |= job.getService().getClassName().equals(LiveWorker.class.getName());
        }
        assertTrue(scheduled);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertFalse(main.isFinishing());
    }

    @Test
    public void disagreeingShowsTheRetainDialogWhoseCloseEndsTheStart() throws Exception {
        start();
        click(shown(AgreeStatementDialog.class), R.id.btn_disagree);

        DialogFragment retain = shown(RetainStatementDialog.class);
        assertNull(splash.getSupportFragmentManager().findFragmentByTag("AgreeStatementDialog"));
        click(retain, R.id.btn_close);

        assertTrue(splash.isFinishing());
        assertFalse(consentStored());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aLauncherStartOnTopOfTheAppsTaskGoesHomeWithoutTheConsent() {
        shadowOf(splash).setIsTaskRoot(false);
        start();

        assertTrue(splash.isFinishing());
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertNull(splash.getSupportFragmentManager().findFragmentByTag("AgreeStatementDialog"));
    }

    private void start() {
        controller.setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private DialogFragment shown(Class<? extends DialogFragment> type) {
        FragmentManager manager = splash.getSupportFragmentManager();
        DialogFragment dialog = (DialogFragment) manager.findFragmentByTag(type.getSimpleName());
        assertNotNull(type.getSimpleName() + " not shown", dialog);
        assertTrue(dialog.getDialog().isShowing());
        return dialog;
    }

    /**
     * The dialogs drop a tap within 500 ms of the last one. They read the real clock (the app's
     * classes aren't instrumented, so Robolectric's clock doesn't reach them): wait it out.
     */
    private void click(DialogFragment dialog, int id) throws InterruptedException {
        Thread.sleep(510);
        dialog.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean consentStored() {
        return app.getSharedPreferences("sp_name_tosdk", 0).getBoolean("sp_key_is_app_statement_agreed", false);
    }
}
