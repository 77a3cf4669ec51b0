/*
 * Moves ad creative fields between response objects. copyAdInfo reconciles a request's response
 * data with the offer an ad unit already holds. fillAdInfo copies display fields from an
 * AdDisplayData onto an AdOffer. Both methods return silently when a required argument is null.
 */
package com.anythink.basead.format;

import com.anythink.core.common.config.AbstractAdUnit;
import com.anythink.core.common.config.AdOffer;
import com.anythink.core.common.config.AdRequestInfo;
import com.anythink.core.common.config.AdResponseData;

public final class AdInfoUtils {


    /**
     * Copies seven display fields and casts the duration to long for the offer's setter; unlike
     * copyAdInfo, it copies no icon URL.
     */
    private static void fillAdInfo(AdOffer adOffer, AdDisplayData adInfo) {

        if (adOffer == null || adInfo == null) {
            return;
        }
        adOffer.setTitle(adInfo.getTitle());
        adOffer.setDescription(adInfo.getDescription());
        adOffer.setCallToAction(adInfo.getCallToAction());
        adOffer.setAdvertiser(adInfo.getAdvertiser());

        adOffer.setImageUrl(adInfo.getImageUrl());
        adOffer.setDuration((long) adInfo.getDuration());
        adOffer.setTrackingData(adInfo.getTrackingData());

    }

    public static void copyAdInfo(AdRequestInfo adRequestInfo, AbstractAdUnit abstractAdUnit) {

        if (adRequestInfo == null || adRequestInfo.responseData == null || abstractAdUnit == null) {
            return;
        }

        // Only AdOffer responses are merged. If the unit already has an offer, the response's
        // fields are written into that offer and the request is repointed at it, so both share one
        // instance. Otherwise the response itself becomes the unit's offer.
        if (adRequestInfo.responseData != null && adRequestInfo.responseData instanceof AdOffer) {
            AdResponseData adOffer = abstractAdUnit.getAdOffer();
            if (adOffer != null) {

                AdResponseData response = adRequestInfo.responseData;
                adOffer.setTitle(response.getTitle());
                adOffer.setDescription(response.getDescription());
                adOffer.setAdvertiser(response.getAdvertiser());
                adOffer.setCallToAction(response.getCallToAction());
                adOffer.setIconUrl(response.getIconUrl());
                adOffer.setImageUrl(response.getImageUrl());
                adOffer.setDuration(response.getDuration());
                adOffer.setTrackingData(response.getTrackingData());
                adRequestInfo.responseData = adOffer;

            } else {
                abstractAdUnit.setAdOffer((AdOffer) adRequestInfo.responseData);
            }

        }


    }
}
