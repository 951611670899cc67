/*
 * Shows the images in the asset folder koperta as swipeable pages, starting at the page index
 * passed in the Korytarzpos intent extra, and has an install button that opens WczorajActivity.
 * onCreate lists the folder once into KopertaFileList and its count. The inner adapter then reads
 * both, using the count for getCount and the file list to load each page's image by position.
 * Pages are inflated on demand, filled from an asset stream, and removed from the pager container
 * when destroyed.
 */
package com.elberel.mutant_mod_minecraft_pe;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class KopertaActivity extends AppCompatActivity {

    /**
     * Asset file names under koperta, which the adapter indexes by page position. Stays null if
     * listing fails.
     */
    String[] KopertaFileList;
    /**
     * Number of pages the adapter reports; 0 when the listing is null.
     */
    int CountKopertaFiles;

    ViewPager KorytarzViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_koperta);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Klikkiem w przycisk 'Instaluj' otvieramy nowa aktywnosc
        Button GamesInstallButton = findViewById(R.id.BtnKorytarzInstall);
        GamesInstallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Przechodzimy do WczorajActivity
                Intent KorytarzIntnt = new Intent(KopertaActivity.this, WczorajActivity.class);
                startActivity(KorytarzIntnt);
            }
        });

        // Odbieramy argument z intencji
        String KorytarzPos = getIntent().getStringExtra("Korytarzpos");

        // Otvieramy asset folder
        AssetManager KorytarzAssetManag = getResources().getAssets();
        try {
            // If this throws IOException, the list stays null, the count becomes 0 and the pager
            // shows no pages.
            KopertaFileList = KorytarzAssetManag.list("koperta");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Najpierw sprawdzamy czy lista nie jest null
        if(KopertaFileList!=null)
        {
            CountKopertaFiles = KopertaFileList.length;
        }
        else
        {
            CountKopertaFiles = 0;
        }

        // Ustawiamy ViewPager
        KorytarzViewPager = findViewById(R.id.KorytarzViewPagerKoperta);
        // The adapter must be created after the listing above, since it reads KopertaFileList and
        // CountKopertaFiles directly.
        KopertaImageAdapter KorytarzImageAdapt = new KopertaImageAdapter();
        KorytarzViewPager.setAdapter(KorytarzImageAdapt);
        KorytarzViewPager.setCurrentItem(Integer.parseInt(KorytarzPos));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each of the two menu entries opens a link from string resources in an external viewer.
        // Failures are ignored, and true is returned for any item.
        int id = item.getItemId();
        Uri PostepoweLnk;
        Intent PostepoweIntnt;

        if (id == R.id.action_about) {
            PostepoweLnk = Uri.parse(getString(R.string.abotkorytarzlnk));
            PostepoweIntnt = new Intent(Intent.ACTION_VIEW, PostepoweLnk);
            try {
                startActivity(PostepoweIntnt);
            } catch (Exception e){}
        }
        if (id == R.id.action_privacy) {
            PostepoweLnk = Uri.parse(getString(R.string.polickorytarzlnk));
            PostepoweIntnt = new Intent(Intent.ACTION_VIEW, PostepoweLnk);
            try {
                startActivity(PostepoweIntnt);
            } catch (Exception e){}
        }
        return true;
    }

    // Dziedziczymy z PagerAdapter
    class KopertaImageAdapter extends PagerAdapter {

        /**
         * Layout inflater taken from the application context, obtained once per adapter.
         */
        LayoutInflater KorytarzLayoutInflat;

        KopertaImageAdapter(){
            KorytarzLayoutInflat = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return CountKopertaFiles;
        }

        @Override
        public boolean isViewFromObject(View v, Object obj) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // matches a view to its object.
            return v == obj;
        }

        @Override
        public void destroyItem(ViewGroup cont, int posit, Object obj) {
            // Removes the page view that instantiateItem added to the container.
            cont.removeView((View) obj);
        }

        @Override
        public View instantiateItem(ViewGroup cont, int posit) {
            View KorytarzViewItem = KorytarzLayoutInflat.inflate(R.layout.koperta_pager, cont, false);
            ImageView KorytarzImageView = KorytarzViewItem.findViewById(R.id.imgViewKorytarzPager);
            KorytarzImageView.setPadding(6,8,6,8);
            KorytarzImageView.setBackgroundColor(Color.parseColor("#d7d8d9"));
            KorytarzImageView.setScaleType(ImageView.ScaleType.FIT_XY);

            InputStream KorytarzAssetStrm;
            try {
                // Opens the file at this position under koperta. If opening fails, the image view
                // stays empty, but the page is still added and returned.
                KorytarzAssetStrm = getAssets().open("koperta/"+KopertaFileList[posit]);
                Drawable KorytarzImageDr = Drawable.createFromStream(KorytarzAssetStrm, null);
                KorytarzImageView.setImageDrawable(KorytarzImageDr);
                KorytarzAssetStrm.close();
            } catch (IOException e) {
            }
            // The page must be added to the container here and returned as its key object for
            // isViewFromObject and destroyItem.
            cont.addView(KorytarzViewItem);
            return KorytarzViewItem;
        }
    }

}
