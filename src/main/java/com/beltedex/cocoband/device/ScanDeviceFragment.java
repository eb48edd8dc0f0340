/*
 * Band search and pairing screen, driven by a presenter through the ScanDeviceView callbacks.
 * initView injects and attaches the presenter and starts a permission request through
 * ScanDevicePermissionHelper; initData reads the device type and sets up the list and the ring
 * animation. The presenter then switches the screen among four states: Bluetooth off, scanning, a
 * list of found devices, and nothing found. Tapping a listed device records it in connectingIndex,
 * blocks further taps and asks for phone permissions. connectDevice then hands the name and
 * address to the presenter, and the connected, failed and disconnected callbacks either close the
 * screen or reset the tapped entry.
 */
package com.beltedex.cocoband.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.beltedex.cocoband.BaseFragment;
import com.beltedex.cocoband.di.AppComponent;
import com.beltedex.cocoband.main.BandActivity;
import com.beltedex.cocoband.mvp.model.entity.BleDevice;
import com.beltedex.cocoband.mvp.model.remote.device.DeviceManager;
import com.beltedex.cocoband.mvp.presenter.DevicePresenter;
import com.beltedex.cocoband.mvp.view.ScanDeviceView;
import com.beltedex.cocoband.widget.adapter.BleDeviceAdapter;
import com.beltedex.util.DebugLog;
import com.beltedex.watchassistant.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import permissions.dispatcher.PermissionRequest;

public class ScanDeviceFragment extends BaseFragment implements ScanDeviceView
{

    @Inject
    DevicePresenter presenter;

    @BindView (R.id.toolbar)
    Toolbar    mToolbar;
    @BindView (R.id.tv_title)
    TextView   mTvTitle;
    @BindView (R.id.tv_sub_title)
    TextView   mTvSubTitle;
    @BindView (R.id.iv_icon)
    ImageView  mIvIcon;
    @BindView (R.id.rv_device_list)
    RecyclerView mRvDeviceList;
    @BindView (R.id.btn)
    Button       mBtn;
    @BindView (R.id.tv_click_to_help)
    TextView     mTvClickToHelp;
    @BindView (R.id.iv_circle)
    ImageView    mIvCircle;
    @BindView (R.id.ll_root_layout)
    LinearLayout mLlRootLayout;

    @BindString (R.string.open_bluetooth)
    String openBluetooth;
    @BindString (R.string.open_bluetooth_tips)
    String openBluetoothTips;

    @BindString (R.string.forward_settings)
    String forwardSettings;

    @BindString (R.string.title_scan_device)
    String titleSearchDevice;

    @BindString (R.string.search_band_tips)
    String subTitleSearchTips;
    // 搜索失败或者匹配不到已注册的设备
    @BindString (R.string.title_no_device)
    String noDevice;

    @BindString (R.string.title_no_device_tips)
    String noDeviceTips;

    @BindString (R.string.title_get_device)
    String titleGetDevice;

    @BindString (R.string.title_get_device_tips)
    String titleGetDeviceTips;

    @BindString (R.string.cancel)
    String cancel;

    @BindString (R.string.search_retry)
    String retry;

    private Animation                   scanAnimation;
    /**
     * Backing list for the adapter built on the next line. The adapter shares this same list, so
     * every add or clear here needs notifyDataSetChanged before the rows match it.
     */
    private java.util.List<BleDevice>   devices   = new ArrayList<>();
    private BleDeviceAdapter            adapter   = new BleDeviceAdapter(devices);

    /**
     * 手环类型
     */
    private int deviceType;

    /**
     * Position in devices of the entry being connected, or -1 when there is none. While it is not
     * -1, list taps are refused with a toast.
     */
    private int connectingIndex = -1;

    public static ScanDeviceFragment newInstance ()
    {
        return new ScanDeviceFragment();
    }

    @Override
    protected int getLayoutId ()
    {
        return R.layout.fragment_scan_device;
    }

    @Override
    protected void initView ()
    {
        AppComponent.getInstance().inject(this);
        setPresenter(presenter);
        presenter.attachView(this);

        ScanDevicePermissionHelper.requestLocationAndStoragePermissions(this);
    }

