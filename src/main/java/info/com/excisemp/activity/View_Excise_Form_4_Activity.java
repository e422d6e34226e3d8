/*
 * Fills text boxes and yes/no radio pairs from a serialized submission record, then shows its
 * stored attachment names in a horizontal strip. The capture and gallery buttons start camera or
 * picker activities. onActivityResult saves each new image under a generated name and appends that
 * name to tempStoreImageName. RefreshImage then rebuilds the strip from that list, replacing the
 * attachment view. Camera files are rewritten as 800x800 watermarked copies by getfile, and
 * gallery picks are downsampled by decodeUri and watermarked before saving. ImageName and the name
 * list are carried across recreation through the saved instance state.
 */
package info.com.excisemp.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import info.com.excisemp.R;
import info.com.excisemp.adapter.MyListAdapter;
import info.com.excisemp.adapter.MyListNewAdapter;
import info.com.excisemp.commonFunction.CommonFunction;
import info.com.excisemp.dto.ExciseListDto;
import info.com.excisemp.dto.ImgDto;
import info.com.excisemp.ui.HorizontalListView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Shows a submitted form 4 inspection passed in the "data" extra, with its stored attachments,
 * and lets the user add up to five watermarked photos to the strip.
 */
public class View_Excise_Form_4_Activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The two request codes tell onActivityResult which activity a result came from.
     */
    public static final int REQUEST_Camera_ACTIVITY_CODE = 147;
    public static final int REQUEST_Gallery_ACTIVITY_CODE = 149;

    Button btnCapture, btnGallery;
    /**
     * Name of the file the camera is writing. TacPicture sets it and the camera result branch
     * reads it.
     */
    String ImageName;
    Uri imageUri;
    /**
     * Holds the picked gallery image, first as decoded and then after watermarking.
     */
    Bitmap bitmapFromG;
    HorizontalListView imageListView;
    MyListAdapter adapter;
    /**
     * Thumbnail entries for the strip; RefreshImage clears and refills this list on every call.
     */
    ArrayList<ImgDto> listImg = new ArrayList<>();
    /**
     * Names of images added on this screen, in the order they were added; its size enforces the
     * five-photo limit.
     */
    ArrayList<String> tempStoreImageName = new ArrayList<>();
    /**
     * The submission being shown, taken from the "data" extra in onCreate.
     */
    ExciseListDto.UnitInspectionFormSubmissionMdl exciseList;

    EditText edt_anugrapti_kramank, edt_nam_anugrapti, edt_pta_anugrapti, edt_svikrat_varshik_kota, edt_svikrat_bhandarn_shamta,
            edt_upkarno_vivran, edt_karmachariyo_ki_sankhya, edt_aabkari_vrutt_ka_nam, edt_purv_nirikshit_dinank,
            edt_nirikshit_dinankvar_tip, edt_01_april_skandh, edt_kramank_11_babad_patra, edt_11_skandh_ki_matra,
            edt_13_babad_patra, edt_13_skandh_ki_matra, edt_anya_koi_tathya, edt_madhya_aushdhi_dinank,
            edt_kramank_17, edt_kramank_19, edt_kramank_20;
    EditText edt_lat, edt_long, edt_address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_excise_form_4);
        // The "data" extra must be present; initialize reads from it at once.
        exciseList = (ExciseListDto.UnitInspectionFormSubmissionMdl) getIntent().getSerializableExtra("data");
        Log.e("searchList>>>>>>.", "" + exciseList.getInspectionForm());
        setToolbar();
        initialize();
    }

    private void setToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        ImageView back_img = findViewById(R.id.back_img);
        // Unlike the form list screen, the title here is a fixed string and not the form's name.
        toolbar_title.setText("Details");
        setSupportActionBar(toolbar);
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Fills every field and radio pair from the record, using the keys Excise_Form_4_Activity
     * submits them under, and shows the stored attachment names.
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
        edt_madhya_aushdhi_dinank = findViewById(R.id.edt_madhya_aushdhi_dinank);
        edt_kramank_17 = findViewById(R.id.edt_kramank_17);
        edt_kramank_19 = findViewById(R.id.edt_kramank_19);
        edt_kramank_20 = findViewById(R.id.edt_kramank_20);

        edt_lat = findViewById(R.id.edt_lat);
        edt_long = findViewById(R.id.edt_long);
        edt_address = findViewById(R.id.edt_address);
        // Latitude, longitude and location go to setText directly, without the "" + conversion
        // used for the boxes below.
        edt_lat.setText(exciseList.getLatitude());
        edt_long.setText(exciseList.getLongitude());
        edt_address.setText(exciseList.getLocation());

        // Appending "" turns each value into text; a null value is shown as the word "null".
        edt_anugrapti_kramank.setText("" + exciseList.getLicenseNumber());
        edt_nam_anugrapti.setText("" + exciseList.getLicensyName());
        edt_pta_anugrapti.setText("" + exciseList.getLicensyAddress());
        edt_svikrat_varshik_kota.setText("" + exciseList.getExtended_Spirit_Annual_Kota());
        edt_svikrat_bhandarn_shamta.setText("" + exciseList.getExtended_Spirit_Storage_Limit());
        edt_upkarno_vivran.setText("" + exciseList.getAvailable_Devices_Description());
        edt_karmachariyo_ki_sankhya.setText("" + exciseList.getNo_Of_Employees());
        edt_aabkari_vrutt_ka_nam.setText("" + exciseList.getExcise_Circle_Name());

        // The stored value is "<date> <time>"; only the date part is shown, and 1/1/1900 counts
        // as no date and leaves the box empty.
        String[] dateTimeSplit = exciseList.getPrevious_Inspection_Date().split(" ");
        // A value without a space still splits into one element, so a date with no time part is
        // shown whole.
        String date = dateTimeSplit[0];
        if (date.equalsIgnoreCase("1/1/1900")) {
            edt_purv_nirikshit_dinank.setText("");
        } else {
            edt_purv_nirikshit_dinank.setText(date);
        }

        edt_nirikshit_dinankvar_tip.setText("" + exciseList.getPrevious_Inspection_Date_Wise_Tips());
        edt_01_april_skandh.setText("" + exciseList.getOneApril2020_Initial_Wing());
        edt_kramank_11_babad_patra.setText("" + exciseList.getDot_Number11_Brochure());
        edt_11_skandh_ki_matra.setText("" + exciseList.getOneApr20_to_InspDate_WingAmount());
        edt_13_babad_patra.setText("" + exciseList.getDot_Number13_Brochure());
        // This box gets the value directly, not through "" + like its neighbours.
        edt_13_skandh_ki_matra.setText(exciseList.getExtendedSpirit_WingAmount_On_InspDate());
        edt_madhya_aushdhi_dinank.setText("" + exciseList.getPrevToCurruntInspDate_DateWise_SpiritAmount());
        edt_kramank_17.setText("" + exciseList.getDot_Number17_ManufAushadhi_DescWing());
        edt_kramank_19.setText("" + exciseList.getDot_Number19_ManufAushadhi_DescWing());
        edt_kramank_20.setText("" + exciseList.getDot_Number20_ManufAushadhiAmount_CustWise());
        edt_anya_koi_tathya.setText("" + exciseList.getAny_Other_Comment());

        // An empty attachments string still splits into one empty name.
        String[] arr_attachments = exciseList.getAttachments().split(",");
        ArrayList<String> listattachments = new ArrayList<>();
        // Every piece is copied in order, including the empty name that an empty attachments
        // string produces.
        for (int i = 0; i < arr_attachments.length; i++) {
            listattachments.add(arr_attachments[i]);
        }
        // This adapter is given names, not bitmaps. The first RefreshImage call replaces it.
        MyListNewAdapter adapter1 = new MyListNewAdapter(this, listattachments);
        imageListView.setAdapter(adapter1);

        // Only "Yes" or "No", in any case, checks a button; any other value (including the empty
        // answer form 4 sends when nothing was picked) leaves both as the layout set them.
        String str_grahak_mank_ka_sandharan = exciseList.getOneApr20_To_InspDate_DS2_DS3_LincName_IndentMaint_ORNot();
        RadioButton radio_yes_grahak_mank_ka_sandharan = findViewById(R.id.radio_yes_grahak_mank_ka_sandharan);
        RadioButton radio_no_grahak_mank_ka_sandharan = findViewById(R.id.radio_no_grahak_mank_ka_sandharan);
        // The literal is written first so that a null answer compares as false instead of
        // throwing.
        if ("Yes".equalsIgnoreCase(str_grahak_mank_ka_sandharan)) {
            radio_yes_grahak_mank_ka_sandharan.setChecked(true);
            // The other button is cleared explicitly, so the pair can never show both checked.
            radio_no_grahak_mank_ka_sandharan.setChecked(false);
        } else if ("No".equalsIgnoreCase(str_grahak_mank_ka_sandharan)) {
            radio_yes_grahak_mank_ka_sandharan.setChecked(false);
            radio_no_grahak_mank_ka_sandharan.setChecked(true);
        }

        // These two buttons sit in the group radio_kramank_18.
        String str_kramank_18 = exciseList.getDot_Number18_SpiritAmount_AccordFormula_ORNot();
        RadioButton radio_yes_manak_map = findViewById(R.id.radio_yes_manak_map);
        RadioButton radio_no_manak_map = findViewById(R.id.radio_no_manak_map);
        if ("Yes".equalsIgnoreCase(str_kramank_18)) {
            radio_yes_manak_map.setChecked(true);
            radio_no_manak_map.setChecked(false);
        } else if ("No".equalsIgnoreCase(str_kramank_18)) {
            radio_yes_manak_map.setChecked(false);
            radio_no_manak_map.setChecked(true);
        }

        // The same Yes/No rule applies to this pair and the next one.
        String str_panji_mai_pravisthiya = exciseList.getEntry_Spirit_In_WingRegister_ORNot();
        RadioButton radio_yes_panji_mai_pravisthiya = findViewById(R.id.radio_yes_panji_mai_pravisthiya);
        RadioButton radio_no_panji_mai_pravisthiya = findViewById(R.id.radio_no_panji_mai_pravisthiya);
        if ("Yes".equalsIgnoreCase(str_panji_mai_pravisthiya)) {
            radio_yes_panji_mai_pravisthiya.setChecked(true);
            radio_no_panji_mai_pravisthiya.setChecked(false);
        } else if ("No".equalsIgnoreCase(str_panji_mai_pravisthiya)) {
            radio_yes_panji_mai_pravisthiya.setChecked(false);
            radio_no_panji_mai_pravisthiya.setChecked(true);
        }

        String str_label = exciseList.getManuf_Expiry_LabelOn_EverySpiritPatra_ORNot();
        RadioButton radio_yes_label = findViewById(R.id.radio_yes_label);
        RadioButton radio_no_label = findViewById(R.id.radio_no_label);
        if ("Yes".equalsIgnoreCase(str_label)) {
            radio_yes_label.setChecked(true);
            radio_no_label.setChecked(false);
        } else if ("No".equalsIgnoreCase(str_label)) {
            radio_yes_label.setChecked(false);
            radio_no_label.setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the capture and gallery buttons register this listener in initialize.
        switch (v.getId()) {
            case R.id.btnCapture:
                // Each camera or gallery result adds exactly one name, so this caps the strip at
                // five photos.
                if (tempStoreImageName.size() != 5) {
                    // Both actions end with a file that RefreshImage reads back through
                    // CommonFunction.getFileLocation, so neither one starts when isSdPresent
                    // returns false.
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
                // The gallery action uses the same five-name limit as the camera action.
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
        }
    }

    /**
     * The camera app writes the full image straight into the file for ImageName through the
     * FileProvider, whose authority must match the one the manifest declares.
     */
    public void TacPicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The name is generated and stored in a field before the camera starts, so the result
        // handler knows which file to read.
        ImageName = CommonFunction.CreateImageName();
        File photo = CommonFunction.getFileLocation(this, ImageName);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "info.com.excisemp.provider", photo));
        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, Integer.toString(1048576));//1048576 - 1mb
        // The result comes back to onActivityResult under REQUEST_Camera_ACTIVITY_CODE.
        startActivityForResult(intent, REQUEST_Camera_ACTIVITY_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // The name is recorded and the thumbnail built from the raw camera file before getfile
            // rewrites that same file scaled and watermarked.
            if (requestCode == REQUEST_Camera_ACTIVITY_CODE) {
                if (resultCode == RESULT_OK) {
                    Toast.makeText(this, "Picture is  taken", Toast.LENGTH_SHORT).show();
                    // The name is added before getfile runs so that getfile's failure path can
                    // remove it again.
                    tempStoreImageName.add(ImageName);
                    RefreshImage();
                    getfile(ImageName);
                } else if (resultCode == RESULT_CANCELED) {
                    // A cancelled capture adds no name. The strip is still redrawn from the
                    // unchanged list, which replaces the attachment view.
                    RefreshImage();
                }
            }
            // A gallery pick is decoded, watermarked and saved under a new name; the picked file
            // is only read.
            if (requestCode == REQUEST_Gallery_ACTIVITY_CODE) {
                if (resultCode == RESULT_OK) {
                    Toast.makeText(this, "Picture is  taken from gallery", Toast.LENGTH_SHORT).show();
                    // The picker returns the chosen item's Uri, and decodeUri opens that Uri
                    // through the content resolver.
                    imageUri = data.getData();
                    try {
                        // For example, a 4000x3000 pick is decoded at sample size 2 as 2000x1500,
                        // and the watermark step then stretches it to 800x800.
                        bitmapFromG = decodeUri(imageUri);
                        String IName = CommonFunction.CreateImageName();
                        BitmapDrawable waterMarkImage = (BitmapDrawable) getWaterMarkImage(new BitmapDrawable(bitmapFromG), getResources().getDrawable(R.drawable.splash_logo));
                        bitmapFromG = waterMarkImage.getBitmap();
                        CommonFunction.saveBitmap(bitmapFromG, getApplicationContext(), IName);
                        // The name is added only after the save, so a FileNotFoundException leaves
                        // the count unchanged. Other IOExceptions from decodeUri reach the outer
                        // catch, which skips the refresh.
                        tempStoreImageName.add(IName);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    RefreshImage();
                } else if (resultCode == RESULT_CANCELED) {
                    RefreshImage();
                }
            }
        } catch (Exception e) {
            // Failures here are only logged; the user sees no message.
            Log.e("Exception in on activity result", "" + e);
        }
    }

    /**
     * Rebuilds the thumbnails from tempStoreImageName, with one placeholder when there are none.
     * This replaces the attachment adapter set in initialize.
     */
    private void RefreshImage() {
        try {
            // Clearing first makes each call show exactly the current names, with no entries
            // repeated from earlier calls.
            listImg.clear();
            for (int i = 0; i < tempStoreImageName.size(); i++) {
                ImgDto dto = new ImgDto();
                Bitmap bitmap = null;
                try {
                    Log.e("Image Name in refresh", tempStoreImageName.get(i));
                    // Each saved file is read back through a file Uri and sampled down to about
                    // thumbnail size.
                    bitmap = decodeSmallUri(Uri.fromFile(CommonFunction.getFileLocation(this, tempStoreImageName.get(i))));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // scaleBitmap returns null for null input, so an unreadable file gives an entry
                // with no bitmap instead of an exception.
                dto.setImageBitMap(scaleBitmap(bitmap, 100, 100));
                listImg.add(dto);
            }
            if (listImg.size() == 0) {
                ImgDto dto = new ImgDto();
                dto.setImagedrawable(R.drawable.noimage);
                listImg.add(dto);
            }
            // A new adapter is set on every call, so the strip always matches listImg.
            adapter = new MyListAdapter(getApplicationContext(), listImg);
            imageListView.setAdapter(adapter);
        } catch (Exception e) {
            Log.e("Exception in Refresh Image", "" + e);
        }
    }

    /**
     * Replaces the camera file with an 800x800 watermarked copy under the same name. Any failure
     * drops the name from tempStoreImageName and refreshes the strip.
     */
    public void getfile(String name) {
        try {
            Log.e("Get File Called", name);
            File img = CommonFunction.getFileLocation(getApplicationContext(), name);
            // If the file is missing nothing happens, and the name stays in the list.
            if (img.exists()) {
                Bitmap bitmap = decodeUri(Uri.fromFile(CommonFunction.getFileLocation(this, name)));
                Log.e("Input Bitmap width and heigth  ", bitmap.getWidth() + " " + bitmap.getWidth());
                // The picture is stretched regardless of aspect ratio. For example, a 3000x4000
                // capture is decoded at sample size 2 as 1500x2000 and then forced to 800x800.
                bitmap = Bitmap.createScaledBitmap(bitmap, 800, 800, true);
                Log.e("Out Put Bitmap width and heigth  ", bitmap.getWidth() + " " + bitmap.getWidth());
                // The original is deleted before the watermarked copy is saved. If a later step
                // throws, the catch drops the name so the strip does not list that file.
                img.delete();
                BitmapDrawable waterMarkImage = (BitmapDrawable) getWaterMarkImage(new BitmapDrawable(bitmap), getResources().getDrawable(R.drawable.splash_logo));
                bitmap = waterMarkImage.getBitmap();
                CommonFunction.saveBitmap(bitmap, getApplicationContext(), name);
            }
        } catch (Exception ex) {
            tempStoreImageName.remove(name);
            RefreshImage();
        }
    }

    public void pickImage() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // CATEGORY_OPENABLE asks for items that can be opened as a stream, which decodeUri needs
        // because it reads them with openInputStream.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, REQUEST_Gallery_ACTIVITY_CODE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera app can cause this activity to be recreated while it runs; ImageName is kept
        // so the result handler can still find the file.
        outState.putString("ImageName", ImageName);
        // The name list is saved too, so photos added before a recreation stay in the strip and
        // still count toward the limit.
        outState.putStringArrayList("tempStoreImageName", tempStoreImageName);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        ImageName = savedInstanceState.getString("ImageName");
        // The restored list replaces the field. RefreshImage then shows those photos, or the
        // placeholder when there are none, instead of the stored attachments.
        tempStoreImageName = savedInstanceState.getStringArrayList("tempStoreImageName");
        RefreshImage();
    }

    /**
     * Stretches to exactly newWidth x newHeight without keeping the aspect ratio. Null in gives
     * null out.
     */
    public static Bitmap scaleBitmap(Bitmap bitmapToScale, float newWidth, float newHeight) {
        if (bitmapToScale == null)
            return null;
        int width = bitmapToScale.getWidth();
        int height = bitmapToScale.getHeight();
        Matrix matrix = new Matrix();
        // newWidth is a float, so the ratios are not rounded. For example, 800x600 scaled to
        // 100x100 gives factors 0.125 and about 0.167.
        matrix.postScale(newWidth / width, newHeight / height);
        // The last argument turns on filtering, which smooths the result of the resize.
        return Bitmap.createBitmap(bitmapToScale, 0, 0, bitmapToScale.getWidth(), bitmapToScale.getHeight(), matrix, true);
    }

    /**
     * Always returns an 800x800 bitmap: the photo stretched over the canvas, the logo in a 150x40
     * box from (640,750) to (790,790), and today's date drawn just above it.
     */
    public Drawable getWaterMarkImage(Drawable photo, Drawable logo) {
        Drawable[] layers = {photo, logo};
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        // The insets are left 640, top 750, right 10 and bottom 10, measured in from the bounds
        // set further down.
        layerDrawable.setLayerInset(1, 640, 750, 10, 10);

        // Drawing happens on a fresh 800x800 bitmap, so the photo bitmap passed in is not drawn
        // on.
        Bitmap icon = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLUE);
        paint.setTextSize(28);
        paint.setStyle(Paint.Style.FILL);
        // The shadow is drawn 10 pixels right and 10 pixels down with a blur radius of 10.
        paint.setShadowLayer(10f, 10f, 10f, Color.BLACK);
        Canvas canvas = new Canvas(icon);

        // Bounds must be set before drawing; a drawable with empty bounds draws nothing.
        layerDrawable.setBounds(0, 0, 800, 800);
        layerDrawable.draw(canvas);
        // The text baseline at y 730 is 20 pixels above the logo's top edge at 750, and x 640
        // lines the text up with the logo's left edge.
        canvas.drawText(getCurrentDate(), 640, 730, paint);

        BitmapDrawable bitmapDrawable = new BitmapDrawable(getApplication().getResources(), icon);
        // The returned drawable's bounds match its 800x800 bitmap.
        bitmapDrawable.setBounds(0, 0, 800, 800);
        return bitmapDrawable;
    }

    /**
     * Returns today's date as MM/dd/yyyy; it is stamped onto watermarked photos.
     */
    public String getCurrentDate() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH and Date.setMonth both count January as 0, so the month passes through
        // unchanged.
        Date d = new Date();
        d.setDate(day);
        d.setMonth(month);
        // Date.setYear takes the year minus 1900.
        d.setYear(year - 1900);
        // The pattern is zero-padded, so for example the fifth day of March gives 03/05/yyyy.
        return new SimpleDateFormat("MM/dd/yyyy").format(d);
    }

    /**
     * Same halving as decodeUri but with a 100-pixel floor, for thumbnails.
     */
    private Bitmap decodeSmallUri(Uri selectedImage) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Try-with-resources closes each stream. This first pass only fills outWidth and
        // outHeight.
        try (InputStream in = getContentResolver().openInputStream(selectedImage)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        // When the bounds cannot be read, outWidth is -1, so the loop stops at once and the scale
        // stays 1.
        int width_tmp = options.outWidth, height_tmp = options.outHeight;
        int scale = 1;
        while (true) {
            // For an 800x800 saved file the sides halve to 400, 200 and 100 while scale goes to 2,
            // 4 and 8. The loop stops when the next half would be 50, and scaleBitmap then
            // stretches the result to 100x100.
            if (width_tmp / 2 < 100 || height_tmp / 2 < 100) {
                break;
            }
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        // The scale is always a power of two, which is what inSampleSize expects.
        o2.inSampleSize = scale;
        try (InputStream in = getContentResolver().openInputStream(selectedImage)) {
            return BitmapFactory.decodeStream(in, null, o2);
        }
    }

    /**
     * The first pass reads only the bounds; the sample size doubles while both halved sides stay
     * at 800 or more. The stream is opened again because the first pass used it up.
     */
    private Bitmap decodeUri(Uri selectedImage) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(selectedImage)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int width_tmp = options.outWidth, height_tmp = options.outHeight;
        int scale = 1;
        while (true) {
            // For a 4000x3000 image the loop halves once to 2000x1500 with scale 2, then stops
            // because 1500 / 2 is below 800.
            if (width_tmp / 2 < 800 || height_tmp / 2 < 800) {
                break;
            }
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;
        try (InputStream in = getContentResolver().openInputStream(selectedImage)) {
            // When the stream cannot be decoded this returns null; in getfile the next getWidth
            // call then throws, and its catch drops the name.
            return BitmapFactory.decodeStream(in, null, o2);
        }
    }
}
