/*
 * Entry screen of the guide flow: during data setup it places a GuideHelloFragment into the
 * content container and starts BandService, so the service is running while the hello screen
 * decides where to go.
 */
package com.beltedex.cocoband.guide;

import android.content.Intent;

import com.beltedex.cocoband.BaseActivity;
import com.beltedex.cocoband.guide.fragment.GuideHelloFragment;
import com.beltedex.cocoband.mvp.model.remote.device.BandService;
import com.beltedex.watchassistant.R;

public class GuideFirstActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide_first;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        addFragment(new GuideHelloFragment(), R.id.content, false);
        startService(new Intent(this, BandService.class));
    }
}
