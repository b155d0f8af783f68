/*
 * Wraps a mediation ad SDK to serve splash, full-screen interstitial, rewarded video and banner
 * ads for one Activity, and reports ad readiness and reward outcomes to PlatformHandler. The
 * constructor starts SDK initialisation asynchronously. Only after its success callback sets
 * bIsInitSuccess does a delayed handler message preload the configured ad types, and every public
 * entry point returns early until then. Public methods move their work onto the UI thread, while
 * reloads and reward reports travel as delayed messages through one Handler. The interstitial and
 * reward close times gate later showings by a 30-second cool-down when bIsNeedCoolTime is set.
 */
package com.tallavia.ccgamelibs;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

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
    private Activity mActivity;

    private Handler mHandler;

    private FrameLayout mBannerAdView;

    private MMAdBanner mAdBanner;
    private MMBannerAd mBannerAd;

    private MMAdRewardVideo mAdReward;
    private MMRewardVideoAd mRewardAd;

    private MMAdSplash mAdSplash;

    private MMAdFullScreenInterstitial mAdInterstitial;
    private MMFullScreenInterstitialAd mInterstitialAd;

    private final String TAG_LOG = "MiAdHelper";

    /**
     * Set only by onAdReward. It is cleared by each reward load and by a show request made with no
     * ad loaded. Its value at the moment MSG_REWARD is handled is what
     * PlatformHandler.rewardHandle receives.
     */
    private boolean bIsRewardSuccess = false;
    /**
     * Stays false until the SDK init callback succeeds, and is set back to false on failure. Each
     * load and show method checks it except showReward, whose only caller has already checked it.
     */
    private boolean bIsInitSuccess = false;

    private String mAppId;
    private String mSplashId;
    private String mInterstitialId;
    private String mRewardId;
    private String mBannerId;

    /**
     * Message ids for mHandler. Because sendMsg drops any pending message with the same id, at
     * most one of each is queued at a time.
     */
    private final int MSG_INIT_ADS = 0;
    private final int MSG_LOAD_INTERSTITIAL = 1;
    private final int MSG_LOAD_REWARD = 2;
    private final int MSG_REWARD = 3;

    /**
     * Pixel size passed to the splash, interstitial and reward configs. init sets these to 1080 by
     * 1920, while the banner uses its own fixed 600 by 90.
     */
    private int viewWidth, viewHeight;

    /**
     * Example: with bIsNeedCoolTime set, a show request 12,000 ms after the last close is dropped
     * because 12,000 < 30,000.
     */
    private final int COOL_TIME_MILLISECOND = 30 * 1000; // 观看完整广告的冷却时间

    private boolean bIsNeedCoolTime;
    /**
     * Close times in epoch milliseconds. Starting at 0 lets the first request pass, since the
     * current time is far beyond 30,000.
     */
    private long mLastInterstitialTime = 0;
    private long mLastRewardTime = 0;

    /**
     * An empty splash or banner id turns that ad type off, because each of their loaders returns
     * early on an empty id.
     */
    public MiAdHelper(Activity activity) {
        this.mActivity = activity;
        mAppId = "YOUR_MI_APP_ID";
        mSplashId = "";
        mInterstitialId = "YOUR_INTERSTITIAL_AD_ID";
        mRewardId = "YOUR_REWARD_AD_ID";
        mBannerId = "";
        bIsNeedCoolTime = true;
        init();
    }


    /**
     * Ids come from the caller. An empty string for any of them turns that ad type off.
     */
    public MiAdHelper(Activity activity, int sdkId, String appId, String interstitialId, String rewardId, String bannerId, int openAdCountAtNight, String splashId, boolean bNeedCoolTime) {
        mActivity = activity;
        mAppId = appId;
        mSplashId = splashId;
        mInterstitialId = interstitialId;
        mRewardId = rewardId;
        mBannerId = bannerId;
        bIsNeedCoolTime = bNeedCoolTime;
        init();
    }

    private void init() {
        mLastInterstitialTime = 0;
        mLastRewardTime = 0;
        viewWidth = 1080;
        viewHeight = 1920;

        // Bound to the looper of the thread that constructs the helper, so delayed preloading,
        // reloads and reward reports run on that thread. Returning true marks every message as
        // handled, including unknown ids.
        mHandler = new Handler(Looper.myLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_INIT_ADS:
                        initAds();
                        break;
                    case MSG_LOAD_INTERSTITIAL:
                        loadInterstitial();
                        break;
                    case MSG_LOAD_REWARD:
                        loadReward();
                        break;
                    case MSG_REWARD:
                        PlatformHandler.rewardHandle(bIsRewardSuccess);
                        break;
                }
                return true;
            }
        });

        // The result arrives later through the listener, so no ad can load before onSuccess has
        // run.
        MiMoNewSdk.init(mActivity, mAppId, "飞行炮台", new MIMOAdSdkConfig.Builder()
                .setDebug(false)
                .setStaging(false)
                .build(), new IMediationConfigInitListener() {
            @Override
            public void onSuccess() {
                Log.e(TAG_LOG, "init success");
                bIsInitSuccess = true;
                // Preloading runs 500 ms after success, through the handler rather than inside the
                // SDK callback.
                sendMsg(MSG_INIT_ADS, 500);
            }

            @Override
            public void onFailed(int i) {
                Log.e(TAG_LOG, "init failed");
                // With the flag false, every load and show method keeps returning early.
                bIsInitSuccess = false;
            }
        });
    }

    /**
     * Back-to-back requests collapse into one. For example, two reward reports sent 50 ms apart
     * produce a single delivery, 100 ms after the second.
     */
    private void sendMsg(int msgId, int nDelay) {
        if (mHandler != null) {
            mHandler.removeMessages(msgId);
            mHandler.sendEmptyMessageDelayed(msgId, nDelay);
        }
    }

    /**
     * Each ad type with a non-empty id is loaded. The banner is not loaded here; it waits for
     * setBannerVisible(true).
     */
    private void initAds() {
        if (mActivity == null || !bIsInitSuccess) return;
        Log.e(TAG_LOG, "initAds");
        // 开屏广告
        if (!mSplashId.isEmpty()) {
            initSplashAd();
        }
        // 插屏广告
        if (!mInterstitialId.isEmpty()) {
            loadInterstitial();
        }
        // 激励视频广告
        if (!mRewardId.isEmpty()) {
            loadReward();
        }
    }

    private void initSplashAd() {
        if (mActivity == null || mSplashId.isEmpty() || !bIsInitSuccess) return;
        Log.e(TAG_LOG, "initSplashAd");
        // The SDK renders into a full-screen container laid over the activity content, and waits
        // at most 3000 ms for the ad.
        mAdSplash = new MMAdSplash(mActivity, mSplashId);
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = viewHeight;
        adConfig.imageWidth = viewWidth;
        adConfig.viewWidth = viewWidth;
        adConfig.viewHeight = viewHeight;
        adConfig.splashAdTimeOut = 3000;
        adConfig.setSplashActivity(mActivity);

        final FrameLayout splashAdContainer = new FrameLayout(mActivity);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;

        // addContentView stacks the container above the existing content. Both onAdDismissed and
        // onError detach it again so it stops covering the game.
        mActivity.addContentView(splashAdContainer, layoutParams);

        adConfig.setSplashContainer(splashAdContainer);

        mAdSplash.load(adConfig, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onAdDismissed() {
                ((ViewGroup) splashAdContainer.getParent()).removeView(splashAdContainer);
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onError(MMAdError error) {
                ((ViewGroup) splashAdContainer.getParent()).removeView(splashAdContainer);
            }

            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdSkip() {
            }
        });
    }

    /**
     * The loader is created once and reused. Any previously loaded ad is destroyed first and
     * readiness is reported as false, so PlatformHandler sees true only after the new ad is
     * stored.
     */
    private void loadInterstitial() {
        if (mActivity == null || !bIsInitSuccess || mInterstitialId.isEmpty()) return;
        Log.e(TAG_LOG, "loadInterstitial");
        if (mAdInterstitial == null) {
            mAdInterstitial = new MMAdFullScreenInterstitial(mActivity, mInterstitialId);
            mAdInterstitial.onCreate();
        }
        if (mInterstitialAd != null) {
            mInterstitialAd.onDestroy();
            mInterstitialAd = null;
        }
        PlatformHandler.interstitialReady(false);
        MMAdConfig mmAdConfig = new MMAdConfig();
        mmAdConfig.supportDeeplink = true;
        mmAdConfig.imageHeight = viewHeight;
        mmAdConfig.imageWidth = viewWidth;
        mmAdConfig.viewWidth = viewWidth;
        mmAdConfig.viewHeight = viewHeight;
        mmAdConfig.setInsertActivity(mActivity);
        mAdInterstitial.load(mmAdConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
                mInterstitialAd = ad;
                Log.e(TAG_LOG, "onFullScreenInterstitialAdLoaded");
                PlatformHandler.interstitialReady(true);
            }

            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError error) {
                // Readiness stays false until a later load succeeds.
                mInterstitialAd = null;
                Log.e(TAG_LOG, "onFullScreenInterstitialAdLoadError");
            }
        });
    }

    private void showInterstitial() {
        if (mActivity == null || !bIsInitSuccess || mInterstitialAd == null) return;
        Log.e(TAG_LOG, "showInterstitial");
        // The listener is attached before showAd so that close and failure callbacks are caught.
        mInterstitialAd.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
            @Override
            public void onAdShown(MMFullScreenInterstitialAd ad) {
                Log.e(TAG_LOG, "interstitialAd->onAdShown");
            }

            @Override
            public void onAdClicked(MMFullScreenInterstitialAd ad) {
                Log.e(TAG_LOG, "interstitialAd->onAdClicked");
            }

            @Override
            public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {
                Log.e(TAG_LOG, "interstitialAd->onAdVideoComplete");
            }

            @Override
            public void onAdClosed(MMFullScreenInterstitialAd ad) {
                Log.e(TAG_LOG, "interstitialAd->onAdClosed");

                // 记录时间
                mLastInterstitialTime = System.currentTimeMillis();
                // Closing starts the cool-down and reloads after 3 s, so a fresh ad is usually
                // ready once the 30 s window ends.
                sendMsg(MSG_LOAD_INTERSTITIAL, 3000);
            }

            @Override
            public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {
                Log.e(TAG_LOG, "interstitialAd->onAdVideoSkipped");
            }

            @Override
            public void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String reason) {
                Log.e(TAG_LOG, "interstitialAd->onAdRenderFail");
                // A render failure reloads without recording a time, so it does not start the
                // cool-down.
                sendMsg(MSG_LOAD_INTERSTITIAL, 3000);
            }
        });
        mInterstitialAd.showAd(mActivity);
    }

    private void loadReward() {
        if (mActivity == null || !bIsInitSuccess || mRewardId.isEmpty()) return;
        Log.e(TAG_LOG, "loadReward");
        if (mAdReward == null) {
            mAdReward = new MMAdRewardVideo(mActivity, mRewardId);
            mAdReward.onCreate();
        }
        if (mRewardAd != null) {
            mRewardAd.destroy();
            mRewardAd = null;
        }
        // The flag is cleared before loading so that an earlier view's reward cannot carry over
        // into the next report.
        bIsRewardSuccess = false;
        PlatformHandler.rewardReady(false);
        // 创建激励视频广告请求体
        MMAdConfig mmAdConfig = new MMAdConfig();
        mmAdConfig.supportDeeplink = true;
        mmAdConfig.imageHeight = viewHeight;
        mmAdConfig.imageWidth = viewWidth;
        mmAdConfig.viewWidth = viewWidth;
        mmAdConfig.viewHeight = viewHeight;
        // Each completed view grants one unit of the named reward.
        mmAdConfig.rewardCount = 1;
        mmAdConfig.rewardName = "提示";
        mmAdConfig.userId = "test1234";
        mmAdConfig.setRewardVideoActivity(mActivity);
        mAdReward.load(mmAdConfig, new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
                mRewardAd = ad;
                PlatformHandler.rewardReady(true);
                Log.e(TAG_LOG, "rewardAd->onRewardVideoAdLoaded");
            }

            @Override
            public void onRewardVideoAdLoadError(MMAdError error) {
                mRewardAd = null;
                Log.e(TAG_LOG, "rewardAd->onRewardVideoAdLoadError");
            }
        });
    }

    private void showReward() {
        if (mActivity == null || mRewardAd == null) return;
        Log.e(TAG_LOG, "showReward");
        mRewardAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
            @Override
            public void onAdShown(MMRewardVideoAd ad) {
                Log.e(TAG_LOG, "rewardAd->onAdShown");
            }

            @Override
            public void onAdClicked(MMRewardVideoAd ad) {
                Log.e(TAG_LOG, "rewardAd->onAdClicked");
            }

            @Override
            public void onAdError(MMRewardVideoAd ad, MMAdError error) {
                Log.e(TAG_LOG, "rewardAd->onAdError");
                // Reports the current flag, normally false after a playback error, then reloads 3
                // s later.
                sendMsg(MSG_REWARD, 100);
                sendMsg(MSG_LOAD_REWARD, 3000);
            }

            @Override
            public void onAdVideoComplete(MMRewardVideoAd ad) {
                Log.e(TAG_LOG, "rewardAd->onAdVideoComplete");
            }

            @Override
            public void onAdClosed(MMRewardVideoAd ad) {
                Log.e(TAG_LOG, "rewardAd->onAdClosed");
                // 记录时间
                mLastRewardTime = System.currentTimeMillis();
                // Copying the reward close time into the interstitial timestamp holds
                // interstitials back for 30 s after a reward video too.
                mLastInterstitialTime = mLastRewardTime;
                // The report at 100 ms reaches rewardHandle well before the reload at 3000 ms,
                // whose loadReward clears bIsRewardSuccess. If the order were reversed, a
                // completed reward would be reported as false.
                sendMsg(MSG_REWARD, 100);
                sendMsg(MSG_LOAD_REWARD, 3000);
            }

            @Override
            public void onAdReward(MMRewardVideoAd ad, MMAdReward reward) {
                Log.e(TAG_LOG, "rewardAd->onAdReward");
                bIsRewardSuccess = true;

                // 奖励交给onAdClosed处理
            }

            @Override
            public void onAdVideoSkipped(MMRewardVideoAd ad) {
                Log.e(TAG_LOG, "rewardAd->onAdVideoSkipped");
            }
        });
        mRewardAd.showAd(mActivity);
    }

    private void showBanner() {
        if (mActivity == null || !bIsInitSuccess || mBannerId.isEmpty()) return;
        // mAdBanner works as a latch. While it is non-null, further show requests are ignored, and
        // only removeBanner clears it.
        if (mAdBanner != null) return;
        Log.e(TAG_LOG, "showBanner");
        mAdBanner = new MMAdBanner(mActivity, mBannerId);
        mAdBanner.onCreate();
        // The container is pinned bottom-centre with wrap-content size. It is created only when
        // absent and then reused.
        if (mBannerAdView == null) {
            mBannerAdView = new FrameLayout(mActivity);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            layoutParams.topMargin = 0;
            mActivity.addContentView(mBannerAdView, layoutParams);
        }
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.viewWidth = 600;
        adConfig.viewHeight = 90;
        adConfig.setBannerContainer(mBannerAdView);
        adConfig.setBannerActivity(mActivity);
        mAdBanner.load(adConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoadError(MMAdError error) {
                Log.e(TAG_LOG, "bannerAd->onBannerAdLoadError");
            }

            @Override
            public void onBannerAdLoaded(List<MMBannerAd> ads) {
                if (ads != null && ads.size() > 0) {
                    // Only the first ad of a non-empty list is shown. A null or empty list leaves
                    // the container blank.
                    mBannerAd = ads.get(0);
                    showBannerView();
                }
                Log.e(TAG_LOG, "bannerAd->onBannerAdLoaded");
            }
        });
    }

    private void showBannerView() {
        if (mBannerAd == null || mBannerAdView == null) return;
        mBannerAd.show(new MMBannerAd.AdBannerActionListener() {
            @Override
            public void onAdShow() {
                Log.e(TAG_LOG, "bannerAd->onAdShow");
            }

            @Override
            public void onAdClicked() {
                Log.e(TAG_LOG, "bannerAd->onAdClicked");
            }

            @Override
            public void onAdDismissed() {
                Log.e(TAG_LOG, "bannerAd->onAdDismissed");
            }

            @Override
            public void onAdRenderFail(int code, String reason) {
                Log.e(TAG_LOG, "bannerAd->onAdRenderFail");
            }
        });
    }

    /**
     * Destroys the shown banner ad and detaches its container.
     */
    private void removeBanner() {
        Log.e(TAG_LOG, "removeBanner");
        // The container and loader are cleared even if no banner ad has loaded, so a later show
        // call loads again.
        if (mBannerAdView != null) {
            ((ViewGroup) mBannerAdView.getParent()).removeView(mBannerAdView);
            mBannerAdView = null;
        }
        if (mBannerAd != null) {
            mBannerAd.destroy();
            mBannerAd = null;
        }
        // 允许之后重新创建横幅广告
        mAdBanner = null;
    }

    public void loadInterstitialAd() {
        if (mActivity == null || !bIsInitSuccess) return;
        Log.e(TAG_LOG, "loadInterstitialAd");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadInterstitial();
            }
        });
    }

    /**
     * A cool-down rejection returns silently. When no ad is loaded, this starts a load instead of
     * showing, so the caller must ask again after interstitialReady(true).
     */
    public void showInterstitialAd() {
        if (mActivity == null || !bIsInitSuccess) return;
        // 冷却时间内不再打开广告
        if (bIsNeedCoolTime && System.currentTimeMillis() - mLastInterstitialTime < COOL_TIME_MILLISECOND)
            return;
        if (mInterstitialAd != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showInterstitial();
                }
            });
        } else {
            loadInterstitialAd();
        }
    }

    public void loadRewardAd() {
        if (mActivity == null || !bIsInitSuccess) return;
        Log.e(TAG_LOG, "loadRewardAd");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadReward();
            }
        });
    }

    /**
     * A cool-down rejection shows a toast and sends no reward report. Every other path ends in a
     * rewardHandle call, either from the ad's close or error callback or from the branch below.
     */
    public void showRewardAd() {
        if (mActivity == null || !bIsInitSuccess) return;
        // 冷却时间内不再打开广告
        if (bIsNeedCoolTime && System.currentTimeMillis() - mLastRewardTime < COOL_TIME_MILLISECOND) {
            PlatformHandler.showToast("亲，观看广告太频繁了，休息一会再试吧^v^");
            return;
        }
        if (mRewardAd != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showReward();
                }
            });
        } else {
            loadRewardAd();

            // With no ad to show, the caller is told false after 100 ms while the load runs in the
            // background.
            bIsRewardSuccess = false;
            sendMsg(MSG_REWARD, 100);
        }
    }

    /**
     * The visibility change runs on the UI thread, since both branches create or remove views.
     */
    public void setBannerVisible(final boolean isVisible) {
        if (mActivity == null || !bIsInitSuccess || mBannerId.isEmpty()) return;
        Log.e("miadhelper-banner", "setBannerVisible:" + isVisible);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isVisible) {
                    showBanner();
                } else {
                    removeBanner();
                }
            }
        });
    }
}
