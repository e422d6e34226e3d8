package info.com.excisemp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import info.com.excisemp.commonFunction.CommonFunction;
import info.com.excisemp.commonFunction.SharedPreferencesUtility;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

/**
 * What the screen tests share: the stand-in server (started once, the app's setting pointed at it),
 * waiting for answers on the main looper, and the camera and the server as a person would use them.
 */
public abstract class AppTestSupport {

    static {
        if (System.getProperty("excise.server") == null) {
            try {
                int port = server.InspectionServer.start(0, "stubs/server/seed.json").getAddress().getPort();
                System.setProperty("excise.server", "http://127.0.0.1:" + port + "/");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    // one storage folder for the whole run, as on a device (FileProvider keeps the root it first saw)
    private static Path storage;

    @Before
    public void mountStorage() throws Exception {
        if (storage == null) {
            storage = Files.createTempDirectory("storage");
        }
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Runs the main looper until the condition holds (answers arrive on other threads). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Waits for a new message dialog (not a progress dialog) to show. */
    public static AlertDialog awaitDialog(Dialog before) {
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    public static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Stores the officer and the chosen form as login and the forms list do. */
    public static void loggedInWithForm(int formId) {
        String[][] values = {{SharedPreferencesUtility.OfficerLoginId, "101"},
                {SharedPreferencesUtility.InspectionUnitId, "" + formId}, {SharedPreferencesUtility.InspectionFormId, "" + formId},
                {SharedPreferencesUtility.InspectionForm, "Form " + formId}, {SharedPreferencesUtility.UnitName, "Form " + formId}};
        for (String[] value : values) {
            SharedPreferencesUtility.setSharedPreference(RuntimeEnvironment.getApplication(), value[0], value[1]);
        }
    }

    /** Taps the screen's camera button and lets the camera write a photo to the file it was given. */
    public static File takePhoto(Activity activity, int color) throws Exception {
        activity.findViewById(R.id.btnCapture).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        android.net.Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap photo = Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        File file = CommonFunction.getFileLocation(activity, output.getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        return file;
    }

    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String get(String path) throws Exception {
        try (InputStream in = new URL(System.getProperty("excise.server") + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The submission the server stored for this unit with this licence number, or null. */
    public static JsonObject storedSubmission(int unitId, String licenseNumber) throws Exception {
        JsonObject answer = JsonParser.parseString(get("api/mobile/GetInspectionUnit?OfficerLoginId=101")).getAsJsonObject();
        for (JsonElement unit : answer.getAsJsonArray("DTList")) {
            if (unit.getAsJsonObject().get("InspectionUnitId").getAsInt() != unitId) {
                continue;
            }
            JsonArray list = unit.getAsJsonObject().getAsJsonArray("UnitInspectionFormSubmissionMdl");
            for (JsonElement submission : list) {
                if (licenseNumber.equals(submission.getAsJsonObject().get("LicenseNumber").getAsString())) {
                    return submission.getAsJsonObject();
                }
            }
        }
        return null;
    }
}
