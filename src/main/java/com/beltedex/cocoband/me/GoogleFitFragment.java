/*
 * Lets the user start a Google Fit connection from a single button. A tap disables the button,
 * asks FitnessManager to connect using the hosting activity and shows a processing toast. An
 * RxJava timer then makes the button clickable again. Together, the disable and the timer stop
 * repeated taps from starting another connect within five seconds.
 */
package com.beltedex.cocoband.me;

import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import com.beltedex.cocoband.BaseFragment;
import com.beltedex.fitness.FitnessManager;
import com.beltedex.watchassistant.R;

import java.util.concurrent.TimeUnit;

public class GoogleFitFragment extends BaseFragment {


    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.bt_save)
    Button btSave;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_google_fit;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        setupToolbar("Sync with Google Fit", toolbar);
        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled before connecting, so taps during the wait do not start a second
                // connection.
                btSave.setClickable(false);
                // The hosting activity must be an AppCompatActivity, or this cast throws.
                FitnessManager.getInstance().connect((AppCompatActivity) getActivity());
                showToastRes(R.string.processing);

                // re-enable the button after five seconds
                Observable.timer(5000L, TimeUnit.MILLISECONDS)
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) {
                                onTimerFinished(aLong);
                            }

                            public void onTimerFinished(Long aLong) {
                                // The view may be torn down before the timer fires. Unbinding
                                // nulls btSave, and this check skips the update in that case.
                                if (btSave != null) {
                                    btSave.setClickable(true);
                                }
                            }
                        });
            }
        });
    }
}
