/*
 * Renders text into a black-and-white QR code bitmap and can paste a logo into its centre.
 * createQrCodeBitmap encodes the content with ZXing and copies the bit matrix into an ARGB pixel
 * array. When a logo is given, it passes the bitmap to overlayLogo, which draws both onto a new
 * bitmap. Both methods use a do-while(false) block, so each early exit is a break to the single
 * return. Null comes back for empty content, an encoding failure, a zero-size QR image or an
 * exception while drawing.
 */
package com.beltedex.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class QrCodeUtils {

    /**
     * 创建二维码图片，可以带Logo
     *
     * @param content 要生成二维码图片的内容
     * @param width   要生成二维码图片的宽度
     * @param height  要生成二维码图片的高度
     * @param logo    二维码图片内带的Logo
     * @return 带Logo的Bitmap
     */
    public static Bitmap createQrCodeBitmap(final String content, final int width, final int height, final Bitmap logo) {
        Bitmap ret = null;
        do {
            if (TextUtils.isEmpty(content)) {
                ret = null;
                break;
            }

			/*
             * 设置容错率 H = 30% Q = 25% M = 15% L = 7%
			 */
            Map<EncodeHintType, Object> hst = new HashMap<EncodeHintType, Object>();
            // UTF-8 sets how the content's characters are turned into bytes before they are
            // encoded.
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            BitMatrix matrix = null;
            try {
                matrix = new QRCodeWriter().encode(content,
                        BarcodeFormat.QR_CODE, width, height, hst);

            } catch (WriterException e) {
                e.printStackTrace();
                break;
            }
            // Pixels are stored row by row, so with width 200 the module at x=3, y=2 lands at
            // index 2*200+3 = 403; set bits become opaque black and clear bits opaque white.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            ret = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            ret.setPixels(pixels, 0, width, 0, 0, width, height);

            if (logo != null) {
                ret = overlayLogo(ret, logo);
            }

        } while (false);

        return ret;
    }

    /**
     * 创建一张cover图片
     *
     * @param qrCode 原二维码图片
     * @param logo   要叠加的图标
     * @return cover后的图片
     */
    private static Bitmap overlayLogo(final Bitmap qrCode, final Bitmap logo) {
        Bitmap ret = null;
        do {
            if (qrCode == null) {
                ret = null;
                break;
            }
            if (logo == null) {
                ret = qrCode;
                break;
            }

            int qrCodeWidth = qrCode.getWidth();
            int qrCodeHeight = qrCode.getHeight();
            int logoWidth = logo.getWidth();
            int logoHeight = logo.getHeight();

            if ((qrCodeWidth == 0) || (qrCodeHeight == 0)) {
                ret = null;
                break;
            }
            // A logo with no size leaves the QR code unchanged instead of failing.
            if ((logoWidth == 0) || (logoHeight == 0)) {
                ret = qrCode;
                break;
            }

            // This scale makes the logo one fifth of the QR width: a 500-pixel code and a
            // 250-pixel logo give 500/5/250 = 0.4, so the logo is drawn 100 pixels wide, and its
            // height shrinks by the same factor.
            float scaleFactor = qrCodeWidth * 1.0f / 5 / logoWidth;
            ret = Bitmap.createBitmap(qrCodeWidth, qrCodeHeight,
                    Bitmap.Config.ARGB_8888);
            try {
                Canvas canvas = new Canvas(ret);
                canvas.drawBitmap(qrCode, 0, 0, null);
                // The canvas scales about the QR centre and the logo is drawn centred in unscaled
                // coordinates, so the shrunken logo stays centred.
                canvas.scale(scaleFactor, scaleFactor, qrCodeWidth / 2,
                        qrCodeHeight / 2);
                canvas.drawBitmap(logo, (qrCodeWidth - logoWidth) / 2,
                        (qrCodeHeight - logoHeight) / 2, null);

                canvas.save(Canvas.ALL_SAVE_FLAG);
                canvas.restore();

            } catch (Exception e) {
                ret = null;
                e.getStackTrace();
            }

        } while (false);

        return ret;
    }
}
