package util;

import android.content.Context;

import java.util.Locale;

import utils.AppPreferences;

/**
 * The web screen's access to the app's preferences, and the scripts it loads after each page.
 */
public class Controller {

    public static String readStringPrefs(Context context, String key) {
        return AppPreferences.getString(context, key);
    }

    public static void putStringPrefs(Context context, String key, String value) {
        AppPreferences.putString(context, key, value);
    }

    /**
     * value must not be null; it is unboxed for AppPreferences.putBoolean.
     */
    public static void putBooleanPrefs(Context context, String key, Boolean value) {
        AppPreferences.putBoolean(context, key, value);
    }

    /**
     * The device's language, such as "en".
     */
    public static String readLang() {
        // Only the language code, without country, e.g. "en" for en-US.
        return Locale.getDefault().getLanguage();
    }

    /**
     * The start of the script: it runs only where the page has jQuery. Step 2 closes it.
     */
    public static String getJQueryCommand_step1() {
        return "javascript:(function(){if(window.jQuery){";
    }

    /**
     * Hands the device id to the page's deviceid fields.
     */
    public static String getJQueryCommand_step2(String deviceId) {
        // Closes both the if and the function opened in step 1; the two strings only work joined
        // in that order.
        return "jQuery('[name=\"deviceid\"]').val('" + deviceId + "');}})()";
    }
}
