/*
 * Implements the API_TX_Manager init hook by starting GDTAdSdk with the given app id.
 */
package lorvelio

import android.content.Context
import api.API_TX_Manager
import com.qq.e.comm.managers.GDTAdSdk

/**
* description:广点通api实现
 */
class TXManagerHolder : API_TX_Manager() {
    override fun init(cxt: Context, appid: String) {
        GDTAdSdk.init(cxt, appid)
    }

}
