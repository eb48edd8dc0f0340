package com.beltedex.cocoband.device;

import android.Manifest.permission;

import b.a.b_2;
import b.a.c;

import java.lang.ref.WeakReference;

final class UpdateFirmwarePermissionHelper {

  private static final String[] storagePermissions = {
      permission.WRITE_EXTERNAL_STORAGE
  };

  /**
   * Storage access is checked before a firmware update; granted goes straight on, otherwise the
   * fragment decides whether to show a rationale first.
   */
  static void requestStoragePermission(final UpdateFirmwareFragment fragment) {
    if (c.a(fragment.getActivity(), storagePermissions)) {
      fragment.onStoragePermissionGranted();
    } else {
      if (c.a(fragment, storagePermissions)) {
        fragment.requestPermission(new StoragePermissionCallback(fragment));
      } else {
        // Request code 8 must match the case in handleStoragePermissionResult, or the grant is
        // never acted on.
        fragment.requestPermissions(storagePermissions, 8);
      }
    }
  }

  static void handleStoragePermissionResult(final UpdateFirmwareFragment fragment,
      int requestCode, int[] grantResults) {
    // Only code 8 is handled; results for other request codes are ignored.
    switch (requestCode) {
      case 8:
        if (c.a(grantResults)) {
          fragment.onStoragePermissionGranted();
        } else {
          fragment.showStoragePermissionDenied();
        }
        break;
    }
  }

  private static final class StoragePermissionCallback implements b_2 {

    private final WeakReference<UpdateFirmwareFragment> fragmentRef;

    private StoragePermissionCallback(UpdateFirmwareFragment fragment) {
      // Kept weakly so a callback outliving the screen does not retain the fragment.
      this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void a() {
      // It's possible that the user left the activity when this is called.
      UpdateFirmwareFragment fragment = fragmentRef.get();
      if (fragment != null) {
        fragment.requestPermissions(storagePermissions, 8);
      }
    }

    @Override
    public void b() {
      // It's possible that the user left the activity when this is called.
      UpdateFirmwareFragment fragment = fragmentRef.get();
      if (fragment != null) {
        fragment.showStoragePermissionDenied();
      }
    }
  }
}
