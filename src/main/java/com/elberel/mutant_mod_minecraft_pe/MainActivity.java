/*
 * Shows a portrait grid of items and, when a network is available, asks a remote endpoint for a
 * short line-based reply that can open a link, show a dialog or overwrite the shared static
 * fields. onCreate builds the grid and starts fetchTask on a background thread. fetchTask packs
 * its parsed result into a Bundle and sends it to KorytarzHndlr, which runs on the main thread and
 * picks an action from the mode number. The static Inst fields start with resource defaults and
 * keep whatever values were set last, so other classes reading them see those values. Tapping a
 * grid cell opens KopertaActivity with the tapped position.
 */
package com.elberel.mutant_mod_minecraft_pe;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.startapp.android.publish.adsCommon.AutoInterstitialPreferences;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

public class MainActivity extends AppCompatActivity {
    /**
     * Static fields, so their values outlive this activity instance and are visible to other
     * classes; they are set in onCreate and again by KorytarzHndlr for modes 5, 6, 25 and 26.
     */
    public static String strngKorytarzInstBtn;
    public static String strngKorytarzInstLnk;
    public static int intKorytarzInstMode;
    public static String strngKorytarzInstMsg;
    /**
     * Filled by KorytarzHndlr from the fetched Bundle; the Runnables built in onCreate read them
     * only when they run, so they must be set before those Runnables are posted.
     */
    String DKorytarzLn;
    String DKorytarzTtl;
    String DKorytarzTxt;
    Handler KorytarzHndlr;
    String URKorytarzIm;
    String URKorytarzLn;

