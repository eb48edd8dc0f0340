package com.beltedex.cocoband.mvp.presenter;

import android.graphics.Bitmap;
import android.os.Environment;

import com.beltedex.cocoband.mvp.BasePresenter;
import com.beltedex.cocoband.mvp.model.settings.SettingsStore;
import com.beltedex.util.QrCodeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Presenter for the WeChat QR code of the band: the code WeChat scans to add the band (its
 * address), and saving it as a picture.
 */
public class WechatPresenter extends BasePresenter {

    /**
     * The band's QR code, size pixels square; null while no band is paired.
     */
    public Bitmap loadQrCode(int size) {
        // The one size value is used for both the width and the height.
        return QrCodeUtils.createQrCodeBitmap(SettingsStore.getAddress(), size, size, null);
    }

    /**
     * Saves the QR code as a PNG in the pictures folder: the file, or null when it can't be
     * written.
     */
    public File saveQrCode(Bitmap qrCode) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Colons are stripped from the address for the file name. For example, "AA:BB:CC" gives
        // band_qrcode_AABBCC.png. Saving again for the same band overwrites that file.
        File file = new File(dir, "band_qrcode_" + SettingsStore.getAddress().replace(":", "") + ".png");
        // The result of mkdirs is ignored. If the folder is missing, opening the stream throws and
        // null is returned.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            qrCode.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * No view is held, so there is nothing to release.
     */
    @Override
    public void detachView() {
    }
}
