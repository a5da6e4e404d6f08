/*
 * Common base for the app's activities, built on BasicActivity. onCreate wires an optional back
 * button to back(), pads an optional title bar below the status bar and registers the activity
 * with EventBus, which onDestroy reverses. It also offers two config requests for subclasses to
 * call: getAdConfig fetches and parses the ad config and only logs the outcome, while
 * getPushConfig builds a query from the package name, version code and device brand, parses the
 * reply and stores it in AppConfig.
 */
package com.dorvalia.decision.view.activity.base;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.dorvalia.common.bean.ConfigBean;
import com.dorvalia.common.util.sys.BasicSystemUtil;
import com.dorvalia.common.view.base.BasicActivity;
import com.dorvalia.decision.AppConfig;
import com.dorvalia.decision.R;
import com.dorvalia.decision.event.EventEmpty;
import com.dorvalia.decision.net.NetAddress;
import com.dorvalia.decision.net.NetCommonFunction;
import com.dorvalia.decision.util.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseActivity extends BasicActivity {

    protected RelativeLayout rlTitleAll;
    /**
     * Static, so all instances share it: each onCreate overwrites it with its own class's simple
     * name, leaving the name of the most recently created activity.
     */
    protected static String TAG;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TAG = getClass().getSimpleName();

        ImageView ivBack = findViewById(R.id.ivBack);
        rlTitleAll = findViewById(R.id.rlTitleAll);

        // ivBack and rlTitleAll are optional in a layout, so each is null-checked and a layout
        // without them is left alone.
        if (ivBack != null) {
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    back();
                }
            });
        }

        if (rlTitleAll != null){
            // Top padding equal to the status bar height keeps the title content below it.
            rlTitleAll.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        }

        // Must be paired with the unregister in onDestroy, since a registered activity stays
        // referenced by the bus until then.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume(){
        super.onResume();
    }

    @Override
    protected void onPause(){
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(EventEmpty event){

    }

    /**
     * 设置转场效果
     */

    @Override
    protected void setAnimationIn() {
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }

    @Override
    protected void setAnimationOut() {
        overridePendingTransition(-1,-1);
    }

    /**
     * 获取广告配置文件
     */
    protected void getAdConfig() {

        Log.i(AppConfig.APP_TAG + "getAdConfig", "=========================获取配置开始==========================");
        NetCommonFunction.getConfig(NetAddress.AD_CONFIG, new NetCommonFunction.onResult() {
            @Override
            public void onSuccess(int requestCode, String result) {
                try {
                    Gson gson = new Gson();
                    ConfigBean.AdConfigBean config = gson.fromJson(result, ConfigBean.AdConfigBean.class);
                    // A body that parses with code 200 and non-null data is only logged as
                    // finished; any exception, including a null parse result of an empty body,
                    // logs the failure instead.
                    if (config.getCode() == 200 && config.getData() != null) {
                        Log.i(AppConfig.APP_TAG + "getAdConfig", "=========================获取配置结束==========================");
                    }
                } catch (Exception e) {
                    Log.i(AppConfig.APP_TAG + "getAdConfig", "=========================获取配置失败！==========================");
                    Log.i(AppConfig.APP_TAG + "getAdConfig", "=========================" + e.toString());
                    Log.i(AppConfig.APP_TAG + "getAdConfig", "=========================获取配置结束==========================");
                }
            }

            @Override
            public void onFail(String msg) {
                Log.i(AppConfig.APP_TAG + "getAdConfig", "=========================error:" + msg + "==========================");
                Log.i(AppConfig.APP_TAG + "getAdConfig", "=========================获取配置结束==========================");
                Log.i(AppConfig.APP_TAG + "getAdConfig", "=========================获取配置结束==========================");

            }
        });

    }

    /**
     * 获取后台推送配置
     */
    protected void getPushConfig() {

        Log.i(AppConfig.APP_TAG + "getPushConfig", "=========================获取配置开始==========================");
        // Each pair is appended with a leading '&', and substring(1) drops the first one. For
        // package p, version 5 and brand b, param is '&bname=p&edition=5&cname=b' and the URL ends
        // in '?bname=p&edition=5&cname=b'.
        String param = "";

        String brand = BasicSystemUtil.getDeviceBrand();
        param += "&bname=" + BasicSystemUtil.getPackageName(this);
        param += "&edition=" + BasicSystemUtil.getVersionCode(this);
        param += "&cname=" + brand;

        String url = NetAddress.PUSH_CONFIG + "?" + param.substring(1);
        Log.i(AppConfig.APP_TAG + "getPushConfig", "=========================" + url + "==========================");
        NetCommonFunction.getPushConfig(url, new NetCommonFunction.onResult() {
            @Override
            public void onSuccess(int requestCode, String result) {
                try {
                    Gson gson = new Gson();
                    ConfigBean.PushConfigBean config = gson.fromJson(result, ConfigBean.PushConfigBean.class);
                    if (config.getStatus() == 1) {
                        
                        if (config.getData() != null){
                            int flag = config.getData().getFlag();
                            Log.i(AppConfig.APP_TAG + "getPushConfig", "=========================flag:" + flag + "==========================");
                            Log.i(AppConfig.APP_TAG + "getPushConfig", "=========================获取配置结束==========================");
                        }
                    }
                    // The parsed config is stored whatever its status, so a reply with a status
                    // other than 1 is kept too; only an exception skips this call.
                    AppConfig.setPushConfig(config);
                } catch (Exception e) {
                    Log.i(AppConfig.APP_TAG + "getPushConfig", "=========================获取配置失败！==========================");
                    Log.i(AppConfig.APP_TAG + "getPushConfig", "=========================" + e.toString());
                    Log.i(AppConfig.APP_TAG + "getPushConfig", "=========================获取配置结束==========================");
                }
            }

            @Override
            public void onFail(String msg) {
                // On failure AppConfig is left unchanged.
                Log.i(AppConfig.APP_TAG + "getPushConfig", "=========================error:" + msg + "==========================");
                Log.i(AppConfig.APP_TAG + "getPushConfig", "=========================获取配置结束==========================");
            }
        });

    }

}
