/*
 * Holds a splash load's context, retry count and timeout timer.
 */
package final_.synchronized_.do_.splash;

public final class SplashLoadParams extends com.anythink.core.common.while_ {

    android.content.Context context;

    int retryCount;

    FetchTimeout timeoutTimer;
}
