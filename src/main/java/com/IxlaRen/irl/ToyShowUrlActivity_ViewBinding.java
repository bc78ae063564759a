/*
 * Binds the progress bar and WebView fields of ToyShowUrlActivity from the source view with
 * required, type-checked lookups, and unbind sets them to null. Clearing target first makes a
 * second unbind throw IllegalStateException.
 */
package com.IxlaRen.irl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class ToyShowUrlActivity_ViewBinding implements Unbinder {
  private ToyShowUrlActivity target;

  @UiThread
  public ToyShowUrlActivity_ViewBinding(ToyShowUrlActivity target, View source) {
    this.target = target;

    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'mProgressBar'", ProgressBar.class);
    target.mWebViewShowPage = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebViewShowPage'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToyShowUrlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mWebViewShowPage = null;
  }
}
