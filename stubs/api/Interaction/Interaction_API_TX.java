package api.Interaction;

import android.app.Activity;

/**
 * Stand-in for the ad plug-in API of the GDT (TX) interstitial.
 */
public abstract class Interaction_API_TX {

    public abstract void loadTxInteraction(Activity activity, String adposid, boolean isFull,
                                           TXInteractionListener listener);

    /**
     * Releases the ad; nothing to release here.
     */
    public void onDestroy() {
    }

    public interface TXInteractionListener {
        void onError(int code, String msg);

        void onClicked();

        void onLoad();

        void onShow();
    }
}
