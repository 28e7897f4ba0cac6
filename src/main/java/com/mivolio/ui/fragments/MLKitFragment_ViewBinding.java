/*
 * Binds MLKitFragment's three text fields and its ad frame to views under a given root, and clears
 * them on unbind, which may run only once.
 */
package com.mivolio.ui.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivolio.R;

public final class MLKitFragment_ViewBinding implements Unbinder {
  private MLKitFragment target;

  public MLKitFragment_ViewBinding(MLKitFragment target, View source) {
    this.target = target;

    target.scanningTxt = Utils.findRequiredViewAsType(source, R.id.scanningTxt, "field 'scanningTxt'", TextView.class);
    target.ad_view_container = Utils.findRequiredViewAsType(source, R.id.ad_view_container, "field 'ad_view_container'", FrameLayout.class);
    // These two fields do not share their ids' names: scanCodeTxt is R.id.textView and
    // scanCodeTxtDesc is R.id.textView4. Renaming either layout id must be matched here.
    target.scanCodeTxt = Utils.findRequiredViewAsType(source, R.id.textView, "field 'scanCodeTxt'", TextView.class);
    target.scanCodeTxtDesc = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'scanCodeTxtDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    MLKitFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scanningTxt = null;
    target.ad_view_container = null;
    target.scanCodeTxt = null;
    target.scanCodeTxtDesc = null;
  }
}
