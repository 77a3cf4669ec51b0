/*
 * Common parent of the reward video adapters: built on ExpiringAdHolder from an AdRequestQueue,
 * each subclass implements show to display its ad and route events to a RewardVideoListener.
 */
package com.to.adsdk.rewardvideo;

import android.app.Activity;

import ads.reward.RewardVideoListener;

import com.to.adsdk.AdRequestQueue;
import com.to.adsdk.render.base.ExpiringAdHolder;

public abstract class RewardVideoBase extends ExpiringAdHolder{

    public RewardVideoBase(AdRequestQueue adRequestQueue) {
        super(adRequestQueue);
    }

    public abstract void show(Activity context, RewardVideoListener listener);

    public interface AdListener {
        void onAdShow();
        void onClose();
    }
}
