/*
 * Binds the splash screen's progress bar by finding its id under the given root view and casting
 * it to CircularProgressBar. unbind clears that field and may run only once.
 */
package com.IxlaRen.irl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.IxlaRen.irl.ypylibs.view.CircularProgressBar;

import butterknife.internal.Utils;

public class ToySplashActivity_ViewBinding implements Unbinder {
  private ToySplashActivity target;

  @UiThread
  public ToySplashActivity_ViewBinding(ToySplashActivity target, View source) {
    this.target = target;

    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'mProgressBar'", CircularProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToySplashActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of touching a detached
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
  }
}
