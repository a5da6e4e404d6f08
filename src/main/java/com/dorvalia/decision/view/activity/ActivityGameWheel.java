/*
 * Runs the spinning-wheel game over a saved list of options. initWheel loads the stored record,
 * sets the title and hands the options parsed from JSON to ViewWheel. A click on vStart spins the
 * wheel toward a randomly chosen index. The wheel's RotateListener then reports the option it
 * landed on, which is added to history and counted as a game. The data is loaded again whenever
 * another activity returns a result here.
 */
package com.dorvalia.decision.view.activity;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvalia.common.util.LogUtil;
import com.dorvalia.common.util.ToastUtil;
import com.dorvalia.decision.AppConfig;
import com.dorvalia.decision.Constant;
import com.dorvalia.decision.R;
import com.dorvalia.decision.db.bean.StorageBean;
import com.dorvalia.decision.util.StringUtil;
import com.dorvalia.decision.util.UMUtil;
import com.dorvalia.decision.util.ad.AdUtil;
import com.dorvalia.decision.view.activity.base.BaseGameActivity;
import com.dorvalia.decision.widget.OnGameMultiClickListener;
import com.dorvalia.decision.widget.ViewWheel;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ActivityGameWheel extends BaseGameActivity {

    private ViewWheel vWheel;
    private ImageView vStart;
    private String TAG = "ActivityGameWheel";
    private TextView tvTitle;
    private List<String> dataList = new ArrayList<>();

    @Override
    protected String getTvTitleStr() {
        return "转盘游戏";
    }

    @Override
    protected int getGameType() {
        return Constant.Define.GAME_WHEEL;
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_game_wheel;
    }

    @Override
    protected void init() {
        setTitleBarTransparent();
        vWheel = findViewById(R.id.vWheel);
        vStart = findViewById(R.id.vStart);
        // rlBtn is not declared in this class; it is assigned here alongside the game's own views.
        rlBtn = findViewById(R.id.rlBtn);

        tvTitle = findViewById(R.id.tvTitle);
        StringUtil.changeFont(tvTitle);

        initWheel();
        initStart();

        vWheel.setListener(new ViewWheel.RotateListener() {
            @Override
            public void value(String value, int position) {
                LogUtil.e(AppConfig.APP_TAG + TAG, value + " " + position);

                addHistory(value);

                AdUtil.RewardUtil.addDayGameCount();
            }
        });
    }

    private void initStart() {
        vStart.setOnClickListener(new OnGameMultiClickListener() {
            @Override
            protected void doNext() {

                // Clicks during a spin, or with no options loaded, are ignored, but the analytics
                // event below is still sent for every click.
                if (!vWheel.isRotating() && !dataList.isEmpty()) {
                    // nextInt(size) gives an index from 0 to size-1; for six options that is 0 to
                    // 5.
                    vWheel.rotateWheel(new Random().nextInt(dataList.size()));
                }

                UMUtil.getInstance(ActivityGameWheel.this).functionAction("Game_ZhuanLun_KaiShi", "转轮游戏_点击开始");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initWheel() {
        try {

            // A null record makes getTitle throw. The catch below only logs it, so the screen
            // stays open with whatever data it had.
            StorageBean vo = initStorageData();
            tvTitle.setText(vo.getTitle());
            setWheelData(vo);

        } catch (Exception e) {
            LogUtil.e(AppConfig.APP_TAG + TAG, e.toString());
        }
    }

    /**
     * Parses detailInfo, a JSON array of option strings, replaces dataList, rebuilds the wheel and
     * reloads the history for this record.
     */
    private void setWheelData(StorageBean vo) {
        try {

            String data = vo.getDetailInfo();
            dataList = new Gson().fromJson(data, new TypeToken<List<String>>() {
            }.getType());

            vWheel.setDataList(dataList).build();
            initHistory(vo);
        } catch (Exception e) {
            // A parse or build failure shows a toast and leaves the screen through back().
            LogUtil.e(AppConfig.APP_TAG + TAG, e.toString());
            ToastUtil.showToast(this, "加载失败！");
            back();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 回来时，刷新数据
        initWheel();
    }

}
