/*
 * Shows one inspection record, received as the "data" intent extra, in an editable form. It also
 * lets the user attach photos from the camera or a document picker, and posts the form with those
 * photos as a multipart request. onCreate reads the unit and form ids from shared preferences, and
 * initialize copies the record into the text boxes, radio buttons and an image strip. Camera and
 * picker results come back through onActivityResult, which watermarks each photo, keeps its file
 * name in tempStoreImageName and redraws the strip through RefreshImage. The submit click fills
 * jsonObject_parent and arrayList_final_images first and only then calls sendDataOnServer, whose
 * request reads both fields when its body is built.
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
import android.location.LocationListener;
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

/**
 * Handles its own button clicks through onClick and, as a LocationListener, receives the GPS
 * updates that GetLocation registers for.
 */
public class View_Excise_Form_1_Activity extends AppCompatActivity implements View.OnClickListener, LocationListener {
    Uri imageUri;
    Button btnGallery;
    Button btnSend, btnCapture;
    Bitmap bitmapFromG;
    /**
     * Request codes passed to startActivityForResult so onActivityResult can tell the camera,
     * video, picker and audio results apart; the location settings screen opened by showGpsOptions
     * uses the literal 12345 instead.
     */
    public static final int REQUEST_Camera_ACTIVITY_CODE = 147;
    public static final int REQUEST_Vedio_ACTIVITY_CODE = 148;
    public static final int REQUEST_Gallery_ACTIVITY_CODE = 149;
    public static final int REQUEST_AUDIO_RECORD = 150;

    String VedioPATH;
    String SecureKey;
    String AudioFileName;
    Uri vedioUri;
    /**
     * Name of the file the camera is writing to. It is set before the camera starts and read when
     * its result arrives, which is why onSaveInstanceState keeps it across a recreation of the
     * activity.
     */
    String ImageName;
    HorizontalListView imageListView;
    /**
     * Filled only by getLocationByNetwork, as decimal strings; both stay empty if neither provider
     * has a last known fix.
     */
    String lat = "", lon = "";
    /**
     * Comma-joined photo names sent as Attachments; the submit click resets it and rebuilds it
     * from tempStoreImageName each time.
     */
    String ImageNameString = "";
    MyListAdapter adapter;
    String time, date;
    /**
     * Set to a new name by TackVedio and cleared when the video capture comes back cancelled.
     */
    String VedioName = "";
    /**
     * Thumbnail entries shown in the strip. RefreshImage clears and rebuilds it from
     * tempStoreImageName, and it holds a single placeholder entry when no photo is attached.
     */
    ArrayList<ImgDto> listImg = new ArrayList<ImgDto>();
    ArrayList<String> tempImagList = new ArrayList<String>();
    /**
     * File names of the photos attached in this session, in attach order. It drives the five-photo
     * limit, the thumbnails, the Attachments value and the uploaded files, and it survives
     * recreation through the saved instance state.
     */
    ArrayList<String> tempStoreImageName = new ArrayList<String>();
    /**
     * Absolute paths of the photos to upload, rebuilt from tempStoreImageName on each submit and
     * read by getByteData when the request body is built.
     */
    ArrayList<String> arrayList_final_images = new ArrayList<String>();
    LocationManager locationManager;
    /**
     * Latest GPS fix: GetLocation sets it from the last known value, and each onLocationChanged
     * call replaces it.
     */
    Location location;
    String AudioString;
    /**
     * Yes/No answers for the five radio groups; these defaults are overwritten from the radio
     * buttons on every submit before they are sent.
     */
    String str_grahak_mank_ka_sandharan = "No";
    String str_panji_mai_pravisthiya = "No";
    String str_manak_map = "No";
    String str_label = "";
    String str_anupalan = "No";
    /**
     * The date strings are sent in the request. initialize copies the record's shown dates into
     * them, and a picker sets them as MM/dd/yyyy.
     */
    String InspectionUnitId = "", InspectionFormId = "", Previous_Inspection_Date = "", ExtendedSpirit_WingAmount_On_InspDate = "", Dot_Number18_ManakMaap_Date = "";
    ApiInterface apiInterface;
    /**
     * Request body built by the submit click. getParams sends it as the FormSubmissionMdl part, so
     * it must be filled before sendDataOnServer queues the request.
     */
    JSONObject jsonObject_parent;
    /**
     * Record being viewed. onCreate reads it from the intent, and both the log call and initialize
     * dereference it without a null check, so the extra must be present.
     */
    ExciseListDto.UnitInspectionFormSubmissionMdl exciseList;
    LinearLayout ll_add;
    RadioGroup radio_grahak_mank_ka_sandharan, radio_panji_mai_pravisthiya, radio_manak_map, radio_label, radio_anupalan;

    EditText edt_anugrapti_kramank, edt_nam_anugrapti, edt_pta_anugrapti, edt_svikrat_varshik_kota, edt_svikrat_bhandarn_shamta, edt_upkarno_vivran
            , edt_karmachariyo_ki_sankhya, edt_aabkari_vrutt_ka_nam, edt_purv_nirikshit_dinank, edt_nirikshit_dinankvar_tip, edt_01_april_skandh
            , edt_kramank_11_babad_patra, edt_11_skandh_ki_matra, edt_13_babad_patra, edt_13_skandh_ki_matra, edt_anya_koi_tathya;

