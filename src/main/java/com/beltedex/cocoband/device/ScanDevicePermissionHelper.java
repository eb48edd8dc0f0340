/*
 * Guards two steps of device scanning behind runtime permissions: location and storage before
 * loadDevices, and phone state and SMS before connectDevice. Each request method runs the action
 * at once when access is already granted; otherwise it asks the system with code 4 or 5, and the
 * fragment forwards the outcome to handleScanPermissionsResult. For the phone request, the target
 * device is carried in a static pending callback, which the result handler fires on grant and then
 * clears.
 */
package com.beltedex.cocoband.device;

import android.Manifest.permission;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

final class ScanDevicePermissionHelper {

  private static final String[] locationAndStoragePermissions = {
      permission.ACCESS_FINE_LOCATION, permission.WRITE_EXTERNAL_STORAGE
  };
  private static final String[] phonePermissions = {
      permission.READ_PHONE_STATE, permission.READ_SMS
  };
  /**
   * Holds the device name and address between the phone request and its result. Only one can be
   * pending, and a new request replaces it.
   */
  private static GrantableRequest pendingPhoneCallback;

  static void requestLocationAndStoragePermissions(final ScanDeviceFragment fragment) {
    if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), locationAndStoragePermissions)) {
      fragment.loadDevices();
    } else {
      // This request has no rationale step, and if the user denies code 4 the handler below does
      // nothing.
      fragment.requestPermissions(locationAndStoragePermissions, 4);
    }
  }

  static void requestPhonePermissions(final ScanDeviceFragment fragment, final String deviceName,
      final String deviceAddress) {
    if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), phonePermissions)) {
      fragment.connectDevice(deviceName, deviceAddress);
    } else {
      // This is stored before either branch, so the name and address survive until the result
      // arrives whether or not the rationale is shown first.
      pendingPhoneCallback = new PhonePermissionCallback(fragment, deviceName, deviceAddress);
      if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, phonePermissions)) {
        fragment.showPermissionRationale(pendingPhoneCallback);
      } else {
        // Code 5 pairs with the result handler below; the callback's proceed() uses the same code.
        fragment.requestPermissions(phonePermissions, 5);
      }
    }
  }

  static void handleScanPermissionsResult(final ScanDeviceFragment fragment,
      int requestCode, int[] grantResults) {
    switch (requestCode) {
      case 4:
        // verifyPermissions needs every entry to be granted, so denying just one of the two
        // permissions skips the load.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          fragment.loadDevices();
        }
        break;
      case 5:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (pendingPhoneCallback != null) {
            pendingPhoneCallback.grant();
          }
        } else {
          fragment.showPermissionDenied();
        }
        // The callback is cleared after any code-5 result, granted or not, so a later result
        // cannot connect an earlier device.
        pendingPhoneCallback = null;
        break;
    }
  }

  private static final class PhonePermissionCallback implements GrantableRequest {

    private final WeakReference<ScanDeviceFragment> fragmentRef;
    private final String deviceName;
    private final String deviceAddress;

    private PhonePermissionCallback(ScanDeviceFragment fragment, String name, String address) {
      this.fragmentRef = new WeakReference<>(fragment);
      this.deviceName = name;
      this.deviceAddress = address;
    }

    @Override
    public void proceed() {
      // It's possible that the user left the activity when this is called.
      ScanDeviceFragment fragment = fragmentRef.get();
      if (fragment != null) {
        fragment.requestPermissions(phonePermissions, 5);
      }
    }

    @Override
    public void cancel() {
      // It's possible that the user left the activity when this is called.
      ScanDeviceFragment fragment = fragmentRef.get();
      if (fragment != null) {
        fragment.showPermissionDenied();
      }
    }

    @Override
    public void grant() {
      // It's possible that the user left the activity when this is called.
      ScanDeviceFragment fragment = fragmentRef.get();
      if (fragment != null) {
        // PermissionGranted
        fragment.connectDevice(deviceName, deviceAddress);
      }
    }
  }
}
