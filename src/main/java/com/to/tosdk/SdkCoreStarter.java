/*
 * Refreshes the withdrawal configuration through WithdrawManager.refreshConfig.
 */
package com.to.tosdk;

import app.withdraw.core.manager.WithdrawManager;

public class SdkCoreStarter {
    public static void initCore() {
        WithdrawManager.refreshConfig();
    }
}
