package com.tellevex.generic.activities;

import static com.tellevex.generic.Screens.app;
import static com.tellevex.generic.Screens.awaitStarted;
import static com.tellevex.generic.Screens.store;
import static com.tellevex.generic.Screens.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenedResult;
import com.tellevex.generic.MyApp;
import com.tellevex.generic.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.Locale;
import java.util.Map;

import app.bluetooth2.AuthenticationErrorHandler;
import app.bluetooth2.DeviceInfo;

/**
 * Each test opens the web screen as it is after login, with site, token and device id stored.
 */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    /**
     * Host of the site the screen opens. Links on this host stay in the WebView.
     */
    static final String SITE = "https://clinic.vendor.example";

    private ActivityController<WebActivity> controller;
    private WebActivity web;
    private WebView webView;

    /** The web screen as the app opens it after login: OneSignal started with the stored app id. */
    static ActivityController<WebActivity> open(Intent intent) {
        // Cleared so the first test can prove that this screen registers itself in
        // MyApp.webActivity.
        MyApp.webActivity = null;
        store(R.string.shaWebPref, SITE);
        store(R.string.loginToken, "tok-1");
        store(R.string.device_id, "dev-1");
        ((MyApp) app()).initOneSignal("3f0b8a52-6c1e-4d7a-9b2f-5e8c1d4a7b90");
        return Robolectric.buildActivity(WebActivity.class, intent.setClass(app(), WebActivity.class)).setup();
    }

    @Before
    public void setUp() {
        controller = open(new Intent());
        web = controller.get();
        webView = web.findViewById(R.id.webkit);
    }

    /**
     * A main-frame GET with a user gesture and no headers, enough for the link rules.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void startLoadsTheSiteWithTokenAndCookies() {
        // The token is appended as "?&deptoken=" after the site, giving SITE +
        // "/?&deptoken=tok-1".
        String url = SITE + "/?&deptoken=tok-1";
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        // The device id and the current locale's language must be set as cookies for the loaded
        // URL.
        String cookies = CookieManager.getInstance().getCookie(url);
        assertTrue(cookies, cookies.contains("deviceid=dev-1"));
        assertTrue(cookies, cookies.contains("applang=" + Locale.getDefault().getLanguage()));
        assertTrue(MyApp.webActivity == web);
    }

    @Test
    public void linkRulesKeepOwnPagesAndSendOthersOut() {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // false means the WebView loads the page itself.
        assertFalse(client.shouldOverrideUrlLoading(webView, request(SITE + "/page")));

        // A page on another host is taken over and shown in a dialog's own WebView.
        assertTrue(client.shouldOverrideUrlLoading(webView, request("https://other.example/")));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("https://other.example/", shadowOf((WebView) dialog.findViewById(R.id.dialog_webview)).getLastLoadedUrl());
        // Only the host tells an own or trusted page.
        assertTrue(client.shouldOverrideUrlLoading(webView, request("https://other.example/?from=vendor-app.example&s3.amazonaws.com")));

        // tel: links start an activity carrying the same URI, and mailto: links start
        // ACTION_SENDTO.
        assertTrue(client.shouldOverrideUrlLoading(webView, request("tel:+34600000000")));
        assertEquals(Uri.parse("tel:+34600000000"), shadowOf(app()).getNextStartedActivity().getData());
        assertTrue(client.shouldOverrideUrlLoading(webView, request("mailto:help@vendor.example")));
        assertEquals(Intent.ACTION_SENDTO, shadowOf(app()).getNextStartedActivity().getAction());

        // This host with "/?" is rewritten to index_test6.html and loaded in the same WebView.
        assertTrue(client.shouldOverrideUrlLoading(webView, request("https://bt.vendor-ai.example/?")));
        assertEquals("https://bt.vendor-ai.example/index_test6.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void downloadsOpenAsPdf() {
        // A resource URL with task=download opens a viewer for application/pdf on that same URL.
        shadowOf(webView).getWebViewClient().onLoadResource(webView, SITE + "/?task=download&id=7");
        Intent viewer = shadowOf(app()).getNextStartedActivity();
        assertEquals("application/pdf", viewer.getType());
        assertEquals(SITE + "/?task=download&id=7", viewer.getDataString());
    }

    @Test
    public void logoutUrlsForgetTheUserOrTheCompany() throws Exception {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Plain logout clears the token but keeps the site, so login opens. With switchcustomr=1
        // the site is cleared too and the company id screen opens.
        assertTrue(client.shouldOverrideUrlLoading(webView, request(SITE + "/?task=user.logout")));
        awaitStarted(AuthenticationActivity.class);
        assertEquals("", stored(R.string.loginToken));
        assertEquals(SITE, stored(R.string.shaWebPref));

        assertTrue(client.shouldOverrideUrlLoading(webView, request(SITE + "/?task=user.logout&switchcustomr=1")));
        awaitStarted(HomeActivity.class);
        assertEquals("", stored(R.string.shaWebPref));
    }

    @Test
    public void backGoesBackThenAsksBeforeLeaving() throws Exception {
        // Back first goes back in the WebView history. Only with no history does it ask before
        // leaving.
        shadowOf(webView).setCanGoBack(true);
        web.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());

        shadowOf(webView).setCanGoBack(false);
        web.onBackPressed();
        // The exit dialog shows only after the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app().getString(R.string.exit_message), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(web.isFinishing());
    }

    @Test
    public void notificationUrlLoadsInTheOpenWebScreenOrStartsTheApp() throws Exception {
        MyApp myApp = (MyApp) app();
        // The notification's additional data carries the URL under "url". toJSONObject returns the
        // same object.
        OSNotification notification = new OSNotification() {
            @Override
            public JSONObject getAdditionalData() {
                try {
                    return new JSONObject().put("url", SITE + "/messages/3");
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }

            @Override
            public JSONObject toJSONObject() {
                return getAdditionalData();
            }
        };
        // While the web screen is open, the URL loads in its WebView.
        myApp.new NotificationOpenedHandler().notificationOpened(new OSNotificationOpenedResult(notification, null));
        assertEquals(SITE + "/messages/3", shadowOf(webView).getLastLoadedUrl());
        // Loaded once: coming back to the screen does not load it again.
        webView.loadUrl(SITE + "/home");
        controller.pause().resume();
        assertEquals(SITE + "/home", shadowOf(webView).getLastLoadedUrl());

        // Once the screen is destroyed, the same notification starts the splash screen, with the
        // URL in TELLEVEX_EXTRA_DATA.
        controller.pause().stop().destroy();
        myApp.new NotificationOpenedHandler().notificationOpened(new OSNotificationOpenedResult(notification, null));
        Intent start = awaitStarted(SplashActivity.class);
        assertEquals(SITE + "/messages/3", start.getStringExtra("TELLEVEX_EXTRA_DATA"));
    }

    @Test
    public void anUntrustedCertificateIsNeverPassed() {
        // answers[0] records proceed() and answers[1] records cancel().
        boolean[] answers = new boolean[2];
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                answers[0] = true;
            }

            @Override
            public void cancel() {
                answers[1] = true;
            }
        };
        // For an untrusted certificate the dialog hides its positive button, so only cancelling is
        // possible.
        SslError error = new SslError(SslError.SSL_UNTRUSTED, new SslCertificate("a", "b", "c", "d"), SITE);
        shadowOf(webView).getWebViewClient().onReceivedSslError(webView, handler, error);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(answers[0]);
        assertTrue(answers[1]);
    }

    @Test
    public void pageScriptsGetTheMakerAndTheLoginError() throws Exception {
        // Scripts reach these objects under the names AndroidDeviceInformationInterface and
        // HTMLOUT. The maker is lower-cased in English rules.
        DeviceInfo info = (DeviceInfo) shadowOf(webView).getJavascriptInterface("AndroidDeviceInformationInterface");
        assertEquals(Build.MANUFACTURER.toLowerCase(Locale.ENGLISH), info.getManufacturer());

        AuthenticationErrorHandler htmlOut = (AuthenticationErrorHandler) shadowOf(webView).getJavascriptInterface("HTMLOUT");
        // The span text is passed to login as its error message: "<span>Wrong password</span>"
        // gives "Wrong password".
        htmlOut.processHTML("<span>Wrong password</span>");
        Intent login = awaitStarted(AuthenticationActivity.class);
        assertEquals("Wrong password", login.getStringExtra(app().getString(R.string.loginermessage)));
    }
}
