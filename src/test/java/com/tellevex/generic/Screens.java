package com.tellevex.generic;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import utils.AppPreferences;

/** What the app tests share: the app's preferences, its main looper and the screens it starts. */
public final class Screens {
    private Screens() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void store(int keyId, String value) {
        // Keys are string resources, turned into text through the app.
        AppPreferences.putString(app(), app().getString(keyId), value);
    }

    public static String stored(int keyId) {
        return AppPreferences.getString(app(), app().getString(keyId));
    }

    /**
     * Runs the main looper, its clock 50 ms further each round, and waits for the stand-in's
     * answers, until the condition holds.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 10 seconds of wall-clock time.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            // Moves the looper's clock 50 ms each round, so delayed posts come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            // Real time for other threads to deliver their answers.
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** Waits for the next activity that the app starts, and checks its class. */
    public static Intent awaitStarted(Class<?> activity) throws InterruptedException {
        // A one-element array, because the lambda cannot assign a local variable.
        Intent[] next = new Intent[1];
        // getNextStartedActivity also removes the intent, so it is kept from the same call that
        // tests it.
        await(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        assertNotNull(next[0].getComponent());
        org.junit.Assert.assertEquals(activity.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Waits for an alert dialog with this message, and returns it. */
    public static AlertDialog awaitAlert(String message) throws InterruptedException {
        // The message may be any CharSequence. String.valueOf makes equals compare text.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        return ShadowAlertDialog.getLatestAlertDialog();
    }
}
