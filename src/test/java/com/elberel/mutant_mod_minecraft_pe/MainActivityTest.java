/*
 * Checks the main screen's start-up: the ad settings it records, the install-mode defaults it
 * resets, and the grid's delayed reveal with its no-network shortcut. It also checks the options
 * menu and back key on each screen that has them. Static values are seeded with other values
 * first, so each assertion proves the main screen wrote them itself.
 */
package com.elberel.mutant_mod_minecraft_pe;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Main screen, options menu, back key.
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void mainScreenStartsAdsResetsModeAndShowsGridAfterDelay() throws Exception {
        // Seeds a non-zero install mode and clears the ad fields, so the assertions below show
        // only what launching the main screen set.
        MainActivity.intKorytarzInstMode = 6;
        StartAppSDK.appId = null;
        StartAppAd.autoInterstitial = false;
        StartAppAd.autoInterstitialPreferences = null;
        Application app = RuntimeEnvironment.getApplication();
        // launch, not start: start would already have idled past the grid's delay, and the hidden
        // state could not be checked.
        MainActivity main = Uruchom.launch();
        GridView grid = main.findViewById(R.id.grdViewKorytarzMain);
        assertEquals(app.getString(R.string.startppkorytarzcod), StartAppSDK.appId);
        assertTrue(StartAppAd.autoInterstitial);
        assertEquals(60, StartAppAd.autoInterstitialPreferences.secondsBetweenAds);
        assertEquals(0, MainActivity.intKorytarzInstMode);
        assertEquals(app.getString(R.string.srchkorytarzerro), MainActivity.strngKorytarzInstMsg);
        assertEquals(app.getString(R.string.srchkorytarzgbck), MainActivity.strngKorytarzInstBtn);
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals(View.INVISIBLE, grid.getVisibility());
        // After 1646 ms of main-looper time the grid turns visible; Uruchom.start idles for the
        // same span.
        ShadowLooper.idleMainLooper(1646, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, grid.getVisibility());
        // Waits, as Uruchom.start does, until URKorytarzIm is set, so the result posted to the
        // looper lands within this test.
        Uruchom.waitFor(() -> main.URKorytarzIm != null);
    }

    @Test
    public void mainScreenWithoutNetworkShowsGridAtOnce() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the grid is visible straight after create, without any looper
        // idling.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.grdViewKorytarzMain).getVisibility());
    }

    @Test
    public void optionsMenuOpensAboutAndPrivacyInAllScreens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Screens after the first are built from explicit intents. The pager also needs the
        // Korytarzpos extra.
        Activity[] screens = {Uruchom.start(),
                Uruchom.next(new Intent(app, KopertaActivity.class).putExtra("Korytarzpos", "0")),
                Uruchom.next(new Intent(app, WczorajActivity.class)), Uruchom.next(new Intent(app, DzisiajActivity.class))};
        for (Activity screen : screens) {
            // Each screen's toolbar menu holds exactly two items, about and privacy. Each opens
            // the link held in its string resource.
            assertEquals(2, Uruchom.menu(screen).size());
            assertTrue(shadowOf(screen).clickMenuItem(R.id.action_about));
            assertEquals(app.getString(R.string.abotkorytarzlnk), shadowOf(screen).getNextStartedActivity().getDataString());
            assertTrue(shadowOf(screen).clickMenuItem(R.id.action_privacy));
            assertEquals(app.getString(R.string.polickorytarzlnk), shadowOf(screen).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void backKeyCallsAdsThenGoesBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity[] screens = {Uruchom.start(), Uruchom.next(new Intent(app, WczorajActivity.class)),
                Uruchom.next(new Intent(app, DzisiajActivity.class))};
        for (Activity screen : screens) {
            // backPresses is a static counter that carries over between screens, so it is read
            // before each press and must grow by exactly one.
            int backPresses = StartAppAd.backPresses;
            screen.onBackPressed();
            assertEquals(backPresses + 1, StartAppAd.backPresses);
            assertTrue(screen.isFinishing());
        }
    }
}
