package com.tellevex.generic.activities;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.location.LocationManagerCompat;

import app.permissions.PermissionHelper;

/**
 * A screen built around one WebView: its settings, its progress, and the permissions and location
 * service that the pages' Bluetooth calls need.
 */
public abstract class BaseWebViewActivity extends AppCompatActivity {
    protected WebView webView;

    /**
     * webView must be set before this is called; the settings apply to that one view only.
     */
    protected void setupWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setGeolocationEnabled(true);
        // Replaces any earlier WebChromeClient; progress goes to onPageProgress, which does
        // nothing unless overridden.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                onPageProgress(view, newProgress);
            }
        });
    }

    protected void onPageProgress(WebView view, int progress) {
    }

    /**
     * The URL's host without a leading "www.", e.g. "www.site.example/a" gives "site.example".
     */
    protected String getHostWithoutWww(String url) {
        String host = Uri.parse(url).getHost();
        return host.startsWith("www.") ? host.substring(4) : host;
    }

    /**
     * Asks for the Bluetooth scan permissions; the answer comes back with request code 4.
     */
    protected void requestRequiredPermissions() {
        // The boolean answer is dropped; the outcome arrives in onRequestPermissionsResult with
        // code 4.
        PermissionHelper.checkPermissions(this, true);
    }

    /**
     * True when location is on; else opens the location settings for result with request code
     * 119 and answers false.
     */
    public boolean ensureLocationEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager counts as location off, so the settings screen opens.
        if (locationManager != null && LocationManagerCompat.isLocationEnabled(locationManager)) {
            return true;
        }
        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 119);
        return false;
    }
}
