/*
 * Shows the stored projects (StorageBean records) in a list and lets the user add, edit or delete
 * them, or, in pick mode, choose one. init reads the mode and the opening screen from the intent
 * bundle, wires the adapter callbacks and starts the first load. initData queries storage on a
 * background thread, and dataHandler hands the result to updateList on the main thread.
 * storageBeanList is the list the adapter shows and the callbacks index by position. Add and edit
 * open ActivityProjectOperate for a result, and every returning result reloads the list.
 */
package com.dorvalia.decision.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dorvalia.common.util.OnMultiClickListener;
import com.dorvalia.common.util.ToastUtil;
import com.dorvalia.common.view.dialog.ICommonDialog;
import com.dorvalia.common.widght.RecyclerViewNoScroll;
import com.dorvalia.decision.Constant;
import com.dorvalia.decision.R;
import com.dorvalia.decision.db.bean.StorageBean;
import com.dorvalia.decision.db.helper.StorageQueryHelper;
import com.dorvalia.decision.util.DialogUtil;
import com.dorvalia.decision.util.UMUtil;
import com.dorvalia.decision.view.activity.base.BaseActivity;
import com.dorvalia.decision.view.adapter.AdapterProject;

import java.util.ArrayList;
import java.util.List;

public class ActivityProject extends BaseActivity {
    /**
     * Compared with PROJECT_PICK in clickItem; only in that mode does tapping a row record a
     * choice and close the screen.
     */
    private int projectType;
    /**
     * Key passed to StorageBean.setLastChooseId, so the picked id is stored for the screen that
     * opened this list.
     */
    private int projectFrom;
    private RecyclerViewNoScroll rvProject;
    private AdapterProject projectAdapter;
    /**
     * Kept as the same object for the whole lifetime of the screen: updateList refills it in place
     * and delete removes from it in place, so the adapter and the callbacks share one list.
     */
    private List<StorageBean> storageBeanList = new ArrayList<>();

    @Override
    protected int setLayout() {
        return R.layout.activity_project;
    }

    @Override
    protected void init() {
        setTitleBarTransparent();
        rvProject = findViewById(R.id.rvProject);

        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra(Constant.IntentKeys.BUNDLE);
        // Without the bundle nothing is wired or loaded; the else branch shows a failure toast and
        // leaves.
        if (bundle != null) {
            projectType = bundle.getInt(Constant.IntentKeys.PROJECT_TYPE);
            projectFrom = bundle.getInt(Constant.IntentKeys.PROJECT_FROM);

            // Vertical scrolling is turned off in the layout manager itself.
            rvProject.setLayoutManager(new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            projectAdapter = new AdapterProject(this);
            rvProject.setAdapter(projectAdapter);
            projectAdapter.setIProject(new AdapterProject.IProject() {
                @Override
                public void clickEdit(int position) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Bundle bundle = new Bundle();
                            // position indexes storageBeanList, so it only points at the right
                            // bean while that list matches what the adapter shows.
                            bundle.putParcelable(Constant.IntentKeys.STORAGE_BEAN, storageBeanList.get(position));
                            bundle.putInt(Constant.IntentKeys.STORAGE_OPERATE_TYPE, Constant.Define.STORAGE_OPERATE_MODIFY);
                            // Request code 100; onActivityResult ignores the code and reloads in
                            // every case.
                            redirectToForResult(ActivityProjectOperate.class, bundle, 100);
                            UMUtil.getInstance(ActivityProject.this).functionAction("JD_BianJi", "点击编辑");
                        }
                    });
                }

                @Override
                public void clickDelete(int position) {
                    UMUtil.getInstance(ActivityProject.this).functionAction("JD_ShanChu", "点击删除");
                    DialogUtil.showCommonNotice(ActivityProject.this, "确定要删除该项目吗？", new ICommonDialog() {
                        @Override
                        public void onSurePressed() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The bean is deleted from storage first, then removed locally
                                    // and pushed to the adapter, so the row disappears without a
                                    // reload from storage.
                                    StorageQueryHelper.getInstance().deleteStorage(storageBeanList.get(position));
                                    storageBeanList.remove(position);
                                    projectAdapter.setDataList(storageBeanList);
                                    ToastUtil.showToast("删除成功");
                                    UMUtil.getInstance(ActivityProject.this).functionAction("JD_ShanChu_Chenggong", "点击删除成功");
                                }
                            });
                        }

                        @Override
                        public void onCancelPressed() {

                        }

                        @Override
                        public void onClosePressed() {

                        }
                    });
                }

                @Override
                public void clickItem(int position) {
                    if (projectType == Constant.Define.PROJECT_PICK) {
                        // Stores the picked id under projectFrom and closes; in any other mode a
                        // tap does nothing.
                        StorageBean.setLastChooseId(projectFrom, storageBeanList.get(position).getId());
                        back();
                    }
                }
            });
            initData();
            isFirstLoad = false;
        } else {
            ToastUtil.showToast(this, "加载失败！");
            back();
        }
    }

    private boolean isFirstLoad = true;

    /**
     * Shows the loading dialog, reads the full list from storage off the main thread into
     * dataList, then posts an empty Message so the UI update happens on the handler's thread.
     */
    private void initData() {
        DialogUtil.showLoading(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                dataList = StorageQueryHelper.getInstance().getStorageList();
                dataHandler.sendMessage(new Message());
            }
        }).start();
    }

    private List<StorageBean> dataList = new ArrayList<>();

    /**
     * Built with the no-argument constructor while the activity is created, so it runs on the main
     * looper. It waits 100 ms before updating the list.
     */
    private Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            new Handler().postDelayed(new Runnable() {
                public void run() {
                    updateList(dataList);
                }
            }, 100);
        }
    };

    @Override
    protected void getTvRightText(TextView tvRight) {
        tvRight.setText("添加选择");
        // The right-hand title button opens the edit screen in add mode with the same request code
        // 100.
        tvRight.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // 添加
                Bundle bundle = new Bundle();
                bundle.putInt(Constant.IntentKeys.STORAGE_OPERATE_TYPE, Constant.Define.STORAGE_OPERATE_ADD);
                redirectToForResult(ActivityProjectOperate.class, bundle, 100);
                UMUtil.getInstance(ActivityProject.this).functionAction("JD_TianJia", "点击添加");
            }
        });
        tvRight.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every returning result, including a cancelled edit, so the list is always
        // re-read from storage.
        initData();
    }

    /**
     * Copies the loaded list into the existing field instead of replacing it. For example, with 3
     * loaded beans the old contents are cleared, the 3 beans are added, and the adapter gets the
     * same list object as before.
     */
    private void updateList(List<StorageBean> storageBeanList) {
        this.storageBeanList.clear();
        this.storageBeanList.addAll(storageBeanList);
        projectAdapter.setDataList(this.storageBeanList);
    }

    @Override
    protected String getTvTitleStr() {
        return "决定项目";
    }
}
