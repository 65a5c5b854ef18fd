/*
 * Resolves directories and files under Android's shared public storage, and encodes bitmaps as
 * JPEG bytes.
 */
package com.zalsavel.ce.mobile.common.util;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class FileUtil {

    public static File getPublicDirectory(String environmentDirectory, String directoryName) {
        try{
            File file = new File(Environment.getExternalStoragePublicDirectory(environmentDirectory), directoryName);
            // mkdirs returns false both when the directory already exists and when it could not be
            // made, so the file is returned either way. null comes only from an exception.
            if (!file.mkdirs()) {
                Log.e("Cello FileUtil ", "Directory already exist or not created.");
            }
            return file;
        } catch (SecurityException se) {
            Log.e("FileUtil Exception",StringUtil.getStackTrace(se));
        } catch (Exception e) {
            Log.e("FileUtil Exception",StringUtil.getStackTrace(e));
        }
        return null;
    }

    public static File getPublicFile(String environmentDirectory, String directoryName, String fileName, String format) {
        // If the directory lookup returned null, this File is just the relative name, for example
        // "sign.jpg".
        return new File(getPublicDirectory(environmentDirectory, directoryName), fileName + "." + format);
    }

    public static byte[] toJpegBytes(Bitmap bitmap){
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Quality 100, with the whole encoded image held in memory.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        return stream.toByteArray();
    }

}
