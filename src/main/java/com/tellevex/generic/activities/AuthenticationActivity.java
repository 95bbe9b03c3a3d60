/*
 * Login screen. onCreate reads extras from a tapped notification and any error message, binds the
 * views, loads a logo from a stored URL and registers the user with Intercom. Tapping login
 * validates the fields and checks the network, then sends the credentials asynchronously to the
 * stored web URL. handleLoginResponse stores the token, bar colours and server flags, then opens
 * WebActivity. When the device has enrolled fingerprints, a dialog first asks whether to add a
 * fingerprint. A notification URL, when present, is passed on to WebActivity.
 */
package com.tellevex.generic.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tellevex.generic.MyApp;
import com.tellevex.generic.R;
import com.tellevex.generic.model.ApiClient;
import com.tellevex.generic.model.ApiInterface;
import com.tellevex.generic.model.LoginResponseModel;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.identity.Registration;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.AppPreferences;

public class AuthenticationActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Field initializer that points at this activity; the callbacks and dialogs below use it as
     * their Context.
     */
    Context context = this;
    ProgressDialog progressDialog;
    ImageLoader imageLoader;
    MyApp app;
    private String tag = getClass().getSimpleName();
    private DisplayImageOptions displayOptions;
    private EditText usernameField;
    private EditText passwordField;
    private CardView loginButton;
    private ImageView logoImage;
    private ProgressBar logoProgress;
    private TextView firstLoginText;
    private String logoUrl = "";
    private String webUrl = "";
    private String loginKey;
    private ImageView showPasswordIcon;
    private TextView forgotPasswordText;
    private RelativeLayout techSupportLayout;
    /**
     * Set from the notificationClick extra in onCreate; a notification URL is read only when this
     * is true.
     */
    private boolean fromNotification = false;
    private String notificationUrl = "";
    /**
     * True only when the screen came from a notification and the URL extra was non-null; it
     * decides which intent is built after login.
     */
    private boolean hasNotificationUrl = false;
    /**
     * Both flags are written only by checkFingerprint and stay false until it finds a sensor.
     */
    private boolean hasFingerprintSensor = false;
    private boolean fingerprintEnrolled = false;
    /**
     * Only the first tap on either link opens the web screen, so a quick double tap cannot start
     * it twice.
     */
    private int forgotClickCount = 0;
    private String loginErrorMessage;

    /**
     * Allows exactly one retry with the default logo URL before falling back to the bundled icon.
     */
    boolean logoFallbackUsed = false;

    private void login() {
        // A tap outside does not close the dialog, so it stays up until the request succeeds or
        // fails.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.strPleaseWait));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        String authUsername = usernameField.getText().toString().trim();
        String authPassword = passwordField.getText().toString().trim();

        Log.e(tag, " Web URL : " + webUrl);
        // With no stored web URL there is nowhere to send the request, so the dialog is closed and
        // no message is shown.
        if (webUrl.equals("")) {
            progressDialog.dismiss();
            return;
        }

        // The username and password are trimmed here, although validateInput checked the untrimmed
        // text.
        Call<LoginResponseModel> call = ApiClient.getLoginClient(webUrl).create(ApiInterface.class).getLoginResponseModel(authUsername, authPassword, loginKey);
        call.enqueue(new Callback<LoginResponseModel>() {
            @Override
            public void onResponse(Call<LoginResponseModel> call, Response<LoginResponseModel> response) {
                // The body is null for an error response, and handleLoginResponse then does
                // nothing, so no message appears in that case.
                LoginResponseModel loginResModel = response.body();
                Log.e(tag, "Login Response code : " + response.code());

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                handleLoginResponse(loginResModel);
            }

            @Override
            public void onFailure(Call<LoginResponseModel> call, Throwable t) {
                Log.e(tag, t.toString());
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Network or conversion failure: the dialog is closed and a generic
                // unable-to-login message is shown.
                AppPreferences.showMessage(context, getString(R.string.strUnableToLogin));
            }
        });
    }

    private void checkFingerprint() {
        try {
            FingerprintManager fingerprintManager = (FingerprintManager) context.getSystemService(context.FINGERPRINT_SERVICE);
            // If there is no service or no sensor, both flags keep their previous values.
            if (fingerprintManager != null && fingerprintManager.isHardwareDetected()) {
                // Device has a fingerprint sensor
                hasFingerprintSensor = true;
                Log.e(tag, " Device have finger print sensor ");
                if (!fingerprintManager.hasEnrolledFingerprints()) {
                    Log.e(tag, " NOT ADDEDD ");
                    // Only hasEnrolledFingerprints decides whether the add-fingerprint dialog is
                    // shown after login.
                    fingerprintEnrolled = false;
                } else {
                    Log.e(tag, " FINGER PRINT ALREADY ADDED into mobile");
                    fingerprintEnrolled = true;
                }
            }
        } catch (Exception e) {
            // Any exception from the fingerprint service is only logged, leaving the flags as they
            // were.
            Log.e(tag, e.toString());
        }
    }

    private void bindViews() {
        usernameField = findViewById(R.id.auth_scr_edt_username);
        passwordField = findViewById(R.id.auth_scr_edt_password);
        loginButton = findViewById(R.id.auth_scr_btn_login);
        logoImage = findViewById(R.id.auth_scr_img_tellevex);
        logoProgress = findViewById(R.id.imgProgress);
        showPasswordIcon = findViewById(R.id.img_eye_pass);
        firstLoginText = findViewById(R.id.authentication_first_login_tv);
        forgotPasswordText = findViewById(R.id.auth_scr_tv_forpass);
        techSupportLayout = findViewById(R.id.rel_auth_tech_support);
        // Both URLs are read from preferences here, so login and logo loading use whatever an
        // earlier screen saved.
        webUrl = AppPreferences.getString(context, getString(R.string.shaWebPref)); // web preferences url
        logoUrl = AppPreferences.getString(context, getString(R.string.shaImgLogoUrl)); // logo image url

        imageLoader = ImageLoader.getInstance();
        // Cached in memory and on disk, with EXIF orientation applied, so the logo shows the right
        // way up.
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        // The logo is requested only with a network connection and a non-empty stored URL;
        // otherwise the layout's default image stays.
        if (AppPreferences.isNetworkAvailable(context) && !logoUrl.equals("")) {
            loadLogo(logoUrl);
        }
    }

    /**
     * Fallback chain: the stored URL, then a fixed default URL, then the bundled icon drawable if
     * that also fails.
     */
    private void loadLogo(String url) {
        imageLoader.displayImage(url, logoImage, displayOptions, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                logoProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // The flag is set before the retry, so a second failure lands in the else branch
                // and the chain stops.
                if (!logoFallbackUsed) {
                    Log.e(tag, "Loading Failed 1");
                    logoFallbackUsed = true;
                    logoProgress.setVisibility(View.GONE);

                    // if loading fails, load the default logo
                    loadLogo("http://media.example/images/login_logo.png");
                } else {
                    Log.e(tag, "Loading Failed 2");
                    logoImage.setImageResource(R.drawable.icon);
                    logoProgress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                logoProgress.setVisibility(View.GONE);
                logoImage.setImageBitmap(loadedImage);
            }
        }, new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String s, View view, int current, int total) {
                // The float multiply avoids integer truncation, so 512 of 2048 bytes gives
                // round(25.0) = 25 percent.
                logoProgress.setProgress(Math.round(100.0f * current / total));
            }
        });
    }

    /**
     * Three server flags from the login response are stored as strings for later screens.
     */
    private void saveLoginSettings(LoginResponseModel loginResModel) {
        AppPreferences.putString(context, context.getString(R.string.strusejooml), loginResModel.getUse_joomla_login());
        AppPreferences.putString(context, getString(R.string.disable_gallery), loginResModel.getDisable_upload_from_gallery());
        AppPreferences.putString(context, getString(R.string.force_login), loginResModel.getForce_login());
    }

    private void saveTopBarColor(String color) {
        // Null or empty colours are skipped, so a colour saved by an earlier login is kept.
        if (color != null && !color.equals("")) {
            AppPreferences.putString(context, getString(R.string.shaTopBarColor), color);
        }
    }

    private void saveTopIconBarColor(String color) {
        if (color != null && !color.equals("")) {
            AppPreferences.putString(context, getString(R.string.shaTopIconBarColor), color);
        }
    }

    /**
     * The stored company id is used as the Intercom user id, and it is registered on every
     * onCreate.
     */
    private void registerIntercomUser() {
        String username = AppPreferences.getString(context, getString(R.string.strCompanyId));
        Log.e(tag, "user ID " + username);
        Intercom.client().registerIdentifiedUser(Registration.create().withUserId(username));
    }

    private void setClickListeners() {
        loginButton.setOnClickListener(this);
        firstLoginText.setOnClickListener(this);
        forgotPasswordText.setOnClickListener(this);
        showPasswordIcon.setOnClickListener(this);
        techSupportLayout.setOnClickListener(this);
    }

    /**
     * The dialog cannot be cancelled, so the user must choose. Each button stores the choice under
     * isFingerAdded, then continues the same way: to WebActivity with the notification URL if
     * there is one, or else the normal web screen.
     */
    public void showAddFingerprintDialog() {
        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(
                    ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                            .inflate(R.layout.add_fingerprint_dialog, null, false));
            dialog.setCancelable(false);
            // A transparent window background lets the inflated layout's own shape show.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
            Button btnAddFingerYes = dialog.findViewById(R.id.addFingerBtnYes);
            Button btnAddFingerNo = dialog.findViewById(R.id.addFingerBtnNo);

            btnAddFingerYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Add finger = true
                    AppPreferences.putBoolean(context, getString(R.string.isFingerAdded), true);
                    dialog.dismiss();

                    if (hasNotificationUrl) {
                        Log.e(tag, " Redirect to WebActivity 1.1");
                        Intent intent = new Intent(context, WebActivity.class);
                        intent.putExtra(getString(R.string.notification_url), notificationUrl);
                        intent.putExtra(getString(R.string.shaLoader), true);
                        startActivity(intent);
                        finish();
                    } else {
                        openWebActivity();
                    }
                }
            });

            btnAddFingerNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Added finger = false
                    AppPreferences.putBoolean(context, getString(R.string.isFingerAdded), false);
                    dialog.dismiss();

                    // Launch app
                    if (hasNotificationUrl) {
                        Log.e(tag, " Redirect to WebActivity 1.2");
                        Intent intent = new Intent(context, WebActivity.class);
                        intent.putExtra(getString(R.string.notification_url), notificationUrl);
                        intent.putExtra(getString(R.string.shaLoader), true);
                        startActivity(intent);
                        finish();
                    } else {
                        openWebActivity();
                    }
                }
            });
        } catch (Exception e) {
            // If building or showing the dialog fails, the error is only logged and the user stays
            // on this screen.
            Log.e(tag, " Errror : " + e.toString());
        }
    }

    /**
     * Only code 200 counts as success. Another code, or a missing one, shows the unable-to-login
     * message; a null model shows nothing.
     */
    public void handleLoginResponse(LoginResponseModel loginResModel) {
        if (loginResModel != null) {
            if (loginResModel.getCode() != null) {
                if (loginResModel.getCode() == 200) {
                    String token = loginResModel.getToken();
                    AppPreferences.putString(context, getString(R.string.loginToken), token);

                    // Read again from preferences into a local variable that shadows the field.
                    String webUrl = AppPreferences.getString(context, getString(R.string.shaWebPref));

                    saveTopBarColor(loginResModel.getTopbarColor());
                    saveTopIconBarColor(loginResModel.getTop_bar_icon_color());
                    saveLoginSettings(loginResModel);

                    if (hasNotificationUrl) {
                        // The sensor check runs only after a successful login; enrolled
                        // fingerprints lead to the dialog instead of direct navigation.
                        checkFingerprint();
                        if (!fingerprintEnrolled) {
                            Log.e(tag, " Redirect to WebActivity 1");
                            Intent intent = new Intent(context, WebActivity.class);
                            intent.putExtra(getString(R.string.notification_url), notificationUrl);
                            intent.putExtra(getString(R.string.shaLoader), true);
                            startActivity(intent);
                            finish();
                        } else {
                            showAddFingerprintDialog();
                        }
                    } else {
                        Log.e(tag, " Redirect to WebActivity 2");
                        // With no notification URL and no stored web URL, login succeeds but the
                        // screen neither moves on nor shows a message.
                        if (!webUrl.equals("")) {
                            checkFingerprint();
                            if (!fingerprintEnrolled) {
                                openWebActivity();
                            } else {
                                showAddFingerprintDialog();
                            }
                        }
                    }
                    // Returning here skips the failure message below, which is reached only for a
                    // non-200 or missing code.
                    return;
                }
            } else {
                Log.e(tag, " code not found ");
            }

            AppPreferences.showMessage(context, getString(R.string.strUnableToLogin));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.auth_scr_btn_login:
                if (validateInput()) {
                    if (AppPreferences.isNetworkAvailable(context)) {
                        login();
                    } else {
                        AppPreferences.showAlert(context, getString(R.string.strInternetNotAvailable));
                    }
                }
                break;
            case R.id.authentication_first_login_tv:
            case R.id.auth_scr_tv_forpass:
                // The count never resets while this activity lives, and the activity finishes
                // right after, so the guard holds for its lifetime.
                if (forgotClickCount == 0) {
                    forgotClickCount++;
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra(getString(R.string.forgotpassword), true);
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.img_eye_pass:
                // The transformation methods are shared singletons, so comparing references shows
                // whether the password is currently hidden.
                if (passwordField.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
                    passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    showPasswordIcon.setImageResource(R.drawable.ic_eye_open);
                } else {
                    passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    showPasswordIcon.setImageResource(R.drawable.ic_eye_close);
                }
                // Changing the transformation moves the cursor, so it is put back at the end of
                // the text.
                passwordField.setSelection(passwordField.length());
                break;
            case R.id.rel_auth_tech_support:
                Intercom.client().displayMessageComposer();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The intent extras are read before bindViews, and the views are bound before
        // setClickListeners uses them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication);
        app = (MyApp) getApplication();
        fromNotification = getIntent().getBooleanExtra(context.getString(R.string.notificationClick), false);
        loginErrorMessage = getIntent().getStringExtra(getString(R.string.loginermessage));
        if (loginErrorMessage != null) {
            AppPreferences.showMessage(context, loginErrorMessage);
        }

        if (fromNotification) {
            notificationUrl = getIntent().getStringExtra(getString(R.string.notification_url));
            // A tap without a URL extra leaves hasNotificationUrl false, so login then takes the
            // plain path.
            if (notificationUrl != null) {
                hasNotificationUrl = true;
            }
        }

        bindViews();
        setClickListeners();
        registerIntercomUser();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
    }

    /**
     * The username is checked first, so at most one toast shows; the text is not trimmed here, so
     * whitespace counts as input.
     */
    public boolean validateInput() {
        String username = usernameField.getText().toString();
        String password = passwordField.getText().toString();

        if (username.equals("")) {
            Toast.makeText(context, getString(R.string.strPleaseEnterUsername), Toast.LENGTH_SHORT).show();
        } else if (password.equals("")) {
            Toast.makeText(context, getString(R.string.strPleaseEnterPassword), Toast.LENGTH_SHORT).show();
        } else {
            return true;
        }
        return false;
    }

    /**
     * Finishing removes the login screen from the back stack, so pressing back from the web screen
     * does not return to it.
     */
    public void openWebActivity() {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(getString(R.string.shaLoader), true);

        startActivity(intent);
        finish();
    }
}
