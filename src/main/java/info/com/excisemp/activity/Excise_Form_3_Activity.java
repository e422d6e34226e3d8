/*
 * Collects one inspection form (text fields, three yes/no radio groups, an optional
 * earlier-inspection date, up to five watermarked photos and the device position) and posts it to
 * the server as one multipart request. The list of photo file names, tempStoreImageName, is the
 * shared state: camera and gallery results append to it, RefreshImage rebuilds the thumbnail strip
 * from it, a long press removes from it, and Submit turns it into the Attachments string and the
 * upload file paths. GPS updates registered in GetLocation keep the location field current, with
 * network and passive last-known fixes as a fallback at Submit. Submit fills jsonObject_parent and
 * arrayList_final_images before sendDataOnServer queues the request, because the request reads
 * both fields only when Volley asks for its parts.
 */
package info.com.excisemp.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.location.Address;
import android.location.Geocoder;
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
import info.com.excisemp.commonFunction.CommonFunction;
import info.com.excisemp.commonFunction.SharedPreferencesUtility;
import info.com.excisemp.dto.ImgDto;
import info.com.excisemp.retrofit.ApiClient;
import info.com.excisemp.ui.HorizontalListView;
import info.com.excisemp.volley.AppHelper;
import info.com.excisemp.volley.VolleyMultipartRequest;
import info.com.excisemp.volley.VolleySingleton;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the capture, gallery and Submit controls, and as the GPS
 * LocationListener, so all these callbacks write into the fields below.
 */
public class Excise_Form_3_Activity extends AppCompatActivity implements View.OnClickListener, LocationListener {

    // Gallery Control
    HorizontalListView imageListView;
    // Gallery Control
    MyListAdapter adapter;
    // Control Ui Event
    Button btnCapture, btnGallery;
    /**
     * Created again on each Submit, in the default locale, for the reverse lookup of the current
     * coordinates.
     */
    Geocoder geocoder;
    /**
     * Holds the reverse-geocoding result. At most one entry is requested.
     */
    List<Address> addresses;
    /**
     * Unit name read from preferences in onCreate and shown as the toolbar title.
     */
    String toolbar_value = "";
    /**
     * Request code for the camera intent, matched in onActivityResult. 12345 is used separately
     * for the return from location settings.
     */
    public static final int REQUEST_Camera_ACTIVITY_CODE = 147;
    /**
     * Request code for the gallery picker, matched in onActivityResult.
     */
    public static final int REQUEST_Gallery_ACTIVITY_CODE = 149;
    /**
     * Content URI of the image returned by the gallery picker.
     */
    Uri imageUri;
    /**
     * Name of the file the camera is asked to write into. It is set before the camera starts and
     * read when the result comes back, so it is also kept in the saved instance state in case the
     * activity is recreated meanwhile.
     */
    String ImageName;
    /**
     * Gallery bitmap, first downsampled and then replaced by its watermarked 800x800 copy.
     */
    Bitmap bitmapFromG;
    // Control Ui Event
    String lat = "", lon = "";
    /**
     * Submission date in MM/dd/yyyy, taken from the clock on each Submit.
     */
    String date;
    // List<ImgDto> implementation
    ArrayList<ImgDto> listImg = new ArrayList<ImgDto>();
    /**
     * Gets each stored name appended on every RefreshImage pass and loses entries by position on a
     * long press.
     */
    ArrayList<String> tempImagList = new ArrayList<String>();
    /**
     * File names of the attached photos, in display order. This list drives the thumbnails, the
     * five-photo limit, the Attachments string and the upload parts.
     */
    ArrayList<String> tempStoreImageName = new ArrayList<String>();
    /**
     * Absolute paths rebuilt on each Submit from tempStoreImageName. getByteData reads them to
     * build the file parts.
     */
    ArrayList<String> arrayList_final_images=new ArrayList<>();
    // List<ImgDto> implementation
    JSONObject jsonObject_parent;
    // Location

    Location location;
    /**
     * Set by GetLocation, which registers this activity for GPS updates. onDestroy uses it to
     * unregister.
     */
    LocationManager locationManager;
    /**
     * Comma-joined photo names sent as Attachments. It is reset on each Submit.
     */
    String ImageNameString = "";
    /**
     * Toolbar area labelled Submit. Its clicks reach the ll_add case of onClick.
     */
    LinearLayout ll_add;
    EditText edt_anugrapti_kramank,edt_nam_anugrapti,edt_pta_anugrapti,edt_svikrat_varshik_kota,
            edt_svikrat_bhandarn_shamta,edt_upkarno_vivran,edt_karmachariyo_ki_sankhya,edt_aabkari_vrutt_ka_nam,
            edt_purv_nirikshit_dinank,edt_nirikshit_dinankvar_tip,edt_01_april_skandh,edt_kramank_11_babad_patra,
            edt_11_skandh_ki_matra,edt_13_babad_patra,edt_13_skandh_ki_matra,edt_anya_koi_tathya;
    /**
     * Each group sets one of the answer strings below through its checked-change listener.
     */
    RadioGroup radio_grahak_mank_ka_sandharan,radio_panji_mai_pravisthiya,radio_label;
    /**
     * Two answers default to "No" when their group is never touched. str_label stays empty until
     * the user picks, and is then sent as an empty string.
     */
    String str_grahak_mank_ka_sandharan="No",str_panji_mai_pravisthiya="No",str_label="";
    /**
     * Previous_Inspection_Date stays empty unless the date picker is used. When it is used, it
     * holds MM/dd/yyyy with zero padding.
     */
    String InspectionUnitId="",InspectionFormId="",Previous_Inspection_Date="",ExtendedSpirit_WingAmount_On_InspDate="";
    /**
     * Address line from the reverse lookup. If the lookup throws, it keeps whatever value it had
     * before.
     */
    String address = "";

