// Stand-in for the Google Mobile Ads SDK: the reward of a watched video; no ad ever loads, so none is given.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
