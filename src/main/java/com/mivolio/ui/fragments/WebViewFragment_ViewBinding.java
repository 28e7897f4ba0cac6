/*
 * Binds the WebView and the surrounding views of a WebViewFragment, and releases them in unbind().
 * Each lookup is required and type-checked, and a second unbind() throws.
 */
package com.mivolio.ui.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.mivolio.R;

import butterknife.internal.Utils;

public final class WebViewFragment_ViewBinding implements Unbinder {
  private WebViewFragment target;

  public WebViewFragment_ViewBinding(WebViewFragment target, View source) {
    this.target = target;

    // webView must be an android.webkit.WebView or a subclass of it. Nothing here configures or
    // loads it.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.goBack = Utils.findRequiredViewAsType(source, R.id.goBack, "field 'goBack'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.screenTitle = Utils.findRequiredViewAsType(source, R.id.screenTitle, "field 'screenTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    WebViewFragment target = this.target;
    // this.target is null after the first unbind(), so any repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the four fields. After this, the fragment holds no references from this binding.
    target.webView = null;
    target.goBack = null;
    target.progressBar = null;
    target.screenTitle = null;
  }
}
