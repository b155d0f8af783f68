// Stand-in for the Xiaomi ad SDK (an ad service not rebuilt here): no network and no timers.
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

public class MMAdBanner {
    public interface BannerAdListener {
        void onBannerAdLoadError(MMAdError error);

        void onBannerAdLoaded(List<MMBannerAd> ads);
    }

    // A test sets this to have each banner load fail.
    public static MMAdError sLoadError;

    public MMAdBanner(Context context, String adId) {
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, BannerAdListener listener) {
        if (sLoadError != null) {
            listener.onBannerAdLoadError(sLoadError);
            return;
        }
        listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(config)));
    }
}
