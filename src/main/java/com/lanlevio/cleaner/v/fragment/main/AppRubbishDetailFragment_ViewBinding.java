/*
 * Butter Knife binding for AppRubbishDetailFragment. The constructor finds the recycler view,
 * header and clean button in the inflated layout and routes button clicks to onClean. unbind
 * clears those fields and the listener again.
 */
package com.lanlevio.cleaner.v.fragment.main;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.v.widget.CommonHeaderView;

public class AppRubbishDetailFragment_ViewBinding implements Unbinder {
  private AppRubbishDetailFragment target;

  /**
   * Kept so unbind can detach the click listener from the same view it was set on.
   */
  private View viewClean;

  @UiThread
  public AppRubbishDetailFragment_ViewBinding(final AppRubbishDetailFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
    // another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'mRecyclerView'", RecyclerView.class);
    target.mCommonHeaderView = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mCommonHeaderView'", CommonHeaderView.class);
    // The description names both the field and the method, because this one view serves both
    // bindings.
    view = Utils.findRequiredView(source, R.id.tv_clean, "field 'mTvClean' and method 'onClean'");
    target.mTvClean = Utils.castView(view, R.id.tv_clean, "field 'mTvClean'", TextView.class);
    viewClean = view;
    // The debouncing listener suppresses rapid repeated clicks before delegating to onClean.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClean();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppRubbishDetailFragment target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mCommonHeaderView = null;
    target.mTvClean = null;

    viewClean.setOnClickListener(null);
    viewClean = null;
  }
}
