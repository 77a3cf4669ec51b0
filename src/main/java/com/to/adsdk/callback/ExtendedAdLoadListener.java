/*
 * Subtype of AdLoadListener that declares no members of its own.
 */
package com.to.adsdk.callback;

import com.to.adsdk.loader.base.AdLoadListener;

public interface ExtendedAdLoadListener extends AdLoadListener{

}
