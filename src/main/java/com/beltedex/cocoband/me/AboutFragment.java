/*
 * Wires the About screen in initData, which also sets the toolbar title and the version text;
 * initView has nothing to do. Each row acts on click: the version row adds a further screen, the
 * update row asks the activity for a check, the market row hands the store page to whatever app
 * handles the market scheme, and the agreement row opens an in-app web page.
 */
package com.beltedex.cocoband.me;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltedex.cocoband.BaseFragment;
import com.beltedex.util.UiUtils;
import com.beltedex.watchassistant.R;

/**
 * About the app: its version (the version screen), a check for a newer one, its page in the app
 * market and the user agreement.
 */
public class AboutFragment extends BaseFragment {

    Toolbar toolbar;
    TextView versionText;
    LinearLayout aboutVersion;
    LinearLayout aboutUpdate;
    LinearLayout aboutMarket;
    LinearLayout aboutAgreement;
    LinearLayout aboutRootView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_about;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        setupToolbar(R.string.about_imco, toolbar);
        // Shown with a leading V, e.g. version name 2.4.1 becomes "V2.4.1".
        versionText.setText("V" + UiUtils.getAppVersionName(getActivity()));
        aboutVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFragment(new OwlFragment(), "OwlFragment", true);
            }
        });
        aboutUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asked for by the user: a version skipped before is offered again.
                activity.checkUpdate(false);
            }
        });
        aboutMarket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address is built from this app's package name, so it points at the installed
                // app's own store page.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
            }
        });
        aboutAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                // Two addresses and a page title go to the web view; which address it loads is
                // decided there.
                args.putString("china_web", "http://www.band-maker.example/article.php?id=75");
                args.putString("world_web", "http://www.band-maker-global.example/privacy-policy/");
                args.putString("web_name", getString(R.string.about_agreement));
                addFragment(new WebViewFragment(), "WebViewFragment", true, args);
            }
        });
    }
}