    @Override
    protected void initData ()
    {
        Bundle args = getArguments();
        if (args != null) {
            // getInt returns 0 when the key is absent, so that case shows the type-0 icon. With no
            // arguments at all the icon is left as the layout sets it, but deviceType is still 0
            // for the presenter.
            deviceType = args.getInt("type");
            setDeviceIcon(deviceType);
        }
        // 「查看绑定帮助」Click
        mTvClickToHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFragment(BindHelpFragment.newInstance(), "BindHelpFragment");
            }
        });

        // The list is set up here but only gets its adapter in showDeviceList, when the first
        // device arrives.
        mRvDeviceList.setLayoutManager(new LinearLayoutManager(getActivity()));
        final DividerItemDecoration div = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        mRvDeviceList.addItemDecoration(div);

        scanAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_scan_device);
        LinearInterpolator lin = new LinearInterpolator();
        scanAnimation.setInterpolator(lin);
        // showScanning reattaches this same animation and restarts it; showBluetoothOff,
        // showNoDevice and the scan callbacks cancel or clear it.
        mIvCircle.setAnimation(scanAnimation);
    }

    /**
     * Passes deviceType to the presenter; it is 0 when no type argument was given.
     */
    void loadDevices ()
    {
        // Load devices
        presenter.connectDevice(deviceType);
    }

    @Override
    public void showBluetoothOff ()
    {
        // Found devices are dropped and the list is hidden, and the action button becomes a
        // shortcut to turning Bluetooth on.
        devices.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        mRvDeviceList.setVisibility(View.GONE);
        mTvTitle.setText(openBluetooth);
        mTvSubTitle.setText(openBluetoothTips);
        mIvIcon.setImageResource(R.drawable.ic_device_bluetooth);
        mIvIcon.setVisibility(View.VISIBLE);
        mIvCircle.clearAnimation();
        mIvCircle.setVisibility(View.GONE);
        mBtn.setBackgroundResource(R.drawable.btn_radius_blue_bkg);
        mBtn.setText(forwardSettings);
        mBtn.setTextColor(Color.WHITE);
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBluetoothSettings();
            }
        });
    }

    /**
     * With no adapter only a log line is written, and with Bluetooth already on nothing happens.
     * Otherwise the system enable prompt opens with request code 1.
     */
    private void openBluetoothSettings() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            DebugLog.logTagged("ScanDeviceFragment", "no support bluetooth adapter ");
        } else if (!bluetoothAdapter.isEnabled()) {
            // 请求开启蓝牙
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(intent, 1);
        }
    }

    private void setDeviceIcon(int deviceType) {

        // Types 0 to 5 each pick a band image; any other type keeps whatever icon is already
        // shown.
        switch (deviceType) {
            case 0:
                mIvIcon.setImageResource(R.drawable.imco_device_coband_dbl_black);
                break;
            case 1:
                mIvIcon.setImageResource(R.drawable.imco_device_coband_k3_black);
                break;
            case 2:
                mIvIcon.setImageResource(R.drawable.imco_device_coband_k4_black);
                break;
            case 3:
                mIvIcon.setImageResource(R.drawable.imco_select_device_cowatch_silver);
                break;
            case 4:
                mIvIcon.setImageResource(R.drawable.imco_device_coband_k9_black);
                break;
            case 5:
                mIvIcon.setImageResource(R.drawable.imco_device_coband_x1_blue);
                break;
            default:
                break;
        }
    }

    /**
     * Scanning state: the action button becomes a cancel that disconnects and leaves the screen,
     * the help link is hidden and the ring spins.
     */
    private void showScanning() {
        setDeviceIcon(deviceType);
        mIvIcon.setVisibility(View.VISIBLE);
        mTvTitle.setText(titleSearchDevice);
        mTvSubTitle.setText(subTitleSearchTips);
        mBtn.setText(cancel);
        mTvClickToHelp.setVisibility(View.GONE);
        mBtn.setTextColor(getResources().getColor(R.color.color_a0a0a0));
        mBtn.setBackgroundResource(R.drawable.btn_radius_white_bkg);
        // 点击取消
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.disconnectDevice();
                popBackStack();
            }
        });
        mIvCircle.setAnimation(scanAnimation);
        // getAnimation returns the animation set on the line above, so start() restarts it from
        // the beginning on every rescan.
        mIvCircle.getAnimation().start();
        mIvCircle.setVisibility(View.VISIBLE);
        mRvDeviceList.setVisibility(View.GONE);
    }

    /**
     * Resets connectingIndex so taps work again after a retry. The retry button clears devices and
     * reruns the permission request rather than calling the presenter directly.
     */
    private void showNoDevice() {
        connectingIndex = -1;
        mTvTitle.setText(noDevice);
        mTvSubTitle.setText(noDeviceTips);
        mBtn.setText(retry);
        mBtn.setTextColor(getResources().getColor(R.color.color_1E78FF));
        mTvClickToHelp.setVisibility(View.VISIBLE);
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                devices.clear();
                ScanDevicePermissionHelper.requestLocationAndStoragePermissions(ScanDeviceFragment.this);
            }
        });
        mIvCircle.clearAnimation();
        mIvCircle.setVisibility(View.GONE);
    }

    private void showDeviceList() {
        mIvIcon.setVisibility(View.GONE);
        mTvTitle.setText(titleGetDevice);
        mTvSubTitle.setText(titleGetDeviceTips);
        mRvDeviceList.setVisibility(View.VISIBLE);
        mRvDeviceList.setAdapter(adapter);
        // The click listener is set anew each time the list is shown.
        adapter.setOnItemClickListener(new BleDeviceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // 没有正在连接的设备时才处理点击
                if (connectingIndex == -1) {
                    if (mLlRootLayout != null) {
                        // The range check comes first, so an out-of-range tap leaves no connection
                        // marked as in progress.
                        if (position < 0 || position >= devices.size()) {
                            showToastRes(R.string.invald_device);
                            return;
                        }
                        // The action button stays unclickable until onConnectFailed or
                        // onDisconnected restores it.
                        mBtn.setClickable(false);
                        connectingIndex = position;
                        BleDevice bleDevice = devices.get(position);
                        int connectionStatus = bleDevice.getConnectionStatus();
                        // Only an entry whose status is not 0 starts a connection. It is set to 0
                        // so the row redraws, and the permission helper receives the device name
                        // and MAC address.
                        if (connectionStatus != 0) {
                            bleDevice.setConnectionStatus(0);
                            adapter.notifyDataSetChanged();
                            String name = bleDevice.getDevice().getName();
                            String mac = bleDevice.getDevice().getAddress();
                            ScanDevicePermissionHelper.requestPhonePermissions(ScanDeviceFragment.this, name, mac);
                        }
                    }
                } else {
                    showToastRes(R.string.another_device_connecting);
                }
            }
        });
    }

    /**
     * The adapter is obtained through BluetoothManager. With Bluetooth off, onConnectFailed runs,
     * which sets the tapped entry back to status 1 and frees connectingIndex.
     */
    public void connectDevice(String name, String address){
        //蓝牙功能
        BluetoothManager bm = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter ba = bm.getAdapter();
        // When the adapter is off, the connection is skipped and a toast is shown instead.
        boolean enabled = ba.isEnabled();
        if (enabled == false)
        {
            showToastRes(R.string.bluetooth_service_disabled);
            onConnectFailed();
            return;
        }
        ((BandActivity) activity).setConnecting(false);
        // setConnecting is passed false just before this call; the connected, failed and
        // disconnected callbacks pass true.
        presenter.prepareDevice(name, address);
    }

    /**
     * Handled as a failed connection, so the pending entry and the button are reset.
     */
    public void showPermissionDenied() {
        showToastRes(R.string.read_phone_state_permission_denied);
        onConnectFailed();
    }

    /**
     * The dialog receives the request so that the user's answer can proceed with it or cancel it.
     */
    public void showPermissionRationale(PermissionRequest request) {
        showPermissionDialog(R.string.request_read_phone_state_permission, request);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper decides what to do next from requestCode and grantResults.
        ScanDevicePermissionHelper.handleScanPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void showScanStarted() {
        // Clearing here keeps results from an earlier scan out of the new one.
        devices.clear();
        showScanning();
    }

    @Override
    public void onDeviceFound(BleDevice bleDevice) {
        // Results are deduplicated by MAC address, so a device reported several times during one
        // scan appears only once.
        for (BleDevice d : devices) {
            if (d.getDevice().getAddress().equals(bleDevice.getDevice().getAddress())) {
                return;
            }
        }
        if (scanAnimation != null && scanAnimation.hasStarted()) {
            scanAnimation.cancel();
        }
        if (mLlRootLayout != null && mIvCircle.getVisibility() == View.VISIBLE) {
            mIvCircle.setVisibility(View.GONE);
        }
        // Trace: the first device finds the list empty, so it is added and showDeviceList attaches
        // the adapter and reveals the list. A second device is simply added and the adapter told
        // to refresh.
        if (devices.isEmpty()) {
            devices.add(bleDevice);
            showDeviceList();
        } else {
            devices.add(bleDevice);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showScanEnded() {
        if (scanAnimation != null && scanAnimation.hasStarted()) {
            scanAnimation.cancel();
        }
        // The ring is still visible only if no found device hid it, so an empty list here means a
        // scan with no results and shows the nothing-found state.
        if (mLlRootLayout != null && mIvCircle.getVisibility() == View.VISIBLE) {
            mIvCircle.setVisibility(View.GONE);

            if (devices.isEmpty()) {
                showNoDevice();
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Pops twice to close both this screen and the previous one when the manager reports a
        // connection on resume, matching onDeviceConnected.
        if (DeviceManager.getInstance().getState() == BluetoothProfile.STATE_CONNECTED) {
            popBackStack();
            popBackStack();
        }
    }

    @Override
    public void onDeviceConnected() {
        DebugLog.logFromObject(this, "device connected >>>>>");
        ((BandActivity) activity).setConnecting(true);

        // 关闭自己和上一个界面
        popBackStack();
        popBackStack();
    }

    @Override
    public void onDeviceAlreadyBound() {
        showToastRes(R.string.device_bind_already);
    }

    @Override
    public void onConnectFailed() {
        ((BandActivity) activity).setConnecting(true);
        DebugLog.logFromObject(this, "device connect failed >>>>>");
        mBtn.setClickable(true);
        // With no pending tap only the button is restored. Otherwise the entry goes to status 1
        // and taps are allowed again.
        if (connectingIndex != -1) {
            BleDevice bleDevice = devices.get(connectingIndex);
            connectingIndex = -1;
            if (bleDevice != null) {
                bleDevice.setConnectionStatus(1);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDisconnected() {
        ((BandActivity) activity).setConnecting(true);
        mBtn.setClickable(true);
        // Same reset as onConnectFailed, for a link that drops while an entry is pending.
        if (connectingIndex != -1) {
            devices.get(connectingIndex).setConnectionStatus(1);
            adapter.notifyDataSetChanged();
            connectingIndex = -1;
        }
    }
}
