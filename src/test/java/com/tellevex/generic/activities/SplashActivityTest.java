package com.tellevex.generic.activities;

import static com.tellevex.generic.Screens.app;
import static com.tellevex.generic.Screens.await;
import static com.tellevex.generic.Screens.awaitAlert;
import static com.tellevex.generic.Screens.awaitStarted;
import static com.tellevex.generic.Screens.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.TextView;

import com.tellevex.generic.R;
import com.tellevex.generic.start.LocalBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import backend.StandInBackend;

/**
 * Each test sets up stored values, fingerprint state or app version, launches the splash screen
 * and waits for the screen or alert it routes to.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = LocalBackend.get();
    }

    /**
     * Hardware present with one enrolled finger. Tests that skip this run with no fingerprint
     * hardware.
     */
    private static void enrolFingerprint() {
        FingerprintManager manager = (FingerprintManager) app().getSystemService(Context.FINGERPRINT_SERVICE);
        ShadowFingerprintManager shadow = Shadow.extract(manager);
        shadow.setIsHardwareDetected(true);
        shadow.setDefaultFingerprints(1);
    }

    private static SplashActivity launch(Intent intent) {
        // setClass keeps the action and extras of the given intent.
        return Robolectric.buildActivity(SplashActivity.class, intent.setClass(app(), SplashActivity.class)).setup().get();
    }

    @Test
    public void freshInstallGoesToTheCompanyIdScreen() throws Exception {
        launch(new Intent(Intent.ACTION_MAIN));
        awaitStarted(HomeActivity.class);
    }

    @Test
    public void olderAppThanTheServersShowsTheUpdateDialog() throws Exception {
        // "0.9" is older than the server's version, so the update dialog shows, with Update as its
        // positive button.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionName = "0.9";
        launch(new Intent(Intent.ACTION_MAIN));
        AlertDialog dialog = awaitAlert(app().getString(R.string.strVersionUpdate));
        assertEquals(app().getString(R.string.strUpdate), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

        // Compared number by number: 1.0.1 is newer than the server's 1.0.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionName = "1.0.1";
        launch(new Intent(Intent.ACTION_MAIN));
        awaitStarted(HomeActivity.class);
    }

    @Test
    public void storedSiteWithoutFingerprintHardwareGoesToTheWebScreen() throws Exception {
        // With no fingerprint hardware, a stored site leads straight to the web screen without a
        // token check.
        store(R.string.shaWebPref, backend.siteUrl("TLX"));
        launch(new Intent(Intent.ACTION_MAIN));
        awaitStarted(WebActivity.class);
    }

    @Test
    public void enrolledFingerprintWithoutTokenGoesToLogin() throws Exception {
        // Fingerprint enrolled but no stored token: the user must log in.
        enrolFingerprint();
        store(R.string.shaWebPref, backend.siteUrl("TLX"));
        launch(new Intent(Intent.ACTION_MAIN));
        awaitStarted(AuthenticationActivity.class);
    }

    @Test
    public void validTokenWithFingerprintAddedAsksForTheFinger() throws Exception {
        enrolFingerprint();
        String site = backend.siteUrl("TLX");
        // Logs in against the backend so the stored token is one it knows. The "\A" delimiter
        // reads the whole answer. The pattern keeps only the token value, e.g. {"token":"abc"}
        // gives abc.
        HttpURLConnection login = (HttpURLConnection) new URL(site + "/api/login").openConnection();
        login.setDoOutput(true);
        login.getOutputStream().write("username=demo&pass=demo123".getBytes("UTF-8"));
        try (InputStream in = login.getInputStream()) {
            String answer = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            store(R.string.loginToken, answer.replaceAll(".*\"token\":\"([^\"]+)\".*", "$1"));
        }
        store(R.string.shaWebPref, site);
        // The finger flag lives in the preferences file named after app_name. With a valid token
        // it makes the splash screen ask for the finger.
        app().getSharedPreferences(app().getString(R.string.app_name), Context.MODE_PRIVATE)
                .edit().putBoolean(app().getString(R.string.isFingerAdded), true).commit();
        launch(new Intent(Intent.ACTION_MAIN));
        // The token check answers later, so this polls until the finger dialog with its skip
        // button is showing.
        await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.findViewById(R.id.skipToLoginBtn) != null;
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.skipToLoginBtn).performClick();
        awaitStarted(AuthenticationActivity.class);
    }

    @Test
    public void unknownTokenIsNotAuthorised() throws Exception {
        enrolFingerprint();
        store(R.string.shaWebPref, backend.siteUrl("TLX"));
        // A token the backend does not know ends in the not-authorised alert.
        store(R.string.loginToken, "forgotten-token");
        launch(new Intent(Intent.ACTION_MAIN));
        awaitAlert(app().getString(R.string.strNotAuthorised));
    }

    @Test
    public void tokenCheckWithoutAnAnswerSaysSo() throws Exception {
        enrolFingerprint();
        store(R.string.loginToken, "token-1");
        // The backend has no token check: it answers 404.
        store(R.string.shaWebPref, backend.baseUrl().replace("/api/customers/get/", ""));
        // A 404 answer and a refused connection both end in the server error alert.
        launch(new Intent(Intent.ACTION_MAIN));
        awaitAlert(app().getString(R.string.strServerError));

        // Nothing listens on port 1.
        ShadowAlertDialog.reset();
        store(R.string.shaWebPref, "http://127.0.0.1:1");
        launch(new Intent(Intent.ACTION_MAIN));
        awaitAlert(app().getString(R.string.strServerError));
    }

    @Test
    public void notificationWithTokenGoesToTheWebScreenWithItsUrl() throws Exception {
        // A notification click with a token goes to the web screen, passing the URL under
        // notification_url along with the click flag.
        store(R.string.loginToken, "token-1");
        Intent intent = new Intent().putExtra(app().getString(R.string.notificationClick), true)
                .putExtra("TELLEVEX_EXTRA_DATA", "https://vendor.example/news");
        launch(intent);
        Intent next = awaitStarted(WebActivity.class);
        assertEquals("https://vendor.example/news", next.getStringExtra(app().getString(R.string.notification_url)));
        assertTrue(next.getBooleanExtra(app().getString(R.string.notificationClick), false));
    }
}
