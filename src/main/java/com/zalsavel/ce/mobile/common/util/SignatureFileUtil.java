/*
 * Exports a SignaturePad drawing, either as a JPEG bitmap or as an SVG string. The file is one
 * that FileService resolves from the Pictures directory type and the name SignaturePad. Each
 * getter builds the path, writes the content with writeToFile, and returns the File even when
 * writing failed, since IO errors are only logged. saveSignatureFile then passes that file to
 * FileService.scanMediaFile.
 */
package com.zalsavel.ce.mobile.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.util.Log;

import com.zalsavel.ce.mobile.common.file.FileService;
import com.github.gcacace.signaturepad.views.SignaturePad;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

public class SignatureFileUtil {

    public static File getSignatureJpgFile(SignaturePad signaturePad, String fileName) {
        File file = FileService.getInstance().getFile(Environment.DIRECTORY_PICTURES, "SignaturePad", fileName, "jpg");
        try {
            writeToFile(signaturePad.getSignatureBitmap(), file);
        } catch (IOException e) {
            Log.e("getSignatureJPGFile", StringUtil.getStackTrace(e));
        }
        return file;
    }

    /**
     * Writes a String as text, or a Bitmap as JPEG on a white background.
     */
    private static void writeToFile(Object object, File file) throws IOException {

        // Strings are written in the platform default charset. Closing the writer also closes fos.
        if (object instanceof String) {
            FileOutputStream fos = new FileOutputStream(file);
            OutputStreamWriter writer = new OutputStreamWriter(fos);
            try {
                writer.write(object.toString());
            } finally {
                writer.close();
            }
            fos.flush();
            fos.close();

        } else if (object instanceof Bitmap) {
            Bitmap bitmap = (Bitmap) object;
            // JPEG has no alpha channel. The signature is therefore drawn over an opaque white
            // bitmap of the same size, which fixes what its transparent background becomes.
            Bitmap bmRet = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Config.ARGB_8888);

            Canvas canvas = new Canvas(bmRet);
            canvas.drawColor(Color.WHITE);

            canvas.drawBitmap(bitmap, 0, 0, null);
            OutputStream out = new FileOutputStream(file);
            bmRet.compress(CompressFormat.JPEG, 100, out);
            out.close();

        } else {
            // Other types are only logged. Nothing is written and no exception reaches the caller.
            Log.e("Parameter Error", "Unexpected input object : " + object.getClass());
        }
    }

    public static boolean saveSignatureFile(Context context, File file) {

        // Any exception from the scan is logged and turned into false.
        try {
            FileService.getInstance().scanMediaFile(context, file);
        } catch (Exception e) {
            Log.e("saveSignatureFile", StringUtil.getStackTrace(e));
            return false;
        }

        return true;
    }

    public static File getSignatureSvgFile(SignaturePad signaturePad, String fileName) {
        File file = FileService.getInstance().getFile(Environment.DIRECTORY_PICTURES, "SignaturePad", fileName, "svg");
        try {
            writeToFile(signaturePad.getSignatureSvg(), file);
        } catch (IOException e) {
            Log.e("getSignatureVectorFile", StringUtil.getStackTrace(e));
        }
        return file;
    }
}
