package com.tellevex.generic.activities;

import static com.tellevex.generic.Screens.app;
import static com.tellevex.generic.Screens.awaitAlert;
import static com.tellevex.generic.Screens.awaitStarted;
import static com.tellevex.generic.Screens.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.tellevex.generic.R;
import com.tellevex.generic.start.LocalBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.StandInBackend;

/**
 * Types a company id and presses Continue. Then it checks which screen opens and what is stored,
 * against the backend from LocalBackend.get().
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private StandInBackend backend;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        // siteUrl gives the URL this backend hands back for a company, so expectations follow the
        // backend rather than fixed strings.
        backend = LocalBackend.get();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private void enter(String companyId) {
        ((EditText) home.findViewById(R.id.homeScreenEdtCompanyId)).setText(companyId);
        home.findViewById(R.id.homeScreenBtnContinue).performClick();
    }

    @Test
    public void companyIdSavesTheSiteAndPushIdThenOpensLogin() throws Exception {
        // "TLX" is known to the backend. Site URL, push app id, company id and top bar colour are
        // all stored, and the home screen finishes.
        enter("TLX");
        // The next screen starts only after the backend answers, so the test waits for it instead
        // of checking at once.
        awaitStarted(AuthenticationActivity.class);
        assertEquals(backend.siteUrl("TLX"), stored(R.string.shaWebPref));
        assertEquals("3f0b8a52-6c1e-4d7a-9b2f-5e8c1d4a7b90", stored(R.string.shaOneSignalAppId));
        assertEquals("TLX", stored(R.string.strCompanyId));
        assertEquals("#1565C0", stored(R.string.shaTopBarColor));
        assertTrue(home.isFinishing());
    }

    @Test
    public void siteWithItsOwnLoginOpensTheWebScreen() throws Exception {
        // "NORTH" is a site with its own login. The flag "1" is both passed to the web screen and
        // stored.
        enter("NORTH");
        Intent next = awaitStarted(WebActivity.class);
        assertEquals("1", next.getStringExtra("use_joomla_login"));
        assertEquals("1", stored(R.string.strusejooml));
    }

    @Test
    public void emptyCompanyIdAsksForOne() {
        // An empty id only shows a toast; no screen is started.
        enter("");
        assertEquals(app().getString(R.string.strEnterCompanyId), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void unknownCompanyShowsTheBackendsMessage() throws Exception {
        // The backend's own message is shown as is, and the stored site stays an empty string.
        enter("NOPE");
        awaitAlert("No company has the id NOPE");
        assertEquals("", stored(R.string.shaWebPref));
    }
}
