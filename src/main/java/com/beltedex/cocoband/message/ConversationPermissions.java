package com.beltedex.cocoband.message;

import android.Manifest;

import java.lang.ref.WeakReference;

/**
 * Routes camera and audio permission requests for the conversation screen; request code 2 is audio
 * and 3 is camera.
 */
final class ConversationPermissions {

  private static final String[] cameraPermissions = {Manifest.permission.CAMERA};
  private static final String[] audioPermissions = {Manifest.permission.RECORD_AUDIO};

  static void requestAudioPermission(IMCOConversationFragment frag) {
    if (b.a.c.a(frag.getActivity(), audioPermissions)) {
      frag.onRecordAudioGranted();
    } else {
      // For audio, a rationale is shown before asking again; camera is requested directly.
      if (b.a.c.a(frag, audioPermissions)) {
        frag.showRecordAudioRationale(new RationaleListener(frag));
      } else {
        frag.requestPermissions(audioPermissions, 2);
      }
    }
  }

  static void requestCameraPermission(IMCOConversationFragment frag) {
    if (b.a.c.a(frag.getActivity(), cameraPermissions)) {
      frag.onCameraGranted();
    } else {
      frag.requestPermissions(cameraPermissions, 3);
    }
  }

  /**
   * Unknown request codes are ignored.
   */
  static void onRequestPermissionsResult(IMCOConversationFragment frag, int code, int[] results) {
    switch (code) {
      case 2: {
        if (b.a.c.a(results)) {
          frag.onRecordAudioGranted();
        } else {
          frag.onRecordAudioDenied();
        }
        break;
      }
      case 3: {
        if (b.a.c.a(results)) {
          frag.onCameraGranted();
        } else {
          frag.onCameraDenied();
        }
        break;
      }
    }
  }

  /**
   * Holds the fragment weakly so a pending rationale does not keep a destroyed fragment alive;
   * both callbacks do nothing once it is gone.
   */
  private static final class RationaleListener implements b.a.b_2 {

    private final WeakReference<IMCOConversationFragment> fragmentRef;

    private RationaleListener(IMCOConversationFragment frag) {
      fragmentRef = new WeakReference<>(frag);
    }

    @Override
    public void a() {
      IMCOConversationFragment frag = fragmentRef.get();
      if (frag != null) {
        // Uses the same code 2 so the result reaches the audio branch above.
        frag.requestPermissions(audioPermissions, 2);
      }
    }

    @Override
    public void b() {
      IMCOConversationFragment frag = fragmentRef.get();
      if(frag != null) {
        frag.onRecordAudioDenied();
      }
    }
  }
}
