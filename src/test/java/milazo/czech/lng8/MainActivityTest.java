/*
 * Checks the home screen under Robolectric: the 27-cell topic grid with its pictures and titles, a
 * tap that opens the matching lesson, the rate menu item, and the banner and timed interstitial
 * both online and offline. TOPICS holds each topic's resource stem in grid order, and goOffline
 * clears the shadow network so both activities take their no-network path.
 */
package milazo.czech.lng8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Position p should show the drawable named TOPICS[p] followed by 1, so position 0 expects
     * animals1; position 2 is body, whose arrays FalseReducesActivityTest checks for lesson 2.
     */
    static final String[] TOPICS = ("animals astrology body car colors date directions doctor feelings greetings hotel"
            + " interview introductions market numbers problems questions restaurant school shopping sports time"
            + " transportations weather work frequent nature").split(" ");

    static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the app sees no connection; callers run this before building
        // activities so that they start offline.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    @Test
    public void homeGridShowsEachTopicPictureAndTitleInOrder() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(activity.getSupportActionBar());
        GridView grid = activity.findViewById(R.id.sourceexcept);
        assertTrue(grid.getAdapter() instanceof AddpartMemory);
        assertEquals(27, grid.getAdapter().getCount());
        for (int p = 0; p < 27; p++) {
            View cell = grid.getAdapter().getView(p, null, grid);
            BitmapDrawable picture = (BitmapDrawable) ((ImageView) cell.findViewById(R.id.item_image)).getDrawable();
            // getIdentifier finds the drawable id by name, and getCreatedFromResId gives the
            // resource the shadow bitmap was decoded from; the topic name is the failure message,
            // so a mismatch points to its cell.
            int pictureId = activity.getResources().getIdentifier(TOPICS[p] + "1", "drawable", activity.getPackageName());
            assertEquals(TOPICS[p], pictureId, shadowOf(picture.getBitmap()).getCreatedFromResId());
        }
        View last = grid.getAdapter().getView(26, null, grid);
        // The shown title differs in case from the stem, so titles are checked apart from TOPICS,
        // here only for the last cell.
        assertEquals("Nature", ((TextView) last.findViewById(R.id.item_text)).getText().toString());
    }

    @Test
    public void tappingACellOpensThatLesson() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.sourceexcept);
        // The click passes position 22 and id 22; the started intent carries the position as the
        // string "22", and a lesson built from it shows the first transportation phrase.
        grid.performItemClick(grid.getAdapter().getView(22, null, grid), 22, 22);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FalseReducesActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("22", started.getStringExtra("LECCION_TIPO"));
        FalseReducesActivity lesson = Robolectric.buildActivity(FalseReducesActivity.class, started).setup().get();
        assertEquals(lesson.getResources().getStringArray(R.array.transportation_foreign)[0],
                ((TextView) lesson.findViewById(R.id.tvForeign)).getText().toString());
    }

    @Test
    public void rateOpensTheMarketOrElseTheWebPage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(shadowOf(activity).getOptionsMenu().findItem(R.id.star));
        // Without activity checks, Robolectric records any started intent, so the first tap is
        // seen starting the market link for the app's package.
        shadowOf(activity).clickMenuItem(R.id.star);
        assertEquals(Uri.parse("market://details?id=milazo.czech.lng8"), shadowOf(activity).getNextStartedActivity().getData());

        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=milazo.czech.lng8"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web link now has a handler and activity checks are on, so starting the
        // unresolved market intent throws ActivityNotFoundException, and the next started intent
        // must be the Play Store page.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(activity).clickMenuItem(R.id.star);
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void onlineHomeShowsBannerAndRequestsInterstitialAfterTwentyMinutesWhileVisible() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = home.get();
        LinearLayout box = activity.findViewById(R.id.managerwriting);
        assertEquals(View.VISIBLE, box.getVisibility());
        AdView banner = (AdView) box.getChildAt(0);
        assertEquals("ca-app-pub-YOUR_PUBLISHER_ID/YOUR_BANNER_AD_UNIT_ID", banner.getAdUnitId());
        assertEquals(AdSize.MEDIUM_RECTANGLE, banner.getAdSize());

        // As in the lesson test, the request falls after more than 19 and at most 20 minutes.
        shadowOf(activity.getMainLooper()).idleFor(19, TimeUnit.MINUTES);
        assertNull(activity.interstitialAd);
        shadowOf(activity.getMainLooper()).idleFor(1, TimeUnit.MINUTES);
        assertEquals("ca-app-pub-YOUR_PUBLISHER_ID/YOUR_INTERSTITIAL_AD_UNIT_ID", activity.interstitialAd.getAdUnitId());

        InterstitialAd first = activity.interstitialAd;
        // While the screen is stopped, 21 minutes pass and the same interstitial remains, so no
        // request is made off screen.
        home.pause().stop();
        shadowOf(activity.getMainLooper()).idleFor(21, TimeUnit.MINUTES);
        assertSame(first, activity.interstitialAd);
        // After restart and resume, 20 more minutes yield a new interstitial, so requests resume
        // once the screen is visible again.
        home.restart().resume();
        shadowOf(activity.getMainLooper()).idleFor(20, TimeUnit.MINUTES);
        assertNotSame(first, activity.interstitialAd);
    }

    @Test
    public void offlineNeitherScreenShowsOrRequestsAds() {
        goOffline();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent intent = new Intent(home, FalseReducesActivity.class).putExtra("LECCION_TIPO", "0");
        FalseReducesActivity lesson = Robolectric.buildActivity(FalseReducesActivity.class, intent).setup().get();
        // Both activities share the main looper, so one idle moves both timers past their
        // 20-minute mark.
        shadowOf(home.getMainLooper()).idleFor(21, TimeUnit.MINUTES);

        // Offline, both ad boxes are hidden and neither screen creates a banner or an
        // interstitial.
        assertEquals(View.GONE, home.findViewById(R.id.managerwriting).getVisibility());
        assertEquals(View.GONE, lesson.findViewById(R.id.cuadrado).getVisibility());
        assertNull(home.adView);
        assertNull(home.interstitialAd);
        assertNull(lesson.adView);
        assertNull(lesson.interstitialAd);
    }
}
