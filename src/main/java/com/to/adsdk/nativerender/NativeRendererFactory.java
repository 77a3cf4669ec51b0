/*
 * Maps an ad item's render style number to a renderer. Styles 2, 3, 4, 6, 7 and 8 each get their
 * own class, and style 2 chooses between two classes using the remote native-ad config. Each call
 * creates a new renderer unless the item already holds one.
 */
package com.to.adsdk.nativerender;

import app.remoteconfig.RemoteConfig;
import app.remoteconfig.WhitelistConfig;
import com.to.adsdk.AdRequestQueue;

public class NativeRendererFactory {
   /**
    * Returns null for a null item. A renderer already held by the item wins over the style
    * number.
    */
   public static BaseNativeRenderer createRenderer(AdRequestQueue adItem, String placementId) {
      if (adItem == null) return null;

      if(adItem.getNativeRenderer()!=null)
          return adItem.getNativeRenderer();
      int renderStyle = adItem.getRenderStyle();
      switch (renderStyle) {
         case 2:
            WhitelistConfig whitelistConfig = RemoteConfig.getNativeAdConfig();
            // A missing config counts as false, so without it style 2 goes to
            // Style2NativeRenderer.
            boolean isYesNoEnabled = whitelistConfig != null && whitelistConfig.isBlocked(placementId);
            if (isYesNoEnabled) {
               return new NativeRenderStyle2YesNo(renderStyle);
            } else  {
               return new Style2NativeRenderer(renderStyle);
            }
         case 3:
            return new NativeRenderStyle3(renderStyle);
         case 4:
            return new NativeRenderStyle4(renderStyle);
         case 6:
            return new NativeRenderStyleDefault(renderStyle);
         case 7:
            return new Style7NativeRenderer(renderStyle);
         case 8:
            return new Style8NativeRenderer(renderStyle);
      }

      // Any other style, for example 0, 1 or 5, falls through to here.
      return new DefaultNativeRenderer(renderStyle);
   }
}
