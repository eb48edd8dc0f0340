/*
 * Runs the runtime permission flow for two DeviceFragment features: the camera, and call
 * reminders, which need both phone-state and contacts access. Each request method takes one of
 * three paths. It acts at once when the permission is already granted, shows the fragment's
 * rationale with a PermissionRequest callback, or asks the system with request code 6 for the
 * camera or 7 for the phone. The fragment's result callback must pass results to
 * onPermissionsResult, which routes the same codes to the granted or denied handler. Keep the
 * codes in step across the request methods, the callback classes and the result switch.
 */
package com.beltedex.cocoband.device;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;
import java.lang.ref.WeakReference;

final class DeviceFragmentPermissions {
    private static final String[] cameraPermissions = new String[]{android.Manifest.permission.CAMERA};
    private static final String[] phonePermissions = new String[]{android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.READ_CONTACTS};

    static void requestCameraPermission(DeviceFragment deviceFragment) {
        if (PermissionUtils.hasSelfPermissions(deviceFragment.getActivity(), cameraPermissions)) {
            deviceFragment.openCamera();
            return;
        }
        // The rationale path runs only when the platform reports that an explanation should be
        // shown. The request object then lets the user's choice resume the system request or end
        // in the denied handler.
        if (PermissionUtils.shouldShowRequestPermissionRationale(deviceFragment, cameraPermissions)) {
            deviceFragment.showCameraPermissionRationale(new CameraPermissionRequest(deviceFragment));
            return;
        }
        deviceFragment.requestPermissions(cameraPermissions,6);
    }

    private static final class CameraPermissionRequest implements PermissionRequest {
        /**
         * The fragment is held weakly so a pending rationale dialog does not keep a destroyed
         * fragment alive. Both callbacks do nothing once it has been collected.
         */
        private final WeakReference<DeviceFragment> fragmentRef;

        private CameraPermissionRequest(DeviceFragment deviceFragment) {
            this.fragmentRef = new WeakReference<>(deviceFragment);
        }

        @Override
        public void proceed() {
            DeviceFragment deviceFragment = this.fragmentRef.get();
            if (deviceFragment != null) {
                deviceFragment.requestPermissions(DeviceFragmentPermissions.cameraPermissions, 6);
            }
        }

        @Override
        public void cancel() {
            DeviceFragment deviceFragment = this.fragmentRef.get();
            if (deviceFragment != null) {
                deviceFragment.onCameraPermissionDenied();
            }
        }
    }

    static void requestPhonePermissions(DeviceFragment deviceFragment) {
        if (PermissionUtils.hasSelfPermissions(deviceFragment.getActivity(), phonePermissions)) {
            deviceFragment.enableCallRemind();
            return;
        }
        if (PermissionUtils.shouldShowRequestPermissionRationale(deviceFragment, phonePermissions)) {
            deviceFragment.showPhoneStatePermissionRationale(new PhonePermissionRequest(deviceFragment));
            return;
        }
        deviceFragment.requestPermissions(phonePermissions, 7);
    }

    private static final class PhonePermissionRequest implements PermissionRequest {
        private final WeakReference<DeviceFragment> fragmentRef;

        private PhonePermissionRequest(DeviceFragment deviceFragment) {
            this.fragmentRef = new WeakReference<>(deviceFragment);
        }

        @Override
        public void proceed() {
            DeviceFragment deviceFragment = this.fragmentRef.get();
            if (deviceFragment != null) {
                deviceFragment.requestPermissions(DeviceFragmentPermissions.phonePermissions, 7);
            }
        }

        @Override
        public void cancel() {
            DeviceFragment deviceFragment = this.fragmentRef.get();
            if (deviceFragment != null) {
                deviceFragment.onCallPermissionDenied();
            }
        }
    }

    static void onPermissionsResult(DeviceFragment deviceFragment, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 6:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    deviceFragment.openCamera();
                    return;
                } else {
                    deviceFragment.onCameraPermissionDenied();
                    return;
                }
            case 7:
                // For the phone pair, both entries must be granted. One grant out of two still
                // goes to onCallPermissionDenied.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    deviceFragment.enableCallRemind();
                    return;
                } else {
                    deviceFragment.onCallPermissionDenied();
                    return;
                }
            // Codes other than 6 and 7 fall through and are ignored, so the fragment can hand
            // every result here.
            default:
        }
    }
}
