/*
 * Shows one inspection form record received through the launching intent, fills the form's text
 * fields and three yes/no radio pairs from it, and lets the user edit it, attach photos and send
 * it back to the server. Photos come from the camera or a picker. Each is scaled to 800 by 800 and
 * stamped with a logo and the current date, and its file name goes into tempStoreImageName, which
 * drives the thumbnail strip, the five-photo limit, the Attachments value and the upload parts. A
 * click on the view with id ll_add collects the fields into jsonObject_parent and fills
 * arrayList_final_images with the photo paths, and sendDataOnServer posts both as one multipart
 * request. GPS and network location helpers store a fix in fields, and a dialog can send the user
 * to the location settings screen.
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
 * Acts as click listener for the photo buttons and the submit view, and as LocationListener for
 * the GPS updates that GetLocation requests.
 */
public class View_Excise_Form_3_Activity extends AppCompatActivity implements View.OnClickListener, LocationListener {
    Button btnCapture,btnGallery,btnSend;
    /**
     * Request codes passed to startActivityForResult. onActivityResult tells the returns apart by
     * these values, so each must stay distinct, also from the code showGpsOptions uses.
     */
    public static final int REQUEST_Camera_ACTIVITY_CODE = 147;
    public static final int REQUEST_Gallery_ACTIVITY_CODE = 149;
    public static final int REQUEST_Vedio_ACTIVITY_CODE = 148;
    public static final int REQUEST_AUDIO_RECORD = 150;
    //------------------------------
    String toolbar_value = "";
    /**
     * ImageName holds the camera file name between TacPicture and onActivityResult. VedioName and
     * VedioPATH hold the video name and its resolved path. Only getLocationByNetwork fills lat and
     * lon.
     */
    String ImageName, VedioName = "", VedioPATH, lat = "", lon = "";
    //-------------------------
    String ImageNameString = "";
    Bitmap bitmapFromG;
    Uri imageUri, vedioUri;
    MyListAdapter adapter;
    /**
     * Thumbnail items shown by the strip. RefreshImage rebuilds this list from tempStoreImageName,
     * with a single placeholder item when no photo is attached.
     */
    ArrayList<ImgDto> listImg = new ArrayList<>();
    ArrayList<String> tempImagList = new ArrayList<>();
    /**
     * File names of the photos attached in this session, in attach order. Its size caps attaching
     * at five, and onSaveInstanceState keeps it across recreation.
     */
    ArrayList<String> tempStoreImageName = new ArrayList<>();
    /**
     * Absolute paths of those photos, rebuilt from tempStoreImageName at each submit and read by
     * the multipart request's getByteData.
     */
    ArrayList<String> arrayList_final_images = new ArrayList<String>();
    LinearLayout ll_add;
    HorizontalListView imageListView;
    /**
     * Date and time of the last submit, formatted MM/dd/yyyy and hh:mm:ss a.
     */
    String date;
    String time;
    /**
     * Yes/No answers read from the radio buttons at submit. They start as "No".
     */
    String str_grahak_mank_ka_sandharan = "No",str_panji_mai_pravisthiya = "No",str_manak_map = "No";
    String str_label = "",str_anupalan = "No";



    ApiInterface apiInterface;
    String SecureKey;
    /**
     * The unit and form ids come from shared preferences and must parse as int at submit.
     * Previous_Inspection_Date is the value submitted for the earlier inspection date; initialize
     * or calander sets it.
     */
    String InspectionUnitId = "",InspectionFormId = "",Previous_Inspection_Date = "";
    /**
     * ExtendedSpirit_WingAmount_On_InspDate is submitted as it stands. initialize copies it from
     * the record and calander1 may replace it. msg holds the last validation message.
     */
    String ExtendedSpirit_WingAmount_On_InspDate = "",msg = "";

    EditText edt_anugrapti_kramank,edt_nam_anugrapti,edt_pta_anugrapti,edt_svikrat_varshik_kota,edt_svikrat_bhandarn_shamta,edt_upkarno_vivran;
    EditText edt_karmachariyo_ki_sankhya,edt_aabkari_vrutt_ka_nam,edt_purv_nirikshit_dinank,edt_nirikshit_dinankvar_tip,edt_01_april_skandh;
    EditText edt_kramank_11_babad_patra,edt_11_skandh_ki_matra,edt_13_babad_patra,edt_13_skandh_ki_matra,edt_anya_koi_tathya;
    EditText edt_lat,edt_long,edt_address,edt_information,edt_name_mobile;
    RadioGroup radio_grahak_mank_ka_sandharan,radio_panji_mai_pravisthiya,radio_label;



