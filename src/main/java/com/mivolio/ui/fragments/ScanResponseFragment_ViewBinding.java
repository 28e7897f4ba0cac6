/*
 * Binds the views that a ScanResponseFragment uses from its inflated layout, and releases them in
 * unbind(). Each lookup is required and type-checked, and unbind() throws on a second call.
 */
package com.mivolio.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.mivolio.R;

import butterknife.internal.Utils;

public final class ScanResponseFragment_ViewBinding implements Unbinder {
  private ScanResponseFragment target;

  public ScanResponseFragment_ViewBinding(ScanResponseFragment target, View source) {
    this.target = target;

    target.googleSearch = Utils.findRequiredViewAsType(source, R.id.googleSearch, "field 'googleSearch'", TextView.class);
    target.amazonSearch = Utils.findRequiredViewAsType(source, R.id.amazonSearch, "field 'amazonSearch'", TextView.class);
    target.ebaySearch = Utils.findRequiredViewAsType(source, R.id.ebaySearch, "field 'ebaySearch'", TextView.class);
    target.goBack = Utils.findRequiredViewAsType(source, R.id.goBack, "field 'goBack'", ImageView.class);
    // description and noInDb use the generic ids textView2 and textView3. If either id is missing,
    // binding throws here and the error names field 'description' or 'noInDb'.
    target.description = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'description'", TextView.class);
    target.noInDb = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'noInDb'", TextView.class);
    target.addBarcode = Utils.findRequiredViewAsType(source, R.id.addBarcode, "field 'addBarcode'", TextView.class);
    // screenTitle is required, just like the other fields above it.
    target.screenTitle = Utils.findRequiredViewAsType(source, R.id.screenTitle, "field 'screenTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ScanResponseFragment target = this.target;
    // A second unbind() fails here because this.target was nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Sets each of the eight bound fields back to null.
    target.googleSearch = null;
    target.amazonSearch = null;
    target.ebaySearch = null;
    target.goBack = null;
    target.description = null;
    target.noInDb = null;
    target.addBarcode = null;
    target.screenTitle = null;
  }
}
