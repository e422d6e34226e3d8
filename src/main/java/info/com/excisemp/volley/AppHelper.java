/*
 * Turns an image into raw bytes, either by PNG-encoding a drawable resource or by reading a photo
 * file whole into an array.
 */
package info.com.excisemp.volley;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class AppHelper {

    public static byte[] getFileDataFromDrawable(Context context, int id) {
        Drawable drawable = ContextCompat.getDrawable(context, id);
        // The cast works only for bitmap drawables; any other drawable type throws
        // ClassCastException.
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 0 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

    public static byte[] getFileDataFromDrawable(Context context, File photoFile) throws IOException {
        int size = (int) photoFile.length();
        // The array is sized from the file's length before it is read.
        byte[] bytes = new byte[size];
        FileInputStream fis = new FileInputStream(photoFile);
        fis.read(bytes);
        fis.close();
        return bytes;
    }
}
