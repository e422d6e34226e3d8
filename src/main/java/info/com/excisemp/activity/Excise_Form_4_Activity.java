/*
 * Collects one inspection form with up to five photos and posts it as a multipart request to the
 * server's form-submission endpoint. onCreate reads the unit, form and unit-name values from
 * shared preferences, builds the toolbar and wires the inputs, and radio-group listeners copy each
 * choice into a string field. Photos come from the camera or a gallery pick, are watermarked onto
 * an 800 by 800 bitmap and saved under generated names. Those names are kept in
 * tempStoreImageName, which drives the thumbnail strip, the five-photo cap and the attachment
 * parts. GPS updates keep the location field current; Submit falls back to last-known network or
 * passive fixes, reverse-geocodes the point, copies every input into one JSON object and sends it
 * only when a connection is present.
 */
package info.com.excisemp.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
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
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener for the capture, gallery and Submit taps routed through one switch,
 * and LocationListener so the GPS updates registered in GetLocation land in the location field.
 */
public class Excise_Form_4_Activity extends AppCompatActivity implements View.OnClickListener, LocationListener {
    String toolbar_value = "";
    LinearLayout ll_add;
    Button btnCapture, btnGallery, btnSend;
    /**
     * onActivityResult routes on these codes: 147 for the camera and 149 for the gallery pick. The
     * GPS settings screen returns under the literal code 12345 instead.
     */
    public static final int REQUEST_Camera_ACTIVITY_CODE = 147;
    public static final int REQUEST_Vedio_ACTIVITY_CODE = 148;
    public static final int REQUEST_Gallery_ACTIVITY_CODE = 149;
    public static final int REQUEST_AUDIO_RECORD = 150;
    String VedioPATH;
    String VedioName = "";
    /**
     * Coordinates are kept as text, "0.0" when Submit finds no fix, and are parsed back to doubles
     * for the geocoder lookup.
     */
    String lat = "";
    String lon = "";
    /**
     * Comma-joined attachment names built on each Submit and sent as the Attachments value, for
     * example "a.jpg,b.jpg".
     */
    String ImageNameString = "";
    /**
     * Name of the file the camera was told to write; onActivityResult adds it to the list on
     * RESULT_OK, and it is saved across recreation because the camera app may outlive this
     * activity instance.
     */
    String ImageName;

    Uri vedioUri;
    Uri imageUri;
    Bitmap bitmapFromG;
    String time;
    String date;
    Location location;
    LocationManager locationManager;
    Geocoder geocoder;
    List<Address> addresses;
    HorizontalListView imageListView;
    MyListAdapter adapter;
    /**
     * Thumbnail models for the strip, one per attached photo in the same order as
     * tempStoreImageName, or a single placeholder entry when nothing is attached.
     */
    ArrayList<ImgDto> listImg = new ArrayList<ImgDto>();

    ArrayList<String> tempImagList = new ArrayList<String>();
    /**
     * Attached photo file names in attach order; its size enforces the five-photo cap, positions
     * match listImg whenever it is non-empty, and it survives recreation through the
     * instance-state bundle.
     */
    ArrayList<String> tempStoreImageName = new ArrayList<String>();
    /**
     * Absolute paths rebuilt from tempStoreImageName on every Submit; getByteData reads it later,
     * when Volley builds the request body.
     */
    ArrayList<String> arrayList_final_images = new ArrayList<>();


    ApiInterface apiInterface;
    /**
     * Recreated on every Submit and serialized whole into the FormSubmissionMdl text part by
     * getParams.
     */
    JSONObject jsonObject_parent;
    String SecureKey;
    RadioGroup radio_grahak_mank_ka_sandharan, radio_kramank_18, radio_panji_mai_pravisthiya, radio_label;
    /**
     * Radio-backed answers start as "No" until the user chooses; str_label and str_kramank_18
     * start empty, so an untouched group sends an empty string for them.
     */
    String str_grahak_mank_ka_sandharan = "No";
    String str_panji_mai_pravisthiya = "No";
    String str_manak_map = "No";
    String str_label = "";
    String str_anupalan = "No";
    String str_kramank_18 = "";


    String AudioString;
    String AudioFileName;

    EditText edt_anugrapti_kramank, edt_nam_anugrapti, edt_pta_anugrapti, edt_svikrat_varshik_kota, edt_svikrat_bhandarn_shamta, edt_upkarno_vivran, edt_karmachariyo_ki_sankhya, edt_aabkari_vrutt_ka_nam, edt_purv_nirikshit_dinank, edt_nirikshit_dinankvar_tip, edt_01_april_skandh, edt_kramank_11_babad_patra, edt_11_skandh_ki_matra,
            edt_13_babad_patra, edt_13_skandh_ki_matra, edt_anya_koi_tathya,edt_kramank_17,edt_kramank_19,edt_kramank_20,edt_madhya_aushdhi_dinank;
            EditText edt_name_mobile;
    EditText edt_information;
    EditText edt_profile_link;
    EditText edt_category, edt_address;

