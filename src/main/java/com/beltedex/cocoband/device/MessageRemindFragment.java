/*
 * Lists the apps whose notifications may go to the band, under a main switch. loadRemindState is
 * answered by showApps with the list and main state, by showEnabled, or by showEmpty when
 * notification access is missing. The fragment keeps its own apps list and the main state in
 * active, and AppAdapter reads both, so every state change calls notifyDataSetChanged to rebind
 * the rows. Rebinding disables each app switch while the main switch is off. A row switch records
 * the choice on its RemindApp and saves or removes the package through the presenter.
 */
package com.beltedex.cocoband.device;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltedex.cocoband.BaseFragment;
import com.beltedex.cocoband.di.AppComponent;
import com.beltedex.cocoband.mvp.model.entity.RemindApp;
import com.beltedex.cocoband.mvp.presenter.MessageRemindPresenter;
import com.beltedex.cocoband.mvp.view.RemindAppView;
import com.beltedex.watchassistant.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Message reminders: the main switch passes notifications on to the band at all, and the list
 * picks the apps whose notifications go.
 */
public class MessageRemindFragment extends BaseFragment implements RemindAppView {

    MessageRemindPresenter presenter;
    private SwitchCompat mSwitchRemind;
    private RecyclerView mRvApps;
    /**
     * The adapter's only data. showApps refills it in place rather than replacing it, because
     * AppAdapter reads this list.
     */
    private final List<RemindApp> apps = new ArrayList<>();
    private final AppAdapter adapter = new AppAdapter();
    /**
     * Copy of the main switch state, which onBindViewHolder uses to enable or disable each app
     * switch.
     */
    private boolean active;

    private final CompoundButton.OnCheckedChangeListener onRemind = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            presenter.setRemindEnabled(getActivity(), isChecked);
        }
    };

    public static MessageRemindFragment newInstance() {
        return new MessageRemindFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message_remind;
    }

    @Override
    protected void initData() {
        setupToolbar(R.string.message_remind, (Toolbar) rootView.findViewById(R.id.toolbar));
        mSwitchRemind = (SwitchCompat) rootView.findViewById(R.id.switch_remind);
        mRvApps = (RecyclerView) rootView.findViewById(R.id.rv_apps);
        mRvApps.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvApps.setAdapter(adapter);
    }

    @Override
    protected void initView() {
        AppComponent.getInstance().inject(this);
        setPresenter(presenter);
        presenter.attachView(this);
        presenter.loadRemindState(getActivity());
    }

    @Override
    public void showApps(List<RemindApp> list, boolean active) {
        apps.clear();
        apps.addAll(list);
        // showEnabled runs notifyDataSetChanged, so the new list appears only through this call.
        showEnabled(active);
    }

    @Override
    public void showEnabled(boolean enabled) {
        active = enabled;
        // Silenced so that showing the state does not call setRemindEnabled again.
        mSwitchRemind.setOnCheckedChangeListener(null);
        mSwitchRemind.setChecked(enabled);
        mSwitchRemind.setOnCheckedChangeListener(onRemind);
        adapter.notifyDataSetChanged();
    }

    /**
     * The app may not read notifications yet: the user is sent to the system screen that allows
     * it.
     */
    @Override
    public void showEmpty() {
        showToastRes(R.string.notification_access_needed);
        // The main switch is shown off before the user leaves for the system screen.
        showEnabled(false);
        startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
    }

    private class AppAdapter extends RecyclerView.Adapter<AppHolder> {

        @Override
        public AppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AppHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_remind_app, parent, false));
        }

        @Override
        public void onBindViewHolder(AppHolder holder, int position) {
            final RemindApp app = apps.get(position);
            PackageManager pm = getActivity().getPackageManager();
            // The label is loaded once per bind and captured, so the name saved is the one shown.
            final String label = String.valueOf(app.getResolveInfo().loadLabel(pm));
            holder.icon.setImageDrawable(app.getResolveInfo().loadIcon(pm));
            holder.name.setText(label);
            // Rows are recycled, and the old listener still holds the previous app. It is removed
            // before setChecked, or it would write this row's value into that app.
            holder.remind.setOnCheckedChangeListener(null);
            holder.remind.setChecked(app.isRemind());
            holder.remind.setEnabled(active);
            holder.remind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    String packageName = app.getResolveInfo().activityInfo.packageName;
                    // Updating the RemindApp keeps the choice when the row is rebound later.
                    app.setRemind(isChecked);
                    if (isChecked) {
                        presenter.saveValue(packageName, label);
                    } else {
                        presenter.removeValue(packageName);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return apps.size();
        }
    }

    /**
     * Caches the three views of one item_remind_app row.
     */
    private static class AppHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final SwitchCompat remind;

        AppHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.iv_icon);
            name = (TextView) view.findViewById(R.id.tv_app_name);
            remind = (SwitchCompat) view.findViewById(R.id.switch_remind_app);
        }
    }
}
