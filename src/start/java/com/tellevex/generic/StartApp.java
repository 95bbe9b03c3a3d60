/*
 * A single run drives the app through a polling loop. Each pass advances time and records the
 * current screen's text if it changed. When the app has started another activity, the loop builds
 * that activity and follows it instead. describe and collectTexts turn a screen into one line of
 * text, and at the end the last screen is drawn into a bitmap.
 */
package com.tellevex.generic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tellevex.generic.activities.SplashActivity;
import com.tellevex.generic.start.LocalBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start on this machine: not a test. It starts the stand-in backend, then the app as
 * Android does (the Application from the manifest, the launcher activity from a launcher intent),
 * follows it through the main looper for a few seconds, prints each screen it reaches and writes a
 * screenshot of the last one to target/last-screen.png. Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Started before the first activity is built, so the app's first request already goes to
        // the local base URL.
        LocalBackend.get();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        Activity screen = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        String shown = "";
        // Runs for eight seconds of wall-clock time. Each pass sleeps 50 ms so background threads
        // can run, then lets the main looper run 50 ms of its tasks, so posted and delayed
        // callbacks fire.
        for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            String now = describe(screen);
            // Prints only changes, so a screen that stays the same shows up once.
            if (!now.equals(shown)) {
                System.out.println(now);
                shown = now;
            }
            // Robolectric records started intents instead of launching them, so the loop builds
            // the next activity itself. At most one is taken per pass.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                // asSubclass throws ClassCastException if the named class is not an activity.
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(type, next).setup().get();
            }
        }
        View last = screen.getWindow().getDecorView();
        // createBitmap needs a positive width and height, which the decor view has once setup has
        // laid it out.
        Bitmap bitmap = Bitmap.createBitmap(last.getWidth(), last.getHeight(), Bitmap.Config.ARGB_8888);
        last.draw(new Canvas(bitmap));
        File png = new File("target/last-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot of the last screen: " + png.getAbsolutePath());
    }

    /** The screen's activity, its visible texts, and those of a dialog shown over it. */
    private static String describe(Activity activity) {
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may belong to an earlier screen or may already be dismissed, so only
        // one that is still showing is added.
        if (dialog != null && dialog.isShowing()) {
            texts.add("| dialog:");
            collectTexts(dialog.getWindow().getDecorView(), texts);
        }
        return activity.getClass().getSimpleName() + ": " + String.join(" | ", texts);
    }

    private static void collectTexts(View view, List<String> texts) {
        // A hidden view is skipped together with all of its children.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field shows its hint instead, so inputs are listed by their hint until they
            // are filled.
            CharSequence value = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (value != null && value.length() > 0) {
                texts.add(value.toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
