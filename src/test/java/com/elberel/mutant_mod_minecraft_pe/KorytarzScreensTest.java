/*
 * Drives the app's screens through clicks rather than explicit intents. Each helper builds on the
 * one before it: the pager is opened from the launched main screen's grid, the download screen
 * from the pager, and the install screen from the download screen. Each step follows the intent
 * the previous activity recorded. The tests then check what each screen shows: the pictures, the
 * rating dialog, the download progress and the install screen's result in mode 0.
 */
package com.elberel.mutant_mod_minecraft_pe;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidsx.rateme.RateMeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Picture pager, install button, download and install screens, each from the main screen on as the app joins its screens.
@RunWith(RobolectricTestRunner.class)
public class KorytarzScreensTest {

    /**
     * A grid click makes the main screen start the pager. Uruchom.next builds the pager from that
     * recorded intent, so the position reaches it only through the intent's extra.
     */
    private static Activity pager(int position) throws Exception {
        MainActivity main = Uruchom.start();
        GridView grid = main.findViewById(R.id.grdViewKorytarzMain);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        return Uruchom.next(main);
    }

    private static Activity download() throws Exception {
        Activity pager = pager(0);
        pager.findViewById(R.id.BtnKorytarzInstall).performClick();
        return Uruchom.next(pager);
    }

    /**
     * The install button appears only after the download that btnWczoraj starts has finished, so
     * it is clicked only once waitFor sees it visible.
     */
    private static Activity install() throws Exception {
        Activity download = download();
        Button install = download.findViewById(R.id.btnDzisiaj);
        download.findViewById(R.id.btnWczoraj).performClick();
        Uruchom.waitFor(() -> install.getVisibility() == View.VISIBLE);
        install.performClick();
        return Uruchom.next(download);
    }

    @Test
    public void gridItemOpensPagerAtItsPicture() throws Exception {
        Activity pager = pager(2);
        // The position travels as a string extra, so grid item 2 arrives as "2".
        assertEquals("2", pager.getIntent().getStringExtra("Korytarzpos"));
        ViewPager images = pager.findViewById(R.id.KorytarzViewPagerKoperta);
        // One page for each file in the koperta assets folder.
        assertEquals(pager.getAssets().list("koperta").length, images.getAdapter().getCount());
        assertEquals(2, images.getCurrentItem());
        assertTrue(images.getChildCount() > 0);
        for (int i = 0; i < images.getChildCount(); i++) {
            assertNotNull(((ImageView) images.getChildAt(i)).getDrawable());
        }
    }

    @Test
    public void installButtonOpensDownloadScreen() throws Exception {
        assertTrue(download() instanceof WczorajActivity);
    }

    @Test
    public void downloadScreenRatesThenDownloadsThenOpensInstallScreen() throws Exception {
        Activity download = download();
        // The rating dialog is already showing once the download screen is set up. It is found by
        // the fragment tag the screen gives it.
        Dialog rateMe = ((RateMeDialog) download.getFragmentManager().findFragmentByTag("custom-dialog")).getDialog();
        assertTrue(rateMe.isShowing());
        // The content view's first child is the dialog's body layout. Its child at index 2 is the
        // rate button, which opens this package's store page.
        ViewGroup body = (ViewGroup) ((ViewGroup) rateMe.findViewById(android.R.id.content)).getChildAt(0);
        body.getChildAt(2).performClick();
        assertEquals("market://details?id=" + download.getPackageName(), shadowOf(download).getNextStartedActivity().getDataString());

        Button install = download.findViewById(R.id.btnDzisiaj);
        TextView progress = download.findViewById(R.id.txtVwKorytarzProgr);
        // Install stays hidden until a download has run. Pressing btnWczoraj shows the progress
        // bar, and install appears when the download ends, with the dwnkorytarzstr4 text.
        assertEquals(View.INVISIBLE, install.getVisibility());
        download.findViewById(R.id.btnWczoraj).performClick();
        assertEquals(View.VISIBLE, download.findViewById(R.id.WczorajProgrBar).getVisibility());
        Uruchom.waitFor(() -> install.getVisibility() == View.VISIBLE);
        assertEquals(download.getString(R.string.dwnkorytarzstr4), progress.getText().toString());
        install.performClick();
        // Clicking install clears the progress text and re-enables the download button before
        // moving on to the install screen.
        assertEquals("", progress.getText().toString());
        assertTrue(download.findViewById(R.id.btnWczoraj).isEnabled());
        assertTrue(Uruchom.next(download) instanceof DzisiajActivity);
    }

    @Test
    public void installScreenEndsInErrorAndGoesBackInMode0() throws Exception {
        Activity install = install();
        Button back = install.findViewById(R.id.btnKorytarzBack);
        TextView error = install.findViewById(R.id.txtVwKorytarzError);
        // With no news reply the install mode is 0. The screen then shows the default error
        // message and back-button text that the main screen stored, and back only finishes the
        // activity.
        Uruchom.waitFor(() -> back.getVisibility() == View.VISIBLE);
        assertEquals(install.getString(R.string.gamkorytarzstr4), ((TextView) install.findViewById(R.id.txtVwKorytarzProgr)).getText().toString());
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(install.getString(R.string.srchkorytarzerro), error.getText().toString());
        assertEquals(install.getString(R.string.srchkorytarzgbck), back.getText().toString());
        back.performClick();
        assertTrue(install.isFinishing());
    }
}
