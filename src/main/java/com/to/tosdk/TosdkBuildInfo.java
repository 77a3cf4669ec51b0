/*
 * Constant build metadata for the tosdk module: its package name, the "cleaner" flavor, the
 * releaseNoMinify variant, and debug off.
 */
package com.to.tosdk;

public final class TosdkBuildInfo {
  public static final String PACKAGE_NAME                = "com.to.tosdk";
  public static final String FLAVOR                      = "cleaner";
  public static final String BUILD_VARIANT               = "releaseNoMinify";
  public static final boolean DEBUG                      = false;
}
