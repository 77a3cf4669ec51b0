package com.to.tosdk.verify;

/**
 * A yes/no check. SdkInitializer2 runs the withdraw setup only when its check answers true.
 */
public interface Verifiable {
    boolean verify();
}
