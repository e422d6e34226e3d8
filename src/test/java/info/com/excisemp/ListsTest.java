/*
 * Checks the list screens against the server at excise.server: the forms list, the per-form home
 * reached from it, the submitted inspections listed by date, and the empty and offline cases.
 * Tests write an officer id and unit id to shared preferences with store and then build the
 * activity. They read rows through row, which waits for the adapter to fill and lays the
 * RecyclerView out at a fixed size. For the dates list, a fresh submission is first posted
 * directly to the server with post, built by submission in the shape an entry screen sends.
 */
package info.com.excisemp;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import info.com.excisemp.activity.ExciseDateActivity;
import info.com.excisemp.activity.ExciseListActivity;
import info.com.excisemp.activity.Excise_Form_2_Activity;
import info.com.excisemp.activity.MainActivity;
import info.com.excisemp.activity.View_Excise_Form_3_Activity;
import info.com.excisemp.commonFunction.SharedPreferencesUtility;
import info.com.excisemp.dto.ExciseListDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

@RunWith(RobolectricTestRunner.class)
public class ListsTest extends AppTestSupport {

    /**
     * The title expected on the second row, which is stored as both form and unit name once that
     * row is tapped.
     */
    static final String FORM_2 = "Form 2 - Bottling plant (FL-9)";
    /**
     * Keys of the text fields, separated by single spaces.
     */
    static final String TEXTS = "LicensyName LicensyAddress Extended_Spirit_Annual_Kota Extended_Spirit_Storage_Limit"
            + " Available_Devices_Description Excise_Circle_Name Previous_Inspection_Date_Wise_Tips OneApril2020_Initial_Wing"
            + " Dot_Number11_Brochure OneApr20_to_InspDate_WingAmount Dot_Number13_Brochure ExtendedSpirit_WingAmount_On_InspDate"
            + " PrevToCurruntInspDate_DateWise_SpiritAmount Dot_Number17_ManufAushadhi_DescWing Dot_Number19_ManufAushadhi_DescWing"
            + " Dot_Number20_ManufAushadhiAmount_CustWise Any_Other_Comment";
    /**
     * Keys of the yes/no answers and the two dates, all sent empty.
     */
    static final String EMPTY = "OneApr20_To_InspDate_DS2_DS3_LincName_IndentMaint_ORNot OneApr20_To_InspDate_CustWise_Hosp_LetterMaint_ORNot"
            + " OneApr20_To_InspDate_Shart6_ColNo6789_ORNot PrevToCurruntInspDate_SpiritAmountDesc_ORNot Entry_Spirit_In_WingRegister_ORNot"
            + " Licensy_ManakMaap_Available_ORNot Dot_Number18_SpiritAmount_AccordFormula_ORNot"
            + " Manuf_Expiry_LabelOn_EverySpiritPatra_ORNot Licency_Anupalan_Shart3_ORNot Previous_Inspection_Date Dot_Number18_ManakMaap_Date";

    /** A submission as an entry screen sends it: each text field holds its own key, answers and dates are empty. */
    static JsonObject submission(int form, String licence, String... answers) {
        JsonObject s = new JsonObject();
        // Giving each text field its own key as value makes any text a viewer shows traceable to
        // its field.
        for (String key : TEXTS.split(" ")) s.addProperty(key, key);
        for (String key : EMPTY.split(" ")) s.addProperty(key, "");
        // InspectionDate is today, zero-padded as MM/dd/yyyy, so the fifth of March is sent as
        // 03/05.
        String[] fixed = {"InspectionDate", LocalDate.now().format(DateTimeFormatter.ofPattern("MM/dd/yyyy")), "LicenseNumber", licence,
                "Latitude", "23.2599", "Longitude", "77.4126", "Location", "MP Nagar, Bhopal", "Attachments", "p1.jpg,p2.jpg"};
        // Pairs are read two at a time; answers come after the fixed values, so an answer that
        // reuses a fixed key replaces it.
        for (int i = 0; i < fixed.length; i += 2) s.addProperty(fixed[i], fixed[i + 1]);
        for (int i = 0; i < answers.length; i += 2) s.addProperty(answers[i], answers[i + 1]);
        // These go as JSON numbers, not strings; unit id and form id both take the form number.
        s.addProperty("FormSubmissionId", 0);
        s.addProperty("InspectionUnitId", form);
        s.addProperty("InspectionFormId", form);
        s.addProperty("No_Of_Employees", 12);
        return s;
    }

