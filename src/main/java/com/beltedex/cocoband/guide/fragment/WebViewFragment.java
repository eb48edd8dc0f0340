/*
 * Shows a web page inside the app under a toolbar title and picks the URL from the fragment's
 * arguments by locale. The arguments must carry web_name, china_web and world_web. initData stores
 * them in the arguments field and sets up the WebView callbacks, and initView reads that field to
 * configure and load the page, so initData has to run first. onStart calls initData again on each
 * start while the fragment is added, which re-registers every callback.
 */
package com.beltedex.cocoband.guide.fragment;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.beltedex.App;
import com.beltedex.util.DialogUtils;
import com.beltedex.util.UiUtils;
import com.beltedex.cocoband.BaseFragment;
import com.beltedex.cocoband.widget.widget.LoadingDialog;
import com.beltedex.watchassistant.R;

public class WebViewFragment extends BaseFragment {
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private LoadingDialog loadingDialog;
    private Bundle arguments;

    @Override
    public void onStart() {
        super.onStart();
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
        // A fragment created without arguments fails here with a NullPointerException.
        String title = arguments.getString("web_name");
        setupToolbar(title, toolbar);
        webView.setWebViewClient(new WebViewClient() {//假如我们不需要调用系统的浏览器，则实现WebViewClient
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {//当加载的网页需要重定向的时候就会回调这个函数告知我们应用程序是否需要接管控制网页加载，
                // 如果应用程序接管，则返回true ，不接管则返回 false
                if (webView == null) return false;
                view.loadUrl(url);

                return true;
            }
        });
        webView.setOnKeyListener(new View.OnKeyListener() {//用于实现能够在点击回退按钮时是加载的网页进行回退而不是直接退出系统的功能
            @Override
            public boolean onKey(View view, int KeyCode, KeyEvent event) {

                if (webView != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (KeyCode == KeyEvent.KEYCODE_BACK) {//返回键
                        //goBack()表示返回WebView的上一页面
                        if (webView.canGoBack()) {//可以返回时
                            webView.goBack();
                            return true;
                        }
                    }
                }

                // Any other key, or back with no page history, returns false so the event goes on
                // to the host's normal back handling.
                return false;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The dialog is made on the first progress callback, and only a value of exactly
                // 100 cancels it. The field is never reset, so later loads cancel the same dialog
                // again rather than showing a new one.
                if (loadingDialog == null)
                    loadingDialog = DialogUtils.showLoadingDialog(getActivity(), App.getContext().getString(R.string.loading));
                if (newProgress == 100) loadingDialog.cancel();
                super.onProgressChanged(view, newProgress);
            }
        });
        // setWebViewClient keeps only the last client set, so this one replaces the redirect
        // client above. http and https links return false and load in this WebView; any other
        // scheme returns true and is not loaded.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (webView != null && !url.startsWith("http:") && !url.startsWith("https:"))
                    return true;
                return false;
            }
        });
    }

    @Override
    protected void initView() {
        // JavaScript is enabled, and the wide viewport with overview mode scales pages to fit the
        // screen width.
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        if (UiUtils.isChineseLocale()) {
            String url = arguments.getString("china_web");
            webView.loadUrl(url);
        } else {//国外
            String url = arguments.getString("world_web");
            webView.loadUrl(url);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the view makes the key listener and client callbacks above return early if they
        // fire after the view is gone.
        webView = null;
        // A page left before it finished loading leaves its dialog up; it goes with the screen.
        if (loadingDialog != null) loadingDialog.cancel();
    }

}
