package com.dotools.toutiaolibrary;

import android.app.Activity;

import java.util.function.Consumer;

import api.reward.Reward_API_TT;

/**
 * Stand-in for the Toutiao reward video ad: every load answers onError, no ad. Only a test may set
 * nextAnswer: the next load then hands its listener to it instead (once), so the test can play an
 * ad's close or skip.
 */
public class TT_RewardVideo extends Reward_API_TT {
    public static Consumer<TTRewardListener> nextAnswer;

    public void LoadTTReward(Activity activity, String codeId, String rewardName, int rewardAmount,
                             TTRewardListener listener) {
        Consumer<TTRewardListener> answer = nextAnswer;
        nextAnswer = null;
        if (answer != null) {
            answer.accept(listener);
        } else {
            listener.onError(-1, "no ad");
        }
    }
}
