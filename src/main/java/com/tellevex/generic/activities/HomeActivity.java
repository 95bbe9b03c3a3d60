/*
 * Lets the user enter a company id, fetches that company's settings from the server, then opens
 * the next screen. A click on continue calls requestCompanyLogin, whose callback passes the body
 * to handleUrlResponse. That method saves the web URL, logo, colours and login settings to
 * preferences, keeps the data in urlResponseData and calls fetchOneSignalId with the web URL.
 * handleOneSignalResponse stores and starts the push app id, and a second later openNextScreen
 * picks the web or the authentication screen. Each request shows a progress dialog held in one
 * shared field, and a failing step shows an error dialog instead of going on.
 */
package com.tellevex.generic.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;


import com.tellevex.generic.MyApp;
import com.tellevex.generic.R;
import com.tellevex.generic.model.ApiClient;
import com.tellevex.generic.model.ApiInterface;
import com.tellevex.generic.model.OneSignalDataModel;
import com.tellevex.generic.model.OneSignalIDResponseModel;
import com.tellevex.generic.model.URLResponseDataModel;
import com.tellevex.generic.model.URLResponseModel;
import com.google.gson.Gson;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.identity.Registration;

import java.util.ArrayList;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.AppPreferences;

public class HomeActivity extends Activity implements View.OnClickListener {

    private EditText companyIdEdit;
    private CardView continueButton;
    private RelativeLayout supportLayout;
    /**
     * Set only after a valid URL was saved; openNextScreen does nothing while it is null.
     */
    public URLResponseDataModel urlResponseData;
    Context context = this;
    private String tag = this.getClass().getSimpleName();
    private ProgressDialog progressDialog;
    /**
     * Stays false unless checkFingerprint finds hardware with at least one enrolled fingerprint.
     */
    boolean fingerprintEnabled = false;
    private MyApp app;


    private void fetchOneSignalId(String strURL) {
        Log.d(tag, "callWsForOneSignal CALLING ");
        // This replaces the dialog field; the dialog from requestCompanyLogin was already
        // dismissed before this runs.
        progressDialog = new ProgressDialog(HomeActivity.this);
        progressDialog.setMessage(getString(R.string.strPleaseWait));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Log.d(tag, "Web Url : " + strURL);

        apiService.getOneSignalIDResponseModel(strURL).enqueue(new Callback<OneSignalIDResponseModel>() {
            @Override
            public void onResponse(Call<OneSignalIDResponseModel> call, Response<OneSignalIDResponseModel> response) {
                Log.d(tag, "Response : " + response);
                Log.d(tag, "Request url : " + response.raw().request().url());

                // The body is null on a non-2xx response, and handleOneSignalResponse then shows
                // an error, as it does for a failure.
                OneSignalIDResponseModel responseModel = response.body();
                handleOneSignalResponse(responseModel);
            }

            @Override
            public void onFailure(Call<OneSignalIDResponseModel> call, Throwable t) {
                Log.e(tag, t.toString());
                // A network failure goes through the same null path as an empty body, which
                // dismisses the dialog and shows the server error.
                handleOneSignalResponse(null);
            }
        });
    }

