package app.report;

/**
 * One attribution channel as ActionManager drives it: set up once, then told of the app's start,
 * registration, purchase and activity.
 */
public interface SdkAction {
    void init(boolean isReport);

    void onStartApp();

    void onPurchase();

    void onRegister();

    void onActive();
}
