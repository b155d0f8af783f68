// Stand-in for the Xiaomi ad SDK (an ad service not rebuilt here): no network and no timers.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdError;

public class MMRewardVideoAd {
    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);

        void onAdVideoSkipped(MMRewardVideoAd ad);
    }

    // A test sets this to have each shown video fail during playback.
    public static MMAdError sPlaybackError;

    private RewardVideoAdInteractionListener mListener;

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        mListener = listener;
    }

    public void showAd(Activity activity) {
        if (sPlaybackError != null) {
            mListener.onAdError(this, sPlaybackError);
            return;
        }
        mListener.onAdShown(this);
        mListener.onAdReward(this, new MMAdReward());
        mListener.onAdClosed(this);
    }

    public void destroy() {
        mListener = null;
    }
}
