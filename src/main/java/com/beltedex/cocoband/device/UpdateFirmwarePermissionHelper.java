/*
 * Makes sure storage write access is held before a firmware update continues.
 * requestStoragePermission reports success at once, shows a rationale whose callback asks the
 * system, or asks directly with code 8. The fragment passes the result to
 * handleStoragePermissionResult, which calls onStoragePermissionGranted or
 * showStoragePermissionDenied.
 */
package com.beltedex.cocoband.device;

import android.Manifest.permission;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

final class UpdateFirmwarePermissionHelper {

  private static final String[] storagePermissions = {
      permission.WRITE_EXTERNAL_STORAGE
  };

  static void requestStoragePermission(final UpdateFirmwareFragment fragment) {
    if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), storagePermissions)) {
      fragment.onStoragePermissionGranted();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, storagePermissions)) {
        fragment.showPermissionRationale(new StoragePermissionCallback(fragment));
      } else {
        fragment.requestPermissions(storagePermissions, 8);
      }
    }
  }

  static void handleStoragePermissionResult(final UpdateFirmwareFragment fragment,
      int requestCode, int[] grantResults) {
    // Only code 8 is handled and other codes are ignored, so a code that does not match means the
    // fragment never hears back.
    switch (requestCode) {
      case 8:
        // The request is granted only if every entry in grantResults is granted.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          fragment.onStoragePermissionGranted();
        } else {
          fragment.showStoragePermissionDenied();
        }
        break;
    }
  }

  private static final class StoragePermissionCallback implements PermissionRequest {

    /**
     * This is held weakly, so a rationale that outlives the fragment does not keep it in memory;
     * in that case proceed and cancel do nothing.
     */
    private final WeakReference<UpdateFirmwareFragment> fragmentRef;

    private StoragePermissionCallback(UpdateFirmwareFragment fragment) {
      this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void proceed() {
      // It's possible that the user left the activity when this is called.
      UpdateFirmwareFragment fragment = fragmentRef.get();
      if (fragment != null) {
        fragment.requestPermissions(storagePermissions, 8);
      }
    }

    @Override
    public void cancel() {
      // It's possible that the user left the activity when this is called.
      UpdateFirmwareFragment fragment = fragmentRef.get();
      if (fragment != null) {
        fragment.showStoragePermissionDenied();
      }
    }
  }
}
