/*
 * Butter Knife view binding for FragmentFirebaseVideoToy. The constructor finds the recycler view,
 * progress bar, no-result text and swipe layout in the fragment's view and stores them in its
 * fields, and unbind clears them. All four ids are required, so a layout missing any of them fails
 * at bind time. Unbinding nulls these fields, which is why the fragment checks several of them for
 * null before use.
 */
package com.IxlaRen.irl.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.IxlaRen.irl.R;
import com.IxlaRen.irl.ypylibs.view.CircularProgressBar;
import com.IxlaRen.irl.ypylibs.view.YPYRecyclerView;

import butterknife.internal.Utils;

public class FragmentFirebaseVideoToy_ViewBinding implements Unbinder {
  private FragmentFirebaseVideoToy target;

  @UiThread
  public FragmentFirebaseVideoToy_ViewBinding(FragmentFirebaseVideoToy target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_datas, "field 'mRecyclerView'", YPYRecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'mProgressBar'", CircularProgressBar.class);
    target.mTvNoResult = Utils.findRequiredViewAsType(source, R.id.tv_no_result, "field 'mTvNoResult'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentFirebaseVideoToy target = this.target;
    // A second unbind throws, because the target was dropped by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgressBar = null;
    target.mTvNoResult = null;
    target.mRefreshLayout = null;
  }
}
