package com.to.tosdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.to.base.network2.WechatUserInfo;

import java.util.function.BooleanSupplier;

import app.withdraw.core.manager.WithdrawManager;
import backend.LocalBackend;
import final_.break_.switch_.userinfo.UserInfoManager;

/**
 * Waiting on the client's threads, and the SDK started for the withdraw tests: the program's start
 * with consent (LocalStart, whose keys and sandbox the test class takes), returning once the
 * server's user and red-packet rules have come back.
 */
public final class LocalSdk {

    private LocalSdk() {
    }

    public static LocalBackend start() throws Exception {
        LocalBackend server = LocalStart.server();
        // A fresh install: no cached user, no rules (both outlive the test's app).
        WithdrawManager.ruleConfig = null;
        UserInfoManager.getInstance().clear();
        LocalStart.agree(server);
        waitFor(() -> WithdrawManager.ruleConfig != null && UserInfoManager.getInstance().getRawInfo() != null);
        return server;
    }

    /** What the WeChat login leaves behind: the server's user, now bound to a WeChat account. */
    public static void login() {
        WechatUserInfo user = UserInfoManager.getInstance().getRawInfo();
        user.setWechatUnionId("union-wdtests");
        UserInfoManager.getInstance().setUserInfo(user);
    }

    /** Runs the main looper until done, for at most 20 s (requests run on the client's threads). */
    public static void waitFor(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    public static boolean called(LocalBackend server, String api) {
        for (LocalBackend.Call call : server.calls()) {
            if (call.api.equals(api)) {
                return true;
            }
        }
        return false;
    }
}
