/*
 * Runs the app's main screen: a WebView that loads the signed-in web app, sends links to itself,
 * to an in-app dialog WebView or to outside apps, and exposes native Bluetooth, device-info and
 * location features to the page. onCreate binds views, picks a start path and calls initWebView,
 * which wires the two WebViewClient subclasses, the JavaScript interfaces and a BleCallback whose
 * results are posted back to the page as calls on its thermometer service object. Fields such as
 * loadFailed, urlLoadPending, clearHistoryPending and bluetoothPending carry state between the
 * load callbacks, click handlers and permission or activity results. Logout URLs wipe stored
 * session data and leave for another screen, and a welcome animation runs when a push user id and
 * login token exist but no device id is stored yet.
 */
package com.tellevex.generic.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tellevex.generic.MyApp;
import com.tellevex.generic.R;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;
import com.onesignal.OneSignal;

import app.bluetooth.BleCallback;
import app.bluetooth.BleController;
import app.bluetooth.BleRequest;
import app.bluetooth.BluetoothDeviceWrapper;
import app.bluetooth.DeviceConnection;
import app.bluetooth.RequestType;
import app.bluetooth2.AuthenticationErrorHandler;
import app.bluetooth2.BluetoothBridge;
import app.bluetooth2.DeviceInfo;
import app.permissions.PermissionHelper;

import util.Controller;

import web.UrlLoader;

import java.util.Objects;

import pl.droidsonroids.gif.GifImageView;

/**
 * The webView field and helpers such as setupWebView, ensureLocationEnabled and getHostWithoutWww
 * are inherited, since this class does not declare them; UrlLoader adds openUrl for callers
 * outside the activity.
 */
public class WebActivity extends BaseWebViewActivity implements UrlLoader {
    // Fields
    protected RelativeLayout backToMainLayout;
    private ImageButton backButton;
    protected RelativeLayout errorLayout;
    private Button reloadButton;
    private SwipeRefreshLayout swipeRefresh;
    private ProgressBar progressBar;
    private GifImageView loaderGif;
    private RelativeLayout primaryLayout;
    private RelativeLayout animationLayout;
    private TextView headerText;
    private TextView messageText;
    private RelativeLayout poweredLayout;
    private ImageView logoImage;
    private FusedLocationProviderClient locationClient;
    private LocationCallback locationCallback;
    private ProgressBar dialogProgressBar;
    private BleController bleController;
    private BluetoothBridge bluetoothBridge;
    private BleCallback bluetoothCallback;
    /**
     * Same object as this, kept as a Context so anonymous listeners and helper calls can pass it
     * without writing WebActivity.this.
     */
    Context activityContext = this;
    /**
     * Set by openUrl; the next main-page finish in onPageLoaded clears it instead of taking the
     * progress-bar branch.
     */
    private boolean urlLoadPending;
    /**
     * True while a Bluetooth result waits on a location check; request code 119 in
     * onActivityResult only acts while it is set.
     */
    private boolean bluetoothPending;
    private String lastUrl = null;
    /**
     * Total time the welcome logo stays before the closing fade, counting the length of the
     * fade_out animation (see animateLogo).
     */
    private final int welcomeDelayMs = 2500;
    /**
     * Pause added after the message fade-in before the texts fade out.
     */
    private final int fadeDelayMs = 1000;
    /**
     * Used twice: the wait before the welcome sequence starts in onCreate, and how long the GIF
     * loader stays visible.
     */
    private final int loaderDelayMs = 2000;
    /**
     * Set only for host-lookup, bad-URL and connect errors in showLoadError, and reset before each
     * navigation, reload or back step. While true, onPageLoaded leaves the error layout as it is
     * and skips the page command injection.
     */
    private Boolean loadFailed = Boolean.FALSE;
    /**
     * Host of the main URL, computed once in initWebView; onPageLoaded shows the back-to-main bar
     * for any URL that does not contain it.
     */
    private String homeUrl = "";
    private String mainUrl = "";
    /**
     * Set by the back button so the next finished page wipes history and cache, making the main
     * page the new start of the back stack.
     */
    private boolean clearHistoryPending = false;
    private final String logTag = this.getClass().getSimpleName();
    /**
     * Read from the launch intent in bindViews. While the GIF loader is up, showProgressBar drops
     * its first call, counted by loaderSkipCount, so the first load shows only the GIF.
     */
    boolean showLoader;
    int loaderSkipCount = 0;
    String currentUrl = "";
    MyApp app;
    /**
     * Push user id used in cookies, the main URL and page commands; filled from stored prefs or
     * from OneSignal in onCreate, and empty until then.
     */
    private String deviceId = "";
    /**
     * Newest fix from the fused location client; null until the first update, which makes
     * injectGeolocation report undefined.
     */
    Location lastLocation;

    /**
     * <h1>MainWebClient class</h1>
     * <p>
     *     Web client of the main WebView.
     * </p>
     *
     */
    private class MainWebClient extends WebViewClient {
        private final String logTag = MainWebClient.this.getClass().getSimpleName();

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Own-domain and tel links go to the String overload, which holds the logout, dialog
            // and scheme rules; the checks below run only for outside URLs.
            if (isOwnDomainUrl(request.getUrl().toString()) || request.getUrl().toString().startsWith("tel:"))
                return shouldOverrideUrlLoading(view, request.getUrl().toString());

            // This host and its subdomains load in the main WebView rather than the dialog, like
            // the storage host checked next.
            if (isOnDomain(request.getUrl(), "vendor-app.example"))
                return false;

            if (isOnDomain(request.getUrl(), "s3.amazonaws.com"))
                return false;

            // blob: URLs refer to data created inside this page, so they stay in this WebView and
            // are not sent to the dialog.
            if (Objects.requireNonNull(request.getUrl().getScheme()).equalsIgnoreCase("blob"))
                return false;

            String[] urlParts = request.getUrl().toString().split("\\.");
            if (urlParts.length > 0 && urlParts[urlParts.length-1].equalsIgnoreCase("pdf"))
                return false;

            // Returning true cancels the main WebView's own navigation; the page opens in the
            // full-screen dialog instead.
            openUrlInDialog(request.getUrl().toString());
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Cleared before each navigation so an earlier connection failure does not keep the
            // error state on the new page.
            loadFailed = false;
            // Logout URLs are checked first because they end the activity; true stops the WebView
            // from loading them.
            if (handleLogoutUrl(url))
                return true;

            if (!isOwnDomainUrl(url)) {
                // Outside tel: links open the dialer directly; if no app takes the intent the
                // failure is swallowed with no toast, unlike the tel branch in
                // handleSpecialScheme.
                if (url.startsWith("tel:")) {
                    try {
                        Intent tel = new Intent(Intent.ACTION_VIEW);
                        tel.setData(Uri.parse(url));
                        startActivity(tel);
                    } catch (Exception ignored) {
                    }
                } else {
                    showProgressBar();
                    openUrlInDialog(url);
                }

                return true;
            }

            if (url.endsWith("bt.vendor-ai.example/?")) {
                String newUrl = url.replace("?", "index_test6.html");
                view.loadUrl(newUrl);
                return true;
            }

