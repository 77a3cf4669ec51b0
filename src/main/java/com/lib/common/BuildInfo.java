/*
 * Fixed build constants for this module: release build, empty flavor, version code 1 and name
 * 1.0.0, DEBUG false.
 */
package com.lib.common;

public final class BuildInfo {
  public static final String applicationId = "com.lib.common";
  @Deprecated
  public static final String deprecatedPackageName = "com.lib.common";
  public static final String buildType = "release";
  public static final String flavorName = "";
  public static final int versionCode = 1;
  public static final String versionName = "1.0.0";
  public static final boolean DEBUG = false;
}