    /**
     * Reads the unit and form ids and the unit name from preferences before setToolbar runs,
     * because the toolbar title uses toolbar_value.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView and findViewById, as the activity requires.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_3);

        // The ids are stored as strings and parsed to int only at Submit.
        InspectionUnitId=SharedPreferencesUtility.getSharedPreference(this,SharedPreferencesUtility.InspectionUnitId);
        InspectionFormId=SharedPreferencesUtility.getSharedPreference(this,SharedPreferencesUtility.InspectionFormId);
        toolbar_value=SharedPreferencesUtility.getSharedPreference(this,SharedPreferencesUtility.UnitName);

        this.setToolbar();
        initialize();
    }

    /**
     * Wires the title, the Submit area and the back arrow. The back arrow acts like the system
     * back press and does not save anything.
     */
    private void setToolbar() {
        Toolbar toolbar=findViewById(R.id.toolbar);
        TextView toolbar_header=findViewById(R.id.toolbar_title);

        ll_add=findViewById(R.id.ll_add);
        ll_add.setOnClickListener(this);
        TextView add=findViewById(R.id.add);

        ImageView imgBack=findViewById(R.id.back_img);
        toolbar_header.setText(toolbar_value);
        // Relabels the shared toolbar action so it reads as the submit control for this form.
        add.setText("Submit");
        setSupportActionBar(toolbar);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Binds every view, installs the radio listeners, starts the GPS updates and shows the
     * empty-state thumbnail. It must run after setContentView.
     */
    private void initialize() {
        // Imager List Control
        imageListView = findViewById(R.id.listImg);
        // A long press on a thumbnail removes that photo. See OnGalleryClick.
        imageListView.setOnItemLongClickListener(new OnGalleryClick());
        // Image List Control
        // Event Control
        btnCapture = findViewById(R.id.btnCapture);
        btnGallery = findViewById(R.id.btnGallery);
        // Both buttons reach onClick, which checks the five-photo limit and storage before acting.
        btnCapture.setOnClickListener(this);
        btnGallery.setOnClickListener(this);
        // Event Control
        edt_anugrapti_kramank=findViewById(R.id.edt_anugrapti_kramank);
        edt_nam_anugrapti=findViewById(R.id.edt_nam_anugrapti);
        edt_pta_anugrapti=findViewById(R.id.edt_pta_anugrapti);
        edt_svikrat_varshik_kota=findViewById(R.id.edt_svikrat_varshik_kota);
        edt_svikrat_bhandarn_shamta=findViewById(R.id.edt_svikrat_bhandarn_shamta);
        edt_upkarno_vivran=findViewById(R.id.edt_upkarno_vivran);
        edt_karmachariyo_ki_sankhya=findViewById(R.id.edt_karmachariyo_ki_sankhya);
        edt_aabkari_vrutt_ka_nam=findViewById(R.id.edt_aabkari_vrutt_ka_nam);
        edt_purv_nirikshit_dinank=findViewById(R.id.edt_purv_nirikshit_dinank);
        edt_nirikshit_dinankvar_tip=findViewById(R.id.edt_nirikshit_dinankvar_tip);
        edt_01_april_skandh=findViewById(R.id.edt_01_april_skandh);
        edt_kramank_11_babad_patra=findViewById(R.id.edt_kramank_11_babad_patra);
        edt_11_skandh_ki_matra=findViewById(R.id.edt_11_skandh_ki_matra);
        edt_13_babad_patra=findViewById(R.id.edt_13_babad_patra);
        edt_13_skandh_ki_matra=findViewById(R.id.edt_13_skandh_ki_matra);
        edt_anya_koi_tathya=findViewById(R.id.edt_anya_koi_tathya);


        // The answer string changes only on the yes or no ids. Any other checked id leaves it
        // unchanged.
        radio_grahak_mank_ka_sandharan=findViewById(R.id.radio_grahak_mank_ka_sandharan);
        radio_grahak_mank_ka_sandharan.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Turns the checked button id into the "Yes"/"No" text that Submit sends.
                if (checkedId == R.id.radio_yes_grahak_mank_ka_sandharan) {
                    str_grahak_mank_ka_sandharan = "Yes";
                } else if (checkedId == R.id.radio_no_grahak_mank_ka_sandharan) {
                    str_grahak_mank_ka_sandharan = "No";
                }
            }
        });

        radio_panji_mai_pravisthiya=findViewById(R.id.radio_panji_mai_pravisthiya);
        radio_panji_mai_pravisthiya.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Same mapping for the second group. Its default of "No" holds until a button is
                // checked.
                if (checkedId == R.id.radio_yes_panji_mai_pravisthiya) {
                    str_panji_mai_pravisthiya = "Yes";
                } else if (checkedId == R.id.radio_no_panji_mai_pravisthiya) {
                    str_panji_mai_pravisthiya = "No";
                }
            }
        });

        radio_label=findViewById(R.id.radio_label);
        radio_label.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Same mapping for the label group. It starts at "" rather than "No".
                if (checkedId == R.id.radio_yes_label) {
                    str_label = "Yes";
                } else if (checkedId == R.id.radio_no_label) {
                    str_label = "No";
                }
            }
        });

        // Gps GetValue
        GetLocation();
        // Gps Getvalue
        RefreshImage();

        // The previous-inspection field is filled only through the date picker below.
        edt_purv_nirikshit_dinank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calander();
            }
        });
    }

    /**
     * Opens a date picker set to today. On confirm it keeps a zero-padded MM/dd/yyyy value for the
     * server and shows an unpadded day/month/year in the field.
     */
    private void calander() {
        Calendar calendar=Calendar.getInstance();
        int year=calendar.get(Calendar.YEAR);
        int month=calendar.get(Calendar.MONTH);
        int day=calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog=new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker gives a zero-based month. For day 5 of the third month it gives month
                // 2, which becomes 3 and is padded to "03", while the day becomes "05".
                month=month+1;
                String mont="";
                if(month<=9)
                {
                    mont="0"+month;
                }
                else
                {
                    mont=""+month;
                }
                String day="";
                if(dayOfMonth<=9)
                {
                    day="0"+dayOfMonth;
                }
                else
                {
                    day=""+dayOfMonth;
                }

                // With that pick this yields "03/05/<year>", month first, as in the other dates
                // sent.
                Previous_Inspection_Date=""+mont+"/"+day+"/"+year;
                // The same pick displays as "5/3/<year>": day first and without padding.
                edt_purv_nirikshit_dinank.setText(""+dayOfMonth+"/"+month+"/"+year);
            }
        },year,month,day);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Dispatches the capture, gallery and Submit controls, all registered with this listener.
        switch (v.getId()) {
            case R.id.btnCapture:
                // The limit is five photos. Capture and gallery are refused once exactly five
                // names are stored.
                if (tempStoreImageName.size() != 5) {
                    // Photo files are written to external storage, so both actions need it to be
                    // present.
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
                if (tempStoreImageName.size() != 5) {
                    if (CommonFunction.isSdPresent()) {
                        pickImage();
                    } else {
                        Toast.makeText(this, "SdCard Not Present", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(this, "You have alredy attached max limit of Photo", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.ll_add:

                // Cleared first so that a repeated Submit does not upload duplicate paths.
                arrayList_final_images.clear();

                // A fresh object for each Submit. sendDataOnServer serialises it later in
                // getParams.
                jsonObject_parent = new JSONObject();
                Date dNow = new Date();
                // Month-first pattern. This date is sent as InspectionDate.
                SimpleDateFormat ft = new SimpleDateFormat("MM/dd/yyyy");
                date = ft.format(dNow);
                Log.e("date",""+date);

                // Prefers the latest GPS fix from onLocationChanged or GetLocation.
                if (location != null) {
                    lat = location.getLatitude() + "";
                    lon = location.getLongitude() + "";
                } else {
                    // With no GPS fix the coordinates start at "0.0". getLocationByNetwork
                    // overwrites them only when a network or passive last-known fix exists.
                    lat = "0.0";
                    lon = "0.0";
                    Log.e("Lat Long Before ", lat + " " + lon);
                    getLocationByNetwork();
                    Log.e("Lat Long After ", lat + " " + lon);

                }

                // Reverse-geocodes the chosen coordinates to one address line. An empty result or
                // a lookup failure throws inside the try and only prints a trace.
                geocoder = new Geocoder(this, Locale.getDefault());

                try {
                    addresses = geocoder.getFromLocation(Double.parseDouble(lat),
                            Double.parseDouble(lon), 1);
                    address = addresses.get(0).getAddressLine(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Joins the names with commas and then drops the trailing comma. Names a and b
                // give "a,b," and then "a,b". An empty list leaves "".
                ImageNameString = "";
                if (tempStoreImageName.size() > 0) {
                    for (int i = 0; i < tempStoreImageName.size(); i++) {
                        ImageNameString = ImageNameString + "" + tempStoreImageName.get(i).trim() + ",";
                    }
                    ImageNameString = ImageNameString.substring(0, ImageNameString.length() - 1);
                }

                // Resolves each stored name to its file through getFileLocation, in the same order
                // as the Attachments string.
                for (int i = 0; i < tempStoreImageName.size(); i++) {
                    String imagePAth1=CommonFunction.getFileLocation(Excise_Form_3_Activity.this,tempStoreImageName.get(i)).getAbsolutePath();
                    arrayList_final_images.add(imagePAth1);
                    Log.e("imagePAth",imagePAth1);
                }

                // Only JSONException is caught here. Once a put throws, the remaining keys are not
                // added, but the request is still sent.
                try {
                    String s=SharedPreferencesUtility.getSharedPreference(Excise_Form_3_Activity.this,SharedPreferencesUtility.OfficerLoginId);
                    int OfficerId=Integer.parseInt(s);
                    // Sent as 0. Unit and form ids are parsed from the strings read from
                    // preferences in onCreate.
                    jsonObject_parent.put("FormSubmissionId",0);
                    jsonObject_parent.put("InspectionUnitId",Integer.parseInt(InspectionUnitId));
                    jsonObject_parent.put("InspectionFormId",Integer.parseInt(InspectionFormId));
                    jsonObject_parent.put("InspectionDate",""+date);
                    jsonObject_parent.put("Latitude",""+lat);
                    jsonObject_parent.put("Longitude",""+lon);
                    jsonObject_parent.put("Location",address);
                    jsonObject_parent.put("LicenseNumber",edt_anugrapti_kramank.getText().toString());
                    jsonObject_parent.put("LicensyName",edt_nam_anugrapti.getText().toString());
                    jsonObject_parent.put("LicensyAddress",edt_pta_anugrapti.getText().toString());
                    jsonObject_parent.put("Extended_Spirit_Annual_Kota",edt_svikrat_varshik_kota.getText().toString());
                    jsonObject_parent.put("Extended_Spirit_Storage_Limit",edt_svikrat_bhandarn_shamta.getText().toString());
                    jsonObject_parent.put("Available_Devices_Description",edt_upkarno_vivran.getText().toString());
                    String NoofEmpl=edt_karmachariyo_ki_sankhya.getText().toString();
                    // An empty count is sent as 0. Anything else goes through Integer.parseInt.
                    if(NoofEmpl.equalsIgnoreCase("")) {
                        jsonObject_parent.put("No_Of_Employees", 0);
                    }
                    else
                    {
                        jsonObject_parent.put("No_Of_Employees", Integer.parseInt(NoofEmpl));
                    }
                    jsonObject_parent.put("Excise_Circle_Name",edt_aabkari_vrutt_ka_nam.getText().toString());
                    // Empty unless the date picker was used.
                    jsonObject_parent.put("Previous_Inspection_Date",Previous_Inspection_Date);
                    jsonObject_parent.put("Previous_Inspection_Date_Wise_Tips",edt_nirikshit_dinankvar_tip.getText().toString());
                    jsonObject_parent.put("OneApril2020_Initial_Wing",edt_01_april_skandh.getText().toString());
                    jsonObject_parent.put("Dot_Number11_Brochure",edt_kramank_11_babad_patra.getText().toString());
                    jsonObject_parent.put("OneApr20_to_InspDate_WingAmount",edt_11_skandh_ki_matra.getText().toString());
                    jsonObject_parent.put("Dot_Number13_Brochure",edt_13_babad_patra.getText().toString());

                    ExtendedSpirit_WingAmount_On_InspDate=edt_13_skandh_ki_matra.getText().toString();
                    jsonObject_parent.put("ExtendedSpirit_WingAmount_On_InspDate",ExtendedSpirit_WingAmount_On_InspDate);
                    // These keys have no control on this screen and are always sent as "No" or "".
                    jsonObject_parent.put("OneApr20_To_InspDate_DS2_DS3_LincName_IndentMaint_ORNot","No");

                    jsonObject_parent.put("OneApr20_To_InspDate_CustWise_Hosp_LetterMaint_ORNot","No");
                    jsonObject_parent.put("OneApr20_To_InspDate_Shart6_ColNo6789_ORNot","No");
                    // Answers from the radio groups, as "Yes"/"No" or, for the label, possibly "".
                    jsonObject_parent.put("PrevToCurruntInspDate_SpiritAmountDesc_ORNot",str_grahak_mank_ka_sandharan);
                    jsonObject_parent.put("PrevToCurruntInspDate_DateWise_SpiritAmount","No");
                    jsonObject_parent.put("Entry_Spirit_In_WingRegister_ORNot",str_panji_mai_pravisthiya);

                    jsonObject_parent.put("Licensy_ManakMaap_Available_ORNot","No");
                    jsonObject_parent.put("Dot_Number18_ManakMaap_Date","");
                    jsonObject_parent.put("Dot_Number17_ManufAushadhi_DescWing","");
                    jsonObject_parent.put("Dot_Number18_SpiritAmount_AccordFormula_ORNot","No");
                    jsonObject_parent.put("Dot_Number19_ManufAushadhi_DescWing","");
                    jsonObject_parent.put("Dot_Number20_ManufAushadhiAmount_CustWise","");

                    jsonObject_parent.put("Manuf_Expiry_LabelOn_EverySpiritPatra_ORNot",str_label);
                    jsonObject_parent.put("Licency_Anupalan_Shart3_ORNot","No");
                    jsonObject_parent.put("Any_Other_Comment",edt_anya_koi_tathya.getText().toString());
                    // Photo names as joined above. The bytes travel as separate parts in
                    // getByteData.
                    jsonObject_parent.put("Attachments",ImageNameString);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e("Inside JSONOBJECT.....3", "" + jsonObject_parent);
                // Without connectivity an about box is shown and nothing is queued.
                if (CommonFunction.haveInternet(this)) {
                    sendDataOnServer();
                } else {
                    CommonFunction.AboutBox("Please check internet connection", this);
                }

                break;
        }

    }

    /**
     * Shows a blocking progress dialog and queues one multipart POST. The form goes as a JSON text
     * field and the photos as image parts, and the reply decides between closing the screen and
     * alerting.
     */
    private void sendDataOnServer() {
        Log.e("Inside sendDataOnServer", ApiClient.BASE_URL + "api/mobile/InspectionFormSubmission");
        Log.e("Inside JSONOBJECT", "" + jsonObject_parent);
        // Not cancellable, so the user waits until one of the listeners dismisses it.
        final  ProgressDialog message_dialog = new ProgressDialog(this);
        message_dialog.setMessage("Uploading...Please Wait");
        message_dialog.setCancelable(false);
        message_dialog.show();

        VolleyMultipartRequest volleyMultipartRequest=

                new VolleyMultipartRequest( Request.Method.POST,
                        ApiClient.BASE_URL + "api/mobile/InspectionFormSubmission?",
                        new Response.Listener<NetworkResponse>() {
                            @Override
                            public void onResponse(NetworkResponse response) {
                                // Decodes the body with the platform default charset before
                                // parsing it as JSON.
                                String resultResponse = new String(response.data);
                                Log.e("resultResponse PIU>>>>>>", resultResponse);
                                // parse success output
                                try {
                                    Log.e("response ... ",""+response);
                                    JSONObject object=new JSONObject(resultResponse);
                                    // "True", in any case, counts as success. Any other value
                                    // shows the reply's "Success" text instead.
                                    String s=object.getString("Result");
                                    if(s.equalsIgnoreCase("True"))
                                    {
                                        AlertDialog.Builder builder=new AlertDialog.Builder(Excise_Form_3_Activity.this);
                                        builder.setTitle("जानकारी!").setMessage("डाटा सर्वर पर अपलोड हो गया है |").setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                // Closes the form only after the user acknowledges
                                                // the success dialog.
                                                finish();
                                            }
                                        }).show();
                                    }
                                    else
                                    {
                                        CommonFunction.AlertBox(object.getString("Success"),Excise_Form_3_Activity.this);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    CommonFunction.AlertBox("Upload failed, please try again", Excise_Form_3_Activity.this);
                                }

                                // Dismissed after every parse outcome, success or failure.
                                message_dialog.dismiss();
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network errors and timeouts come here, with no retry because of the
                        // policy below.
                        error.printStackTrace();
                        Log.e("error",""+error.getMessage());
                        message_dialog.dismiss();
                        CommonFunction.AlertBox("Upload failed, please try again", Excise_Form_3_Activity.this);
                    }
                }) {

            // form fields sent with the request
            @Override
            protected Map<String, String> getParams() {
                // Sends the whole form as one text field named FormSubmissionMdl, holding the JSON
                // string.
                Map<String, String> params = new HashMap<>();
                try {
                    params.put("FormSubmissionMdl",String.valueOf(jsonObject_parent));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return params;
            }

            @Override
            protected Map<String, DataPart> getByteData() throws IOException {
                Map<String, DataPart> params = new HashMap<>();

                if (arrayList_final_images.size() > 0) {
                    Log.e("arrayList_final_images in multipart request-----------",""+arrayList_final_images.size());
                    for (int i = 0; i < arrayList_final_images.size(); i++) {

                        File file= new File(arrayList_final_images.get(i));
                        Log.e("----","---->"+file.exists()+file.length());

                        // Strips the fixed storage prefix so that the part's file name is the bare
                        // photo name. Paths outside that folder keep their full text.
                        String ImageName1=arrayList_final_images.get(i).replace("/storage/emulated/0/MP_Excise/","");
                        Log.e("Image name from image path-----------------",ImageName1.trim());

                        params.put("image" + i, new DataPart(ImageName1.trim(),
                                AppHelper.getFileDataFromDrawable(getBaseContext(),file), "image/jpeg"));
                    }
                }
                return params;
            }
        };

        // Allows 60 seconds for the attempt. Zero retries and a rethrowing retry mean a single
        // attempt, after which the error listener runs.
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

        //adding the request to volley
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(volleyMultipartRequest);
    }

    /**
     * This Method use For taking photo using Camera Application
     */
    public void TacPicture() {
        // Take Picture
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Generates the target name first and keeps it in ImageName, so the result handler knows
        // which file the camera wrote.
        ImageName = CommonFunction.CreateImageName();
        // The camera app writes the full image into the app's file through a FileProvider URI,
        // because a plain file URI cannot be shared with another app.
        Uri queryUri = FileProvider.getUriForFile(this, "info.com.excisemp.provider",
                CommonFunction.getFileLocation(this, ImageName));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, queryUri);
        // Passed as the string "1048576" (1 MiB). Whether the camera app honours it depends on
        // that app.
        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, Integer.toString(1048576));
        startActivityForResult(intent, REQUEST_Camera_ACTIVITY_CODE);

    }

    /**
     * This method use for getting image and gps location
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes the camera, gallery and location-settings results. Any exception is logged and
        // the result is dropped.
        super.onActivityResult(requestCode, resultCode, data);

        try {

            if (requestCode == REQUEST_Camera_ACTIVITY_CODE) {
                try {
                    if (resultCode == RESULT_OK) {
                        Toast.makeText(this, "Picture is  taken", Toast.LENGTH_SHORT).show();
                        // The name is recorded only on RESULT_OK. Then the list is refreshed from
                        // the original capture and getfile replaces that file with its 800x800
                        // watermarked copy.
                        tempStoreImageName.add(ImageName);
                        RefreshImage();
                        getfile(ImageName);
                    } else if (resultCode == RESULT_CANCELED) {
                        RefreshImage();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == REQUEST_Gallery_ACTIVITY_CODE) {
                if (resultCode == RESULT_OK) {
                    Toast.makeText(this, "Picture is  taken from gallery", Toast.LENGTH_SHORT).show();

                    // Gallery images arrive as a content URI. They are copied into app storage
                    // under a new name, so later steps never touch the picked source.
                    imageUri = data.getData();

                    //Image URI
                    try {
                        // decodeUri downsamples by powers of two toward 800 px before the
                        // watermark step.
                        bitmapFromG = decodeUri(imageUri);
                        String ImageNamegallery = CommonFunction.CreateImageName();
                        // getWaterMarkImage draws into a fixed 800x800 canvas, so any aspect ratio
                        // ends up stretched to a square.
                        BitmapDrawable backgroundWithWatermark = (BitmapDrawable) getWaterMarkImage(new BitmapDrawable(bitmapFromG), getResources().getDrawable(R.drawable.splash_logo));
                        bitmapFromG = backgroundWithWatermark.getBitmap();
                        // Saved under the new generated name, and that name, not the URI, joins
                        // the attachment list.
                        CommonFunction.saveBitmap(bitmapFromG,getApplicationContext(),ImageNamegallery);
                        tempStoreImageName.add(ImageNamegallery);

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }

                    RefreshImage();
                } else if (resultCode == RESULT_CANCELED) {

                    RefreshImage();
                }
            } else if (requestCode == 12345) {
                // Calling these function for refreshing location
                GetLocation();
            }
        } catch (Exception exception) {
            Log.e("Exception in on activity result", "" + exception);
        }
    }

    /**
     * This method use for refreshing image in image list view
     */
    private void RefreshImage() {

        try {

            // Rebuilt from scratch, so listImg positions always match tempStoreImageName
            // positions.
            listImg.clear();


            for (int i = 0; i < tempStoreImageName.size(); i++) {

                ImgDto objimg = new ImgDto();
                Bitmap bitmap = null;
                try {
                    Log.e("Image Name in refresh", tempStoreImageName.get(i));
                    // Decodes a small sample of each file. If the file cannot be opened, the
                    // bitmap stays null and scaleBitmap returns null for that slot.
                    bitmap = decodeSmallUri(Uri.fromFile(CommonFunction.getFileLocation(this, tempStoreImageName.get(i))));

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // Each thumbnail is stretched to exactly 100x100.
                objimg.setImageBitMap(scaleBitmap(bitmap, 100, 100));
                tempImagList.contains(tempStoreImageName.get(i));
                tempImagList.add(tempStoreImageName.get(i));
                listImg.add(objimg);
            }

            // With no photos, a single placeholder entry is shown, so the list is never empty.
            if (listImg.size() == 0) {
                ImgDto objimg = new ImgDto();
                objimg.setImagedrawable(R.drawable.noimage);
                listImg.add(objimg);
            }

            // A new adapter for every refresh, bound to the application context.
            adapter = new MyListAdapter(this.getApplicationContext(), listImg);
            imageListView.setAdapter(adapter);
        } catch (Exception e) {
            Log.e("Exception in Refresh Image", "" + e);

        }
    }

    /**
     * This method use for rescaling the captured image to 800x800 and stamping the watermark on it
     */
    public void getfile(final String fileName) {
        Bitmap b = null;
        try {
            Log.e("Get File Called", fileName);


            File dir = CommonFunction.getFileLocation(this.getApplicationContext(), fileName);
            if(dir.exists()) {
                // Example: a 4000x3000 capture halves once to 2000x1500, which gives inSampleSize
                // 2. Another halving would give 750 < 800, so the loop stops there.
                b = decodeUri(Uri.fromFile(CommonFunction.getFileLocation(this, fileName)));

                Log.e("Input Bitmap width and heigth  ", b.getWidth() + " " + b.getWidth());

                // Forces 800x800 whatever the source ratio, so the 2000x1500 decode becomes a
                // square.
                Bitmap b1 = Bitmap.createScaledBitmap(b, 800, 800, true);

                Log.e("Out Put Bitmap width and heigth  ", b1.getWidth() + " " + b1.getWidth());
                // The original file is deleted before the watermarked bitmap is saved back under
                // the same name.
                dir.delete();

                BitmapDrawable backgroundWithWatermark = (BitmapDrawable) getWaterMarkImage(new BitmapDrawable(b1), getResources().getDrawable(R.drawable.splash_logo));

                b = backgroundWithWatermark.getBitmap();

                CommonFunction.saveBitmap(b, getApplicationContext(), fileName);
            }

        } catch (Exception e) {
            // Drops the photo so that a name without a usable file is not submitted.
            tempStoreImageName.remove(fileName);
            RefreshImage();
        }


    }

    /**
     * Opens any app that can return an openable image. The result arrives with
     * REQUEST_Gallery_ACTIVITY_CODE.
     */
    public void pickImage() {
        Intent i = new Intent();
        i.setType("image/*");
        i.setAction(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(i, REQUEST_Gallery_ACTIVITY_CODE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the pending camera file name and the attachment names across recreation, for
        // example while the camera app is in front.
        outState.putString("ImageName", ImageName);
        outState.putStringArrayList("tempStoreImageName", tempStoreImageName);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        ImageName = savedInstanceState.getString("ImageName");
        // The restored list replaces the field, and the thumbnails are rebuilt from it.
        tempStoreImageName = savedInstanceState.getStringArrayList("tempStoreImageName");
        RefreshImage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the GPS updates registered in GetLocation so that this activity no longer receives
        // them.
        locationManager.removeUpdates(this);
    }

    /**
     * Fallback used at Submit. It takes the network provider's last-known fix, then the passive
     * one. If both are null, lat and lon keep the "0.0" set by the caller.
     */
    public void getLocationByNetwork() {
        // A local manager, separate from the field used for GPS updates.
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        Location networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (networkLocation != null) {
            lat = networkLocation.getLatitude() + "";
            lon = networkLocation.getLongitude() + "";
        } else {
            Location passiveLocation = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            if (passiveLocation != null) {
                lat = passiveLocation.getLatitude() + "";
                lon = passiveLocation.getLongitude() + "";
            }
        }
    }

    /**
     * Registers for GPS updates every 2000 ms with no minimum distance, prompts when GPS is off,
     * and seeds location with the last-known GPS fix. Any exception, for example one caused by a
     * missing location permission, is swallowed and location stays as it was.
     */
    private void GetLocation() {
        try {
            locationManager = (LocationManager) this.getSystemService(LOCATION_SERVICE);
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000L, 0F, this);

            // Updates are requested even when GPS is off. They start flowing if the user enables
            // it through the prompt.
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

                createGpsDisabledAlert();
            }

            // May be null when GPS has no recent fix. Submit then falls back to
            // getLocationByNetwork.
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

        } catch (Exception e) {

        }
    }

    /**
     * Non-cancellable prompt. The positive button opens location settings, and the negative button
     * only closes the dialog.
     */
    private void createGpsDisabledAlert() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setMessage("जीपीएस बंद है क्या आप इसे चालू करना चाहते हैं")
                .setCancelable(false)
                .setPositiveButton("हाँ",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                showGpsOptions();
                            }
                        });
        builder.setNegativeButton("नहीं ",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        android.app.AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Opens system location settings with request code 12345, so that returning calls GetLocation
     * again.
     */
    private void showGpsOptions() {
        Intent gpsOptionsIntent = new Intent(
                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(gpsOptionsIntent, 12345);
    }

    /*
     * (non-Javadoc)
     * @see android.location.LocationListener#onLocationChanged(android.location.Location)
     */
    @Override
    public void onLocationChanged(Location location) {
        // Each GPS update replaces the fix that Submit reads.
        this.location = location;

    }

    /*
     * (non-Javadoc)
     * @see android.location.LocationListener#onProviderDisabled(java.lang.String)
     */
    @Override
    public void onProviderDisabled(String provider) {

    }

    /*
     * (non-Javadoc)
     * @see android.location.LocationListener#onProviderEnabled(java.lang.String)
     */
    @Override
    public void onProviderEnabled(String provider) {
    }

    /*
     * (non-Javadoc)
     * @see android.location.LocationListener#onStatusChanged(java.lang.String, int, android.os.Bundle)
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    /**
     * This class use for gallery imageview long click
     *
     */
    class OnGalleryClick implements AdapterView.OnItemLongClickListener {

        /**
         * Removes the pressed photo from the thumbnail entries, the name history and the
         * attachment names at the same position, then rebuilds. On the placeholder with no photos,
         * only the placeholder goes, and it is recreated by the refresh.
         */
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {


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

            // Returning false leaves the long press unconsumed.
            return false;
        }


    }

    /**
     * Stretches to the exact target size with independent factors. A 200x100 bitmap gets sx 0.5
     * and sy 1.0 and comes out 100x100. A null input gives null.
     */
    public static Bitmap scaleBitmap(Bitmap bitmapToScale, float newWidth,
                                     float newHeight) {
        if (bitmapToScale == null)
            return null;
        // get the original width and height
        int width = bitmapToScale.getWidth();
        int height = bitmapToScale.getHeight();
        // create a matrix for the manipulation
        Matrix matrix = new Matrix();
        // resize the bit map
        matrix.postScale(newWidth / width, newHeight / height);

        // recreate the new Bitmap and set it back
        return Bitmap.createBitmap(bitmapToScale, 0, 0, bitmapToScale.getWidth(),
                bitmapToScale.getHeight(), matrix, true);
    }

    /**
     * Stacks the photo and the logo, draws them on an 800x800 canvas and writes today's date above
     * the logo. The result is always an 800x800 BitmapDrawable.
     */
    public Drawable getWaterMarkImage(final Drawable background, Drawable foreground) {

        // Layer 0 is the photo filling the canvas, and layer 1 is the logo drawn on top of it.
        Drawable[] included_layers = new Drawable[2];
        included_layers[0] = background;
        included_layers[1] = foreground;

        // With bounds of 800x800, these insets confine the logo to the box from (640,750) to
        // (790,790), which is 150x40 px in the lower right.
        LayerDrawable layerDrawable = new LayerDrawable(included_layers);
        // inset of the logo layer: left 640, top 750, right 10, bottom 10
        layerDrawable.setLayerInset(1, 640, 750, 10, 10);


        // Fixed 800x800 output. Callers pass either an already 800x800 photo or a gallery decode
        // that this stretches.
        final Bitmap recordedBitmap = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
        Paint tempPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tempPaint.setColor(Color.BLUE);
        tempPaint.setTextSize(28);

        tempPaint.setStyle(Paint.Style.FILL);
        // Blue 28 px text with a black shadow offset by 10 px, drawn by the drawText call below.
        tempPaint.setShadowLayer(10f, 10f, 10f, Color.BLACK);

        Rect textRect = new Rect();
        String sampleText = "sample";
        tempPaint.getTextBounds(sampleText, 0, sampleText.length(), textRect);

        final Canvas canvas = new Canvas(recordedBitmap);

        // The drawable must be given bounds before draw, or nothing is painted.
        layerDrawable.setBounds(0, 0, 800, 800);
        layerDrawable.draw(canvas);
        // The baseline at y=730 puts the date just above the logo box, starting at the same x of
        // 640.
        canvas.drawText(getCurrentDate(), 640, 730, tempPaint);

        final BitmapDrawable myResultDrawable =
                new BitmapDrawable(getApplication().getResources(), recordedBitmap);
        myResultDrawable.setBounds(0, 0, 800, 800);

        return myResultDrawable;
    }



    /**
     * Copies today's calendar day, month and year into a Date and formats it as MM/dd/yyyy, the
     * same pattern as the Submit date.
     */
    public String getCurrentDate() {
        Calendar cal = Calendar.getInstance();

        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        Date date = new Date();
        date.setDate(day);
        date.setMonth(month);
        date.setYear(year - 1900);
        DateFormat fmtOut = new SimpleDateFormat("MM/dd/yyyy");
        return fmtOut.format(date);
    }

    /**
     * Two passes over the stream: the first reads only the bounds, and the second decodes with a
     * power-of-two inSampleSize. 800x600 halves to 400x300 and then 200x150, giving scale 4. A
     * further halving would give 75 < 100, so it stops.
     */
    private Bitmap decodeSmallUri(Uri selectedImage) throws IOException {
        BitmapFactory.Options o1 = new BitmapFactory.Options();
        o1.inJustDecodeBounds = true;
        // Each pass opens its own stream, because the bounds pass consumes the first one.
        // try-with-resources closes both.
        try (InputStream in = getContentResolver().openInputStream(selectedImage)) {
            BitmapFactory.decodeStream(in, null, o1);
        }

        //The new size we want to scale to
        final int REQUIRED_SIZE = 100;
        //Find the correct scale value. It should be the power of 2.
        int width_tmp = o1.outWidth, height_tmp = o1.outHeight;
        int scale = 1;
        while (true) {
            // The loop stops as soon as either side would drop below the target, so the smaller
            // side stays at or above it.
            if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE) {
                break;
            }
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }
        //Decode with inSampleSize
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;
        try (InputStream in = getContentResolver().openInputStream(selectedImage)) {
            return BitmapFactory.decodeStream(in, null, o2);
        }
    }

    /**
     * Same two-pass downsampling as decodeSmallUri, but it keeps both sides at or above 800 px for
     * the watermark step.
     */
    private Bitmap decodeUri(Uri selectedImage) throws IOException {
        BitmapFactory.Options o1 = new BitmapFactory.Options();
        o1.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(selectedImage)) {
            BitmapFactory.decodeStream(in, null, o1);
        }

        //The new size we want to scale to
        final int REQUIRED_SIZE = 800;
        //Find the correct scale value. It should be the power of 2.
        int width_tmp = o1.outWidth, height_tmp = o1.outHeight;
        int scale = 1;
        while (true) {
            if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE) {
                break;
            }
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }
        //Decode with inSampleSize
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        // Decoding at 1/scale of the original keeps memory low before the exact resize to 800x800.
        o2.inSampleSize = scale;
        try (InputStream in = getContentResolver().openInputStream(selectedImage)) {
            return BitmapFactory.decodeStream(in, null, o2);
        }
    }
}
