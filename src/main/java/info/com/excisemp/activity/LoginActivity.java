/*
 * Signs an officer in and stores the profile that the later screens read. onCreate builds the API
 * client and views, then either skips straight to ExciseListActivity when the keep-me-logged flag
 * was saved as "1", or asks for missing runtime permissions. Tapping login validates both fields,
 * checks connectivity and calls loginMethod. Its asynchronous callback reads the first DTList
 * entry, saves the flag and the officer's id, name, role, designation and city to preferences, and
 * opens the forms list.
 */
package info.com.excisemp.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import info.com.excisemp.R;
import info.com.excisemp.commonFunction.CommonFunction;
import info.com.excisemp.commonFunction.SharedPreferencesUtility;
import info.com.excisemp.retrofit.ApiClient;
import info.com.excisemp.retrofit.ApiInterface;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set in onCreate before init(), which reads the installed package's version name through it.
     */
    Context context;
    EditText edt_login_userName, edt_login_password;
    TextView forgot_txt,version_txt;
    CheckBox keepme_logged_checkbox;
    Button login_btn;
    LinearLayout linearLayout;
    /**
     * Request code passed with the permission prompt in askPermissions.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;
    ApiInterface apiInterface;
    /**
     * Holds the last validation message set by checkValidation, which is also shown as the field
     * error.
     */
    String msg = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Keeps the soft keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        apiInterface = ApiClient.getClient(this).create(ApiInterface.class);
        // Must be assigned before init(), since init dereferences it to read the version.
        context = this;
        init();
        setToolbar();
        // "keep me logged in" ticked at the last login: straight on to the forms list
        if (SharedPreferencesUtility.getSharedPreference(this, SharedPreferencesUtility.LoginValue).equals("1")) {
            startActivity(new Intent(this, ExciseListActivity.class));
            // Finishing removes the login screen, so Back from the list does not return to it.
            finish();
        } else {
            // Permissions are requested only on the path where the login screen stays open.
            askPermissions();
        }
    }

    // asks for the camera, location and photo-folder permissions that are not granted yet
    private void askPermissions() {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : new String[]{Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}) {
            // Each permission is checked on its own, so only the ungranted ones are requested.
            // With all five granted, no prompt appears.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        }
    }


    private void setToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView text_title = findViewById(R.id.toolbar_title);
        ImageView back_img = findViewById(R.id.back_img);
        // The back arrow is hidden here, so its listener is not reachable while it stays gone.
        back_img.setVisibility(View.GONE);

        text_title.setText("Login");
        setSupportActionBar(toolbar);
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void init() {
        linearLayout = findViewById(R.id.activity_login_signup);
        edt_login_userName = findViewById(R.id.edt_login_userName);
        edt_login_password = findViewById(R.id.edt_login_password);
        keepme_logged_checkbox = findViewById(R.id.keepme_logged_checkbox);
        version_txt = findViewById(R.id.version_txt);
        try {
            String versionName=context.getPackageManager()
                    .getPackageInfo(getPackageName(), 0).versionName;
            version_txt.setText("Version Name - "+versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        }

        login_btn = findViewById(R.id.login_btn);
        login_btn.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // Only the login button registers this activity as its click listener.
        if (id == R.id.login_btn) {

            if (checkValidation()) {
                // Both values are trimmed before sending, which matches the trimmed checks in
                // checkValidation.
                String mEmail = edt_login_userName.getText().toString().trim();
                String mPassword = edt_login_password.getText().toString().trim();
                // Connectivity is checked only after validation passes, so empty fields are
                // reported even when offline.
                if (CommonFunction.haveInternet(getApplicationContext())) {
                    loginMethod(mEmail, mPassword);
                } else {
                    CommonFunction.AlertBox("Please check internet connection", this);

                }

            }
        }
    }

    private void loginMethod(String mEmail, String mPassword) {

        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.show();

        Call call = apiInterface.GetInspectionLogin(mEmail, mPassword);
        // Query parameters are removed from the logged URL, so only the path and host are written
        // to the log.
        Log.e("GetInspectionLogin Request>>", "" + call.request().url().newBuilder().query(null).build());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Closed first, so every reply path removes the spinner.
                dialog.dismiss();
                int code = response.code();
                if (code == 200) {
                    try {

                        String s = response.body().string();
                        Log.e("GetInspectionLogin response>>", s + "<<<");
                        JSONObject jsonObject = new JSONObject(s);
                        String success = jsonObject.getString("Result");
                        if (success.equalsIgnoreCase("True")) {

                            JSONArray jsonArr = jsonObject.getJSONArray("DTList");
                            // Only the first DTList entry is read. An empty array throws, is
                            // caught below, and leaves the user on this screen with an alert.
                            JSONObject object = jsonArr.getJSONObject(0);

                            // Saved before the profile fields. onCreate compares this value with
                            // "1" on the next start to skip this screen.
                            if (keepme_logged_checkbox.isChecked()) {
                                SharedPreferencesUtility.setSharedPreference(LoginActivity.this, SharedPreferencesUtility.LoginValue, "1");
                            } else {
                                SharedPreferencesUtility.setSharedPreference(LoginActivity.this, SharedPreferencesUtility.LoginValue, "0");

                            }
                            // getInt and getString throw on a missing key. In that case LoginValue
                            // is already stored but none of the profile fields are, no
                            // navigation happens and the alert below shows.
                            int OfficerLoginId = object.getInt("OfficerLoginId");
                            String Name = object.getString("Name");
                            String Role = object.getString("Role");
                            String Designation = object.getString("Designation");
                            int CityId = object.getInt("CityId");
                            String CityName = object.getString("CityName");

                            // Values are stored as strings, so an id of 42 becomes "42";
                            // ExciseDateActivity later sends this OfficerLoginId back to the
                            // server.
                            SharedPreferencesUtility.setSharedPreference(LoginActivity.this, SharedPreferencesUtility.OfficerLoginId, OfficerLoginId + "");
                            SharedPreferencesUtility.setSharedPreference(LoginActivity.this, SharedPreferencesUtility.Name, Name + "");
                            SharedPreferencesUtility.setSharedPreference(LoginActivity.this, SharedPreferencesUtility.Role, Role + "");
                            SharedPreferencesUtility.setSharedPreference(LoginActivity.this, SharedPreferencesUtility.Designation, Designation + "");
                            SharedPreferencesUtility.setSharedPreference(LoginActivity.this, SharedPreferencesUtility.CityId, CityId + "");
                            SharedPreferencesUtility.setSharedPreference(LoginActivity.this, SharedPreferencesUtility.CityName, CityName + "");


                            Intent intent = new Intent(LoginActivity.this, ExciseListActivity.class);
                            startActivity(intent);
                            // Finishing here keeps Back on the forms list from returning to the
                            // login screen.
                            finish();


                        } else {
                            // The failure message is read from the "Success" key. If that key is
                            // missing, the lookup throws and the alert below shows instead.
                            String Success = jsonObject.getString("Success");
                            CommonFunction.AlertBox(Success, LoginActivity.this);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonFunction.AlertBox("Login failed, please try again", LoginActivity.this);
                    }
                }

                else {
                    try {
                        // Non-200 replies are only logged; the user stays on this screen with no
                        // alert.
                        Log.e("OtherCode>>", code + "<<<");
                        Log.e("response", response.errorBody().string());

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failures are only logged and the dialog is closed, with no message to
                // the user.
                Log.e("Failure response", t.getLocalizedMessage() + ".");
                dialog.dismiss();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home item finishes the activity, and the call is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private boolean checkValidation() {

        // Comparing with an empty string after trimming rejects a field that holds only spaces.
        if (edt_login_userName.getText().toString().trim().equalsIgnoreCase("")) {
            msg = "Email Id Required !";
            edt_login_userName.requestFocus();
            edt_login_userName.setError(msg);
            return false;
        }
        // The user name is checked first, so only one error shows at a time and focus goes to the
        // first empty field.
        if (edt_login_password.getText().toString().trim().equalsIgnoreCase("")) {
            msg = "Password Required";
            edt_login_password.requestFocus();
            edt_login_password.setError(msg);
            return false;
        }

        return true;
    }
}
