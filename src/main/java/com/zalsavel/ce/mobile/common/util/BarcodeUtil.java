/*
 * Renders text as a CODE_128 barcode with ZXing. Each cell of the encoded matrix is copied into
 * one ARGB_8888 pixel, black where the cell is set and white otherwise.
 */
package com.zalsavel.ce.mobile.common.util;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Color;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

public class BarcodeUtil {


    private static final BarcodeFormat barcodeFormat = BarcodeFormat.CODE_128;
    private static final BarcodeFormat qrCodeFormat = BarcodeFormat.QR_CODE;
    private static final Config bitmapConfig = Config.ARGB_8888;

    /**
     * Creates a CODE_128 barcode bitmap, or null on failure.
     */
    public static Bitmap createBarcode(String value, int width, int height) {

        Bitmap bitmap = null;

        // Any failure is logged and yields null, so callers must check the result. Examples are a
        // value ZXing cannot encode or a non-positive size.
        try {

            MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
            BitMatrix bitMatrix = multiFormatWriter.encode(value, barcodeFormat, width, height);

            bitmap = Bitmap.createBitmap(width, height, bitmapConfig);
            // setPixel runs once per pixel, so a 300 by 100 bitmap takes 30,000 calls.
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {

                    bitmap.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }

        } catch (Exception e) {
            Log.e("BarcodeServiceException", StringUtil.getStackTrace(e));
            bitmap = null;
        }

        return bitmap;
    }
}
