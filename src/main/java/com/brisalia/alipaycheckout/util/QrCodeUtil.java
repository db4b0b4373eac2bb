/*
 * Both generators encode with MultiFormatWriter into a BitMatrix and share toBitmap, which paints
 * set modules black and the rest white on an ARGB_8888 bitmap. Encoding errors reach the caller as
 * WriterException.
 */
package com.brisalia.alipaycheckout.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws codes with zxing: a transaction number as a Code-128 barcode, a store's URL as a QR code
 * with its logo in the middle.
 */
public class QrCodeUtil {

    public static Bitmap generateCode128Bitmap(String content, Context context) throws WriterException {
        // Sized to the screen width and 80 dp in height, with floors of 200 by 60 pixels; a
        // 1080-pixel-wide screen at density 3 requests 1080 by 240.
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = (int) (80 * context.getResources().getDisplayMetrics().density);
        return toBitmap(new MultiFormatWriter().encode(content, BarcodeFormat.CODE_128, Math.max(width, 200), Math.max(height, 60)));
    }

    public static Bitmap createQrCodeWithLogo(String content, int size, Bitmap logo) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // Level H still decodes with about 30% of the modules lost, which lets the centred logo
        // cover part of the code.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        Bitmap bitmap = toBitmap(new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints));
        if (logo != null) {
            // The logo is scaled into a centred square a fifth of the size: at size 500 the square
            // is 100 wide, from 200 to 300 on both axes.
            int side = size / 5;
            int left = (size - side) / 2;
            new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, left, left + side, left + side), null);
        }
        return bitmap;
    }

    private static Bitmap toBitmap(BitMatrix matrix) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        // Fills the array row by row, so a single setPixels call writes the whole image.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
