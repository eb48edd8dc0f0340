/*
 * Remote-shutter camera screen. initData registers for EventBus events and starts the band's
 * camera control, and onDestroy stops both and releases the camera. The preview surface drives the
 * camera's life: surfaceCreated opens it, surfaceDestroyed releases it, and the lens switch
 * reopens it on the same holder. The on-screen button and a band HandleEvent with tag 66 both go
 * through takePicture. Its callback saves the JPEG to MediaStore, restarts the preview and shows a
 * thumbnail on galleryBtn, which then opens the saved image.
 */
package com.beltedex.cocoband.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltedex.cocoband.BaseActivity;
import com.beltedex.cocoband.mvp.model.bean.HandleEvent;
import com.beltedex.cocoband.mvp.model.remote.device.DeviceManager;
import com.beltedex.watchassistant.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.IOException;

/**
 * The remote-shutter camera: while it is open the band is in camera mode, and its shutter press
 * (HandleEvent 66) takes a picture as the on-screen button does. Pictures go to the gallery.
 */
public class CameraActivity extends BaseActivity implements SurfaceHolder.Callback {

    ImageView shakeTipsImage;
    RelativeLayout shakeTipsLayout;
    SurfaceView surfaceView;
    Button takepicture;
    TextView backBtn;
    ImageView galleryBtn;
    RelativeLayout panelTakePhoto;
    LinearLayout photoArea;
    ImageView flashBtn;
    ImageView changeBtn;
    RelativeLayout cameraTop;
    View focusIndex;
    RelativeLayout buttonLayout;

    /**
     * Null whenever no camera is open; every method that uses it checks first, since
     * surfaceDestroyed, onDestroy or a failed open can release it.
     */
    private Camera camera;
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * Chosen flash state, kept across reopens because openCamera reapplies it through applyFlash.
     */
    private boolean flashOn;
    /**
     * True from a takePicture call until its callback runs; releaseCamera also clears it, so a
     * capture lost with a released camera does not block later presses.
     */
    private boolean taking;
    /**
     * Null until the first picture is saved, so the gallery button does nothing before then.
     */
    private Uri lastPhoto;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        DeviceManager.getInstance().startCameraControl();
    }

    @Override
    protected void initView() {
        surfaceView.getHolder().addCallback(this);
        shakeTipsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shakeTipsLayout.setVisibility(View.GONE);
            }
        });
        takepicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        galleryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lastPhoto != null) {
                    startActivity(new Intent(Intent.ACTION_VIEW, lastPhoto));
                }
            }
        });
        flashBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flashOn = !flashOn;
                flashBtn.setSelected(flashOn);
                applyFlash();
            }
        });
        changeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_BACK
                        ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
                // openCamera releases the current camera before opening the other lens, freeing
                // the hardware before Camera.open is called again.
                openCamera(surfaceView.getHolder());
            }
        });
        surfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true for every event keeps the touch stream coming, so ACTION_UP
                // arrives; focus is set where the finger lifts.
                if (event.getAction() == MotionEvent.ACTION_UP) focusAt(event.getX(), event.getY());
                return true;
            }
        });
    }

    /**
     * The band's shutter button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HandleEvent event) {
        if (event.getTag() == 66) {
            takePicture();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The camera can only preview once the surface exists, so opening waits for this callback
        // rather than happening in initView.
        openCamera(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    @Override
    protected void onDestroy() {
        DeviceManager.getInstance().stopCameraControl();
        EventBus.getDefault().unregister(this);
        releaseCamera();
        super.onDestroy();
    }

    private void openCamera(SurfaceHolder holder) {
        releaseCamera();
        try {
            camera = Camera.open(cameraId);
            // Rotates only the preview by 90 degrees for portrait display; the saved JPEG is not
            // rotated by this call.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            applyFlash();
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            releaseCamera();
            showToast(R.string.camera_unavailable);
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        taking = false;
    }

    private void applyFlash() {
        if (camera == null) return;
        Camera.Parameters parameters = camera.getParameters();
        String mode = flashOn ? Camera.Parameters.FLASH_MODE_ON : Camera.Parameters.FLASH_MODE_OFF;
        // getSupportedFlashModes returns null on cameras without flash; when the mode is
        // unsupported the parameters are left alone, so the button only changes its selected look.
        if (parameters.getSupportedFlashModes() != null && parameters.getSupportedFlashModes().contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    private void focusAt(float x, float y) {
        if (camera == null) return;
        // Centres the marker on the touch point: a 60-pixel-wide marker touched at x = 300 is
        // placed at x = 270.
        focusIndex.setX(x - focusIndex.getWidth() / 2f);
        focusIndex.setY(y - focusIndex.getHeight() / 2f);
        focusIndex.setVisibility(View.VISIBLE);
        camera.autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera camera) {
                focusIndex.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * One picture at a time: a press while one is being taken is dropped.
     */
    private void takePicture() {
        if (camera == null || taking) return;
        taking = true;
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera taken) {
                // Cleared before saving so the next press is accepted even if saving fails. The
                // preview stops after a picture is taken, hence startPreview; the field is checked
                // because the camera may have been released meanwhile.
                taking = false;
                savePicture(data);
                if (camera != null) camera.startPreview();
            }
        });
    }

    private void savePicture(byte[] jpeg) {
        Bitmap picture = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (picture == null) return;
        String url = MediaStore.Images.Media.insertImage(getContentResolver(), picture,
                "IMG_" + System.currentTimeMillis(), null);
        if (url == null) {
            showToast(R.string.save_picture_failed);
            return;
        }
        lastPhoto = Uri.parse(url);
        // Thumbnail 96 pixels wide with the picture's aspect kept: a 3000×4000 picture gives 96 ×
        // 4000 / 3000 = 128 pixels high, multiplied before dividing so integer division loses
        // little.
        galleryBtn.setImageBitmap(Bitmap.createScaledBitmap(picture, 96, 96 * picture.getHeight() / picture.getWidth(), true));
    }
}
