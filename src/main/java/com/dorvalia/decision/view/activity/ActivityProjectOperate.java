/*
 * Edits one project: a title plus a list of option strings shown through AdapterProjectOperate.
 * init sets up the adapter, then chooses add or modify mode from the bundle. In modify mode it
 * reads the bean's detailInfo JSON into the option rows and takes the title and color from the
 * bean; in add mode it starts with one empty row. The save button checks for a title and at least
 * two non-empty options. It then writes the bean through StorageQueryHelper, sets result 1 and
 * closes, which makes ActivityProject reload.
 */
package com.dorvalia.decision.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvalia.common.util.OnMultiClickListener;
import com.dorvalia.common.util.ToastUtil;
import com.dorvalia.common.widght.ClearEditText;
import com.dorvalia.common.widght.RecyclerViewNoScroll;
import com.dorvalia.decision.Constant;
import com.dorvalia.decision.R;
import com.dorvalia.decision.db.bean.StorageBean;
import com.dorvalia.decision.db.helper.StorageQueryHelper;
import com.dorvalia.decision.util.StringUtil;
import com.dorvalia.decision.util.UMUtil;
import com.dorvalia.decision.view.activity.base.BaseActivity;
import com.dorvalia.decision.view.adapter.AdapterProjectOperate;
import com.dorvalia.decision.widget.ViewCornerSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ActivityProjectOperate extends BaseActivity {
    private int operateType;
    /**
     * Starts as R.color.project1 and is replaced by the bean's color in modify mode; it is only
     * used for the vBg background.
     */
    private int bgColor;
    /**
     * In modify mode this is the bean parcelled from the list screen. In add mode it is created at
     * save time.
     */
    private StorageBean storageBean;

    private ClearEditText edTitle;
    private RecyclerViewNoScroll rvTag;
    private ViewCornerSpan vBg;
    private RelativeLayout rlBtn;
    private AdapterProjectOperate operateAdapter;

    @Override
    protected int setLayout() {
        return R.layout.activity_project_operate;
    }

    @Override
    protected void init() {
        edTitle = findViewById(R.id.edTitle);
        rvTag = findViewById(R.id.rvTag);
        vBg = findViewById(R.id.vBg);
        rlBtn = findViewById(R.id.rlBtn);

        StringUtil.changeFont(edTitle);
        setTitleBarTransparent();
        // Must run before the bundle is read, because both branches call operateAdapter.
        initRecyclerView();

        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra(Constant.IntentKeys.BUNDLE);
        if (bundle != null) {
            operateType = bundle.getInt(Constant.IntentKeys.STORAGE_OPERATE_TYPE);
            bgColor = getResources().getColor(R.color.project1);

            if (operateType == Constant.Define.STORAGE_OPERATE_MODIFY) {
                storageBean = bundle.getParcelable(Constant.IntentKeys.STORAGE_BEAN);
                if (storageBean != null) {
                    // Any exception while parsing or filling is swallowed. Steps after the failing
                    // call, such as the title and color, are then skipped and the defaults stay.
                    try {
                        String jsonData = storageBean.getDetailInfo();
                        Gson gson = new Gson();
                        List<String> tipList = gson.fromJson(jsonData, new TypeToken<List<String>>() {
                        }.getType());
                        operateAdapter.setDataList(tipList);
                        edTitle.setText(storageBean.getTitle());
                        bgColor = storageBean.getColor();
                    } catch (Exception e) {
                    }
                }
            } else {
                List<String> dataList = new ArrayList<>();
                operateAdapter.setDataList(dataList);
                operateAdapter.createEmpty();
            }
            // Applied after either branch, so add mode shows the default project1 color with a
            // dotted border.
            vBg.showBorderDotLine(true).setBgColor(bgColor).build();
        } else {
            ToastUtil.showToast(this, "加载失败！");
            back();
        }
        initBtn();
    }

    private void initBtn() {
        rlBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Counts every row, blank ones included. For example, 20 rows with 3 left empty
                // still block adding a 21st.
                if (operateAdapter.getDataList() != null && operateAdapter.getDataList().size() >= 20) {
                    ToastUtil.showToast(ActivityProjectOperate.this, "最多可编辑20项");
                    return;
                }

                operateAdapter.createEmpty();
            }
        });
    }

    private void initRecyclerView() {
        operateAdapter = new AdapterProjectOperate(this);
        rvTag.setAdapter(operateAdapter);
        rvTag.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void getTvRightText(TextView tvRight) {
        tvRight.setText("保存");
        tvRight.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // TextUtils.isEmpty covers both a null and a zero-length title.
                if (TextUtils.isEmpty(edTitle.getText()) || "".equals(edTitle.getText().toString())) {
                    ToastUtil.showToast(ActivityProjectOperate.this, "请填写标题");
                    return;
                }

                List<String> dataList = operateAdapter.getDataList();

                List<String> checkList = null;
                // Only non-null, non-empty strings are kept; whitespace-only strings still count.
                // For example, ["a", "", "b"] gives two entries and saves. ["a", ""] gives one, so
                // checkList stays null and the toast appears.
                if (dataList != null && dataList.size() > 1) {
                    List<String> stringList = new ArrayList<>();
                    for (int i = 0; i < dataList.size(); i++) {
                        if (dataList.get(i) != null && !"".equals(dataList.get(i))) {
                            stringList.add(dataList.get(i));
                        }
                    }

                    if (stringList.size() > 1) {
                        checkList = stringList;
                    }
                }

                if (checkList == null) {
                    ToastUtil.showToast(ActivityProjectOperate.this, "请至少保留两组有效数据");
                    return;
                }

                // In modify mode the existing id is kept, so saveStorage receives the same id as
                // the stored record.
                if (operateType == Constant.Define.STORAGE_OPERATE_ADD) {
                    storageBean = new StorageBean();
                    storageBean.setId(UUID.randomUUID().toString());
                }
                // The creation time is overwritten on every save, stored as a millisecond string.
                storageBean.setCreateTime(System.currentTimeMillis() + "");
                storageBean.setTitle(edTitle.getText().toString());
                storageBean.setDetailInfo(new Gson().toJson(checkList));
                StorageQueryHelper.getInstance().saveStorage(storageBean);

                UMUtil.getInstance(ActivityProjectOperate.this).functionAction("JD_BaoCun", "点击保存");

                ToastUtil.showToast(ActivityProjectOperate.this, "保存成功");
                // Result code 1 is sent, but ActivityProject reloads whatever the code is.
                setResult(1);
                back();
            }
        });
        tvRight.setVisibility(View.VISIBLE);
    }

    @Override
    protected String getTvTitleStr() {
        // Runs from BasicActivity.onCreate before init() sets operateType, so it reads the bundle.
        Bundle bundle = getIntent().getBundleExtra(Constant.IntentKeys.BUNDLE);
        if (bundle != null && bundle.getInt(Constant.IntentKeys.STORAGE_OPERATE_TYPE) == Constant.Define.STORAGE_OPERATE_MODIFY) {
            return "修改项目";
        } else {
            return "新增项目";
        }
    }
}
