/*
 * Binds the views that a SavedFragment uses from its inflated layout, and releases them again in
 * unbind(). Every lookup here is required, so a missing id or a wrong widget class makes the
 * constructor throw IllegalStateException. unbind() may run once; a second call throws.
 */
package com.mivolio.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.mivolio.R;

import butterknife.internal.Utils;

public final class SavedFragment_ViewBinding implements Unbinder {
  private SavedFragment target;

  public SavedFragment_ViewBinding(SavedFragment target, View source) {
    this.target = target;

    // savedContainer is looked up by R.id.noSavedContainer. The layout must declare that id; the
    // field name only appears in error messages.
    target.savedContainer = Utils.findRequiredViewAsType(source, R.id.noSavedContainer, "field 'savedContainer'", ConstraintLayout.class);
    target.noHistoryTxt = Utils.findRequiredViewAsType(source, R.id.noHistoryTxt, "field 'noHistoryTxt'", TextView.class);
    // textView5 uses a generic id, but it is still required, so removing it from the layout breaks
    // binding.
    target.textView5 = Utils.findRequiredViewAsType(source, R.id.textView5, "field 'textView5'", TextView.class);
    // scanBarcodeBtn, searchProductBtn, remove and clearAll must each be a Button or a subclass of
    // it.
    target.scanBarcodeBtn = Utils.findRequiredViewAsType(source, R.id.scanBarcodeBtn, "field 'scanBarcodeBtn'", Button.class);
    target.searchProductBtn = Utils.findRequiredViewAsType(source, R.id.searchProductBtn, "field 'searchProductBtn'", Button.class);
    target.savedRecyclerView = Utils.findRequiredViewAsType(source, R.id.savedRecyclerView, "field 'savedRecyclerView'", RecyclerView.class);
    target.remove = Utils.findRequiredViewAsType(source, R.id.remove, "field 'remove'", Button.class);
    target.clearAll = Utils.findRequiredViewAsType(source, R.id.clearAll, "field 'clearAll'", Button.class);
    target.ad_view_container = Utils.findRequiredViewAsType(source, R.id.ad_view_container, "field 'ad_view_container'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SavedFragment target = this.target;
    // Fails if unbind() has already run, because this.target is nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all nine fields so the fragment stops referencing the views bound above.
    target.savedContainer = null;
    target.noHistoryTxt = null;
    target.textView5 = null;
    target.scanBarcodeBtn = null;
    target.searchProductBtn = null;
    target.savedRecyclerView = null;
    target.remove = null;
    target.clearAll = null;
    target.ad_view_container = null;
  }
}
