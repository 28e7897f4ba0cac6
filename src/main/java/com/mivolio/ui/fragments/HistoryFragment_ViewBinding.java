/*
 * Binds HistoryFragment's fields to views found under a given root and nulls them again on unbind.
 * The fields are the noHistory container with its two texts, the scan and search buttons, the
 * history RecyclerView, the clear and remove buttons, and the ad frame.
 */
package com.mivolio.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivolio.R;

public final class HistoryFragment_ViewBinding implements Unbinder {
  private HistoryFragment target;

  /**
   * Every lookup is required: a missing id, or a view of another class, throws with the quoted
   * field name. The fragment's layout must therefore contain all nine ids.
   */
  public HistoryFragment_ViewBinding(HistoryFragment target, View source) {
    this.target = target;

    target.noHistoryContainer = Utils.findRequiredViewAsType(source, R.id.noHistoryContainer, "field 'noHistoryContainer'", ConstraintLayout.class);
    target.noHistoryTxt = Utils.findRequiredViewAsType(source, R.id.noHistoryTxt, "field 'noHistoryTxt'", TextView.class);
    target.noHistoryTxtDesc = Utils.findRequiredViewAsType(source, R.id.noHistoryTxtDesc, "field 'noHistoryTxtDesc'", TextView.class);
    target.scanBarcodeBtn = Utils.findRequiredViewAsType(source, R.id.scanBarcodeBtn, "field 'scanBarcodeBtn'", Button.class);
    target.searchProductBtn = Utils.findRequiredViewAsType(source, R.id.searchProductBtn, "field 'searchProductBtn'", Button.class);
    target.historyRecyclerView = Utils.findRequiredViewAsType(source, R.id.historyRecyclerView, "field 'historyRecyclerView'", RecyclerView.class);
    target.clearHistory = Utils.findRequiredViewAsType(source, R.id.clearHistory, "field 'clearHistory'", Button.class);
    target.remove = Utils.findRequiredViewAsType(source, R.id.remove, "field 'remove'", Button.class);
    target.ad_view_container = Utils.findRequiredViewAsType(source, R.id.ad_view_container, "field 'ad_view_container'", FrameLayout.class);
  }

  /**
   * Only the first call succeeds; afterwards target is null and a repeat throws. Nulling the
   * fields stops the fragment from holding on to the old view tree.
   */
  @Override
  public void unbind() {
    HistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noHistoryContainer = null;
    target.noHistoryTxt = null;
    target.noHistoryTxtDesc = null;
    target.scanBarcodeBtn = null;
    target.searchProductBtn = null;
    target.historyRecyclerView = null;
    target.clearHistory = null;
    target.remove = null;
    target.ad_view_container = null;
  }
}
