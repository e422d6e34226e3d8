/*
 * Logs in through LoginActivity against the server and checks what it stores and what it opens. It
 * covers the profile in shared preferences and the forms list on success, the server's text for a
 * wrong password, field errors for blanks, an alert when offline, and the skipped login form on
 * the next start after keep me logged in. It also checks that the login request keeps the password
 * out of its URL and that the first start requests permissions.
 */
package info.com.excisemp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.CheckBox;
import android.widget.EditText;

import info.com.excisemp.activity.ExciseListActivity;
import info.com.excisemp.activity.LoginActivity;
import info.com.excisemp.commonFunction.SharedPreferencesUtility;
import info.com.excisemp.retrofit.ApiClient;
import info.com.excisemp.retrofit.ApiInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestSupport {

    /**
     * Each call builds a fresh LoginActivity, fills both fields and the checkbox, and taps login
     * without waiting for the answer.
     */
    private LoginActivity login(String email, String password, boolean keep) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edt_login_userName)).setText(email);
        ((EditText) activity.findViewById(R.id.edt_login_password)).setText(password);
        ((CheckBox) activity.findViewById(R.id.keepme_logged_checkbox)).setChecked(keep);
        tap(activity.findViewById(R.id.login_btn));
        return activity;
    }

    @Test
    public void rightPairStoresTheProfileAndOpensTheFormsList() {
        LoginActivity activity = login("inspector@excise.example", "secret1", false);
        // The login answer arrives asynchronously; the activity finishing marks success.
        await(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExciseListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", SharedPreferencesUtility.getSharedPreference(activity, SharedPreferencesUtility.OfficerLoginId));
        assertEquals("Bhopal", SharedPreferencesUtility.getSharedPreference(activity, SharedPreferencesUtility.CityName));
        // With the box unticked, LoginValue is stored as "0".
        assertEquals("0", SharedPreferencesUtility.getSharedPreference(activity, SharedPreferencesUtility.LoginValue));
        // the password travels in the request body, not in the URL that logs and caches keep
        okhttp3.Request sent = ApiClient.getClient(activity).create(ApiInterface.class)
                .GetInspectionLogin("inspector@excise.example", "secret1").request();
        // The request is only built here, not sent; the check is on its URL.
        assertFalse(sent.url().toString(), sent.url().toString().contains("secret1"));
    }

    @Test
    public void wrongPairShowsTheServersText() {
        LoginActivity activity = login("inspector@excise.example", "wrong", false);
        Dialog alert = awaitDialog(null);
        // The alert shows the server's own text, and the screen stays open.
        assertEquals("Invalid email or password", message(alert));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void emptyFieldsGetTheirErrorAndNothingIsSent() {
        // A single space counts as empty, so the email error shows and nothing is sent.
        LoginActivity activity = login(" ", "secret1", false);
        assertEquals("Email Id Required !", ((EditText) activity.findViewById(R.id.edt_login_userName)).getError().toString());
        activity = login("inspector@excise.example", "", false);
        assertEquals("Password Required", ((EditText) activity.findViewById(R.id.edt_login_password)).getError().toString());
        // No dialog appeared from either attempt, neither an alert nor a server reply.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void withoutAConnectionAnAlertShowsAndNothingIsSent() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        LoginActivity activity = login("inspector@excise.example", "secret1", true);
        assertEquals("Please check internet connection", message(awaitDialog(null)));
        // LoginValue stays empty even with the box ticked, because nothing was stored.
        assertEquals("", SharedPreferencesUtility.getSharedPreference(activity, SharedPreferencesUtility.LoginValue));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void keepMeLoggedInSkipsTheFormAtTheNextStartUntilUnticked() {
        LoginActivity first = login("inspector@excise.example", "secret1", true);
        await(first::isFinishing);
        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With the ticked login stored, the next LoginActivity finishes during setup and goes
        // straight to the forms list.
        assertTrue(next.isFinishing());
        assertEquals(ExciseListActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());

        // Storing "0" acts like logging in with the box unticked, so the next start shows the form
        // again.
        SharedPreferencesUtility.setSharedPreference(next, SharedPreferencesUtility.LoginValue, "0");
        ActivityController<LoginActivity> again = Robolectric.buildActivity(LoginActivity.class).setup();
        assertFalse(again.get().isFinishing());
    }

    @Test
    public void firstStartAsksForCameraLocationAndStoragePermissions() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Reads the last permission request made during setup; containsAll still passes if more
        // permissions were asked for.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).containsAll(Arrays.asList(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE)));
    }
}
