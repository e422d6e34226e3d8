package info.com.excisemp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;

import info.com.excisemp.activity.Excise_Form_2_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDatePickerDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EntryFormsTest extends AppTestSupport {

    static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void pickDate(android.app.Activity activity, int field, int year, int month, int day) {
        tap(activity.findViewById(field));
        DatePickerDialog picker = (DatePickerDialog) ShadowDatePickerDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Taps Submit and waits for the success dialog; its OK closes the screen. */
    static void submitAndConfirm(android.app.Activity activity) {
        Dialog before = ShadowDialog.getLatestDialog();
        tap(activity.findViewById(R.id.ll_add));
        AlertDialog done = awaitDialog(before);
        tap(done.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void form2IsSubmittedWithItsAnswersDateAndPhoto() throws Exception {
        loggedInWithForm(2);
        Excise_Form_2_Activity activity = Robolectric.buildActivity(Excise_Form_2_Activity.class).setup().get();
        type(activity, R.id.edt_anugrapti_kramank, "F2-LIC");
        type(activity, R.id.edt_karmachariyo_ki_sankhya, "7");
        type(activity, R.id.edt_anya_koi_tathya, "ठीक है");
        tap(activity.findViewById(R.id.radio_yes_grahak_mank_ka_sandharan));
        tap(activity.findViewById(R.id.radio_yes_shatra_kramank));
        pickDate(activity, R.id.edt_purv_nirikshit_dinank, 2026, 2, 5);
        takePhoto(activity, Color.GREEN);

        submitAndConfirm(activity);

        JsonObject stored = storedSubmission(2, "F2-LIC");
        assertNotNull(stored);
        assertEquals(7, stored.get("No_Of_Employees").getAsInt());
        assertEquals("ठीक है", stored.get("Any_Other_Comment").getAsString());
        assertEquals("Yes", stored.get("OneApr20_To_InspDate_CustWise_Hosp_LetterMaint_ORNot").getAsString());
        assertEquals("No", stored.get("OneApr20_To_InspDate_Shart6_ColNo6789_ORNot").getAsString());
        assertEquals("Yes", stored.get("Entry_Spirit_In_WingRegister_ORNot").getAsString());
        assertEquals("3/5/2026 12:00:00 AM", stored.get("Previous_Inspection_Date").getAsString());
        String photo = stored.get("Attachments").getAsString();
        assertTrue(photo.endsWith(".jpg"));
        assertTrue(get("InspectionImages/" + photo).length() > 1000);
    }
}
