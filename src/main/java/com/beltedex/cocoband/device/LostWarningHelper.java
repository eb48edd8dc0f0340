/*
 * Gets the system write-settings access that the lost-warning screen needs before it continues.
 * requestWriteSettings either reports success at once, shows a rationale whose callback opens the
 * system settings screen, or opens that screen directly. The fragment then passes the activity
 * result to handleWriteSettingsResult, which checks access again and calls onWriteSettingsGranted
 * or showWriteSettingsDenied.
 */
package com.beltedex.cocoband.device;

import android.Manifest.permission;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

final class LostWarningHelper {

  private static final String[] writeSettingsPermissions = {
      permission.WRITE_SETTINGS
  };

  static void requestWriteSettings(final LostWarningFragment fragment) {
    // Access counts as missing only when both tests fail, the runtime permission check and
    // Settings.System.canWrite; if either one passes, the code goes straight to
    // onWriteSettingsGranted.
    if (!PermissionUtils.hasSelfPermissions(fragment.getActivity(), writeSettingsPermissions)
        && !Settings.System.canWrite(fragment.getActivity())) {
      if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, writeSettingsPermissions)) {
        fragment.showPermissionRationale(new WriteSettingsCallback(fragment));
      } else {
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
            Uri.parse("package:" + fragment.getActivity().getPackageName()));
        // Request code 9 must match the case in handleWriteSettingsResult, or the returning result
        // is ignored.
        fragment.startActivityForResult(intent, 9);
      }
    } else {
      fragment.onWriteSettingsGranted();
    }
  }

  static void handleWriteSettingsResult(final LostWarningFragment fragment, int requestCode) {
    switch (requestCode) {
      case 9:
        // The settings screen returns no grant flags, so access is checked again here with the
        // same two tests used by the request.
        if (!PermissionUtils.hasSelfPermissions(fragment.getActivity(), writeSettingsPermissions)
            && !Settings.System.canWrite(fragment.getActivity())) {
          fragment.showWriteSettingsDenied();
        } else {
          fragment.onWriteSettingsGranted();
        }
        break;
    }
  }

  private static final class WriteSettingsCallback implements PermissionRequest {

    /**
     * The weak reference keeps a pending rationale from holding on to a fragment that has gone
     * away.
     */
    private final WeakReference<LostWarningFragment> fragmentRef;

    private WriteSettingsCallback(LostWarningFragment fragment) {
      this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void proceed() {
      // It's possible that the user left the activity when this is called.
      LostWarningFragment fragment = fragmentRef.get();
      if (fragment != null) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
            Uri.parse("package:" + fragment.getActivity().getPackageName()));
        fragment.startActivityForResult(intent, 9);
      }
    }

    @Override
    public void cancel() {
      // It's possible that the user left the activity when this is called.
      LostWarningFragment fragment = fragmentRef.get();
      if (fragment != null) {
        fragment.showWriteSettingsDenied();
      }
    }
  }
}
