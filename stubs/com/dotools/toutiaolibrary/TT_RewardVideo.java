package com.dotools.toutiaolibrary;

import android.app.Activity;

import api.reward.Reward_API_TT;

/**
 * Stand-in for the Toutiao reward video ad: every load answers onError, no ad.
 */
public class TT_RewardVideo extends Reward_API_TT {

    public void LoadTTReward(Activity activity, String codeId, String rewardName, int rewardAmount,
                             TTRewardListener listener) {
        listener.onError(-1, "no ad");
    }
}
