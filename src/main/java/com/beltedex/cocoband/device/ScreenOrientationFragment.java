/*
 * Screen-orientation page that only supplies its layout; its view and data setup steps are empty,
 * so it injects and loads nothing.
 */
package com.beltedex.cocoband.device;

import com.beltedex.cocoband.BaseFragment;
import com.beltedex.watchassistant.R;

/**
 * 屏幕方向界面
 */

public class ScreenOrientationFragment extends BaseFragment
{

    @Override
    protected int getLayoutId ()
    {
        return R.layout.fragment_screen_orientation;
    }

    @Override
    protected void initView ()
    {

    }

    @Override
    protected void initData ()
    {

    }
}