    EditText edt_name_mobile, edt_information, edt_lat, edt_long, edt_address, edt_profile_link, edt_category, edt_manikaran_ki_thithi;
    /**
     * Text of the last message shown by checkValidation.
     */
    String msg = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_excise_form_1);
        // Both ids are later parsed with Integer.parseInt in the submit click, so the stored
        // preference values must be whole numbers.
        InspectionUnitId=SharedPreferencesUtility.getSharedPreference(this,SharedPreferencesUtility.InspectionUnitId);
        InspectionFormId=SharedPreferencesUtility.getSharedPreference(this,SharedPreferencesUtility.InspectionFormId);

        // The cast requires the extra to be an UnitInspectionFormSubmissionMdl; the log on the
        // next line already calls a getter on it.
        exciseList = (ExciseListDto.UnitInspectionFormSubmissionMdl) getIntent().getSerializableExtra("data");
        Log.e("searchList>>>>>>.", exciseList.getInspectionForm());

        apiInterface = ApiClient.getClient(View_Excise_Form_1_Activity.this).create(ApiInterface.class);
        setToolbar();
        // initialize must run after exciseList is read, because it fills every view from the
        // record.
        initialize();
        // The device id is kept in SecureKey and written to the log.
        SecureKey = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.e("SecureKey----------->", SecureKey);


    }


    String toolbar_value = "";

    /**
     * Sets a fixed title and makes the back image behave like the system back button.
     */
    private void setToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        final TextView toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("Details");
        setSupportActionBar(toolbar);
        ImageView back_img = findViewById(R.id.back_img);
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


    }

    /**
     * Finds the views, wires the camera and gallery buttons to onClick, and copies the record's
     * values into the views. Most boxes get "" + value, so a null getter result shows as the text
     * null instead of failing.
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
        edt_manikaran_ki_thithi = findViewById(R.id.edt_manikaran_ki_thithi);
        edt_anya_koi_tathya = findViewById(R.id.edt_anya_koi_tathya);
        ((EditText) findViewById(R.id.edt_address)).setText(exciseList.getLocation());


        // The license number, name and address boxes are filled from the record; the submit click
        // reads them back, so edits made here are what gets sent.
        edt_anugrapti_kramank.setText("" + exciseList.getLicenseNumber());
        edt_nam_anugrapti.setText("" + exciseList.getLicensyName());
        edt_pta_anugrapti.setText("" + exciseList.getLicensyAddress());

        edt_svikrat_varshik_kota.setText("" + exciseList.getExtended_Spirit_Annual_Kota());
        edt_svikrat_bhandarn_shamta.setText("" + exciseList.getExtended_Spirit_Storage_Limit());

        edt_upkarno_vivran.setText("" + exciseList.getAvailable_Devices_Description());
        edt_karmachariyo_ki_sankhya.setText("" + exciseList.getNo_Of_Employees());
        edt_aabkari_vrutt_ka_nam.setText("" + exciseList.getExcise_Circle_Name());

        // Only the part before the first space is shown, so "3/5/Y 12:00:00 AM" displays as
        // "3/5/Y". date[1] is read as well, so the stored value needs at least one space.
        String split_date = exciseList.getPrevious_Inspection_Date();
        String[] date = split_date.split(" ");
        String date_1 = date[0];
        String date_2 = date[1];
        Log.e("xciseList.getPrevious_Inspection_Date()", "" + exciseList.getPrevious_Inspection_Date());
        Log.e("date _Inspection_Date()", "" + date_1);

        // The value 1/1/1900 leaves the box empty and Previous_Inspection_Date at its empty
        // default, so the request sends an empty date. Any other value is shown and sent exactly
        // as it arrived.
        if (date_1.equalsIgnoreCase("1/1/1900")) {
            edt_purv_nirikshit_dinank.setText("");
        } else {
            edt_purv_nirikshit_dinank.setText(date_1);
            Previous_Inspection_Date = date_1;
        }
        edt_lat = findViewById(R.id.edt_lat);
        edt_long= findViewById(R.id.edt_long);

        // Latitude and longitude come straight from the record, without a "" prefix, and are shown
        // but not read back on submit.
        edt_lat.setText(exciseList.getLatitude());
        edt_long.setText(exciseList.getLongitude());

        edt_nirikshit_dinankvar_tip.setText("" + exciseList.getPrevious_Inspection_Date_Wise_Tips());
        edt_01_april_skandh.setText("" + exciseList.getOneApril2020_Initial_Wing());
        edt_kramank_11_babad_patra.setText("" + exciseList.getDot_Number11_Brochure());
        edt_11_skandh_ki_matra.setText("" + exciseList.getOneApr20_to_InspDate_WingAmount());
        edt_13_babad_patra.setText("" + exciseList.getDot_Number13_Brochure());
        // This box and ExtendedSpirit_WingAmount_On_InspDate take the raw value without a ""
        // prefix; calander1 writes a picked date into the same pair.
        edt_13_skandh_ki_matra.setText(exciseList.getExtendedSpirit_WingAmount_On_InspDate());
        ExtendedSpirit_WingAmount_On_InspDate = exciseList.getExtendedSpirit_WingAmount_On_InspDate();

        // Same split and 1/1/1900 rule as the previous inspection date, applied to
        // Dot_Number18_ManakMaap_Date and its box.
        String split_date2 = exciseList.getDot_Number18_ManakMaap_Date();
        String[] date2 = split_date2.split(" ");
        String date_3 = date2[0];
        String date_4 = date2[1];

        if (date_3.equalsIgnoreCase("1/1/1900")) {
            edt_manikaran_ki_thithi.setText("");
        } else {
            edt_manikaran_ki_thithi.setText(date_3);
            Dot_Number18_ManakMaap_Date = date_3;
        }

        edt_anya_koi_tathya.setText("" + exciseList.getAny_Other_Comment());

        // Attachments arrive as one comma-separated string, and each piece becomes one strip
        // entry. An empty string still yields one empty name, because split returns the whole
        // input when no comma is present.
        String imagename=exciseList.getAttachments();
        String[] imageNames=imagename.split(",");
        ArrayList<String> imageNameList = new ArrayList<String>();
        for (int i=0;i<imageNames.length;i++)
        {
            imageNameList.add(imageNames[i]);
        }
        // This adapter stays on the strip until RefreshImage installs a MyListAdapter, which
        // happens after any camera or picker result and after a restore.
        MyListNewAdapter adapter1=new MyListNewAdapter(View_Excise_Form_1_Activity.this,imageNameList);
        imageListView.setAdapter(adapter1);

        // Each pair is set only for a stored Yes or No, ignoring case; any other value leaves both
        // buttons in the state the layout defines.
        RadioButton radio_yes_grahak_mank_ka_sandharan = findViewById(R.id.radio_yes_grahak_mank_ka_sandharan);
        RadioButton radio_no_grahak_mank_ka_sandharan = findViewById(R.id.radio_no_grahak_mank_ka_sandharan);

        if (exciseList.getOneApr20_To_InspDate_DS2_DS3_LincName_IndentMaint_ORNot().equalsIgnoreCase("Yes")) {
            radio_yes_grahak_mank_ka_sandharan.setChecked(true);
            radio_no_grahak_mank_ka_sandharan.setChecked(false);
        } else if (exciseList.getOneApr20_To_InspDate_DS2_DS3_LincName_IndentMaint_ORNot().equalsIgnoreCase("No")) {
            radio_yes_grahak_mank_ka_sandharan.setChecked(false);
            radio_no_grahak_mank_ka_sandharan.setChecked(true);
        }

        RadioButton radio_yes_panji_mai_pravisthiya = findViewById(R.id.radio_yes_panji_mai_pravisthiya);
        RadioButton radio_no_panji_mai_pravisthiya = findViewById(R.id.radio_no_panji_mai_pravisthiya);
        if (exciseList.getEntry_Spirit_In_WingRegister_ORNot().equalsIgnoreCase("Yes")) {
            radio_yes_panji_mai_pravisthiya.setChecked(true);
            radio_no_panji_mai_pravisthiya.setChecked(false);
        } else if (exciseList.getEntry_Spirit_In_WingRegister_ORNot().equalsIgnoreCase("No")) {
            radio_yes_panji_mai_pravisthiya.setChecked(false);
            radio_no_panji_mai_pravisthiya.setChecked(true);
        }

        RadioButton radio_yes_manak_map = findViewById(R.id.radio_yes_manak_map);
        RadioButton radio_no_manak_map = findViewById(R.id.radio_no_manak_map);

        if (exciseList.getLicensy_ManakMaap_Available_ORNot().equalsIgnoreCase("Yes")) {
            radio_yes_manak_map.setChecked(true);
            radio_no_manak_map.setChecked(false);
        } else if (exciseList.getLicensy_ManakMaap_Available_ORNot().equalsIgnoreCase("No")) {
            radio_yes_manak_map.setChecked(false);
            radio_no_manak_map.setChecked(true);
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

        RadioButton radio_yes_anupalan = findViewById(R.id.radio_yes_anupalan);
        RadioButton radio_no_anupalan = findViewById(R.id.radio_no_anupalan);

        if (exciseList.getLicency_Anupalan_Shart3_ORNot().equalsIgnoreCase("Yes")) {
            radio_yes_anupalan.setChecked(true);
            radio_no_anupalan.setChecked(false);
        } else if (exciseList.getLicency_Anupalan_Shart3_ORNot().equalsIgnoreCase("No")) {
            radio_yes_anupalan.setChecked(false);
            radio_no_anupalan.setChecked(true);
        }


    }


    /**
     * Opens a date picker at today's date. The request field gets a zero-padded MM/dd/yyyy value,
     * while the box shows unpadded day/month/year. For month index 2 and day 5, the field becomes
     * 03/05/ plus the year, and the box shows 5/3/ plus the year.
     */
    private void calander() {
        Calendar mcurrentDate = Calendar.getInstance();
        int mYear = mcurrentDate.get(Calendar.YEAR);
        int mMonth = mcurrentDate.get(Calendar.MONTH);
        int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog mDatePicker = new DatePickerDialog(View_Excise_Form_1_Activity.this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datepicker, int selectedYear, int selectedMonth, int selectedDay) {

                // DatePicker months start at 0, so 1 is added before padding; values up to 9 get a
                // leading zero.
                int i = selectedMonth + 1;
                String month = "", day = "";
                if (i <= 9) {
                    month = "0" + i;
                } else {
                    month += i;
                }
                if (selectedDay <= 9) {
                    day = "0" + selectedDay;
                } else {
                    day += selectedDay;
                }

                // Only this field goes into the request; the box text is not read back on submit.
                Previous_Inspection_Date = month + "/" + day + "/" + selectedYear;
                edt_purv_nirikshit_dinank.setText(selectedDay + "/" + (selectedMonth + 1) + "/" + selectedYear);
            }
        }, mYear, mMonth, mDay);
        mDatePicker.show();
    }

    /**
     * Same picker and formatting as calander, but it writes ExtendedSpirit_WingAmount_On_InspDate
     * and the edt_13_skandh_ki_matra box.
     */
    private void calander1() {
        Calendar mcurrentDate = Calendar.getInstance();
        int mYear = mcurrentDate.get(Calendar.YEAR);
        int mMonth = mcurrentDate.get(Calendar.MONTH);
        int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog mDatePicker = new DatePickerDialog(View_Excise_Form_1_Activity.this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datepicker, int selectedYear, int selectedMonth, int selectedDay) {

                int i = selectedMonth + 1;
                String month = "", day = "";
                if (i <= 9) {
                    month = "0" + i;
                } else {
                    month += i;
                }
                if (selectedDay <= 9) {
                    day = "0" + selectedDay;
                } else {
                    day += selectedDay;
                }
                ExtendedSpirit_WingAmount_On_InspDate = month + "/" + day + "/" + selectedYear;
                edt_13_skandh_ki_matra.setText(selectedDay + "/" + (selectedMonth + 1) + "/" + selectedYear);
            }
        }, mYear, mMonth, mDay);
        mDatePicker.show();


    }

    /**
     * Same picker and formatting as calander, for Dot_Number18_ManakMaap_Date and the
     * edt_manikaran_ki_thithi box.
     */
    private void calander3() {
        Calendar mcurrentDate = Calendar.getInstance();
        int mYear = mcurrentDate.get(Calendar.YEAR);
        int mMonth = mcurrentDate.get(Calendar.MONTH);
        int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog mDatePicker = new DatePickerDialog(View_Excise_Form_1_Activity.this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datepicker, int selectedYear, int selectedMonth, int selectedDay) {

                int i = selectedMonth + 1;
                String month = "", day = "";
                if (i <= 9) {
                    month = "0" + i;
                } else {
                    month += i;
                }
                if (selectedDay <= 9) {
                    day = "0" + selectedDay;
                } else {
                    day += selectedDay;
                }
                Dot_Number18_ManakMaap_Date = month + "/" + day + "/" + selectedYear;
                edt_manikaran_ki_thithi.setText(selectedDay + "/" + (selectedMonth + 1) + "/" + selectedYear);
            }
        }, mYear, mMonth, mDay);
        mDatePicker.show();
    }

    @Override
    public void onClick(View arg0) {

        // Routes three clicks: the camera button, the picker button, and the submit view that
        // builds and sends the request.
        switch (arg0.getId()) {
            case R.id.btnCapture:
                // With five names attached, the button shows a toast instead of starting the
                // camera. Each successful result adds one name, so the count reaches five before a
                // sixth photo can start.
                if (tempStoreImageName.size() != 5) {
                    // Both photo sources need CommonFunction.isSdPresent to return true before
                    // they start; otherwise only a toast appears.
                    if (CommonFunction.isSdPresent()) {
                        TacPicture();
                    } else
                        Toast.makeText(this, "SdCard Not Present", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, "Max number of upload image exceeded.", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.btnGallery:

                if (tempStoreImageName.size() != 5) {
                    if (CommonFunction.isSdPresent()) {
                        pickImage();
                    } else
                        Toast.makeText(this, "SdCard Not Present", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, "You have alredy attached max limit of Photo", Toast.LENGTH_LONG).show();
                }

                break;

            case R.id.ll_add:
                // The paths are cleared and the JSON object is replaced, so nothing from an
                // earlier submit is sent again.
                arrayList_final_images.clear();
                jsonObject_parent = new JSONObject();
                Date dateNew = new Date();
                // InspectionDate is today's date in MM/dd/yyyy, taken from the same Date as the
                // time string.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
                SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("hh:mm:ss a");
                date = simpleDateFormat.format(dateNew);

                Log.e("date", "" + date);
                time = simpleTimeFormat.format(dateNew);

                ImageNameString = "";
                if (tempStoreImageName.size() > 0) {
                    for (int i = 0; i < tempStoreImageName.size(); i++) {
                        // Joins the names with commas, and the substring below drops the trailing
                        // comma. Starting from an empty string, ["a.jpg","b.jpg"] becomes
                        // "a.jpg,b.jpg". The field is reset above, so each submit starts empty.
                        ImageNameString = ImageNameString + tempStoreImageName.get(i).trim() + ",";
                    }
                    ImageNameString = ImageNameString.substring(0, ImageNameString.length()
                            - 1);
                }

                // The paths come from the same names, in the same order, so image0 in the upload
                // matches the first name in Attachments.
                for (int i = 0; i < tempStoreImageName.size(); i++) {
                    File imageFile = CommonFunction.getFileLocation(this, tempStoreImageName.get(i));
                    String imagePAth = imageFile.getAbsolutePath();
                    arrayList_final_images.add(imagePAth);
                    Log.e("imagePAth", imagePAth);
                }

                // Each answer is Yes only when its Yes button is checked; a group with neither
                // button checked is sent as No.
                str_grahak_mank_ka_sandharan = ((RadioButton) findViewById(R.id.radio_yes_grahak_mank_ka_sandharan)).isChecked() ? "Yes" : "No";
                str_panji_mai_pravisthiya = ((RadioButton) findViewById(R.id.radio_yes_panji_mai_pravisthiya)).isChecked() ? "Yes" : "No";
                str_manak_map = ((RadioButton) findViewById(R.id.radio_yes_manak_map)).isChecked() ? "Yes" : "No";
                str_label = ((RadioButton) findViewById(R.id.radio_yes_label)).isChecked() ? "Yes" : "No";
                str_anupalan = ((RadioButton) findViewById(R.id.radio_yes_anupalan)).isChecked() ? "Yes" : "No";
                try {
                    String OfficerLoginId = SharedPreferencesUtility.getSharedPreference(View_Excise_Form_1_Activity.this, SharedPreferencesUtility.OfficerLoginId);
                    int OfficerId = Integer.parseInt(OfficerLoginId);


                    // FormSubmissionId is 0, and the two ids come from shared preferences;
                    // parseInt needs both to be numeric.
                    jsonObject_parent.put("FormSubmissionId", 0);
                    jsonObject_parent.put("InspectionUnitId", Integer.parseInt(InspectionUnitId));
                    jsonObject_parent.put("InspectionFormId", Integer.parseInt(InspectionFormId));

                    jsonObject_parent.put("InspectionDate", "" + date);

                    jsonObject_parent.put("LicenseNumber", edt_anugrapti_kramank.getText().toString());
                    jsonObject_parent.put("LicensyName", edt_nam_anugrapti.getText().toString());
                    jsonObject_parent.put("LicensyAddress", edt_pta_anugrapti.getText().toString());
                    jsonObject_parent.put("Extended_Spirit_Annual_Kota", edt_svikrat_varshik_kota.getText().toString());
                    jsonObject_parent.put("Extended_Spirit_Storage_Limit", edt_svikrat_bhandarn_shamta.getText().toString());
                    jsonObject_parent.put("Available_Devices_Description", edt_upkarno_vivran.getText().toString());


                    String str_edt_karmachariyo_ki_sankhya = edt_karmachariyo_ki_sankhya.getText().toString();
                    // An empty employee box is sent as 0; any other text must parse as an int.
                    if (str_edt_karmachariyo_ki_sankhya.equalsIgnoreCase("")) {
                        jsonObject_parent.put("No_Of_Employees", 0);
                    } else {

                        jsonObject_parent.put("No_Of_Employees", Integer.parseInt(str_edt_karmachariyo_ki_sankhya));
                    }

                    jsonObject_parent.put("Excise_Circle_Name", edt_aabkari_vrutt_ka_nam.getText().toString());

                    // Sent as initialize or a date picker left them. The text boxes are not read
                    // for these three dates.
                    jsonObject_parent.put("Previous_Inspection_Date", Previous_Inspection_Date);
                    jsonObject_parent.put("Previous_Inspection_Date_Wise_Tips", edt_nirikshit_dinankvar_tip.getText().toString());
                    jsonObject_parent.put("OneApril2020_Initial_Wing", edt_01_april_skandh.getText().toString());
                    jsonObject_parent.put("Dot_Number11_Brochure", edt_kramank_11_babad_patra.getText().toString());
                    jsonObject_parent.put("OneApr20_to_InspDate_WingAmount", edt_11_skandh_ki_matra.getText().toString());
                    jsonObject_parent.put("Dot_Number13_Brochure", edt_13_babad_patra.getText().toString());
                    jsonObject_parent.put("ExtendedSpirit_WingAmount_On_InspDate", ExtendedSpirit_WingAmount_On_InspDate);
                    jsonObject_parent.put("OneApr20_To_InspDate_DS2_DS3_LincName_IndentMaint_ORNot", str_grahak_mank_ka_sandharan);
                    // Fields that have no control on this screen are sent with fixed No or empty
                    // values.
                    jsonObject_parent.put("OneApr20_To_InspDate_CustWise_Hosp_LetterMaint_ORNot", "No");
                    jsonObject_parent.put("OneApr20_To_InspDate_Shart6_ColNo6789_ORNot", "No");
                    jsonObject_parent.put("PrevToCurruntInspDate_SpiritAmountDesc_ORNot", "No");
                    jsonObject_parent.put("PrevToCurruntInspDate_DateWise_SpiritAmount", "No");
                    jsonObject_parent.put("Entry_Spirit_In_WingRegister_ORNot", str_panji_mai_pravisthiya);
                    jsonObject_parent.put("Licensy_ManakMaap_Available_ORNot", str_manak_map);
                    jsonObject_parent.put("Dot_Number18_ManakMaap_Date", Dot_Number18_ManakMaap_Date);
                    jsonObject_parent.put("Dot_Number17_ManufAushadhi_DescWing", "");
                    jsonObject_parent.put("Dot_Number18_SpiritAmount_AccordFormula_ORNot", "No");
                    jsonObject_parent.put("Dot_Number19_ManufAushadhi_DescWing", "");
                    jsonObject_parent.put("Dot_Number20_ManufAushadhiAmount_CustWise", "");
                    jsonObject_parent.put("Manuf_Expiry_LabelOn_EverySpiritPatra_ORNot", str_label);
                    jsonObject_parent.put("Licency_Anupalan_Shart3_ORNot", str_anupalan);
                    jsonObject_parent.put("Any_Other_Comment", edt_anya_koi_tathya.getText().toString());
                    jsonObject_parent.put("Attachments", ImageNameString);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e("Inside JSONOBJECT......1", "" + jsonObject_parent);
                // The request is sent only when CommonFunction.haveInternet reports a connection;
                // otherwise a dialog asks the user to check it, and nothing is queued.
                if (CommonFunction.haveInternet(View_Excise_Form_1_Activity.this)) {
                    sendDataOnServer();
                } else {
                    CommonFunction.AboutBox("Please check internet connection", View_Excise_Form_1_Activity.this);
                }
                break;
        }
    }

    /**
     * Posts the form as a multipart request. A progress dialog that cannot be cancelled blocks the
     * screen until one of the two listeners dismisses it.
     */
    private void sendDataOnServer() {
        Log.e("Inside sendDataOnServer", "https://inspection.example/api/mobile/InspectionFormSubmission?");
        Log.e("Inside JSONOBJECT", "" + jsonObject_parent);

        final ProgressDialog message_dialog;
        message_dialog = new ProgressDialog(View_Excise_Form_1_Activity.this);
        message_dialog.setMessage("Uploading...Please Wait");
        message_dialog.setCancelable(false);
        message_dialog.show();
        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST, "https://inspection.example/api/mobile/InspectionFormSubmission", new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                // The body is decoded as a JSON object. A Result value equal to True, ignoring
                // case, counts as success.
                String resultResponse = new String(response.data);
                Log.e("resultResponse PIU>>>>>>", resultResponse);
                try {
                    Log.e("response ... ", "" + response);
                    JSONObject jsonObject = new JSONObject(resultResponse);
                    if (jsonObject.getString("Result").equalsIgnoreCase("True")) {
                        // On success the activity closes only after the user taps Ok on this
                        // dialog.
                        AlertDialog alertDialog = new AlertDialog.Builder(View_Excise_Form_1_Activity.this)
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
                        // When Result is not True, the text of the Success field is shown as the
                        // message.
                        CommonFunction.AlertBox(jsonObject.getString("Success"), View_Excise_Form_1_Activity.this);

                    }
                } catch (Exception e) {

                    e.printStackTrace();
                    CommonFunction.AlertBox("Upload failed, please try again", View_Excise_Form_1_Activity.this);
                }

                // Reached after every outcome of the try block, so the progress dialog always
                // closes once a reply arrives.
                message_dialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors, timeouts and error statuses land here. The dialog is closed and
                // the form stays open, so the user can submit again.
                error.printStackTrace();
                Log.e("error", "" + error.getMessage());

                message_dialog.dismiss();
                CommonFunction.AlertBox("Upload failed, please try again", View_Excise_Form_1_Activity.this);

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                try {
                    params.put("FormSubmissionMdl", String.valueOf(jsonObject_parent));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return params;
            }

            @Override
            protected Map<String, DataPart> getByteData() throws IOException {
                Map<String, DataPart> params = new HashMap<>();
                if (arrayList_final_images.size() > 0) {
                    Log.e("arrayList_final_images in multipart request-----------", "" + arrayList_final_images.size());
                    for (int i = 0; i < arrayList_final_images.size(); i++) {
                        File file = new File(arrayList_final_images.get(i));
                        Log.e("----", "---->" + file.exists() + file.length());
                        String tempName = arrayList_final_images.get(i).replace("/storage/emulated/0/MP_Excise/", "");
                        Log.e("Image name from image path-----------------", tempName.trim());
                        // AppHelper.getFileDataFromDrawable supplies the bytes, and every part is
                        // labelled image/jpeg whatever the source file.
                        params.put("image" + i, new DataPart(tempName.trim(), AppHelper.getFileDataFromDrawable(getBaseContext(), file), "image/jpeg"));
                    }
                }
                return params;
            }
        };
        // A 60 second timeout, combined with a retry that rethrows the error, allows one attempt
        // only; a timeout reaches onErrorResponse without resending the form.
        multipartRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 60000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 0;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        // Queued on the shared VolleySingleton queue; both listeners run later, after this method
        // has returned.
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(multipartRequest);
    }

    /**
     * Checks name/mobile first, then information. For the first empty one it sets msg, focuses the
     * box, shows an alert and returns false; it returns true when both boxes have text.
     */
    public boolean checkValidation() {
        String name_mobile = edt_name_mobile.getText().toString();
        String information = edt_information.getText().toString();

        if (name_mobile.toString().equalsIgnoreCase("")) {
            msg = "नाम / मोबाइल नंबर / पता  लिखे ";
            edt_name_mobile.requestFocus();
            CommonFunction.AlertBox(msg, View_Excise_Form_1_Activity.this);
            return false;
        } else if (information.toString().equalsIgnoreCase("")) {
            msg = "विवरण लिखे ";
            edt_information.requestFocus();
            CommonFunction.AlertBox(msg, View_Excise_Form_1_Activity.this);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Starts a video capture limited to 60 seconds at quality 1 and keeps a new name in VedioName;
     * the result arrives under REQUEST_Vedio_ACTIVITY_CODE.
     */
    private void TackVedio() {
        Intent videoint = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        VedioName = CommonFunction.CreateVedioName();
        videoint.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60);
        videoint.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        startActivityForResult(videoint, REQUEST_Vedio_ACTIVITY_CODE);

    }

    /**
     * Picks a new file name first, then asks the camera to write into that file through the
     * FileProvider authority, so the photo lands where getfile and RefreshImage later look it up
     * by name. The name joins tempStoreImageName only when the camera returns OK.
     */
    public void TacPicture() {

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ImageName = CommonFunction.CreateImageName();
        File photo = CommonFunction.getFileLocation(this, ImageName);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "info.com.excisemp.provider", photo));
        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, Integer.toString(1048576));//1048576 - 1mb

        startActivityForResult(intent, REQUEST_Camera_ACTIVITY_CODE);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {

            if (requestCode == REQUEST_Vedio_ACTIVITY_CODE) {
                if (resultCode == RESULT_OK) {
                    // The video URI is resolved to a file path through the MediaStore DATA column
                    // in getPath.
                    vedioUri = data.getData();
                    Toast.makeText(this, "Video is taken", Toast.LENGTH_SHORT).show();
                    VedioPATH = getPath(vedioUri);
                } else if (resultCode == RESULT_CANCELED) {
                    //User cancelled video recording
                    VedioName = "";
                }
            }

            // Audio results are expected to carry the AudioString and AudioFileName extras; both
            // are kept in fields.
            if (requestCode == REQUEST_AUDIO_RECORD) {
                if (resultCode == RESULT_OK) {
                    Bundle extras = data.getExtras();
                    AudioString = extras.getString("AudioString");
                    AudioFileName = extras.getString("AudioFileName");
                    Log.e("audio file name from recorder is :", "" + AudioFileName);
                    Log.d("Return on Record Activity", AudioString);
                }
            }
            // For a camera photo, the strip is refreshed before getfile rewrites the file, so the
            // thumbnail is built from the file as the camera saved it.
            if (requestCode == REQUEST_Camera_ACTIVITY_CODE) {
                if (resultCode == RESULT_OK) {
                    Toast.makeText(this, "Picture is  taken", Toast.LENGTH_SHORT).show();
                    tempStoreImageName.add(ImageName);
                    RefreshImage();
                    getfile(ImageName);

                } else if (resultCode == RESULT_CANCELED) {
                    // A cancelled capture still redraws the strip from the current names; no name
                    // was added for it.
                    RefreshImage();
                }
            }
            // 12345 is the code showGpsOptions uses, so returning from the location settings
            // screen runs GetLocation again, whatever the result code.
            if (requestCode == 12345) {
                GetLocation();
            }

            if (requestCode == REQUEST_Gallery_ACTIVITY_CODE) {
                if (resultCode == RESULT_OK) {
                    Toast.makeText(this, "Picture is  taken from gallery", Toast.LENGTH_SHORT).show();
                    // A picked image is copied into a new file under a freshly created name, and
                    // the content URI itself is not kept.
                    imageUri = data.getData();


                    try {

                        // decodeUri shrinks the picked image, getWaterMarkImage draws it onto an
                        // 800 by 800 canvas with the logo and date, and the result is saved under
                        // the new name before that name is added.
                        bitmapFromG = decodeUri(imageUri);
                        String IName = CommonFunction.CreateImageName();
                        Drawable drawable = new BitmapDrawable(bitmapFromG);
                        Drawable waterMarkImage = getWaterMarkImage(drawable, getResources().getDrawable(R.drawable.splash_logo));
                        bitmapFromG = ((BitmapDrawable) waterMarkImage).getBitmap();
                        CommonFunction.saveBitmap(bitmapFromG, getApplicationContext(), IName);
                        tempStoreImageName.add(IName);
                    } catch (FileNotFoundException e1) {
                        e1.printStackTrace();
                    }
                    RefreshImage();
                } else if (resultCode == RESULT_CANCELED) {
                    RefreshImage();
                }
            }

        } catch (Exception ex) {
            Log.e("Exception in on activity result", "" + ex);
        }
    }

    /**
     * Reads only the MediaStore DATA column of the URI and returns its value from the first row of
     * the result.
     */
    public String getRealPathFromURI(Uri uri) {
        Cursor cursor = managedQuery(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Rebuilds the thumbnail list from tempStoreImageName and installs a new MyListAdapter,
     * replacing whatever adapter the strip had, including the one initialize set from the record's
     * attachments.
     */
    private void RefreshImage() {
        try {
            listImg.clear();
            for (int i = 0; i < tempStoreImageName.size(); i++) {
                ImgDto dto = new ImgDto();
                Bitmap bitmap = null;
                try {
                    Log.e("Image Name in refresh", tempStoreImageName.get(i));
                    // decodeSmallUri subsamples to near thumbnail size. A missing file leaves
                    // bitmap null, and scaleBitmap passes that null through to the entry.
                    bitmap = decodeSmallUri(Uri.fromFile((CommonFunction.getFileLocation(this, tempStoreImageName.get(i)))));
                } catch (FileNotFoundException e1) {
                    e1.printStackTrace();
                }
                // Thumbnails are stretched to exactly 100 by 100, whatever the photo's aspect
                // ratio.
                bitmap = scaleBitmap(bitmap, 100, 100);
                dto.setImageBitMap(bitmap);
                tempImagList.add(tempStoreImageName.get(i));
                listImg.add(dto);


            }
            // With no photo attached, the strip shows a single noimage placeholder instead of
            // staying empty.
            if (listImg.size() == 0) {
                ImgDto dto = new ImgDto();
                dto.setImagedrawable(R.drawable.noimage);
                listImg.add(dto);

            }

            adapter = new MyListAdapter(getApplicationContext(), listImg);
            imageListView.setAdapter(adapter);


        } catch (Exception e) {
            // An exception is logged, and the strip keeps its previous adapter.
            Log.e("Exception in Refresh Image", "" + e);
        }
    }

    /**
     * Long-pressing a thumbnail removes the item at that position and redraws the strip. The
     * position indexes listImg, which follows tempStoreImageName order because RefreshImage adds
     * one entry per name. Returning false leaves the event unconsumed.
     */
    class OnGalleryClick implements AdapterView.OnItemLongClickListener {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

            if (listImg.size() > 0) {
                listImg.remove(position);
                if (tempImagList.size() > 0) {
                    tempImagList.remove(position);
                }
                if (tempStoreImageName.size() > 0) {

                    // Removing the name drops the photo from the count, the Attachments value and
                    // the upload; the file itself stays on disk.
                    tempStoreImageName.remove(position);
                }
                RefreshImage();

            }
            return false;
        }
    }

    /**
     * Queries every column of the URI and returns the MediaStore DATA value of the first row; a
     * URI without that column throws from getColumnIndexOrThrow.
     */
    public String getPath(Uri uri) {
        Cursor cursor = managedQuery(uri, null, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        for (int j = 0; j < cursor.getColumnCount(); j++) {

        }
        return cursor.getString(column_index);
    }


    /**
     * Rewrites a camera photo in place. It decodes the file with decodeUri, stretches it to 800 by
     * 800 without keeping the aspect ratio, stamps the logo and date, and saves it under the same
     * name. A name whose file does not exist is left untouched.
     */
    public void getfile(String imagename) {

        try {
            Log.e("Get File Called", imagename);
            final int IMAGE_MAX_SIZE = 800;
            File img = CommonFunction.getFileLocation(getApplicationContext(), imagename);
            if (img.exists()) {

                Bitmap photo = decodeUri(Uri.fromFile((CommonFunction.getFileLocation(this, imagename))));
                Log.e("Input Bitmap width and heigth  ", "" + photo.getWidth() + " " + photo.getWidth());
                photo = Bitmap.createScaledBitmap(photo, IMAGE_MAX_SIZE, IMAGE_MAX_SIZE, true);
                Log.e("Out Put Bitmap width and heigth  ", "" + photo.getWidth() + " " + photo.getWidth());
                // The original is deleted and the watermarked bitmap is saved under the same name,
                // so the entry in tempStoreImageName stays valid. An exception anywhere here drops
                // the name from tempStoreImageName and refreshes the strip.
                img.delete();
                Drawable drawable = new BitmapDrawable(photo);
                Drawable waterMarkImage = getWaterMarkImage(drawable, getResources().getDrawable(R.drawable.splash_logo));
                Bitmap bitmap = ((BitmapDrawable) waterMarkImage).getBitmap();
                CommonFunction.saveBitmap(bitmap, getApplicationContext(), imagename);
            }
        } catch (Exception e) {
            tempStoreImageName.remove(imagename);
            RefreshImage();
        }

    }


    /**
     * Opens the system content picker for any openable image; the result arrives under
     * REQUEST_Gallery_ACTIVITY_CODE with the content URI in data.
     */
    public void pickImage() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, REQUEST_Gallery_ACTIVITY_CODE);
    }

    /**
     * Saves the pending camera file name and the attached names, so a recreation while the camera
     * is open still finds the file when the result arrives.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("ImageName", ImageName);
        outState.putStringArrayList("tempStoreImageName", tempStoreImageName);
    }

    /**
     * Replaces the list with the saved one and redraws the strip from it, which also replaces the
     * adapter initialize set from the record.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        ImageName = savedInstanceState.getString("ImageName");
        tempStoreImageName = savedInstanceState.getStringArrayList("tempStoreImageName");
        RefreshImage();
    }

    /**
     * Takes the network provider's last known fix, or the passive provider's if there is none, and
     * keeps both coordinates as strings in lat and lon. When neither provider has a fix, both
     * fields keep their previous values.
     */
    public void getLocationByNetwork() {
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        Location location = locationManager
                .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location != null) {
            lat = "" + location.getLatitude();
            lon = "" + location.getLongitude();

        } else {
            Location loc = locationManager
                    .getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            if (loc != null) {
                lat = "" + loc.getLatitude();
                lon = "" + loc.getLongitude();
            }
        }
    }

    /**
     * Registers this activity for GPS updates every 2000 ms with no minimum distance and offers
     * the settings screen when GPS is off. It then reads the last known GPS fix into location,
     * which may be null. Any exception, such as a missing location permission, is swallowed and
     * leaves location unchanged.
     */
    private void GetLocation() {
        try {
            locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            locationManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER, 2000, 0, this);

            if (!locationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                createGpsDisabledAlert();
            }
            location = locationManager
                    .getLastKnownLocation(LocationManager.GPS_PROVIDER);

        } catch (Exception ex) {

        }
    }

    /**
     * This dialog cannot be cancelled. Its positive button opens the location settings through
     * showGpsOptions, and returning from them calls GetLocation, which shows this dialog again
     * while GPS stays off. The negative button only closes it.
     */
    private void createGpsDisabledAlert() {
        android.app.AlertDialog.Builder localBuilder = new android.app.AlertDialog.Builder(this);
        localBuilder
                .setMessage("जीपीएस बंद है क्या आप इसे चालू करना चाहते हैं")
                .setCancelable(false)
                .setPositiveButton("हाँ",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                showGpsOptions();
                            }
                        }
                );
        localBuilder.setNegativeButton("नहीं ",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                }
        );
        localBuilder.create().show();
        return;
    }

    /**
     * Request code 12345 makes onActivityResult call GetLocation when the settings screen closes.
     */
    private void showGpsOptions() {
        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                12345);

    }

    @Override
    public void onLocationChanged(Location location) {
        this.location = location;
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    /**
     * Scales each axis independently to the target size, so the aspect ratio is not kept. For
     * example, 250 by 187 becomes 100 by 100 with factors 0.4 and about 0.535. A null bitmap
     * returns null.
     */
    public static Bitmap scaleBitmap(Bitmap bitmapToScale, float newWidth, float newHeight) {
        if (bitmapToScale == null)
            return null;
        //get the original width and height
        int width = bitmapToScale.getWidth();
        int height = bitmapToScale.getHeight();
        // create a matrix for the manipulation
        Matrix matrix = new Matrix();
        // resize the bit map
        matrix.postScale(newWidth / width, newHeight / height);
        // recreate the new Bitmap and set it back
        return Bitmap.createBitmap(bitmapToScale, 0, 0, bitmapToScale.getWidth(), bitmapToScale.getHeight(), matrix, true);
    }


    /**
     * Scales to 1024 pixels wide for landscape images and 595 wide otherwise, keeping the aspect
     * ratio, then writes a quality 75 JPEG over the named file. For 2000 by 1500 the ratio is
     * 0.512, giving 1024 by 768; for 1500 by 2000 it is about 0.397, giving 595 by 793.
     */
    private void CompressImage(Bitmap bitmap, String Image_Name) {
        double width;
        double height;
        Bitmap compressImage;
        File compressImage_File = CommonFunction.getFileLocation(this, Image_Name);
        try {
            width = Double.valueOf(bitmap.getWidth());
            height = Double.valueOf(bitmap.getHeight());
            double ratio = 595 / width;
            // A square image is not wider than it is tall, so it takes the 595 branch.
            if (width > height) {
                ratio = 1024 / width;
            }

            width = width * ratio;
            height = height * ratio;

            compressImage = Bitmap.createScaledBitmap(bitmap, (int) width, (int) height, true);
            compressImage_File.createNewFile();
            FileOutputStream fos = new FileOutputStream(compressImage_File);//open the output stream
            compressImage.compress(Bitmap.CompressFormat.JPEG, 75, fos);//compress file
            fos.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Composes the photo and logo on an 800 by 800 ARGB bitmap. The photo layer fills the bounds,
     * so its aspect ratio is not kept. The logo inset of 640, 750, 10 and 10 places it in the box
     * from x 640 to 790 and y 750 to 790, a 150 by 40 area at the bottom right. The result is a
     * BitmapDrawable, which callers cast to get the bitmap.
     */
    public Drawable getWaterMarkImage(Drawable photo, Drawable logo) {

        Drawable d[] = new Drawable[2];
        d[0] = photo;
        d[1] = logo;

        LayerDrawable layerDrawable = new LayerDrawable(d);

        // Insets are left, top, right and bottom distances from the 800 by 800 bounds set further
        // down.
        layerDrawable.setLayerInset(1, 640, 750, 10, 10);

        Bitmap icon = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
        Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        imagePaint.setColor(Color.BLUE);
        // The date is drawn as 28 px blue text with a black shadow offset 10 px right and down.
        imagePaint.setTextSize(28);
        imagePaint.setStyle(Paint.Style.FILL);
        imagePaint.setShadowLayer(10f, 10f, 10f, Color.BLACK);
        Rect textRect = new Rect();
        String text = "marker";
        imagePaint.getTextBounds(text, 0, text.length(), textRect);
        Canvas canvas = new Canvas(icon);

        // The bounds must be set before draw, or the layers would have empty bounds and draw
        // nothing.
        layerDrawable.setBounds(0, 0, 800, 800);

        // date stamp above the logo, drawn after the layers so the photo does not cover it
        layerDrawable.draw(canvas);
        // The text baseline at y 730 sits 20 px above the logo's top edge at 750 and starts at the
        // logo's left edge, x 640.
        canvas.drawText(getCurrentDate(), 640, 730, imagePaint);

        BitmapDrawable bitmapDrawable = new BitmapDrawable(getApplication().getResources(), icon);

        bitmapDrawable.setBounds(0, 0, 800, 800);

        return bitmapDrawable;
    }


    /**
     * Formats today's date as MM/dd/yyyy. The Date is built from the Calendar's fields through the
     * Date setters, whose year counts from 1900 and whose month starts at 0, matching
     * Calendar.MONTH; the time of day stays that of new Date().
     */
    public String getCurrentDate() {
        Calendar mcurrentDate = Calendar.getInstance();
        int mYear = mcurrentDate.get(Calendar.YEAR);
        int mMonth = mcurrentDate.get(Calendar.MONTH);
        int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
        Date dateobj1 = new Date();
        dateobj1.setDate(mDay);
        dateobj1.setMonth(mMonth);
        dateobj1.setYear(mYear - 1900);
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");

        return sdf.format(dateobj1);
    }


    /**
     * Decodes an image at a power-of-two reduction chosen so both sides stay at least 100. A first
     * pass reads only the size, and the stream is opened again for the real decode.
     */
    private Bitmap decodeSmallUri(Uri selectedImaged) throws IOException {
        int MAX_WIDTH = 100, MAX_HEIGHT = 100;
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(selectedImaged)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int scale = 1;
        int width_tmp = options.outWidth, height_tmp = options.outHeight;
        // Halves while both halves stay at or above 100. For 4000 by 3000 this stops at scale 16,
        // since the next halves would be 125 by 93, and decodes to about 250 by 187. An unreadable
        // size, reported as -1, stops the loop at once with scale 1.
        while (true) {
            if (width_tmp / 2 < MAX_WIDTH || height_tmp / 2 < MAX_HEIGHT) {
                break;
            }
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }
        BitmapFactory.Options options1 = new BitmapFactory.Options();
        options1.inSampleSize = scale;
        try (InputStream in = getContentResolver().openInputStream(selectedImaged)) {
            return BitmapFactory.decodeStream(in, null, options1);
        }
    }


    /**
     * Same two-pass decode as decodeSmallUri, with a floor of 800.
     */
    private Bitmap decodeUri(Uri selectedImaged) throws IOException {
        int MAX_WIDTH = 800, MAX_HEIGHT = 800;
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(selectedImaged)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int scale = 1;
        int width_tmp = options.outWidth, height_tmp = options.outHeight;
        // For 4000 by 3000 the loop stops at scale 2, because 1000 by 750 would fall below 800 in
        // height, and the image decodes to about 2000 by 1500. An image under 1600 on either side
        // decodes at full size.
        while (true) {
            if (width_tmp / 2 < MAX_WIDTH || height_tmp / 2 < MAX_HEIGHT) {
                break;
            }
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }
        BitmapFactory.Options options1 = new BitmapFactory.Options();
        options1.inSampleSize = scale;
        try (InputStream in = getContentResolver().openInputStream(selectedImaged)) {
            return BitmapFactory.decodeStream(in, null, options1);
        }
    }
}
