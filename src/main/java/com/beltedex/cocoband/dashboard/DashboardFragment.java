/*
 * Shows the home dashboard as a grid of tiles backed by one DashboardData object. The presenter
 * pushes values through the HomeView callbacks. Each callback writes into dashboardData and calls
 * notifyDataSetChanged, so every update rebinds the whole list. Tile clicks push sub-screens or
 * ask the presenter to act. Pull-to-refresh requests a sync that ends in showSyncResult, and an
 * empty back stack makes the presenter refresh its status. The presenter must be injected before
 * initView attaches this view.
 */
package com.beltedex.cocoband.dashboard;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.beltedex.cocoband.BaseLazyFragment;
import com.beltedex.cocoband.di.AppComponent;
import com.beltedex.cocoband.mvp.presenter.DashboardPresenter;
import com.beltedex.cocoband.mvp.view.HomeView;
import com.beltedex.cocoband.mvp.model.entity.DashboardData;
import com.beltedex.cocoband.mvp.model.entity.LastRate;
import com.beltedex.cocoband.mvp.model.entity.LastSleepData;
import com.beltedex.cocoband.mvp.model.remote.server.BatchUpdateService;
import com.beltedex.cocoband.widget.adapter.DashboardAdapter;
import com.beltedex.util.DateUtils;
import com.beltedex.watchassistant.BloodPressure;
import com.beltedex.watchassistant.DBWeight;
import com.beltedex.watchassistant.R;

import java.util.List;

import javax.inject.Inject;

