/*
 * Base for game screens that share a right-side menu button and a horizontal list of past picks.
 * Subclasses supply getGameType, which selects the stored record through
 * StorageBean.getLastChooseId. On every onResume it looks up the shared views from the content
 * view's first child, wires the menu button to open ActivityProject with request code 100, and
 * loads the record to fill the history list. addHistory moves a new pick to the front of that
 * record's JSON list, saves it and shows it, so it needs onResume to have run first.
 */
package com.dorvalia.decision.view.activity.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvalia.common.util.LogUtil;
import com.dorvalia.common.util.OnMultiClickListener;
import com.dorvalia.common.util.ToastUtil;
import com.dorvalia.decision.AppConfig;
import com.dorvalia.decision.Constant;
import com.dorvalia.decision.R;
import com.dorvalia.decision.db.bean.StorageBean;
import com.dorvalia.decision.db.helper.StorageQueryHelper;
import com.dorvalia.decision.util.DialogUtil;
import com.dorvalia.decision.view.activity.ActivityProject;
import com.dorvalia.decision.view.adapter.AdapterHistory;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseGameActivity extends BaseActivity {

    protected RelativeLayout rlBtn;

    protected LinearLayout llRight;
    private ImageView ivRightIcon;
    private TextView tvRightText;

    private RecyclerView rvPick;
    private AdapterHistory adapterPick;
    private LinearLayout llHistory;

    protected abstract int getGameType();

    /**
     * Parses a JSON array of strings such as ["A","B"] into a list; malformed JSON throws from
     * Gson.
     */
    protected List<String> getHistory(String lastPick) {
        Gson gson = new Gson();
        return gson.fromJson(lastPick, new TypeToken<List<String>>() {
        }.getType());
    }

    /**
     * 初始化 历史列表
     * **/
    protected void initHistory(StorageBean bean) {
        if (bean == null) {
            llHistory.setVisibility(View.GONE);
            return;
        }
        if (rvPick != null) {
            // A fresh horizontal layout manager and adapter are set on each call, so each onResume
            // rebuilds the list from the stored record.
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            adapterPick = new AdapterHistory(this);
            rvPick.setAdapter(adapterPick);
            rvPick.setLayoutManager(manager);

            String lastPick = bean.getLastPick();
            if (lastPick != null) {
                List<String> pickList = getHistory(lastPick);
                // A failure while setting the data is logged and leaves the row's visibility as it
                // was.
                try {
                    adapterPick.setDataList(pickList);
                    llHistory.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    LogUtil.e(AppConfig.APP_TAG + TAG, e.toString());
                }
            } else {
                llHistory.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 添加 历史条目
     * **/
    protected void addHistory(String name) {
        // 获取 缓存 数据
        StorageBean bean = StorageQueryHelper.getInstance().getStorageById(StorageBean.getLastChooseId(getGameType()));
        // Without a stored record nothing happens: no dialog, no save.
        if (bean != null) {
            DialogUtil.showChooseDialog(this, bean.getTitle(), name);

            String lastPick = bean.getLastPick();
            List<String> pickList;
            // Moves name to the front without duplicating it: for ["A","B","C"] and name "B",
            // remove gives ["A","C"] and add(0) gives ["B","A","C"]; a new name "D" gives
            // ["D","A","B","C"]. remove drops only the first equal entry.
            if (lastPick != null) {
                pickList = getHistory(lastPick);
                pickList.remove(name);
            } else {
                pickList = new ArrayList<>();
            }
            pickList.add(0, name);

            // The list is written back as JSON and saved before the adapter and row are updated to
            // show it.
            bean.setLastPick(new Gson().toJson(pickList));
            StorageQueryHelper.getInstance().saveStorage(bean);

            adapterPick.setDataList(pickList);
            llHistory.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same handling as initRightMenuBtn but on rlBtn: getDistanceTime returns 1000, and a click
     * opens ActivityProject for request 100 with PROJECT_PICK and this game's type.
     */
    @Deprecated
    protected void initChange() {
        if (rlBtn != null) {
            rlBtn.setOnClickListener(new OnMultiClickListener() {
                @Override
                public int getDistanceTime() {
                    return 1000;
                }

                @Override
                public void onMultiClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt(Constant.IntentKeys.PROJECT_TYPE, Constant.Define.PROJECT_PICK);
                    bundle.putInt(Constant.IntentKeys.PROJECT_FROM, getGameType());
                    redirectToForResult(ActivityProject.class, bundle, 100);
                }
            });
        }
    }

    /**
     * llRight is looked up in onResume, so this must be called after it has run.
     */
    protected void showRightMenu(boolean show) {
        llRight.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 获取缓存数据
     * **/
    protected StorageBean initStorageData() {
        // Falls back to the first saved record, kept as this game type's choice so that its picks
        // are recorded, when the type has none. With no records at all, it toasts, leaves the
        // screen and returns null, and initHistory then hides the history row.
        StorageBean bean = StorageQueryHelper.getInstance().getStorageById(StorageBean.getLastChooseId(getGameType()));
        if (bean != null) {
            return bean;
        } else {
            List<StorageBean> beans = StorageQueryHelper.getInstance().getStorageList();
            if (beans != null && beans.size() > 0) {
                StorageBean.setLastChooseId(getGameType(), beans.get(0).getId());
                return beans.get(0);
            } else {
                ToastUtil.showToast(this, "加载失败！");
                back();
                return null;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Looks views up in the content view's first child on every resume; a subclass layout
        // lacking any of them leaves that field null.
        View view = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        tvRightText = view.findViewById(R.id.tvRightText);
        ivRightIcon = view.findViewById(R.id.ivRightIcon);
        llHistory = view.findViewById(R.id.llHistory);
        rlBtn = view.findViewById(R.id.rlBtn);
        rvPick = view.findViewById(R.id.rvPick);
        llRight = view.findViewById(R.id.llRight);

        // Both set their listeners again on each resume, replacing the previous ones.
        initChange();
        initRightMenuBtn();

        initHistory(initStorageData());
    }

    protected void initRightMenuBtn() {
        // tvRightText has no check of its own, so a layout with llRight is assumed to contain
        // tvRightText too.
        if (llRight != null) {
            tvRightText.setText("换个决定");
            llRight.setOnClickListener(new OnMultiClickListener() {
                @Override
                public int getDistanceTime() {
                    return 1000;
                }

                @Override
                public void onMultiClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt(Constant.IntentKeys.PROJECT_TYPE, Constant.Define.PROJECT_PICK);
                    bundle.putInt(Constant.IntentKeys.PROJECT_FROM, getGameType());
                    redirectToForResult(ActivityProject.class, bundle, 100);
                }
            });
        }
    }

}
