/*
 * Drives AuthenticationActivity against the local backend. Before each test the stored site
 * preference points at the backend's site for "TLX" and a fresh activity is built. Tests fill in
 * the username and password fields and click login. They then use the Screens helpers, which run
 * the main looper for up to 10 seconds, to wait for the next started activity or a toast, and they
 * read stored preferences. The tests cover success, logging in after switching to another site,
 * empty fields, refusal, the password eye and forgot password.
 */
package com.tellevex.generic.activities;

import static com.tellevex.generic.Screens.app;
import static com.tellevex.generic.Screens.await;
import static com.tellevex.generic.Screens.awaitStarted;
import static com.tellevex.generic.Screens.store;
import static com.tellevex.generic.Screens.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.tellevex.generic.R;
import com.tellevex.generic.start.LocalBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AuthenticationActivityTest {
    private AuthenticationActivity login;

    @Before
    public void setUp() throws Exception {
        // Stored before the activity is built, so the login goes to this site.
        store(R.string.shaWebPref, LocalBackend.get().siteUrl("TLX"));
        login = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
    }

    /**
     * Fills both fields and clicks login; validation and the request both start from the click.
     */
    private void logIn(String username, String password) {
        ((EditText) login.findViewById(R.id.auth_scr_edt_username)).setText(username);
        ((EditText) login.findViewById(R.id.auth_scr_edt_password)).setText(password);
        login.findViewById(R.id.auth_scr_btn_login).performClick();
    }

    @Test
    public void loginSavesTheTokenAndOpensTheWebScreen() throws Exception {
        logIn("demo", "demo123");
        Intent next = awaitStarted(WebActivity.class);
        // The started WebActivity is told to show its loader through the shaLoader extra.
        assertTrue(next.getBooleanExtra(app().getString(R.string.shaLoader), false));
        // A successful login stores a 36-character token.
        assertEquals(36, stored(R.string.loginToken).length());
        assertEquals("1", stored(R.string.force_login));
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginGoesToTheSiteOfTheCompanyNowSetUp() throws Exception {
        logIn("demo", "demo123");
        awaitStarted(WebActivity.class);
        // After the first login the site is switched to "SOUTH", and a new activity logs in with
        // that site's own user, which must also reach WebActivity.
        store(R.string.shaWebPref, LocalBackend.get().siteUrl("SOUTH"));
        login = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
        logIn("lena", "south77");
        awaitStarted(WebActivity.class);
    }

    @Test
    public void emptyFieldsAreAskedFor() {
        // The username is checked first; only once it is filled does the password toast appear.
        logIn("", "");
        assertEquals(app().getString(R.string.strPleaseEnterUsername), ShadowToast.getTextOfLatestToast());
        logIn("demo", "");
        assertEquals(app().getString(R.string.strPleaseEnterPassword), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedLoginSaysSoAndStays() throws Exception {
        logIn("demo", "wrong");
        // The refusal comes back asynchronously, so the test polls until the toast text matches.
        await(() -> app().getString(R.string.strUnableToLogin).equals(ShadowToast.getTextOfLatestToast()));
        // On refusal the token stays empty and no activity is started.
        assertEquals("", stored(R.string.loginToken));
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void eyeShowsAndHidesThePassword() {
        EditText password = login.findViewById(R.id.auth_scr_edt_password);
        password.setText("secret");
        // The first click shows the password as plain text and puts the cursor at the end: 6 is
        // the length of "secret".
        login.findViewById(R.id.img_eye_pass).performClick();
        assertSame(HideReturnsTransformationMethod.getInstance(), password.getTransformationMethod());
        assertEquals(6, password.getSelectionEnd());
        // A second click masks the password again.
        login.findViewById(R.id.img_eye_pass).performClick();
        assertSame(PasswordTransformationMethod.getInstance(), password.getTransformationMethod());
    }

    @Test
    public void forgotPasswordOpensTheSitesResetPageOnce() throws Exception {
        // Both clicks together start WebActivity only once with the forgotpassword extra; the null
        // after it shows that nothing else was queued.
        login.findViewById(R.id.auth_scr_tv_forpass).performClick();
        login.findViewById(R.id.authentication_first_login_tv).performClick();
        Intent next = awaitStarted(WebActivity.class);
        assertTrue(next.getBooleanExtra(app().getString(R.string.forgotpassword), false));
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
