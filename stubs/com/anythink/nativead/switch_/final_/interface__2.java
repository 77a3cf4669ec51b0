// Stand-in for the TopOn (AnyThink) mediation SDK class of one native ad's material (CustomNativeAd),
// under the obfuscated names the project uses; interface__3 is its extra info (built with
// interface__4: interface__5 = the close view, interface__8 = build). Plain stand-in: a
// self-rendered ad whose title and text come from the placement id, with no icon, logo or picture;
// its media view is a text view with the title.
package com.anythink.nativead.switch_.final_;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class interface__2 {
    private final Context context;
    private final String title;
    private final String description;
    private interface__3 extraInfo;

    public interface__2(Context context, String title, String description) {
        this.context = context;
        this.title = title;
        this.description = description;
    }

    public boolean isNativeExpress() {
        return false;
    }

    /** The media view; the project passes (parent view, width or view type). */
    public View getAdMediaView(Object... args) {
        TextView view = new TextView(context);
        view.setText(title);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    public String getTitle() {
        return title;
    }

    public String getDescriptionText() {
        return description;
    }

    public String getCallToActionText() {
        return "Open";
    }

    public String getIconImageUrl() {
        return null;
    }

    public String getMainImageUrl() {
        return null;
    }

    public String getAdChoiceIconUrl() {
        return null;
    }

    /** The advertiser; a plain ad names none. */
    public String getAdFrom() {
        return null;
    }

    public Bitmap getAdLogo() {
        return null;
    }

    public View getAdIconView() {
        return null;
    }

    public void setExtraInfo(interface__3 extraInfo) {
        this.extraInfo = extraInfo;
    }

    public interface__3 getExtraInfo() {
        return extraInfo;
    }

    /** Extra info of a native ad: the view that closes it. */
    public static class interface__3 {
        private final View closeView;

        interface__3(View closeView) {
            this.closeView = closeView;
        }

        public View getCloseView() {
            return closeView;
        }

        public static class interface__4 {
            private View closeView;

            /** the close view */
            public interface__4 interface__5(View closeView) {
                this.closeView = closeView;
                return this;
            }

            /** build */
            public interface__3 interface__8() {
                return new interface__3(closeView);
            }
        }
    }
}
