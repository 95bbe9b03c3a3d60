/*
 * Splash screen that decides where the app goes at launch. onCreate reads the stored web URL and
 * login token from AppPreferences and probes the fingerprint sensor. A notification tap is then
 * routed at once, possibly through the fingerprint dialog. Otherwise a server version check runs,
 * and it either asks the user to update or calls proceedToNextScreen. That method, based on
 * sensor, enrolment, web URL and token, validates the token on the server or posts a delayed jump
 * to WebActivity, AuthenticationActivity or HomeActivity. The fingerprint path creates a keystore
 * key and cipher whose successful authentication opens WebActivity.
 */
package com.tellevex.generic.activities;

import android.Manifest;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import utils.AppPreferences;

import com.tellevex.generic.MyApp;
import com.tellevex.generic.R;
import com.tellevex.generic.model.ApiClient;
import com.tellevex.generic.model.ApiInterface;
import com.tellevex.generic.model.ApiResponseModel;
import com.tellevex.generic.model.TokenResponseModel;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Launch screen with no navigation of its own: every exit is a startActivity to another screen,
 * the fingerprint dialog, or a process exit from the update dialog.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * generateKey assigns the keystore, and initCipher reloads that same instance to fetch the
     * key, so generateKey must run first.
     */
    private KeyStore keyStore;
    private KeyGenerator keyGenerator;
    /**
     * AES/CBC/PKCS7 cipher built by initCipher. It is wrapped in the CryptoObject, so a successful
     * fingerprint match is what unlocks the key behind it.
     */
    private Cipher cipher;
    /**
     * Shared by validateToken and checkAppVersion. Each creates a new dialog here, and
     * dismissProgressDialog closes whichever was created last.
     */
    ProgressDialog progressDialog;
    /**
     * Read once in onCreate. proceedToNextScreen uses this snapshot, while the routing rules
     * elsewhere re-read the token from AppPreferences.
     */
    String loginToken;
    Context context = this;
    private String tag = getClass().getSimpleName();
    //Obj
    MyApp app;
    /**
     * Stays null if the service is unavailable. checkFingerprintHardware guards against that
     * before querying hardware.
     */
    FingerprintManager fingerprintManager;
    /**
     * Kept as a field so the authentication success callback can dismiss it.
     */
    Dialog fingerprintDialog;
    KeyguardManager keyguardManager;
    private FingerprintManager.CryptoObject cryptoObject;

    //Boolean
    boolean fingerprintSensorFound = false;
    /**
     * Can become true only when fingerprintSensorFound is also true, since both are set inside the
     * same hardware-detected branch.
     */
    boolean fingerprintEnrolled = false;

    //String
    String webUrl = "";

    /**
     * URL payload from a notification tap. It is forwarded as an extra by the skip button and the
     * success callback, but only when launchedFromNotification is set.
     */
    String notificationData = "";
    /**
     * Set only when the notification extra is non-null. It switches the skip button and the
     * success callback to forward notificationData.
     */
    boolean launchedFromNotification = false;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // If this splash was started by a launcher MAIN intent while the task already has other
        // activities, it closes at once so the existing task resumes instead of restarting the
        // flow. All three conditions must hold.
        if (!isTaskRoot()) {
            if (getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)) {
                if (getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
                    finish();
                    return;
                }
            }
        }

        // Both values must be loaded before any routing below. An empty webUrl later sends the
        // user to HomeActivity instead of WebActivity.
        webUrl = AppPreferences.getString(context, getString(R.string.shaWebPref));
        loginToken = AppPreferences.getString(context, getString(R.string.loginToken));
        // Must run before the notification branch, because that branch reads fingerprintEnrolled.
        checkFingerprintHardware();
        app = (MyApp) getApplication();

        Log.d(tag, "Web URL: " + webUrl);

        // A notification tap bypasses the version check and the network check entirely.
        if (getIntent().getBooleanExtra(context.getString(R.string.notificationClick), false)) {
            Log.d(tag, "From notification click");
            notificationData = getIntent().getStringExtra("TELLEVEX_EXTRA_DATA");
            // When the extra is missing, only a log is written and the splash stays on screen with
            // no navigation.
            if (notificationData != null) {
                launchedFromNotification = true;
                boolean fingerprint = AppPreferences.getBoolean(context, getString(R.string.isFingerAdded), false);
                // Shadows the field and re-reads the current stored token.
                String loginToken = AppPreferences.getString(context, getString(R.string.loginToken));
                Intent intent;
                // With enrolled fingerprints, the isFingerAdded preference plus a non-empty token
                // opens the dialog, a token alone opens WebActivity, and no token opens
                // AuthenticationActivity. Without enrolment, the preference is ignored and only
                // the token decides.
                if (fingerprintEnrolled) {
                    if (fingerprint && loginToken != null && !loginToken.equalsIgnoreCase("")) {
                        Log.e(tag, " Device have fingerprint added and have login token ");
                        if (!isFinishing()) {
                            showFingerprintDialog();
                        }
                        // Returns before the shared startActivity so the splash stays alive under
                        // the dialog. The skip button or the success callback navigate from there.
                        return;
                    } else if (loginToken != null && !loginToken.equalsIgnoreCase("")) {
                        intent = new Intent(context, WebActivity.class);
                        Log.e(tag, " fingerprint not added , login token have then redirect to web ****");
                    } else {
                        intent = new Intent(context, AuthenticationActivity.class);
                        Log.e(tag, " fingerprint not added , login token not have then redirect to login ***");
                    }
                } else {
                    if (loginToken != null && !loginToken.equalsIgnoreCase("")) {
                        intent = new Intent(context, WebActivity.class);
                        Log.e(tag, " fingerprint not added , login token have then redirect to web ");
                    } else {
                        intent = new Intent(context, AuthenticationActivity.class);
                        Log.e(tag, " fingerprint not added , login token not have then redirect to login ");
                    }
                }
                // Both extras travel with the intent, so the target screen can both detect the
                // notification and open its URL.
                intent.putExtra(getString(R.string.notification_url), notificationData);
                intent.putExtra(getString(R.string.notificationClick), true);
                startActivity(intent);
                finish();
            } else {
                Log.e(tag, " Notification null ");
            }
        } else {
            // Without network a message is shown and no navigation happens, so the user stays on
            // the splash.
            if (AppPreferences.isNetworkAvailable(context)) {
                checkAppVersion();
            } else {
                AppPreferences.showMessage(context, getString(R.string.strInternetNotAvailable));
            }
        }
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
    }



    /**
     * Called only from proceedToNextScreen, once a sensor, enrolled fingerprints, a web URL and a
     * token all exist. Its client is built from the stored webUrl, and every outcome ends in
     * handleTokenResponse.
     */
    private void validateToken(String token) {

        Log.e(tag, "TOKEN CALLING :");
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.strPleaseWait));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Retrofit loginClient = ApiClient.getLoginClient(webUrl);
        ApiInterface loginApiService = loginClient.create(ApiInterface.class);
        Call<TokenResponseModel> loginCall = loginApiService.getTokenResponseModel(token);
        loginCall.enqueue(new Callback<TokenResponseModel>() {
            @Override
            public void onFailure(Call<TokenResponseModel> call, Throwable t) {
                // A network failure passes null, which handleTokenResponse shows as a server
                // error.
                Log.e(tag, t.toString());
                dismissProgressDialog();
                handleTokenResponse(null);
            }

            @Override
            public void onResponse(Call<TokenResponseModel> call, Response<TokenResponseModel> response) {
                // Retrofit returns a null body for non-2xx responses, which also becomes the
                // server-error message.
                TokenResponseModel tokenResponseModel = response.body();
                dismissProgressDialog();
                handleTokenResponse(tokenResponseModel);
            }
        });
    }

    /**
     * After a 3000 ms delay, only the message "VALID_TOKEN", in any letter case, continues to
     * routing. Any other message shows the not-authorised dialog, whose OK button applies the same
     * routing rule. A null model shows the server error at once, without the delay.
     */
    public void handleTokenResponse(final TokenResponseModel model) {
        if (model != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (model.getMessage().equalsIgnoreCase("VALID_TOKEN")) {
                        Log.e(tag, " Token message : " + model.getMessage());
                        Intent intent;
                        // With an empty webUrl this branch navigates nowhere.
                        if (!webUrl.equals("")) {
                            boolean fingerprint = AppPreferences.getBoolean(context, getString(R.string.isFingerAdded), false);
                            if (fingerprint) {
                                if (!isFinishing()) {
                                    // Common rule: force_login equal to "0" with a non-empty
                                    // stored token opens WebActivity. Otherwise strusejooml equal
                                    // to "1" also opens WebActivity. Otherwise a login or
                                    // fingerprint step is needed.
                                    if (AppPreferences.getString(context, getString(R.string.force_login)).equalsIgnoreCase("0")
                                            && !AppPreferences.getString(context, getString(R.string.loginToken)).equalsIgnoreCase("")) {
                                        intent = new Intent(context,WebActivity.class);
                                    } else if (AppPreferences.getString(context,getString(R.string.strusejooml)).equalsIgnoreCase("1")) {
                                        intent = new Intent(context,WebActivity.class);
                                    } else {
                                        showFingerprintDialog();
                                        // Leaves without startActivity, since intent is unassigned
                                        // on this path and the dialog drives navigation.
                                        return;
                                    }
                                    startActivity(intent);
                                }
                            } else {
                                if (AppPreferences.getString(context, getString(R.string.force_login)).equalsIgnoreCase("0")
                                        && !AppPreferences.getString(context, getString(R.string.loginToken)).equalsIgnoreCase("")) {
                                    intent = new Intent(context,WebActivity.class);
                                } else if (AppPreferences.getString(context,getString(R.string.strusejooml)).equalsIgnoreCase("1")) {
                                    intent = new Intent(context,WebActivity.class);
                                } else {
                                    // Without the fingerprint preference, the fallback is the
                                    // login screen, and the splash is finished after starting it.
                                    intent = new Intent(context,AuthenticationActivity.class);
                                }
                                startActivity(intent);
                                finish();
                            }
                        }
                    } else {
                        showMessageDialog(context, getString(R.string.strNotAuthorised));
                    }
                }
            }, 3000);
        } else {
            AppPreferences.showError(context, getString(R.string.strServerError));
        }
    }

    /**
     * Any exception from dismiss, for example when the dialog window is no longer attached, is
     * swallowed so the network callbacks can still continue to routing.
     */
    private void dismissProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception ignored) {}
    }

    /**
     * Shows a non-cancelable dialog whose skip button leaves to the login or web screen, then
     * starts sensor authentication behind it. Any exception while building it is only logged,
     * leaving the splash as it is.
     */
    public void showFingerprintDialog() {
        try {
            fingerprintDialog = new Dialog(context);
            fingerprintDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View allLayout = layoutInflater.inflate(R.layout.take_finger_print_dialog, null, false);
            fingerprintDialog.setContentView(allLayout);
            fingerprintDialog.setCancelable(false);
            fingerprintDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            fingerprintDialog.show();

            // The skip button must exist in take_finger_print_dialog. Otherwise the listener call
            // throws, and the catch below logs it before fingerprint auth starts.
            Button skip_to_login = fingerprintDialog.findViewById(R.id.skipToLoginBtn);

            skip_to_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fingerprintDialog.dismiss();
                    Intent intent;
                    // Outside the notification flow, the common force_login/strusejooml rule
                    // applies. A notification tap always goes to login and carries both
                    // notification extras.
                    if (!launchedFromNotification) {
                        //Go to Login or Web
                        if (AppPreferences.getString(context, getString(R.string.force_login)).equalsIgnoreCase("0")
                                && !AppPreferences.getString(context, getString(R.string.loginToken)).equalsIgnoreCase("")) {
                            intent = new Intent(context, WebActivity.class);
                            startActivity(intent);
                            return;
                        } else if (AppPreferences.getString(context, getString(R.string.strusejooml)).equalsIgnoreCase("1")) {
                            intent = new Intent(context, WebActivity.class);
                            startActivity(intent);
                            return;
                        } else {
                            intent = new Intent(context, AuthenticationActivity.class);
                        }
                    } else {
                        intent = new Intent(context, AuthenticationActivity.class);
                        intent.putExtra(getString(R.string.notification_url), notificationData);
                        intent.putExtra(getString(R.string.notificationClick), true);
                    }
                    startActivity(intent);
                    finish();
                }
            });
            // Started after the dialog is shown, so the success callback always has a dialog to
            // dismiss.
            initFingerprintAuth();
        } catch (Exception e) {
            Log.e(tag, " Errror : " + e.toString());
        }
    }

    /**
     * Status 1 means success, and the installed versionName is then compared with the server
     * version. For example, app "2.0" against server "1.9" gives order 1 at the first part and
     * proceeds. App "1.2.0" against "1.2" ends with order 0, which also proceeds. Only order < 0
     * asks for an update.
     */
    public void handleVersionResponse(ApiResponseModel model) {
        if (model != null) {
            if (model.getStatus() == 1) {
                //success
                //Check the version here

                PackageManager manager = context.getPackageManager();
                PackageInfo info = null;
                try {
                    info = manager.getPackageInfo(getPackageName(), 0);
                    String version = info.versionName;
                    // Compared number by number, so 1.10 is newer than 1.9 and 1.2.1 than 1.2.
                    String[] appParts = version.split("\\.");
                    String[] serverParts = model.getVersion().split("\\.");
                    int order = 0;
                    // The loop stops at the first unequal part. Missing trailing parts count as 0.
                    for (int i = 0; order == 0 && i < Math.max(appParts.length, serverParts.length); i++)
                        order = Integer.compare(i < appParts.length ? Integer.parseInt(appParts[i]) : 0,
                                i < serverParts.length ? Integer.parseInt(serverParts[i]) : 0);
                    Log.e(tag, " App Version : " + version);
                    Log.e(tag, " Server Version : " + model.getVersion() );
                    if (order < 0) {
                        showUpdateDialog(context, getString(R.string.strVersionUpdate));
                    } else {
                        proceedToNextScreen();
                    }
                } catch (PackageManager.NameNotFoundException e1) {
                    // If the package info cannot be read, the error is only logged and no
                    // navigation follows.
                    e1.printStackTrace();
                    Log.e(tag, " Exception : " + e1.toString());
                }
            } else {
                //error
                AppPreferences.showError(context, model.getMsg());
            }
        } else {
            AppPreferences.showError(context, getString(R.string.strServerError));
        }
    }

    /**
     * Decides the next screen after a passed version check. Only when a sensor exists,
     * fingerprints are enrolled, webUrl is set and a token exists does it contact the server.
     * Every other branch posts a delayed intent: 10 ms to WebActivity when there is no fingerprint
     * use but a web URL, otherwise 500 ms.
     */
    public void proceedToNextScreen() {
        if (fingerprintSensorFound) {
            if (fingerprintEnrolled) {
                if (!webUrl.equals("")) {
                    if (loginToken != null && !loginToken.equals("")) {
                        // isFinishing avoids starting a progress dialog and network call on an
                        // activity that is already closing.
                        if (AppPreferences.isNetworkAvailable(context) && !isFinishing()) {
                            validateToken(loginToken);
                        } else {
                            AppPreferences.showMessage(context, getString(R.string.strInternetNotAvailable));
                        }
                    } else {
                        // No token is stored, so the force_login branch normally fails and the
                        // outcome rests on strusejooml: "1" opens WebActivity, anything else opens
                        // the login screen.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent;
                                if (AppPreferences.getString(context, getString(R.string.force_login)).equalsIgnoreCase("0")
                                        && !AppPreferences.getString(context, getString(R.string.loginToken)).equalsIgnoreCase("")) {
                                    intent = new Intent(context, WebActivity.class);
                                } else if (AppPreferences.getString(context, getString(R.string.strusejooml)).equalsIgnoreCase("1")) {
                                    intent = new Intent(context, WebActivity.class);
                                } else {
                                    intent = new Intent(context, AuthenticationActivity.class);
                                }
                                startActivity(intent);
                                finish();
                            }
                        }, 500);
                    }
                } else {
                    // An empty webUrl means no site is configured yet, so HomeActivity is opened
                    // whatever the token state.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(context, HomeActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }, 500);
                }
            } else {
                // Enrolled fingerprints are absent, so no token check is done and only webUrl
                // decides between WebActivity and HomeActivity.
                if (!webUrl.equals("")) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(context, WebActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }, 10);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(context, HomeActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }, 500);
                }
            }
        } else {
            // Same choice as the unenrolled case, for devices with no detected fingerprint sensor.
            if (!webUrl.equals("")) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(context, WebActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }, 10);
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(context, HomeActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }, 500);
            }
        }
    }

        /*
        Generate a new key in Keystore
         */

    private void generateKey() throws FingerprintException {
        try {
            this.keyStore = KeyStore.getInstance("AndroidKeyStore");
            this.keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");

            // A KeyStore must be loaded before use. Loading AndroidKeyStore takes no input stream,
            // hence null.
            this.keyStore.load(null);

            keyGenerator.init(
                    new KeyGenParameterSpec.Builder("tellevexFinger",
                            KeyProperties.PURPOSE_ENCRYPT |
                                    KeyProperties.PURPOSE_DECRYPT)
                            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                            .setUserAuthenticationRequired(true)
                            .setEncryptionPaddings(
                                    KeyProperties.ENCRYPTION_PADDING_PKCS7)
                            .build());
        } catch (KeyStoreException
                | NoSuchAlgorithmException
                | NoSuchProviderException
                | InvalidAlgorithmParameterException
                | CertificateException
                | IOException exc) {
            // Checked keystore errors are wrapped in FingerprintException. initFingerprintAuth
            // catches it and still tries initCipher.
            exc.printStackTrace();
            throw new FingerprintException(exc);
        }


        keyGenerator.generateKey();



    }

    /*
    Initialize the Cipher instance
     */

    public boolean initCipher() {
        try {
            // The transformation must match the block mode and padding given in generateKey, or
            // cipher initialisation fails.
            this.cipher = Cipher.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES + "/"
                            + KeyProperties.BLOCK_MODE_CBC + "/"
                            + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (NoSuchAlgorithmException |
                NoSuchPaddingException e) {
            throw new RuntimeException("Failed to get Cipher", e);
        }


        try {
            this.keyStore.load(null);
            SecretKey key = (SecretKey) this.keyStore.getKey("tellevexFinger",
                    null);
            // Initialising with this key is where a key needing user authentication is checked. An
            // invalidated key lands in the false branch below.
            this.cipher.init(Cipher.ENCRYPT_MODE, key);
            return true;
        } catch (KeyPermanentlyInvalidatedException e) {
            return false;
        } catch (KeyStoreException
                | CertificateException
                | UnrecoverableKeyException
                | IOException
                | NoSuchAlgorithmException
                | InvalidKeyException e) {
            throw new RuntimeException("Failed to init Cipher", e);
        }
    }

    /**
     * Logs its cause as soon as it is created, so a failure is recorded even where the caller only
     * prints the stack trace.
     */
    private class FingerprintException extends Exception {
        public FingerprintException(Exception e) {
            super(e);
            Log.e(tag, " FingerprintException " + e.toString());
        }
    }

    /*
    Initialize the Fingerprint Manager.
     */

    public void initFingerprintAuth() {
        this.keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        if (!keyguardManager.isKeyguardSecure()) {
            return;
        }

        try {
            this.generateKey();
        } catch (FingerprintException e) {
            e.printStackTrace();
        }
        // Authentication starts only when the cipher is ready. On false, the dialog stays and the
        // user must use skip.
        if (this.initCipher()) {

            this.cryptoObject = new FingerprintManager.CryptoObject(this.cipher);
            FingerprintHelper helper = new FingerprintHelper(this);
            helper.startAuthentication(fingerprintManager, cryptoObject);
        }


    }

    /**
     * Receives sensor events for one authentication attempt. Its results drive navigation on the
     * enclosing activity.
     */
    public class FingerprintHelper extends FingerprintManager.AuthenticationCallback {
        private Context context;
        private CancellationSignal cancellationSignal;

        public FingerprintHelper(Context context) {
            this.context = context;
        }

        /**
         * Returns without listening when USE_FINGERPRINT is not granted, so the dialog waits for
         * the skip button.
         */
        public void startAuthentication(FingerprintManager fingerprintManager,
                                        FingerprintManager.CryptoObject cryptoObject) {
            this.cancellationSignal = new CancellationSignal();

            if (ContextCompat.checkSelfPermission(this.context,
                    Manifest.permission.USE_FINGERPRINT)
                    != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            // Passes the CryptoObject so a successful match also authorises the cipher. Flags are
            // 0 and no handler is given.
            fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0, this, null);

        }


        @Override
        public void onAuthenticationError(int errMsgId,
                                          CharSequence errString) {
            // Errors, such as too many attempts or a cancelled session, are only logged, and the
            // dialog stays up for the skip button.
            Log.e(" Helper  ","Authentication error");
        }


        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        }


        @Override
        public void onAuthenticationFailed() {
            Log.e(" Helperr : ","Authentication failed");
            AppPreferences.showMessage(context,getString(R.string.strFingerPrintNotMatched));
        }


        @Override
        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
            Log.e(" Helper : "," sucess ");
            try{
            if(fingerprintDialog != null && !isFinishing()){
                fingerprintDialog.dismiss();
            }
            }catch (Exception ignored){}
            Intent intent = new Intent(context, WebActivity.class);
            if (launchedFromNotification) {
                intent.putExtra(getString(R.string.notification_url), notificationData);
            }
            startActivity(intent);
            finish();

        }
    }

    /**
     * Sets fingerprintSensorFound and fingerprintEnrolled from the system service. If the service
     * is missing, the hardware is absent or any exception occurs, both flags keep their false
     * defaults.
     */
    private void checkFingerprintHardware() {

        try {


            this.fingerprintManager = (FingerprintManager) context.
                    getSystemService(Context.FINGERPRINT_SERVICE);
            if (fingerprintManager != null && this.fingerprintManager.isHardwareDetected()) {
                this.fingerprintSensorFound = true;
                Log.e(tag, " Device have finger print sensor ");
                if (!this.fingerprintManager.hasEnrolledFingerprints()) {
                    Log.e(tag, " NOT ADDEDD ");
                    this.fingerprintEnrolled = false;
                } else {
                    Log.e(tag, " FINGER PRINT ALREADY ADDED ");
                    this.fingerprintEnrolled = true;
                }
            }
        } catch (Exception ex) {
            Log.e(tag, ex.toString());
        }

    }

    /**
     * Shows a cancelable message dialog. Its OK button applies the common force_login/strusejooml
     * rule, and the splash is finished only on the login-screen branch.
     */
    public void showMessageDialog(final Context context, String msg) {
        new android.app.AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.app_name))
                .setMessage(msg)
                .setNeutralButton(context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        Intent intent;
                        if (AppPreferences.getString(context, getString(R.string.force_login)).equalsIgnoreCase("0")
                                && !AppPreferences.getString(context, getString(R.string.loginToken)).equalsIgnoreCase("")) {
                            intent = new Intent(context, WebActivity.class);
                        } else if (AppPreferences.getString(context, getString(R.string.strusejooml)).equalsIgnoreCase("1")) {
                            intent = new Intent(context, WebActivity.class);
                        } else {
                            intent = new Intent(context, AuthenticationActivity.class);
                            startActivity(intent);
                            finish();
                            return;
                        }
                        startActivity(intent);
                    }
                }).setCancelable(true)
                .create()
                .show();
    }

    /**
     * Starts the flow for normal launches. It uses the default client rather than the stored
     * webUrl, and a network failure reaches handleVersionResponse as null, which shows the server
     * error.
     */
    private void checkAppVersion() {
        Log.e(tag, "Version CALLING ");
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.strPleaseWait));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Retrofit loginClient = ApiClient.getClient();
        ApiInterface loginApiService = loginClient.create(ApiInterface.class);
        Call<ApiResponseModel> loginCall = loginApiService.getApiResponseModel();
        loginCall.enqueue(new Callback<ApiResponseModel>() {
            @Override
            public void onFailure(Call<ApiResponseModel> call, Throwable t) {
                Log.e(tag, t.toString());
                dismissProgressDialog();
                handleVersionResponse(null);
            }

            @Override
            public void onResponse(Call<ApiResponseModel> call, Response<ApiResponseModel> response) {
                ApiResponseModel apiResponseModel = response.body();
                dismissProgressDialog();
                handleVersionResponse(apiResponseModel);
            }
        });
    }

    /**
     * The dialog cannot be dismissed without a choice. Cancel closes all activities and ends the
     * process. Update opens the store page for this package, started for result so request code 7
     * returns to onActivityResult.
     */
    public void showUpdateDialog(final Context context, String msg) {
        new android.app.AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.app_name))
                .setMessage(msg)
                .setNegativeButton(context.getString(R.string.strCancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        finishAffinity();
                        // Runs after finishAffinity so that the process itself ends, not just the
                        // activities.
                        System.exit(0);
                    }
                })
                .setPositiveButton(context.getString(R.string.strUpdate), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        String appPackageName = getPackageName();
                        // Uses the market scheme with the app's own package name. This needs an
                        // app that handles that scheme to be installed.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                        startActivityForResult(intent, 7);
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 7:
                if (resultCode == RESULT_CANCELED) {
                    finish();
                    System.exit(0);
                }
                break;
        }
    }
}
