// Stand-in for the GDT ad SDK enum com.qq.e.comm.util.VideoAdValidity: what RewardVideoAD.checkValidity
// answers.
package com.qq.e.comm.util;

public enum VideoAdValidity {
    /** Loaded, not shown, not expired. */
    VALID,
    /** Nothing loaded yet. */
    NONE_CACHE,
    SHOWED,
    OVERDUE
}
