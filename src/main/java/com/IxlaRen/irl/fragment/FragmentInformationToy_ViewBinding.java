/*
 * Butter Knife view binding for FragmentInformationToy. The constructor stores the version text
 * and the optional email text, then wires the rate and contact buttons, if present, to the
 * fragment's onClick. unbind clears the fields and removes both listeners.
 */
package com.IxlaRen.irl.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.IxlaRen.irl.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FragmentInformationToy_ViewBinding implements Unbinder {
  private FragmentInformationToy target;

  private View rateMeView;
  private View contactUsView;

  @UiThread
  public FragmentInformationToy_ViewBinding(final FragmentInformationToy target, View source) {
    this.target = target;

    target.mTvSubInfo = Utils.findRequiredViewAsType(source, R.id.tv_sub_info, "field 'mTvSubInfo'", TextView.class);
    // Optional lookup, which matches the layout variants that lack tv_email_us.
    target.mTvEmailUs = Utils.findOptionalViewAsType(source, R.id.tv_email_us, "field 'mTvEmailUs'", TextView.class);
    View view;
    // findViewById is used directly so a layout without the button is skipped rather than failing.
    // The view is kept so unbind can remove its listener.
    view = source.findViewById(R.id.btn_rate_me);
    if (view != null) {
      rateMeView = view;
      // DebouncingOnClickListener passes on only one click while a click is still pending, so
      // quick double taps do not open the store twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    }
    view = source.findViewById(R.id.btn_contact_us);
    if (view != null) {
      contactUsView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentInformationToy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSubInfo = null;
    target.mTvEmailUs = null;

    // Only the buttons found at bind time are non-null here, so the null checks cover layouts that
    // lack them.
    if (rateMeView != null) {
      rateMeView.setOnClickListener(null);
      rateMeView = null;
    }
    if (contactUsView != null) {
      contactUsView.setOnClickListener(null);
      contactUsView = null;
    }
  }
}
