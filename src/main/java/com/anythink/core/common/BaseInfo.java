/*
 * Abstract base holding an enable flag, an ad source id and ad settings.
 */
package com.anythink.core.common;

import app.ad.model.BaseAdInfo;

public abstract class BaseInfo {
    public boolean enabled;

    public String adSourceId;

    public BaseAdInfo settings;
}
