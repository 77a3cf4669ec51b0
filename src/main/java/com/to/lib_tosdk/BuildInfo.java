/*
 * Constant build metadata for the lib_tosdk module: its package name, an empty flavor, the release
 * build type, version name 1.0 with code 1, and debug off.
 */
package com.to.lib_tosdk;

public final class BuildInfo {
  /**
   * Deprecated, and it holds the same value as PACKAGE_NAME.
   */
  @Deprecated
  public static final String LEGACY_PACKAGE_NAME         = "com.to.lib_tosdk";
  public static final String PACKAGE_NAME                = "com.to.lib_tosdk";
  public static final String FLAVOR                      = "";
  public static final String BUILD_TYPE                  = "release";
  public static final String VERSION_NAME                = "1.0";
  public static final int VERSION_CODE                   = 1;
  public static final boolean DEBUG                      = false;
}
