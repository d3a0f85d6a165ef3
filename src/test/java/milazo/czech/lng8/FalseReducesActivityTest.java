/*
 * Drives FalseReducesActivity under Robolectric. Each test builds a lesson from its LECCION_TIPO
 * extra, then checks the phrase pair on screen, the clip held by mp, the up and back exits, and
 * the banner and timed interstitial.
 */
package milazo.czech.lng8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FalseReducesActivityTest {

    @Before
    public void giveClipsMediaInfo() {
        // The shadow player needs media info for a source before it can be prepared; this gives
        // every source a 1000 ms duration and no preparation delay, so clips can start playing.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /**
     * Runs the lesson through create, start and resume, with the lesson number sent as a string,
     * as the home screen sends it.
     */
    static FalseReducesActivity lesson(String tipo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FalseReducesActivity.class)
                .putExtra("LECCION_TIPO", tipo);
        return Robolectric.buildActivity(FalseReducesActivity.class, intent).setup().get();
    }

    /**
     * Compares both text views with the same index of the body arrays, so it fits only lessons
     * that show those arrays, such as lesson 2; a clip of 0 skips the player check for the state
     * before any clip has played.
     */
    static void assertShows(FalseReducesActivity activity, int index, int clip) {
        String[] english = activity.getResources().getStringArray(R.array.body_native);
        String[] czech = activity.getResources().getStringArray(R.array.body_foreign);
        assertEquals(english[index], ((TextView) activity.findViewById(R.id.tvNative)).getText().toString());
        assertEquals(czech[index], ((TextView) activity.findViewById(R.id.tvForeign)).getText().toString());
        if (clip != 0) {
            assertEquals(clip, shadowOf(activity.mp).getSourceResId());
            assertTrue(activity.mp.isPlaying());
        }
    }

    @Test
    public void lessonShowsItsFirstPhraseWithUpArrow() {
        FalseReducesActivity activity = lesson("2");
        assertShows(activity, 0, 0);
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    }

    @Test
    public void nextAndPreviousStepWithWrapAroundAndPlayEachClip() {
        FalseReducesActivity activity = lesson("2");
        View next = activity.findViewById(R.id.btnNext);
        View prev = activity.findViewById(R.id.btnPrev);
        next.performClick();
        assertShows(activity, 1, R.raw.body2);
        prev.performClick();
        assertShows(activity, 0, R.raw.body1);
        prev.performClick();
        assertShows(activity, 4, R.raw.body5);
        next.performClick();
        assertShows(activity, 0, R.raw.body1);
    }

    @Test
    public void playRemakesTheCurrentClip() {
        FalseReducesActivity activity = lesson("2");
        activity.findViewById(R.id.btnNext).performClick();
        // Keeping the old player lets the test show that play builds a new one and releases this
        // one, which leaves it in the END state.
        MediaPlayer first = activity.mp;
        activity.findViewById(R.id.btnPlay).performClick();
        assertNotSame(first, activity.mp);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertShows(activity, 1, R.raw.body2);
    }

    @Test
    public void upAndBackFinishTheLessonAndRequestAnInterstitial() {
        FalseReducesActivity up = lesson("0");
        assertNull(up.interstitialAd);
        shadowOf(up).clickMenuItem(android.R.id.home);
        assertTrue(up.isFinishing());
        assertNotNull(up.interstitialAd);

        FalseReducesActivity back = lesson("0");
        back.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(back.isFinishing());
        assertNotNull(back.interstitialAd);
    }

    @Test
    public void onlineLessonShowsBannerAndRequestsInterstitialAfterTwentyMinutesUntilClosed() {
        FalseReducesActivity activity = lesson("0");
        LinearLayout box = activity.findViewById(R.id.cuadrado);
        assertEquals(View.VISIBLE, box.getVisibility());
        assertEquals("ca-app-pub-YOUR_PUBLISHER_ID/YOUR_BANNER_AD_UNIT_ID", ((AdView) box.getChildAt(0)).getAdUnitId());

        // The clock moves in two steps, so the request falls after more than 19 and at most 20
        // minutes from start.
        shadowOf(activity.getMainLooper()).idleFor(19, TimeUnit.MINUTES);
        assertNull(activity.interstitialAd);
        shadowOf(activity.getMainLooper()).idleFor(1, TimeUnit.MINUTES);
        assertEquals("ca-app-pub-YOUR_PUBLISHER_ID/YOUR_INTERSTITIAL_AD_UNIT_ID", activity.interstitialAd.getAdUnitId());

        // A second lesson built from the same intent is destroyed before its mark; 21 minutes
        // later it still has no interstitial, so a closed lesson makes no request.
        ActivityController<FalseReducesActivity> closed = Robolectric.buildActivity(FalseReducesActivity.class, activity.getIntent()).setup();
        closed.pause().stop().destroy();
        shadowOf(activity.getMainLooper()).idleFor(21, TimeUnit.MINUTES);
        assertNull(closed.get().interstitialAd);
    }
}
