// Stand-in for the Xiaomi ad SDK (an ad service not rebuilt here): no network and no timers.
package com.xiaomi.ad.mediation.splashad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdSplash {
    public interface SplashAdInteractionListener {
        void onAdDismissed();

        void onAdClicked();

        void onError(MMAdError error);

        void onAdShow();

        void onAdSkip();
    }

    public MMAdSplash(Context context, String adId) {
    }

    public void load(MMAdConfig config, SplashAdInteractionListener listener) {
        listener.onAdShow();
        listener.onAdDismissed();
    }
}
