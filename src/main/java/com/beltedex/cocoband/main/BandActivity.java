package com.beltedex.cocoband.main;

import com.beltedex.cocoband.BaseActivity;
import com.beltedex.watchassistant.R;

/**
 * The main screen (only what the device screens use so far). Its screens are added into
 * R.id.content. The firmware screen turns back off while an update runs (setBackEnabled); the
 * scan screen marks a connection attempt (setConnecting(false) when it starts, true when it has
 * ended).
 */
public class BandActivity extends BaseActivity {

    private boolean backEnabled = true;
    private boolean connecting = true;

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

    public void setBackEnabled(boolean enabled) {
        backEnabled = enabled;
    }

    public void setConnecting(boolean connecting) {
        this.connecting = connecting;
    }

    @Override
    public void onBackPressed() {
        if (backEnabled) {
            super.onBackPressed();
        }
    }
}
