/*
 * Lists the selectable devices in a RecyclerView; tapping one records its type and opens the scan
 * screen with that type in a Bundle. initView builds the entries and the adapter. initData sets
 * the toolbar, the vertical linear layout manager and the divider between rows.
 */
package com.beltedex.cocoband.device;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.BindString;
import butterknife.BindView;

import com.beltedex.cocoband.BaseFragment;
import com.beltedex.cocoband.mvp.model.settings.SettingsStore;
import com.beltedex.cocoband.widget.adapter.DeviceItem;
import com.beltedex.cocoband.widget.adapter.PairDeviceAdapter;
import com.beltedex.watchassistant.R;

import java.util.ArrayList;
import java.util.List;

public class DeviceSelectFragment extends BaseFragment {

  @BindView(R.id.toolbar)
  Toolbar mToolbar;
  @BindView(R.id.rv_device) RecyclerView mRvDevice;
  @BindString(R.string.select_device) String toolbarTitle;

  private List<DeviceItem> items = new ArrayList<>();

  public static DeviceSelectFragment newInstance() {
    return new DeviceSelectFragment();
  }

  /* 选择设备 */
  @Override protected int getLayoutId() {
    return R.layout.fragment_device_select;
  }

  @Override protected void initView() {
    // deviceNames and deviceIcons are parallel arrays read by the same index, so an entry added to
    // one must be added to the other. The loop is bounded by deviceNames.length.
    String[] deviceNames = {"CoBand K9"};
    int[] deviceIcons = {R.drawable.imco_device_coband_k9_black};

    for (int i = 0; i < deviceNames.length; i++) {
      DeviceItem item = new DeviceItem();
      item.setIcon(deviceIcons[i]);
      item.setName(deviceNames[i]);
      items.add(item);
    }

    PairDeviceAdapter adapter = new PairDeviceAdapter(items);
    mRvDevice.setAdapter(adapter);

    adapter.setListener(new PairDeviceAdapter.ClickListener() {
      @Override public void onItemClick(int position) {
        Bundle bundle = new Bundle();
        // Only position 0 is mapped: it puts type 4 in the bundle and stores 4 in SettingsStore.
        // Any other position falls through and opens the scan screen with an empty bundle.
        switch (position) {
          case 0:
            bundle.putInt("type", 4);
            SettingsStore.setDeviceType(4);
            break;
        }
        addFragment(ScanDeviceFragment.newInstance(), "ScanDeviceFragment", true, bundle);
      }
    });
  }

  @Override protected void initData() {
    setupToolbar(mToolbar, toolbarTitle);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
    mRvDevice.setLayoutManager(layoutManager);
    //设置分隔线
    mRvDevice.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
  }
}
