/*
 * Gathers static helpers used across screens: a network check on the active connection, message
 * dialogs that only their Ok button can close, and photo-file handling. Image and video names come
 * from one synchronized counter plus a timestamp to the second. getFileLocation and saveBitmap
 * both resolve those names inside one folder on external storage, and getFileLocation creates that
 * folder on first use.
 */
package info.com.excisemp.commonFunction;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers the screens share: the connection check, message boxes and the photo files, which are
 * kept in the MP_Excise folder of external storage.
 */
public class CommonFunction {

    private static final String FOLDER_NAME = "MP_Excise";
    /**
     * Counts the names given out since the process started. Nothing resets it, so it only grows
     * and keeps names apart within one run, even when two are made in the same second.
     */
    private static int nameCount = 0;

    public static boolean haveInternet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo yields null when there is no network at all, and the null check
        // turns that into false.
        return info != null && info.isConnected();
    }

    public static void AlertBox(String message, Context context) {
        showMessage("Alert", message, context);
    }

    public static void AboutBox(String message, Context context) {
        showMessage("जानकारी!", message, context);
    }

    private static void showMessage(String title, String message, Context context) {
        // setCancelable(false) stops the back key and outside touches from closing the box, so the
        // Ok button is the only way to dismiss it.
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    public static boolean isSdPresent() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    // the photo file of this name in the MP_Excise folder, the folder made when missing
    public static File getFileLocation(Context context, String name) {
        File folder = new File(Environment.getExternalStorageDirectory(), FOLDER_NAME);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return new File(folder, name);
    }

    public static String CreateImageName() {
        return newName() + ".jpg";
    }

    public static String CreateVedioName() {
        return newName() + ".mp4";
    }

    /**
     * Synchronized so that two threads cannot read the same counter value. The name is a timestamp
     * to the second followed by the count, so the third name of a run ends in "_3".
     */
    private static synchronized String newName() {
        nameCount++;
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + "_" + nameCount;
    }

    public static void saveBitmap(Bitmap bitmap, Context context, String name) {
        try {
            FileOutputStream out = new FileOutputStream(getFileLocation(context, name));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (Exception e) {
            // A failed open or write is only printed, so the caller gets no signal and the file
            // may be absent or partly written.
            e.printStackTrace();
        }
    }
}
