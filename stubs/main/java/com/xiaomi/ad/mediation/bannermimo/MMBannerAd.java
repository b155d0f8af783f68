// Stand-in for the Xiaomi ad SDK (an ad service not rebuilt here): no network and no timers.
// A shown banner is one plain grey placeholder view of the configured size in the container.
package com.xiaomi.ad.mediation.bannermimo;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdConfig;

public class MMBannerAd {
    public interface AdBannerActionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int code, String reason);
    }

    private final MMAdConfig mConfig;
    private View mView;

    MMBannerAd(MMAdConfig config) {
        mConfig = config;
    }

    public void show(AdBannerActionListener listener) {
        ViewGroup container = mConfig.getBannerContainer();
        mView = new View(container.getContext());
        mView.setBackgroundColor(Color.GRAY);
        container.addView(mView, new ViewGroup.LayoutParams(mConfig.viewWidth, mConfig.viewHeight));
        listener.onAdShow();
    }

    public void destroy() {
        if (mView != null && mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        mView = null;
    }
}
