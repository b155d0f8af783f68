// Stand-in for the game's native layer (the Cocos2d-x C++ side, not rebuilt here): a Robolectric
// shadow that implements PlatformHandler's native callbacks by recording each call and its value.
package com.tallavia.ccgamelibs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@Implements(PlatformHandler.class)
public class ShadowPlatformHandler {
    public static final List<String> received = new ArrayList<>();

    private static void receive(String call) {
        received.add(call);
        System.out.println("native layer received " + call);
    }

    @Implementation
    protected static void rewardAdHandle(boolean rewardVerify) {
        receive("rewardAdHandle(" + rewardVerify + ")");
    }

    @Implementation
    protected static void rewardAdReady(boolean isload) {
        receive("rewardAdReady(" + isload + ")");
    }

    @Implementation
    protected static void interstitialAdReady(boolean isload) {
        receive("interstitialAdReady(" + isload + ")");
    }
}
