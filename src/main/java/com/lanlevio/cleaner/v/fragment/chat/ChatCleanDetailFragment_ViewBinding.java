/*
 * Fills ChatCleanDetailFragment's header, tab layout and ViewPager2 fields from the views with ids
 * tool_bar, tab_head and vp2_content under a root view. Each lookup fails if its view is missing
 * or of the wrong type. unbind nulls all three fields and the stored fragment, so it can run only
 * once; a second call throws IllegalStateException.
 */
package com.lanlevio.cleaner.v.fragment.chat;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.v.widget.CommonHeaderView;
import com.google.android.material.tabs.TabLayout;

public class ChatCleanDetailFragment_ViewBinding implements Unbinder {
  private ChatCleanDetailFragment fragment;

  @UiThread
  public ChatCleanDetailFragment_ViewBinding(ChatCleanDetailFragment fragment, View source) {
    this.fragment = fragment;

    fragment.mHeaderView = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mHeaderView'", CommonHeaderView.class);
    fragment.mHeadTab = Utils.findRequiredViewAsType(source, R.id.tab_head, "field 'mHeadTab'", TabLayout.class);
    fragment.mContentVp2 = Utils.findRequiredViewAsType(source, R.id.vp2_content, "field 'mContentVp2'", ViewPager2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatCleanDetailFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    fragment.mHeaderView = null;
    fragment.mHeadTab = null;
    fragment.mContentVp2 = null;
  }
}
