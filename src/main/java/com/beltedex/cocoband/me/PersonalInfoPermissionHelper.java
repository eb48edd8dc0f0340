/*
 * Gates PersonalInfoFragment's camera and storage access. requestPermissionsWithCheck either
 * reports success at once, asks the fragment to show a rationale, or starts a system request under
 * code 11. onRequestPermissionsResult maps the answer for that code back to the fragment's granted
 * or denied callback. On the rationale path the fragment gets a callback whose proceed re-issues
 * the same request and whose cancel reports denial.
 */
package com.beltedex.cocoband.me;

import android.Manifest;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * 相机和相册权限辅助类
 */

final class PersonalInfoPermissionHelper {
	private static final String[] PERMISSIONS=new String[]{Manifest.permission.CAMERA,
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE

	};


	static void requestPermissionsWithCheck(PersonalInfoFragment target) {
		if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSIONS)) {
			target.onPermissionsGranted();
		} else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
			target.showPermissionRationale(new PersonalInfoPermissionCallback(target));
		} else {
			target.requestPermissions( PERMISSIONS, 11);
		}
	}

	static void onRequestPermissionsResult(PersonalInfoFragment target, int requestCode, int[] grantResults) {
		// Results for any other request code are ignored, so this code must match the one used
		// when requesting.
		switch (requestCode) {
			case 11:
				if (PermissionUtils.verifyPermissions(grantResults)) {
					target.onPermissionsGranted();
				} else {
					target.onPermissionsDenied();
				}
				break;
			default:
				break;
		}
	}

	private static final class PersonalInfoPermissionCallback implements PermissionRequest {
		/**
		 * Held weakly so a pending rationale does not keep a discarded fragment alive; once the
		 * fragment is collected, proceed and cancel both do nothing.
		 */
		private final WeakReference<PersonalInfoFragment> weakTarget;

		private PersonalInfoPermissionCallback(PersonalInfoFragment target) {
			this.weakTarget = new WeakReference<>(target);
		}

		/**
		 * Requests the permissions again after the rationale was shown.
		 */
		@Override
		public void proceed() {
			PersonalInfoFragment target = weakTarget.get();
			if (target == null) return;
			target.requestPermissions(PERMISSIONS, 11);
		}

		/**
		 * Treats the permissions as denied.
		 */
		@Override
		public void cancel() {
			PersonalInfoFragment target = weakTarget.get();
			if (target == null) return;
			target.onPermissionsDenied();
		}
	}
}
