/*
 * Every read and write opens the same private file by name, so a value written from one screen is
 * seen by all of them. The dialog helpers need a context that can show windows, such as an
 * activity.
 */
package utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.tellevex.generic.R;

/**
 * The app's preferences, kept in the SharedPreferences file named by R.string.app_name, and the
 * plain messages its screens show.
 */
public class AppPreferences {

    /**
     * Looked up on each call rather than stored. The system hands back the same SharedPreferences
     * object for a given name.
     */
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
    }

    /**
     * Answers "" for a missing key, so callers can compare the result directly.
     */
    public static String getString(Context context, String key) {
        return preferences(context).getString(key, "");
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return preferences(context).getBoolean(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after this call already sees the new value.
        preferences(context).edit().putString(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and a missing active network both count as offline.
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showAlert(Context context, String message) {
        // The neutral button has no listener, so pressing it just closes the dialog. Back or a
        // touch outside also closes it, because the dialog is cancelable.
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.app_name))
                .setMessage(message)
                .setNeutralButton(context.getString(android.R.string.ok), null)
                .setCancelable(true)
                .show();
    }

    public static void showError(Context context, String message) {
        showAlert(context, message);
    }
}
