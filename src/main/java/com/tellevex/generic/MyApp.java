/*
 * Process-wide setup: it starts the image loader, Intercom and, when an app id is stored,
 * OneSignal push. It also sends URLs from opened notifications to a web screen. Lifecycle
 * callbacks count created and destroyed WebActivity instances and all resumes and pauses. A check
 * delayed by 500 ms compares the pause and resume counts to track whether the app is in the
 * foreground. The static webActivity holds the URL target. On a notification open, the URL goes
 * straight to that target in the foreground; otherwise launchActivity starts a screen with the URL
 * as an extra.
 */
package com.tellevex.generic;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.tellevex.generic.activities.SplashActivity;
import com.tellevex.generic.activities.WebActivity;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OSNotificationReceivedEvent;
import com.onesignal.OneSignal;

import io.intercom.android.sdk.Intercom;

import observers.OneSignalObserver;

import org.json.JSONObject;

import utils.AppPreferences;

import web.UrlLoader;

public class MyApp extends Application {
    /**
     * Static target for notification URLs: set by the first WebActivity to resume, cleared when
     * that same instance is destroyed.
     */
    public static UrlLoader webActivity;
    private Handler handler;
    /**
     * Empty string means no URL is waiting; onActivityResumed loads and clears a non-empty value.
     */
    private String pendingUrl;
    /**
     * Starts true, so a notification opened before any pause is treated as foreground.
     */
    private boolean isInForeground;
    /**
     * The created count minus the destroyed count is the number of live WebActivity instances;
     * launchActivity uses it to pick the start screen.
     */
    private int webActivityCreatedCount;
    private int webActivityDestroyedCount;
    private int resumedCount;
    private int pausedCount;

    public MyApp() {
        // The Application is built on the main thread, so this Handler posts the delayed
        // foreground checks to the main looper.
        this.handler = new Handler();
        this.pendingUrl = "";
        this.isInForeground = true;
        this.webActivityCreatedCount = 0;
        this.webActivityDestroyedCount = 0;
        this.resumedCount = 0;
        this.pausedCount = 0;
    }

    /**
     * Sets up the shared image loader once for the process; this must run before any screen calls
     * ImageLoader.getInstance() to load images.
     */
    public static void initImageLoader(Context context) {
        // Five loader threads with LIFO order, so the most recently requested images start first.
        // The disk cache is 50 × 1024 × 1024 = 52,428,800 bytes, and file names on disk are MD5
        // hashes of the image URIs.
        final ImageLoaderConfiguration config = new ImageLoaderConfiguration
                .Builder(context)
                .threadPoolSize(5)
                .threadPriority(3)
                .memoryCacheSize(4000000)
                .memoryCache(new LruMemoryCache(2000000))
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .build();

        // ImageLoader is a singleton; onCreate calls this before any screen asks
        // ImageLoader.getInstance() to display an image.
        ImageLoader.getInstance().init(config);
    }

    private void checkForegroundState() {
        updateForegroundState();
    }

    private static void onNotificationWillShow(OSNotificationReceivedEvent notificationReceivedEvent) {
        OneSignal.onesignalLog(OneSignal.LOG_LEVEL.VERBOSE, "notificationWillShowInForeground with notification event: " + notificationReceivedEvent.toString());
        // Passing the notification itself to complete lets OneSignal display it even while the app
        // is open.
        notificationReceivedEvent.complete(notificationReceivedEvent.getNotification());
    }

    public void scheduleForegroundCheck() {
        // The delay lets the next screen's resume be counted before deciding. For example, if
        // screen A pauses (paused 1, resumed 1) and screen B resumes within 500 ms (resumed 2),
        // the check sees 2 > 1 and the app stays in the foreground.
        handler.postDelayed(() -> checkForegroundState(), 500);
    }

    public void updateForegroundState() {
        // Every resumed screen has been paused, e.g. 3 resumes and 3 pauses, so the app is treated
        // as backgrounded; each branch fires only on a change, so the log line appears once per
        // transition.
        if (pausedCount >= resumedCount && isInForeground) {
            Log.d("ClientApp", "I am in background");
            isInForeground = false;
        } else if (resumedCount > pausedCount && !isInForeground) {
            Log.d("ClientApp", "I am in foreground");
            isInForeground = true;
        }
    }

    public void initOneSignal(String appId) {
        // initWithContext and setAppId come before the handlers and observers are attached; logs
        // go to logcat at verbose level, and no visual alerts are shown for them.
        OneSignal.initWithContext(this);
        OneSignal.provideUserConsent(true);
        OneSignal.setAppId(appId);
        OneSignal.setNotificationOpenedHandler(new NotificationOpenedHandler());
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);

