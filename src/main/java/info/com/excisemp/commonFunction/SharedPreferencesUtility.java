/*
 * Stores and reads string values in one private preferences file named by PREFERENCE_NAME. The
 * public constants are the keys the screens pass to these two methods, so a value written under
 * one constant is read back with that same constant.
 */
package info.com.excisemp.commonFunction;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the officer's profile and the chosen form in the app's preferences, every value as text.
 */
public class SharedPreferencesUtility {

    private static final String PREFERENCE_NAME = "ExciseMP";

    public static final String LoginValue = "LoginValue";
    public static final String OfficerLoginId = "OfficerLoginId";
    public static final String Name = "Name";
    public static final String Role = "Role";
    public static final String Designation = "Designation";
    public static final String CityId = "CityId";
    public static final String CityName = "CityName";
    public static final String InspectionUnitId = "InspectionUnitId";
    public static final String InspectionFormId = "InspectionFormId";
    public static final String InspectionForm = "InspectionForm";
    public static final String UnitName = "UnitName";

    public static void setSharedPreference(Context context, String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        // apply() commits to memory at once and writes to disk in the background, so a read right
        // after this call already sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    // "" when the key was never set
    public static String getSharedPreference(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return preferences.getString(key, "");
    }
}
