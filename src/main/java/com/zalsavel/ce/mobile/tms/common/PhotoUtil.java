package com.zalsavel.ce.mobile.tms.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.util.Base64;

import com.zalsavel.ce.mobile.common.CelloMobileApplication;
import com.zalsavel.ce.mobile.common.util.DateUtil;
import com.zalsavel.ce.mobile.common.util.FileUtil;

import java.io.File;
import java.io.IOException;

/**
 * <pre>
 * 1. PhotoUtil 개요
 * - 송장 사진 파일 생성, 갤러리 등록, 축소/회전 디코딩
 * </pre>
 */
public class PhotoUtil {

    /** 디코딩 후 긴 변의 최대 크기 */
    private static final int MAX_IMAGE_SIZE = 1280;

    /**
     * Creates an empty file in the app's external Pictures directory (the FileProvider path),
     * named shmptNo_yyyyMMdd_HHmmss_ plus a random suffix plus .jpg.
     */
    public static File createImageFile(String shmptNo) throws IOException {
        String imageFileName = shmptNo + "_" + DateUtil.formatNow("yyyyMMdd_HHmmss") + "_";
        File storageDir = CelloMobileApplication.getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }

    public static void addToGallery(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, new String[]{"image/jpeg"}, null);
    }

    /**
     * Returns the clockwise rotation in degrees (0, 90, 180 or 270) that the file's EXIF
     * orientation asks for; 0 when it cannot be read.
     */
    public static int readOrientation(File file) {
        try {
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * Returns the power of two that brings the image's longer side down to MAX_IMAGE_SIZE or less.
     */
    public static int readSampleSize(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int longer = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        while (longer / sampleSize > MAX_IMAGE_SIZE) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    /**
     * Decodes the file scaled down by sampleSize and turned by orientation degrees. Returns null
     * when the file is not an image.
     */
    public static Bitmap decodeBitmap(File file, int orientation, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null || orientation == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(orientation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Returns the bitmap as JPEG in Base64 text.
     */
    public static String encodeBitmap(Bitmap bitmap) {
        return Base64.encodeToString(FileUtil.toJpegBytes(bitmap), Base64.NO_WRAP);
    }
}