    private  void requestCompanyLogin(final String strCompanyId){

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.strPleaseWait));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Call<URLResponseModel> call = apiService.getURLResponseModel(strCompanyId);

        Log.d(tag, "Request company login" + call.request());
        call.enqueue(new Callback<URLResponseModel>() {
            @Override
            public void onResponse(Call<URLResponseModel> call, Response<URLResponseModel> response) {
                Log.d(tag, "Response: " + response);

                // The company id is saved on any response, even one whose body is null or carries
                // an error message.
                AppPreferences.putString(context, getString(R.string.strCompanyId), strCompanyId);
                Log.d(tag, "Response body: " + response.body());
                URLResponseModel urlResponseModel = response.body();
                // Dismissed before handling, because handleUrlResponse may show an error or start
                // the next request with its own dialog.
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                handleUrlResponse(urlResponseModel);
            }

            @Override
            public void onFailure(Call<URLResponseModel> call, Throwable t) {
                Log.e(tag, t.toString());
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                handleUrlResponse(null);
            }
        });
    }

    private void checkFingerprint() {
        try {
            // Any exception, for instance a missing fingerprint service, is logged and leaves the
            // flag unchanged.
            FingerprintManager fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);

            if (fingerprintManager.isHardwareDetected()) {
                //Check if fingerprint is enabled or not
                if (fingerprintManager.hasEnrolledFingerprints()) {
                    //fingerprint enabled
                    fingerprintEnabled = true;
                } else {

                    fingerprintEnabled = false;
                }
            }
        } catch (Exception e) {
            Log.e(tag, e.toString());
        }
    }

    /**
     * Draws len characters from 62 letters and digits; onCreate uses six of them after "anonymous
     * " as the support user id.
     */
    private String randomString(int len){
        Random rnd = new Random();
        final String AB = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

        StringBuilder sb = new StringBuilder( len );
        for( int i = 0; i < len; i++ )
            sb.append(AB.charAt( rnd.nextInt(AB.length()) ) );
        return sb.toString();
    }


    private void bindViews() {
        app = (MyApp) getApplication();
        companyIdEdit = findViewById(R.id.homeScreenEdtCompanyId);
        continueButton = findViewById(R.id.homeScreenBtnContinue);
        supportLayout = findViewById(R.id.rel_company_tech_support);

        continueButton.setOnClickListener(this);
        supportLayout.setOnClickListener(this);
    }


    private void openNextScreen() {
        // Reached only through the delayed post after a successful push-id answer, so the settings
        // have already been saved.
        if (urlResponseData != null) {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            Intent intent;
            // The flag is stored before branching, so later screens can read which login mode was
            // chosen.
            AppPreferences.putString(context, context.getString(R.string.strusejooml), urlResponseData.getUse_joomla_login());
            // On "1" the web screen opens and this activity stays in the back stack; any other
            // value opens authentication and finishes this one.
            if (urlResponseData.getUse_joomla_login().equalsIgnoreCase("1")) {
                intent = new Intent(context, WebActivity.class);
                intent.putExtra("use_joomla_login", urlResponseData.getUse_joomla_login());
                startActivity(intent);
            } else {
                intent = new Intent(context, AuthenticationActivity.class);
                if(fingerprintEnabled) {
                    intent.putExtra(getString(R.string.logoUrl), urlResponseData.getLogo());
                    intent.putExtra(getString(R.string.webURL), "https://" + urlResponseData.getUrl());
                }
                startActivity(intent);
                finish();
            }
        }
    }

    private static void dismissDialog(DialogInterface dialog, @SuppressWarnings("UnusedParameters") int which) {
        dialog.dismiss();
    }

    private void saveLogoUrl(String logoUrl) {
        if (null == logoUrl) {
            return;
        }
        if (logoUrl.startsWith("https://") || logoUrl.startsWith("http://")) {
            AppPreferences.putString(context, getString(R.string.shaImgLogoUrl), logoUrl);
        } else {
            AppPreferences.putString(context, getString(R.string.shaImgLogoUrl), "https://" + logoUrl);
        }
    }

    private void saveLoginSettings() {


        // Both values are stored as the server sent them, with no check for null or empty.
        AppPreferences.putString(context, getString(R.string.disable_gallery), urlResponseData.getDisable_upload_from_gallery());
        AppPreferences.putString(context, getString(R.string.force_login), urlResponseData.getForce_login());
    }

    private void saveTopBarColor(String colorCode) {
        // A null or empty colour leaves any colour saved before in place.
        if (colorCode != null && !colorCode.isEmpty()) {
            AppPreferences.putString(context, getString(R.string.shaTopBarColor), colorCode);
        }
    }

    private void saveTopIconBarColor(String colorCode) {
        if (colorCode != null && !colorCode.isEmpty()) {
            AppPreferences.putString(context, getString(R.string.shaTopIconBarColor), colorCode);
        }
    }

    private void saveWebUrl(String urlFromWebService) {
        if (urlFromWebService.startsWith("https://") || urlFromWebService.startsWith("http://")) {
            AppPreferences.putString(context, getString(R.string.shaWebPref), urlFromWebService);
        } else {
            AppPreferences.putString(context, getString(R.string.shaWebPref), "https://" + urlFromWebService);
        }
    }

    public void handleOneSignalResponse(OneSignalIDResponseModel oneSignalIDResponseModel){
        // Every answer that goes no further closes the dialog; openNextScreen closes it otherwise.
        if(oneSignalIDResponseModel != null) {
            // Status 1 is the only success; any other status shows the server's message.
            if(oneSignalIDResponseModel.getStatus() == 1) {
                final OneSignalDataModel data = oneSignalIDResponseModel.getData();
                if (data != null) {
                    final String oneSignalAppId = data.getAppId();
                    if (oneSignalAppId != null && !oneSignalAppId.isEmpty()) {
                        AppPreferences.putString(context, getString(R.string.shaOneSignalAppId), oneSignalAppId);
                        app.initOneSignal(oneSignalAppId);
                    } else {
                        Log.e(tag, "OneSignal app id is invalid!" );
                    }
                    // The next screen opens after 1000 ms even when the app id is invalid, so a
                    // bad id only skips push setup.
                    new Handler().postDelayed(this::openNextScreen, 1000);
                } else
                    progressDialog.dismiss();
            } else {
                progressDialog.dismiss();
                AppPreferences.showMessage(context, oneSignalIDResponseModel.getMsg());
            }
        } else {
            progressDialog.dismiss();
            showError(context, getString(R.string.strServerError));
        }
    }

    public void handleUrlResponse(URLResponseModel urlResponseModel){

        if (urlResponseModel != null) {
            // An empty message means success; a non-empty one is shown as the error and nothing is
            // saved.
            if (urlResponseModel.getMsg().isEmpty()) {
                ArrayList<URLResponseDataModel> urlResponseDataModels = urlResponseModel.getData();
                // A null or empty data list, or a null first entry, ends the chain silently with
                // no error shown.
                if (urlResponseDataModels != null && urlResponseDataModels.size() != 0) {
                    URLResponseDataModel urlResponseDataModel = urlResponseDataModels.get(0);
                    if (urlResponseDataModel != null) {
                        try {
                            String urlFromWebService = urlResponseDataModel.getUrl();
                            // An empty URL is saved as is, and the chain stops with an error and
                            // with the dialog already dismissed.
                            if (urlFromWebService.isEmpty()) {
                                AppPreferences.putString(context, getString(R.string.shaWebPref), urlFromWebService);
                                showError(context, getString(R.string.strServerError));
                            } else {
                                Log.d(tag, "urlResponseDataModel : " + new Gson().toJson(urlResponseDataModel));

                                // The order matters: urlResponseData must be set before
                                // saveLoginSettings, which reads it.
                                saveWebUrl(urlFromWebService);
                                saveLogoUrl(urlResponseDataModel.getLogo());
                                checkFingerprint();
                                urlResponseData = urlResponseDataModel;
                                saveLoginSettings();
                                saveTopBarColor(urlResponseDataModel.getTopbarColor());
                                saveTopIconBarColor(urlResponseDataModel.getTop_bar_icon_color());

                                fetchOneSignalId(urlFromWebService);

                            }
                        } catch (Exception e) {
                            // Any exception thrown while saving ends the chain with the generic
                            // server error.
                            Log.e(tag, "onUrlResponse Exception : " + e.toString());
                            showError(context, getString(R.string.strServerError));
                        }
                    }

                }

            } else
                showError(context, urlResponseModel.getMsg());
        } else {
            showError(context, getString(R.string.strServerError));
        }
    }

    @Override
    public void onClick(View view) {
        if (view == continueButton) {
            String strCompanyId = companyIdEdit.getText().toString();
            // Whitespace-only input counts as empty and only shows a hint.
            if (strCompanyId.trim().isEmpty()) {
                Toast.makeText(getApplicationContext(), getString(R.string.strEnterCompanyId), Toast.LENGTH_SHORT).show();
            }else{
                if (AppPreferences.isNetworkAvailable(context)) {
                    // The trimmed id is both sent and saved.
                    requestCompanyLogin(strCompanyId.trim());
                } else {
                    AppPreferences.showMessage(context, getString(R.string.strInternetNotAvailable));
                }
            }
        }else if(view == supportLayout){
            // Opens the in-app support message composer for the user registered in onCreate.
            Intercom.client().displayMessageComposer();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        bindViews();
        // Each launch registers a new random anonymous id, so the support identity does not carry
        // over between launches.
        Intercom.client().registerIdentifiedUser(
                Registration.create().withUserId("anonymous "+ randomString(6)));

    }

    public void showError(Context context, String msg) {
        // Cancelable with the back key as well as the OK button; neither choice does more than
        // close the dialog.
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.app_name))
                .setMessage(msg)
                .setNeutralButton(context.getString(android.R.string.ok), (dialogInterface, i) -> dismissDialog(dialogInterface, i))
                .setCancelable(true)
                .create()
                .show();
    }

}
