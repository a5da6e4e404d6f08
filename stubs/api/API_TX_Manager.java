package api;

import android.content.Context;

/**
 * Stand-in for the ad plug-in API of the GDT (TX) SDK manager.
 */
public abstract class API_TX_Manager {

    public abstract void init(Context cxt, String appid);
}
