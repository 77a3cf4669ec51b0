/*
 * Connects a CoolingScanResultFragment to views found under a root view, and later disconnects
 * them. The constructor fills the fragment's mRecyclerView and mBtnCooling fields by id and sends
 * button clicks, through a debouncing listener, to the fragment's onClick. unbind reverses this
 * once; a second call throws IllegalStateException.
 */
package com.lanlevio.cleaner.v.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlevio.cleaner.R;

public class CoolingScanResultFragment_ViewBinding implements Unbinder {
  private CoolingScanResultFragment fragment;

  private View coolingButton;

  @UiThread
  public CoolingScanResultFragment_ViewBinding(final CoolingScanResultFragment fragment,
      View source) {
    this.fragment = fragment;

    fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_cooling, "field 'mBtnCooling' and method 'onClick'");
    fragment.mBtnCooling = Utils.castView(view, R.id.btn_cooling, "field 'mBtnCooling'", TextView.class);
    // Kept here so unbind can still remove the click listener after the fragment's own field has
    // been cleared.
    coolingButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CoolingScanResultFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first so that any later unbind call fails the null check above.
    this.fragment = null;

    fragment.mRecyclerView = null;
    fragment.mBtnCooling = null;

    coolingButton.setOnClickListener(null);
    coolingButton = null;
  }
}
