/*
 * Takes error markup handed in from a web page's JavaScript and extracts its text. It then
 * restarts at AuthenticationActivity with that text as an extra, finishing the current task's
 * activities of the same affinity. Null input does nothing.
 */
package app.bluetooth2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.tellevex.generic.R;
import com.tellevex.generic.activities.AuthenticationActivity;

public class AuthenticationErrorHandler {

    private static final String TAG = "AuthenticationErrorHandler";
    private Activity activity;
    private Context context;

    public AuthenticationErrorHandler(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @JavascriptInterface
    public void processHTML(String html) {
        if (html != null) {
            // Keeps the text between index 6 and the last "</span>": "<span>Bad login</span>"
            // gives "Bad login". If that tag is missing or starts before index 6, substring
            // throws.
            String errorMessage = html.substring(6, html.lastIndexOf("</span>"));
            Intent intent = new Intent(context, AuthenticationActivity.class);
            if (errorMessage != null) {
                Log.e(TAG, "Error message: " + errorMessage);
                intent.putExtra(activity.getString(R.string.loginermessage), errorMessage);
            }
            activity.startActivity(intent);
            activity.finishAffinity();
        }
    }
}
