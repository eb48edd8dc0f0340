/*
 * Base class for the app's activities. onCreate sets pan mode for the soft keyboard, registers the
 * activity with ActivityTracker, inflates the layout named by getLayoutId, binds views with
 * ButterKnife, and then calls initData followed by initView. The other lifecycle overrides keep
 * the tracker and AVAnalytics in step, and onDestroy releases the binding made in onCreate.
 * Subclasses also get helpers for adding fragments and starting an update check.
 */
package com.beltedex.cocoband;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.a.a.ActivityTracker;
import com.avos.avoscloud.AVAnalytics;
import com.beltedex.App;
import com.beltedex.cocoband.download.UpdateChecker;
import com.beltedex.util.ConnectivityUtils;
import com.meituan.android.walle.WalleChannelReader;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder unbinder;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so that views inflated from it get the library's
        // font handling.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    protected void showToast(int resId) {
        Toast.makeText(this, getString(resId), Toast.LENGTH_SHORT).show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ActivityTracker.getInstance(this).add(this);
        // The content view must be set before ButterKnife.bind, which looks up the bound views
        // inside it. initView runs after initData, so it can rely on whatever initData has set up.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);

        initData();
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Instance state is intentionally not saved.
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onResume() {
        super.onResume();
        ActivityTracker.getInstance(this).setCurrent(this);

        //cloud analysis
        AVAnalytics.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.getInstance(this).remove(this);

        unbinder.unbind();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //cloud analysis
        AVAnalytics.onPause(this);
    }

    public void addFragment(Fragment fragment, int contentLayout, boolean addToBackStack) {
        commitFragment(fragment, contentLayout, addToBackStack, null);
    }

    /**
     * add keeps any fragments already in contentLayout underneath the new one. When args is given,
     * it replaces the fragment's arguments before the commit. The back stack entry, when there is
     * one, has no name.
     */
    public void commitFragment(Fragment fragment, int contentLayout, boolean addToBackStack, Bundle args) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (args != null)
            fragment.setArguments(args);
        fragmentTransaction.add(contentLayout, fragment);
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.commit();
    }

    public void checkUpdate(boolean show){
        // When the device is offline, the check is skipped without any notice.
        if (!ConnectivityUtils.isNetworkConnected()) {
            return;
        }
        UpdateChecker updateChecker = new UpdateChecker(this);
        String channel = WalleChannelReader.getChannel(App.getContext());
        // Only builds whose Walle channel is "firim" ask for the latest version. Any other
        // channel, or a missing one, goes to checkReleaseVersion, which is the only path that uses
        // show.
        if(channel !=null && channel.equals("firim")){
            updateChecker.requestLatestVersion();
        }else {
            updateChecker.checkReleaseVersion(show);
        }
    }

}
