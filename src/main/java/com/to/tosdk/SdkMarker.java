/*
 * Declares SdkMarker, an interface with no methods or constants.
 */
package com.to.tosdk;

public interface SdkMarker {
}
