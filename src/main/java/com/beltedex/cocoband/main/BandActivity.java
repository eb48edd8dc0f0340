package com.beltedex.cocoband.main;

import com.beltedex.cocoband.BaseActivity;
import com.beltedex.watchassistant.R;

/**
 * The main screen the guide opens after log-in; its screens are added into R.id.content.
 */
public class BandActivity extends BaseActivity {

    private boolean backEnabled = true;
    private boolean connecting;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_band;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    /**
     * While false, back does nothing (e.g. during a firmware transfer).
     */
    public void setBackEnabled(boolean enabled) {
        backEnabled = enabled;
    }

    public void setConnecting(boolean connecting) {
        this.connecting = connecting;
    }

    @Override
    public void onBackPressed() {
        if (backEnabled) super.onBackPressed();
    }
}