    /** Posts the submission to the server as the entry screens do (one multipart text part). */
    static void post(JsonObject submission) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("excise.server")
                + "api/mobile/InspectionFormSubmission").openConnection();
        c.setDoOutput(true);
        // Boundary XB; the body has one part, named FormSubmissionMdl, holding the JSON text, and
        // no file parts.
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=XB");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("--XB\r\nContent-Disposition: form-data; name=\"FormSubmissionMdl\"\r\n\r\n" + submission
                    + "\r\n--XB--\r\n").getBytes(UTF_8));
        }
        // Reading the response completes the exchange; the test fails unless the reply contains
        // "Result":"True".
        assertTrue(new String(c.getInputStream().readAllBytes(), UTF_8).contains("\"Result\":\"True\""));
    }

    /**
     * Writes the two preferences the list screens read; tests pass "" when no unit has been chosen
     * yet.
     */
    static void store(String officer, String unit) {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferencesUtility.setSharedPreference(app, SharedPreferencesUtility.OfficerLoginId, officer);
        SharedPreferencesUtility.setSharedPreference(app, SharedPreferencesUtility.InspectionUnitId, unit);
    }

    static String pref(String key) {
        return SharedPreferencesUtility.getSharedPreference(RuntimeEnvironment.getApplication(), key);
    }

    /** The laid-out row at that position once the answer has filled the list; -1 is the last row. */
    static View row(RecyclerView list, int position) {
        // Waits until the adapter holds more than max(position, 0) items, so -1 needs at least one
        // row and position 1 needs two.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > Math.max(position, 0));
        // -1 maps to the last index; with five items, p is 4.
        int p = position < 0 ? list.getAdapter().getItemCount() - 1 : position;
        list.scrollToPosition(p);
        // Measuring and laying out at 1080 by 1920 after the scroll makes the RecyclerView create
        // a holder for p; without a layout pass, findViewHolderForAdapterPosition finds none.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(p).itemView;
    }

    /**
     * The view with that id must be a TextView.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void formsListOpensTheFormsHomeWhichOpensItsEntryScreenAndItsSubmissions() {
        store("101", "");
        ExciseListActivity list = Robolectric.buildActivity(ExciseListActivity.class).setup().visible().get();
        RecyclerView forms = list.findViewById(R.id.recycler_view);
        View row = row(forms, 1);
        // The forms list must hold four forms, with Form 2 at index 1.
        assertEquals(4, forms.getAdapter().getItemCount());
        assertEquals(FORM_2, text(row, R.id.txt1));
        tap(row);
        // Tapping the row stores its unit id, form id, form title and unit name, then starts
        // MainActivity with the row's data.
        assertEquals("2", pref(SharedPreferencesUtility.InspectionUnitId));
        assertEquals("2", pref(SharedPreferencesUtility.InspectionFormId));
        assertEquals(FORM_2, pref(SharedPreferencesUtility.InspectionForm));
        assertEquals(FORM_2, pref(SharedPreferencesUtility.UnitName));
        Intent home = shadowOf(list).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(2, ((ExciseListDto.DTList) home.getSerializableExtra("data")).getInspectionFormId());

        // MainActivity is built from the intent the list started, so it gets the same data extra.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().visible().get();
        View form = row(main.findViewById(R.id.recycler_view), 0);
        assertEquals(FORM_2, text(form, R.id.txt1));
        tap(form);
        Intent entry = shadowOf(main).getNextStartedActivity();
        assertEquals(Excise_Form_2_Activity.class.getName(), entry.getComponent().getClassName());
        // The entry screen gets the form id as a string extra, while the data extras carry it as a
        // number.
        assertEquals("2", entry.getStringExtra("InspectionFormId"));
        tap(main.findViewById(R.id.btn_submitted));
        Intent submitted = shadowOf(main).getNextStartedActivity();
        assertEquals(ExciseDateActivity.class.getName(), submitted.getComponent().getClassName());
        assertEquals(2, ((ExciseListDto.DTList) submitted.getSerializableExtra("data")).getInspectionFormId());
    }

    @Test
    public void submittedInspectionsAreListedByDateAndOpenTheirFormsViewer() throws Exception {
        // nanoTime makes the licence unique per run, so it picks out this submission on a server
        // that keeps earlier ones.
        String licence = "L3-" + System.nanoTime();
        post(submission(3, licence));
        store("101", "3");
        ExciseDateActivity dates = Robolectric.buildActivity(ExciseDateActivity.class).setup().visible().get();
        // -1 takes the last row, which is expected to be the submission just posted.
        View row = row(dates.findViewById(R.id.recycler_view), -1);
        // The list shows dates as M/d/yyyy without zero-padding, unlike the MM/dd/yyyy that was
        // posted.
        assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("M/d/yyyy")), text(row, R.id.txt_news));
        tap(row);
        Intent viewer = shadowOf(dates).getNextStartedActivity();
        assertEquals(View_Excise_Form_3_Activity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(licence, ((ExciseListDto.UnitInspectionFormSubmissionMdl) viewer.getSerializableExtra("data")).getLicenseNumber());
    }

    @Test
    public void officerWithoutUnitsGetsTheEmptyLayout() {
        store("102", "1");
        ExciseDateActivity dates = Robolectric.buildActivity(ExciseDateActivity.class).setup().get();
        // The server answer arrives asynchronously, so the test waits for the layout to change.
        await(() -> dates.findViewById(R.id.linear_bottom).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, dates.findViewById(R.id.linear_parent).getVisibility());
    }

    @Test
    public void formsListWithoutConnectionAsksForOne() {
        store("101", "");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without an active network, building the list must raise the connection alert; null is
        // passed because no dialog exists before this screen.
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.buildActivity(ExciseListActivity.class).setup();
        assertEquals("Please check internet connection", message(awaitDialog(null)));
    }
}
