/*
 * Builds the lesson menu as a grid of 27 tiles, each made from a decoded drawable and a title
 * string and shown through the AddpartMemory adapter. Tapping a tile opens FalseReducesActivity
 * with the tile's position as the LECCION_TIPO string, so the tile order must match the lesson
 * lists there. A star menu item opens the app's store page, falling back to a web link. When a
 * network is up at creation, a banner is added and an interstitial timer starts, which onStop
 * cancels and onRestart resumes.
 */
package milazo.czech.lng8;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    /**
     * Tiles in display order; position i in this list is the lesson index passed to
     * FalseReducesActivity.
     */
    ArrayList<ShouldFinal> items = new ArrayList<ShouldFinal>();
    GridView gridView;
    AddpartMemory customGridAdapter;
    Resources res;
    /**@
     * AdMob
     * **/
    AdView adView;
    InterstitialAd interstitialAd;
    Handler handler = new Handler();


    /**@
     * Ad Configuration
     * **/

    VersionAccept adConfig = new VersionAccept();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        res = getResources();

        /**@
         * items
         * **/

        items.add(new ShouldFinal(BitmapFactory.decodeResource( getResources(), R.drawable.animals1), res.getString(R.string.animals)));
        items.add(new ShouldFinal(BitmapFactory.decodeResource( getResources(), R.drawable.astrology1), res.getString(R.string.astrology)));
        items.add(new ShouldFinal(BitmapFactory.decodeResource( getResources(), R.drawable.body1), res.getString(R.string.body)));
        items.add(new ShouldFinal(BitmapFactory.decodeResource( getResources(), R.drawable.car1), res.getString(R.string.car)));
        items.add(new ShouldFinal(BitmapFactory.decodeResource( getResources(), R.drawable.colors1), res.getString(R.string.colors)));
        items.add(new ShouldFinal(BitmapFactory.decodeResource( getResources(), R.drawable.date1), res.getString(R.string.date)));
        items.add(new ShouldFinal(BitmapFactory.decodeResource( getResources(), R.drawable.directions1), res.getString(R.string.directions)));
        items.add(new ShouldFinal(BitmapFactory.decodeResource( getResources(), R.drawable.doctor1), res.getString(R.string.doctor)));
        items.add(new ShouldFinal(BitmapFactory.decodeResource( getResources(), R.drawable.feelings1), res.getString(R.string.feelings)));
        items.add(new ShouldFinal(BitmapFactory.decodeResource( getResources(), R.drawable.greetings1), res.getString(R.string.greetings)));
        items.add(new ShouldFinal(BitmapFactory.decodeResource( getResources(), R.drawable.hotel1), res.getString(R.string.hotel)));
        items.add(new ShouldFinal(BitmapFactory.decodeResource( getResources(), R.drawable.interview1), res.getString(R.string.interview)));
        items.add(new ShouldFinal(BitmapFactory.decodeResource( getResources(), R.drawable.introductions1), res.getString(R.string.introductions)));
        items.add(new ShouldFinal(BitmapFactory.decodeResource( getResources(), R.drawable.market1), res.getString(R.string.market)));
        items.add(new ShouldFinal(BitmapFactory.decodeResource( getResources(), R.drawable.numbers1), res.getString(R.string.numbers)));
        items.add(new ShouldFinal(BitmapFactory.decodeResource( getResources(), R.drawable.problems1), res.getString(R.string.problems)));
        items.add(new ShouldFinal(BitmapFactory.decodeResource( getResources(), R.drawable.questions1), res.getString(R.string.questions)));
        items.add(new ShouldFinal(BitmapFactory.decodeResource( getResources(), R.drawable.restaurant1), res.getString(R.string.restaurant)));
        items.add(new ShouldFinal(BitmapFactory.decodeResource( getResources(), R.drawable.school1), res.getString(R.string.school)));
        items.add(new ShouldFinal(BitmapFactory.decodeResource( getResources(), R.drawable.shopping1), res.getString(R.string.shopping)));
        items.add(new ShouldFinal(BitmapFactory.decodeResource( getResources(), R.drawable.sports1), res.getString(R.string.sports)));
        items.add(new ShouldFinal(BitmapFactory.decodeResource( getResources(), R.drawable.time1), res.getString(R.string.time)));
        items.add(new ShouldFinal(BitmapFactory.decodeResource( getResources(), R.drawable.transportations1), res.getString(R.string.transportation)));
        items.add(new ShouldFinal(BitmapFactory.decodeResource( getResources(), R.drawable.weather1), res.getString(R.string.weather)));
        items.add(new ShouldFinal(BitmapFactory.decodeResource( getResources(), R.drawable.work1), res.getString(R.string.work)));
        items.add(new ShouldFinal(BitmapFactory.decodeResource( getResources(), R.drawable.frequent1), res.getString(R.string.frequent)));
        items.add(new ShouldFinal(BitmapFactory.decodeResource( getResources(), R.drawable.nature1), res.getString(R.string.nature)));

        gridView = findViewById(R.id.sourceexcept);
        // The adapter receives the tile layout and the items list, so the grid shows the tiles in
        // the order they were added above.
        customGridAdapter = new AddpartMemory(this, R.layout.buildsurihost, items);
        gridView.setAdapter(customGridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainActivity.this, FalseReducesActivity.class);
                // Passed as a string because FalseReducesActivity reads it with getStringExtra and
                // parses it back; e.g. the third tile sends "2" and opens the body lesson.
                intent.putExtra("LECCION_TIPO", String.valueOf(position));
                startActivity(intent);
            }
        });

        /**@
         * Show AD
         *  **/
        if (isNetworkAvailable(getApplicationContext())) {
            // The same container is looked up again by show_cuadrado, which adds the banner to it.
            LinearLayout cuadrado = findViewById(R.id.managerwriting);
            cuadrado.setVisibility(View.VISIBLE);
            show_cuadrado();
            show_ad();

        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that holds the star item handled below.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.star) {
            final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Same check as in FalseReducesActivity: returns true only for a non-null context whose active
     * network is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean connected = false;
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                connected = true;
            }
        }
        return connected;
    }


    public void show_ad() {
        // Each run shows an interstitial and reschedules itself, so requests repeat every
        // 1,200,000 ms, which is 20 minutes, while the screen is visible: onStop cancels the next
        // run and onRestart schedules it again.
        Runnable runnable = new Runnable() {
            public void run()
            {
                MainActivity.this.showFullAd();
                MainActivity.this.show_ad();
            }
        };
        handler.postDelayed(runnable, 1200000L);
    }


    /**
     * Each call makes a new interstitial and shows it from onAdLoaded, so display waits for the
     * load to finish.
     */
    public void showFullAd() {
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId("ca-app-pub-" + this.adConfig.getIdPublisher() + "/" + this.adConfig.getAddIdFullscren());
        AdRequest adRequest1 = new AdRequest.Builder()
                .build();
        this.interstitialAd.loadAd(adRequest1);
        this.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                MainActivity.this.interstitialAd.show();
            }
        });
    }
    /**
     * Adds a medium-rectangle banner to the managerwriting container, with unit ID "ca-app-pub-" +
     * publisher ID + "/" + banner unit ID. Setting adView here is the flag that onRestart checks.
     */
    public void show_cuadrado() {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-" + this.adConfig.getIdPublisher() + "/" + this.adConfig.getAddIdBanner());
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        LinearLayout linearLayout = findViewById(R.id.managerwriting);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        linearLayout.addView(adView);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A null token clears all pending callbacks, cancelling the next scheduled interstitial
        // while the screen is hidden.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // adView is non-null only if a network was found in onCreate, so screens that never
        // started ads do not start the timer later.
        if (adView != null) {
            show_ad();
        }
    }
}
