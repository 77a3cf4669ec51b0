/*
 * A Verifiable whose verify() result is fixed, so any step gated on it through this class is
 * skipped.
 */
package com.to.tosdk;

import com.to.tosdk.verify.Verifiable;

/**
 * 验证标识类，始终返回 false
 */
public class FalseFlagProvider implements Verifiable {
    @Override
    public boolean verify() {
        return false;
    }
}
