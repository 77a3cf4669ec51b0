/*
 * Stand-in for com.bun.miitmdid.core.MdidSdkHelper of the MSA device identifier (OAID) SDK, which is
 * not served by any registry. There is no identifier service here, so every call answers through
 * the listener that the device is not supported and has no OAID.
 */
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class MdidSdkHelper {

    /** Returned by InitSdk: the answer has been given through the listener. */
    public static final int RESULT_ANSWERED = 0;

    private static final IdSupplier NO_IDENTIFIERS = new IdSupplier() {
        @Override
        public String getOAID() {
            return "";
        }
    };

    /**
     * Answers at once, on the calling thread: OnSupport(false, supplier) with an empty OAID.
     * isLogOn is not used.
     */
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        if (listener != null) {
            listener.OnSupport(false, NO_IDENTIFIERS);
        }
        return RESULT_ANSWERED;
    }
}
