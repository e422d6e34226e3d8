/*
 * Drives the four inspection entry screens under Robolectric against the server whose base address
 * is the excise.server system property, then reads back what that server stored. Each test opens a
 * screen through openScreen or open, fills it with type and pickDate, attaches photos, and ends
 * with submitAndConfirm. After that, storedSubmission, assertStored and assertStoredPhotoShows
 * check the stored JSON and the uploaded image files. Other tests cover the five-photo limit, a
 * server refusal, upload timeouts, a lost connection and removing a photo by long press. The
 * failure test swaps the request queue inside VolleySingleton and puts the app's own queue back in
 * a finally block, so later requests in that test go through it again.
 */
package info.com.excisemp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HttpResponse;
import com.android.volley.toolbox.NoCache;
import com.google.gson.JsonObject;

import info.com.excisemp.activity.Excise_Form_1_Activity;
import info.com.excisemp.activity.Excise_Form_2_Activity;
import info.com.excisemp.activity.Excise_Form_3_Activity;
import info.com.excisemp.activity.Excise_Form_4_Activity;
import info.com.excisemp.commonFunction.SharedPreferencesUtility;
import info.com.excisemp.volley.VolleySingleton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDatePickerDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * NATIVE graphics mode gives real Bitmap decoding and getPixel results, which the colour and
 * date-stamp checks on uploaded photos depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EntryFormsTest extends AppTestSupport {

    /**
     * Replaces the whole text of the view with that id; the view must be an EditText or the cast
     * throws.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The month is zero-based, as in DatePickerDialog, so month 2 is March: picking 2026, 2, 5 is
     * expected back as "3/5/2026 12:00:00 AM".
     */
    static void pickDate(Activity activity, int field, int year, int month, int day) {
        tap(activity.findViewById(field));
        // Takes the newest date dialog Robolectric has recorded, so the tap on the field must be
        // what opened it.
        DatePickerDialog picker = (DatePickerDialog) ShadowDatePickerDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        // The positive button is what reports the chosen date back to the screen; updateDate alone
        // only moves the picker.
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Taps Submit and waits for the success dialog; its OK closes the screen. */
    static void submitAndConfirm(Activity activity) {
        // Passed to awaitDialog so the dialog raised by this submit can be told apart from one
        // shown earlier.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(activity.findViewById(R.id.ll_add));
        AlertDialog done = awaitDialog(before);
        tap(done.getButton(DialogInterface.BUTTON_POSITIVE));
        // The OK button of the success dialog must close the screen, not merely dismiss the
        // dialog.
        assertTrue(activity.isFinishing());
    }

    /**
     * Typed text, including Devanagari, two radio answers, a picked date and a camera photo must
     * all reach the server under the expected keys.
     */
    @Test
    public void form2IsSubmittedWithItsAnswersDateAndPhoto() throws Exception {
        // The controller is kept, not just the activity, so the test can later take the screen
        // through pause, stop and destroy.
        ActivityController<Excise_Form_2_Activity> screen = openScreen(2, Excise_Form_2_Activity.class);
        Excise_Form_2_Activity activity = screen.get();
        type(activity, R.id.edt_anugrapti_kramank, "F2-LIC");
        type(activity, R.id.edt_karmachariyo_ki_sankhya, "7");
        type(activity, R.id.edt_anya_koi_tathya, "ठीक है");
        tap(activity.findViewById(R.id.radio_yes_grahak_mank_ka_sandharan));
        tap(activity.findViewById(R.id.radio_yes_shatra_kramank));
        pickDate(activity, R.id.edt_purv_nirikshit_dinank, 2026, 2, 5);
        takePhoto(activity, Color.GREEN);

        submitAndConfirm(activity);

        // The record is looked up by form number and by the licence number typed at the top of the
        // form.
        JsonObject stored = storedSubmission(2, "F2-LIC");
        // Dates come back as M/d/yyyy with a midnight time, because the picker supplies only a
        // day.
        assertStored(stored, "No_Of_Employees", "7", "Any_Other_Comment", "ठीक है",
                "OneApr20_To_InspDate_CustWise_Hosp_LetterMaint_ORNot", "Yes", "OneApr20_To_InspDate_Shart6_ColNo6789_ORNot", "No",
                "Entry_Spirit_In_WingRegister_ORNot", "Yes", "Previous_Inspection_Date", "3/5/2026 12:00:00 AM");
        // With a single photo, Attachments holds one stored file name.
        assertStoredPhotoShows(Color.GREEN, stored.get("Attachments").getAsString());
        // Runs last because it destroys the screen.
        assertClosingStopsTheGps(screen);
    }

    /**
     * Shortcut for tests that never need to close the screen themselves.
     */
    static <T extends Activity> T open(int formId, Class<T> screen) {
        return openScreen(formId, screen).get();
    }

    /** Opens an entry screen; it shows no position or address field, which only its viewer shows. */
    static <T extends Activity> ActivityController<T> openScreen(int formId, Class<T> screen) {
        // Runs before the activity is built so the screen finds the login state for this form when
        // it starts.
        loggedInWithForm(formId);
        // setup takes the activity through create, start and resume, and visible attaches its
        // window so views get laid out and can be tapped.
        ActivityController<T> controller = Robolectric.buildActivity(screen).setup().visible();
        // Each of the three viewer fields must be absent from the entry layout, where findViewById
        // returns null.
        for (int viewerOnly : new int[]{R.id.edt_lat, R.id.edt_long, R.id.edt_address}) {
            assertNull(controller.get().findViewById(viewerOnly));
        }
        return controller;
    }

    /** The screen listens to the GPS while open and no longer once closed. */
    static void assertClosingStopsTheGps(ActivityController<? extends Activity> screen) {
        // Robolectric's location manager records every registered update listener, which lets the
        // test look for the screen among them.
        ShadowLocationManager gps = shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class));
        // The activity itself is expected to be the registered listener.
        assertTrue(gps.getLocationUpdateListeners().contains(screen.get()));
        // The check only needs the listener removed by the end of the full closing sequence,
        // whichever of the three steps removes it.
        screen.pause().stop().destroy();
        assertFalse(gps.getLocationUpdateListeners().contains(screen.get()));
    }

    /**
     * Arguments come as key, value pairs. A key missing from the record makes get return null and
     * getAsString throw.
     */
    static void assertStored(JsonObject stored, String... keyThenValue) {
        for (int i = 0; i < keyThenValue.length; i += 2) {
            // The key is the failure message, so a mismatch names the field that differed.
            assertEquals(keyThenValue[i], keyThenValue[i + 1], stored.get(keyThenValue[i]).getAsString());
        }
    }

    /** The centre of the photo the server keeps under this name shows about this colour, and the blue date stamp shows above the logo. */
    static void assertStoredPhotoShows(int colour, String name) throws Exception {
        // Fetches the image from the InspectionImages path under the server's base address;
        // try-with-resources closes the stream even when an assertion fails.
        try (InputStream in = new URL(System.getProperty("excise.server") + "InspectionImages/" + name).openStream()) {
            byte[] bytes = in.readAllBytes();
            Bitmap photo = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            int pixel = photo.getPixel(photo.getWidth() / 2, photo.getHeight() / 2);
            // Shifts 0, 8 and 16 pick out blue, green and red from the ARGB int; alpha is not
            // compared.
            for (int shift = 0; shift <= 16; shift += 8) {
                // Each channel may differ by up to 40, which leaves room for JPEG compression. For
                // Color.GREEN the centre pixel needs red and blue at most 40 and green at least
                // 215.
                assertEquals(name, (colour >> shift) & 0xff, (pixel >> shift) & 0xff, 40);
            }
            assertDateStamped(photo, name);
        }
    }

    /** The blue date stamp shows above the logo of a watermarked photo that is not blue itself. */
    static void assertDateStamped(Bitmap photo, String name) {
        // Counts the clearly blue pixels in a window 160 pixels wide and 40 high, 6400 pixels in
        // all.
        int stamp = 0;
        // The fixed coordinates need a photo at least 800 wide and 740 high, or getPixel throws.
        for (int x = 640; x < 800; x++) {
            for (int y = 700; y < 740; y++) {
                int p = photo.getPixel(x, y);
                // A pixel counts when its blue exceeds the larger of red and green by more than
                // 80. For example, (30, 60, 200) scores 200 - 60 = 140 and counts, while grey
                // (128, 128, 128) scores 0.
                stamp += Color.blue(p) - Math.max(Color.red(p), Color.green(p)) > 80 ? 1 : 0;
            }
        }
        // More than 50 of the 6400 pixels must count for the stamp to be found.
        assertTrue(name + " has no date stamp", stamp > 50);
    }

    /** Geocoder answers with a line naming the position it was asked about. */
    @Implements(Geocoder.class)
    public static class GeocoderNamingThePosition {
        /**
         * Replaces Geocoder.getFromLocation in tests that list this class among their shadows; it
         * ignores max and returns exactly one address.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address address = new Address(Locale.US);
            // Putting the coordinates into the line lets a test check that the stored Location
            // came from the reported fix, for example "Arera Hills, Bhopal 23.2599,77.4126".
            address.setAddressLine(0, "Arera Hills, Bhopal " + latitude + "," + longitude);
            return List.of(address);
        }
    }

    /**
     * Form 1 also stores the GPS position and its geocoded address, so the provider and its last
     * known fix are set before the screen opens.
     */
    @Test
    @Config(shadows = GeocoderNamingThePosition.class)
    public void form1IsSubmittedWithItsAnswersDatesPhotoAndPosition() throws Exception {
        ShadowLocationManager gps = shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.2599);
        fix.setLongitude(77.4126);
        // No location update is delivered during this test, so the screen has to take its position
        // from this last known fix.
        gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Excise_Form_1_Activity activity = open(1, Excise_Form_1_Activity.class);
        type(activity, R.id.edt_anugrapti_kramank, "F1-LIC");
        tap(activity.findViewById(R.id.radio_yes_grahak_mank_ka_sandharan));
        tap(activity.findViewById(R.id.radio_yes_manak_map));
        tap(activity.findViewById(R.id.radio_yes_anupalan));
        tap(activity.findViewById(R.id.radio_no_label));
        // Month 0 is January, giving "1/9/2026"; month 10 on the next line is November, giving
        // "11/20/2025".
        pickDate(activity, R.id.edt_purv_nirikshit_dinank, 2026, 0, 9);
        pickDate(activity, R.id.edt_manikaran_ki_thithi, 2025, 10, 20);
        takePhoto(activity, Color.RED);

        submitAndConfirm(activity);

        JsonObject stored = storedSubmission(1, "F1-LIC");
        assertStored(stored, "OneApr20_To_InspDate_DS2_DS3_LincName_IndentMaint_ORNot", "Yes",
                "Licensy_ManakMaap_Available_ORNot", "Yes", "Licency_Anupalan_Shart3_ORNot", "Yes",
                "Manuf_Expiry_LabelOn_EverySpiritPatra_ORNot", "No",
                "Previous_Inspection_Date", "1/9/2026 12:00:00 AM",
                "Dot_Number18_ManakMaap_Date", "11/20/2025 12:00:00 AM", "Latitude", "23.2599", "Longitude", "77.4126",
                "Location", "Arera Hills, Bhopal 23.2599,77.4126");
        assertStoredPhotoShows(Color.RED, stored.get("Attachments").getAsString());
    }

    @Test
    public void form3IsSubmittedWithItsAnswersDateAndPhoto() throws Exception {
        Excise_Form_3_Activity activity = open(3, Excise_Form_3_Activity.class);
        type(activity, R.id.edt_anugrapti_kramank, "F3-LIC");
        tap(activity.findViewById(R.id.radio_yes_grahak_mank_ka_sandharan));
        tap(activity.findViewById(R.id.radio_yes_panji_mai_pravisthiya));
        tap(activity.findViewById(R.id.radio_yes_label));
        // Month 11 is December, so 2025, 11, 31 is expected back as "12/31/2025".
        pickDate(activity, R.id.edt_purv_nirikshit_dinank, 2025, 11, 31);
        takePhoto(activity, Color.GREEN);

        submitAndConfirm(activity);

        JsonObject stored = storedSubmission(3, "F3-LIC");
        // This screen never has its second date picked, and that date is expected back as
        // 1/1/1900.
        assertStored(stored, "PrevToCurruntInspDate_SpiritAmountDesc_ORNot", "Yes",
                "Entry_Spirit_In_WingRegister_ORNot", "Yes", "Manuf_Expiry_LabelOn_EverySpiritPatra_ORNot", "Yes",
                "Previous_Inspection_Date", "12/31/2025 12:00:00 AM",
                "Dot_Number18_ManakMaap_Date", "1/1/1900 12:00:00 AM");
        assertStoredPhotoShows(Color.GREEN, stored.get("Attachments").getAsString());
    }

    @Test
    public void form4IsSubmittedWithItsAnswersACameraPhotoAndAGalleryPhoto() throws Exception {
        ActivityController<Excise_Form_4_Activity> screen = openScreen(4, Excise_Form_4_Activity.class);
        Excise_Form_4_Activity activity = screen.get();
        type(activity, R.id.edt_anugrapti_kramank, "F4-LIC");
        type(activity, R.id.edt_kramank_17, "Aushadhi A");
        type(activity, R.id.edt_kramank_19, "Aushadhi B");
        type(activity, R.id.edt_kramank_20, "120 L");
        type(activity, R.id.edt_madhya_aushdhi_dinank, "40 L till 5/3");
        tap(activity.findViewById(R.id.radio_yes_manak_map));
        pickDate(activity, R.id.edt_purv_nirikshit_dinank, 2026, 1, 14);
        takePhoto(activity, Color.RED);
        // The gallery image is written to the app's cache directory so a file URI to it can be
        // handed back as the picker's result.
        File picked = new File(activity.getCacheDir(), "picked.jpg");
        // At 1000 by 1000 pixels the image covers the window that assertDateStamped reads.
        Bitmap blue = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // The shift caused by JPEG quality 90 stays within the colour check's tolerance of 40.
            blue.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        tap(activity.findViewById(R.id.btnGallery));
        // The gallery button must start an activity for result with ACTION_GET_CONTENT; the
        // recorded request holds the intent that receiveResult answers below.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Delivers RESULT_OK with the file URI as data, as a picker would.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        submitAndConfirm(activity);

        JsonObject stored = storedSubmission(4, "F4-LIC");
        assertStored(stored, "Dot_Number17_ManufAushadhi_DescWing", "Aushadhi A",
                "Dot_Number19_ManufAushadhi_DescWing", "Aushadhi B",
                "Dot_Number20_ManufAushadhiAmount_CustWise", "120 L",
                "PrevToCurruntInspDate_DateWise_SpiritAmount", "40 L till 5/3",
                "Dot_Number18_SpiritAmount_AccordFormula_ORNot", "Yes",
                "Previous_Inspection_Date", "2/14/2026 12:00:00 AM");
        // Attachments separates file names with commas: the camera photo first, then the gallery
        // photo.
        String[] photos = stored.get("Attachments").getAsString().split(",");
        assertEquals(2, photos.length);
        assertStoredPhotoShows(Color.RED, photos[0]);
        assertStoredPhotoShows(Color.BLUE, photos[1]);
        assertClosingStopsTheGps(screen);
    }

    @Test
    public void aSixthPhotoIsRefusedFromCameraAndGallery() throws Exception {
        Excise_Form_3_Activity activity = open(3, Excise_Form_3_Activity.class);
        // Five photos fill the limit, so the sixth attempt through either button must be refused.
        for (int i = 0; i < 5; i++) {
            takePhoto(activity, Color.GRAY);
        }
        // The camera and gallery refusals use different toast texts, and each is checked exactly.
        tap(activity.findViewById(R.id.btnCapture));
        assertEquals("Max number of upload image exceeded.", ShadowToast.getTextOfLatestToast());
        tap(activity.findViewById(R.id.btnGallery));
        assertEquals("You have alredy attached max limit of Photo", ShadowToast.getTextOfLatestToast());
        // A refused gallery tap must not start the picker at all.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    /**
     * One sequence covers a server refusal, two timed-out uploads and an offline attempt, and then
     * one successful send.
     */
    @Test
    public void aRefusalOrNoConnectionKeepsTheScreenOpenAndSendsNothing() throws Exception {
        loggedInWithForm(2);
        // Unit id 9 overwrites the login setup's unit, and the server is expected to answer with a
        // refusal.
        SharedPreferencesUtility.setSharedPreference(RuntimeEnvironment.getApplication(), SharedPreferencesUtility.InspectionUnitId, "9");
        Excise_Form_2_Activity refused = Robolectric.buildActivity(Excise_Form_2_Activity.class).setup().get();
        Dialog before = ShadowDialog.getLatestDialog();
        tap(refused.findViewById(R.id.ll_add));
        // The refusal text comes from the server and shows in a dialog while the screen stays
        // open.
        assertEquals("Unknown inspection unit", message(awaitDialog(before)));
        assertFalse(refused.isFinishing());
        // Opening a second screen redoes the login setup, this time for form 4.
        Excise_Form_4_Activity offline = open(4, Excise_Form_4_Activity.class);
        type(offline, R.id.edt_anugrapti_kramank, "NET-LIC");

        // an upload that times out is not sent again and again: it fails once, with a message
        AtomicInteger attempts = new AtomicInteger();
        // A queue with no cache whose network layer counts each attempt and always throws a
        // timeout, so no request reaches the server.
        RequestQueue timingOut = new RequestQueue(new NoCache(), new BasicNetwork(new BaseHttpStack() {
            @Override
            public HttpResponse executeRequest(Request<?> request, Map<String, String> headers) throws IOException {
                attempts.incrementAndGet();
                throw new SocketTimeoutException();
            }
        }));
        // The app's queue sits in a private field of VolleySingleton, so reflection reads it and
        // replaces it; the original is kept so it can be put back.
        Field queue = VolleySingleton.class.getDeclaredField("requestQueue");
        queue.setAccessible(true);
        // Both screens are expected to share this one singleton, so a single swap covers both.
        Object appQueue = queue.get(VolleySingleton.getInstance(refused));
        queue.set(VolleySingleton.getInstance(refused), timingOut);
        // A RequestQueue dispatches nothing until it is started.
        timingOut.start();
        try {
            // The refused screen and the new form 4 screen both post through the timing-out queue
            // now.
            for (Activity screen : new Activity[]{refused, offline}) {
                before = ShadowDialog.getLatestDialog();
                tap(screen.findViewById(R.id.ll_add));
                assertEquals("Upload failed, please try again", message(awaitDialog(before)));
                assertFalse(screen.isFinishing());
            }
            // Exactly one network attempt per tap, two in all, so a timed-out upload is not
            // retried.
            assertEquals(2, attempts.get());
        } finally {
            // stop ends the queue's dispatcher threads. Restoring the field in finally gives the
            // rest of this test the app's real queue even if an assertion above failed.
            timingOut.stop();
            queue.set(VolleySingleton.getInstance(refused), appQueue);
        }

        // The active network info is saved so it can be restored after the offline check.
        ConnectivityManager connectivity = offline.getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network, the screen must refuse before sending anything.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        before = ShadowDialog.getLatestDialog();
        tap(offline.findViewById(R.id.ll_add));
        assertEquals("Please check internet connection", message(awaitDialog(before)));
        assertFalse(offline.isFinishing());
        // once back online the same screen sends it, and only once
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // The same screen, still holding NET-LIC, now submits through the restored queue.
        submitAndConfirm(offline);
        // Splitting officer 101's unit listing on the licence gives two pieces only when the
        // licence appears once, so none of the failed tries left a stored copy.
        assertEquals(2, get("api/mobile/GetInspectionUnit?OfficerLoginId=101").split("NET-LIC").length);
    }

    @Test
    public void aLongPressOnAPhotoRemovesItFromTheSubmission() throws Exception {
        Excise_Form_2_Activity activity = open(2, Excise_Form_2_Activity.class);
        type(activity, R.id.edt_anugrapti_kramank, "LP-LIC");
        takePhoto(activity, Color.RED);
        takePhoto(activity, Color.BLUE);
        shadowOf(Looper.getMainLooper()).idle(); // lays the strip out
        ViewGroup strip = activity.findViewById(R.id.listImg);
        View first = strip.getChildAt(0);
        // A positive width shows the layout pass ran, so the thumbnail's coordinates below are
        // real.
        assertTrue(first.getWidth() > 0);
        // The centre of the first thumbnail, in the strip's own coordinates, which
        // dispatchTouchEvent on the strip expects.
        float x = (first.getLeft() + first.getRight()) / 2f, y = (first.getTop() + first.getBottom()) / 2f;
        // Both events use this down time so they form one gesture.
        long down = SystemClock.uptimeMillis();
        strip.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advancing the main looper's clock by one second with the finger still down lets the
        // platform's long-press timeout run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Lifting the finger ends the gesture.
        strip.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));

        submitAndConfirm(activity);

        String photos = storedSubmission(2, "LP-LIC").get("Attachments").getAsString();
        // With one of the two photos removed, Attachments must name a single file, and it must be
        // the blue one taken second.
        assertFalse(photos, photos.contains(","));
        assertStoredPhotoShows(Color.BLUE, photos);
    }
}
