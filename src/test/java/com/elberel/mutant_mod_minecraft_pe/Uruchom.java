/*
 * Helpers shared by the screen tests, plus one test that prints a summary of the main screen.
 * launch follows the package manager's launch intent, and next builds whichever activity an intent
 * names. start additionally waits for the news result and then idles 1646 ms of main-looper time,
 * so the grid is revealed. waitFor polls while running the main looper, because results from other
 * threads take effect only when the looper runs the messages they posted.
 */
package com.elberel.mutant_mod_minecraft_pe;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

// Starts the app under Robolectric as Android starts it: the manifest's Application, then the
// launcher activity; prints what the main screen shows. Run: mvn -q test -Dtest=Uruchom
@RunWith(RobolectricTestRunner.class)
public class Uruchom {

    // The launcher activity, once the news reply is handled and the grid's delay has passed.
    static MainActivity start() throws Exception {
        MainActivity main = launch();
        waitFor(() -> main.URKorytarzIm != null);
        ShadowLooper.idleMainLooper(1646, TimeUnit.MILLISECONDS);
        return main;
    }

    static MainActivity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Uses the manifest's launch intent rather than naming MainActivity, so the cast fails if
        // the manifest names another launcher.
        return (MainActivity) next(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    // The activity that the given one started, created as Android creates it.
    static Activity next(Activity from) throws Exception {
        // getNextStartedActivity consumes the recorded intent. If nothing was started it gives
        // null, and next(Intent) then fails with a NullPointerException.
        return next(shadowOf(from).getNextStartedActivity());
    }

    static Activity next(Intent intent) throws Exception {
        // Only explicit intents work here: the class comes from the intent's component, which a
        // market link lacks.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, postCreate, resume and visible, as before a user sees the
        // screen.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    // Runs the main looper until done holds: the app's threads post their results there.
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls every 10 ms for up to 30 seconds of wall time. The condition is checked before
        // each idle, so a condition that is already true returns without running the looper.
        for (long end = System.currentTimeMillis() + 30000; !done.getAsBoolean(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static Menu menu(Activity activity) {
        // The cast shows that the action bar view is a support Toolbar, so its menu is read from
        // there.
        return ((Toolbar) activity.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu();
    }

    @Test
    public void mainScreen() throws Exception {
        MainActivity main = start();
        GridView grid = main.findViewById(R.id.grdViewKorytarzMain);
        System.out.println(main.getTitle() + " (" + main.getClass().getSimpleName() + ", application "
                + main.getApplication().getClass().getSimpleName() + ")");
        System.out.println("grid: " + (grid.isShown() ? "shown" : "hidden") + ", " + grid.getAdapter().getCount() + " pictures");
        Menu menu = menu(main);
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("menu: " + menu.getItem(i).getTitle());
        }
        System.out.println("news reply: mode " + MainActivity.intKorytarzInstMode + ", link '" + MainActivity.strngKorytarzInstLnk
                + "', button '" + MainActivity.strngKorytarzInstBtn + "', message '" + MainActivity.strngKorytarzInstMsg + "'");
        // Drains every recorded started intent and prints each one's URI.
        for (Intent opened; (opened = shadowOf(main).getNextStartedActivity()) != null; ) {
            System.out.println("opened: " + opened.getData());
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null) {
            System.out.println("dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
        }
    }
}
