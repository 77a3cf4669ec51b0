/*
 * Stand-in for the keep-alive listener of the fanjun KeepLive library (not served by any registry),
 * under the obfuscated name the project uses.
 */
package com.fanjun.keeplive.config;

public interface final__2 {

    /** The keep-alive service has started working. */
    void interface__5();

    /** The keep-alive service has stopped. */
    void onStop();
}
