/*
 * Turns text into a QR code bitmap. zxing first encodes the text to a bit matrix with UTF-8, high
 * error correction and a one-module margin. Each matrix cell then becomes an opaque black or white
 * ARGB pixel. Finally, an optional logo is scaled into a centred square.
 */
package com.obmebex.lib.payment.qrcode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成二维码图片（zxing），可在中间放一个 logo
 */
public class QrCodeEncoder {

    /**
     * A width x height QR code of content, with logo (may be null) drawn in the middle at a fifth of
     * the code's width; null when content cannot be encoded.
     */
    public static Bitmap encode(String content, int width, int height, Bitmap logo) {
        BitMatrix matrix;
        try {
            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // 高容错，logo 盖住的部分仍可识别
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, 1);
            // Any encoding failure, such as a bad size, is caught and reported as a null bitmap.
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (Exception e) {
            return null;
        }

        // Pixels are stored row by row, so (x, y) is at index y * width + x, e.g. x 3 in row 2 of
        // a 100-wide code is index 203.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        if (logo != null) {
            // The logo square is a fifth of the width and centred, e.g. a 500 x 500 code gets a
            // 100 x 100 logo at left 200, top 200. Both sides use width, so the logo stays square
            // on a non-square code.
            int logoSize = width / 5;
            int left = (width - logoSize) / 2;
            int top = (height - logoSize) / 2;
            Canvas canvas = new Canvas(bitmap);
            // A null source rectangle draws the whole logo, scaled into the target square.
            canvas.drawBitmap(logo, null, new Rect(left, top, left + logoSize, top + logoSize), null);
        }
        return bitmap;
    }
}
