/*
 * Drives PlatformHandler's static calls on a started AppActivity and checks the results through
 * Robolectric shadows: dialogs, started intents, toasts, the process kill flag, log counts and the
 * native calls ShadowPlatformHandler records. Time is moved on the main looper with runFor, which
 * lets the helper's delayed start and posted reports happen. runFor, logged, withFailingShows and
 * TOO_OFTEN are also used by LibraryCallsTest.
 */
package com.tallavia.ccgamelibs;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Process;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.tallavia.flycannon.mi.AppActivity;
import cn.tallavia.flycannon.mi.R;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The game's static calls, made on a started AppActivity as the native layer makes them. */
@RunWith(RobolectricTestRunner.class)
public class PlatformHandlerTest {
    /**
     * The toast text expected when a second reward video is asked for within the cooldown.
     */
    static final String TOO_OFTEN = "亲，观看广告太频繁了，休息一会再试吧^v^";

    private AppActivity activity;

    @Before
    public void startGame() {
        ShadowPlatformHandler.received.clear();
        // Starting the activity hands it to PlatformHandler.init, so each test's static calls act
        // on this activity.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    static void runFor(long millis) {
        // Advances the main looper's clock by millis and runs every task due by then; runFor(0)
        // runs only what is already due.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static long logged(String msg) {
        return logged("MiAdHelper", msg);
    }

    static long logged(String tag, String msg) {
        // Matches whole messages, so onAdShown is not counted under a tag whose messages read
        // rewardAd->onAdShown.
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.equals(msg)).count();
    }

    /** Runs the given show calls while every shown interstitial and video fails. */
    static void withFailingShows(Runnable shows) {
        MMFullScreenInterstitialAd.sRenderFails = true;
        MMRewardVideoAd.sPlaybackError = new MMAdError();
        // The switches are reset in finally, so a throw from the shows cannot leave later tests
        // failing.
        try {
            shows.run();
        } finally {
            MMFullScreenInterstitialAd.sRenderFails = false;
            MMRewardVideoAd.sPlaybackError = null;
        }
    }

    @Test
    public void decodeIntegerGivesEachSwitchAndZeroOutside() {
        int[] values = new int[7];
        for (int key = -1; key <= 5; key++) {
            // Key k lands at index k + 1: key -1 at index 0 gives 0, key 1 at index 2 gives 1 and
            // key 5 at index 6 gives 0.
            values[key + 1] = PlatformHandler.decodeInteger(key);
        }
        assertArrayEquals(new int[]{0, 0, 1, 0, 1, 1, 0}, values);
    }

    @Test
    public void exitDialogConfirmEndsTheProcessAndCancelLeavesTheGame() {
        PlatformHandler.showExitView();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Queued tasks are run before checking whether the cancel left the process alive.
        runFor(0);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        PlatformHandler.showExitView();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        runFor(0);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void defaultScreenHasNoCutout() {
        assertFalse(PlatformHandler.isBangsScreen());
    }

    @Test
    public void rateGameOpensTheStorePage() {
        PlatformHandler.rateGame();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=cn.tallavia.flycannon.mi", intent.getDataString());
    }

    @Test
    public void showAboutShowsTitleVersionAndAge() {
        PlatformHandler.showAbout();
        ShadowAlertDialog about = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("飞行炮台", about.getTitle().toString());
        assertTrue(about.getMessage().toString().contains("1.0"));
        assertTrue(about.getMessage().toString().contains("8+"));
    }

    @Test
    public void showToastIsLongAndDropsNullOrEmpty() {
        PlatformHandler.showToast(null);
        PlatformHandler.showToast("");
        // Null and empty text show no toast at all.
        assertEquals(0, ShadowToast.shownToastCount());

        PlatformHandler.showToast("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void shareGameSendsTheUrlAsPlainText() {
        PlatformHandler.shareGame("https://example.com/game");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("text/plain", intent.getType());
        assertEquals("https://example.com/game", intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void interstitialShowsReloadsAfterCloseAndCoolsDown() {
        // A second of looper time passes the start delay so both ads are loaded; the start-up
        // ready reports are then cleared.
        runFor(1000);
        ShadowPlatformHandler.received.clear();

        PlatformHandler.showInterstitialAd();
        assertEquals(1, logged("interstitialAd->onAdShown"));
        runFor(3000);
        // Closing the interstitial makes it report not ready, then ready again once it has
        // reloaded.
        assertEquals(asList("interstitialAdReady(false)", "interstitialAdReady(true)"), ShadowPlatformHandler.received);

        PlatformHandler.showInterstitialAd();
        // A second call within the cooldown shows nothing, so the count is still one.
        assertEquals(1, logged("interstitialAd->onAdShown"));
    }

    @Test
    public void rewardIsReportedAfterCloseAndASecondWithinCooldownOnlyToasts() {
        runFor(1000);
        ShadowPlatformHandler.received.clear();

        PlatformHandler.showRewardAd();
        assertEquals(1, logged("rewardAd->onAdShown"));
        // The reward report is posted, so it is seen only after the looper runs.
        runFor(100);
        assertEquals(asList("rewardAdHandle(true)"), ShadowPlatformHandler.received);

        PlatformHandler.showRewardAd();
        assertEquals(TOO_OFTEN, ShadowToast.getTextOfLatestToast());
        assertEquals(1, logged("rewardAd->onAdShown"));
    }

    @Test
    public void rewardWithNothingLoadedReportsFalseAndStartsALoad() {
        // Before the helper's 500 ms init delay no video has been loaded yet.
        PlatformHandler.showRewardAd();
        runFor(100);
        // The empty show starts a load, which reports not ready and then ready, before the false
        // reward report arrives.
        assertEquals(asList("rewardAdReady(false)", "rewardAdReady(true)", "rewardAdHandle(false)"),
                ShadowPlatformHandler.received);
        assertEquals(0, logged("rewardAd->onAdShown"));
    }

    @Test
    public void failedShowsReportNoRewardAndLoadAgain() {
        runFor(1000);
        ShadowPlatformHandler.received.clear();
        withFailingShows(() -> {
            PlatformHandler.showInterstitialAd();
            PlatformHandler.showRewardAd();
        });

        runFor(3000);
        // The failed video reports false at once; then each ad type reports not ready and then
        // ready as it reloads, the interstitial first.
        assertEquals(asList("rewardAdHandle(false)", "interstitialAdReady(false)", "interstitialAdReady(true)",
                "rewardAdReady(false)", "rewardAdReady(true)"), ShadowPlatformHandler.received);
    }

    @Test
    public void bannerFollowsIsCanHoldBanner() {
        runFor(1000);
        ViewGroup content = activity.findViewById(android.R.id.content);
        int children = content.getChildCount();
        PlatformHandler.setBannerAdVisible(true);
        runFor(1000);
        // The expected count follows isCanHoldBanner, so the test holds whichever answer it gives
        // on this display.
        assertEquals(PlatformHandler.isCanHoldBanner() ? children + 1 : children, content.getChildCount());
    }

    @Test
    public void gameFactsReachTheCaller() {
        assertEquals(activity.getString(R.string.app_name), PlatformHandler.getGameTitleStr());
        assertEquals("8+", PlatformHandler.getGameAgeStr());
        assertTrue(PlatformHandler.isShowMoreGameBtn());
    }

    @Test
    public void showMoreGameOpensTheDeveloperPage() {
        PlatformHandler.showMoreGame();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Only the page prefix is checked, not the id that follows.
        assertTrue(intent.getDataString().startsWith("https://play.google.com/store/apps/dev?id="));
    }
}
