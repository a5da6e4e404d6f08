package com.dorvalia.common.view.dialog;

/**
 * describe：对话框勾选框状态回调
 */

public interface IDialogCheck {
    void onChecked(boolean isChecked);
}
