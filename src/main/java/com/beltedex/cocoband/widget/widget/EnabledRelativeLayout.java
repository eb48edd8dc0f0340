package com.beltedex.cocoband.widget.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A settings row: enabling or disabling it does the same to the views in it, so its title and
 * status look disabled with it.
 */
public class EnabledRelativeLayout extends RelativeLayout {

    public EnabledRelativeLayout(Context context) {
        super(context);
    }

    public EnabledRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Only direct children follow; views nested deeper keep their own state.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setEnabled(enabled);
        }
    }
}
