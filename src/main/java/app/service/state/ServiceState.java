package app.service.state;

/**
 * Whether the keep-alive services were switched on by ServiceHelper.init. CleanerApp starts its
 * second keep-alive process only when this is true.
 */
public final class ServiceState {

    private static volatile boolean enabled;

    private ServiceState() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }
}
