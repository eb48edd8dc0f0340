package com.beltedex.cocoband.mvp.view;

import android.os.Bundle;
import com.beltedex.cocoband.mvp.BaseView;

/**
 * Lets a view restore its state from a Bundle of arguments.
 */
public interface ArgumentsView extends BaseView {

    void restoreArguments(Bundle arguments);

}
