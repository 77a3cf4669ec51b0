/*
 * Callback receiving notice when the ad spec list is cleared, loaded or updated.
 */
package adsdk.core.strategy.listener;

import adsdk.core.strategy.config.AdRequestConfig;

import java.util.List;

public interface AdSpecListener {


    void onClear();


    void onLoad(List<AdRequestConfig.AdSpec> specs);


    void onUpdate(List<AdRequestConfig.AdSpec> specs);

}
