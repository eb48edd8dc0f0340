/*
 * ButterKnife binding for WebViewFragment. The constructor sets toolbar and webView from the
 * layout and fails if either id is missing; unbind nulls both and throws if it is called a second
 * time.
 */
package com.beltedex.cocoband.guide.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltedex.watchassistant.R;

public class WebViewFragment_ViewBinding implements Unbinder {
  private WebViewFragment target;

  public WebViewFragment_ViewBinding(WebViewFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    WebViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    // WebViewFragment's own onDestroyView also nulls webView, so the field ends up null in either
    // order.
    target.webView = null;
  }
}
