/*
 * Starts the launcher activity under Robolectric and checks, through the calls
 * ShadowPlatformHandler records for the native side, that the interstitial and the reward video
 * each report ready once queued main-looper tasks have run.
 */
package cn.tallavia.flycannon.mi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tallavia.ccgamelibs.ShadowPlatformHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    // The start: the launcher activity sets up the ads and the game hears both are ready.
    @Test
    public void startPreloadsAdsAndTellsTheGame() {
        // The record is a static list kept across tests, so it is emptied before the activity
        // starts.
        ShadowPlatformHandler.received.clear();
        Robolectric.buildActivity(AppActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(ShadowPlatformHandler.received.contains("interstitialAdReady(true)"));
        assertTrue(ShadowPlatformHandler.received.contains("rewardAdReady(true)"));
    }
}
