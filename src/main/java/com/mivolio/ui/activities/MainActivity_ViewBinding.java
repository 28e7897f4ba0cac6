/*
 * Binds MainActivity's fields to views found under a given root and clears them again on unbind.
 * The fields are four container, image and text groups, the screen title and two home frame
 * layouts. The constructor must run after the layout is inflated, and unbind may run only once per
 * binding.
 */
package com.mivolio.ui.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivolio.R;

public final class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Each lookup throws, naming the quoted field, when the id is absent from source or the view has
   * another class. A layout missing any of these ids therefore fails at bind time instead of
   * leaving a null field.
   */
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.scanContainer = Utils.findRequiredViewAsType(source, R.id.scanContainer, "field 'scanContainer'", ConstraintLayout.class);
    target.searchContainer = Utils.findRequiredViewAsType(source, R.id.searchContainer, "field 'searchContainer'", ConstraintLayout.class);
    target.historyContainer = Utils.findRequiredViewAsType(source, R.id.historyContainer, "field 'historyContainer'", ConstraintLayout.class);
    target.savedContainer = Utils.findRequiredViewAsType(source, R.id.savedContainer, "field 'savedContainer'", ConstraintLayout.class);
    target.scanImage = Utils.findRequiredViewAsType(source, R.id.scanImage, "field 'scanImage'", ImageView.class);
    target.scanTxt = Utils.findRequiredViewAsType(source, R.id.scanTxt, "field 'scanTxt'", TextView.class);
    target.searchImage = Utils.findRequiredViewAsType(source, R.id.searchImage, "field 'searchImage'", ImageView.class);
    target.searchTxt = Utils.findRequiredViewAsType(source, R.id.searchTxt, "field 'searchTxt'", TextView.class);
    target.historyImage = Utils.findRequiredViewAsType(source, R.id.historyImage, "field 'historyImage'", ImageView.class);
    target.historyTxt = Utils.findRequiredViewAsType(source, R.id.historyTxt, "field 'historyTxt'", TextView.class);
    target.savedImage = Utils.findRequiredViewAsType(source, R.id.savedImage, "field 'savedImage'", ImageView.class);
    target.savedTxt = Utils.findRequiredViewAsType(source, R.id.savedTxt, "field 'savedTxt'", TextView.class);
    target.screenTitle = Utils.findRequiredViewAsType(source, R.id.screenTitle, "field 'screenTitle'", TextView.class);
    target.homeContainer = Utils.findRequiredViewAsType(source, R.id.homeContainer, "field 'homeContainer'", FrameLayout.class);
    target.homeContainerSearch = Utils.findRequiredViewAsType(source, R.id.homeContainerSearch, "field 'homeContainerSearch'", FrameLayout.class);
  }

  /**
   * Clearing target first makes any second call throw. The fields are then nulled so the activity
   * keeps no references to views of a layout that is gone.
   */
  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scanContainer = null;
    target.searchContainer = null;
    target.historyContainer = null;
    target.savedContainer = null;
    target.scanImage = null;
    target.scanTxt = null;
    target.searchImage = null;
    target.searchTxt = null;
    target.historyImage = null;
    target.historyTxt = null;
    target.savedImage = null;
    target.savedTxt = null;
    target.screenTitle = null;
    target.homeContainer = null;
    target.homeContainerSearch = null;
  }
}
