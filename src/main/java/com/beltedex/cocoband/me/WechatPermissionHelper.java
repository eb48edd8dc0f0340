/*
 * Checks and requests storage write access for WechatFragment using request code 10. If access is
 * already granted, onPermissionsGranted is called directly; if a rationale is needed, it is shown
 * with a callback that can retry or deny; otherwise the system dialog is opened.
 * onRequestPermissionsResult turns the grant results for code 10 into the granted or denied
 * callback.
 */
package com.beltedex.cocoband.me;

import android.Manifest;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * 微信二维码权限辅助类
 */

final class WechatPermissionHelper {
	private static final  String[] PERMISSIONS=new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};


	static void requestPermissionsWithCheck(WechatFragment target) {
		if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSIONS)) {
			target.onPermissionsGranted();
		} else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
			target.showPermissionRationale(new WechatPermissionCallback(target));
		} else {
			target.requestPermissions( PERMISSIONS, 10);
		}
	}

	static void onRequestPermissionsResult(WechatFragment target, int requestCode, int[] grantResults) {
		switch (requestCode) {
			case 10:
				// verifyPermissions needs every result to be granted; an empty array counts as
				// denied.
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

	private static final class WechatPermissionCallback implements PermissionRequest {
		/**
		 * Held weakly so the rationale callback does not keep the fragment alive; a collected
		 * fragment makes proceed and cancel no-ops.
		 */
		private final WeakReference<WechatFragment> weakTarget;

		private WechatPermissionCallback(WechatFragment target) {
			this.weakTarget = new WeakReference<>(target);
		}

		/**
		 * Requests the permission again after the rationale was shown.
		 */
		@Override
		public void proceed() {
			WechatFragment target = weakTarget.get();
			if (target == null) return;
			target.requestPermissions(PERMISSIONS, 10);
		}

		/**
		 * Treats the permission as denied.
		 */
		@Override
		public void cancel() {
			WechatFragment target = weakTarget.get();
			if (target == null) return;
			target.onPermissionsDenied();
		}
	}
}