        // A failure while adding the observer, location sharing or the foreground handler is only
        // logged; the setup done above remains in place.
        try {
            OneSignal.addSubscriptionObserver(new OneSignalObserver());
            OneSignal.setLocationShared(true);
            OneSignal.setNotificationWillShowInForegroundHandler(notificationReceivedEvent ->
                    onNotificationWillShow(notificationReceivedEvent));
        } catch (Exception ex) {
            Log.e("ClientApp", ex.getMessage());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Run first so screens created later find the image loader ready.
        initImageLoader(getApplicationContext());
        NativeApiKeysLibrary keysLibrary = NativeApiKeysLibrary.getInstance();
        // Getting the keys triggers loading of the native keys library the first time that class
        // is used.
        Intercom.initialize(this, keysLibrary.getIntercomAPIKey(), keysLibrary.getIntercomAppId());

        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                if (activity instanceof WebActivity) {
                    webActivityCreatedCount++;
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity instanceof WebActivity)
                    webActivityDestroyedCount++;
                // A destroyed screen can show no URL; the next one resumed takes its place.
                if (activity == webActivity)
                    webActivity = null;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                pausedCount++;
                scheduleForegroundCheck();
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // The first WebActivity resumed is kept as the URL target until it is destroyed;
                // later instances do not replace it.
                if (activity instanceof WebActivity) {
                    if (webActivity == null)
                        webActivity = (UrlLoader) activity;
                    // A URL still pending is loaded once here, then cleared so it is not loaded
                    // again.
                    if (!pendingUrl.isEmpty()) {
                        webActivity.openUrl(pendingUrl);
                        pendingUrl = "";
                    }
                }
                resumedCount++;
                scheduleForegroundCheck();
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }
        });

        // OneSignal is set up only when an app id was saved in preferences earlier; otherwise this
        // process gets no push handling.
        String oneSignalAppId = AppPreferences.getString(getApplicationContext(), getString(R.string.shaOneSignalAppId));

        if (oneSignalAppId != null && !oneSignalAppId.isEmpty()) {
            initOneSignal(oneSignalAppId);
        }
    }

    public void launchActivity(String url) {
        Intent i;

        // If no WebActivity is alive the app starts from SplashActivity. For example, created 2
        // and destroyed 1 means one is alive, so WebActivity is started directly. NEW_TASK is
        // needed because the intent is started from the application context, not an activity.
        if (webActivityDestroyedCount >= webActivityCreatedCount) {
            i = new Intent(getApplicationContext(), SplashActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        } else {
            i = new Intent(getApplicationContext(), WebActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // The URL travels under this extra key; the boolean extra tells the started screen it was
        // opened from a notification.
        i.putExtra("TELLEVEX_EXTRA_DATA", url);

        i.putExtra(getString(R.string.notificationClick), true);
        startActivity(i);
    }

    /**
     * An inner class, so it can read and write the app's pendingUrl and foreground state.
     */
    public class NotificationOpenedHandler implements OneSignal.OSNotificationOpenedHandler {

        @Override
        public void notificationOpened(OSNotificationOpenedResult openedResult) {
            Log.d("ClientApp", "Notification opened");
            try {
                OSNotification notification = openedResult.getNotification();
                JSONObject additionalData = openedResult.getNotification().getAdditionalData();
                String message = openedResult.getNotification().getBody();

                Log.d("ClientApp", " Notification JSON data: " + notification.toJSONObject().toString());
                Log.d("ClientApp", " AdditionalData: " + additionalData.toString());
                Log.d("ClientApp", " Message: " + message);

                // A url key in the additional data takes priority; otherwise the body text is used
                // as the URL only when it contains "http".
                if (additionalData.has("url")) {
                    Log.d("ClientApp", "OneSignal notification message with data **** url ***" + additionalData.get("url"));
                    pendingUrl = additionalData.getString("url");

                    // The URL is loaded in place only when a target screen exists and the app is
                    // in the foreground; otherwise a screen is launched with the URL.
                    if (webActivity != null && isInForeground) {
                        webActivity.openUrl(pendingUrl);
                    } else {
                        launchActivity(pendingUrl);
                    }
                } else if (message != null && !message.isEmpty() && (message.contains("http") || message.contains("https"))) {
                    Log.d("ClientApp", "OneSignal notification message with data *** message *** " + message);
                    pendingUrl = message;

                    if (webActivity != null && isInForeground) {
                        webActivity.openUrl(pendingUrl);
                    } else {
                        launchActivity(pendingUrl);
                    }
                }
                // Loaded, or handed on in the launch intent.
                pendingUrl = "";
            } catch (Throwable t) {
                // Any error, including a JSON lookup failure, is printed and swallowed, so a bad
                // notification does not crash the app.
                t.printStackTrace();
            }

        }
    }
}
