/*
 * Builds the two PermissionManager classes and the two MiAdHelper classes directly on a started
 * AppActivity and checks what they do through Robolectric shadows, the activity's content frame,
 * log counts and the recorded native calls. Before each test the record of native calls is cleared
 * and a fresh activity is started. The ad tests then advance the main looper with runFor from
 * PlatformHandlerTest so that delayed start steps run. Load and show failures are switched on
 * through static fields on the ad classes, and these are reset before the test ends.
 */
package com.tallavia.ccgamelibs;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.RECORD_AUDIO;
import static com.tallavia.ccgamelibs.PlatformHandlerTest.logged;
import static com.tallavia.ccgamelibs.PlatformHandlerTest.runFor;
import static com.tallavia.ccgamelibs.PlatformHandlerTest.withFailingShows;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.tallavia.flycannon.mi.AppActivity;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

/** The public calls a caller makes on the library classes it builds itself. */
@RunWith(RobolectricTestRunner.class)
public class LibraryCallsTest {
    /**
     * Started in startGame; its application is the one every later-built activity shares, so
     * permission grants made through it hold for those activities too.
     */
    private AppActivity activity;
    private ViewGroup content;

    @Before
    public void startGame() {
        ShadowPlatformHandler.received.clear();
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // The android.R.id.content frame, where the helpers add their banner and splash views.
        content = activity.findViewById(android.R.id.content);
    }

    /**
     * Newest child of the content frame; with no children the index is -1 and getChildAt gives
     * null.
     */
    private View lastChild() {
        return content.getChildAt(content.getChildCount() - 1);
    }

    // Each manager is built fresh, as a new process would; the saved time is shared through the preferences.
    private static final List<Supplier<BiConsumer<Activity, String[]>>> PERMISSION_MANAGERS = asList(
            () -> new PermissionManager()::checkAndRequestPermission,
            () -> new cn.tallavia.ccgamelibs.PermissionManager() {}::checkAndRequestPermission);

    /**
     * Takes whichever value the manager stored under permission_check, since the key is not pinned
     * down here; null means nothing was saved.
     */
    private static Object savedTime(Activity activity) {
        return activity.getSharedPreferences("permission_check", Context.MODE_PRIVATE).getAll().values().stream().findFirst().orElse(null);
    }

    @Test
    public void permissionManagersAskForTheMissingOnesAtMostOnceADay() {
        // With camera granted, only audio is missing, so the request must list just that one.
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        for (Supplier<BiConsumer<Activity, String[]>> manager : PERMISSION_MANAGERS) {
            Activity first = Robolectric.buildActivity(AppActivity.class).setup().get();
            // Taken before the call, so a time the manager saves during it must be at least this
            // value.
            long before = System.currentTimeMillis();
            manager.get().accept(first, new String[]{CAMERA, RECORD_AUDIO});
            PermissionsRequest request = shadowOf(first).getLastRequestedPermission();
            assertArrayEquals(new String[]{RECORD_AUDIO}, request.requestedPermissions);
            assertEquals(1024, request.requestCode);
            assertTrue((Long) savedTime(first) >= before);

            // A new activity and a new manager share only the preferences, so the time saved just
            // now must block a second request.
            Activity second = Robolectric.buildActivity(AppActivity.class).setup().get();
            manager.get().accept(second, new String[]{CAMERA, RECORD_AUDIO});
            assertNull(shadowOf(second).getLastRequestedPermission());
            // Clearing the saved time lets the next manager in the list start fresh; without it
            // the second manager would find the first one's time and never ask.
            activity.getSharedPreferences("permission_check", Context.MODE_PRIVATE).edit().clear().commit();
        }
    }

    @Test
    public void permissionManagersSaveNoTimeWhenAllAreGranted() {
        for (Supplier<BiConsumer<Activity, String[]>> newManager : PERMISSION_MANAGERS) {
            Activity caller = Robolectric.buildActivity(AppActivity.class).setup().get();
            // Granted again on each pass, since the pass before ends with camera denied.
            shadowOf(activity.getApplication()).grantPermissions(CAMERA);
            BiConsumer<Activity, String[]> manager = newManager.get();
            manager.accept(caller, new String[]{CAMERA});
            assertNull(shadowOf(caller).getLastRequestedPermission());
            assertNull(savedTime(caller));

            shadowOf(activity.getApplication()).denyPermissions(CAMERA);
            // The same manager now asks at once, which shows the all-granted call did not start
            // the once-a-day wait.
            manager.accept(caller, new String[]{CAMERA});
            assertArrayEquals(new String[]{CAMERA}, shadowOf(caller).getLastRequestedPermission().requestedPermissions);
            activity.getSharedPreferences("permission_check", Context.MODE_PRIVATE).edit().clear().commit();
        }
    }

