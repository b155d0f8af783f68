/*
 * Wraps an ad mediation SDK so a game can load and show interstitial, rewarded-video, banner and
 * splash ads, and reports reward outcomes through PlatformHandler. The constructor starts SDK
 * init; on success a message is posted to the helper's own Handler, which runs initAds 500 ms
 * later to preload each ad type whose id is non-empty. Public entry points check bIsInitSuccess
 * and then hop to the UI thread with runOnUiThread, where the private load and show methods do the
 * SDK work. Ad objects are shared fields replaced by load callbacks, and close or error callbacks
 * queue a reload through reloadAd after a short delay.
 */
package cn.tallavia.ccgamelibs;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tallavia.ccgamelibs.PlatformHandler;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import java.util.List;

public class MiAdHelper {
    /**
     * Compared against the constructor's screenType; only 1 selects portrait, and any other value
     * falls through to landscape sizes.
     */
    public static int SCREEN_PORTRAIT = 1;
    public static int SCREEN_LANDSCAPE = 0;

    /**
     * Compared against bannerGravity in initBanner; a value matching neither constant leaves the
     * banner's layout gravity unset.
     */
    public static int TOP_CENTER_BANNER = 0;
    public static int BOTTOM_CENTER_BANNER = 1;
    // 初始化相关
    private Activity mActivity;
    private String mAppId;
    /**
     * Each ad id gates its feature: an empty string skips preload in initAds and makes the
     * matching public calls return early.
     */
    private String mInterstitialAdId;    //插屏广告id
    private String mRewardAdId;    //激励视频id
    private String mBannerAdId;    //banner广告id
    private String mSplashAdId;
    private int mBannerType;    //banner广告的位置

    /**
     * Set only by the SDK init callbacks; until onSuccess fires, the public load, show and banner
     * calls do nothing.
     */
    private boolean bIsInitSuccess = false;
    /**
     * Bound to the constructing thread's looper, so initAds and the delayed reloads run on that
     * thread.
     */
    private Handler mHandler;
    /**
     * Message codes read in the Handler callback; reloadAd passes them as msg.what to pick what to
     * load.
     */
    private final int TYPE_INIT_ADS = 0;
    private final int TYPE_LOAD_INTERSTITIAL = 1;
    private final int TYPE_LOAD_REWARD = 2;




    /**
     * 30 000 ms between shows when bIsNeedCoolTime is set. The last-shown times start at 0, so the
     * first show always passes the check.
     */
    private final int COOL_TIME_MILLISECOND = 30 * 1000;
    private long mLastInterstitialTime = 0;
    private long mLastRewardTime = 0;
    private boolean bIsNeedCoolTime = false;

    /**
     * Passed as image and view size to the full-screen ad configs; the constructor swaps them for
     * portrait.
     */
    private int viewWidth = 1920;
    private int viewHeight = 1080;

    // 插屏广告相关
    private MMAdFullScreenInterstitial mAdInterstitial;
    /**
     * Holds a loaded interstitial ready to show; null while a load is in flight, after a load
     * error, or before the first load.
     */
    private MMFullScreenInterstitialAd mInterstitialAd;
    // 激励视频广告相关
    private MMAdRewardVideo mAdReward;
    private MMRewardVideoAd mRewardAd;
    //banner
    private MMAdBanner mAdBanner;
    private MMBannerAd mBannerAd;
    /**
     * Banner container added to the activity's content once and reused across loads.
     */
    private FrameLayout mBannerAdView;
    //开屏
    private MMAdSplash mAdSplash;

