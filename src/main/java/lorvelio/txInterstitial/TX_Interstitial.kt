/*
 * Loads a GDTAdSdk unified interstitial ad for one ad position, in full-screen or normal mode, and
 * relays its events to a TXInteractionListener. Each load destroys the ad already held in iad,
 * builds a new one whose listener shows it as soon as it is received, sets muted video options,
 * then starts the load call that matches the mode. onDestroy releases the current ad.
 */
package lorvelio.txInterstitial

import android.app.Activity
import api.Interaction.Interaction_API_TX
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.comm.util.AdError

/**
* description:广点通插屏api实现
 */
class TX_Interstitial : Interaction_API_TX() {

    /**
     * Holds the latest ad, so the receive callback can show it and onDestroy can release it; each
     * load replaces it.
     */
    var iad: UnifiedInterstitialAD? = null

    override fun loadTxInteraction(
        activity: Activity,
        adposid: String,
        isFull: Boolean,
        listener: TXInteractionListener
    ) {
        // Releases the earlier ad before the new one takes its place; iad keeps pointing at the
        // destroyed object until the assignment below.
        this.onDestroy()
        iad = UnifiedInterstitialAD(
            activity,
            adposid,
            object : UnifiedInterstitialADListener {
                override fun onADReceive() {
                    // The show call must match the load call chosen below: a full-screen load is
                    // shown with showFullScreenAD, a normal load with show.
                    if (isFull) {
                        iad?.showFullScreenAD(activity)
                    } else {
                        iad?.show(activity)
                    }
                }

                override fun onVideoCached() {

                }

                override fun onNoAD(error: AdError) {
                    // A failed fill is passed on with the SDK's own error code and message.
                    listener.onError(error.errorCode, error.errorMsg)
                }

                override fun onADOpened() {

                }

                override fun onADExposure() {

                }

                override fun onADClicked() {
                    listener.onClicked()
                }

                override fun onADLeftApplication() {

                }

                // Closing the ad is reported to the listener as onLoad. A render success is
                // reported as onShow, a render failure as onError.
                override fun onADClosed() {
                    listener.onLoad()
                }

                override fun onRenderSuccess() {
                    listener.onShow()
                }

                override fun onRenderFail() {
                    listener.onError(-1, "render fail")
                }

            })
        // Video options are set before either load starts, with autoplay muted.
        iad?.setVideoOption(
            VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true)
                .build()
        )
        if (isFull) {
            iad?.loadFullScreenAD()
        } else {
            iad?.loadAD()
        }
    }

    override fun onDestroy() {
        iad?.destroy()
    }

}
