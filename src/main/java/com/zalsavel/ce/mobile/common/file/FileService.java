/*
 * Resolves folders and files under the device's shared external storage and asks the media scanner
 * to index a file. getFile builds on makeDirectory, so the file it returns sits inside the folder
 * makeDirectory produced. scanMediaFile is a separate step for callers to run after writing. One
 * lazily created instance is shared through getInstance.
 */
package com.zalsavel.ce.mobile.common.file;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.zalsavel.ce.mobile.common.util.StringUtil;

import java.io.File;

public class FileService {

    private static FileService instance;

    private FileService() {}

    public synchronized static FileService getInstance() {
        if(instance == null) {
            instance = new FileService();
        }
        return instance;
    }

    /**
     * mkdirs returns false both when the folder already exists and when creation fails, so the log
     * fires in either case and the File is still returned; null comes back only when an exception
     * is thrown.
     */
    public File makeDirectory(String type, String folderName) {
        try {
            File file = new File(Environment.getExternalStoragePublicDirectory(type), folderName);

            if (!file.mkdirs()) {
                Log.e("Cello FileService ", "Directory already exist or not created.");
            }
            return file;

        } catch (SecurityException e) {
            Log.e("FileService Exception", StringUtil.getStackTrace(e));
        } catch (Exception e) {
            Log.e("FileService Exception", StringUtil.getStackTrace(e));
        }
        return null;
    }

    public File getFile(String type, String folderName, String fileName, String extension) {
        // When makeDirectory returns null, java.io.File treats the parent as absent, so fileName
        // "photo" with extension "jpg" becomes the relative path "photo.jpg".
        return new File(makeDirectory(type, folderName), fileName + "." + extension);
    }

    public void scanMediaFile(final Context context, File file) {
        Intent fileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        fileIntent.setData(Uri.fromFile(file));
        context.sendBroadcast(fileIntent);
    }
}
