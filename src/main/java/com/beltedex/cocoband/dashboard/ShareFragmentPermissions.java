/*
 * Runs the storage and camera runtime permission flows for a ShareFragment: each request method
 * continues at once when the activity already holds the permissions, or else asks the system, and
 * handlePermissionResult routes the system's answer to the matching fragment callback. Request
 * code 0 marks the storage flow and 1 the camera flow, so the codes passed to requestPermissions
 * must match the switch cases. Only storage can show a rationale first, with
 * PermissionRequestCallback then resuming or abandoning that request.
 */
package com.beltedex.cocoband.dashboard;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

final class ShareFragmentPermissions {
    /**
     * The two storage permissions are requested together and treated as one: a result counts as
     * granted only when verifyPermissions accepts every entry.
     */
    private static final String[] STORAGE_PERMISSIONS = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final String[] CAMERA_PERMISSIONS = new String[]{"android.permission.CAMERA"};

    // Storage Permissions
    private static final int REQUEST_EXTERNAL_STORAGE_PERMISSIONS = 0;

    static void requestStoragePermissions(ShareFragment fragment) {
        // When the activity already holds them, the share image is set up at once and no request is
        // made.
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), STORAGE_PERMISSIONS)) {
            fragment.initShareImage();
            return;
        }

        // A rationale is due when the system reports an earlier denial that has not blocked
        // further prompts; the fragment then decides, through the callback, whether to ask again.
        if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, STORAGE_PERMISSIONS)) {
            fragment.showStoragePermissionRationale(new PermissionRequestCallback(fragment));
        } else {
            fragment.requestPermissions(STORAGE_PERMISSIONS, REQUEST_EXTERNAL_STORAGE_PERMISSIONS);
        }
    }

    // Continues or cancels the storage request after the rationale was shown
    private static final class PermissionRequestCallback implements PermissionRequest {
        /**
         * Held weakly so a pending rationale does not keep the fragment alive; once it has been
         * collected, proceed and cancel do nothing.
         */
        private final WeakReference<ShareFragment> fragmentRef;

        private PermissionRequestCallback(ShareFragment fragment) {
            this.fragmentRef = new WeakReference<ShareFragment>(fragment);
        }

        @Override
        public void proceed() {
            ShareFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.requestPermissions(STORAGE_PERMISSIONS, REQUEST_EXTERNAL_STORAGE_PERMISSIONS);
            }
        }

        @Override
        public void cancel() {
            ShareFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.handleStoragePermissionRefused();
            }
        }
    }

    /**
     * Unlike storage, the camera flow has no rationale step: a missing permission goes straight to
     * the system prompt with request code 1.
     */
    static void requestCameraPermission(ShareFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), CAMERA_PERMISSIONS)) {
            fragment.pickImageFromGallery();
            return;
        }

        fragment.requestPermissions(CAMERA_PERMISSIONS, 1);
    }

    static void handlePermissionResult(ShareFragment fragment, int requestCode, int[] grantResults) {
        // Request codes other than 0 and 1 match no case and are ignored.
        switch (requestCode) {
            case REQUEST_EXTERNAL_STORAGE_PERMISSIONS:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.initShareImage();
                } else {
                    // On refusal, whether a rationale is due chooses between
                    // handleStoragePermissionNeverAskAgain and handleStoragePermissionRefused.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, STORAGE_PERMISSIONS)) {
                        fragment.handleStoragePermissionNeverAskAgain();
                    } else {
                        fragment.handleStoragePermissionRefused();
                    }
                }
                break;

            case 1:
            if (PermissionUtils.verifyPermissions(grantResults)) {
                fragment.pickImageFromGallery();
            } else {
                fragment.showPermissionDeniedMessage();
            }
        }
    }
}
