/*
 * Stand-in for com.bun.miitmdid.interfaces.IdSupplier of the MSA device identifier (OAID) SDK,
 * which is not served by any registry. Only the member the project calls.
 */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {

    /** The device's OAID, or an empty string when there is none. */
    String getOAID();
}
