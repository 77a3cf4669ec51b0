/*
 * Builds ad adapter objects by reflection from a class name, usually the adapterClassName of a
 * placement's AdRequestConfig.AdSpec. createAdapterFromConfig wraps createAdapter and turns any
 * failure into a null result, so callers only need to check for null.
 */
package com.anythink.core.common.storage;

import android.util.Log;

import app.ad.model.AdContext;
import adsdk.core.strategy.config.AdRequestConfig;
import com.anythink.core.common.base.AdapterConstants;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public final class AdapterFactory {

    protected static AdapterFactory instance = new AdapterFactory();

    /**
     * Returns null for a null name. Otherwise the class must be loadable and a subtype of
     * AdContext: asSubclass throws ClassCastException for anything else, and forName throws
     * ClassNotFoundException for an unknown name.
     */
    public static AdContext createAdapter(String implementsClassName) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {

        if (implementsClassName != null) {
            Class<? extends AdContext> adapterClass = Class
                    .forName(implementsClassName).asSubclass(AdContext.class);

            if (adapterClass == null) {
                Log.w(AdapterConstants.TAG, "can not find adapter");
            }

            // Needs a no-argument constructor, or NoSuchMethodException is thrown; setAccessible
            // lets a private constructor be used too.
            Constructor<?> constructor = adapterClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            AdContext adapter = (AdContext) constructor.newInstance();

            return adapter;
        }
        return null;
    }

    private static AdContext instantiateAdapter(Class<? extends AdContext> adapterClass) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        if (adapterClass == null) {
            Log.w(AdapterConstants.TAG, "can not find adapter");
        }
        Constructor<?> constructor = adapterClass.getDeclaredConstructor();
        constructor.setAccessible(true);
        AdContext adapter = (AdContext) constructor.newInstance();
        return adapter;
    }

    /**
     * Catches Throwable, so unchecked errors such as ClassCastException or an exception thrown by
     * the adapter's constructor also end as a printed stack trace and a null return.
     */
    public static AdContext createAdapterFromConfig(final AdRequestConfig.AdSpec placement) {
        try {
            return AdapterFactory.createAdapter(placement.adapterClassName);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

}
