package app.splash.activity;

/**
 * Told when the exit splash is over, or was skipped, so the caller can go on exiting.
 */
public interface SplashExitCallback {
    void onAfterExit();
}
