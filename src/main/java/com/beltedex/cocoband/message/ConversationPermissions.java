/*
 * Runs the runtime permission flow for ChatFragment's audio recording and camera features, calling
 * back into the fragment on grant or denial. requestAudioPermission and requestCameraPermission
 * either report a permission already held at once or ask the system with request code 2 for audio
 * or 3 for camera. The fragment must forward its permission result to onRequestPermissionsResult,
 * which maps those same codes back to the granted or denied callbacks. Only the audio request can
 * show a rationale first, through RationaleListener.
 */
package com.beltedex.cocoband.message;

import android.Manifest;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ConversationPermissions {

  private static final String[] cameraPermissions = {Manifest.permission.CAMERA};
  private static final String[] audioPermissions = {Manifest.permission.RECORD_AUDIO};

  static void requestAudioPermission(ChatFragment frag) {
    if (PermissionUtils.hasSelfPermissions(frag.getActivity(), audioPermissions)) {
      frag.onRecordAudioGranted();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(frag, audioPermissions)) {
        frag.showRecordAudioRationale(new RationaleListener(frag));
      } else {
        frag.requestPermissions(audioPermissions, 2);
      }
    }
  }

  static void requestCameraPermission(ChatFragment frag) {
    if (PermissionUtils.hasSelfPermissions(frag.getActivity(), cameraPermissions)) {
      frag.onCameraGranted();
    } else {
      frag.requestPermissions(cameraPermissions, 3);
    }
  }

  /**
   * Codes other than 2 and 3 fall through the switch and are ignored, so the codes here must match
   * the ones passed to requestPermissions.
   */
  static void onRequestPermissionsResult(ChatFragment frag, int code, int[] results) {
    switch (code) {
      case 2: {
        if (PermissionUtils.verifyPermissions(results)) {
          frag.onRecordAudioGranted();
        } else {
          frag.onRecordAudioDenied();
        }
        break;
      }
      case 3: {
        if (PermissionUtils.verifyPermissions(results)) {
          frag.onCameraGranted();
        } else {
          frag.onCameraDenied();
        }
        break;
      }
    }
  }

  private static final class RationaleListener implements PermissionRequest {

    /**
     * Held weakly so a pending rationale dialog does not keep a destroyed fragment alive; proceed
     * and cancel do nothing once it has been collected.
     */
    private final WeakReference<ChatFragment> fragmentRef;

    private RationaleListener(ChatFragment frag) {
      fragmentRef = new WeakReference<>(frag);
    }

    @Override
    public void proceed() {
      ChatFragment frag = fragmentRef.get();
      if (frag != null) {
        frag.requestPermissions(audioPermissions, 2);
      }
    }

    @Override
    public void cancel() {
      ChatFragment frag = fragmentRef.get();
      if(frag != null) {
        frag.onRecordAudioDenied();
      }
    }
  }
}
