/*
 * Butter Knife view binding for ToyAdapter's ChannelHolder. The constructor looks up each child of
 * the item view by id and stores it in the holder's public fields, and unbind sets those fields
 * back to null. The holder's fields are only usable after this constructor has run.
 */
package com.IxlaRen.irl.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.IxlaRen.irl.R;

import butterknife.internal.Utils;

public class ToyAdapter$ChannelHolder_ViewBinding implements Unbinder {
  private ToyAdapter.ChannelHolder target;

  @UiThread
  public ToyAdapter$ChannelHolder_ViewBinding(ToyAdapter.ChannelHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has a different type, so
    // img_view, tv_name, tv_duration and layout_root must exist in every item layout.
    target.mImgView = Utils.findRequiredViewAsType(source, R.id.img_view, "field 'mImgView'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mTvDuration'", TextView.class);
    target.mLayoutRoot = Utils.findRequiredView(source, R.id.layout_root, "field 'mLayoutRoot'");
    // The card view is looked up as optional, so a layout without card_view leaves mCardView null
    // instead of failing; ToyAdapter uses that null to pick its click target.
    target.mCardView = Utils.findOptionalViewAsType(source, R.id.card_view, "field 'mCardView'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToyAdapter.ChannelHolder target = this.target;
    // Unbinding twice throws, because the first call has already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgView = null;
    target.mTvName = null;
    target.mTvDuration = null;
    target.mLayoutRoot = null;
    target.mCardView = null;
  }
}
