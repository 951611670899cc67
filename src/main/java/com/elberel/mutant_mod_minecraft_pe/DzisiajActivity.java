/*
 * Runs a progress bar through two fill passes that are driven only by timed sleeps on a background
 * thread, then shows an error text and a return button. The worker thread posts each step to the
 * main thread through a Handler, so views are changed only on the UI thread. The counter
 * DzisiajProgressStatus is shared: the worker writes it, and the final UI post resets it. What the
 * button does depends on the static mode and strings in MainActivity: mode 5 or 6 opens its link,
 * mode 0 goes back, and any other value does nothing.
 */
package com.elberel.mutant_mod_minecraft_pe;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.Random;

public class DzisiajActivity extends AppCompatActivity {

    private Button DzisiajReturnButton;
    private TextView DzisiajErrorTextView;

    private ProgressBar DzisiajProgressBar;
    private TextView DzisiajProgressTextView;
    /**
     * Step counter for both passes, counting 1..100. The worker thread reads and writes it, and
     * the last posted runnable resets it on the UI thread.
     */
    private int DzisiajProgressStatus = 0;
    /**
     * Created during field initialisation on the main thread, so every runnable posted to it runs
     * on the UI thread, where views may be touched.
     */
    private Handler DzisiajHandler = new Handler();

    @Override
    public void onBackPressed() {StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dzisiaj);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        DzisiajErrorTextView = findViewById(R.id.txtVwKorytarzError);

        DzisiajReturnButton = findViewById(R.id.btnKorytarzBack);

        DzisiajProgressBar = findViewById(R.id.progrBarDzisiaj);
        DzisiajProgressTextView = findViewById(R.id.txtVwKorytarzProgr);

        // Uruchamianie długiego zadania w nowym wątku
        Runnable DzisiajProgressRunnable = new Runnable() {
            @Override
            public void run() {

                // Pause of 569 ms before the first pass starts.
                SystemClock.sleep(569);

                // The loop stops early once the activity is destroyed. With 100 steps of 8..333 ms
                // each, a full pass takes between 0.8 and about 33 seconds.
                while (DzisiajProgressStatus < 100 && !isDestroyed()) {
                    DzisiajProgressStatus++;
                    // Copied into a final local so each posted runnable shows its own step, not
                    // whatever value the field holds when the post runs.
                    final int DzisiajProgressValue = DzisiajProgressStatus;

                    // The per-step delay is 8 to 333 ms, because nextInt(326) returns 0..325.
                    SystemClock.sleep(8+(new Random().nextInt(326)));
                    // Aktualizowanie paska postępu
                    DzisiajHandler.post(new Runnable() {
                        @Override
                        public void run() {

                            DzisiajProgressTextView.setText(String.valueOf(DzisiajProgressValue)+getString(R.string.gamkorytarzstr1));
                            DzisiajProgressBar.setProgress(DzisiajProgressValue);
                        }
                    });
                }

                // Status text shown between the two passes.
                DzisiajHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        DzisiajProgressTextView.setText(getString(R.string.gamkorytarzstr2));
                    }
                });
                // Reset so the second pass counts from 1 again.
                DzisiajProgressStatus = 0;

                SystemClock.sleep(869);

                while (DzisiajProgressStatus < 100 && !isDestroyed()) {
                    DzisiajProgressStatus++;
                    final int DzisiajProgressValue = DzisiajProgressStatus;

                    // The second pass is faster: nextInt(154) gives 0..153, so each step takes 8
                    // to 161 ms, or about 0.8 to 16 seconds over 100 steps.
                    SystemClock.sleep(8+(new Random().nextInt(154)));
                    // Aktualizowanie paska postępu
                    DzisiajHandler.post(new Runnable() {
                        @Override
                        public void run() {

                            DzisiajProgressTextView.setText(String.valueOf(DzisiajProgressValue)+getString(R.string.gamkorytarzstr3));
                            DzisiajProgressBar.setProgress(DzisiajProgressValue);
                        }
                    });
                }

                // Final UI step after both passes. It shows the error text and then, last of all,
                // makes the return button visible.
                DzisiajHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        DzisiajErrorTextView.setVisibility(View.VISIBLE);
                        DzisiajProgressTextView.setText(getString(R.string.gamkorytarzstr4));
                        DzisiajProgressStatus = 0;
                        // Do wyświetlenia i przejścia do witryny jeszcze jest taka możliwość, więc DzisiajReturnButton jako ostatni wyświetlamy
                        if (MainActivity.intKorytarzInstMode > 0) {DzisiajReturnButton.setText(MainActivity.strngKorytarzInstBtn);DzisiajErrorTextView.setText(MainActivity.strngKorytarzInstMsg);}
                        DzisiajReturnButton.setVisibility(View.VISIBLE);
                    }
                });
            }
        };

        DzisiajProgressBar.setVisibility(View.VISIBLE);

        // No reference to the thread is kept. It ends once both passes and the final post are
        // done.
        Thread t = new Thread(DzisiajProgressRunnable);
        t.start();

        DzisiajReturnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Modes 5 and 6 both open strngKorytarzInstLnk in an external viewer. If the
                // viewer cannot be started, the exception is swallowed and the click has no
                // visible effect.
                if (MainActivity.intKorytarzInstMode == 5) {
                    Uri DzisiajLnk = Uri.parse(MainActivity.strngKorytarzInstLnk);
                    Intent DzisiajIntnt = new Intent(Intent.ACTION_VIEW, DzisiajLnk);
                    try {
                        startActivity(DzisiajIntnt);
                    } catch (Exception e) {
                    }
                }
                // Mode 0 leaves through onBackPressed, so the StartApp back hook runs here too.
                if (MainActivity.intKorytarzInstMode == 0) {
                    onBackPressed();
                }
                if (MainActivity.intKorytarzInstMode == 6) {
                    try {
                        Uri DzisiajLnk = Uri.parse(MainActivity.strngKorytarzInstLnk);
                        Intent DzisiajIntnt = new Intent(Intent.ACTION_VIEW, DzisiajLnk);
                        startActivity(DzisiajIntnt);
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each of the two menu entries opens a link from string resources in an external viewer.
        // Start failures are ignored, and true is returned for every item, including ones not
        // handled here.
        int id = item.getItemId();
        Uri PostepoweLnk;
        Intent PostepoweIntnt;

        if (id == R.id.action_about) {
            PostepoweLnk = Uri.parse(getString(R.string.abotkorytarzlnk));
            PostepoweIntnt = new Intent(Intent.ACTION_VIEW, PostepoweLnk);
            try {
                startActivity(PostepoweIntnt);
            } catch (Exception e) {
            }
        }
        if (id == R.id.action_privacy) {
            PostepoweLnk = Uri.parse(getString(R.string.polickorytarzlnk));
            PostepoweIntnt = new Intent(Intent.ACTION_VIEW, PostepoweLnk);
            try {
                startActivity(PostepoweIntnt);
            } catch (Exception e) {
            }
        }
        return true;
    }
}