            // Remembers the last own-domain URL, then lets handleSpecialScheme decide; http and
            // https return false so the WebView loads them itself.
            currentUrl = url;
            return handleSpecialScheme(url, true);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            // Called for every subresource as well as pages, so a download link fetched as a
            // resource also opens the PDF viewer.
            handleDownload(logTag, url);
            super.onLoadResource(view, url);
        }

        /**
         * <h1>onReceivedError method(for old api)</h1>
         * Hides the progress bar and records the load error.
         *
         * @param view            Default param.
         * @param errorCode       Error code of any exception.
         * @param description     Description of error.
         * @param failingUrlLocal Failed url of webpage.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrlLocal) {
            super.onReceivedError(view, errorCode, description, failingUrlLocal);
            progressBar.setVisibility(View.GONE);
            showLoadError(logTag, errorCode, description);
        }

        /**
         * <h1>onReceivedError method(for new api)</h1>
         * Hides the progress bar and records the load error.
         *
         * @param view         Default param.
         * @param request      Default param.
         * @param errorRequest Default param.
         */
        @Override
        @TargetApi(Build.VERSION_CODES.M)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError errorRequest) {
            super.onReceivedError(view, request, errorRequest);
            progressBar.setVisibility(View.GONE);
            // Unlike the old callback, this one also fires for failed subresources, so a failed
            // image or script can mark the page failed when its code is one of the three checked
            // in showLoadError.
            showLoadError(logTag, errorRequest.getErrorCode(), errorRequest.getDescription().toString());
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            // HTTP status errors only hide the bar; they never set loadFailed, so the page still
            // counts as loaded.
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler, SslError sslError) {
            // The default WebViewClient implementation cancels the load; the dialog then tells the
            // user about the certificate problem.
            super.onReceivedSslError(view, sslErrorHandler, sslError);
            progressBar.setVisibility(View.GONE);
            showSslErrorDialog(logTag, sslErrorHandler, sslError);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Loads the page starts itself, such as redirects, also show the bar here, subject to
            // the GIF skip in showProgressBar.
            showProgressBar();
        }

        @Override
        public void onPageFinished(WebView webViewLocal, String url) {
            super.onPageFinished(webViewLocal, url);

            // The location stub is injected after each finish, since a new page gets a fresh
            // window object without it.
            injectGeolocation();
            progressBar.setVisibility(View.GONE);
            // Starts the page's thermometer service only when the page defines it, so pages
            // without that script run nothing.
            String serviceDetection = "if(typeof TellevexThermometerService != 'undefined') { TellevexThermometerService.init(); }";
            webView.evaluateJavascript(serviceDetection, null);
            // home is true, so onPageLoaded also handles urlLoadPending and the main progress bar.
            onPageLoaded(logTag, webViewLocal, url, true);
        }
    }

    /**
     * <h1>DialogWebClient class</h1>
     * Web client of the external URL dialog.
     *
     */
    private class DialogWebClient extends WebViewClient {
        private final String logTag = DialogWebClient.this.getClass().getSimpleName();

        @Override
        public void onLoadResource(WebView view, String url) {
            // Download links inside the dialog go to the same PDF viewer as in the main view.
            handleDownload(logTag, url);
            super.onLoadResource(view, url);
        }

        /**
         * <h1>onReceivedError method(for old api)</h1>
         * Records the load error.
         *
         * @param view            Default param.
         * @param errorCode       Error code of the exception.
         * @param description     Description of error.
         * @param failingUrlLocal Failed URL of the webpage.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrlLocal) {
            super.onReceivedError(view, errorCode, description, failingUrlLocal);
            showLoadError(logTag, errorCode, description);
        }

        /**
         * <h1>onReceivedError method(for new api)</h1>
         * Records the load error.
         *
         * @param view         Default param.
         * @param request      Default param.
         * @param errorRequest Default param.
         */
        @Override
        @TargetApi(Build.VERSION_CODES.M)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError errorRequest) {
            super.onReceivedError(view, request, errorRequest);
            showLoadError(logTag, errorRequest.getErrorCode(), errorRequest.getDescription().toString());
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler, SslError sslError) {
            // super is not called here, so the handler is neither proceeded nor cancelled until
            // the user taps CANCEL.
            showSslErrorDialog(logTag, sslErrorHandler, sslError);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The dialog keeps every http or https link inside itself and never runs the logout
            // check; the three app schemes still go to outside apps.
            loadFailed = false;
            return handleSpecialScheme(url, false);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The bar starts indeterminate; the chrome client in openUrlInDialog switches it to
            // real progress as values arrive.
            dialogProgressBar.setVisibility(View.VISIBLE);
            dialogProgressBar.setIndeterminate(true);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            dialogProgressBar.setVisibility(View.GONE);
            // home is false, so the main progress bar and urlLoadPending are left alone, but the
            // dialog page still gets the page commands and any pending history wipe.
            onPageLoaded(logTag, view, url, false);
        }
    }

    /**
     * <h1>showLoadError method</h1>
     * Logs a load error and marks the page as failed for connection errors.
     *
     * @param logTag          Log tag
     * @param errorCode       Error code
     * @param description     Error description
     */
    private void showLoadError(String logTag, int errorCode, String description) {
        Log.e(logTag, "onReceivedError: " + description + " With Error Code: " + errorCode);

        // Only these three codes, where the server could not be reached, mark the page failed and
        // stop both spinners; others, such as a timeout, are only logged.
        if (errorCode == WebViewClient.ERROR_HOST_LOOKUP ||
                errorCode == WebViewClient.ERROR_BAD_URL ||
                errorCode == WebViewClient.ERROR_CONNECT) {
            progressBar.setVisibility(View.GONE);
            swipeRefresh.setRefreshing(false);
            loadFailed = true;
        }
    }

    /**
     * <h1>showSslErrorDialog method</h1>
     * Show SSL error alert dialog.
     *
     * @param sslErrorHandler SslErrorHandler
     * @param sslError        SslError
     */
    private void showSslErrorDialog(String logTag, SslErrorHandler sslErrorHandler, SslError sslError) {
        Log.e(logTag, "Received SSL error with code: " + sslError.getPrimaryError());
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.notification_error_ssl_cert_invalid);
        // The one button cancels the request through the handler; closing the dialog by back or an
        // outside tap does not call it.
        builder.setNegativeButton("CANCEL", (dialog, which) -> cancelSsl(sslErrorHandler, dialog, which));
        final AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Has the shape of DialogInterface.OnClickListener so it can serve as the lambda target for
     * the button.
     */
    private static void cancelSsl(SslErrorHandler sslErrorHandler, DialogInterface dialog, int which) {
        sslErrorHandler.cancel();
    }

    /**
     * Returns the value shouldOverrideUrlLoading expects: false lets the WebView load the URL,
     * true means it was handled here. home picks which progress bar web links show.
     */
    private boolean handleSpecialScheme(String url, boolean home) {
        if (url.startsWith("http:") || url.startsWith("https:")) {
            if (home) {
                showProgressBar();
            } else
                dialogProgressBar.setVisibility(View.VISIBLE);

            return false;
        }

        // The three app schemes open outside apps and return true even when no app is found, so
        // the WebView never loads them; a toast names the missing app instead.
        if (url.startsWith("tel:")) {
            try {
                openViewIntent(url);
            } catch (Exception ignored) {
                Toast.makeText(this, String.format(getString(R.string.outer_apps_error_msg)
                        + getString(R.string.PHONE)), Toast.LENGTH_SHORT).show();
            }
            return true;
        }

        if (url.startsWith("whatsapp:")) {
            try {
                openViewIntent(url);
            } catch (Exception ignored) {
                Toast.makeText(this, String.format(getString(R.string.outer_apps_error_msg)
                        + getString(R.string.WHATSAPP)), Toast.LENGTH_SHORT).show();
            }
            return true;
        }

        if (url.startsWith("mailto:")) {
            try {
                // ACTION_SENDTO with a mailto URI limits the choice to apps that handle that
                // scheme.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                startActivity(intent);
            } catch (Exception ignored) {
                Toast.makeText(this, String.format(getString(R.string.outer_apps_error_msg)
                        + getString(R.string.EMAIL)), Toast.LENGTH_SHORT).show();
            }
            return true;
        }

        // Any other scheme returns false and is left to the WebView.
        return false;
    }

    /**
     * Shared finish step for both clients: persists cookies, applies a pending history wipe,
     * updates the error layout, spinners and back-to-main bar, then sends page commands.
     */
    private void onPageLoaded(String logTag, WebView webViewLocal, String url, boolean home) {
        // flush writes cookies to storage at once instead of waiting for the periodic write, so
        // the session survives a process kill.
        CookieManager.getInstance().flush();
        Log.i(logTag, "Cookie flush");

        // Cleared before the wipe so only the first page finished after the back button is
        // affected; clearHistory drops entries before the current page.
        if (clearHistoryPending) {
            Log.i(logTag, "Clear history");
            clearHistoryPending = false;
            webViewLocal.clearHistory();
            webViewLocal.clearCache(true);
        }

        webViewLocal.setVisibility(View.VISIBLE);
        // While loadFailed is set, the error layout keeps its current state.
        if (!loadFailed)
            errorLayout.setVisibility(View.GONE);

        // After openUrl the first main finish only clears the flag; later finishes hide the bar
        // here.
        if (home) {
            if (urlLoadPending)
                urlLoadPending = false;
            else
                progressBar.setVisibility(View.GONE);
        }

        swipeRefresh.setRefreshing(false);

        // contains matches anywhere in the URL, so a query that holds the home host also counts as
        // home. If homeUrl stayed empty, every URL contains it and the bar stays hidden.
        if (!url.contains(homeUrl)) {
            if (!backToMainLayout.isShown())
                backToMainLayout.setVisibility(View.VISIBLE);
        } else if (backToMainLayout.isShown())
            backToMainLayout.setVisibility(View.GONE);

        // Skipped for URLs holding utm_medium and for failed loads. The two commands from
        // Controller, the second built with deviceId, are joined and passed to loadUrl on the same
        // WebView.
        if (!url.contains("utm_medium") && !loadFailed) {
            String jQueryCommand_step1 = Controller.getJQueryCommand_step1();
            Log.i(logTag, "jQueryCommand_step1: " + jQueryCommand_step1);
            String jQueryCommand_step2 = Controller.getJQueryCommand_step2(deviceId);
            Log.i(logTag, "jQueryCommand_step2: " + jQueryCommand_step2);

             webViewLocal.loadUrl(jQueryCommand_step1 + jQueryCommand_step2);
        }
    }

    //    dismissDialog method
    private static void dismissDialog(Dialog dialog, View view) {
        // Has the shape of a click handler so the close image can use it as a lambda.
        dialog.dismiss();
    }


    // Methods

    /**
     * <h1>HandleDownload method</h1>
     * Opens download URLs in an external PDF viewer.
     *
     * @param logTag Log tag
     * @param url    Url of file to download
     */
    private void handleDownload(String logTag, String url) {
        // Any URL containing task=download goes to an ACTION_VIEW intent typed as PDF whatever the
        // real content; onLoadResource cannot cancel, so the WebView keeps loading it too. Without
        // a PDF app the ActivityNotFoundException is only logged.
        if (url.contains("task=download")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(url), "application/pdf");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.i(logTag, e.getMessage());
            }
        }
    }

    private void applyStatusBarColor() {
        // Reads a saved color string; null or empty keeps the theme color. Color.parseColor
        // accepts forms such as #RRGGBB and throws IllegalArgumentException for other text, which
        // is not caught here.
        String top_bar_color = Controller.readStringPrefs(activityContext,
                getString(R.string.shaTopBarColor));

        Log.e(logTag, "top_bar_color==" + top_bar_color);
        if (top_bar_color != null && !top_bar_color.equals(""))
            getWindow().setStatusBarColor(Color.parseColor(top_bar_color));
    }

    private void initWebView() {
        // Publishes this activity through a static field of MyApp before any page loads.
        app = (MyApp) getApplication();
        MyApp.webActivity = this;
        // Click listeners and base WebView setup come before the client is set, so the first load
        // below already goes through MainWebClient.
        setupClickListeners();
        setupWebView();
        webView.setWebViewClient(new MainWebClient());

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Interfaces added before the first loadUrl are visible to the first page, since a new
        // interface takes effect on the next load.
        webView.addJavascriptInterface(new DeviceInfo(), "AndroidDeviceInformationInterface");
        webView.addJavascriptInterface(new AuthenticationErrorHandler(this, activityContext), "HTMLOUT");

        // Every BLE event follows one pattern: clear the DeviceConnection's pending request if its
        // type matches, then post a call into the page. post runs it on the WebView's UI thread,
        // which evaluateJavascript requires.
        bluetoothCallback = new BleCallback() {
            @Override
            public void onCharacteristicRead(BluetoothDeviceWrapper deviceWrapper, String result) {
                // The READ request is cleared only if it is still the pending one, so a different
                // pending request on the same device stays.
                DeviceConnection dc = bleController.findDevice(deviceWrapper.getAddress());
                if (dc != null) {
                    BleRequest request = dc.getRequest();
                    if (request != null && request.getType() == RequestType.READ)
                        dc.setRequest(null);
                }

                // Both arguments go through escapeJs because they sit inside single-quoted
                // JavaScript strings; the wrapper becomes text through String.valueOf.
                webView.post(() -> notifyProbeValueResult(deviceWrapper, result));
            }

            private void notifyProbeValueResult(BluetoothDeviceWrapper deviceWrapper, String result) {
                webView.evaluateJavascript(
                        String.format("TellevexThermometerService.onAndroidReadDeviceProbeValueResult('%s', '%s');", escapeJs(deviceWrapper), escapeJs(result)),
                        null
                );
            }

            @Override
            public void onReadError(String address, String message) {
                DeviceConnection dc = bleController.findDevice(address);
                if (dc != null) {
                    BleRequest request = dc.getRequest();
                    if (request != null && request.getType() == RequestType.READ)
                        dc.setRequest(null);
                }

                webView.post(() -> notifyProbeValueError(message));
            }

            private void notifyProbeValueError(String message) {
                webView.evaluateJavascript(
                        String.format("TellevexThermometerService.onAndroidReadDeviceProbeValueError('%s');", escapeJs(message)),
                        null
                );
            }

            @Override
            public void onWriteError(String address, String message) {
                // Same clearing rule as reads, but for WRITE; onServicesDiscovered also calls this
                // directly when a write request has no value.
                DeviceConnection dc = bleController.findDevice(address);
                if (dc != null) {
                    BleRequest request = dc.getRequest();
                    if (request != null && request.getType() == RequestType.WRITE)
                        dc.setRequest(null);
                }

                webView.post(() -> notifyWriteError(message));
            }

            private void notifyWriteError(String message) {
                webView.evaluateJavascript(
                        String.format("TellevexThermometerService.onAndroidWriteDeviceCharacteristicError('%s');", escapeJs(message)),
                        null
                );
            }

            @Override
            public void onWriteSuccess(BluetoothDevice device) {
                DeviceConnection dc = bleController.findDevice(device.getAddress());
                if (dc != null) {
                    BleRequest request = dc.getRequest();
                    if (request != null && request.getType() == RequestType.WRITE)
                        dc.setRequest(null);
                }

                webView.post(() -> notifyWriteDone());
            }

            private void notifyWriteDone() {
                webView.evaluateJavascript(
                        "TellevexThermometerService.onAndroidWriteDeviceCharacteristic();",
                        null
                );
            }

            @Override
            public void onConnectionStateChanged(DeviceConnection connection) {
                webView.post(() -> notifyConnectionState(connection));
            }

            private void notifyConnectionState(DeviceConnection connection) {
                // %b gives true only for STATE_CONNECTED, so connecting and disconnecting states
                // both report false.
                webView.evaluateJavascript(
                        String.format("TellevexThermometerService.onAndroidDeviceConnectionStateChange('%s', %b);", connection.getDevice().getAddress(), connection.getState() == BluetoothProfile.STATE_CONNECTED),
                        null
                );
            }

            @Override
            @SuppressLint("MissingPermission")
            public void onConnected(DeviceConnection connection) {
                // connect() returning false ends the attempt: a pending device request is answered
                // with null and a pending connect with an error; other request types are left in
                // place.
                if (!connection.getGatt().connect()) {
                    BleRequest request = connection.getRequest();
                    if (request != null) {
                        if (request.getType() == RequestType.REQUEST_DEVICE) {
                            connection.setRequest(null);
                            webView.post(() -> notifyRequestDeviceFailed());
                        } else if (request.getType() == RequestType.CONNECT) {
                            connection.setRequest(null);
                            webView.post(() -> notifyExplicitConnectFailed());
                        }
                    }
                    return;
                }

                // When service discovery starts, the pending request is resolved later in
                // onServicesDiscovered.
                if (connection.getGatt().discoverServices()) {
                    return;
                }

                // Reached only if discovery could not start. A device request then resolves to
                // null, while a connect request is reported as successful.
                BleRequest request = connection.getRequest();
                if (request == null)
                    return;

                if (request.getType() == RequestType.REQUEST_DEVICE) {
                    connection.setRequest(null);
                    webView.post(() -> notifyRequestDeviceResultNull());
                } else if (request.getType() == RequestType.CONNECT) {
                    connection.setRequest(null);
                    webView.post(() -> notifyExplicitConnect());
                }
            }

            private void notifyRequestDeviceFailed() {
                webView.evaluateJavascript(
                        "TellevexThermometerService.onAndroidRequestDeviceResult(null);",
                        null
                );
            }

            private void notifyExplicitConnectFailed() {
                // The fixed message has no quotes or backslashes, so it is formatted in without
                // escapeJs.
                webView.evaluateJavascript(
                        String.format("TellevexThermometerService.onAndroidExplicitConnectToDeviceError('%s');", "Failed to connect to device"),
                        null
                );
            }

            private void notifyRequestDeviceResultNull() {
                webView.evaluateJavascript(
                        "TellevexThermometerService.onAndroidRequestDeviceResult(null);",
                        null
                );
            }

            private void notifyExplicitConnect() {
                webView.evaluateJavascript(
                        "TellevexThermometerService.onAndroidExplicitConnectToDevice();",
                        null
                );
            }

            @Override
            public void onConnectError(String message) {
                webView.post(() -> notifyExplicitConnectError(message));
            }

            private void notifyExplicitConnectError(String message) {
                webView.evaluateJavascript(
                        String.format("TellevexThermometerService.onAndroidExplicitConnectToDeviceError('%s');", escapeJs(message)),
                        null
                );
            }

            @Override
            public void onDisconnected() {
                webView.post(() -> notifyExplicitDisconnect());
            }

            private void notifyExplicitDisconnect() {
                webView.evaluateJavascript(
                        "TellevexThermometerService.onAndroidExplicitDisconnectFromDevice();",
                        null
                );
            }

            @Override
            @SuppressLint("MissingPermission")
            public void onServicesDiscovered(DeviceConnection connection) {
                // Starts pairing for unbonded devices; createBond runs asynchronously and does not
                // hold up the request handling below.
                BluetoothDevice device = connection.getGatt().getDevice();
                if (device.getBondState() == BluetoothDevice.BOND_NONE)
                    device.createBond();

                // The pending request decides what follows discovery. Each branch clears it first,
                // so the READ and WRITE clearing in the read and write callbacks finds nothing
                // left to clear.
                BleRequest request = connection.getRequest();
                if (request != null) {
                    if (request.getType() == RequestType.REQUEST_DEVICE) {
                        connection.setRequest(null);
                        webView.post(() -> notifyRequestDeviceResultWith(connection));
                    } else if (request.getType() == RequestType.CONNECT) {
                        connection.setRequest(null);
                        webView.post(() -> notifyConnectRequested());
                    } else if (request.getType() == RequestType.READ) {
                        connection.setRequest(null);
                        bleController.readCharacteristic(
                                connection.getDevice().getAddress(),
                                request.getServiceUuid(),
                                request.getCharacteristicUuid()
                        );
                    } else if (request.getType() == RequestType.WRITE) {
                        connection.setRequest(null);
                        // The value to write is args[0] and must be an Integer, or the cast throws
                        // ClassCastException; with no args the write is reported through the same
                        // error callback a failed write uses.
                        if (request.getArgs().length > 0) {
                            bleController.writeCharacteristic(
                                    connection.getDevice().getAddress(),
                                    request.getServiceUuid(),
                                    request.getCharacteristicUuid(),
                                    (Integer) request.getArgs()[0]
                            );
                        } else {
                            bluetoothCallback.onWriteError(connection.getDevice().getAddress(), "Internal error in characteristic write action");
                        }
                    }
                }
            }

            @Override
            public void onAddError(String message) {
                Log.d(logTag, "Failed to add device with error: " + message);
                webView.post(() -> notifyAddDeviceError(message));
            }

            private void notifyAddDeviceError(String message) {
                webView.evaluateJavascript(
                        String.format("TellevexThermometerService.onAndroidAddDeviceError('%s');", escapeJs(message)),
                        null
                );
            }

            @Override
            @SuppressLint("MissingPermission")
            public void onDeviceAdded(BluetoothDevice device) {
                // Each scanned device is sent as the text of a new BluetoothDeviceWrapper built
                // from name and address; getName can return null for devices without a name.
                Log.d(logTag, "Scanned device " + device.getName());
                webView.post(() -> notifyDeviceScanned(device));
            }

            @SuppressLint("MissingPermission")
            private void notifyDeviceScanned(BluetoothDevice device) {
                webView.evaluateJavascript(
                        String.format("TellevexThermometerService.onAndroidDeviceScanned('%s');", escapeJs(new BluetoothDeviceWrapper(device.getName(), device.getAddress()))),
                        null
                );
            }

            private void notifyRequestDeviceResultWith(DeviceConnection connection) {
                webView.evaluateJavascript(
                        String.format("TellevexThermometerService.onAndroidRequestDeviceResult('%s');", escapeJs(new BluetoothDeviceWrapper(connection))),
                        null
                );
            }

            private void notifyConnectRequested() {
                webView.evaluateJavascript(
                        "TellevexThermometerService.onAndroidExplicitConnectToDevice();",
                        null
                );
            }

            @Override
            public void onDeviceUnrecognized(String message) {
                // An unrecognized device is reported as a request-device error; no pending request
                // is cleared here.
                webView.post(() -> notifyRequestDeviceError(message));
            }

            private void notifyRequestDeviceError(String message) {
                webView.evaluateJavascript(
                        String.format("TellevexThermometerService.onAndroidRequestDeviceError('%s');", escapeJs(message)),
                        null
                );
            }

            @Override
            public void onScanStopped() {
                webView.post(() -> notifyScanStopped());
            }

            private void notifyScanStopped() {
                webView.evaluateJavascript(
                        "TellevexThermometerService.onAndroidScanStopped();",
                        null
                );
            }
        };
        // The controller and bridge share one callback; the bridge, built over the same
        // controller, is exposed to page scripts as AndroidBluetoothInterface.
        bleController = new BleController(this, bluetoothCallback);
        bluetoothBridge = new BluetoothBridge(this, bleController, bluetoothCallback);
        webView.addJavascriptInterface(bluetoothBridge, "AndroidBluetoothInterface");

        // Pull-to-refresh stays off until the check after the first load request; its listener
        // only stops the spinner.
        swipeRefresh.setEnabled(false);
        if (swipeRefresh.isRefreshing())
            swipeRefresh.setRefreshing(false);

        try {
            // The host comes from the main URL template with its %s placeholder unfilled; if the
            // helper throws, homeUrl stays empty.
            homeUrl = getHostWithoutWww("https://com.vendor-app.example?DEVICEID=%s");
        } catch (Exception ignored) {
        }

        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);

        // Three start paths: the login extra, checked by presence not value, and the
        // forgot-password flag both clear cache and cookies and load the saved web URL, the latter
        // with /?view=reset; otherwise loadMainUrl builds the URL with token and cookies.
        boolean forgotPassword = getIntent().getBooleanExtra(getString(R.string.forgotpassword), false);
        String webPref;
        if (getIntent().hasExtra("use_joomla_login")) {
            webPref = Controller.readStringPrefs(activityContext, getString(R.string.shaWebPref));
            webView.clearCache(true);
            CookieManager.getInstance().removeAllCookie();

            Log.e(logTag, "WebURL " + webPref);
            webView.loadUrl(webPref);
        } else if (!forgotPassword)
            loadMainUrl();
        else {
            webPref = Controller.readStringPrefs(activityContext, getString(R.string.shaWebPref));
            webPref = webPref + "/?view=reset";
            webView.clearCache(true);
            CookieManager.getInstance().removeAllCookie();
            webView.loadUrl(webPref);
        }

        // Runs right after the load call, before any page finishes. isShown is false if the view
        // or an ancestor is hidden or detached. With the GIF loader up the explicit call is
        // skipped, and the page start then uses up the single skip in showProgressBar.
        if (!swipeRefresh.isShown() && !loadFailed) {
            swipeRefresh.setEnabled(true);
            swipeRefresh.setRefreshing(false);
            if (!showLoader)
                showProgressBar();
        }
    }

    private void setupClickListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loads the main URL with deviceId filled into %s; clearHistoryPending makes its
                // finish wipe the back stack, so a back press from there opens the exit dialog.
                showProgressBar();
                clearHistoryPending = true;
                webView.loadUrl(String.format("https://com.vendor-app.example?DEVICEID=%s", deviceId));
            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // No reload happens on pull; the gesture only ends the spinner.
                swipeRefresh.setRefreshing(false);
            }
        });

        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears loadFailed first so the next finish can hide the error layout.
                loadFailed = false;
                showProgressBar();
                webView.reload();
            }
        });
    }

    private void injectGeolocation() {
        // Replaces getCurrentPosition in the page with a function that answers at once from
        // lastLocation; only the success callback is ever called. %s formats doubles with
        // Double.toString, so 52.5 stays 52.5 in every locale, where %f could write 52,500000.
        String script;
        if (lastLocation != null)
            script = String.format(
                    "window.navigator.geolocation.getCurrentPosition = function(success) { success({ coords: { latitude: %s, longitude: %s } }); };",
                    lastLocation.getLatitude(), lastLocation.getLongitude()
            );
        else
            script = "window.navigator.geolocation.getCurrentPosition = function(success) { success(undefined); };";

        webView.evaluateJavascript(script, null);
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal
    private static String escapeJs(Object value) {
        // Backslashes are doubled first so those added for quotes are not doubled again: a'b
        // becomes a\'b, and a\b becomes a\\b. A null value gives the text null.
        return String.valueOf(value)
                .replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }

    /**
     * Ends the welcome screen: the primary layout appears and every welcome view is hidden.
     */
    private void showPrimaryLayout() {
        primaryLayout.setVisibility(View.VISIBLE);
        animationLayout.setVisibility(View.GONE);
        headerText.setVisibility(View.GONE);
        messageText.setVisibility(View.GONE);
        logoImage.setVisibility(View.GONE);
        poweredLayout.setVisibility(View.GONE);
    }

    private void showProgressBar() {
        // While the GIF loader is shown, the first request is skipped
        if (showLoader && loaderSkipCount == 0) {
            loaderSkipCount++;
            return;
        }

        // setIndeterminate(true) makes the bar a spinner again; onPageProgress switches it to a
        // percentage once progress is above 0.
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setIndeterminate(true);
    }

    /**
     * Throws ActivityNotFoundException when nothing handles the URI; callers catch it and show a
     * toast.
     */
    private void openViewIntent(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    private void startLocationUpdates() {
        // Asks for high-accuracy fixes about every 10000 ms (10 s), delivered only once the device
        // has moved at least 50 m since the last one.
        LocationRequest locationRequest = new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 10000L)
                .setMinUpdateDistanceMeters(50.0F)
                .build();

        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(@NonNull LocationResult locationResult) {
                // The result holds fixes oldest first, so the last is the newest. Each update
                // re-injects the stub so the open page sees the new position.
                if (locationResult.getLocations().size() >= 1)
                    lastLocation = locationResult.getLocations().get(locationResult.getLocations().size() - 1);

                injectGeolocation();
            }
        };

        // Without the fine location permission the callback is built but never registered.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            locationClient.requestLocationUpdates(locationRequest, locationCallback, null);
    }

    private void createShortcut() {
        SharedPreferences prefs = getPreferences(MODE_PRIVATE);
        // The saved flag makes the pin request happen once; getPreferences uses a file named after
        // this activity.
        boolean shortcutAdded = prefs.getBoolean("PREF_KEY_SHORTCUT_ADDED", false);

        SharedPreferences.Editor e = prefs.edit();

        try {
            if (!shortcutAdded) {
                // On an unsupported launcher a toast is shown and the flag stays false, so the
                // check repeats on the next call.
                if (!ShortcutManagerCompat.isRequestPinShortcutSupported(activityContext)) {
                    Toast.makeText(getApplicationContext(), "Shortcut is not supported by your launcher", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The id #1 is fixed, so any later request targets the same shortcut; it opens
                // SplashActivity with ACTION_MAIN.
                ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(activityContext, "#1")
                        .setIntent(new Intent(activityContext, SplashActivity.class).setAction(Intent.ACTION_MAIN))
                        .setShortLabel(getString(R.string.app_name1))
                        .setIcon(IconCompat.createWithResource(activityContext, R.drawable.ic_depointlogo))
                        .build();

                ShortcutManagerCompat.requestPinShortcut(activityContext, shortcut, null);

                e.putBoolean("PREF_KEY_SHORTCUT_ADDED", true);
                // commit writes synchronously; the flag is set once the pin request is sent,
                // whether or not the user accepts it.
                e.commit();

                Log.e(logTag, " SHORTCUT IS ADDEDD 2");
            } else {
                Log.e(logTag, " SHORTCUT IS ALREADY ADDEDD ");
            }
        } catch (Exception e1) {
            Log.e(logTag, e1.toString());
        }
    }

    private void loadMainUrl() {
        String loginToken = Controller.readStringPrefs(activityContext, getString(R.string.loginToken));

        // A URL from a tapped notification wins over the saved URL and gets the token appended the
        // same way, even when the token is empty; no cookies are set on this path.
        String notificationUrl = getIntent().getStringExtra(getString(R.string.notification_url));
        if (notificationUrl != null && !notificationUrl.equalsIgnoreCase("")) {
            Log.e(logTag, " Notification url 2 : " + notificationUrl);
            String token_url = notificationUrl + "/?&deptoken=" + loginToken;
            webView.loadUrl(token_url);
            return;
        }

        String webPref = Controller.readStringPrefs(activityContext, getString(R.string.shaWebPref));

        // With no saved URL nothing is loaded at all.
        if (!webPref.equals("")) {
            if (!loginToken.equals("")) {
                mainUrl = webPref + "/?&deptoken=" + loginToken;
            } else {
                mainUrl = webPref;
            }

            // Cookies are set before loadUrl so the first request already carries deviceid and
            // applang. removeSessionCookie drops cookies that have no expiry.
            CookieSyncManager.createInstance(webView.getContext());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeSessionCookie();
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);


            // Set cookie
            cookieManager.setCookie(mainUrl, "deviceid=" + deviceId);
            cookieManager.setCookie(mainUrl, "applang=" + Controller.readLang());

            Log.e(logTag, cookieManager.getCookie(mainUrl) + "");
            CookieSyncManager.getInstance().sync();

            Log.e(logTag, "mainUrl = " + webPref);
            webView.loadUrl(mainUrl);

            // An outside saved URL is still loaded in the main WebView and is also opened in the
            // dialog.
            if (!isOwnDomainUrl(mainUrl))
                openUrlInDialog(mainUrl);
        }
    }

    private void bindViews() {
        swipeRefresh = findViewById(R.id.swipe_container);
        errorLayout = findViewById(R.id.ll_unexpected_error);
        progressBar = findViewById(R.id.pb);
        webView = findViewById(R.id.webkit);
        backToMainLayout = findViewById(R.id.rl_back_to_main);
        backButton = findViewById(R.id.ib_back);
        reloadButton = findViewById(R.id.bt_reload);
        loaderGif = findViewById(R.id.web_activity_load_gif_img);
        primaryLayout = findViewById(R.id.primary_layout);
        animationLayout = findViewById(R.id.ani_screen_layout);
        headerText = findViewById(R.id.txt_header);
        messageText = findViewById(R.id.txt_message);
        logoImage = findViewById(R.id.img_logo_ani);
        poweredLayout = findViewById(R.id.rel_powered);
        // The loader flag is read here, before initWebView, because showProgressBar checks it on
        // the first load.
        showLoader = getIntent().getBooleanExtra(getString(R.string.shaLoader), false);
        if (showLoader) {
            loaderGif.setVisibility(View.VISIBLE);
            hideLoaderAfterDelay();
        }
    }

    /**
     * All three scan helpers send the same null device result; they differ only in which case of
     * onActivityResult posts them.
     */
    private void notifyScanFailed() {
        webView.evaluateJavascript(
                "TellevexThermometerService.onAndroidRequestDeviceResult(null);",
                null
        );
    }

    private void notifyScanNoDevice() {
        webView.evaluateJavascript(
                "TellevexThermometerService.onAndroidRequestDeviceResult(null);",
                null
        );
    }

    private void notifyScanBadResult() {
        webView.evaluateJavascript(
                "TellevexThermometerService.onAndroidRequestDeviceResult(null);",
                null
        );
    }

    private void showMessageText() {
        messageText.setVisibility(View.VISIBLE);
    }

    private void showLogo() {
        logoImage.setVisibility(View.VISIBLE);
    }

    private void completeWelcome() {
        // Saving deviceId means the next launch finds it stored and takes the direct path in
        // onCreate, without the welcome screen.
        Controller.putStringPrefs(activityContext, getString(R.string.device_id), deviceId);
        requestRequiredPermissions();
        showPrimaryLayout();
    }

    private void runWelcomeFadeOut(Animation animFadeOut, Handler handler) {
        animationLayout.startAnimation(animFadeOut);
        // completeWelcome waits for the fade to finish before swapping layouts.
        handler.postDelayed(this::completeWelcome, animFadeOut.getDuration());
    }

    private void animateLogo(Animation animFadeOut, Animation animSlideOut, Handler handler) {
        headerText.setVisibility(View.GONE);
        messageText.setVisibility(View.GONE);

        // postOnAnimation makes the logo visible on the next frame, as its fade animation starts.
        logoImage.postOnAnimation(this::showLogo);
        logoImage.startAnimation(animFadeOut);

        // The logo's stay is welcomeDelayMs less the fade-out length: with a 500 ms fade_out the
        // wait is 2000 ms, so stay plus closing fade is 2500 ms. A fade longer than 2500 ms gives
        // a negative delay, which Handler treats as zero.
        long delay = welcomeDelayMs - animSlideOut.getDuration();
        handler.postDelayed(() -> runWelcomeFadeOut(animSlideOut, handler), delay);
    }

    private void fadeOutTexts(Animation animSlideOut, Handler handler, Animation animFadeOut) {
        // One Animation object is started on both texts; the next step waits its duration.
        messageText.startAnimation(animSlideOut);
        headerText.startAnimation(animSlideOut);
        handler.postDelayed(() -> animateLogo(animFadeOut, animSlideOut, handler), animSlideOut.getDuration());
    }

    private void startWelcomeSequence(Handler handler) {
        Animation animSlideOut;
        long delay;

        // animFadeOut holds the fade_in resource and animSlideOut the fade_out one; fade_in is
        // reused for the message and logo, fade_out for the texts and the whole welcome layout.
        Animation animFadeOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        messageText.postOnAnimation(this::showMessageText);
        messageText.startAnimation(animFadeOut);

        animSlideOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
        // Timeline from onCreate: 2000 ms wait, message fade-in, 1000 ms pause, texts fade out,
        // logo stays 2500 ms minus the fade-out length, then the layout fades out and
        // completeWelcome runs.
        delay = animFadeOut.getDuration() + fadeDelayMs;
        handler.postDelayed(() -> fadeOutTexts(animSlideOut, handler, animFadeOut), delay);
    }

    private void goBackInWebView() {
        // Same reset as the reload button before stepping back.
        loadFailed = false;
        showProgressBar();
        webView.goBack();
    }

    public void confirmExit(int messageId) {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the positive button finishes the activity; the negative button and any
                // other dismissal keep it open.
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        finish();
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        break;
                }
            }
        };

        new AlertDialog.Builder(WebActivity.this).
                setMessage(getString(messageId))
                .setPositiveButton(getString(R.string.strYES), listener)
                .setNegativeButton(getString(R.string.strNo), listener)
                .show();
    }

    @Override
    public void openUrl(String url) {
        // Called from onNewIntent for notification URLs and by outside code through UrlLoader;
        // urlLoadPending is consumed by the first main-page finish.
        showProgressBar();
        urlLoadPending = true;
        webView.loadUrl(url);
    }

    public void openUrlInDialog(String urlAddress) {
        try {
            // Each call builds a new full-screen dialog and overwrites dialogProgressBar with its
            // bar, so the field, the dialog client and the chrome client work on the most recent
            // dialog's bar.
            final Dialog dialog = new Dialog(activityContext, android.R.style.Theme_Black_NoTitleBar);
            LayoutInflater inflater = (LayoutInflater) activityContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_external_url_layout);

            dialogProgressBar = dialog.findViewById(R.id.dialog_progressbar);
            WebView dialogWebView = dialog.findViewById(R.id.dialog_webview);

            ImageView btn_close = dialog.findViewById(R.id.dialog_img_close);
            // Not cancelable by back or outside taps, so the close image is the only way out.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.show();

            // The dialog WebView gets its own settings with scripts, DOM storage and file access,
            // but none of the main view's JavaScript interfaces.
            dialogWebView.getSettings().setJavaScriptEnabled(true);
            dialogWebView.getSettings().setAllowFileAccess(true);
            dialogWebView.getSettings().setLoadWithOverviewMode(true);
            dialogWebView.getSettings().setUseWideViewPort(true);
            dialogWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            dialogWebView.getSettings().setDomStorageEnabled(true);
            dialogWebView.getSettings().setDatabaseEnabled(true);
            dialogWebView.setWebViewClient(new DialogWebClient());
            dialogWebView.loadUrl(urlAddress);
            // Progress switches the bar from spinner to percentage and hides it at 100.
            dialogWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    dialogProgressBar.setIndeterminate(false);
                    dialogProgressBar.setProgress(newProgress);
                    if (newProgress == 100)
                        dialogProgressBar.setVisibility(View.GONE);
                }
            });

            btn_close.setOnClickListener(v -> dismissDialog(dialog, v));
        } catch (Exception e) {
            // A failure while building the dialog is only logged; callers have already cancelled
            // the main WebView's navigation by returning true.
            Log.e(logTag, " error :  " + e);
        }
    }

    public void markBluetoothPending() {
        // Public so other classes can set the flag that request code 119 in onActivityResult
        // checks.
        bluetoothPending = true;
    }

    public boolean isNotRestrictedVendor() {
        final String manufacturer = Build.MANUFACTURER;

        // The manufacturer check ignores case; on the five listed makers no shortcut is requested.
        if ("xiaomi".equalsIgnoreCase(manufacturer) || "oppo".equalsIgnoreCase(manufacturer) ||
                "vivo".equalsIgnoreCase(manufacturer) || "HUAWEI".equalsIgnoreCase(manufacturer) ||
                "honor".equalsIgnoreCase(manufacturer))
            return false;

        return true;
    }

    public boolean isOwnDomainUrl(String url) {
        // A web address is judged by its host alone; a mail or phone link by its text.
        String host = Uri.parse(url).getHost();
        // Any host containing vendor counts as own, as com.vendor-app.example does; tel:123 has no
        // host, so its whole text is checked and it is not own.
        return (host != null ? host : url).toLowerCase().contains("vendor");
    }

    // True when the URL's host is the domain or one of its subdomains
    private static boolean isOnDomain(Uri uri, String domain) {
        String host = uri.getHost() == null ? "" : uri.getHost().toLowerCase();
        // The leading dot stops lookalikes: for domain x.test, a.x.test matches but badx.test does
        // not. A URL without a host gives an empty string, which never matches.
        return host.equals(domain) || host.endsWith("." + domain);
    }

    //....................................................................................
    // Overridden methods
    //....................................................................................

    @Override
    protected void requestRequiredPermissions() {
        // Base permission requests run first; the pin-shortcut request follows on every call,
        // guarded by its own saved flag.
        super.requestRequiredPermissions();

        if (isNotRestrictedVendor())
            createShortcut();
    }

    @Override
    @SuppressLint("MissingPermission")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Codes 9001 and 119 both end by telling the page onAndroidReady; 420 returns from the
        // device scan screen.
        switch (requestCode) {
            case 9001:
                if (resultCode == Activity.RESULT_OK) {
                    // bluetoothPending is set before ensureLocationEnabled; if that returns false
                    // the flag stays, so a later result under 119 is accepted and finishes the
                    // flow.
                    bluetoothPending = true;
                    if (!ensureLocationEnabled())
                        return;

                    bluetoothPending = false;
                } else {
                    Toast.makeText(this, "Bluetooth related actions won't work", Toast.LENGTH_SHORT).show();
                }

                webView.evaluateJavascript("TellevexThermometerService.onAndroidReady();", null);
                break;

            case 119:
                // Results under 119 that arrive with no pending Bluetooth step are ignored.
                if (!bluetoothPending)
                    return;

                bluetoothPending = false;
                if (resultCode != Activity.RESULT_OK)
                    Toast.makeText(this, "Bluetooth related actions won't work", Toast.LENGTH_SHORT).show();

                webView.evaluateJavascript("TellevexThermometerService.onAndroidReady();", null);
                break;
            case 420:
                if (resultCode != Activity.RESULT_OK) {
                    Log.e(logTag, "Returned from scan activity with bad result");
                    webView.post(this::notifyScanBadResult);
                    return;
                }

                BluetoothDevice device = data.getParcelableExtra("device");
                if (device == null) {
                    Log.w(logTag, "Returned from scan activity without a device");
                    webView.post(this::notifyScanNoDevice);
                    return;
                }

                Log.d(logTag, String.format("Returned from scan activity with device: name:%s, address:%s", device.getName(), device.getAddress()));
                try {
                    // If connectDevice throws, only a pending REQUEST_DEVICE is cleared and
                    // answered with null; other pending types stay.
                    bleController.connectDevice(device);
                } catch (Exception e) {
                    Log.e(logTag, e.getMessage());

                    DeviceConnection dc = bleController.findDevice(device.getAddress());
                    if (dc == null)
                        return;

                    BleRequest request = dc.getRequest();
                    if (request == null || request.getType() != RequestType.REQUEST_DEVICE)
                        return;

                    dc.setRequest(null);
                    webView.post(this::notifyScanFailed);
                }
                break;
        }
    }



    @Override
    public void onBackPressed() {
        // Back walks the WebView history first; the exit dialog appears only at its start.
        if (webView.canGoBack())
            goBackInWebView();
        else
            confirmExit(R.string.exit_message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web);
        // Status bar color and views are set up before any start path, and bindViews also starts
        // the GIF timer.
        applyStatusBarColor();
        bindViews();

        try {
            // Everything in this block depends on the push SDK state; if getDeviceState returns
            // null, the WebView is not set up on this launch.
            if (OneSignal.getDeviceState() != null) {
                deviceId = Controller.readStringPrefs(activityContext, getString(R.string.device_id));
                // A stored device id means the welcome already ran: permissions, primary layout
                // and WebView start at once.
                if (deviceId != null && !deviceId.isEmpty()) {
                    requestRequiredPermissions();
                    showPrimaryLayout();
                    initWebView();
                } else {
                    deviceId = OneSignal.getDeviceState().getUserId();
                    String loginToken = Controller.readStringPrefs(activityContext, getString(R.string.loginToken));
                    // With a push id and token the WebView starts loading behind the welcome
                    // screen, and permissions are requested only when the animation ends in
                    // completeWelcome.
                    if (deviceId != null && !deviceId.isEmpty() && loginToken != null && !loginToken.isEmpty()) {
                        initWebView();
                        Log.d(logTag, "Showing welcome screen");

                        primaryLayout.setVisibility(View.GONE);
                        headerText.setVisibility(View.VISIBLE);
                        poweredLayout.setVisibility(View.VISIBLE);
                        animationLayout.setVisibility(View.VISIBLE);

                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(() -> startWelcomeSequence(handler), loaderDelayMs);
                    } else {
                        // Without a push id or token the welcome is skipped, and deviceId may stay
                        // null here.
                        showPrimaryLayout();
                        initWebView();
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions, including ones from initWebView, are logged and the screen stays as it
            // is.
            Log.e(logTag, "exception " + e.getMessage());
            e.printStackTrace();
        }

        // Location setup runs on every path; request code 1 is matched in
        // onRequestPermissionsResult.
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        } else {
            startLocationUpdates();
        }
    }

    @Override
    protected void onDestroy() {
        if (bleController != null && bleController.isBluetoothEnabled())
            bleController.disconnectAll();
        // Unregisters the controller's receivers, which hold this activity.
        if (bleController != null)
            bleController.finalize();

        // Location updates are removed only if startLocationUpdates built a callback.
        super.onDestroy();
        if (locationCallback != null)
            locationClient.removeLocationUpdates(locationCallback);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the launch intent so later getIntent calls read the new extras.
        setIntent(intent);

        if (intent.getBooleanExtra(getString(R.string.notificationClick), false)) {
            String urlFromNotification = intent.getStringExtra("TELLEVEX_EXTRA_DATA");
            openUrl(urlFromNotification);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1) {
            // startLocationUpdates runs whether or not the user allowed it; it checks the
            // permission again and registers only when granted. The stub is injected either way.
            startLocationUpdates();
            injectGeolocation();
        }

        if (requestCode == PermissionHelper.REQUEST_CODE) {
            // Counts leading granted results; i reaches the length only if all were granted. An
            // empty result array, as when the request is interrupted, also counts as all granted.
            int i = 0;
            while (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED)
                i += 1;

            if (i == grantResults.length) {
                // When ensureBluetoothEnabled returns false, onAndroidReady is not sent here and
                // waits for onActivityResult.
                if (!bluetoothBridge.ensureBluetoothEnabled())
                    return;
            } else
                Toast.makeText(this, "Bluetooth related actions won't work", Toast.LENGTH_SHORT).show();

            webView.evaluateJavascript("TellevexThermometerService.onAndroidReady();", null);
        }
    }



    //    Loader related code
    public void hideLoaderAfterDelay() {
        // new Handler() binds to the calling thread's looper, the main thread when called from
        // bindViews; the GIF hides after loaderDelayMs (2000 ms).
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loaderGif.setVisibility(View.GONE);
            }
        }, loaderDelayMs);
    }

    @Override
    protected void onPageProgress(WebView view, int progress) {
        // Progress 0 is ignored so the bar stays a spinner until loading begins; at 100 it hides.
        if (progress > 0) {
            progressBar.setIndeterminate(false);
            progressBar.setProgress(progress);
            if (progress == 100)
                progressBar.setVisibility(View.GONE);
        }
    }

    public boolean handleLogoutUrl(String url) {
        // The switch-customer check must stay first: its URL also contains task=user.logout and
        // would otherwise take the plain logout path.
        if (url.contains("task=user.logout&switchcustomr")) {
            // This path clears the saved web URL, logo, push app id and settings as well as the
            // session, then empties the prefs file named after the app and goes to HomeActivity.
            Controller.putStringPrefs(activityContext, getString(R.string.shaWebPref), "");
            Controller.putStringPrefs(activityContext, getString(R.string.loginToken), "");
            Controller.putStringPrefs(activityContext, getString(R.string.device_id), "");

            webView.clearHistory();
            webView.clearFormData();
            webView.clearCache(true);
            CookieManager.getInstance().removeAllCookie();

            Controller.putStringPrefs(activityContext, getString(R.string.shaImgLogoUrl), "");
            Controller.putBooleanPrefs(activityContext, getString(R.string.isFingerAdded), Boolean.FALSE);
            Controller.putStringPrefs(activityContext, getString(R.string.shaOneSignalAppId), "");
            Controller.putStringPrefs(activityContext, getString(R.string.disable_gallery), "");
            Controller.putStringPrefs(activityContext, getString(R.string.force_login), "");
            Controller.putStringPrefs(activityContext, getString(R.string.strusejooml), "");

            SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);
            sharedPreferences.edit().clear().apply();


            Intent intent = new Intent(activityContext, HomeActivity.class);
            startActivity(intent);
            // finishAffinity closes this activity and those below it in the task, so back cannot
            // return to the signed-out page.
            finishAffinity();
            return true;
        } else if (url.contains("task=user.logout")) {
            // Plain logout clears only the device id, token and fingerprint flag, keeps the saved
            // web URL, and goes to AuthenticationActivity.
            Controller.putStringPrefs(activityContext, getString(R.string.device_id), "");
            Controller.putStringPrefs(activityContext, getString(R.string.loginToken), "");
            Controller.putBooleanPrefs(activityContext, getString(R.string.isFingerAdded), Boolean.FALSE);
            Log.e(logTag, " user logout  ");

            webView.clearHistory();
            webView.clearFormData();
            webView.clearCache(true);
            CookieManager.getInstance().removeAllCookie();

            Intent intent = new Intent(activityContext, AuthenticationActivity.class);
            startActivity(intent);
            finishAffinity();

            return true;
        }

        // false lets the caller go on with its other URL rules.
        return false;
    }
}
