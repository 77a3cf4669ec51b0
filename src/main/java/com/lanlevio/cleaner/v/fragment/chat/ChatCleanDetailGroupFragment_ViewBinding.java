/*
 * Fills ChatCleanDetailGroupFragment's mDetailRcv from the rcv_detail view under a root view,
 * failing if that view is missing or not a RecyclerView. unbind clears the field and the stored
 * fragment, so a second call throws IllegalStateException.
 */
package com.lanlevio.cleaner.v.fragment.chat;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlevio.cleaner.R;

public class ChatCleanDetailGroupFragment_ViewBinding implements Unbinder {
  private ChatCleanDetailGroupFragment fragment;

  @UiThread
  public ChatCleanDetailGroupFragment_ViewBinding(ChatCleanDetailGroupFragment fragment,
      View source) {
    this.fragment = fragment;

    fragment.mDetailRcv = Utils.findRequiredViewAsType(source, R.id.rcv_detail, "field 'mDetailRcv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatCleanDetailGroupFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    fragment.mDetailRcv = null;
  }
}