    EditText edt_category;
    LocationManager locationManager;
    Location location;
    /**
     * Built by the submit click and read by getParams in sendDataOnServer, so it must be filled
     * before the request is queued.
     */
    JSONObject jsonObject_parent;
    String AudioString;
    String AudioFileName;
    /**
     * The record being shown, taken from the intent extra "data". Both initialize and the submit
     * handler read it.
     */
    ExciseListDto.UnitInspectionFormSubmissionMdl exciseList;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_excise_form_3);
        // Both ids are read once per creation and parsed as int only when the form is submitted.
        InspectionUnitId=SharedPreferencesUtility.getSharedPreference(this,SharedPreferencesUtility.InspectionUnitId);
        InspectionFormId=SharedPreferencesUtility.getSharedPreference(this,SharedPreferencesUtility.InspectionFormId);

        Intent intent = getIntent();
        // The extra must be present and of this type. The log call below dereferences it at once,
        // and initialize reads it too.
        exciseList = (ExciseListDto.UnitInspectionFormSubmissionMdl) intent.getSerializableExtra("data");

        Log.e("searchList>>>>>>.",exciseList.getInspectionForm());


        apiInterface = ApiClient.getClient(this).create(ApiInterface.class);
        // The toolbar is set before initialize, and both run after exciseList is read, which
        // initialize needs.
        setToolbar();
        initialize();
        // Reads the device's ANDROID_ID setting into SecureKey.
        SecureKey = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.e("SecureKey----------->", SecureKey);

    }

    //-----------------------------------------------------------------------------------------
    private void setToolbar() {
        // The title is fixed text, and the back image calls onBackPressed, so it acts like the
        // system back key.
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView tv = findViewById(R.id.toolbar_title);
        ImageView imageView = findViewById(R.id.back_img);
        tv.setText("Details");

        setSupportActionBar(toolbar);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    //-----------------------------------------------------------------------------------------
    private void initialize() {
        // Binds the views, then copies each value of exciseList into its field. It must run after
        // onCreate has set exciseList.
        imageListView = findViewById(R.id.listImg);
        btnCapture = findViewById(R.id.btnCapture);
        btnGallery = findViewById(R.id.btnGallery);

        // Here only the two photo buttons get this activity as their click listener.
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

        // Latitude and longitude come from the record, not from the location helpers.
        edt_lat.setText(exciseList.getLatitude());
        edt_long.setText(exciseList.getLongitude());

        // Builds the photo strip from tempStoreImageName. The adapter set further down for the
        // record's attachments then replaces it until the next RefreshImage.
        RefreshImage();

        ((EditText) findViewById(R.id.edt_address)).setText(exciseList.getLocation());

        // Joining with "" turns each getter's result into text, so a null result shows as the word
        // null.
        edt_anugrapti_kramank.setText(""+exciseList.getLicenseNumber());
        edt_nam_anugrapti.setText(""+exciseList.getLicensyName());
        edt_pta_anugrapti.setText(""+exciseList.getLicensyAddress());
        edt_svikrat_varshik_kota.setText(""+exciseList.getExtended_Spirit_Annual_Kota());
        edt_svikrat_bhandarn_shamta.setText(""+exciseList.getExtended_Spirit_Storage_Limit());
        edt_upkarno_vivran.setText(""+exciseList.getAvailable_Devices_Description());
        edt_karmachariyo_ki_sankhya.setText(""+exciseList.getNo_Of_Employees());
        edt_aabkari_vrutt_ka_nam.setText(""+exciseList.getExcise_Circle_Name());

        // The stored date must contain a space before its time part, or split0[1] throws
        // ArrayIndexOutOfBoundsException.
        String[] split0 = exciseList.getPrevious_Inspection_Date().split(" ");

        String date0 = split0[0];


        String time0 = split0[1];

        // The value "1/1/1900" shows an empty field and leaves Previous_Inspection_Date empty. Any
        // other date part is both shown and kept for submit.
        if(date0.equalsIgnoreCase("1/1/1900"))
        {
            edt_purv_nirikshit_dinank.setText("");
        }
        else
        {
            edt_purv_nirikshit_dinank.setText(date0);
            Previous_Inspection_Date = date0;

        }

        edt_nirikshit_dinankvar_tip.setText(""+exciseList.getPrevious_Inspection_Date_Wise_Tips());
        edt_01_april_skandh.setText(""+exciseList.getOneApril2020_Initial_Wing());
        edt_kramank_11_babad_patra.setText(""+exciseList.getDot_Number11_Brochure());
        edt_11_skandh_ki_matra.setText(""+exciseList.getOneApr20_to_InspDate_WingAmount());
        edt_13_babad_patra.setText(""+exciseList.getDot_Number13_Brochure());
        // The field keeps its own copy because calander1 may change it, and the submit reads the
        // copy, not the box.
        edt_13_skandh_ki_matra.setText(exciseList.getExtendedSpirit_WingAmount_On_InspDate());
        ExtendedSpirit_WingAmount_On_InspDate = exciseList.getExtendedSpirit_WingAmount_On_InspDate();

        // As with the previous date, this value must contain a space or split[1] throws. The
        // submit later sends its date part.
        String[] split = exciseList.getDot_Number18_ManakMaap_Date().split(" ");

        String date = split[0];
        String time = split[1];

        edt_anya_koi_tathya.setText(""+exciseList.getAny_Other_Comment());

        // Attachments is split on commas into names for MyListNewAdapter. An empty string gives
        // one empty name, and a null value throws.
        String attachments = exciseList.getAttachments();
        String[] split1 = attachments.split(",");

        ArrayList<String> imglis = new ArrayList<>();
        for (int i = 0; i < split1.length; i++) {
            imglis.add(split1[i]);
        }

        // This adapter replaces the one RefreshImage set, so the strip shows the record's
        // attachments until a photo is added or removed.
        MyListNewAdapter customListView = new MyListNewAdapter(this, imglis);
        imageListView.setAdapter(customListView);


        RadioButton radio_yes_grahak_mank_ka_sandharan = findViewById(R.id.radio_yes_grahak_mank_ka_sandharan);
        RadioButton radio_no_grahak_mank_ka_sandharan = findViewById(R.id.radio_no_grahak_mank_ka_sandharan);

        // A stored "Yes" checks the yes button and "No" checks the no button, case ignored. Any
        // other value leaves the layout's default checks. The two pairs below follow the same
        // rule.
        if(exciseList.getPrevToCurruntInspDate_SpiritAmountDesc_ORNot().equalsIgnoreCase("Yes"))
        {
            radio_yes_grahak_mank_ka_sandharan.setChecked(true);
            radio_no_grahak_mank_ka_sandharan.setChecked(false);
        }
        else if(exciseList.getPrevToCurruntInspDate_SpiritAmountDesc_ORNot().equalsIgnoreCase("No"))
        {
            radio_yes_grahak_mank_ka_sandharan.setChecked(false);
            radio_no_grahak_mank_ka_sandharan.setChecked(true);
        }




        RadioButton radio_yes_panji_mai_pravisthiya = findViewById(R.id.radio_yes_panji_mai_pravisthiya);
        RadioButton radio_no_panji_mai_pravisthiya = findViewById(R.id.radio_no_panji_mai_pravisthiya);

        if(exciseList.getEntry_Spirit_In_WingRegister_ORNot().equalsIgnoreCase("Yes"))
        {
            radio_yes_panji_mai_pravisthiya.setChecked(true);
            radio_no_panji_mai_pravisthiya.setChecked(false);
        }
        else if(exciseList.getEntry_Spirit_In_WingRegister_ORNot().equalsIgnoreCase("No"))
        {
            radio_yes_panji_mai_pravisthiya.setChecked(false);
            radio_no_panji_mai_pravisthiya.setChecked(true);
        }




        RadioButton radio_yes_manak_map_samay_par_uplabdh = findViewById(R.id.radio_yes_label);
        RadioButton radio_no_manak_map_samay_par_uplabdh = findViewById(R.id.radio_no_label);

        if(exciseList.getManuf_Expiry_LabelOn_EverySpiritPatra_ORNot().equalsIgnoreCase("Yes"))
        {
            radio_yes_manak_map_samay_par_uplabdh.setChecked(true);
            radio_no_manak_map_samay_par_uplabdh.setChecked(false);
        }
        else if(exciseList.getManuf_Expiry_LabelOn_EverySpiritPatra_ORNot().equalsIgnoreCase("No"))
        {
            radio_yes_manak_map_samay_par_uplabdh.setChecked(false);
            radio_no_manak_map_samay_par_uplabdh.setChecked(true);
        }









    }

    //-----------------------------------------------------------------------------------------
    private void calander() {
        // The locals named date and month hold the month and the day. They are passed in that
        // order, which matches the year, month, day parameters, so the picker opens on today.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int date = calendar.get(Calendar.MONTH);
        int month = calendar.get(Calendar.DATE);
        DatePickerDialog picker = new DatePickerDialog(View_Excise_Form_3_Activity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                // DatePicker months start at 0, so 1 is added.
                int months = i1 + 1;

                String monString, dayString;
                // For month index 2 and day 5, Previous_Inspection_Date becomes "03/05/" plus the
                // year, while the box shows "5/3/" plus the year: day first and unpadded.
                monString = months <= 9 ? ("0" + months) : ("" + months);
                dayString = i2 <= 9 ? ("0" + i2) : ("" + i2);

                Previous_Inspection_Date = monString + "/" + dayString + "/" + i;
                edt_purv_nirikshit_dinank.setText(i2 + "/" + months + "/" + i);

            }
        }, year, date, month);
        picker.show();
    }

    //-----------------------------------------------------------------------------------------
    private void calander1() {
        // Same picker as calander, but it writes ExtendedSpirit_WingAmount_On_InspDate and its box
        // edt_13_skandh_ki_matra.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int date = calendar.get(Calendar.MONTH);
        int month = calendar.get(Calendar.DATE);
        DatePickerDialog picker = new DatePickerDialog(View_Excise_Form_3_Activity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                int months = i1 + 1;

                String monString, dayString;
                monString = months <= 9 ? ("0" + months) : ("" + months);
                dayString = i2 <= 9 ? ("0" + i2) : ("" + i2);

                // Stored padded as MM/dd/yyyy and shown day first without padding, as in calander.
                ExtendedSpirit_WingAmount_On_InspDate = monString + "/" + dayString + "/" + i;
                edt_13_skandh_ki_matra.setText(i2 + "/" + months + "/" + i);

            }
        }, year, date, month);
        picker.show();
    }

    //-----------------------------------------------------------------------------------------
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnCapture:
                // Attaching stops once exactly five names are held. The gallery case uses the same
                // check.
                if (!(tempStoreImageName.size() == 5)) {
                    // CommonFunction.isSdPresent must report storage before the camera starts,
                    // because the photo is written to a file.
                    if (CommonFunction.isSdPresent()) {
                        TacPicture();
                    } else {
                        Toast.makeText(this, "SdCard Not Present", Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(this, "Max number of upload image exceeded.", Toast.LENGTH_LONG).show();
                }
                break;


            case R.id.btnGallery:
                if (!(tempStoreImageName.size() == 5)) {
                    if (CommonFunction.isSdPresent()) {
                        pickImage();
                    } else {
                        Toast.makeText(this, "SdCard Not Present", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(this, "You have alredy attached max limit of Photo", Toast.LENGTH_LONG).show();
                }

                break;


            // Submit path. It builds jsonObject_parent from the fields and the attached photos,
            // then sends it if a connection exists.
            case R.id.ll_add:
                // Both the path list and the JSON are rebuilt from scratch, so a repeated click
                // sends only the current state.
                arrayList_final_images.clear();
                jsonObject_parent = new JSONObject();
                Date currentT = new Date();
                SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
                SimpleDateFormat time = new SimpleDateFormat("hh:mm:ss a");
                date = format.format(currentT);
                Log.e("date", "" + date);
                this.time = time.format(currentT);
                ImageNameString = "";
                // Names are trimmed and joined with commas, and the trailing comma is cut:
                // ["a.jpg", " b.jpg"] gives "a.jpg,b.jpg". With no photos the string stays empty.
                if (tempStoreImageName.size() > 0) {
                    for (int i = 0; i < tempStoreImageName.size(); i++) {
                        ImageNameString += tempStoreImageName.get(i).trim() + ",";
                    }
                    ImageNameString = ImageNameString.substring(0, ImageNameString.length() - 1);
                }

                // Each name maps to its file through CommonFunction.getFileLocation. getByteData
                // reads these paths in the same order, so image0 is the first attached photo.
                for (int j = 0; j < tempStoreImageName.size(); j++) {
                    File file = CommonFunction.getFileLocation(View_Excise_Form_3_Activity.this, tempStoreImageName.get(j));
                    String imgPath = file.getAbsolutePath();
                    arrayList_final_images.add(imgPath);
                    Log.e("imagePAth", imgPath);
                }

                // Only the yes button is read, so a pair with neither button checked sends "No".
                str_grahak_mank_ka_sandharan = ((RadioButton) findViewById(R.id.radio_yes_grahak_mank_ka_sandharan)).isChecked() ? "Yes" : "No";
                str_panji_mai_pravisthiya = ((RadioButton) findViewById(R.id.radio_yes_panji_mai_pravisthiya)).isChecked() ? "Yes" : "No";
                str_label = ((RadioButton) findViewById(R.id.radio_yes_label)).isChecked() ? "Yes" : "No";
                try {
                    String user_login_id = SharedPreferencesUtility.getSharedPreference(this, SharedPreferencesUtility.OfficerLoginId);
                    // The login id and the InspectionUnitId and InspectionFormId read in onCreate
                    // must hold integer text here. A NumberFormatException is not caught by the
                    // JSONException handler below.
                    int uid = Integer.parseInt(user_login_id);
                    jsonObject_parent.put("FormSubmissionId", 0);
                    jsonObject_parent.put("InspectionUnitId", Integer.parseInt(InspectionUnitId));
                    jsonObject_parent.put("InspectionFormId", Integer.parseInt(InspectionFormId));
                    // InspectionDate is the day of the submit in MM/dd/yyyy, not a field the user
                    // edits.
                    jsonObject_parent.put("InspectionDate", "" + date);
                    jsonObject_parent.put("LicenseNumber", edt_anugrapti_kramank.getText().toString());
                    jsonObject_parent.put("LicensyName", edt_nam_anugrapti.getText().toString());
                    jsonObject_parent.put("LicensyAddress", edt_pta_anugrapti.getText().toString());
                    jsonObject_parent.put("Extended_Spirit_Annual_Kota", edt_svikrat_varshik_kota.getText().toString());
                    jsonObject_parent.put("Extended_Spirit_Storage_Limit", edt_svikrat_bhandarn_shamta.getText().toString());
                    jsonObject_parent.put("Available_Devices_Description", edt_upkarno_vivran.getText().toString());

                    // An empty count is sent as 0. Any other text must be an integer, because
                    // parseInt throws otherwise and that exception escapes the JSONException
                    // handler.
                    String s = edt_karmachariyo_ki_sankhya.getText().toString();
                    if(s.equalsIgnoreCase(""))
                    {
                        jsonObject_parent.put("No_Of_Employees", 0);
                    }
                    else
                    {
                        jsonObject_parent.put("No_Of_Employees", Integer.parseInt(s));
                    }


                    jsonObject_parent.put("Excise_Circle_Name", edt_aabkari_vrutt_ka_nam.getText().toString());
                    // Previous_Inspection_Date holds the date initialize showed, unless the picker
                    // set it. The text box itself is not read.
                    jsonObject_parent.put("Previous_Inspection_Date", Previous_Inspection_Date);
                    jsonObject_parent.put("Previous_Inspection_Date_Wise_Tips", edt_nirikshit_dinankvar_tip.getText().toString());
                    jsonObject_parent.put("OneApril2020_Initial_Wing", edt_01_april_skandh.getText().toString());
                    jsonObject_parent.put("Dot_Number11_Brochure", edt_kramank_11_babad_patra.getText().toString());
                    jsonObject_parent.put("OneApr20_to_InspDate_WingAmount", edt_11_skandh_ki_matra.getText().toString());
                    jsonObject_parent.put("Dot_Number13_Brochure", edt_13_babad_patra.getText().toString());
                    jsonObject_parent.put("ExtendedSpirit_WingAmount_On_InspDate", ExtendedSpirit_WingAmount_On_InspDate);
                    // Keys for questions this form does not have are sent with the fixed value
                    // "No" or "".
                    jsonObject_parent.put("OneApr20_To_InspDate_DS2_DS3_LincName_IndentMaint_ORNot", "No");
                    jsonObject_parent.put("OneApr20_To_InspDate_CustWise_Hosp_LetterMaint_ORNot", "No");
                    jsonObject_parent.put("OneApr20_To_InspDate_Shart6_ColNo6789_ORNot", "No");
                    jsonObject_parent.put("PrevToCurruntInspDate_SpiritAmountDesc_ORNot", str_grahak_mank_ka_sandharan);
                    jsonObject_parent.put("PrevToCurruntInspDate_DateWise_SpiritAmount", "No");
                    jsonObject_parent.put("Entry_Spirit_In_WingRegister_ORNot", str_panji_mai_pravisthiya);
                    jsonObject_parent.put("Licensy_ManakMaap_Available_ORNot", "No");
                    // Sends the date part of the record's stored value unchanged, since the form
                    // has no field for it.
                    jsonObject_parent.put("Dot_Number18_ManakMaap_Date", exciseList.getDot_Number18_ManakMaap_Date().split(" ")[0]);
                    jsonObject_parent.put("Dot_Number17_ManufAushadhi_DescWing","");
                    jsonObject_parent.put("Dot_Number18_SpiritAmount_AccordFormula_ORNot", "No");
                    jsonObject_parent.put("Dot_Number19_ManufAushadhi_DescWing", "");
                    jsonObject_parent.put("Dot_Number20_ManufAushadhiAmount_CustWise", "");
                    jsonObject_parent.put("Manuf_Expiry_LabelOn_EverySpiritPatra_ORNot", str_label);
                    jsonObject_parent.put("Licency_Anupalan_Shart3_ORNot", "No");
                    jsonObject_parent.put("Any_Other_Comment", edt_anya_koi_tathya.getText().toString());
                    jsonObject_parent.put("Attachments", ImageNameString);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e("Inside JSONOBJECT....3", "" + jsonObject_parent);
                // Without a connection an about box is shown and nothing is queued. The built JSON
                // stays until the next click rebuilds it.
                if (CommonFunction.haveInternet(View_Excise_Form_3_Activity.this)) {
                    sendDataOnServer();
                } else {
                    CommonFunction.AboutBox("Please check internet connection", View_Excise_Form_3_Activity.this);
                }

                break;
        }
    }

    //-----------------------------------------------------------------------------------------
    private void sendDataOnServer() {
        // Posts jsonObject_parent as the FormSubmissionMdl text part and each path in
        // arrayList_final_images as a JPEG part named image0, image1 and so on. A modal dialog
        // covers the screen until a response or an error arrives.
        String url = "https://inspection-portal.example/api/mobile/InspectionFormSubmission";
        Log.e("Inside sendDataOnServer", url + "?");
        Log.e("Inside JSONOBJECT", "" + jsonObject_parent);
        // The dialog is not cancelable, so the user cannot leave a half-sent form. Both listeners
        // dismiss it.
        final ProgressDialog message_dialog = new ProgressDialog(View_Excise_Form_3_Activity.this);
        message_dialog.setMessage("Uploading...Please Wait");
        message_dialog.setCancelable(false);
        message_dialog.show();

        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, url,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        // The body bytes become text with the platform default charset before
                        // parsing.
                        String resultResponse = new String(response.data);
                        Log.e("resultResponse PIU>>>>>>", resultResponse);
                        try {
                            Log.e("response ... ", "" + response);
                            JSONObject result = new JSONObject(resultResponse);
                            // Success means the "Result" field equals "True", case ignored. Any
                            // other value shows the text of the "Success" field. A missing key or
                            // bad JSON is caught, logged and reported in an alert.
                            String status = result.getString("Result");
                            if (status.equalsIgnoreCase("True")) {
                                // On success, the OK button closes this activity.
                                new AlertDialog.Builder(View_Excise_Form_3_Activity.this)
                                        .setTitle("\u091c\u093e\u0928\u0915\u093e\u0930\u0940!")
                                        .setMessage("\u0921\u093e\u091f\u093e \u0938\u0930\u094d\u0935\u0930 \u092a\u0930 \u0905\u092a\u0932\u094b\u0921 \u0939\u094b \u0917\u092f\u093e \u0939\u0948 |")
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                dialog.dismiss();
                                                finish();
                                            }

                                        })

                                        .show();
                            } else {
                                String message = result.getString("Success");
                                CommonFunction.AlertBox(message, View_Excise_Form_3_Activity.this);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            CommonFunction.AlertBox("Upload failed, please try again", View_Excise_Form_3_Activity.this);
                        }
                        // Dismissed after the alert is shown, on every path through the try.
                        message_dialog.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        Log.e("error", "" + error.getMessage());
                        message_dialog.dismiss();
                        CommonFunction.AlertBox("Upload failed, please try again", View_Excise_Form_3_Activity.this);
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                try {
                    // String.valueOf gives the JSON text, or "null" if no submit has built the
                    // object yet.
                    params.put("FormSubmissionMdl", String.valueOf(jsonObject_parent));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return params;
            }

            @Override
            protected Map<String, DataPart> getByteData() throws IOException {
                Map<String, DataPart> params = new HashMap<>();
                // Part names follow list order. A path under the fixed storage prefix is sent with
                // only its file name; any other path keeps its full text.
                if (arrayList_final_images.size() > 0) {
                    Log.e("arrayList_final_images in multipart request-----------", "" + arrayList_final_images.size());
                    for (int j = 0; j < arrayList_final_images.size(); j++) {
                        File file = new File(arrayList_final_images.get(j));
                        Log.e("----", "---->" + file.exists() + file.length());
                        // For "/storage/emulated/0/MP_Excise/x.jpg" the part file name becomes
                        // "x.jpg".
                        String image_name_from_image_path = arrayList_final_images.get(j).replace("/storage/emulated/0/MP_Excise/", "");
                        Log.e("Image name from image path-----------------", image_name_from_image_path.trim());
                        // AppHelper.getFileDataFromDrawable supplies the bytes for each file, sent
                        // with type image/jpeg.
                        params.put("image" + j, new VolleyMultipartRequest.DataPart(image_name_from_image_path.trim(), AppHelper.getFileDataFromDrawable(getBaseContext(), file), "image/jpeg"));
                    }
                }
                return params;
            }
        };
        // Each attempt times out after 60000 ms. retry() rethrows the error, so a failed attempt
        // is not retried and goes to the error listener.
        volleyMultipartRequest.setRetryPolicy(new RetryPolicy() {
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
        // Queued on the app-wide Volley queue. The listeners run on the main thread and touch this
        // activity's views.
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(volleyMultipartRequest);

    }
    //-----------------------------------------------------------------------------------------
    class OnGalleryClick implements AdapterView.OnItemLongClickListener {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

            // With no photos, listImg holds only the placeholder. Pressing it removes that item,
            // the empty lists are skipped, and RefreshImage puts the placeholder back.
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

            // Returning false reports the long press as not consumed.
            return false;
        }
    }

    //-----------------------------------------------------------------------------------------
    public boolean checkValidation() {

        // Checks the name first, then the information. The first empty field gets focus and an
        // alert showing msg, and false is returned, so only one message shows at a time.
        String name = edt_name_mobile.getText().toString();
        String info = edt_information.getText().toString();


        if (name.toString().equalsIgnoreCase("")) {
            msg = "\u0928\u093e\u092e / \u092e\u094b\u092c\u093e\u0907\u0932 \u0928\u0902\u092c\u0930 / \u092a\u0924\u093e  \u0932\u093f\u0916\u0947 ";
            edt_name_mobile.requestFocus();
            CommonFunction.AlertBox(msg, View_Excise_Form_3_Activity.this);
            return false;
        } else if (info.toString().equalsIgnoreCase("")) {
            msg = "\u0935\u093f\u0935\u0930\u0923 \u0932\u093f\u0916\u0947 ";
            edt_information.requestFocus();
            CommonFunction.AlertBox(msg, View_Excise_Form_3_Activity.this);
            return false;
        }
        return true;
    }


    //-----------------------------------------------------------------------------------------
    private void TackVedio() {
        // The video name is set before launch so a cancelled result can clear it.
        // EXTRA_DURATION_LIMIT caps the capture at 60 seconds.
        Intent i = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        VedioName = CommonFunction.CreateVedioName();
        i.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60);
        i.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);//high quality
        startActivityForResult(i, REQUEST_Vedio_ACTIVITY_CODE);
    }

    //-----------------------------------------------------------------------------------------
    public void TacPicture() {
        // The file name is fixed before the camera starts and kept in ImageName, which
        // onSaveInstanceState preserves. onActivityResult needs that name because the camera
        // writes into the FileProvider URI and does not return the image.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ImageName = CommonFunction.CreateImageName();
        Uri imageUri = FileProvider.getUriForFile(this,
                "info.com.excisemp.provider", CommonFunction.getFileLocation(this, ImageName));

        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // The size limit is 1024 * 1024 = 1048576 bytes, passed as text.
        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, Integer.toString(1024 * 1024));

        startActivityForResult(intent, REQUEST_Camera_ACTIVITY_CODE);
    }

    //-----------------------------------------------------------------------------------------
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on the request code. Any exception in the branches is only logged, so the
        // lists stay as they were at the point of failure.
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == REQUEST_Vedio_ACTIVITY_CODE) {
                if (resultCode == RESULT_OK) {

                    // getPath resolves the returned content URI to a file path through the video
                    // DATA column.
                    vedioUri = data.getData();
                    Toast.makeText(this, "Video is taken", Toast.LENGTH_SHORT).show();
                    VedioPATH = getPath(vedioUri);
                } else if (resultCode == RESULT_CANCELED) {
                    VedioName = "";
                }
            }

            // Reads the recorder's extras. data must carry them, or the call fails and the outer
            // catch logs it.
            if (requestCode == REQUEST_AUDIO_RECORD && resultCode == RESULT_OK) {
                Bundle extras = data.getExtras();

                AudioString = extras.getString("AudioString");
                AudioFileName = extras.getString("AudioFileName");
                Log.e("audio file name from recorder is :", "" + AudioFileName);
                Log.d("Return on Record Activity", AudioString);
            }

            if (requestCode == REQUEST_Camera_ACTIVITY_CODE) {
                if (resultCode == RESULT_OK) {
                    Toast.makeText(this, "Picture is  taken", Toast.LENGTH_SHORT).show();
                    // The name is added and the strip redrawn from the raw file first. getfile
                    // then rewrites that file watermarked.
                    tempStoreImageName.add(ImageName);
                    RefreshImage();
                    getfile(ImageName);


                } else if (resultCode == RESULT_CANCELED) {
                    RefreshImage();
                }
            }

            // returning from the location settings screen
            if (requestCode == 0x3039) {
                // Requests GPS updates again after the settings screen closes, whatever its result
                // code.
                GetLocation();
            }

            if (requestCode == REQUEST_Gallery_ACTIVITY_CODE) {
                if (resultCode == RESULT_OK) {
                    Toast.makeText(this, "Picture is  taken from gallery", Toast.LENGTH_SHORT).show();
                    // A picked image gets a fresh name and is saved as a new watermarked copy, so
                    // the picked source is only read. A FileNotFoundException skips adding the
                    // name.
                    imageUri = data.getData();
                    try {
                        bitmapFromG = decodeUri(imageUri);
                        String newImageName = CommonFunction.CreateImageName();

                        BitmapDrawable draw = new BitmapDrawable(bitmapFromG);

                        Drawable overlay = getResources().getDrawable(R.drawable.splash_logo);

                        // getWaterMarkImage returns an 800 by 800 BitmapDrawable, so the cast
                        // holds and the saved copy has that size.
                        BitmapDrawable watermarked = (BitmapDrawable) getWaterMarkImage(draw, overlay);
                        bitmapFromG = watermarked.getBitmap();
                        CommonFunction.saveBitmap(bitmapFromG, getApplicationContext(), newImageName);
                        tempStoreImageName.add(newImageName);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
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

    //-----------------------------------------------------------------------------------------
    public String getRealPathFromURI(Uri contentUri) {
        // Queries the DATA column for the URI and returns its value from the first row.
        // managedQuery ties the cursor to this activity's lifecycle.
        String[] proj = {MediaStore.Audio.Media.DATA};
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    //-----------------------------------------------------------------------------------------
    private void RefreshImage() {
        try {
            // Rebuilds listImg from tempStoreImageName on each call, then sets a new adapter.
            listImg.clear();
            for (int i = 0; i < tempStoreImageName.size(); i++) {
                ImgDto imgData = new ImgDto();

                Bitmap bitmap = null;
                try {
                    Log.e("Image Name in refresh", tempStoreImageName.get(i));
                    // Thumbnails are decoded down-sampled to near 100 pixels. A missing file
                    // leaves bitmap null, which scaleBitmap passes through, giving an item without
                    // an image.
                    bitmap = decodeSmallUri(Uri.fromFile(CommonFunction.getFileLocation(this, tempStoreImageName.get(i))));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }


                // Scaled to exactly 100 by 100, which stretches photos that are not square.
                bitmap = scaleBitmap(bitmap, 100, 100);
                imgData.setImageBitMap(bitmap);
                tempImagList.contains(tempStoreImageName.get(i));
                // tempImagList gains each name on every refresh.
                tempImagList.add(tempStoreImageName.get(i));
                listImg.add(imgData);
            }

            // An empty strip shows one placeholder drawable.
            if (listImg.size() == 0) {
                ImgDto imgData3 = new ImgDto();
                imgData3.setImagedrawable(R.drawable.noimage);
                listImg.add(imgData3);
            }
            adapter = new MyListAdapter(getApplicationContext(), listImg);
            imageListView.setAdapter(adapter);
        } catch (Exception e) {
            // Other IOExceptions from decoding end up here, and the previous adapter stays in
            // place.
            Log.e("Exception in Refresh Image", "" + e);
        }


    }

    //-----------------------------------------------------------------------------------------
    public String getPath(Uri uri) {
        // Queries all columns and returns the video DATA column of the first row.
        // getColumnIndexOrThrow throws if that column is absent.
        Cursor cursor = managedQuery(uri, null, null, null, null);
        for (int i = 0; i < cursor.getColumnCount(); i++) {
        }
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    //-----------------------------------------------------------------------------------------
    public void getfile(String name) {

        // Acts only if the file exists. It decodes the file down-sampled to near 800 pixels,
        // stretches it to 800 by 800, watermarks it and saves it back under the same name.
        try {
            Log.e("Get File Called", name);

            Bitmap bitmap;

            File imageFile = CommonFunction.getFileLocation(getApplicationContext(), name);

            if (imageFile.exists()) {
                bitmap = decodeUri(Uri.fromFile(CommonFunction.getFileLocation(this, name)));
                Log.e("Input Bitmap width and heigth  ", bitmap.getWidth() + " " + bitmap.getWidth());
                // createScaledBitmap does not keep the aspect ratio, so a 1000 by 750 decode
                // becomes 800 by 800.
                bitmap = Bitmap.createScaledBitmap(bitmap, 800, 800, true);
                Log.e("Out Put Bitmap width and heigth  ", bitmap.getWidth() + " " + bitmap.getWidth());
                // The original file is deleted before the watermarked bitmap is saved under the
                // same name. If anything throws in between, no file is left under that name, so
                // the catch drops the name from tempStoreImageName.
                imageFile.delete();

                //Now Save The Image
                BitmapDrawable draw = new BitmapDrawable(bitmap);

                Drawable overlay = getResources().getDrawable(R.drawable.splash_logo);


                BitmapDrawable watermarked = (BitmapDrawable) getWaterMarkImage(draw, overlay);
                bitmap = watermarked.getBitmap();

                CommonFunction.saveBitmap(bitmap, getApplicationContext(), name);

            }
        } catch (Exception ex) {
            // Any failure removes the name and redraws, so no name is kept for a file that may no
            // longer exist.
            tempStoreImageName.remove(name);
            RefreshImage();
        }
    }

    //-----------------------------------------------------------------------------------------
    public void pickImage() {
        // Opens a picker for openable content. The result arrives in onActivityResult under the
        // gallery code.
        Intent intent = new Intent();
        // Show only images, no videos or anything else
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, REQUEST_Gallery_ACTIVITY_CODE);
    }

    //-----------------------------------------------------------------------------------------
    @Override
    protected void onSaveInstanceState(Bundle oustate) {
        // Keeps the pending camera name and the attached names, so a recreated activity can still
        // finish a capture and show its photos.
        super.onSaveInstanceState(oustate);
        oustate.putString("ImageName", ImageName);
        oustate.putStringArrayList("tempStoreImageName", tempStoreImageName);

    }

    //-----------------------------------------------------------------------------------------
    @Override
    protected void onRestoreInstanceState(Bundle instate) {

        super.onRestoreInstanceState(instate);
        ImageName = instate.getString("ImageName");
        // Replaces the list object itself; RefreshImage then redraws from it.
        tempStoreImageName = instate.getStringArrayList("tempStoreImageName");
        RefreshImage();
    }

    //-----------------------------------------------------------------------------------------
    public void getLocationByNetwork() {
        // Uses the last known network fix and falls back to the passive provider. If neither has a
        // fix, lat and lon keep their previous values.
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location != null) {
            lat = "" + location.getLatitude();
            lon = "" + location.getLongitude();
        } else {
            Location location1 = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            if (location1 != null) {
                lat = "" + location1.getLatitude();
                lon = "" + location1.getLongitude();
            }
        }
    }

    //-----------------------------------------------------------------------------------------
    private void GetLocation() {
        try {
            // Asks for GPS updates every 2000 ms with no minimum distance, delivered to
            // onLocationChanged. The alert shows if GPS is off, and the last known GPS fix,
            // possibly null, is stored meanwhile. Any exception, such as a SecurityException when
            // location permission is missing, is ignored.
            locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            locationManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER, 2000, 0, this);
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                createGpsDisabledAlert();
            }
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }
    }

    //-----------------------------------------------------------------------------------------
    private void createGpsDisabledAlert() {
        // The dialog is not cancelable, so the user must pick a button. The positive one opens
        // location settings through showGpsOptions; the negative one only closes the dialog.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setMessage("\u091c\u0940\u092a\u0940\u090f\u0938 \u092c\u0902\u0926 \u0939\u0948 \u0915\u094d\u092f\u093e \u0906\u092a \u0907\u0938\u0947 \u091a\u093e\u0932\u0942 \u0915\u0930\u0928\u093e \u091a\u093e\u0939\u0924\u0947 \u0939\u0948\u0902")
                .setCancelable(false)
                .setPositiveButton("\u0939\u093e\u0901",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                showGpsOptions();
                            }
                        });
        builder.setNegativeButton("\u0928\u0939\u0940\u0902 ",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        android.app.AlertDialog alert = builder.create();
        alert.show();
    }

    //-----------------------------------------------------------------------------------------
    private void showGpsOptions() {
        // The result comes back to onActivityResult under this code, which calls GetLocation
        // again.
        startActivityForResult(
                new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 0x3039);
    }

    //-----------------------------------------------------------------------------------------
    @Override
    public void onLocationChanged(Location location) {
        // Each GPS update overwrites the stored location.
        this.location = location;
    }

    //-----------------------------------------------------------------------------------------
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    //-----------------------------------------------------------------------------------------
    @Override
    public void onProviderEnabled(String provider) {

    }

    //-----------------------------------------------------------------------------------------
    @Override
    public void onProviderDisabled(String provider) {

    }

    //-----------------------------------------------------------------------------------------
    public static Bitmap scaleBitmap(Bitmap bitmapToScale, float newWidth, float newHeight) {
        // A null bitmap returns null.
        if (bitmapToScale == null)
            return null;
        //get the original width and height
        int width = bitmapToScale.getWidth();
        // Width and height scale independently. 400 by 200 to 100 by 100 uses factors 0.25 and
        // 0.5, so the aspect ratio is not kept.
        int height = bitmapToScale.getHeight();
        // create a matrix for the manipulation
        Matrix matrix = new Matrix();
        // resize the bit map
        matrix.postScale(newWidth / width, newHeight / height);
        // recreate the new Bitmap and set it back
        return Bitmap.createBitmap(bitmapToScale, 0, 0, bitmapToScale.getWidth(), bitmapToScale.getHeight(), matrix, true);
    }

    //-----------------------------------------------------------------------------------------
    private void CompressImage(Bitmap bitmap, String ImageName) {
        // Scales the bitmap by one factor chosen from its width and writes it over the named file
        // as JPEG at quality 75. Errors are only printed.
        File ImageFile = CommonFunction.getFileLocation(this, ImageName);
        double bmpWidth = 0, bmpHight = 0;

        try {
            bmpWidth = Double.valueOf(bitmap.getWidth());
            bmpHight = Double.valueOf(bitmap.getHeight());

            double widthCompressedPercentage = 1.00;
            // Landscape images get width 1024 and all others width 595, with height following the
            // same factor. 2048 by 1536 gives factor 0.5 and 1024 by 768; 1190 by 1600 gives 595
            // by 800.
            if (bmpWidth > bmpHight)
                widthCompressedPercentage = 1024 / bmpWidth;
            else
                widthCompressedPercentage = 595 / bmpWidth;

            int width = (int) (bmpWidth * widthCompressedPercentage);
            int height = (int) (bmpHight * widthCompressedPercentage);

            Bitmap scaledBmp = Bitmap.createScaledBitmap(bitmap, width, height, true);

            // createNewFile does nothing if the file exists, and the stream then overwrites it.
            ImageFile.createNewFile();
            FileOutputStream fileoutputstream = new FileOutputStream(ImageFile);

            scaledBmp.compress(Bitmap.CompressFormat.JPEG, 75, fileoutputstream);
            fileoutputstream.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Drawable getWaterMarkImage(Drawable pic, Drawable logo) {

        // Stacks the photo under the logo and renders both onto a new 800 by 800 bitmap, then
        // draws the current date on top.
        Drawable[] layers = new Drawable[2];

        layers[0] = pic;
        layers[1] = logo;


        LayerDrawable layerDrawable = new LayerDrawable(layers);

        // The logo layer is inset 640 from the left, 750 from the top and 10 from the right and
        // bottom. In the 800 by 800 bounds it fills x 640 to 790 and y 750 to 790, a 150 by 40
        // corner box.
        int marginRight = 640;
        int marginBottom = 750;
        // Left,Top,Right, Bottom

        layerDrawable.setLayerInset(1, marginRight, marginBottom, 10, 10);

        // The output size is fixed, and the photo layer is stretched to it whatever its own size.
        Bitmap bitmap = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);


        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Blue 28-pixel text with a black shadow offset 10 pixels right and down.
        p.setColor(Color.BLUE);
        p.setTextSize(28);

        p.setStyle(Paint.Style.FILL);
        p.setShadowLayer(10f, 10f, 10f, Color.BLACK);

        Rect textRect = new Rect();
        p.getTextBounds("dinesh", 0, "dinesh".length(), textRect);

        Canvas canvas = new Canvas(bitmap);

        // The date text is drawn after the layers, so the opaque photo layer cannot paint over
        // it.
        layerDrawable.setBounds(0, 0, 800, 800);
        layerDrawable.draw(canvas);
        // A baseline at x 640, y 730 sits just above the logo box.
        canvas.drawText(getCurrentDate(), 640, 730, p);

        BitmapDrawable result = new BitmapDrawable(getApplication().getResources(), bitmap);
        result.setBounds(0, 0, 800, 800);

        return result;
    }

    public String getCurrentDate() {
        // Copies today's day, month and year into a Date, whose year field counts from 1900, and
        // formats it as MM/dd/yyyy. The time of day comes from the new Date.
        Calendar calendar = Calendar.getInstance();
        int _year = calendar.get(Calendar.YEAR);
        int _month = calendar.get(Calendar.MONTH);
        int _day = calendar.get(Calendar.DATE);

        Date date = new Date();
        date.setDate(_day);
        date.setMonth(_month);
        date.setYear(_year - 1900);

        SimpleDateFormat target = new SimpleDateFormat("MM/dd/yyyy");

        return target.format(date);
    }

    private Bitmap decodeSmallUri(Uri selectedImage) throws IOException {

        // Decodes in two passes. The first reads only the size; the second decodes with a
        // power-of-two inSampleSize. Each pass opens a new stream because the first one is
        // consumed.
        int requiredSize = 100;
        // Decode image size only
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(selectedImage)) {
            BitmapFactory.decodeStream(in, null, options);
        }

        int width_tmp = options.outWidth, height_tmp = options.outHeight;
        int scale = 1;

        while (true) {
            // Halving stops once either half would fall below 100. 1600 by 1200 halves to 800 by
            // 600, 400 by 300 and 200 by 150, and the next halving would give 75, so scale is 8.
            // An undecodable stream reports sizes of -1, which stops the loop at once with scale
            // 1.
            if (width_tmp / 2 < requiredSize || height_tmp / 2 < requiredSize) {
                break;
            }
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }


        // Decode with inSampleSize
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;
        try (InputStream in = getContentResolver().openInputStream(selectedImage)) {
            return BitmapFactory.decodeStream(in, null, o2);
        }
    }

    private Bitmap decodeUri(Uri selectedImage) throws IOException {

        // The same two-pass decode as decodeSmallUri, with a target of 800. 4000 by 3000 halves to
        // 2000 by 1500, and the next halving would give 750, so scale is 2 and the bitmap comes
        // out near 2000 by 1500.
        int requiredSize = 800;
        // Decode image size only
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(selectedImage)) {
            BitmapFactory.decodeStream(in, null, options);
        }

        int width_tmp = options.outWidth, height_tmp = options.outHeight;
        int scale = 1;

        while (true) {
            if (width_tmp / 2 < requiredSize || height_tmp / 2 < requiredSize) {
                break;
            }
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }


        // Decode with inSampleSize
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;
        try (InputStream in = getContentResolver().openInputStream(selectedImage)) {
            return BitmapFactory.decodeStream(in, null, o2);
        }
    }

}
