/*
 * Feeds the main screen a news reply through a local HTTP server listening on the port of
 * R.string.minekorytarzurl, then checks each reply mode. A test writes the reply lines to a file
 * named after the app code before the main screen starts. With no such file the server answers a
 * single 0. Mode 2 opens a link at once and mode 3 shows a dialog. Mode 5 only stores values that
 * the install screen later uses, and no reply leaves mode 0.
 */
package com.elberel.mutant_mod_minecraft_pe;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

import news.NewsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

// The news reply, with the stand-in news server answering; the install screen with the mode it sets.
@RunWith(RobolectricTestRunner.class)
public class NewsReplyTest {
    @Rule
    public TemporaryFolder replies = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // The server must already be listening when the main screen starts, since the reply is
        // read during start-up.
        server = NewsServer.start(Uri.parse(app.getString(R.string.minekorytarzurl)).getPort(), replies.getRoot());
    }

    @After
    public void stopServer() {
        // stop(0) releases the port at once, so the next test's server can bind it.
        server.stop(0);
    }

    private MainActivity startWithReply(String... lines) throws Exception {
        // The file is named by apkorytarzcod, the value the server matches against the i= query
        // parameter. Lines are joined with newlines, so the first line is the mode.
        Files.write(new File(replies.getRoot(), app.getString(R.string.apkorytarzcod)).toPath(), String.join("\n", lines).getBytes());
        return Uruchom.start();
    }

    @Test
    public void mode2OpensUrlLink() throws Exception {
        // Reply lines in order: mode, an image URL left unchecked here, link, title, text and
        // dialog link. Mode 2 opens the third line and leaves the install mode at 0.
        MainActivity main = startWithReply("2", "http://img", "http://news", "Title", "Text", "market://details?id=x");
        assertEquals("http://news", shadowOf(main).getNextStartedActivity().getDataString());
        assertEquals(0, MainActivity.intKorytarzInstMode);
    }

    @Test
    public void mode3ShowsDialogWhoseOkOpensDialogLink() throws Exception {
        MainActivity main = startWithReply("3", "http://img", "http://news", "Title", "Text", "market://details?id=x");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Title", shadowOf(dialog).getTitle());
        assertEquals("Text", shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button's action reaches the activity only after the main looper runs.
        ShadowLooper.idleMainLooper();
        assertEquals("market://details?id=x", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void mode5SetsInstallModeThatTheInstallScreenUses() throws Exception {
        MainActivity main = startWithReply("5", "http://img", "http://news", "Title", "Text", "market://details?id=x");
        // Mode 5 starts nothing at once. On the install screen the back button shows the title and
        // the error text shows the text, and back opens the dialog link instead of finishing.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(5, MainActivity.intKorytarzInstMode);
        DzisiajActivity install = (DzisiajActivity) Uruchom.next(new Intent(main, DzisiajActivity.class));
        Button back = install.findViewById(R.id.btnKorytarzBack);
        Uruchom.waitFor(() -> back.getVisibility() == View.VISIBLE);
        assertEquals("Title", back.getText().toString());
        assertEquals("Text", ((TextView) install.findViewById(R.id.txtVwKorytarzError)).getText().toString());
        back.performClick();
        assertEquals("market://details?id=x", shadowOf(install).getNextStartedActivity().getDataString());
    }

    @Test
    public void noReplyLeavesMode0() throws Exception {
        // No reply file is written, so the server answers 0.
        MainActivity main = Uruchom.start();
        assertEquals(0, MainActivity.intKorytarzInstMode);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
