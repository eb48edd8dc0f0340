/*
 * Lets the user switch the module screen between a list appearance (0) and a box appearance (1),
 * and turn modules on or off. The modules are shown in a drag-enabled RecyclerView. Each on/off
 * toggle sets or clears one bit of an int stored in SettingsStore. The presenter loads the modules
 * and the saved appearance after attachView, calling back showModules and selectModule.
 */
package com.beltedex.cocoband.dashboard;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beltedex.cocoband.BaseFragment;
import com.beltedex.cocoband.di.AppComponent;
import com.beltedex.cocoband.mvp.model.entity.Module;
import com.beltedex.cocoband.mvp.model.settings.SettingsStore;
import com.beltedex.cocoband.mvp.presenter.ModuleManagePresenter;
import com.beltedex.cocoband.mvp.view.ModuleView;
import com.beltedex.cocoband.widget.ItemTouchHelperCallback;
import com.beltedex.cocoband.widget.adapter.ModuleAdapter;
import com.beltedex.watchassistant.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ModuleManageFragment extends BaseFragment implements ModuleView {

    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.rv_module) RecyclerView mRvModule;

    @BindView(R.id.iv_module_list) ImageView mIvModuleList;
    @BindView(R.id.iv_module_box) ImageView mIvModuleBox;

    @Inject ModuleManagePresenter presenter;

    private ModuleAdapter adapter;
    private List<Module> modules = new ArrayList<>();

    public static ModuleManageFragment newInstance() {
        return new ModuleManageFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_module_manage;
    }

    @Override
    protected void initView() {
        AppComponent.getInstance().inject(this);
        setPresenter(presenter);
        presenter.attachView(this);

        // The modules are listed first, then the saved appearance is marked.
        presenter.loadModules();
        presenter.loadSelected();
    }

    @Override
    protected void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRvModule.setLayoutManager(layoutManager);
        //设置直线
        mRvModule.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

        setupToolbar(mToolbar, getString(R.string.module_manage));
    }

    @OnClick(R.id.iv_module_list)
    void onListAppearanceClick() {
        mIvModuleList.setSelected(true);
        mIvModuleBox.setSelected(false);
        // Marks the list icon at once and saves appearance 0. selectModule uses the same 0/1
        // mapping when restoring it.
        presenter.saveModule(0);
    }

    @OnClick(R.id.iv_module_box)
    void onBoxAppearanceClick() {
        mIvModuleList.setSelected(false);
        mIvModuleBox.setSelected(true);
        presenter.saveModule(1);
    }

    @Override
    public void selectModule(int appearances) {
        // Only 0 selects the list appearance. Any other value selects the box.
        if (appearances == 0) {
            mIvModuleList.setSelected(true);
            mIvModuleBox.setSelected(false);
        } else {
            mIvModuleList.setSelected(false);
            mIvModuleBox.setSelected(true);
        }
    }

    @Override
    public void showModules(List<Module> modules) {
        this.modules = modules;
        // The adapter, toggle listener and drag helper are created only on the first call. Later
        // calls only notify the existing adapter.
        if (adapter == null) {
            adapter = new ModuleAdapter(this.modules);
            mRvModule.setAdapter(adapter);
            adapter.setListener(new ModuleAdapter.ToggleListener() {
                @Override
                public void onToggle(int position, boolean isChecked) {
                    int flags = SettingsStore.getModule();
                    // The bit at the row's position is set when checked and cleared when
                    // unchecked. For example, flags 0b101 with row 2 unchecked becomes 0b001, and
                    // with row 1 checked becomes 0b111.
                    SettingsStore.setModule(isChecked ? flags | (1 << position) : flags & ~(1 << position));
                }
            });

            ItemTouchHelperCallback callback = new ItemTouchHelperCallback(adapter);
            ItemTouchHelper helper = new ItemTouchHelper(callback);
            // The drag/swipe callback is attached once to the list, with the adapter passed to
            // ItemTouchHelperCallback.
            helper.attachToRecyclerView(mRvModule);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
