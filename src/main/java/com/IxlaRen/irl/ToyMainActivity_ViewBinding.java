/*
 * Binds and unbinds the four view fields of ToyMainActivity. The constructor looks up each id in
 * the source view and assigns the view with a type check, and unbind clears the fields. Each
 * lookup is required, so a missing id or a wrong type fails with the quoted field name in the
 * message.
 */
package com.IxlaRen.irl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.IxlaRen.irl.ypylibs.view.YPYViewPager;

import butterknife.internal.Utils;

public class ToyMainActivity_ViewBinding implements Unbinder {
  private ToyMainActivity target;

  @UiThread
  public ToyMainActivity_ViewBinding(ToyMainActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewpager'", YPYViewPager.class);
    target.mLayoutContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mLayoutContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToyMainActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mAppBarLayout = null;
    target.mViewpager = null;
    target.mLayoutContainer = null;
  }
}
