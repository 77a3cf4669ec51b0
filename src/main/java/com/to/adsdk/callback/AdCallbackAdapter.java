/*
 * Callback pair: success with the wrapped ad, or failure with its error.
 */
package com.to.adsdk.callback;

import com.to.adsdk.render.impl.AbstractAdWrap;

import ad.info.AdError2;

public abstract class AdCallbackAdapter {
    public abstract void onAdSuccess(AbstractAdWrap adWrap);

    public abstract void onAdFailure(AdError2 adError);
}