    /**
     * Read from shared preferences in onCreate; both must hold integer text because Submit passes
     * them to Integer.parseInt.
     */
    String InspectionUnitId = "";
    String InspectionFormId = "";
    String address="";
    /**
     * Set only by the date picker in MM/dd/yyyy form and sent as is; stays empty if no date was
     * picked.
     */
    String Previous_Inspection_Date = "";
    /**
     * Whatever the picker stored here is overwritten with the text of edt_13_skandh_ki_matra
     * during Submit.
     */
    String ExtendedSpirit_WingAmount_On_InspDate="";
    String msg = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_4);
        InspectionUnitId = SharedPreferencesUtility.getSharedPreference(this, SharedPreferencesUtility.InspectionUnitId);
        InspectionFormId = SharedPreferencesUtility.getSharedPreference(this, SharedPreferencesUtility.InspectionFormId);
        toolbar_value = SharedPreferencesUtility.getSharedPreference(this, SharedPreferencesUtility.UnitName);
        apiInterface = ApiClient.getClient(this).create(ApiInterface.class);
        setToolbar();
        initialize();
        // ANDROID_ID of the device, read once here and only logged in the shown code.
        SecureKey = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        Log.e("SecureKey----------->", SecureKey);

    }

    /**
     * Turns the toolbar's add area into the Submit control: its text is set to "Submit" and taps
     * on ll_add reach the ll_add case of onClick, while the back arrow maps to onBackPressed.
     */
    private void setToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        ll_add = findViewById(R.id.ll_add);
        ll_add.setOnClickListener(this);
        TextView add = findViewById(R.id.add);
        ImageView back_arrow = findViewById(R.id.back_img);
        toolbar_title.setText(toolbar_value);
        add.setText("Submit");
        setSupportActionBar(toolbar);
        back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Binds every input, attaches the radio listeners, starts location updates and draws the
     * strip; a long press on a thumbnail removes that photo through OnGalleryClick.
     */
    private void initialize() {

        imageListView = findViewById(R.id.listImg);
        imageListView.setOnItemLongClickListener(new OnGalleryClick());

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
        edt_madhya_aushdhi_dinank= findViewById(R.id.edt_madhya_aushdhi_dinank);
        edt_kramank_17= findViewById(R.id.edt_kramank_17);
        edt_kramank_19= findViewById(R.id.edt_kramank_19);
        edt_kramank_20= findViewById(R.id.edt_kramank_20);


        // Each group listener maps its yes and no button ids to "Yes" and "No"; any other checked
        // id, such as -1 after a cleared check, leaves the stored answer unchanged.
        radio_grahak_mank_ka_sandharan = findViewById(R.id.radio_grahak_mank_ka_sandharan);
        radio_grahak_mank_ka_sandharan
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    public void onCheckedChanged(RadioGroup rGroup, int checkedId) {
                        if (checkedId == R.id.radio_yes_grahak_mank_ka_sandharan) {
                            str_grahak_mank_ka_sandharan = "Yes";
                        } else if (checkedId == R.id.radio_no_grahak_mank_ka_sandharan) {
                            str_grahak_mank_ka_sandharan = "No";
                        }
                    }
                });

        // This group's buttons carry the manak_map ids but write str_kramank_18, which is the
        // value sent under Dot_Number18_SpiritAmount_AccordFormula_ORNot.
        radio_kramank_18 = findViewById(R.id.radio_kramank_18);
        radio_kramank_18
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    public void onCheckedChanged(RadioGroup rGroup, int checkedId) {
                        if (checkedId == R.id.radio_yes_manak_map) {
                            str_kramank_18 = "Yes";
                        } else if (checkedId == R.id.radio_no_manak_map) {
                            str_kramank_18 = "No";
                        }
                    }
                });


        radio_panji_mai_pravisthiya = findViewById(R.id.radio_panji_mai_pravisthiya);
        radio_panji_mai_pravisthiya
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    public void onCheckedChanged(RadioGroup rGroup, int checkedId) {
                        if (checkedId == R.id.radio_yes_panji_mai_pravisthiya) {
                            str_panji_mai_pravisthiya = "Yes";
                        } else if (checkedId == R.id.radio_no_panji_mai_pravisthiya) {
                            str_panji_mai_pravisthiya = "No";
                        }
                    }
                });

        radio_label = findViewById(R.id.radio_label);
        radio_label
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    public void onCheckedChanged(RadioGroup rGroup, int checkedId) {
                        if (checkedId == R.id.radio_yes_label) {
                            str_label = "Yes";
                        } else if (checkedId == R.id.radio_no_label) {
                            str_label = "No";
                        }
                    }
                });
        // GetLocation registers for GPS fixes and may show the enable-GPS prompt; RefreshImage
        // then shows the placeholder, since no photo is attached yet.
        GetLocation();
        RefreshImage();
        // Only the previous-inspection date field opens a picker; the field shows d/M/yyyy while
        // the value sent is MM/dd/yyyy.
        edt_purv_nirikshit_dinank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calander();
            }
        });

    }

    /**
     * Opens a picker preset to today; onDateSet gets a zero-based month, so picking day 5 of the
     * third month gives smonth 2, raised to 3, the field shows "5/3/<year>" and
     * Previous_Inspection_Date becomes "03/05/<year>".
     */
    private void calander() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dpd = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int syear, int smonth, int sday) {
                smonth = smonth + 1;
                // Values up to 9 get a leading zero, so 3 becomes "03" while 12 stays "12",
                // keeping the stored value two digits per part.
                String monthofTheyear = (smonth <= 9) ? "0" + smonth : "" + smonth;
                String dayoftheMonth = (sday <= 9) ? "0" + sday : "" + sday;
                Previous_Inspection_Date = monthofTheyear + "/" + dayoftheMonth + "/" + syear;
                edt_purv_nirikshit_dinank.setText(sday + "/" + smonth + "/" + syear);
            }
        }, year, month, day);
        dpd.show();
    }
    /**
     * Same picker flow as calander, but the MM/dd/yyyy value goes to
     * ExtendedSpirit_WingAmount_On_InspDate and the d/M/yyyy text goes to edt_13_skandh_ki_matra.
     */
    private void calander1() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dpd = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int syear, int smonth, int sday) {
                smonth = smonth + 1;
                String monthofTheyear = (smonth <= 9) ? "0" + smonth : "" + smonth;
                String dayoftheMonth = (sday <= 9) ? "0" + sday : "" + sday;
                ExtendedSpirit_WingAmount_On_InspDate = monthofTheyear + "/" + dayoftheMonth + "/" + syear;
                edt_13_skandh_ki_matra.setText(sday + "/" + smonth + "/" + syear);
            }
        }, year, month, day);
        dpd.show();
    }

    @Override
    public void onClick(View v) {
        // One handler serves the capture button, the gallery button and the toolbar Submit area,
        // told apart by view id.
        switch (v.getId()) {

            case R.id.btnCapture:
                // The count starts at zero and grows by one per attach, so comparing with 5 stops
                // a sixth photo; the storage check runs before the camera is launched.
                if (tempStoreImageName.size() != 5) {
                    if (CommonFunction.isSdPresent())
                        TacPicture();
                    else
                        Toast.makeText(this, "SdCard Not Present", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, "Max number of upload image exceeded.", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.btnGallery:

                // Same five-photo cap and storage check as the capture case, applied before the
                // picker opens.
                if (tempStoreImageName.size() != 5) {
                    if (CommonFunction.isSdPresent())
                        pickImage();
                    else
                        Toast.makeText(this, "SdCard Not Present", Toast.LENGTH_LONG).show();

                } else {
                    Toast.makeText(this, "You have alredy attached max limit of Photo", Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.ll_add:
                // Clearing first keeps a second Submit tap from sending each photo twice, since
                // the loop below appends every attached path again.
                arrayList_final_images.clear();
                jsonObject_parent = new JSONObject();
                Date currentTime = new Date();
                // The date goes into InspectionDate as MM/dd/yyyy; the time uses a 12-hour clock
                // with an AM/PM marker.
                SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy"); //Format of the date
                SimpleDateFormat tf = new SimpleDateFormat("hh:mm:ss a"); //Format of the time
                date = df.format(currentTime);
                Log.e("date","" + date);
                time = tf.format(currentTime);

                // With no GPS fix the coordinates are preset to "0.0", then getLocationByNetwork
                // may replace them with a last-known network or passive fix; if neither exists,
                // 0.0 and 0.0 are sent.
                if (location != null) {
                    lat = "" + location.getLatitude();
                    lon = "" + location.getLongitude();
                } else {
                    lat = "0.0";
                    lon = "0.0";
                    Log.e("Lat Long Before ", lat + " " + lon);
                    getLocationByNetwork();
                    Log.e("Lat Long After ", lat + " " + lon);
                }
                // Asks for one address at the point; any failure, such as no geocoder result
                // making get(0) throw, is caught and address keeps its previous value, which
                // starts empty.
                geocoder = new Geocoder(this, Locale.getDefault());
                try {
                    addresses = geocoder.getFromLocation(Double.parseDouble(lat), Double.parseDouble(lon), 1);
                    address = addresses.get(0).getAddressLine(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // For names a.jpg and b.jpg the loop builds "a.jpg,b.jpg," and the substring cuts
                // the trailing comma; the size check keeps substring from running on an empty
                // string, where it would throw.
                ImageNameString = "";
                if (tempStoreImageName.size() > 0) {
                    for (int i = 0; i < tempStoreImageName.size(); i++) {
                        ImageNameString += tempStoreImageName.get(i).trim() + ",";
                    }

                    ImageNameString = ImageNameString.substring(0, ImageNameString.length() - 1);
                }
                // Paths are added in the same order as the names, so part image0 is the first
                // attached photo.
                for (int i = 0; i < tempStoreImageName.size(); i++) {
                    String imagePAth = CommonFunction.getFileLocation(this, tempStoreImageName.get(i)).getAbsolutePath();
                    arrayList_final_images.add(imagePAth);
                    Log.e("imagePAth", imagePAth);
                }
                try {
                    int OfficerLoginId = Integer.parseInt(SharedPreferencesUtility.getSharedPreference(Excise_Form_4_Activity.this, SharedPreferencesUtility.OfficerLoginId));
                    // Every submission from this screen sends FormSubmissionId as 0; unit and form
                    // ids are sent as numbers, coordinates as text.
                    jsonObject_parent.put("FormSubmissionId", 0);
                    jsonObject_parent.put("InspectionUnitId", Integer.parseInt(InspectionUnitId));
                    jsonObject_parent.put("InspectionFormId", Integer.parseInt(InspectionFormId));
                    jsonObject_parent.put("InspectionDate", "" + date);
                    jsonObject_parent.put("Latitude", "" + lat);
                    jsonObject_parent.put("Longitude", "" + lon);
                    jsonObject_parent.put("Location", address);
                    jsonObject_parent.put("LicenseNumber", edt_anugrapti_kramank.getText().toString());
                    jsonObject_parent.put("LicensyName", edt_nam_anugrapti.getText().toString());
                    jsonObject_parent.put("LicensyAddress", edt_pta_anugrapti.getText().toString());
                    jsonObject_parent.put("Extended_Spirit_Annual_Kota", edt_svikrat_varshik_kota.getText().toString());
                    jsonObject_parent.put("Extended_Spirit_Storage_Limit", edt_svikrat_bhandarn_shamta.getText().toString());
                    jsonObject_parent.put("Available_Devices_Description", edt_upkarno_vivran.getText().toString());
                    String no_of_employaee = edt_karmachariyo_ki_sankhya.getText().toString();
                    // An empty employee count is sent as 0; any other text must parse as an
                    // integer.
                    if (no_of_employaee.equalsIgnoreCase("")){
                        jsonObject_parent.put("No_Of_Employees", 0);
                    }else {
                        jsonObject_parent.put("No_Of_Employees", Integer.parseInt(no_of_employaee));
                    }
                    jsonObject_parent.put("Excise_Circle_Name", edt_aabkari_vrutt_ka_nam.getText().toString());
                    jsonObject_parent.put("Previous_Inspection_Date", Previous_Inspection_Date);//Date
                    jsonObject_parent.put("Previous_Inspection_Date_Wise_Tips", edt_nirikshit_dinankvar_tip.getText().toString());
                    jsonObject_parent.put("OneApril2020_Initial_Wing", edt_01_april_skandh.getText().toString());
                    jsonObject_parent.put("Dot_Number11_Brochure", edt_kramank_11_babad_patra.getText().toString());
                    jsonObject_parent.put("OneApr20_to_InspDate_WingAmount", edt_11_skandh_ki_matra.getText().toString());
                    jsonObject_parent.put("Dot_Number13_Brochure", edt_13_babad_patra.getText().toString());
                    // The assignment inside put replaces the picker value with the field's current
                    // text, and that text is what gets sent.
                    jsonObject_parent.put("ExtendedSpirit_WingAmount_On_InspDate", ExtendedSpirit_WingAmount_On_InspDate = edt_13_skandh_ki_matra.getText().toString());
                    jsonObject_parent.put("OneApr20_To_InspDate_DS2_DS3_LincName_IndentMaint_ORNot", str_grahak_mank_ka_sandharan);
                    // These questions have no input on this screen, so they are always sent as
                    // "No", and Dot_Number18_ManakMaap_Date as an empty string.
                    jsonObject_parent.put("OneApr20_To_InspDate_CustWise_Hosp_LetterMaint_ORNot", "No");
                    jsonObject_parent.put("OneApr20_To_InspDate_Shart6_ColNo6789_ORNot", "No");
                    jsonObject_parent.put("PrevToCurruntInspDate_SpiritAmountDesc_ORNot", "No");
                    jsonObject_parent.put("PrevToCurruntInspDate_DateWise_SpiritAmount", edt_madhya_aushdhi_dinank.getText().toString());
                    jsonObject_parent.put("Entry_Spirit_In_WingRegister_ORNot", str_panji_mai_pravisthiya);
                    jsonObject_parent.put("Licensy_ManakMaap_Available_ORNot", "No");
                    jsonObject_parent.put("Dot_Number18_ManakMaap_Date", "");
                    jsonObject_parent.put("Dot_Number17_ManufAushadhi_DescWing", edt_kramank_17.getText().toString());
                    jsonObject_parent.put("Dot_Number18_SpiritAmount_AccordFormula_ORNot", str_kramank_18);
                    jsonObject_parent.put("Dot_Number19_ManufAushadhi_DescWing", edt_kramank_19.getText().toString());
                    jsonObject_parent.put("Dot_Number20_ManufAushadhiAmount_CustWise", edt_kramank_20.getText().toString());
                    jsonObject_parent.put("Manuf_Expiry_LabelOn_EverySpiritPatra_ORNot", str_label);
                    jsonObject_parent.put("Licency_Anupalan_Shart3_ORNot", "No");
                    jsonObject_parent.put("Any_Other_Comment", edt_anya_koi_tathya.getText().toString());
                    jsonObject_parent.put("Attachments", ImageNameString);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e("Inside JSONOBJECT....4", "" + jsonObject_parent);
                // Without a connection only a message is shown; the payload is rebuilt from the
                // inputs on the next Submit tap.
                if (CommonFunction.haveInternet(this)) {
                    sendDataOnServer();

                } else {
                    CommonFunction.AboutBox("Please check internet connection", this);
                }
                break;
        }
    }

    /**
     * Shows a modal progress dialog, then queues a multipart POST whose text part carries the JSON
     * and whose file parts carry the photos. Both callbacks dismiss the dialog.
     */
    private void sendDataOnServer() {
        Log.e("Inside sendDataOnServer", ApiClient.BASE_URL + "api/mobile/InspectionFormSubmission");
        Log.e("Inside JSONOBJECT", "" + jsonObject_parent);

        final ProgressDialog message_dialog = new ProgressDialog(Excise_Form_4_Activity.this);
        message_dialog.setMessage("Uploading...Please Wait");
        message_dialog.setCancelable(false);
        message_dialog.show();

        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST, ApiClient.BASE_URL + "api/mobile/InspectionFormSubmission?",
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        // The response body is decoded with the platform default charset before
                        // being parsed as JSON.
                        String resultResponse = new String(response.data);
                        Log.e("resultResponse PIU>>>>>>", resultResponse);
                        try {
                            Log.e("response ... ", "" + response);
                            JSONObject jsonObject = new JSONObject(resultResponse);
                            String text =jsonObject.getString("Result");
                            // "Result" is compared case-insensitively with "True"; on success the
                            // OK button closes this screen, otherwise the server's "Success" text
                            // is shown to the user.
                            if (text.equalsIgnoreCase("True")) {
                                new AlertDialog.Builder(Excise_Form_4_Activity.this)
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
                                String text2 =jsonObject.getString("Success");
                                CommonFunction.AlertBox(text2, Excise_Form_4_Activity.this);
                            }
                        } catch (Exception e3) {
                            e3.printStackTrace();
                            CommonFunction.AlertBox("Upload failed, please try again", Excise_Form_4_Activity.this);
                        }
                        // Runs after success, refusal and the parse-failure path alike, because
                        // the catch does not return.
                        message_dialog.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        Log.e("error", "" + error.getMessage());
                        message_dialog.dismiss();
                        CommonFunction.AlertBox("Upload failed, please try again", Excise_Form_4_Activity.this);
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
                    Log.e("arrayList_final_images in multipart request-----------", arrayList_final_images.size() + "");
                    for (int i = 0; i < arrayList_final_images.size(); i++) {
                        File file2 = new File(arrayList_final_images.get(i));
                        Log.e("----", "---->" + file2.exists() + file2.length());
                        String path = arrayList_final_images.get(i);
                        path = path.replace("/storage/emulated/0/MP_Excise/", "");
                        Log.e("Image name from image path-----------------", path.trim());
                        // The bytes come from AppHelper.getFileDataFromDrawable and every part is
                        // declared image/jpeg.
                        params.put("image" + i, new DataPart(path.trim(), AppHelper.getFileDataFromDrawable(Excise_Form_4_Activity.this.getBaseContext(), file2), "image/jpeg"));
                    }
                }
                return params;
            }
        };
        // Sixty-second timeout with zero retries; retry rethrows the error, so the first timeout
        // or failure goes straight to the error listener and the POST is not resent.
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

        // Queued on the app-wide Volley queue; Volley delivers both listeners on the main thread,
        // where the dialogs can be shown.
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(multipartRequest);
    }


    /**
     * Checks the name field before the information field; on the first empty one it focuses it,
     * shows its message and returns false, otherwise it returns true.
     */
    public boolean checkValidation() {
        String ContactName = edt_name_mobile.getText().toString();
        String Information = edt_information.getText().toString();

        if (ContactName.toString().equalsIgnoreCase("")) {
            msg = "नाम / मोबाइल नंबर / पता  लिखे ";
            edt_name_mobile.requestFocus();
            CommonFunction.AlertBox(msg, Excise_Form_4_Activity.this);
            return false;
        } else if (Information.toString().equalsIgnoreCase("")) {
            msg = "विवरण लिखे ";
            edt_information.requestFocus();
            CommonFunction.AlertBox(msg, Excise_Form_4_Activity.this);
            return false;
        }

        return true;
    }

    /// ///////////////////camera code /////////////////////////////////

    public void TacPicture() {
        // A fresh name is generated per capture and turned into a FileProvider content URI, so the
        // camera app writes the full-size photo into that file; the size-limit extra is passed as
        // the string "1048576".
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ImageName = CommonFunction.CreateImageName();
        Uri outputFileUri = FileProvider.getUriForFile(this, "info.com.excisemp.provider", CommonFunction.getFileLocation(this, ImageName));

        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, Integer.toString(1024 * 1024));
        startActivityForResult(intent, REQUEST_Camera_ACTIVITY_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        try {
            if (requestCode == REQUEST_Camera_ACTIVITY_CODE) {
                try {
                    if (resultCode == RESULT_OK) {
                        Toast.makeText(this, "Picture is  taken", Toast.LENGTH_SHORT).show();
                        // The name is added and the strip redrawn before getfile runs, so this
                        // thumbnail is decoded from the camera's file before getfile rewrites it
                        // as a watermarked 800 by 800 image.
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
                    // Gallery photos are decoded downsampled from the URI, drawn onto the 800 by
                    // 800 watermark canvas and saved under a new generated name; the name is added
                    // only if decoding did not throw FileNotFoundException.
                    imageUri = intent.getData();

                    try {
                        bitmapFromG = decodeUri(imageUri);
                        String ImageNamegallery = CommonFunction.CreateImageName();
                        bitmapFromG = ((BitmapDrawable) getWaterMarkImage(new BitmapDrawable(bitmapFromG), getResources().getDrawable(R.drawable.splash_logo))).getBitmap();

                        CommonFunction.saveBitmap(bitmapFromG, getApplicationContext(), ImageNamegallery);
                        tempStoreImageName.add(ImageNamegallery);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }

                    RefreshImage();
                } else if (resultCode == RESULT_CANCELED) {
                    RefreshImage();
                }
            } else if (requestCode == 12345) {
                GetLocation();
            }

        } catch (Exception e) {

            // Anything not caught above, such as a null intent on a gallery result, is only logged
            // here.
            Log.e("Exception in on activity result", "" + e);
        }

    }

    /**
     * Looks up the DATA column for a MediaStore URI with managedQuery and returns its value from
     * the first row.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Rebuilds the whole strip from tempStoreImageName on each call: each file is decoded near 100
     * pixels and scaled to exactly 100 by 100, then a new adapter is set; with no names a single
     * placeholder is shown.
     */
    private void RefreshImage() {
        try {
            listImg.clear();
            for (int r = 0; r < tempStoreImageName.size(); r++) {
                ImgDto imgdto = new ImgDto();
                Bitmap bitmap = null;
                try {
                    Log.e("Image Name in refresh", tempStoreImageName.get(r));
                    // If a file cannot be opened the bitmap stays null; scaleBitmap passes null
                    // through, so that entry carries a null bitmap.
                    bitmap = decodeSmallUri(Uri.fromFile(CommonFunction.getFileLocation(this, tempStoreImageName.get(r))));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();

                }
                bitmap = scaleBitmap(bitmap, 100, 100);
                imgdto.setImageBitMap(bitmap);
                tempImagList.add(tempStoreImageName.get(r));
                listImg.add(imgdto);
            }
            if (listImg.size() == 0) {
                ImgDto imgdto = new ImgDto();
                imgdto.setImagedrawable(R.drawable.noimage);
                listImg.add(imgdto);
            }
            adapter = new MyListAdapter(getApplicationContext(), listImg);
            imageListView.setAdapter(adapter);
        } catch (Exception ex) {
            Log.e("Exception in Refresh Image", "" + ex);
        }
    }

    /**
     * Queries all columns of the URI with managedQuery and returns the DATA column of the first
     * row.
     */
    public String getPath(Uri uri) {
        Cursor cursor = managedQuery(uri, null, null, null, null);
        for (int i = 0; i < cursor.getColumnCount(); i++) {
        }

        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);

    }

    /**
     * Removes the long-pressed photo from the thumbnail and name lists by position, then redraws;
     * the file on disk is kept.
     */
    class OnGalleryClick implements AdapterView.OnItemLongClickListener {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id) {

            // When only the placeholder is shown, listImg has one entry while tempStoreImageName
            // is empty, so the size checks skip the name removal and RefreshImage puts the
            // placeholder back.
            if (listImg.size() > 0) {

                listImg.remove(position);

                if (tempImagList.size() > 0) {
                    tempImagList.remove(position);
                }
                if (tempStoreImageName.size() > 0)
                    tempStoreImageName.remove(position);
                RefreshImage();
            }
            // Returning false reports the long click as not consumed.
            return false;
        }
    }

    /**
     * Rewrites a camera photo in place: it is decoded downsampled, forced to 800 by 800 without
     * keeping its aspect ratio, watermarked, and saved under the same name after the original is
     * deleted. Any exception is swallowed; if it comes before the delete, the camera's file stays
     * as written.
     */
    public void getfile(String ImageName) {
        try {
            Log.e("Get File Called", "" + ImageName);
            File file = CommonFunction.getFileLocation(getApplicationContext(), ImageName);
            if (file.exists()) {
                Bitmap bitmap = decodeUri(Uri.fromFile(CommonFunction.getFileLocation(this, ImageName)));
                Log.e("Input Bitmap width and heigth  ", bitmap.getWidth() + " " + bitmap.getWidth());
                bitmap = Bitmap.createScaledBitmap(bitmap, 800, 800, true);
                Log.e("Out Put Bitmap width and heigth  ", bitmap.getWidth() + " " + bitmap.getWidth());
                bitmap = ((BitmapDrawable) getWaterMarkImage(new BitmapDrawable(bitmap), getResources().getDrawable(R.drawable.splash_logo))).getBitmap();

                file.delete();

                CommonFunction.saveBitmap(bitmap, getApplicationContext(), ImageName);
            }
        } catch (Exception ex) {
        }
    }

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
        outState.putString("ImageName", ImageName);
        outState.putStringArrayList("tempStoreImageName", tempStoreImageName);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This restores the name of the photo the camera was asked to write and the attached
        // photo names, which onSaveInstanceState stored before recreation.
        ImageName = savedInstanceState.getString("ImageName");
        tempStoreImageName = savedInstanceState.getStringArrayList("tempStoreImageName");
        // Redraws the strip from the restored names.
        RefreshImage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        locationManager.removeUpdates(this);
    }


    //////////////////////Lat Long ////////////////////////////////
    /// //////////////////////////////////////

    public void getLocationByNetwork() {
        LocationManager locationMangaer = null;
        locationMangaer = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location location = locationMangaer.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location != null) {
            lat = location.getLatitude() + "";
            lon = location.getLongitude() + "";
        } else {
            Location locationGPS = locationMangaer.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            if (locationGPS != null) {
                lat = locationGPS.getLatitude() + "";
                lon = locationGPS.getLongitude() + "";
            }
        }
    }

    /**
     * Registers for GPS updates at most every 2000 ms with no distance threshold, prompts when GPS
     * is off, and seeds location with the last GPS fix, which can be null. Any exception, for
     * example a missing permission, is swallowed and leaves location as it was.
     */
    private void GetLocation() {
        try {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 0, this);
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                createGpsDisabledAlert();
            }
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }
    }

    /**
     * Builds a non-cancelable prompt: the yes button opens the location settings, the no button
     * just closes the dialog.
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

    private void showGpsOptions() {

        Intent gpsOptionsIntent = new Intent(
                android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Started for result with 12345 so onActivityResult calls GetLocation again when the user
        // comes back.
        startActivityForResult(gpsOptionsIntent, 12345);

    }

    @Override
    public void onLocationChanged(Location location) {
        this.location = location;
    }

    /**
     * These provider callbacks are required by LocationListener and are left empty.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    /**
     * Scales each axis on its own, so aspect ratio is not kept: 400 by 300 to 100 by 100 uses
     * factors 0.25 and about 0.333 and yields 100 by 100. A null bitmap returns null.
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
     * Scales so the width becomes 1024 for landscape images or 595 otherwise, keeping aspect
     * ratio, then writes JPEG at quality 75 over the named file. For 2000 by 1500 the factor is
     * 0.512, giving 1024 by 768; for 1500 by 2000 it is about 0.397, giving 595 by 793.
     */
    private void CompressImage(Bitmap bmp, String imageName) {
        File file = CommonFunction.getFileLocation(this, imageName);
        try {
            Double Width = Double.valueOf(bmp.getWidth());
            Double Height = Double.valueOf(bmp.getHeight());
            Double BasedHeigth = 0.0, ScalePer = 0.0;
            if (Width > Height) {
                BasedHeigth = Double.valueOf(1024.0);
            } else {
                BasedHeigth = Double.valueOf(595.0);
            }
            ScalePer = BasedHeigth / Width;
            int scaleWidth = (int) (Width * ScalePer);
            int scaleHeight = (int) (Height * ScalePer);
            Bitmap scaled = Bitmap.createScaledBitmap(bmp, scaleWidth, scaleHeight, true);
            file.createNewFile();
            FileOutputStream ostr = new FileOutputStream(file);
            scaled.compress(Bitmap.CompressFormat.JPEG, 75, ostr);
            ostr.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    public Drawable getWaterMarkImage(Drawable myimage, Drawable mylogo) {

        Drawable[] arrayDrawable = {myimage, mylogo};
        LayerDrawable mylayerDrawable = new LayerDrawable(arrayDrawable);
        // Insets put the logo layer in the box from (640, 750) to (790, 790) on the 800 by 800
        // canvas, so it is 150 by 40 pixels in the bottom-right corner.
        mylayerDrawable.setLayerInset(1, 640, 750, 10, 10);

        // Every watermarked photo comes out 800 by 800, whatever its source size, because both
        // layers are drawn into this fixed bitmap.
        Bitmap bitmap = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLUE);
        paint.setTextSize(28);
        paint.setStyle(Paint.Style.FILL);
        // Blue text at size 28 with a black shadow offset 10 pixels right and down.
        paint.setShadowLayer(10f, 10f, 10f, Color.BLACK);

        Rect bounds = new Rect();
        String text = "sample";
        paint.getTextBounds(text, 0, text.length(), bounds);
        Canvas canvas = new Canvas(bitmap);

        //mearge image
        mylayerDrawable.setBounds(0, 0, 800, 800);
        mylayerDrawable.draw(canvas);
        // The date is drawn over the layers with its baseline at y=730, just above the logo box,
        // starting at x=640 at text size 28.
        canvas.drawText(getCurrentDate(), 640, 730, paint);

        // The returned drawable wraps the new bitmap, and callers cast it back to BitmapDrawable
        // to take that bitmap out.
        BitmapDrawable mDrawable = new BitmapDrawable(getApplication().getResources(), bitmap);
        mDrawable.setBounds(0, 0, 800, 800);
        return mDrawable;
    }

    /**
     * Rebuilds today's date from Calendar fields with Date setters, where the year is stored as an
     * offset from 1900, and returns it as MM/dd/yyyy.
     */
    public String getCurrentDate() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        Date today = new Date();
        today.setDate(day);
        today.setMonth(month);
        today.setYear(year - 1900);
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");// set date format
        return sdf.format(today);
    }

    /**
     * Two passes over the same URI, since the first pass consumes its stream: one reads only the
     * bounds, one decodes with a power-of-two sample size. The size halves while both halves stay
     * at least 100, so 4000 by 3000 stops at 250 by 187 with scale 16. Unknown bounds of -1 break
     * at once and leave scale 1.
     */
    private Bitmap decodeSmallUri(Uri selectedImage) throws IOException {

        // Decode image size
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(selectedImage)) {
            BitmapFactory.decodeStream(in, null, o);
        }

        final int REQUIRED_SIZE = 100;

        int width_tmp = o.outWidth, height_tmp = o.outHeight;
        int scale = 1;
        while (true) {
            if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE) {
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

    /**
     * Same two-pass decode with an 800-pixel floor: 4000 by 3000 halves once to 2000 by 1500,
     * where 750 is below 800, so scale is 2 and the bitmap is about 2000 by 1500. Images already
     * smaller than 1600 on a side decode at full size.
     */
    private Bitmap decodeUri(Uri selectedImage) throws IOException {

        // Decode image size
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(selectedImage)) {
            BitmapFactory.decodeStream(in, null, o);
        }

        final int REQUIRED_SIZE = 800;

        int width_tmp = o.outWidth, height_tmp = o.outHeight;
        int scale = 1;
        while (true) {
            if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE) {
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
