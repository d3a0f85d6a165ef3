/*
 * Shows one lesson as a card of paired phrases: one comes from a native-language string array and
 * one from a foreign-language array, both chosen by the lesson index passed in the LECCION_TIPO
 * extra. Next and Previous move one shared position through both arrays with wrap-around, update
 * both text views and play a raw audio clip named after the lesson plus the 1-based position,
 * while Play replays the current clip. Only one MediaPlayer is kept, and it is released before
 * each new clip and on destroy. When a network is up at creation, a banner is added and a
 * repeating interstitial timer starts, which onStop cancels and onRestart resumes.
 */
package milazo.czech.lng8;

import android.content.Context;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class FalseReducesActivity extends AppCompatActivity {

    ImageView btnNext;
    ImageView btnPrev;
    ImageView btnPlay;

    MediaPlayer mp;

    /**
     * Phrases of the selected lesson, where entry i of text_native pairs with entry i of
     * text_foreign. The position is bounded by the native array's length, so the foreign array
     * needs at least as many entries.
     */
    String[] text_native, text_foreign;

    TextView tvNative, tvForeign;

    Resources res;

    /**
     * 0-based index of the phrase on screen, kept between 0 and text_native.length-1 by the button
     * handlers; the audio clip number is this value plus 1.
     */
    int positon_now =0 ;
    /**
     * Index into the three parallel lists below, taken from the LECCION_TIPO extra.
     */
    int tipo_leccion = 0;

    /**
     * Three parallel lists filled in onCreate in the same order: index i gives a lesson's audio
     * name prefix, native array and foreign array. This order matches the tile order in
     * MainActivity, whose clicked position arrives as the lesson index.
     */
    ArrayList<Integer> nativeArrayIds = new ArrayList<Integer>();
    ArrayList<Integer> foreignArrayIds = new ArrayList<Integer>();
    ArrayList<String> lessonNames = new ArrayList<String>();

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


    /**
     * Name of the raw resource for the current phrase, e.g. "animals3" for lesson 0 at position 2;
     * Play looks it up by this name.
     */
    String currentAudioName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_falsereduces);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        /**@
         * Show AD
         *  **/
        if (isNetworkAvailable(getApplicationContext())) {
            // The ad container is made visible only here, so without a network it keeps its layout
            // visibility and no ad timer starts.
            LinearLayout cuadrado = findViewById(R.id.cuadrado);
            cuadrado.setVisibility(View.VISIBLE);
            show_cuadrado();
            show_ad();
        }


        /**@
         * Load different Strings
         */
        lessonNames.add("animals");
        nativeArrayIds.add(R.array.animals_native);
        foreignArrayIds.add(R.array.animals_foreign);
        lessonNames.add("astrology");
        nativeArrayIds.add(R.array.astrology_native);
        foreignArrayIds.add(R.array.astrology_foreign);
        lessonNames.add("body");
        nativeArrayIds.add(R.array.body_native);
        foreignArrayIds.add(R.array.body_foreign);
        lessonNames.add("car");
        nativeArrayIds.add(R.array.car_native);
        foreignArrayIds.add(R.array.car_foreign);
        lessonNames.add("colors");
        nativeArrayIds.add(R.array.colors_native);
        foreignArrayIds.add(R.array.colors_foreign);
        lessonNames.add("date");
        nativeArrayIds.add(R.array.date_native);
        foreignArrayIds.add(R.array.date_foreign);
        lessonNames.add("directions");
        nativeArrayIds.add(R.array.directions_native);
        foreignArrayIds.add(R.array.directions_foreign);
        lessonNames.add("doctor");
        nativeArrayIds.add(R.array.doctor_native);
        foreignArrayIds.add(R.array.doctor_foreign);
        lessonNames.add("feelings");
        nativeArrayIds.add(R.array.feelings_native);
        foreignArrayIds.add(R.array.feelings_foreign);
        lessonNames.add("greetings");
        nativeArrayIds.add(R.array.greetings_native);
        foreignArrayIds.add(R.array.greetings_foreign);
        lessonNames.add("hotel");
        nativeArrayIds.add(R.array.hotel_native);
        foreignArrayIds.add(R.array.hotel_foreign);
        lessonNames.add("interview");
        nativeArrayIds.add(R.array.interview_native);
        foreignArrayIds.add(R.array.interview_foreign);
        lessonNames.add("introductions");
        nativeArrayIds.add(R.array.introductions_native);
        foreignArrayIds.add(R.array.introductions_foreign);
        lessonNames.add("market");
        nativeArrayIds.add(R.array.market_native);
        foreignArrayIds.add(R.array.market_foreign);
        lessonNames.add("numbers");
        nativeArrayIds.add(R.array.numbers_native);
        foreignArrayIds.add(R.array.numbers_foreign);
        lessonNames.add("problems");
        nativeArrayIds.add(R.array.problems_native);
        foreignArrayIds.add(R.array.problems_foreign);
        lessonNames.add("questions");
        nativeArrayIds.add(R.array.questions_native);
        foreignArrayIds.add(R.array.questions_foreign);
        lessonNames.add("restaurant");
        nativeArrayIds.add(R.array.restauran_native);
        foreignArrayIds.add(R.array.restauran_foreign);
        lessonNames.add("school");
        nativeArrayIds.add(R.array.school_native);
        foreignArrayIds.add(R.array.school_foreign);
        lessonNames.add("shopping");
        nativeArrayIds.add(R.array.shopping_native);
        foreignArrayIds.add(R.array.shopping_foreign);
        lessonNames.add("sports");
        nativeArrayIds.add(R.array.sports_native);
        foreignArrayIds.add(R.array.sports_foreign);
        lessonNames.add("time");
        nativeArrayIds.add(R.array.time_native);
        foreignArrayIds.add(R.array.time_foreign);
        lessonNames.add("transportations");
        nativeArrayIds.add(R.array.transportation_native);
        foreignArrayIds.add(R.array.transportation_foreign);
        lessonNames.add("weather");
        nativeArrayIds.add(R.array.weather_native);
        foreignArrayIds.add(R.array.weather_foreign);
        lessonNames.add("work");
        nativeArrayIds.add(R.array.work_native);
        foreignArrayIds.add(R.array.work_foreign);
        lessonNames.add("frequent");
        nativeArrayIds.add(R.array.frequent_native);
        foreignArrayIds.add(R.array.frequent_foreign);
        lessonNames.add("nature");
        nativeArrayIds.add(R.array.nature_native);
        foreignArrayIds.add(R.array.nature_foreign);


        btnNext = findViewById(R.id.btnNext);
        btnPrev = findViewById(R.id.btnPrev);
        btnPlay = findViewById(R.id.btnPlay);

        tvNative = findViewById(R.id.tvNative);
        tvForeign = findViewById(R.id.tvForeign);

        // The extra is a decimal string set by MainActivity; a missing or non-numeric value makes
        // parseInt throw, and a number outside 0..26 fails at the list lookups below.
        tipo_leccion = Integer.parseInt(getIntent().getStringExtra("LECCION_TIPO"));

        // The screen opens on the first phrase, whose clip is number 1, e.g. "animals1".
        currentAudioName = lessonNames.get(tipo_leccion) + "1";

        res = getResources();
        text_native = res.getStringArray(nativeArrayIds.get(tipo_leccion));
        text_foreign = res.getStringArray(foreignArrayIds.get(tipo_leccion));


        tvNative.setText(text_native[0]);
        tvForeign.setText(text_foreign[0]);




        /**@
         * Next Button
         * **/

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Wraps forward: with 5 phrases, position 4 goes back to 0; any other position
                // grows by one.
                if(positon_now == text_native.length-1) {
                    positon_now = 0;
                } else {
                    positon_now++;
                }

                // Rebuilt from the new position, so position 0 in lesson 0 gives "animals1" and
                // position 4 gives "animals5".
                currentAudioName        = lessonNames.get(tipo_leccion) + (positon_now+1);

                // The previous player is stopped and released first, so clips never overlap and
                // only one player holds audio resources.
                stopPlaying();
                // The clip is found by name in res/raw through getIdentifier, so each lesson needs
                // one file for every phrase, numbered from 1.
                mp = MediaPlayer.create(getApplicationContext(), getResources().getIdentifier(currentAudioName ,"raw", getPackageName()));
                mp.start();

                tvNative.setText(text_native[positon_now]);
                tvForeign.setText(text_foreign[positon_now]);

            }
        });


        /**@
         * Previous Button
         * **/

        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Wraps backward: from position 0 it jumps to the last phrase, e.g. 4 when there
                // are 5 phrases.
                if(positon_now < 1) {
                    positon_now = text_native.length-1;
                } else {
                    positon_now--;
                }

                currentAudioName        = lessonNames.get(tipo_leccion) + (positon_now+1);

                stopPlaying();
                mp = MediaPlayer.create(getApplicationContext(), getResources().getIdentifier(currentAudioName ,"raw", getPackageName()));
                mp.start();

                tvNative.setText(text_native[positon_now]);
                tvForeign.setText(text_foreign[positon_now]);
            }
        });

        /**@
         * Play Button
         * **/

        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replays the clip of the current phrase without moving the position.
                stopPlaying();
                mp = MediaPlayer.create(getApplicationContext(), getResources().getIdentifier(currentAudioName ,"raw", getPackageName()));
                mp.start();
            }
        });
    }


    /**
     * Stops and releases the current player and clears the field, so later calls, including the
     * one in onDestroy, do nothing once no player exists.
     */
    private void stopPlaying() {
        if (mp != null) {
            mp.stop();
            mp.release();
            mp = null;
        }
    }

    /**
     * Returns true only for a non-null context whose active network reports itself connected; a
     * null context or no active network gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean connected = false;
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                connected = true;
            }
        }
        return connected;
    }


    public void show_ad() {
        // Each run shows an interstitial and schedules the next one, so requests repeat every
        // 1,200,000 ms, which is 20 minutes, while the screen is visible: onStop cancels the next
        // run and onRestart schedules it again.
        Runnable runnable = new Runnable() {
            public void run()
            {
                FalseReducesActivity.this.showFullAd();
                FalseReducesActivity.this.show_ad();
            }
        };
        handler.postDelayed(runnable, 1200000L);
    }


    /**
     * Builds a fresh interstitial on each call from the publisher and interstitial unit IDs,
     * starts loading it and shows it from the listener once loading finishes. The ad therefore
     * appears when the load completes, not at call time.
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
                FalseReducesActivity.this.interstitialAd.show();
            }
        });
    }



    /**
     * Creates a medium-rectangle banner whose unit ID is "ca-app-pub-" + publisher ID + "/" +
     * banner unit ID, starts its load and adds it to the cuadrado container. Assigning adView here
     * is what later lets onRestart resume the timer.
     */
    public void show_cuadrado() {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-" + this.adConfig.getIdPublisher() + "/" + this.adConfig.getAddIdBanner());
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        LinearLayout linearLayout = findViewById(R.id.cuadrado);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        linearLayout.addView(adView);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up arrow closes the screen and also requests an interstitial.
            case android.R.id.home:
                finish();
                show_fulladd();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void show_fulladd() {
        showFullAd();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On a first back key press (repeat count 0), the screen is finished here and then
        // onBackPressed is called. Because onBackPressed is overridden without calling super, it
        // only requests an interstitial, and returning true consumes the key.
        if(Integer.parseInt(Build.VERSION.SDK) > 5
                && keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            this.finish();
            this.onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Requests an interstitial only; closing the screen is left to the finish() calls made by
     * onKeyDown and the Up handler.
     */
    @Override
    public void onBackPressed() {
        show_fulladd();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A null token removes every pending callback on this handler, which cancels the scheduled
        // interstitial run while the screen is hidden.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // adView is set only when show_cuadrado ran, which happens only if a network was found in
        // onCreate, so the timer resumes only on screens that started ads.
        if (adView != null) {
            show_ad();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the player so its audio does not outlive the screen.
        stopPlaying();
        super.onDestroy();
    }
}
