/*
 * Shows a previously submitted inspection record in an editable form and lets the user attach up
 * to five watermarked photos before re-posting the form as one multipart request. onCreate reads
 * the unit and form ids from shared preferences and the record from the "data" extra, then
 * initialize copies the record into the fields and radio buttons and lists its attachments. Camera
 * and gallery results add file names to tempStoreImageName, which gates the photo limit, drives
 * the thumbnail strip rebuilt by RefreshImage and supplies the uploaded files. A click on the
 * ll_add view fills jsonObject_parent and arrayList_final_images, and sendDataOnServer's request
 * reads both only when Volley builds the body.
 */
package info.com.excisemp.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

import info.com.excisemp.R;
import info.com.excisemp.adapter.MyListAdapter;
import info.com.excisemp.adapter.MyListNewAdapter;
import info.com.excisemp.commonFunction.CommonFunction;
import info.com.excisemp.commonFunction.SharedPreferencesUtility;
import info.com.excisemp.dto.ExciseListDto;
import info.com.excisemp.dto.ImgDto;
import info.com.excisemp.retrofit.ApiClient;
import info.com.excisemp.retrofit.ApiInterface;
import info.com.excisemp.ui.HorizontalListView;
import info.com.excisemp.volley.AppHelper;
import info.com.excisemp.volley.VolleyMultipartRequest;
import info.com.excisemp.volley.VolleySingleton;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class View_Excise_Form_2_Activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Bound in initialize and read back when the submission JSON is assembled in onClick.
     */
    EditText edt_name_mobile, edt_information, edt_lat, edt_long, edt_address, edt_anugrapti_kramank,
            edt_nam_anugrapti, edt_pta_anugrapti, edt_svikrat_varshik_kota, edt_svikrat_bhandarn_shamta,
            edt_upkarno_vivran, edt_karmachariyo_ki_sankhya, edt_aabkari_vrutt_ka_nam, edt_purv_nirikshit_dinank,
            edt_nirikshit_dinankvar_tip, edt_01_april_skandh, edt_kramank_11_babad_patra,
            edt_11_skandh_ki_matra, edt_13_babad_patra, edt_13_skandh_ki_matra, edt_anya_koi_tathya;


    RadioGroup radio_grahak_mank_ka_sandharan, radio_panji_mai_pravisthiya, radio_shatra_kramank, radio_label;

    Button btnCapture, btnGallery, btnSend;
    /**
     * Request codes that onActivityResult compares against to tell the camera, gallery, video and
     * audio results apart.
     */
    public static final int REQUEST_AUDIO_RECORD = 150;
    public static final int REQUEST_Camera_ACTIVITY_CODE = 147;
    public static final int REQUEST_Gallery_ACTIVITY_CODE = 149;
    public static final int REQUEST_Vedio_ACTIVITY_CODE = 148;
    /**
     * ImageName holds the file name the camera was told to write to, so onActivityResult can
     * register it once the capture returns.
     */
    String SecureKey, ImageName, VedioPATH, AudioFileName, AudioString;
    String toolbar_value = "", VedioName = "";
    String lat = "", lon = "", ImageNameString = "";
    /**
     * listImg is the thumbnail data that RefreshImage rebuilds; tempImagList gets every name on
     * each rebuild, so it keeps growing.
     */
    ArrayList<ImgDto> listImg = new ArrayList<>();
    ArrayList<String> tempImagList = new ArrayList<>();
    /**
     * File names of the saved photos for this submission; it enforces the five-photo limit, feeds
     * the thumbnails and is joined into the Attachments value.
     */
    ArrayList<String> tempStoreImageName = new ArrayList<>();
    MyListAdapter adapter;
    HorizontalListView imageListView;
    LinearLayout ll_add;
    LocationManager locationManager;
    Location location;
    Uri vedioUri, imageUri;
    String time, date;
    /**
     * Defaults only; onClick overwrites the four radio-backed values from the buttons before
     * building the JSON.
     */
    String str_grahak_mank_ka_sandharan = "No", str_panji_mai_pravisthiya = "No", str_shatra_kramank = "No", str_label = "",
            str_anupalan="No";
    /**
     * The two date values are sent as stored here, not read from their text fields; initialize
     * seeds them from the record and the date pickers replace them.
     */
    String InspectionUnitId = "", InspectionFormId = "", Previous_Inspection_Date = "", ExtendedSpirit_WingAmount_On_InspDate = "",
            msg = "";
    Bitmap bitmapFromG;
    ApiInterface apiInterface;
    /**
     * Absolute paths filled in onClick and read later, when the multipart request asks for its
     * file parts.
     */
    ArrayList<String> arrayList_final_images = new ArrayList<>();
    JSONObject jsonObject_parent;
    /**
     * The record being viewed, deserialized from the launching intent.
     */
    ExciseListDto.UnitInspectionFormSubmissionMdl exciseList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_excise_form_2);
        InspectionUnitId=SharedPreferencesUtility.getSharedPreference(this,SharedPreferencesUtility.InspectionUnitId);
        InspectionFormId=SharedPreferencesUtility.getSharedPreference(this,SharedPreferencesUtility.InspectionFormId);
        // The caller must put this record under "data"; it is dereferenced on the next line, so a
        // missing extra ends onCreate with an exception.
        exciseList = (ExciseListDto.UnitInspectionFormSubmissionMdl) this.getIntent().getSerializableExtra("data");
        Log.e("searchList>>>>>>.", exciseList.getInspectionForm());
        apiInterface = ApiClient.getClient(this).create(ApiInterface.class);
        setToolbar();
        initialize();
        // The device's ANDROID_ID; here it is only logged.
        SecureKey = Settings.Secure.getString(this.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        Log.e("SecureKey----------->", SecureKey);
    }

    private void setToolbar() {
        // Find the toolbar view inside the activity layout
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView heading = findViewById(R.id.toolbar_title);
        ImageView back_img = findViewById(R.id.back_img);
        heading.setText("Details");
        // Sets the Toolbar to act as the ActionBar for this Activity window.
        setSupportActionBar(toolbar);

        // The toolbar's back image behaves the same as the system back button.
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    /**
     * Binds the views and copies every shown value of the record into them.
     */
    private void initialize() {
        imageListView = findViewById(R.id.listImg);
        btnCapture = findViewById(R.id.btnCapture);
        btnGallery = findViewById(R.id.btnGallery);
        btnCapture.setOnClickListener(this);
        btnGallery.setOnClickListener(this);

        edt_anugrapti_kramank = findViewById(R.id.edt_anugrapti_kramank);
        edt_nam_anugrapti = findViewById(R.id.edt_nam_anugrapti);
        edt_pta_anugrapti = findViewById(R.id.edt_pta_anugrapti);
        edt_svikrat_varshik_kota = findViewById(R.id.edt_svikrat_varshik_kota);
        edt_svikrat_bhandarn_shamta = findViewById(R.id.edt_svikrat_bhandarn_shamta);
        edt_upkarno_vivran = findViewById(R.id.edt_upkarno_vivran);
        edt_karmachariyo_ki_sankhya = findViewById(R.id.edt_karmachariyo_ki_sankhya);
        edt_aabkari_vrutt_ka_nam = findViewById(R.id.edt_aabkari_vrutt_ka_nam);
        edt_purv_nirikshit_dinank = findViewById(R.id.edt_purv_nirikshit_dinank);

        edt_nirikshit_dinankvar_tip = findViewById(R.id.edt_nirikshit_dinankvar_tip);
        edt_01_april_skandh = findViewById(R.id.edt_01_april_skandh);
        edt_kramank_11_babad_patra = findViewById(R.id.edt_kramank_11_babad_patra);
        edt_11_skandh_ki_matra = findViewById(R.id.edt_11_skandh_ki_matra);
        edt_13_babad_patra = findViewById(R.id.edt_13_babad_patra);
        edt_13_skandh_ki_matra = findViewById(R.id.edt_13_skandh_ki_matra);
        edt_anya_koi_tathya = findViewById(R.id.edt_anya_koi_tathya);


        edt_lat = findViewById(R.id.edt_lat);
        edt_long = findViewById(R.id.edt_long);
        // Coordinates come from the record rather than from the LocationManager field.
        edt_lat.setText(exciseList.getLatitude());
        edt_long.setText(exciseList.getLongitude());
        // The adapter set here is replaced by the attachment adapter further down in this method.
        RefreshImage();

        edt_address = findViewById(R.id.edt_address);
        edt_address.setText(exciseList.getLocation());

        // Appending "" turns each getter result into text; a null value would appear as the word
        // null.
        edt_anugrapti_kramank.setText(exciseList.getLicenseNumber() + "");
        edt_nam_anugrapti.setText(exciseList.getLicensyName() + "");
        edt_pta_anugrapti.setText(exciseList.getLicensyAddress() + "");
        edt_svikrat_varshik_kota.setText(exciseList.getExtended_Spirit_Annual_Kota() + "");
        edt_svikrat_bhandarn_shamta.setText(exciseList.getExtended_Spirit_Storage_Limit() + "");
        edt_upkarno_vivran.setText(exciseList.getAvailable_Devices_Description() + "");
        edt_karmachariyo_ki_sankhya.setText(exciseList.getNo_Of_Employees() + "");
        edt_aabkari_vrutt_ka_nam.setText(exciseList.getExcise_Circle_Name() + "");
        String str_dateTime = exciseList.getPrevious_Inspection_Date();

        // Expects "<date> <time>" separated by a space; with no space, reading element 1 throws
        // ArrayIndexOutOfBoundsException.
        String[] dateTimeSplit = str_dateTime.split(" ");
        String date = dateTimeSplit[0];
        String time = dateTimeSplit[1];
        // The date 1/1/1900 is treated as no previous inspection, so the field stays blank and
        // Previous_Inspection_Date stays empty.
        if (date.equalsIgnoreCase("1/1/1900")) {
            edt_purv_nirikshit_dinank.setText("");
        } else {
            edt_purv_nirikshit_dinank.setText(date);
            Previous_Inspection_Date = date;
        }
        edt_nirikshit_dinankvar_tip.setText(exciseList.getPrevious_Inspection_Date_Wise_Tips() + "");
        edt_01_april_skandh.setText(exciseList.getOneApril2020_Initial_Wing() + "");
        edt_kramank_11_babad_patra.setText(exciseList.getDot_Number11_Brochure() + "");
        edt_11_skandh_ki_matra.setText(exciseList.getOneApr20_to_InspDate_WingAmount() + "");
        edt_13_babad_patra.setText(exciseList.getDot_Number13_Brochure() + "");
        // Shown without appending "", and the same raw value is kept for the JSON field of the
        // same name.
        edt_13_skandh_ki_matra.setText(exciseList.getExtendedSpirit_WingAmount_On_InspDate());
        ExtendedSpirit_WingAmount_On_InspDate = exciseList.getExtendedSpirit_WingAmount_On_InspDate();


        // This value must also contain a space, for the same split as above.
        String str_dateTime1 = exciseList.getDot_Number18_ManakMaap_Date();
        String[] dateTimeSplit1 = str_dateTime1.split(" ");
        String date1 = dateTimeSplit1[0];
        String time1 = dateTimeSplit1[1];
        edt_anya_koi_tathya.setText(exciseList.getAny_Other_Comment() + "");
        String temp_str_attachments = exciseList.getAttachments();
        // A comma-separated list of names: "a.jpg,b.jpg" gives two entries, and an empty string
        // gives a single empty entry.
        String[] arr_attachments = temp_str_attachments.split(",");
        ArrayList<String> listattachments = new ArrayList<>();
        for (int i = 0; i < arr_attachments.length; i++) {
            listattachments.add(arr_attachments[i]);
        }
        // This local adapter shadows the field; it shows the record's stored attachments instead
        // of newly taken photos.
        MyListNewAdapter adapter = new MyListNewAdapter(this, listattachments);
        imageListView.setAdapter(adapter);

        RadioButton radio_yes_panji_mai_pravisthiya = findViewById(R.id.radio_yes_panji_mai_pravisthiya);
        RadioButton radio_no_panji_mai_pravisthiya = findViewById(R.id.radio_no_panji_mai_pravisthiya);
        // "Yes" and "No" are matched without regard to case; any other value leaves both buttons
        // as the layout set them.
        if (exciseList.getOneApr20_To_InspDate_Shart6_ColNo6789_ORNot().equalsIgnoreCase("Yes")) {
            radio_yes_panji_mai_pravisthiya.setChecked(true);
            radio_no_panji_mai_pravisthiya.setChecked(false);
        } else if (exciseList.getOneApr20_To_InspDate_Shart6_ColNo6789_ORNot().equalsIgnoreCase("No")) {
            radio_yes_panji_mai_pravisthiya.setChecked(false);
            radio_no_panji_mai_pravisthiya.setChecked(true);
        }

        RadioButton radio_yes_grahak_mank_ka_sandharan = findViewById(R.id.radio_yes_grahak_mank_ka_sandharan);
        RadioButton radio_no_grahak_mank_ka_sandharan = findViewById(R.id.radio_no_grahak_mank_ka_sandharan);
        if (exciseList.getOneApr20_To_InspDate_CustWise_Hosp_LetterMaint_ORNot().equalsIgnoreCase("Yes")) {
            radio_yes_grahak_mank_ka_sandharan.setChecked(true);
            radio_no_grahak_mank_ka_sandharan.setChecked(false);
        } else if (exciseList.getOneApr20_To_InspDate_CustWise_Hosp_LetterMaint_ORNot().equalsIgnoreCase("No")) {
            radio_yes_grahak_mank_ka_sandharan.setChecked(false);
            radio_no_grahak_mank_ka_sandharan.setChecked(true);
        }

        RadioButton radio_yes_shatra_kramank = findViewById(R.id.radio_yes_shatra_kramank);
        RadioButton radio_no_shatra_kramank = findViewById(R.id.radio_no_shatra_kramank);
        if (exciseList.getEntry_Spirit_In_WingRegister_ORNot().equalsIgnoreCase("Yes")) {
            radio_yes_shatra_kramank.setChecked(true);
            radio_no_shatra_kramank.setChecked(false);
        } else if (exciseList.getEntry_Spirit_In_WingRegister_ORNot().equalsIgnoreCase("No")) {
            radio_yes_shatra_kramank.setChecked(false);
            radio_no_shatra_kramank.setChecked(true);
        }

        RadioButton radio_yes_label = findViewById(R.id.radio_yes_label);
        RadioButton radio_no_label = findViewById(R.id.radio_no_label);
        if (exciseList.getManuf_Expiry_LabelOn_EverySpiritPatra_ORNot().equalsIgnoreCase("Yes")) {
            radio_yes_label.setChecked(true);
            radio_no_label.setChecked(false);
        } else if (exciseList.getManuf_Expiry_LabelOn_EverySpiritPatra_ORNot().equalsIgnoreCase("No")) {
            radio_yes_label.setChecked(false);
            radio_no_label.setChecked(true);
        }
    }

    /**
     * Date picker that defaults to today and writes both the shown text and the value sent as
     * Previous_Inspection_Date.
     */
    private void calander() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // DatePicker months are zero-based, so one is added before formatting.
                        int month = monthOfYear + 1;
                        String fm = "";
                        if (month <= 9)
                            fm = "0" + month;
                        else
                            fm = month + "";

                        String fd = "";
                        if (dayOfMonth <= 9)
                            fd = "0" + dayOfMonth;
                        else
                            fd = dayOfMonth + "";
                        // Stored zero-padded month first but shown day first unpadded: month index
                        // 2 and day 5 give "03/05/<year>" stored and "5/3/<year>" shown.
                        Previous_Inspection_Date = fm + "/" + fd + "/" + year;
                        edt_purv_nirikshit_dinank.setText(dayOfMonth + "/" + month
                                + "/" + year);
                    }
                }, year, month, day);
        dialog.show();
    }

    /**
     * Same picker logic as calander, but the result goes to ExtendedSpirit_WingAmount_On_InspDate
     * and into edt_13_skandh_ki_matra.
     */
    private void calander1() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        int month = monthOfYear + 1;
                        String fm = "";
                        if (month <= 9)
                            fm = "0" + month;
                        else
                            fm = month + "";

                        String fd = "";
                        if (dayOfMonth <= 9)
                            fd = "0" + dayOfMonth;
                        else
                            fd = dayOfMonth + "";
                        // Padded MM/dd/yyyy is what gets sent; the text field gets the unpadded
                        // day-first form.
                        ExtendedSpirit_WingAmount_On_InspDate = fm + "/" + fd + "/" + year;
                        edt_13_skandh_ki_matra.setText(dayOfMonth + "/" + month
                                + "/" + year);
                    }
                }, year, month, day);
        dialog.show();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCapture:
                // Each successful capture or pick adds one name, so new attachments are refused
                // once the list holds five.
                if (tempStoreImageName.size() != 5) {
                    // Storage must be present because each photo is saved as a file before upload.
                    if (CommonFunction.isSdPresent() == true) {
                        TacPicture();
                    } else {
                        Toast.makeText(this, "SdCard Not Present", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(this, "Max number of upload image exceeded.", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.btnGallery:
                if (tempStoreImageName.size() != 5) {
                    if (CommonFunction.isSdPresent() == true) {
                        pickImage();
                    } else {
                        Toast.makeText(this, "SdCard Not Present", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(this, "You have alredy attached max limit of Photo", Toast.LENGTH_LONG).show();
                }
                break;
            // Builds the full submission from the current screen state and sends it when the
            // device is online.
            case R.id.ll_add:
                // Cleared first so a repeated tap does not upload the same paths twice.
                arrayList_final_images.clear();

                jsonObject_parent = new JSONObject();
                Date d1 = new Date();
                // The inspection date is today's date as MM/dd/yyyy; time is computed but not put
                // in the JSON.
                SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd/yyyy");
                SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss a");
                date = sdf1.format(d1);
                Log.e("date", date + "");
                time = sdf.format(d1);
                // Joins names with commas and drops the last comma: ["a.jpg","b.jpg"] becomes
                // "a.jpg,b.jpg"; with no photos the value stays "".
                ImageNameString = "";
                if (tempStoreImageName.size() > 0) {
                    for (int i = 0; i < tempStoreImageName.size(); i++) {
                        ImageNameString += tempStoreImageName.get(i).trim() + ",";
                    }
                    ImageNameString = ImageNameString.substring(0, ImageNameString.length() - 1);
                }

                // Each stored name is resolved to a full path, in list order, which getByteData
                // uses to number the parts.
                for (int i = 0; i < tempStoreImageName.size(); i++) {
                    File imageFile = CommonFunction.getFileLocation(this, tempStoreImageName.get(i));
                    String picturePath = imageFile.getAbsolutePath();
                    arrayList_final_images.add(picturePath);
                    Log.e("imagePAth", picturePath);
                }
                // Only the "yes" button is tested, so an unchecked pair is sent as "No".
                str_grahak_mank_ka_sandharan = ((RadioButton) findViewById(R.id.radio_yes_grahak_mank_ka_sandharan)).isChecked() ? "Yes" : "No";
                str_panji_mai_pravisthiya = ((RadioButton) findViewById(R.id.radio_yes_panji_mai_pravisthiya)).isChecked() ? "Yes" : "No";
                str_shatra_kramank = ((RadioButton) findViewById(R.id.radio_yes_shatra_kramank)).isChecked() ? "Yes" : "No";
                str_label = ((RadioButton) findViewById(R.id.radio_yes_label)).isChecked() ? "Yes" : "No";
                int OfficerId = 0;
                try {
                    // The stored officer, unit and form ids must parse as integers; a
                    // NumberFormatException is not caught by the JSONException handler below.
                    OfficerId = Integer.parseInt(SharedPreferencesUtility.getSharedPreference(this, SharedPreferencesUtility.OfficerLoginId));
                    jsonObject_parent.put("FormSubmissionId", 0);
                    jsonObject_parent.put("InspectionUnitId", Integer.parseInt(InspectionUnitId));
                    jsonObject_parent.put("InspectionFormId", Integer.parseInt(InspectionFormId));
                    jsonObject_parent.put("InspectionDate", date + "");
                    jsonObject_parent.put("LicenseNumber", edt_anugrapti_kramank.getText().toString());
                    jsonObject_parent.put("LicensyName", edt_nam_anugrapti.getText().toString());
                    jsonObject_parent.put("LicensyAddress", edt_pta_anugrapti.getText().toString());
                    jsonObject_parent.put("Extended_Spirit_Annual_Kota", edt_svikrat_varshik_kota.getText().toString());
                    jsonObject_parent.put("Extended_Spirit_Storage_Limit", edt_svikrat_bhandarn_shamta.getText().toString());
                    jsonObject_parent.put("Available_Devices_Description", edt_upkarno_vivran.getText().toString());
                    String temp_Edt_Employees = edt_karmachariyo_ki_sankhya.getText().toString();
                    // A blank employee count is sent as 0; any other text must be an integer or
                    // parseInt throws.
                    if (temp_Edt_Employees.equalsIgnoreCase("")) {
                        jsonObject_parent.put("No_Of_Employees", 0);
                    } else {
                        jsonObject_parent.put("No_Of_Employees", Integer.parseInt(temp_Edt_Employees));
                    }
                    jsonObject_parent.put("Excise_Circle_Name", edt_aabkari_vrutt_ka_nam.getText().toString());
                    // Holds the date initialize showed from the record, or the padded MM/dd/yyyy
                    // value once a date was picked in calander.
                    jsonObject_parent.put("Previous_Inspection_Date", Previous_Inspection_Date);
                    jsonObject_parent.put("Previous_Inspection_Date_Wise_Tips", edt_nirikshit_dinankvar_tip.getText().toString());
                    jsonObject_parent.put("OneApril2020_Initial_Wing", edt_01_april_skandh.getText().toString());
                    jsonObject_parent.put("Dot_Number11_Brochure", edt_kramank_11_babad_patra.getText().toString());
                    jsonObject_parent.put("OneApr20_to_InspDate_WingAmount", edt_11_skandh_ki_matra.getText().toString());
                    jsonObject_parent.put("Dot_Number13_Brochure", edt_13_babad_patra.getText().toString());
                    // Sends the stored value, not whatever text edt_13_skandh_ki_matra now shows.
                    jsonObject_parent.put("ExtendedSpirit_WingAmount_On_InspDate", ExtendedSpirit_WingAmount_On_InspDate);
                    // These keys are sent as constants whatever the user entered on this screen.
                    jsonObject_parent.put("OneApr20_To_InspDate_DS2_DS3_LincName_IndentMaint_ORNot", "No");
                    jsonObject_parent.put("OneApr20_To_InspDate_CustWise_Hosp_LetterMaint_ORNot", str_grahak_mank_ka_sandharan);
                    jsonObject_parent.put("OneApr20_To_InspDate_Shart6_ColNo6789_ORNot", str_panji_mai_pravisthiya);
                    jsonObject_parent.put("PrevToCurruntInspDate_SpiritAmountDesc_ORNot", "No");
                    jsonObject_parent.put("PrevToCurruntInspDate_DateWise_SpiritAmount", "No");
                    jsonObject_parent.put("Entry_Spirit_In_WingRegister_ORNot", str_shatra_kramank);
                    jsonObject_parent.put("Licensy_ManakMaap_Available_ORNot", "No");
                    jsonObject_parent.put("Dot_Number18_ManakMaap_Date", "");
                    jsonObject_parent.put("Dot_Number17_ManufAushadhi_DescWing", "");
                    jsonObject_parent.put("Dot_Number18_SpiritAmount_AccordFormula_ORNot", "No");
                    jsonObject_parent.put("Dot_Number19_ManufAushadhi_DescWing", "");
                    jsonObject_parent.put("Dot_Number20_ManufAushadhiAmount_CustWise", "");
                    jsonObject_parent.put("Manuf_Expiry_LabelOn_EverySpiritPatra_ORNot", str_label);
                    jsonObject_parent.put("Licency_Anupalan_Shart3_ORNot", "No");

                    jsonObject_parent.put("Any_Other_Comment", edt_anya_koi_tathya.getText().toString());
                    jsonObject_parent.put("Attachments", ImageNameString);


                } catch (JSONException e) {
                    // A JSONException stops filling at that key, but the partly filled object is
                    // still sent below.
                    e.printStackTrace();
                }
                Log.e("Inside JSONOBJECT.....2", jsonObject_parent + "");
                // Without a connection only an alert is shown; the built JSON stays in the field
                // until the next tap rebuilds it.
                if (CommonFunction.haveInternet(this)) {
                    sendDataOnServer();
                } else {
                    CommonFunction.AboutBox("Please check internet connection", this);
                }

                break;
        }
    }

    /**
     * Posts jsonObject_parent as one text field and every path in arrayList_final_images as a file
     * part, showing a blocking dialog until Volley answers.
     */
    private void sendDataOnServer() {
        Log.e("Inside sendDataOnServer", "https://excise.example/api/mobile/InspectionFormSubmission");
        Log.e("Inside JSONOBJECT", jsonObject_parent + "");

        // Not cancelable, so the user waits; each branch of both listeners dismisses it.
        final ProgressDialog message_dialog = new ProgressDialog(this);
        message_dialog.setMessage("Uploading...Please Wait");
        message_dialog.setCancelable(false);
        message_dialog.show();

        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, "https://excise.example/api/mobile/InspectionFormSubmission?",
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        // The body is decoded with the platform default charset before JSON
                        // parsing.
                        String resultResponse = new String(response.data);
                        Log.e("resultResponse PIU>>>>>>", resultResponse);
                        try {
                            Log.e("response ... ", response + "");
                            JSONObject obj1 = new JSONObject(resultResponse);

                            // Success is a "Result" string equal to "True" in any case; only then
                            // does OK close this activity.
                            if (obj1.getString("Result").equalsIgnoreCase("True")) {
                                new AlertDialog.Builder(View_Excise_Form_2_Activity.this)
                                        .setTitle("जानकारी!")
                                        .setMessage("डाटा सर्वर पर अपलोड हो गया है |")
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                finish();

                                            }
                                        })
                                        .show();
                            } else {
                                // On a non-true result the text of the "Success" field is shown as
                                // the message.
                                CommonFunction.AlertBox(obj1.getString("Success"), View_Excise_Form_2_Activity.this);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            CommonFunction.AlertBox("Upload failed, please try again", View_Excise_Form_2_Activity.this);
                        }
                        message_dialog.dismiss();

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors, timeouts and error status codes all end here, after the dialog
                // is dismissed.
                error.printStackTrace();
                Log.e("error", error.getMessage() + "");
                message_dialog.dismiss();
                CommonFunction.AlertBox("Upload failed, please try again", View_Excise_Form_2_Activity.this);
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // The whole form travels as the JSON text of a single field named
                // FormSubmissionMdl.
                Map<String, String> params = new HashMap<>();
                try {
                    params.put("FormSubmissionMdl", String.valueOf(jsonObject_parent));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return params;
            }

            /*
             *pass files using below method
             * */
            @Override
            protected Map<String, VolleyMultipartRequest.DataPart> getByteData() throws IOException {
                // Parts are keyed image0, image1, … in list order; an empty list sends the form
                // field alone.
                Map<String, VolleyMultipartRequest.DataPart> params = new HashMap<>();
                if (arrayList_final_images.size() > 0) {
                    Log.e("arrayList_final_images in multipart request-----------", arrayList_final_images.size() + "");
                    for (int i = 0; i < arrayList_final_images.size(); i++) {
                        File file = new File(arrayList_final_images.get(i));
                        Log.e("----", "---->" + file.exists() + file.length());
                        // Strips a fixed storage directory so only the file name is sent; a path
                        // under any other directory keeps its full text as the name.
                        String fileName = arrayList_final_images.get(i).replace("/storage/emulated/0/MP_Excise/", "");
                        Log.e("Image name from image path-----------------", fileName.trim());
                        // Each file's bytes come from AppHelper and are labelled image/jpeg
                        // whatever their real format.
                        params.put("image" + i, new DataPart(fileName.trim(), AppHelper.getFileDataFromDrawable(getBaseContext(), file), "image/jpeg"));
                    }
                }


                return params;
            }
        };
        // One attempt with a 60-second timeout: retry rethrows at once, so a failure goes straight
        // to the error listener.
        volleyMultipartRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                int socketTimeout = 60000;
                return socketTimeout;
            }

            @Override
            public int getCurrentRetryCount() {
                int socketTimeout = 0;
                return socketTimeout;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        // The request is queued on the app-wide queue; the listeners run later on the main thread.
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(volleyMultipartRequest);
    }

    /**
     * customize method to validate input fields
     */

    public boolean checkValidation() {
        // Checks the name/mobile field first, then the description; on the first empty one it
        // focuses it, shows a Hindi alert, stores the text in msg and returns false.
        String get_edt_name_mobile = edt_name_mobile.getText().toString();
        String get_edt_information = edt_information.getText().toString();

        if (get_edt_name_mobile.toString().equalsIgnoreCase("")) {
            msg = "नाम / मोबाइल नंबर / पता  लिखे ";
            edt_name_mobile.requestFocus();
            CommonFunction.AlertBox(msg, this);
            return false;
        } else if (get_edt_information.toString().equalsIgnoreCase("")) {
            msg = "विवरण लिखे ";
            edt_information.requestFocus();
            CommonFunction.AlertBox(msg, this);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Starts the system video recorder limited to 60 seconds at quality 1, the high setting;
     * VedioName is set before launch and cleared if the result is cancelled.
     */
    private void TackVedio() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        VedioName = CommonFunction.CreateVedioName();
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        startActivityForResult(intent, REQUEST_Vedio_ACTIVITY_CODE);

    }

    /**
     * The camera writes the full-size photo into the app's file for ImageName through a
     * FileProvider URI, so no data comes back in the result intent.
     */
    public void TacPicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ImageName = CommonFunction.CreateImageName();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(View_Excise_Form_2_Activity.this,
                "info.com.excisemp.provider", CommonFunction.getFileLocation(this, ImageName)));
        // Size limit of 1048576 bytes (1 MiB), passed as a string.
        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, Integer.toString(1048576));
        startActivityForResult(intent, REQUEST_Camera_ACTIVITY_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code is handled in its own block; any exception, such as a null result
        // intent, is only logged by the outer catch.
        try {
            if (requestCode == REQUEST_Vedio_ACTIVITY_CODE) {
                if (resultCode == RESULT_OK) {
                    vedioUri = data.getData();
                    Toast.makeText(this, "Video is taken", Toast.LENGTH_SHORT).show();
                    // Looks up the file path behind the returned content URI through the media
                    // store's DATA column.
                    VedioPATH = getPath(vedioUri);
                } else if (resultCode == RESULT_CANCELED) {
                    VedioName = "";
                }
            }

            if (requestCode == REQUEST_AUDIO_RECORD) {
                if (resultCode == RESULT_OK) {
                    // The recorder hands back its data as the AudioString and AudioFileName
                    // extras.
                    Bundle bundle = data.getExtras();
                    AudioString = bundle.getString("AudioString");
                    AudioFileName = bundle.getString("AudioFileName");
                    Log.e("audio file name from recorder is :", AudioFileName + "");
                    Log.d("Return on Record Activity", AudioString);
                }
            }

            if ((requestCode == REQUEST_Camera_ACTIVITY_CODE)) {
                if (resultCode == RESULT_OK) {
                    Toast.makeText(View_Excise_Form_2_Activity.this, "Picture is  taken", Toast.LENGTH_SHORT).show();
                    // The name is registered and the thumbnails refreshed before getfile rewrites
                    // the file, so the new thumbnail is decoded from the unstamped capture.
                    tempStoreImageName.add(ImageName);
                    RefreshImage();
                    getfile(ImageName);
                } else if (resultCode == RESULT_CANCELED) {
                    RefreshImage();
                }
            }
            if (requestCode == REQUEST_Gallery_ACTIVITY_CODE) {
                if (resultCode == RESULT_OK) {
                    Toast.makeText(this, "Picture is  taken from gallery", Toast.LENGTH_SHORT).show();
                    imageUri = data.getData();
                    try {
                        bitmapFromG = decodeUri(imageUri);
                        // This local name shadows the field, so a pending camera name is left
                        // untouched.
                        String ImageName = CommonFunction.CreateImageName();
                        // The picked image is stamped without first being rescaled to 800x800; the
                        // watermark step draws it into an 800x800 canvas anyway.
                        BitmapDrawable waterMarkImage = (BitmapDrawable) getWaterMarkImage(new BitmapDrawable(bitmapFromG), getResources().getDrawable(R.drawable.splash_logo));
                        bitmapFromG = waterMarkImage.getBitmap();
                        CommonFunction.saveBitmap(bitmapFromG, getApplicationContext(), ImageName);
                        tempStoreImageName.add(ImageName);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    RefreshImage();
                } else if (resultCode == RESULT_CANCELED) {
                    RefreshImage();
                }
            }

        } catch (Exception e) {
            Log.e("Exception in on activity result", "" + e);
        }
    }

    /**
     * Returns the DATA column of the first row of a media query; an empty cursor makes getString
     * fail.
     */
    public String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = managedQuery(contentUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Rebuilds the thumbnail strip from tempStoreImageName, or shows a single "no image"
     * placeholder when no photos are stored.
     */
    private void RefreshImage() {
        try {
            listImg.clear();
            for (int i = 0; i < tempStoreImageName.size(); i++) {
                ImgDto dto = new ImgDto();
                Bitmap bmp;
                try {
                    Log.e("Image Name in refresh", tempStoreImageName.get(i));
                    // A small decode is enough for a 100x100 thumbnail; only FileNotFoundException
                    // is handled here, other failures abort the whole refresh via the outer catch.
                    bmp = decodeSmallUri(Uri.fromFile(CommonFunction.getFileLocation(this, tempStoreImageName.get(i))));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    bmp = null;
                }
                // A failed decode leaves bmp null, and scaleBitmap returns null for it.
                dto.setImageBitMap(scaleBitmap(bmp, 100f, 100f));
                tempImagList.add(tempStoreImageName.get(i));
                listImg.add(dto);
            }

            // The placeholder keeps the strip from being empty, so listImg always has at least one
            // entry after a refresh.
            if (listImg.size() == 0) {
                ImgDto dto = new ImgDto();
                dto.setImagedrawable(R.drawable.noimage);
                listImg.add(dto);
            }

            adapter = new MyListAdapter(getApplicationContext(), listImg);
            imageListView.setAdapter(adapter);
        } catch (Exception e) {
            Log.e("Exception in Refresh Image", "" + e);
        }
    }

    /**
     * Same DATA-column lookup as getRealPathFromURI, but the query asks for all columns.
     */
    public String getPath(Uri uri) {
        Cursor cursor = managedQuery(uri, null, null, null, null);
        for (int col = 0; col < cursor.getColumnCount(); col++) {
        }
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Long-press handler that drops the photo at the pressed position from the three lists and
     * redraws the strip.
     */
    class OnGalleryClick implements AdapterView.OnItemLongClickListener {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                                       long id) {
            // With only the placeholder shown, position 0 is removed from listImg, the empty name
            // list is skipped, and the refresh puts the placeholder back.
            if (listImg.size() > 0) {
                listImg.remove(position);
                if (tempImagList.size() > 0) {
                    tempImagList.remove(position);
                }
                if (tempStoreImageName.size() > 0) {
                    tempStoreImageName.remove(position);
                }
                RefreshImage();
            }
            // Returning false leaves the long click unconsumed, so a normal click can also fire.
            return false;
        }
    }

    /**
     * Rewrites a captured photo in place: it is decoded at reduced size, stretched to 800x800
     * without keeping its aspect ratio, stamped and saved under the same name.
     */
    public void getfile(String name) {
        try {
            Log.e("Get File Called", name);
            File yourFile = CommonFunction.getFileLocation(getApplicationContext(), name);
            Bitmap bitmap = null;
            if (yourFile.exists()) {
                Uri selectedImage = Uri.fromFile(CommonFunction.getFileLocation(this, name));
                bitmap = decodeUri(selectedImage);
                Log.e("Input Bitmap width and heigth  ", bitmap.getWidth() + " " + bitmap.getWidth());
                bitmap = Bitmap.createScaledBitmap(bitmap, 800, 800, true);
                Log.e("Out Put Bitmap width and heigth  ", bitmap.getWidth() + " " + bitmap.getWidth());
                // The original is deleted before the stamped bitmap is saved, so a failed save
                // leaves no file under that name.
                yourFile.delete();
                BitmapDrawable waterMarkImage = (BitmapDrawable) getWaterMarkImage(new BitmapDrawable(bitmap), getResources().getDrawable(R.drawable.splash_logo));
                bitmap = waterMarkImage.getBitmap();
                CommonFunction.saveBitmap(bitmap, getApplicationContext(), name);
            }
        } catch (Exception ex) {
            // On any failure the name is dropped, so a broken capture is neither shown nor
            // uploaded.
            tempStoreImageName.remove(name);
            RefreshImage();
        }
    }

    /**
     * Lets the user choose any openable image; the result comes back under
     * REQUEST_Gallery_ACTIVITY_CODE.
     */
    public void pickImage() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, REQUEST_Gallery_ACTIVITY_CODE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the pending camera name matters because the activity can be recreated while the
        // camera app is open.
        outState.putString("ImageName", ImageName);
        outState.putStringArrayList("tempStoreImageName", tempStoreImageName);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the pending name and photo list, then rebuilds the thumbnails from the restored
        // list.
        this.ImageName = savedInstanceState.getString("ImageName");
        tempStoreImageName = savedInstanceState.getStringArrayList("tempStoreImageName");
        RefreshImage();
    }

    /**
     * Scales each axis on its own, so aspect ratio is not kept: 400x200 with a 100x100 target uses
     * factors 0.25 and 0.5.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float wantedWidth, float wantedHeight) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix m = new Matrix();
        m.postScale(wantedWidth / width, wantedHeight / height);
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        return newBitmap;
    }

    /**
     * Landscape images are scaled to 1024 wide, others to 595 wide, keeping the ratio: 2048x1536
     * becomes 1024x768 and 1190x1600 becomes 595x800; the result is written as JPEG at quality 75.
     */
    private void CompressImage(Bitmap bitmap, String ImageName) {
        File file = CommonFunction.getFileLocation(this, ImageName);
        try {
            double width = Double.valueOf(bitmap.getWidth());
            double height = Double.valueOf(bitmap.getHeight());

            double ref = width > height ? 1024 / width : 595 / width;
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) (ref * width), (int) (ref * height), true);
            file.createNewFile();
            FileOutputStream fOut = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, fOut);
            fOut.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Always returns an 800x800 bitmap. Layer 0 is stretched over the whole canvas. Layer 1 is
     * inset 640 left, 750 top, 10 right and 10 bottom, so it fills a 150x40 box from (640,750) to
     * (790,790). The date text is drawn onto the canvas after the layers, with its baseline at x
     * 640, y 730.
     */
    public Drawable getWaterMarkImage(Drawable photo, Drawable logo) {
        Drawable[] drawarray = {photo, logo};
        int width = 800;
        LayerDrawable ld = new LayerDrawable(drawarray);
        // Layer 1 is the logo; layer 0, the photo, keeps zero insets and fills the canvas.
        ld.setLayerInset(1, 640/*LEFT*/, width - 50/*TOP*/, 10/*RIGHT*/, 10/*BOTTOM*/);
        Bitmap bmOut = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLUE);
        paint.setTextSize(28);
        paint.setStyle(Paint.Style.FILL);
        // Black shadow with radius 10 offset 10 pixels right and down, keeping the blue date
        // readable on light photos.
        paint.setShadowLayer(10f, 10f, 10f, Color.BLACK);
        Rect rectText = new Rect();
        paint.getTextBounds("sample", 0, 6, rectText);
        Canvas canvas = new Canvas(bmOut);
        ld.setBounds(0, 0, 800, 800);
        ld.draw(canvas);
        // The baseline sits 70 pixels above the bottom, just over the logo box that starts 50
        // pixels above it.
        canvas.drawText(getCurrentDate(), 640, width - 70, paint);
        // Returned as a BitmapDrawable so callers can cast it and take the bitmap with getBitmap.
        Drawable draw = new BitmapDrawable(getApplication().getResources(), bmOut);
        draw.setBounds(0, 0, 800, 800);
        return draw;
    }

    /**
     * Today's date as MM/dd/yyyy, drawn into each watermark.
     */
    public String getCurrentDate() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        Date d = new Date();
        d.setDate(day);
        d.setMonth(month);
        // Date.setYear takes years since 1900, so a calendar year Y is stored as Y - 1900.
        d.setYear(year - 1900);
        return new SimpleDateFormat("MM/dd/yyyy").format(d);
    }

    /**
     * Two-pass decode sized for thumbnails: the first pass reads only the dimensions, the second
     * decodes with a power-of-two sample size.
     */
    private Bitmap decodeSmallUri(Uri selectedImageUri)
            throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The stream is opened again for the second pass because the bounds pass consumed the
        // first one.
        try (InputStream in = getContentResolver().openInputStream(selectedImageUri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int width_tmp = options.outWidth;
        int height_tmp = options.outHeight;
        int scale = 1;
        // Halves while both halves stay at least 100: 1600x1200 steps to 800x600, 400x300,
        // 200x150, then stops because 150/2 is under 100, giving scale 8.
        while (true) {
            if (width_tmp / 2 < 100 || height_tmp / 2 < 100) {
                break;
            }
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;
        try (InputStream in = getContentResolver().openInputStream(selectedImageUri)) {
            return BitmapFactory.decodeStream(in, null, o2);
        }
    }

    /**
     * Same two-pass decode as decodeSmallUri, but it keeps both sides at 800 pixels or more,
     * matching the 800x800 watermark canvas.
     */
    private Bitmap decodeUri(Uri selectedImageUri)
            throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(selectedImageUri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int width_tmp = options.outWidth;
        int height_tmp = options.outHeight;
        int scale = 1;
        // For 4000x3000 one halving gives 2000x1500; the next would make the height 750, under
        // 800, so the scale stays 2.
        while (true) {
            if (width_tmp / 2 < 800 || height_tmp / 2 < 800) {
                break;
            }
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;
        try (InputStream in = getContentResolver().openInputStream(selectedImageUri)) {
            return BitmapFactory.decodeStream(in, null, o2);
        }
    }

}
