/*
 * Launches SplashActivity with a launcher intent and checks that its content lays out with the app
 * name shown. The local backend is started first because the splash screen asks it for the current
 * version straight away. The test also checks that Robolectric created MyApp as the Application.
 */
package com.tellevex.generic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherStartsTheSplashScreenLaidOut() throws Exception {
        // The splash screen asks the backend for the current version at once.
        LocalBackend.get();
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);

        // Mirrors the intent the launcher sends, with MAIN, LAUNCHER and the app's package.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.tellevex.generic", SplashActivity.class.getName());
        // setup() takes the activity through create, start, resume and visible.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        View content = controller.get().findViewById(android.R.id.content);
        // Measures and lays out the content at exactly 480 x 800, so that its height and its
        // children's widths can be checked.
        content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 480, 800);
        assertTrue(content.getHeight() > 0);
        // Relies on the layout's shape: the first child of the content is the screen root, and
        // that root's second child is the name text.
        ViewGroup screen = (ViewGroup) ((ViewGroup) content).getChildAt(0);
        TextView name = (TextView) screen.getChildAt(1);
        assertEquals("Tellevex", name.getText().toString());
        // isShown also requires every ancestor to be visible and attached, so together with a
        // positive width the name is actually on screen.
        assertTrue(name.isShown() && name.getWidth() > 0);
    }
}
