/*
 * Passes a result to the screen as an Android Bundle.
 */
package com.beltedex.cocoband.mvp.view;

import android.os.Bundle;
import com.beltedex.cocoband.mvp.BaseView;

public interface ResultView extends BaseView {

    void showResult(Bundle args);

}
