/*
 * Binds the views that a SearchFragment uses from its inflated layout, and releases them in
 * unbind(). All lookups are required and checked against the widget class, so a missing id or
 * mismatched type throws from the constructor. unbind() works once and then throws.
 */
package com.mivolio.ui.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.mivolio.R;

import butterknife.internal.Utils;

public final class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    this.target = target;

    // editText must be an EditText or a subclass of it; a plain TextView under this id fails the
    // class check.
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    target.getSearchOnTxt = Utils.findRequiredViewAsType(source, R.id.getSearchOnTxt, "field 'getSearchOnTxt'", TextView.class);
    target.getSearchOnDescTxt = Utils.findRequiredViewAsType(source, R.id.getSearchOnDescTxt, "field 'getSearchOnDescTxt'", TextView.class);
    // Only the RecyclerView is fetched here. This binding sets no adapter or layout manager on it.
    target.productsRecyclerView = Utils.findRequiredViewAsType(source, R.id.productsRecyclerView, "field 'productsRecyclerView'", RecyclerView.class);
    target.clearSearch = Utils.findRequiredViewAsType(source, R.id.clearSearch, "field 'clearSearch'", ImageView.class);
    // startSearchingContainer must be a ConstraintLayout, and progressBar must be a ProgressBar.
    target.startSearchingContainer = Utils.findRequiredViewAsType(source, R.id.startSearchingContainer, "field 'startSearchingContainer'", ConstraintLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.ad_view_container = Utils.findRequiredViewAsType(source, R.id.ad_view_container, "field 'ad_view_container'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SearchFragment target = this.target;
    // Throws if bindings were already cleared, so unbind() cannot run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all eight fields so that the fragment drops its references to these views.
    target.editText = null;
    target.getSearchOnTxt = null;
    target.getSearchOnDescTxt = null;
    target.productsRecyclerView = null;
    target.clearSearch = null;
    target.startSearchingContainer = null;
    target.progressBar = null;
    target.ad_view_container = null;
  }
}
