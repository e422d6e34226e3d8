/*
 * Robolectric tests for the four form viewers, reaching each one through the date list as a user
 * would. Each test calls open, which posts a submission for unit 101, opens the date list, taps a
 * row and builds the viewer from the intent that tap started. open then checks the licence number,
 * the shared text fields and the photo strip, and returns the viewer so the test can check its own
 * form's radio buttons and extra fields. shows, strip and checked are the shared assertions, and
 * the capture test reuses open to reach a viewer before taking photos.
 */
package info.com.excisemp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RadioButton;

import info.com.excisemp.activity.ExciseDateActivity;
import info.com.excisemp.activity.View_Excise_Form_1_Activity;
import info.com.excisemp.activity.View_Excise_Form_2_Activity;
import info.com.excisemp.activity.View_Excise_Form_3_Activity;
import info.com.excisemp.activity.View_Excise_Form_4_Activity;
import info.com.excisemp.adapter.MyListNewAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewersTest extends AppTestSupport {

    /** Fields every viewer fills, each from the key the submission holds as its text. */
    static final Object[][] FIELDS = {{R.id.edt_nam_anugrapti, "LicensyName"}, {R.id.edt_pta_anugrapti, "LicensyAddress"},
            {R.id.edt_svikrat_varshik_kota, "Extended_Spirit_Annual_Kota"}, {R.id.edt_svikrat_bhandarn_shamta, "Extended_Spirit_Storage_Limit"},
            {R.id.edt_upkarno_vivran, "Available_Devices_Description"}, {R.id.edt_aabkari_vrutt_ka_nam, "Excise_Circle_Name"},
            {R.id.edt_nirikshit_dinankvar_tip, "Previous_Inspection_Date_Wise_Tips"}, {R.id.edt_01_april_skandh, "OneApril2020_Initial_Wing"},
            {R.id.edt_kramank_11_babad_patra, "Dot_Number11_Brochure"}, {R.id.edt_11_skandh_ki_matra, "OneApr20_to_InspDate_WingAmount"},
            {R.id.edt_13_babad_patra, "Dot_Number13_Brochure"}, {R.id.edt_13_skandh_ki_matra, "ExtendedSpirit_WingAmount_On_InspDate"},
            {R.id.edt_anya_koi_tathya, "Any_Other_Comment"}, {R.id.edt_karmachariyo_ki_sankhya, "12"}, {R.id.edt_purv_nirikshit_dinank, ""},
            {R.id.edt_lat, "23.2599"}, {R.id.edt_long, "77.4126"}, {R.id.edt_address, "MP Nagar, Bhopal"}};

    /** Stores a submission of this form, opens it from its unit's date list and checks what every viewer shows. */
    static <T extends Activity> T open(Class<T> viewer, int form, String... answers) throws Exception {
        // nanoTime makes each call's licence unique, so the licence check below can only pass if
        // the viewer opened this submission rather than one posted by an earlier test.
        String licence = "V" + form + "-" + System.nanoTime();
        ListsTest.post(ListsTest.submission(form, licence, answers));
        ListsTest.store("101", "" + form);
        ExciseDateActivity dates = Robolectric.buildActivity(ExciseDateActivity.class).setup().visible().get();
        tap(ListsTest.row(dates.findViewById(R.id.recycler_view), -1));
        // The viewer is built from the intent the tap started, so it receives exactly the extras
        // the date list puts there; building it with a fresh intent would skip that hand-off.
        T activity = Robolectric.buildActivity(viewer, shadowOf(dates).getNextStartedActivity()).setup().get();
        shows(activity, new Object[][]{{R.id.edt_anugrapti_kramank, licence}});
        shows(activity, FIELDS);
        // Right after opening, the strip must use MyListNewAdapter and hold two entries; the
        // capture test starts from this state.
        ListAdapter strip = strip(activity);
        assertTrue(strip instanceof MyListNewAdapter);
        assertEquals(2, strip.getCount());
        return activity;
    }

    static void shows(Activity activity, Object[][] fields) {
        for (Object[] field : fields) {
            // field[0] is unboxed as an int, so every first element must be an Integer resource id
            // or this throws ClassCastException; the text is looked up from the decor view, so the
            // id can be anywhere in the window.
            assertEquals(field[1], ListsTest.text(activity.getWindow().getDecorView(), (int) field[0]));
        }
    }

    @SuppressWarnings("unchecked")
    static ListAdapter strip(Activity activity) {
        // The cast is unchecked, so it holds only while listImg is an AdapterView; if the layout
        // changed that view's type, this would throw here.
        return ((AdapterView<ListAdapter>) activity.findViewById(R.id.listImg)).getAdapter();
    }

    static void checked(Activity activity, int... buttons) {
        for (int id : buttons) {
            // The button's resource entry name is the failure message, so a failed assertion names
            // the unchecked button instead of a bare id.
            assertTrue(activity.getResources().getResourceEntryName(id), ((RadioButton) activity.findViewById(id)).isChecked());
        }
    }

    @Test
    public void form1ViewerShowsItsAnswersAndTheStandardMeasureDate() throws Exception {
        // Answers come as alternating key and value, e.g. key DS2_DS3 with Yes and key
        // Entry_Spirit with No, which the checked call below expects as radio_yes_grahak and
        // radio_no_panji.
        Activity a = open(View_Excise_Form_1_Activity.class, 1, "OneApr20_To_InspDate_DS2_DS3_LincName_IndentMaint_ORNot", "Yes",
                "Entry_Spirit_In_WingRegister_ORNot", "No", "Licensy_ManakMaap_Available_ORNot", "Yes",
                "Manuf_Expiry_LabelOn_EverySpiritPatra_ORNot", "Yes", "Licency_Anupalan_Shart3_ORNot", "No",
                "Dot_Number18_ManakMaap_Date", "03/05/2026");
        checked(a, R.id.radio_yes_grahak_mank_ka_sandharan, R.id.radio_no_panji_mai_pravisthiya, R.id.radio_yes_manak_map,
                R.id.radio_yes_label, R.id.radio_no_anupalan);
        // The date is submitted as 03/05/2026 but expected as 3/5/2026, so the viewer's text must
        // drop the leading zeros.
        shows(a, new Object[][]{{R.id.edt_manikaran_ki_thithi, "3/5/2026"}});
    }

    @Test
    public void form2ViewerShowsItsAnswers() throws Exception {
        Activity a = open(View_Excise_Form_2_Activity.class, 2, "OneApr20_To_InspDate_Shart6_ColNo6789_ORNot", "Yes",
                "OneApr20_To_InspDate_CustWise_Hosp_LetterMaint_ORNot", "No", "Entry_Spirit_In_WingRegister_ORNot", "Yes",
                "Manuf_Expiry_LabelOn_EverySpiritPatra_ORNot", "No");
        // The same radio ids stand for different questions on different forms, e.g.
        // radio_no_grahak answers the hospital-letter key here but the DS2_DS3 key on form 1, so
        // each test pairs its own keys with its own buttons.
        checked(a, R.id.radio_yes_panji_mai_pravisthiya, R.id.radio_no_grahak_mank_ka_sandharan, R.id.radio_yes_shatra_kramank,
                R.id.radio_no_label);
    }

    @Test
    public void form3ViewerShowsItsAnswers() throws Exception {
        Activity a = open(View_Excise_Form_3_Activity.class, 3, "PrevToCurruntInspDate_SpiritAmountDesc_ORNot", "Yes",
                "Entry_Spirit_In_WingRegister_ORNot", "No", "Manuf_Expiry_LabelOn_EverySpiritPatra_ORNot", "Yes");
        checked(a, R.id.radio_yes_grahak_mank_ka_sandharan, R.id.radio_no_panji_mai_pravisthiya, R.id.radio_yes_label);
    }

    @Test
    public void form4ViewerShowsItsAnswersAndMedicineFields() throws Exception {
        Activity a = open(View_Excise_Form_4_Activity.class, 4, "OneApr20_To_InspDate_DS2_DS3_LincName_IndentMaint_ORNot", "No",
                "Dot_Number18_SpiritAmount_AccordFormula_ORNot", "Yes", "Entry_Spirit_In_WingRegister_ORNot", "Yes",
                "Manuf_Expiry_LabelOn_EverySpiritPatra_ORNot", "No");
        checked(a, R.id.radio_no_grahak_mank_ka_sandharan, R.id.radio_yes_manak_map, R.id.radio_yes_panji_mai_pravisthiya,
                R.id.radio_no_label);
        // These form 4 fields, like most entries in FIELDS, expect the submission key's own name
        // as their text.
        shows(a, new Object[][]{{R.id.edt_kramank_17, "Dot_Number17_ManufAushadhi_DescWing"},
                {R.id.edt_kramank_19, "Dot_Number19_ManufAushadhi_DescWing"}, {R.id.edt_kramank_20, "Dot_Number20_ManufAushadhiAmount_CustWise"},
                {R.id.edt_madhya_aushdhi_dinank, "PrevToCurruntInspDate_DateWise_SpiritAmount"}});
    }

    @Test
    public void captureOnAViewerPutsTheNewPhotoInTheStrip() throws Exception {
        Activity a = open(View_Excise_Form_4_Activity.class, 4);
        takePhoto(a, Color.RED);
        ListAdapter strip = strip(a);
        // Two entries before the capture and one after show that a photo taken on a viewer
        // replaces the strip's contents rather than adding to them.
        assertEquals(1, strip.getCount());
        ImageView photo = strip.getView(0, null, a.findViewById(R.id.listImg)).findViewById(R.id.imgHelp);
        // The centre pixel is sampled, and the bounds (red above 200, green and blue below 50)
        // allow small colour shifts while still telling the red capture apart.
        int pixel = ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(50, 50);
        assertTrue(Color.red(pixel) > 200 && Color.green(pixel) < 50 && Color.blue(pixel) < 50);

        // the viewer stamps the date on a photo it takes
        File taken = takePhoto(open(View_Excise_Form_1_Activity.class, 1), Color.GREEN);
        // The saved file is decoded from its bytes rather than from the strip, so the date stamp
        // is checked on what was written to disk, against the file's name.
        byte[] bytes = Files.readAllBytes(taken.toPath());
        EntryFormsTest.assertDateStamped(BitmapFactory.decodeByteArray(bytes, 0, bytes.length), taken.getName());
    }
}
