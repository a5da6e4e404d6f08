/*
 * Shows the app's dialogs on top of BasicDialogUtil: two set-ups of DialogCommonNotice, a result
 * dialog and a reward-ad dialog. Apart from showLoading, every method builds a new dialog on each
 * call, so calling one twice puts up two dialogs.
 */
package com.dorvalia.decision.util;

import android.app.Activity;
import android.content.Context;

import com.dorvalia.common.util.BasicDialogUtil;
import com.dorvalia.common.view.dialog.DialogCommonNotice;
import com.dorvalia.common.view.dialog.ICommonDialog;
import com.dorvalia.decision.util.ad.AdContract;
import com.dorvalia.decision.view.dialog.DialogChoose;
import com.dorvalia.decision.view.dialog.DialogReward;

/**
 * The app's dialogs.
 */
public class DialogUtil extends BasicDialogUtil {

    /**
     * A notice with sure, cancel and close; each reports to the callback.
     */
    public static void showCommonNotice(Context context, String msg, ICommonDialog iCommonDialog) {
        new DialogCommonNotice(context)
                .setTitleTxt("提示")
                .setMsgTxt(msg)
                .setSureTxt("确定")
                .setCancelTxt("取消")
                .setCancelShow(true)
                .setCloseShow(true)
                .setiCommonDialog(iCommonDialog)
                .show();
    }

    public static void showLoading(Context context) {
        // The cast needs an Activity; passing any other Context, such as the application, throws
        // ClassCastException.
        BasicDialogUtil.showLoading((Activity) context);
    }

    /**
     * The result of a game: the project's title and the picked option.
     */
    public static void showChooseDialog(Context context, String title, String choice) {
        new DialogChoose(context).setTitle(title).setChoose(choice).show();
    }

    public static void showRewardDialog(Context context, AdContract.IAdReward iAdReward) {
        // The listener may be null. AdTest shows that the dialog then stays up and the ad answers
        // go nowhere.
        DialogReward dialog = new DialogReward(context).setIAdReward(iAdReward);
        dialog.show();
        // build runs after show, so the dialog is already on screen when it starts. AdTest sees
        // the listener's answers by the time this method returns.
        dialog.build();
    }

    /**
     * A notice with the message and a single button.
     */
    public static void showFingerDialog(Context context, ICommonDialog iCommonDialog, String msg) {
        // Cancel and close are hidden, which leaves the sure button as the only button and
        // iCommonDialog as the receiver of its click.
        new DialogCommonNotice(context)
                .setTitleTxt("提示")
                .setMsgTxt(msg)
                .setSureTxt("知道了")
                .setCancelShow(false)
                .setCloseShow(false)
                .setiCommonDialog(iCommonDialog)
                .show();
    }
}
