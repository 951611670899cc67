/*
 * Shows a two-stage progress count, driven only by timed sleeps, after WczorajButton is tapped,
 * then reveals DzisiajButton, which resets the screen and opens DzisiajActivity. A background
 * thread counts WczorajProgressStatus from 1 to 100 twice and posts each value through
 * WczorajHandler, because views may only be changed on the main thread. WczorajButton stays
 * disabled from the start of a run until DzisiajButton is tapped. A rating dialog is shown each
 * time the activity is created.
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

import com.androidsx.rateme.RateMeDialog;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.Random;

public class WczorajActivity extends AppCompatActivity {
    /**
     * Created with the activity on the main thread, so work posted from the worker thread runs
     * there.
     */
    private Handler WczorajHandler = new Handler();
    private Button WczorajButton,DzisiajButton;
    private ProgressBar WczorajProgressBar;
    private TextView WczorajProgressTextView;
    /**
     * Shared by the worker thread and the main-thread handlers; each stage counts it from 0 to
     * 100.
     */
    private int WczorajProgressStatus = 0;

    @Override
    public void onBackPressed() {
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wczoraj);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.WczorajProgressTextView = findViewById(R.id.txtVwKorytarzProgr);
        this.WczorajProgressBar = findViewById(R.id.WczorajProgrBar);
        this.DzisiajButton = findViewById(R.id.btnDzisiaj);
        this.WczorajButton = findViewById(R.id.btnWczoraj);
        this.DzisiajButton.setVisibility(View.INVISIBLE);
        Runnable runnable_Wczoraj = new Runnable()
        {
            @Override
            public void run()
            {
                // Waits before stage one. Each of its 100 steps then sleeps 8 to 343 ms, since
                // nextInt(336) gives 0 to 335, so the stage takes somewhere between 0.8 and 34.3
                // seconds.
                SystemClock.sleep(656L);
                // The isDestroyed check lets the loop end early once the activity is gone.
                while (WczorajProgressStatus < 100 && !isDestroyed())
                {
                    WczorajProgressStatus += 1;
                    // Copied into a final local because the posted Runnable runs later, when the
                    // field may already have moved on.
                    final int WczorajProgressValue = WczorajProgressStatus;
                    SystemClock.sleep(8 + new Random().nextInt(336));
                    WczorajHandler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            WczorajProgressTextView.setText(String.valueOf(WczorajProgressValue) + getString(R.string.dwnkorytarzstr1));
                            WczorajProgressBar.setProgress(WczorajProgressValue);
                        }
                    });
                }
                WczorajHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        WczorajProgressTextView.setText(getString(R.string.dwnkorytarzstr2));
                    }
                });
                // The counter is reset for stage two, whose steps each sleep 8 to 186 ms.
                WczorajProgressStatus = 0;
                SystemClock.sleep(859L);
                while (WczorajProgressStatus < 100 && !isDestroyed())
                {
                    WczorajProgressStatus += 1;
                    final int WczorajProgressValue = WczorajProgressStatus;
                    SystemClock.sleep(8 + new Random().nextInt(179));
                    WczorajHandler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            WczorajProgressTextView.setText(String.valueOf(WczorajProgressValue) + getString(R.string.dwnkorytarzstr3));
                            WczorajProgressBar.setProgress(WczorajProgressValue);
                        }
                    });
                }
                // The handler queue keeps posting order, so this final post runs after every
                // progress update and then shows DzisiajButton with the closing text.
                WczorajHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        DzisiajButton.setVisibility(View.VISIBLE);
                        WczorajProgressStatus = 0;
                        WczorajProgressTextView.setText(getString(R.string.dwnkorytarzstr4));
                    }
                });
            }
        };

        this.WczorajButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)

            {
                WczorajProgressBar.setVisibility(View.VISIBLE);
                DzisiajButton.setVisibility(View.INVISIBLE);
                // Disabled so that a second tap cannot start another thread on the same counter;
                // only DzisiajButton enables it again.
                WczorajButton.setEnabled(false);
                new Thread(runnable_Wczoraj).start();
            }
        });
        // The dialog is built and shown on every onCreate, using resource colours for each part
        // and five stars selected by default.
        RateMeDialog WczorajRateDialog = new RateMeDialog.Builder(getPackageName(), getString(R.string.app_name))
                .setBodyBackgroundColor(getResources().getColor(R.color.dlg_korytarz_primary_light))
                .setRateButtonBackgroundColor(getResources().getColor(R.color.dlg_korytarz_btn_primary))
                .setIconCloseColorFilter(getResources().getColor(R.color.dlg_korytarz_primary_light))
                .setDefaultNumberOfStars(5)
                .setHeaderBackgroundColor(getResources().getColor(R.color.dlg_korytarz_primary))
                .setRateButtonTextColor(getResources().getColor(R.color.dlg_korytarz_txt_foreground))
                .setRateButtonPressedBackgroundColor(getResources().getColor(R.color.dlg_korytarz_btn_primary))
                .setBodyTextColor(getResources().getColor(R.color.dlg_korytarz_txt_foreground))
                .showAppIcon(R.mipmap.ic_launcher)
                .build();

        WczorajRateDialog.show(getFragmentManager(),"custom-dialog");


        this.DzisiajButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)

            {
                WczorajProgressBar.setVisibility(View.INVISIBLE);
                DzisiajButton.setVisibility(View.INVISIBLE);
                // Clears the counter and text so that the next run starts from 0 with an empty
                // label.
                WczorajProgressStatus = 0;
                WczorajProgressTextView.setText("");
                WczorajButton.setEnabled(true);
                Intent intent = new Intent(WczorajActivity.this, DzisiajActivity.class);
                WczorajActivity.this.startActivity(intent);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)

    {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)

    {
        // Each id is checked with its own if statement. Both open a link from resources and drop
        // any failure, and every item returns true.
        int Korytarzact = item.getItemId();
        if (Korytarzact == R.id.action_about)
        {
            Uri AbotKorytarzuriUrl = Uri.parse(getString(R.string.abotkorytarzlnk));
            try
            {
                Intent AbotKorytarzIntnt = new Intent(Intent.ACTION_VIEW, AbotKorytarzuriUrl);
                startActivity(AbotKorytarzIntnt);
            }
            catch (Exception e) {}
        }
        if (Korytarzact == R.id.action_privacy)
        {
            Uri PolickorytarzuriUrl = Uri.parse(getString(R.string.polickorytarzlnk));
            try
            {
                Intent PolickorytarzIntnt = new Intent(Intent.ACTION_VIEW, PolickorytarzuriUrl);
                startActivity(PolickorytarzIntnt);
            }
            catch (Exception e) {}
        }
        return true;
    }
}
