/*
 * Source-retained annotation type that holds the string keys, one per entry kind. The annotation
 * itself is dropped at compile time, but the constants are compile-time String constants, usable
 * anywhere a constant expression is required, such as switch cases.
 */
package com.lanlevio.cleaner.model.entry;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MainEntryKey {
    String NETWORK = "key_main_entry_network";
    String WE_CHAT = "key_main_entry_we_chat";
    String COOLING = "key_main_entry_cooling";
    String QQ = "key_main_entry_qq";
    String SHORT_VIDEO = "key_main_entry_short_video";
    String SPEEDUP = "key_main_entry_speedup";
    String DEEP_CLEAN = "key_main_entry_deep_clean";
    String APP_MANAGER = "key_main_entry_app_manager";
    String CLEAN = "key_entry_main_clean";
    String OTHER = "key_entry_main_other";
    String WIDGET = "key_main_entry_widget";

}
