/*
 * Stand-in for com.bun.miitmdid.interfaces.IIdentifierListener of the MSA device identifier (OAID)
 * SDK, which is not served by any registry. Only the member the project calls.
 */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {

    /** Gives whether the device supports the identifiers and the supplier that holds them. */
    void OnSupport(boolean isSupported, IdSupplier supplier);
}