    @Test
    public void longHelperShowsAndRemovesTheBannerAndTheSplash() {
        // Logs each view added to the content frame with its layout height, and each removal, in
        // order.
        List<String> changes = new ArrayList<>();
        content.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                changes.add("added " + child.getLayoutParams().height);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                changes.add("removed");
            }
        });
        MiAdHelper helper = new MiAdHelper(activity, 0, "app", "inter", "reward", "banner", 0, "splash", true);
        // A second of looper time lets the helper's delayed start run; the splash is added full
        // height and removed once dismissed, and no banner is added yet, so the log holds exactly
        // those two entries.
        runFor(1000);
        assertEquals(asList("added " + ViewGroup.LayoutParams.MATCH_PARENT, "removed"), changes);

        helper.setBannerVisible(true);
        // Showing the banner adds a bottom-centred frame holding one ad view.
        FrameLayout banner = (FrameLayout) lastChild();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertEquals(1, banner.getChildCount());

        helper.setBannerVisible(false);
        // Hiding takes the frame out of the content; showing again adds a new frame, not the old
        // one.
        assertNull(banner.getParent());
        helper.setBannerVisible(true);
        assertNotSame(banner, lastChild());
        assertEquals(1, ((ViewGroup) lastChild()).getChildCount());

        // A failed load does not keep a later show from loading again.
        helper.setBannerVisible(false);
        // The static switch makes every banner load fail; it is reset at once so later loads and
        // other tests succeed.
        MMAdBanner.sLoadError = new MMAdError();
        helper.setBannerVisible(true);
        MMAdBanner.sLoadError = null;
        helper.setBannerVisible(false);
        helper.setBannerVisible(true);
        // The failed load left nothing behind: after hiding and showing again, a single ad view is
        // in the frame.
        assertEquals(1, ((ViewGroup) lastChild()).getChildCount());
    }

    @Test
    public void cnHelperShowsEachAdAndTogglesTheTopBanner() {
        cn.tallavia.ccgamelibs.MiAdHelper helper = new cn.tallavia.ccgamelibs.MiAdHelper(activity,
                cn.tallavia.ccgamelibs.MiAdHelper.SCREEN_PORTRAIT, "app", "inter", "reward", "banner",
                cn.tallavia.ccgamelibs.MiAdHelper.TOP_CENTER_BANNER, "splash", true);
        assertTrue(helper.isInitSuccess());
        runFor(1000);
        assertEquals(1, logged("miadhelper-showBanner", "onAdShow"));

        FrameLayout banner = (FrameLayout) lastChild();
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        // This helper adds its top banner hidden at start and then only toggles that same frame's
        // visibility.
        assertEquals(View.INVISIBLE, banner.getVisibility());
        helper.setBannerVisible(true);
        assertEquals(View.VISIBLE, banner.getVisibility());
        helper.setBannerVisible(false);
        assertEquals(View.INVISIBLE, banner.getVisibility());

        helper.showInterstitialAd();
        assertEquals(1, logged("miadhelper-showInterstitial", "onAdShown"));

        // Cleared so the list holds only what the reward show reports.
        ShadowPlatformHandler.received.clear();
        helper.showRewardAd();
        // The reward report arrives only after the main looper runs its queued tasks.
        runFor(0);
        assertEquals(asList("rewardAdHandle(true)"), ShadowPlatformHandler.received);
        helper.showRewardAd();
        // A second video within the cooldown only shows the toast; the shown count stays at one.
        assertEquals(PlatformHandlerTest.TOO_OFTEN, ShadowToast.getTextOfLatestToast());
        assertEquals(1, logged("miadhelper-showReward", "onAdShown"));
    }

    @Test
    public void cnHelperLoadsAgainAfterAFailedShow() {
        cn.tallavia.ccgamelibs.MiAdHelper helper = new cn.tallavia.ccgamelibs.MiAdHelper(activity,
                cn.tallavia.ccgamelibs.MiAdHelper.SCREEN_PORTRAIT, "app", "inter", "reward", "",
                cn.tallavia.ccgamelibs.MiAdHelper.TOP_CENTER_BANNER, "", false);
        // Empty banner and splash ids; the looper time lets the start-up loads happen before the
        // failing shows.
        runFor(1000);
        ShadowPlatformHandler.received.clear();
        withFailingShows(() -> {
            helper.showInterstitialAd();
            helper.showRewardAd();
        });

        runFor(3000);
        // The failed video still reports, with false, and each ad type has loaded twice: once at
        // start and once after its failed show.
        assertEquals(asList("rewardAdHandle(false)"), ShadowPlatformHandler.received);
        assertEquals(2, logged("miadhelper", "onFullScreenInterstitialAdLoaded"));
        assertEquals(2, logged("miadhelper-loadReward", "onRewardVideoAdLoaded"));
    }

    @Test
    public void cnHelperSkipsEmptyIdsAndReportsAMissingVideo() {
        cn.tallavia.ccgamelibs.MiAdHelper helper = new cn.tallavia.ccgamelibs.MiAdHelper(activity,
                cn.tallavia.ccgamelibs.MiAdHelper.SCREEN_LANDSCAPE, "app", "", "reward", "banner",
                cn.tallavia.ccgamelibs.MiAdHelper.BOTTOM_CENTER_BANNER, "", false);
        // Before the 500 ms init delay no video is loaded.
        helper.showRewardAd();
        // Asked for before the start delay has passed, the video is not there and false is
        // reported.
        runFor(0);
        assertEquals(asList("rewardAdHandle(false)"), ShadowPlatformHandler.received);

        runFor(1000);
        View banner = lastChild();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        helper.showInterstitialAd();
        // The empty interstitial id means nothing is loaded or shown.
        assertEquals(0, logged("miadhelper", "onFullScreenInterstitialAdLoaded"));
        assertEquals(0, logged("miadhelper-showInterstitial", "onAdShown"));

        // Without the cooldown a second video shows at once.
        helper.showRewardAd();
        helper.showRewardAd();
        assertEquals(2, logged("miadhelper-showReward", "onAdShown"));
        // Neither video adds a view to the content frame, so the banner is still the last child.
        assertSame(banner, lastChild());
    }
}
