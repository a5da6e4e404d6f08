package com.dorvalia.common.view.dialog;

/**
 * describe：通用对话框按钮回调
 */

public interface ICommonDialog {
    void onSurePressed();

    void onCancelPressed();

    void onClosePressed();
}
