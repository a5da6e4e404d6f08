/*
 * Card-flip game screen built on BaseGameActivity. init counts one play for the day and looks up
 * the views once. Each onResume rebuilds the two-column grid, a fresh AdapterCard and its click
 * handler, then reloads the saved StorageBean. That bean's detail text is parsed as a JSON list of
 * strings that become the cards, its title replaces the heading, and the base class receives it
 * for history. Card clicks only report an analytics event here.
 */
package com.dorvalia.decision.view.activity;

import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvalia.common.widght.RecyclerViewNoScroll;
import com.dorvalia.decision.Constant;
import com.dorvalia.decision.R;
import com.dorvalia.decision.db.bean.StorageBean;
import com.dorvalia.decision.util.StringUtil;
import com.dorvalia.decision.util.UMUtil;
import com.dorvalia.decision.util.ad.AdUtil;
import com.dorvalia.decision.view.activity.base.BaseGameActivity;
import com.dorvalia.decision.view.adapter.AdapterCard;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:翻牌游戏
 */
public class ActivityGameCard extends BaseGameActivity {

    private TextView tvTitle;
    private RecyclerViewNoScroll rvCard;
    private AdapterCard cardAdapter;
    /**
     * Replaced by the parsed list on each resume that finds saved data; it starts empty.
     */
    private List<String> dataList = new ArrayList<>();

    @Override
    protected int setLayout() {
        return R.layout.activity_game_card;
    }

    @Override
    protected String getTvTitleStr() {
        return "翻牌游戏";
    }

    @Override
    protected int getGameType() {
        return Constant.Define.GAME_CARD;
    }

    @Override
    protected void init() {
        // Counted in init, so once per activity creation, not per resume or per card flip.
        AdUtil.RewardUtil.addDayGameCount();
        setTitleBarTransparent();
        tvTitle = findViewById(R.id.tvTitle);
        rvCard = findViewById(R.id.rvCard);
        tvTitle = findViewById(R.id.tvTitle);
        //设置字体
        StringUtil.changeFont(tvTitle);
    }

    @Override
    protected void onResume() {
        // Rebuilding on every resume lets the screen pick up saved data that changed while another
        // screen was in front.
        super.onResume();
        initData();
    }

    private void initData() {
        // Two columns with vertical scrolling turned off, to match RecyclerViewNoScroll: the
        // layout's outer scroll view scrolls the cards.
        rvCard.setLayoutManager(new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Assigning inside the call keeps the field pointing at the adapter that is actually
        // attached, which setICard and setDataList rely on.
        rvCard.setAdapter(cardAdapter = new AdapterCard(this));
        cardAdapter.setICard(new AdapterCard.ICard() {
            @Override
            public void clickItem(int position) {
                // Only an analytics event with its key and label is sent; the flip itself is
                // handled inside the adapter.
                UMUtil.getInstance(ActivityGameCard.this).functionAction("Game_KaPai_KaiShi", "卡牌游戏_点击开始");
            }
        });
        StorageBean storageBean = initStorageData();
        // With no saved data, the new adapter keeps its initial contents and the title text is
        // left unchanged.
        if (storageBean != null) {
            // The anonymous TypeToken subclass preserves List<String> at runtime, so Gson builds a
            // list of strings rather than raw objects.
            dataList = new Gson().fromJson(storageBean.getDetailInfo(), new TypeToken<List<String>>() {
            }.getType());
            tvTitle.setText(storageBean.getTitle());
            cardAdapter.setDataList(dataList);
            initHistory(storageBean);
        }
    }

}
