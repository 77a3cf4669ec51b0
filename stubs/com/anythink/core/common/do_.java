// Stand-in for the TopOn (AnyThink) mediation SDK core: the base of one load request of a format,
// under the obfuscated names the project's TopOn format classes extend. The placement manager
// stand-in (finally__2) has the format make one per load and answers through these hooks.
package com.anythink.core.common;

import android.content.Context;

import app.ad.model.AdContext;
import app.ad.model.AdError2;

public abstract class do_ {
    protected Context context;
    /** whether the request is a refresh (a reload): its results are not passed on */
    protected boolean char__2;
    protected String userId;
    protected String userData;

    public do_(Context context) {
        this.context = context;
    }

    /** releases the listener */
    public abstract void final__9();

    /** loaded */
    public abstract void interface__23();

    /** failed */
    public abstract void interface__24(AdError2 error);

    /** an adapter was made for the request */
    public abstract void interface__25(AdContext adContext);

    /** sets the refresh flag */
    public void interface__18(boolean refresh) {
        this.char__2 = refresh;
    }

    /** sets the user id and the custom data for server-side reward checks */
    public void interface__20(String userId, String userData) {
        this.userId = userId;
        this.userData = userData;
    }
}