public class DashboardFragment extends BaseLazyFragment implements HomeView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.srl)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Inject
    DashboardPresenter presenter;
    /**
     * Created in initData; it reports tile clicks through one listener per tile.
     */
    private DashboardAdapter adapter;
    /**
     * Kept so showLayout can switch between one and two columns.
     */
    private GridLayoutManager layoutManager;
    /**
     * The single data object handed to the adapter in initData; every show method edits it in
     * place.
     */
    private DashboardData dashboardData;

    public static DashboardFragment newInstance() {
        return new DashboardFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dashboard;
    }

    @Override
    protected void onLazyLoad() {
        // Skipped while presenter is still null, i.e. before injection; onVisible requests the
        // data again later.
        if (null != presenter) presenter.loadAll();
    }

    @Override
    protected void initView() {
        setPresenter(presenter);
        presenter.attachView(this);
        // The view is attached before super.initView runs, so the presenter already holds it
        // during the base class setup.
        super.initView();
    }

    @Override
    protected void initData() {
        AppComponent.getInstance().inject(this);
        // Pull-to-refresh starts disabled; only setSyncEnabled turns it on.
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner started by the gesture is stopped in showSyncResult or hideLoading.
                presenter.requestSync();
            }
        });
        mToolbar.setTitle(getString(R.string.imco));
        mToolbar.setSubtitle(getString(R.string.not_sync));

        // One span to start; showLayout sets the real count.
        layoutManager = new GridLayoutManager(getActivity(), 1);
        adapter = new DashboardAdapter();
        adapter.setModuleClickListener(new DashboardAdapter.ModuleClickListener() {
            /**
             * module manage clicked.
             */
            @Override
            public void onClick() {
                addFragment(ModuleManageFragment.newInstance(), "ModuleManagerFragment", true);
            }
        });
        adapter.setSportTrendClickListener(new DashboardAdapter.SportTrendClickListener() {
            @Override
            public void onClick() {
                addFragment(SportTrendFragment.newInstance(), "SportTrendFragment", true);
            }
        });
        adapter.setSleepTrendClickListener(new DashboardAdapter.SleepTrendClickListener() {
            @Override
            public void onClick() {
                addFragment(SleepTrendFragment.newInstance(), "SleepTrendFragment", true);
            }
        });
        adapter.setHeartRateClickListener(new DashboardAdapter.HeartRateClickListener() {
            @Override
            public void onClick() {
                addFragment(HeartRateFragment.newInstance(), "HeartRateFragment", true);
            }
        });
        adapter.setWeightClickListener(new DashboardAdapter.WeightClickListener() {
            @Override
            public void onClick() {
                addFragment(WeightDailyFragment.newInstance(), "WeightDailyFragment", true);
            }
        });
        adapter.setRefreshClickListener(new DashboardAdapter.RefreshClickListener() {
            @Override
            public void onClick() {
                presenter.updateDeviceButton();
            }
        });
        mRvContent.setLayoutManager(layoutManager);
        mRvContent.setAdapter(adapter);
        // Caps the recycled pool for view type 16 at zero, so holders of that type are never
        // reused and are created anew each time.
        mRvContent.getRecycledViewPool().setMaxRecycledViews(16, 0);
        dashboardData = new DashboardData();
        // Must come after dashboardData is created, because the adapter is handed that very
        // object.
        adapter.setData(dashboardData);

        // A sub-screen closed by back (module manage) leaves the dashboard on top: its layout is
        // read again then.
        getFragmentManager().addOnBackStackChangedListener(new android.support.v4.app.FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // getFragmentManager can return null once the fragment is detached, hence the
                // check; a count of 0 means no sub-screen remains above the dashboard.
                if (getFragmentManager() != null && getFragmentManager().getBackStackEntryCount() == 0) presenter.refreshStatus();
            }
        });
        adapter.setPressureClickListener(new DashboardAdapter.PressureClickListener() {
            @Override
            public void onClick() {
                // The connection state picks the blood-pressure guide or the measuring screen.
                presenter.loadConnectionState();
            }
        });
    }

    @Override
    protected void onVisible() {
        // Every time the fragment becomes visible, all dashboard data is requested again.
        presenter.loadAll();
    }

    @Override
    public void showSteps(long steps) {
        dashboardData.setStep(steps);
        // Each show method below follows the same pattern: update one field, then rebind the whole
        // list.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showDistance(float distance) {
        dashboardData.setDistance(distance);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showCalories(int calories) {
        dashboardData.setCalories(calories);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLayout(int appearance, int modules) {
        // appearance: 0 list, 1 box (two tiles a row); modules: the module flags.
        layoutManager.setSpanCount(appearance == 0 ? 1 : 2);
        adapter.setModules(modules);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showBloodPressure(BloodPressure pressure, long dataAt) {
        dashboardData.setPressure(pressure);
        dashboardData.setPressureDate(dataAt);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showDeviceName(String msg) {
        // Guarded because the name may arrive after the toolbar binding is cleared.
        if (null != mToolbar) mToolbar.setTitle(msg);
    }

    @Override
    public void showSyncResult(boolean enabled, long time) {
        // Stops the spinner and toasts the outcome. On success only, it sets the subtitle to the
        // sync time, e.g. 14:30 followed by the sync text. The batch update service is started for
        // both outcomes.
        if (mSwipeRefreshLayout.isRefreshing()) mSwipeRefreshLayout.setRefreshing(false);
        showToastRes(enabled ? R.string.data_sync_complete : R.string.sync_error);
        if (enabled) mToolbar.setSubtitle(DateUtils.formatDate("H:mm", time) + getString(R.string.sync));

        activity.startService(new Intent(activity, BatchUpdateService.class));
    }


    @Override
    public void setSyncEnabled(boolean enabled) {
        mSwipeRefreshLayout.setEnabled(enabled);
    }

    @Override
    public void showUnitSystem(int unitSystem) {
        // No notify here: the new unit shows up the next time the list rebinds.
        dashboardData.setUnitSystem(unitSystem);
    }

    @Override
    public void showSyncTime(long duration) {
        // Zero means never synced. A time before today is shown as month/day, otherwise as
        // hour:minute, e.g. 9:05 plus the sync suffix.
        if (duration == 0) mToolbar.setSubtitle(R.string.not_sync);
        else if (duration < DateUtils.getCurrentDay()) mToolbar.setSubtitle(DateUtils.formatDate("M/d", duration) + getString(R.string.sync));
        else mToolbar.setSubtitle(DateUtils.formatDate("H:mm", duration) + getString(R.string.sync));
    }

    @Override
    public void showLoading() {
        // Both loading methods change the spinner only when its state differs.
        if (!mSwipeRefreshLayout.isRefreshing()) mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        if (mSwipeRefreshLayout.isRefreshing()) mSwipeRefreshLayout.setRefreshing(false);
    }

    public void onEmpty() {
    }

    @Override
    public void showLastRate(LastRate lastRate) {
        dashboardData.setLastRate(lastRate);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLastSleep(LastSleepData lastSleepData) {
        dashboardData.setLastSleepData(lastSleepData);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showWeights(List<DBWeight> lastWatchSevenDay) {
        dashboardData.setLastSevenDayWeight(lastWatchSevenDay);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showMeasureGuide() {
        addFragment(BloodPressureGuideFragment.newInstance(), "BloodPressureGuideFragment", true);
    }

    @Override
    public void showMeasureBlood() {
        addFragment(MeasureBloodFragment.newInstance(), "MeasureBloodFragment", true);
    }
}
