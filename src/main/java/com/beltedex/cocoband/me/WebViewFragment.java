/*
 * Shows a web page inside a toolbar screen, taking its title and two candidate addresses from the
 * fragment arguments. initView sets the WebView up for zoom, JavaScript and wide viewports and
 * installs a back-key handler, a progress-driven loading dialog and a client that filters
 * navigation; it then loads the page chosen by locale. initData, run from onStart, reads the
 * arguments and sets the toolbar title. onDestroyView clears webView, which the key listener and
 * the navigation client check before acting.
 */
package com.beltedex.cocoband.me;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.beltedex.App;
import com.beltedex.cocoband.BaseFragment;
import com.beltedex.cocoband.widget.widget.LoadingDialog;
import com.beltedex.util.DialogUtils;
import com.beltedex.util.UiUtils;
import com.beltedex.watchassistant.R;

public class WebViewFragment extends BaseFragment {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    private LoadingDialog loadingDialog;
    @BindView(R.id.web_view)
    WebView webView;
    private Bundle arguments;


    @Override
    public void onStart() {
        super.onStart();
        // isAdded keeps getArguments and the toolbar setup from running on a fragment that is no
        // longer attached.
        if (isAdded()) {
            initData();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web_toolbar;
    }

    @Override
    public void initData() {
        arguments = getArguments();
        // The arguments must carry web_name; a missing bundle throws here.
        setupToolbar(arguments.getString("web_name"), toolbar);
    }

    @Override
    protected void initView() {
        final WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (webView == null) {
                    return false;
                } else {
                    view.loadUrl(url);
                    return true;
                }
            }
        });
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is consumed only on key down and only while the page has history; otherwise
                // false lets the key pass on.
                if(webView!=null){
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            if (webView.canGoBack()) {
                                webView.goBack();
                                return true;
                            }
                        }
                    }
                }
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The first progress callback only creates the dialog; later calls re-show it
                // while progress is below 100.
                if (loadingDialog==null){
                    loadingDialog= DialogUtils.showLoadingDialog(getActivity(), App.getContext().getString(R.string.loading));
                } else if (newProgress < 100 && !loadingDialog.isShowing()) {
                    loadingDialog.show();
                }

                // At 100 the dialog is cancelled. If the first callback already reports 100, the
                // dialog is created and cancelled in the same call.
                if(newProgress==100){
                    loadingDialog.cancel();
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        // Returning false lets the WebView load http and https links itself; any other scheme is
        // swallowed by returning true.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (webView == null) {
                    return false;
                } else {
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        return false;
                    }
                    return true;
                }

            }

        });
        // load the page for the current region
        if (UiUtils.isChineseLocale()){
            // Example: a Chinese locale loads the china_web argument, and any other locale loads
            // world_web.
            webView.loadUrl(arguments.getString("china_web"));
        }else{
            webView.loadUrl(arguments.getString("world_web"));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the field lets the listeners above detect a destroyed view and stop touching the
        // WebView.
        webView = null;
    }
}
