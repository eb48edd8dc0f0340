/*
 * Shows the app's settings as a list of titled rows and acts on a tapped row. initData attaches
 * the injected presenter and picks the row titles, with or without a WeChat entry depending on the
 * device. initView then loads them into the adapter. A bus ItemClickEvent is matched by the row's
 * visible title to switch units, open a sub-screen, start feedback, clear caches or log out. The
 * presenter reports back through showUnitChanged, showLoading, dismissLoading and showGuide.
 */
package com.beltedex.cocoband.me;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.avos.avoscloud.feedback.FeedbackAgent;
import com.recycler.RecyclerAdapter;
import com.beltedex.cocoband.di.AppComponent;
import com.beltedex.cocoband.guide.GuideFirstActivity;
import com.beltedex.cocoband.holder.event.ItemClickEvent;
import com.beltedex.cocoband.me.viewholder.SettingsViewHolder;
import com.beltedex.cocoband.mvp.model.remote.device.DeviceManager;
import com.beltedex.cocoband.mvp.presenter.UnitPresenter;
import com.beltedex.cocoband.mvp.view.AppSettingsView;
import com.beltedex.cocoband.widget.widget.LoadingDialog;
import com.beltedex.util.DebugLog;
import com.beltedex.util.NetworkUtils;
import com.beltedex.watchassistant.R;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingsFragment extends BaseListFragment implements AppSettingsView {

    /**
     * The row titles; only set in initData and only read by initView.
     */
    List<String> settingItems;
    UnitPresenter presenter;
    /**
     * Null until the first showLoading; replaced on each later call.
     */
    private LoadingDialog loadingDialog;

    @Override
    public void initData() {
        super.initData();
        // Injection must come before setPresenter and attachView, or presenter is still null.
        AppComponent.getInstance().inject(this);
        setPresenter(presenter);
        presenter.attachView(this);

        // Devices that support WeChat get the array that includes the WeChat row; all others get
        // the array without it.
        if (DeviceManager.getInstance().isWechatSupported()) {
            settingItems =
                    Arrays.asList(getResources().getStringArray(R.array.settings_with_wechat));
        } else {
            settingItems =
                    Arrays.asList(getResources().getStringArray(R.array.settings_without_wechat));
        }


    }

    @Override
    protected RecyclerAdapter createAdapter() {
        return new RecyclerAdapter(SettingsViewHolder.class);
    }

    @Override
    protected void initView() {
        // Relies on initData having already set settingItems; if it has not run, the list is null
        // here.
        adapter.addAll(settingItems);
    }

    @Override
    protected int getTitleRes() {
        return R.string.settings;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClick(ItemClickEvent event) {
        View view = event.view;
        // Rows are told apart only by the text in their tv_title view, compared with localized
        // strings below.
        String title = ((TextView) view.findViewById(R.id.tv_title)).getText().toString();
        if (title.equals(getString(R.string.metric_system))) {
            // Only asks for a change when the unit really differs: 0 is sent for metric, 1 for
            // inch.
            if (!NetworkUtils.isMetric()) {
                // The list is disabled only for the duration of the presenter call.
                recyclerView.setEnabled(false);
                presenter.applyUnitChange(0);
                recyclerView.setEnabled(true);
            }
        } else if (title.equals(getString(R.string.inch))) {
            if (NetworkUtils.isMetric()) {
                recyclerView.setEnabled(false);
                presenter.applyUnitChange(1);
                recyclerView.setEnabled(true);
            }
        } else if (title.equals(getString(R.string.wechat))) {
            addFragment(WechatFragment.newInstance(), "WebViewFragment", true);
        } else if (title.equals("Sync with Google Fit")) {
            addFragment(new GoogleFitFragment(), "GoogleFitFragment", true);
        } else if (title.equals(getString(R.string.account_and_security))) {
            addFragment(new AccountFragment(), "AccountFragment", true);
        } else if (title.equals(getString(R.string.fragment_help_title))) {
            addFragment(new DeviceUseHelpFragment(), "DeviceUseHelpFragment", true);
        } else if (title.equals(getString(R.string.feedback))) {
            // Opens the feedback library's default conversation screen for this activity.
            FeedbackAgent agent = new FeedbackAgent(activity);
            agent.startDefaultThreadActivity();
        } else if (title.equals(getString(R.string.about_imco))) {
            addFragment(new AboutFragment(), "AboutFragment", true);
        } else if (title.equals(getString(R.string.exit))) {
            showExitDialog();
        } else if (title.equals(getString(R.string.clear_cache))) {
            // Caches are cleared only after the user confirms in the dialog.
            showConfirmDialog(activity, activity.getString(R.string.clear_cache), activity.getString(R.string.clear_cache_tips), new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    presenter.clearCaches();
                }
            });
        }
    }


    private void showExitDialog() {
        showConfirmDialog(activity, getString(R.string.exit), getString(R.string.exit_tips), new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                // Confirming exit logs out; the presenter then drives showGuide.
                presenter.logOut();
            }
        });
    }


    @Override
    public void showGuide() {
        // The guide is started as a new task, and this activity is finished so the settings screen
        // does not stay behind it.
        Intent intent = new Intent(activity, GuideFirstActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        activity.finish();
    }

    @Override
    public void showUnitChanged() {
        // Redraws only positions 1 and 2, where the unit rows are expected to be, so they show the
        // new selection.
        adapter.notifyItemChanged(1);
        adapter.notifyItemChanged(2);
        DebugLog.logFromObject(this, "notifyItem");
    }

    @Override
    public void dismissLoading() {
        // Safe to call before any dialog has been shown, since the null case is skipped.
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }

    @Override
    public void showLoading() {
        // Cancels any dialog still showing, so that at most one loading dialog is open at a time.
        dismissLoading();
        loadingDialog = new LoadingDialog(getContext(), null);
        // Touches outside the dialog do not close it; only dismissLoading does.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }
}