    /**
     * Passes the position as a String extra under Korytarzpos, so the third cell sends "2" and the
     * receiving activity has to parse it back.
     */
    private AdapterView.OnItemClickListener GridViewBigOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(MainActivity.this, KopertaActivity.class);
            intent.putExtra("Korytarzpos", String.valueOf(position));
            MainActivity.this.startActivity(intent);
        }
    };

    @Override
    public void onBackPressed() {
        // The ad SDK is told about the back press first, and then the normal back handling runs.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad SDK is set up before setContentView, with automatic interstitials kept at least
        // 60 seconds apart.
        StartAppSDK.init(this, getString(R.string.startppkorytarzcod), true);
        StartAppAd.enableAutoInterstitial();
        StartAppAd.setAutoInterstitialPreferences(new AutoInterstitialPreferences()
                .setSecondsBetweenAds(60));
        setContentView(R.layout.activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // These defaults stay in place, with intKorytarzInstMode at 0, unless the handler gets
        // mode 5, 6, 25 or 26 with matching link prefixes.
        this.strngKorytarzInstMsg = getString(R.string.srchkorytarzerro);
        this.strngKorytarzInstBtn = getString(R.string.srchkorytarzgbck);
        this.strngKorytarzInstLnk = "";
        this.intKorytarzInstMode = 0;
        final GridView KorytarzGridView = findViewById(R.id.grdViewKorytarzMain);
        KorytarzGridView.setAdapter(new KorytarzImgAdapter(this));
        KorytarzGridView.setOnItemClickListener(GridViewBigOnItemClickListener);
        Runnable showGrid = new Runnable() {
            @Override
            public void run() {
                KorytarzGridView.setVisibility(View.VISIBLE);
            }
        };
        // Opens URKorytarzLn with ACTION_VIEW. Any failure, such as a null link or no app to
        // handle the URI, is caught and dropped, so the user sees nothing.
        Runnable DispDirectKorytarzNews = new Runnable() {
            @Override
            public void run() {
                try {
                    Uri KorytarzuriUrl = Uri.parse(MainActivity.this.URKorytarzLn);
                    Intent KorytarzIntnt = new Intent(Intent.ACTION_VIEW, KorytarzuriUrl);
                    MainActivity.this.startActivity(KorytarzIntnt);
                } catch (Exception e) {
                }
            }
        };
        // Builds a non-cancelable alert titled DKorytarzTtl with the text DKorytarzTxt, so only OK
        // closes it, and OK then opens DKorytarzLn. The Material alert theme is used from API 21
        // and the default theme below that.
        final Runnable DispKorytarzDg = new Runnable() {
            @Override
            public void run() {
                try {
                    AlertDialog.Builder KorytarzDialogBuilder;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        KorytarzDialogBuilder = new AlertDialog.Builder(MainActivity.this,
                                android.R.style.Theme_Material_Dialog_Alert);
                    } else {
                        KorytarzDialogBuilder = new AlertDialog.Builder(MainActivity.this);
                    }
                    KorytarzDialogBuilder.setCancelable(false);
                    KorytarzDialogBuilder.setTitle(MainActivity.this.DKorytarzTtl)
                            .setMessage(MainActivity.this.DKorytarzTxt).setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Uri KorytarzuriUrl = Uri.parse(MainActivity.this.DKorytarzLn);
                                    Intent KorytarzIntnt = new Intent(Intent.ACTION_VIEW, KorytarzuriUrl);
                                    try {
                                        MainActivity.this.startActivity(KorytarzIntnt);
                                        return;
                                    } catch (Exception e) {
                                    }
                                }
                            }).setIcon(android.R.drawable.ic_dialog_info).show();
                } catch (Exception e) {
                }
            }
        };
        // Created on the main thread, so its Runnables run there and can touch views and start
        // activities. The mode checks below are independent, and each one needs a specific mode
        // value, so at most one of them matches a message.
        this.KorytarzHndlr = new Handler() {
            @Override
            public void handleMessage(Message message) {
                Bundle Korytarzbun = message.getData();
                MainActivity.this.URKorytarzIm = Korytarzbun.getString("Korytarzui");
                MainActivity.this.URKorytarzLn = Korytarzbun.getString("Korytarzul");
                MainActivity.this.DKorytarzLn = Korytarzbun.getString("Korytarzdl");
                int onMode = Korytarzbun.getInt("Korytarzonmode");
                MainActivity.this.DKorytarzTtl = Korytarzbun.getString("Korytarzdt");
                MainActivity.this.DKorytarzTxt = Korytarzbun.getString("Korytarzdx");
                // Mode 25 needs an http URKorytarzLn and a DKorytarzLn starting with mark. It
                // stores the dialog values with mode 5, then opens URKorytarzLn after 76 ms. When
                // the fetch failed, onMode is 0 and every string is empty, so no branch here
                // matches and nothing changes.
                if (onMode == 25 & MainActivity.this.URKorytarzLn.startsWith("http") & MainActivity.this.DKorytarzLn.startsWith("mark")) {
                    MainActivity.this.intKorytarzInstMode = 5;
                    MainActivity.this.strngKorytarzInstLnk = MainActivity.this.DKorytarzLn;
                    MainActivity.this.strngKorytarzInstMsg = MainActivity.this.DKorytarzTxt;
                    MainActivity.this.strngKorytarzInstBtn = MainActivity.this.DKorytarzTtl;
                    new Handler().postDelayed(DispDirectKorytarzNews, 76L);
                }
                // Mode 2 only opens URKorytarzLn and leaves the static fields alone.
                if (onMode == 2 & MainActivity.this.URKorytarzLn.startsWith("http")) {
                    new Handler().postDelayed(DispDirectKorytarzNews, 76L);
                }
                // Modes 6 and 5 only store the link, text and title in the static fields; nothing
                // is opened here.
                if (onMode == 6 & MainActivity.this.DKorytarzLn.startsWith("http")) {
                    MainActivity.this.intKorytarzInstMode = 6;
                    MainActivity.this.strngKorytarzInstLnk = MainActivity.this.DKorytarzLn;
                    MainActivity.this.strngKorytarzInstMsg = MainActivity.this.DKorytarzTxt;
                    MainActivity.this.strngKorytarzInstBtn = MainActivity.this.DKorytarzTtl;
                }
                if (onMode == 5 & MainActivity.this.DKorytarzLn.startsWith("mark")) {
                    MainActivity.this.intKorytarzInstMode = 5;
                    MainActivity.this.strngKorytarzInstLnk = MainActivity.this.DKorytarzLn;
                    MainActivity.this.strngKorytarzInstMsg = MainActivity.this.DKorytarzTxt;
                    MainActivity.this.strngKorytarzInstBtn = MainActivity.this.DKorytarzTtl;
                }
                // Mode 3 shows the OK dialog after 236 ms instead of opening a page straight away.
                if (onMode == 3 & MainActivity.this.DKorytarzLn.startsWith("mark")) {
                    new Handler().postDelayed(DispKorytarzDg, 236L);
                }
                // Mode 26 needs both links to start with http; it stores the values with mode 6
                // and also opens URKorytarzLn after 76 ms.
                if (onMode == 26 & MainActivity.this.URKorytarzLn.startsWith("http") & MainActivity.this.DKorytarzLn.startsWith("http")) {
                    MainActivity.this.intKorytarzInstMode = 6;
                    MainActivity.this.strngKorytarzInstLnk = MainActivity.this.DKorytarzLn;
                    MainActivity.this.strngKorytarzInstMsg = MainActivity.this.DKorytarzTxt;
                    MainActivity.this.strngKorytarzInstBtn = MainActivity.this.DKorytarzTtl;
                    new Handler().postDelayed(DispDirectKorytarzNews, 76L);
                }
            }
        };
        // Runs on its own thread because the HTTP request blocks. It sends one message whether or
        // not the request succeeds, and on failure that message carries the empty defaults below.
        Runnable fetchTask = new Runnable() {
            @Override
            public void run() {
                int onMode = 0;
                String imageUrl = "";
                String urlLink = "";
                String dialogTitle = "";
                String dLink = "";
                String dialogText = "";

                String appCode = getString(R.string.apkorytarzcod);
                Message msg = KorytarzHndlr.obtainMessage();
                Bundle bundle = new Bundle();

                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int heightPixels = metrics.heightPixels;
                String language = Locale.getDefault().getLanguage();
                int widthPixels = metrics.widthPixels;

                try {
                    // The query carries the app code, the screen height and width in pixels and
                    // the language code; a 1080x1920 English screen ends with &h=1920&w=1080&l=en.
                    String endpoint = getString(R.string.minekorytarzurl)
                            + "?i=" + appCode + "&h=" + heightPixels + "&w=" + widthPixels
                            + "&l=" + language;
                    HttpURLConnection conn = (HttpURLConnection) new URL(endpoint).openConnection();
                    conn.connect();
                    // Any status other than 200 leaves onMode at 0 and every string empty.
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        conn.disconnect();
                    } else {
                        try {
                            // Up to 8 response lines are stored, and any slot that gets no line
                            // stays an empty string. The first line holds the mode, and lines two
                            // to six hold the image URL, open URL, dialog title, dialog text and
                            // dialog link.
                            String[] KorytarzTxt = new String[]{"", "", "", "", "", "", "", "", "", ""};
                            InputStream in = conn.getInputStream();
                            InputStreamReader isr = new InputStreamReader(in);
                            BufferedReader br = new BufferedReader(isr);
                            int i = 0;
                            String line;
                            while ((line = br.readLine()) != null & i < 8) {
                                KorytarzTxt[i] = line;
                                i++;
                            }
                            // A first line that is empty or not a number throws here. The outer
                            // catch handles it and onMode stays 0.
                            onMode = Integer.parseInt(KorytarzTxt[0]);
                            // With mode 0, all strings stay empty even if the response had more
                            // lines.
                            if (onMode != 0) {
                                dLink = KorytarzTxt[5];
                                urlLink = KorytarzTxt[2];
                                imageUrl = KorytarzTxt[1];
                                dialogText = KorytarzTxt[4];
                                dialogTitle = KorytarzTxt[3];
                            }
                        } finally {
                            // The connection is closed even when reading or parsing throws.
                            conn.disconnect();
                        }
                    }
                } catch (Exception e) {

                }
                bundle.putInt("Korytarzonmode", onMode);
                bundle.putString("Korytarzdt", dialogTitle);
                bundle.putString("Korytarzdl", dLink);
                bundle.putString("Korytarzdx", dialogText);
                bundle.putString("Korytarzui", imageUrl);
                bundle.putString("Korytarzul", urlLink);
                msg.setData(bundle);
                KorytarzHndlr.sendMessage(msg);
            }
        };
        // The fetch starts only when there is an active network, and then the grid is shown after
        // a 1646 ms delay. When getActiveNetworkInfo returns null, the grid is shown at once and
        // no request is made.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetworkInfo != null) {
            Handler KorytarzZacznij = new Handler();
            KorytarzZacznij.postDelayed(showGrid, 1646L);
            new Thread(fetchTask).start();
        } else {
            KorytarzGridView.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both known items open a link from string resources with ACTION_VIEW, and any failure is
        // dropped. Every id, including unknown ones, returns true, so the selection is always
        // reported as handled.
        switch (item.getItemId()) {
         case R.id.action_about:
            Uri AbotKorytarzuriUrl = Uri.parse(getString(R.string.abotkorytarzlnk));
            try {
                Intent AbotKorytarzIntnt = new Intent(Intent.ACTION_VIEW, AbotKorytarzuriUrl);
                startActivity(AbotKorytarzIntnt);
            } catch (Exception e) {
            }
            return  true;
        case R.id.action_privacy:
            Uri PolickorytarzuriUrl = Uri.parse(getString(R.string.polickorytarzlnk));
            try {
                Intent PolickorytarzIntnt = new Intent(Intent.ACTION_VIEW, PolickorytarzuriUrl);
                startActivity(PolickorytarzIntnt);
            } catch (Exception e1) {
            }
            return  true;
        default:
            return  true;
        }
    }
}
