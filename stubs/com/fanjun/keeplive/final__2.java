/*
 * Stand-in for the live-wallpaper result listener of the fanjun KeepLive library (not served by any
 * registry), under the obfuscated name the project uses (KeepLive.interface__7).
 */
package com.fanjun.keeplive;

public interface final__2 {

    /** The keep-alive wallpaper has been set. */
    void interface__5();

    /** The keep-alive wallpaper has not been set. */
    void final__4();
}
