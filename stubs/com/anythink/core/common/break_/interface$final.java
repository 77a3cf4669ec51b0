// Stand-in for the TopOn (AnyThink) mediation SDK core: its background task runner, under the
// obfuscated names the project calls.
package com.anythink.core.common.break_;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class interface$final {
    private static final interface$final INSTANCE = new interface$final();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static interface$final interface__5() {
        return INSTANCE;
    }

    /** runs the task in the background */
    public void interface__9(Runnable task) {
        executor.execute(task);
    }
}
