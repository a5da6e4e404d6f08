package api.reward;

/**
 * Stand-in for the ad plug-in API of the Toutiao reward video.
 */
public abstract class Reward_API_TT {

    public interface TTRewardListener {
        void onLoaded();

        void onShow();

        void onVideoBarClick();

        void onClose();

        void onVideoComplete();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();

        void onError(int code, String message);
    }
}