    /**
     * Fields are set before SDK init starts so that initAds, run from the init callback, sees all
     * ids and sizes.
     */
    public MiAdHelper(Activity activity, int screenType, String appid, String interstitialId, String rewardId, String bannerId, int bannerGravity, String splashId, boolean isNeedCooltime) {
        mActivity = activity;
        mAppId = appid;
        mInterstitialAdId = interstitialId;
        mRewardAdId = rewardId;
        mBannerAdId = bannerId;
        mSplashAdId = splashId;

        mLastInterstitialTime = 0;
        mLastRewardTime = 0;

        mBannerType = bannerGravity;
        bIsNeedCoolTime = isNeedCooltime;

        if(screenType == SCREEN_PORTRAIT) {
            viewWidth = 1080;
            viewHeight = 1920;
        }
        else
        {
            viewWidth = 1920;
            viewHeight = 1080;
        }

        // Dispatches queued codes to initAds, loadInterstitial or loadReward; unknown codes are
        // consumed and ignored.
        mHandler = new Handler(Looper.myLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what)
                {
                    case TYPE_INIT_ADS:
                        initAds();
                        break;
                    case TYPE_LOAD_INTERSTITIAL:
                        loadInterstitial();
                        break;
                    case TYPE_LOAD_REWARD:
                        loadReward();
                        break;
                }
                return  true;
            }
        });

        // SDK init is asynchronous, and one of the two listener methods below reports the result.
        MiMoNewSdk.init(mActivity, mAppId, "飞行炮台", new MIMOAdSdkConfig.Builder().setDebug(false).setStaging(false).build(), new IMediationConfigInitListener() {
            @Override
            public void onSuccess() {
                Log.e("miadhelper","init success");
                bIsInitSuccess = true;

                // The flag is set before the message is sent, so the load methods called by
                // initAds pass their bIsInitSuccess check.
                Message msg = mHandler.obtainMessage();
                msg.what = TYPE_INIT_ADS;
                mHandler.sendMessageDelayed(msg, 500);
            }

            @Override
            public void onFailed(int i) {
                Log.e("miadhelper","init failed");
                // On failure no retry is queued, and the helper stays inert for the life of this
                // instance.
                bIsInitSuccess = false;
            }
        });
    }

    /**
     * Preloads each configured ad type in turn; a null id string would throw here, since only
     * emptiness is tested.
     */
    private void initAds()
    {
        if(!mBannerAdId.isEmpty()) {
            initBanner();
        }

        if(!mInterstitialAdId.isEmpty()) {
            loadInterstitial();
        }

        if(!mRewardAdId.isEmpty()) {
            loadReward();
        }

        if(!mSplashAdId.isEmpty()) {
            initSplashAd();
        }
    }


    /**
     * Queues a load of the given type on mHandler after a delay in seconds; negative delays become
     * 1 s. For example, reloadAd(TYPE_LOAD_REWARD, 3) sends what=2 with 3000 ms delay, and the
     * handler then calls loadReward.
     */
    private void reloadAd(int adType, int seconds)
    {
        if (mHandler != null)
        {
            int loadSeconds = seconds;
            if(seconds < 0)
                loadSeconds = 1;
            Message msg = mHandler.obtainMessage();
            msg.what = adType;
            mHandler.sendMessageDelayed(msg, loadSeconds * 1000);
        }
    }
    /**
     * Starts an asynchronous interstitial load; the result arrives in the listener, not as a
     * return value.
     */
    private void loadInterstitial() {
        if (mActivity == null || !bIsInitSuccess )
            return;
        if(mInterstitialAdId.isEmpty())
            return;

        // The loader is created and onCreate'd once, then reused for every later load.
        if (mAdInterstitial == null) {
            mAdInterstitial = new MMAdFullScreenInterstitial(mActivity, mInterstitialAdId);
            mAdInterstitial.onCreate();
        }

        // The previous ad is destroyed before a new load, so mInterstitialAd is null until the new
        // one arrives.
        if (mInterstitialAd != null) {
            mInterstitialAd.onDestroy();
            mInterstitialAd = null;
        }

        MMAdConfig loadAdConfig = new MMAdConfig();
        loadAdConfig.supportDeeplink = true;
        loadAdConfig.imageHeight = viewHeight;
        loadAdConfig.imageWidth = viewWidth;
        loadAdConfig.viewWidth = viewWidth;
        loadAdConfig.viewHeight = viewHeight;
        loadAdConfig.setInsertActivity(mActivity);
        // The success callback stores the ad for showInterstitial; the error callback leaves it
        // null, and no retry is queued.
        mAdInterstitial.load(loadAdConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd fullScreenInterstitialAd) {
                mInterstitialAd = fullScreenInterstitialAd;
                Log.e("miadhelper","onFullScreenInterstitialAdLoaded");
            }

            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
                mInterstitialAd = null;
                Log.e("miadhelper","onFullScreenInterstitialAdLoadError");
            }
        });
    }

    /**
     * Shows the stored interstitial if one is loaded; called on the UI thread by
     * showInterstitialAd.
     */
    private void showInterstitial() {
        if (mActivity == null || !bIsInitSuccess )
            return;

        if (mInterstitialAd == null) {
            return;
        }

        // A fresh listener is attached on each show to stamp the cooldown time and chain the next
        // load.
        mInterstitialAd.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
            @Override
            public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                Log.e("miadhelper-showInterstitial","onAdShown");
                // The cooldown is measured from when the ad actually appeared, not from when show
                // was requested.
                mLastInterstitialTime = System.currentTimeMillis();
            }

            @Override
            public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                Log.e("miadhelper-showInterstitial","onAdClicked");

            }

            @Override
            public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                Log.e("miadhelper-showInterstitial","onAdVideoComplete");

            }

            @Override
            public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                // Closing queues the next interstitial load after 3 s, so a ready ad is usually in
                // place for the next show.
                Log.e("miadhelper-showInterstitial","onAdClosed");
                // 加载下一个插屏广告
                reloadAd(TYPE_LOAD_INTERSTITIAL, 3);
            }

            @Override
            public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                Log.e("miadhelper-showInterstitial","onAdVideoSkipped");
            }

            @Override
            public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int error, String msg) {
                Log.e("miadhelper-showInterstitial","onAdRenderFail");
                // A render failure also reloads, since the failed ad cannot be shown again.
                reloadAd(TYPE_LOAD_INTERSTITIAL, 3);
            }
        });

        mInterstitialAd.showAd(mActivity);
    }

    /**
     * Public load entry; runs loadInterstitial on the UI thread.
     */
    public void loadInterstitialAd() {
        if (mActivity == null || !bIsInitSuccess)
            return;

        Log.e("miadhelper", "loadInterstitialAd");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadInterstitial();
            }
        });
    }

    /**
     * Shows an interstitial if allowed and loaded; otherwise it starts a load and returns without
     * showing, so the caller must ask again later.
     */
    public void showInterstitialAd() {
        if (mActivity == null || !bIsInitSuccess)
            return;
        if(mInterstitialAdId.isEmpty())
            return;

        if(bIsNeedCoolTime) {
            long curTime = System.currentTimeMillis();
            // With a last show at time T, any call before T + 30000 ms returns silently.
            if (curTime - mLastInterstitialTime < COOL_TIME_MILLISECOND)
                return;
        }

        if (mInterstitialAd != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showInterstitial();
                }
            });
        }
        else {
            loadInterstitialAd();
        }
    }

    // ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
    // 激励视频广告
    // ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
    private void loadReward() {
        // Loads a rewarded video the same way as loadInterstitial, destroying any held ad first
        // and storing the new one from the callback.
        if (mActivity == null || !bIsInitSuccess )
            return;

        if(mRewardAdId.isEmpty())
            return;

        // The reward loader is created once and reused across loads.
        if (mAdReward == null) {
            mAdReward = new MMAdRewardVideo(mActivity, mRewardAdId);
            mAdReward.onCreate();
        }

        if (mRewardAd != null) {
            mRewardAd.destroy();
            mRewardAd= null;
        }


        MMAdConfig loadAdConfig = new MMAdConfig();
        loadAdConfig.supportDeeplink = true;
        loadAdConfig.imageHeight = viewHeight;
        loadAdConfig.imageWidth = viewWidth;
        loadAdConfig.viewWidth = viewWidth;
        loadAdConfig.viewHeight = viewHeight;
        // Reward metadata sent with the load request; the game learns of a reward only through
        // PlatformHandler.rewardHandle.
        loadAdConfig.rewardCount = 1;
        loadAdConfig.rewardName = "提示";
        loadAdConfig.userId = "test1234";
        loadAdConfig.setRewardVideoActivity(mActivity);
        // A load error only clears mRewardAd; it queues no retry, so the next showRewardAd call
        // starts a new load.
        mAdReward.load(loadAdConfig, new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
                mRewardAd = mmRewardVideoAd;
                Log.e("miadhelper-loadReward","onRewardVideoAdLoaded");
            }

            @Override
            public void onRewardVideoAdLoadError(MMAdError mmAdError) {
                mRewardAd = null;
                Log.e("miadhelper-loadReward","onRewardVideoAdLoadError");
            }
        });
    }

    /**
     * Shows the stored rewarded video and wires its callbacks; it has no init check of its own and
     * relies on showRewardAd.
     */
    private void showReward() {
        if (mActivity == null )
            return;

        if(mRewardAd != null)
        {
            mRewardAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                @Override
                public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
                    Log.e("miadhelper-showReward","onAdShown");
                    // Stamps the reward cooldown when the video appears.
                    mLastRewardTime = System.currentTimeMillis();
                }

                @Override
                public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
                    Log.e("miadhelper-showReward","onAdClicked");
                }

                @Override
                public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
                    Log.e("miadhelper-showReward","onAdError");
                    // Reports failure to the game when playback errors, and loads the next video.
                    PlatformHandler.rewardHandle(false);
                    reloadAd(TYPE_LOAD_REWARD, 3);
                }

                @Override
                public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
                    Log.e("miadhelper-showReward","onAdVideoComplete");
                }

                @Override
                public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                    Log.e("miadhelper-showReward","onAdClosed");
                    // Closing queues the next rewarded video load after 3 s, whether or not a
                    // reward was granted.
                    reloadAd(TYPE_LOAD_REWARD, 3);
                }

                @Override
                public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
                    Log.e("miadhelper-showReward","onAdReward");
                    // Reports the earned reward (rewardCount 1 in the load config) to the game.
                    PlatformHandler.rewardHandle(true);
                }

                @Override
                public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
                    Log.e("miadhelper-showReward","onAdVideoSkipped");
                }
            });

            // The outcome is delivered later via onAdReward or onAdError, not by this call.
            mRewardAd.showAd(mActivity);
        }
    }

    /**
     * Public load entry; runs loadReward on the UI thread.
     */
    public void loadRewardAd() {
        if (mActivity == null || !bIsInitSuccess )
            return;
        if(mRewardAdId.isEmpty())
            return;

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadReward();
            }
        });
    }

    /**
     * Shows a rewarded video, or reports failure to the game at once when none is ready.
     */
    public void showRewardAd() {
        if (mActivity == null || !bIsInitSuccess)
            return;

        if(mRewardAdId.isEmpty())
            return;

        if(bIsNeedCoolTime) {
            long curTime = System.currentTimeMillis();
            // Unlike interstitials, the cooldown rejection is shown to the user as a toast;
            // rewardHandle is not called on this path.
            if (curTime - mLastRewardTime < COOL_TIME_MILLISECOND) {
                PlatformHandler.showToast("亲，观看广告太频繁了，休息一会再试吧^v^");
                return;
            }
        }

        if (mRewardAd != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showReward();
                }
            });
        }
        else {
            // Starts a load for the next attempt; this call still reports failure below.
            loadRewardAd();

            // 提示广告没加载成功
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Posted to the UI thread so the failure callback reaches the game on the same
                    // thread as the reward callbacks.
                    PlatformHandler.rewardHandle(false);
                }
            });
        }
    }

    /**
     * Creates the banner loader and container as needed and starts a load; a successful load calls
     * showBanner into the container.
     */
    private void initBanner() {
        if (mActivity == null || !bIsInitSuccess )
            return;

        if(mBannerAdId.isEmpty())
            return;

        if(mAdBanner == null) {
            mAdBanner = new MMAdBanner(mActivity, mBannerAdId);
            mAdBanner.onCreate();
        }

        // The container is made and attached once; later calls reuse it and keep its first layout.
        if(mBannerAdView == null) {
            mBannerAdView = new FrameLayout(mActivity);
            FrameLayout.LayoutParams vlp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // TOP_CENTER_BANNER pins the banner to the top centre and BOTTOM_CENTER_BANNER to the
            // bottom centre.
            if(mBannerType == TOP_CENTER_BANNER)
            {
                vlp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                vlp.topMargin = 0;
            }
            else if(mBannerType == BOTTOM_CENTER_BANNER)
            {
                vlp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                vlp.bottomMargin = 0;
            }
            mActivity.addContentView(mBannerAdView, vlp);
        }
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        // The banner request uses a fixed 600x90 size, independent of viewWidth and viewHeight.
        adConfig.viewWidth = 600;
        adConfig.viewHeight = 90;
        adConfig.setBannerContainer(mBannerAdView);
        adConfig.setBannerActivity(mActivity);

        mAdBanner.load(adConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoaded(List<MMBannerAd> list) {
                // Only the first ad of a non-empty list is used; an empty or null list leaves
                // mBannerAd unchanged.
                if (list != null && list.size() > 0) {
                    mBannerAd = list.get(0);
                    showBanner();
                }
                Log.e("miadhelper-initBanner","onBannerAdLoaded");
            }

            @Override
            public void onBannerAdLoadError(MMAdError mmAdError) {
                Log.e("miadhelper-initBanner","onBannerAdLoadError");
            }
        });

        // Hidden right after the load starts, so the banner stays invisible until
        // setBannerVisible(true) is called.
        mBannerAdView.setVisibility(View.INVISIBLE);
    }

    /**
     * Renders the loaded banner into the container that initBanner set in the config; it does
     * nothing if either is missing.
     */
    private void showBanner() {
        if (mBannerAd != null && mBannerAdView != null) {
            mBannerAd.show(new MMBannerAd.AdBannerActionListener() {
                @Override
                public void onAdShow() {
                    Log.e("miadhelper-showBanner","onAdShow");
                }

                @Override
                public void onAdClicked() {
                    Log.e("miadhelper-showBanner","onAdClicked");
                }

                @Override
                public void onAdDismissed() {
                    Log.e("miadhelper-showBanner","onAdDismissed");
                }

                @Override
                public void onAdRenderFail(int i, String s) {
                    Log.e("miadhelper-showBanner","onAdRenderFail");
                }
            });
        }
    }

    /**
     * Toggles the container's visibility on the UI thread, changing it only between VISIBLE and
     * INVISIBLE.
     */
    public void setBannerVisible(final boolean isVisible) {
        if (mActivity == null || !bIsInitSuccess)
            return;
        if (mBannerAdId.isEmpty())
            return;

        Log.e("miadhelper-banner", "setBannerVisible:"+ isVisible);
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                if(mBannerAd != null && mBannerAdView != null) {
                    if(isVisible)
                    {
                        if(mBannerAdView.getVisibility() == View.INVISIBLE)
                            mBannerAdView.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        if(mBannerAdView.getVisibility() == View.VISIBLE)
                            mBannerAdView.setVisibility(View.INVISIBLE);
                    }
                }
                else
                {
                    // If no banner is loaded yet, the request starts a banner load instead, and
                    // the requested visibility is not applied.
                    initBanner();
                }
            }
        });
    }

    /**
     * True only after the SDK init callback reported success.
     */
    public boolean isInitSuccess() {
        return bIsInitSuccess;
    }

    /**
     * Loads and shows a splash ad in a full-screen container laid over the activity's content.
     */
    public void initSplashAd() {
        if (mActivity == null )
            return;
        if(mSplashAdId.isEmpty())
            return;

        // A new splash loader is created on every call rather than reused.
        mAdSplash = new MMAdSplash(mActivity, mSplashAdId);

        final MMAdConfig loadAdConfig = new MMAdConfig();
        loadAdConfig.supportDeeplink = true;
        loadAdConfig.imageHeight = viewHeight;
        loadAdConfig.imageWidth = viewWidth;
        loadAdConfig.viewWidth = viewWidth;
        loadAdConfig.viewHeight = viewHeight;
        // The splash load is given a 3000 ms timeout.
        loadAdConfig.splashAdTimeOut = 3000;
        loadAdConfig.setSplashActivity(mActivity);
        // MATCH_PARENT sizing covers the whole content area while the splash is up.
        final FrameLayout splashAdContainer = new FrameLayout(mActivity);
        FrameLayout.LayoutParams vlp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        vlp.gravity = Gravity.CENTER;
        mActivity.addContentView(splashAdContainer, vlp);
        loadAdConfig.setSplashContainer(splashAdContainer);


        // The container is removed on error or dismissal, restoring the game view below it.
        mAdSplash.load(loadAdConfig, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onError(MMAdError error) {
                ((ViewGroup)splashAdContainer.getParent()).removeView(splashAdContainer);
            }

            @Override
            public void onAdDismissed() {
                ((ViewGroup)splashAdContainer.getParent()).removeView(splashAdContainer);
            }

            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdSkip() {

            }
        });
    }

}
