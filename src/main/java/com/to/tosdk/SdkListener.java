/*
 * Declares no members of its own and only extends SdkMarker.
 */
package com.to.tosdk;

public interface SdkListener extends SdkMarker {
}
