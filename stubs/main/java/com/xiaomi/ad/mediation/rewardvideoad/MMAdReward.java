// Stand-in for the Xiaomi ad SDK (an ad service not rebuilt here): no network and no timers.
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
}
