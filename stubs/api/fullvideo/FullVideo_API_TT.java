package api.fullvideo;

/**
 * Stand-in for the ad plug-in API of the Toutiao full-screen video.
 */
public abstract class FullVideo_API_TT {

    public interface TTFullVideoListener {
        void onObShow();

        void onObVideoBarClick();

        void onObClose();

        void onVideoComplete();

        void onSkippedVideo();

        void onError(int code, String message);
    }
}
