/*
 * Links ZZXXFragment's bound fields to views in its layout and sends clicks on the search row to
 * onSearchClick through a debounced listener. The constructor fills the fields; unbind clears them
 * and the listener and may run only once.
 */
package com.belnevia.wisedu.todayschool.view.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.belnevia.wisedu.R;

public class ZZXXFragment_ViewBinding implements Unbinder {
  private ZZXXFragment target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View searchView;

  @UiThread
  public ZZXXFragment_ViewBinding(final ZZXXFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a wrong view type fails here, with the field named
    // in the message.
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.sl_tablayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_search, "field 'rl_search' and method 'onSearchClick'");
    target.rl_search = Utils.castView(view, R.id.rl_search, "field 'rl_search'", RelativeLayout.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick();
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.rl_classify = Utils.findRequiredViewAsType(source, R.id.rl_classify, "field 'rl_classify'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZZXXFragment target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slidingTabLayout = null;
    target.rl_search = null;
    target.viewPager = null;
    target.rl_classify = null;

    searchView.setOnClickListener(null);
    searchView = null;
  }
}
