/*
 * Shows a toolbar titled with the version_num string and a line with the running app's version
 * name, both filled in initData once the bound views exist.
 */
package com.beltedex.cocoband.me;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.beltedex.cocoband.BaseFragment;
import com.beltedex.util.UiUtils;
import com.beltedex.watchassistant.R;

public class OwlFragment extends BaseFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.owl_version)
    TextView versionText;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_owl;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        setupToolbar(getString(R.string.version_num), toolbar);
        // The text is the current_version string, then "V", then the version name, with no spaces
        // between.
        versionText.setText(getString(R.string.current_version)+ "V"+ UiUtils.getAppVersionName(getActivity()));
    }
}
