/*
 * Holds one process-wide switch that gates a set of analytics events, each sent through UmengEvent
 * only while the switch is on. enable(true) turns the switch on and starts a final__2 component
 * with the application instance. Either callback from that component turns the switch back off.
 * disable() clears the switch and, if a component was started, calls its interface__6 with the
 * application.
 */
package com.lanlevio.cleaner.function.ads;

import android.app.Application;

import com.lanlevio.cleaner.function.nativebridge.UmengEvent;
import com.fanjun.keeplive.component.final__2;
import com.lib.common.base.BaseApplication;

public final class FirstShowAds {
  private static final FirstShowAds instance = new FirstShowAds();

  private FirstShowAds() {
  }

  public static FirstShowAds getInstance() {
    return instance;
  }

  /**
   * Read by every show method and written by enable, disable and both listener callbacks.
   */
  private boolean enabled = false;

  public void showSpeedupInfoAd() {
    if (enabled) {
      UmengEvent.create("first_show_speedup_info_ad").send();
    }
  }

  public void showSplash() {
    if (enabled) {
      UmengEvent.create("first_show_splash").send();
    }
  }

  public void showSpeedupResult() {
    if (enabled) {
      UmengEvent.create("first_show_speedup_result").send();
    }
  }

  public void showMainPage() {
    if (enabled) {
      UmengEvent.create("first_show_main_page").send();
    }
  }

  public void showSpeedupDetail() {
    if (enabled) {
      UmengEvent.create("first_show_speedup_detail").send();
    }
  }

  public void showSpeedupAnim() {
    if (enabled) {
      UmengEvent.create("first_show_speedup_anim").send();
    }
  }

  public void showSpeedupVideoAd() {
    if (enabled) {
      UmengEvent.create("first_show_speedup_video_ad").send();
    }
  }

  public void showWallpaper() {
    if (enabled) {
      UmengEvent.create("first_show_wallpaper").send();
    }
  }

  /**
   * enable(false) does nothing: it neither clears the switch nor stops the component, so use
   * disable() for that. Each enable(true) call builds a new final__2 and replaces the stored one.
   */
  public void enable(boolean enabled) {
    if (enabled) {
      this.enabled = true;
      startKeepAlive(BaseApplication.getInstance());
    }
  }

  public void disable() {
    this.enabled = false;
    // Null until enable(true) has run once, so calling disable() before that only clears the
    // switch.
    if (keepAlive != null)
      keepAlive.interface__6(BaseApplication.getInstance());
  }

  private final__2 keepAlive;

  private void startKeepAlive(Application application) {
    keepAlive = new final__2();
    keepAlive.interface__5(application, new final__2.interface__2() {
      @Override
      public void final__4() {
        FirstShowAds.this.enabled = false;
      }

      @Override
      public void interface__5() {
        FirstShowAds.this.enabled = false;
      }
    });
  }
}
