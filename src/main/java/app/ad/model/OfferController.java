/*
 * Contract for an offer handler. It sets up device info from a Context, handles an offer click
 * given end-card reason and result strings plus a Runnable, and fills request data using server
 * extras and a privacy policy config.
 */
package app.ad.model;

import android.content.Context;

import com.anythink.core.common.config.h;
import com.anythink.core.common.config.i;

import app.ad.config.PrivacyPolicyConfig;

import org.json.JSONObject;

public interface OfferController {

    void initDeviceInfo(Context context);

    void handleOfferClick(Context context, i offer, h baseAdConfig, String endCardReason, String endCardShowResult, Runnable runnable);

    void fillRequestData(JSONObject serverExtras, PrivacyPolicyConfig privacyPolicyConfig);
}
