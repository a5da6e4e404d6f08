/*
 * Builds a notice dialog that cannot be cancelled by the system, from one inflated layout holding
 * a title, one or two messages, an optional image, an optional agreement checkbox, and confirm,
 * cancel and close controls. The constructors inflate and wire everything in init(). Callers then
 * set content through setters that each return the dialog, so calls chain before show(). Button
 * taps report to the ICommonDialog listener, if one is set, and then dismiss; checkbox changes
 * report to IDialogCheck. Confirm depends on the checkbox row: while that row is visible and
 * unticked, confirm only shows the checkBoxJudgeInfo toast.
 */
package com.dorvalia.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorvalia.common.BasicApplication;
import com.dorvalia.common.R;
import com.dorvalia.common.util.ImageLoader;
import com.dorvalia.common.util.ToastUtil;

public class DialogCommonNotice extends Dialog {
    private TextView tvTitle;
    private TextView tvMsg;
    private TextView tvMsg2;
    private TextView tvPositive;
    private TextView tvCancel;
    private ImageView ivClose;
    private LinearLayout llCheck;
    private RelativeLayout rlDialog;
    private ScrollView diaMsgScroll;
    private CheckBox cbNotice;
    private TextView tvCbTxt;
    private ImageView ivImg;
    private boolean showAd;
    private Window window = getWindow();
    private Context context;
    /**
     * Toast text shown when confirm is tapped while the checkbox row is visible but unticked; it
     * is filled only through setCheckBoxInfo.
     */
    private String checkBoxJudgeInfo;
    private ICommonDialog iCommonDialog;
    private IDialogCheck iDialogCheck;


    /**
     * The checkbox listener reads this field on each change, so it can be set or replaced after
     * construction.
     */
    public DialogCommonNotice setiDialogCheck(IDialogCheck iDialogCheck) {
        this.iDialogCheck = iDialogCheck;
        return this;
    }


    /**
     * Each button handler checks this for null at tap time, so a dialog without a listener still
     * dismisses on any button.
     */
    public DialogCommonNotice setiCommonDialog(ICommonDialog iCommonDialog) {
        this.iCommonDialog = iCommonDialog;
        return this;
    }

    /**
     * Uses the DarkFullScreenDialog theme with showAd false.
     */
    public DialogCommonNotice(Context context) {
        this(context, R.style.DarkFullScreenDialog, false);
    }

    public DialogCommonNotice(Context context, boolean showAd) {
        this(context, R.style.DarkFullScreenDialog, showAd);
    }

    /**
     * init() runs inside the constructor, so every view field is bound before any setter can be
     * called.
     */
    public DialogCommonNotice(Context context, int theme, boolean showAd) {
        super(context, theme);
        this.context = context;
        this.showAd = showAd;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common, null);
        setContentView(view);
        tvTitle = view.findViewById(R.id.dia_title);
        tvMsg = view.findViewById(R.id.dia_msg);
        tvMsg2 = view.findViewById(R.id.dia_msg2);
        diaMsgScroll = view.findViewById(R.id.dia_msg_scroll);
        tvPositive = view.findViewById(R.id.dia_ok);
        tvCancel = view.findViewById(R.id.tvCancel);
        rlDialog = view.findViewById(R.id.rlDialog);
        ivClose = view.findViewById(R.id.ivClose);
        ivImg = view.findViewById(R.id.ivImg);
        llCheck = view.findViewById(R.id.llCheck);
        cbNotice = view.findViewById(R.id.cbNotice);
        tvCbTxt = view.findViewById(R.id.tvCbTxt);

        // Back presses and outside touches do not close the dialog, so it leaves the screen
        // through the button handlers below or an explicit dismiss().
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        window = getWindow();
        // The window spans the full screen width and the height reported by BasicApplication,
        // while the visible card is narrowed to 80% of the screen width, e.g. 1080 px gives 864
        // px; setDialogWidth later replaces this window size.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, BasicApplication.getScreenHeight());
        window.setWindowAnimations(R.style.DialogBottomAnimation);
        rlDialog.getLayoutParams().width = (int) (BasicApplication.getScreenWidth() * 0.8);
        tvPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm is blocked only when the checkbox row is shown and unticked; it then
                // shows the toast and returns without calling onSurePressed or dismissing, so the
                // user must tick before continuing.
                if (llCheck.getVisibility() == View.VISIBLE && !cbNotice.isChecked()) {
                    ToastUtil.showToast(context, checkBoxJudgeInfo);
                    return;
                }
                // The callback runs before dismiss(), so the listener acts while the dialog is
                // still showing.
                if (iCommonDialog != null) iCommonDialog.onSurePressed();
                dismiss();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iCommonDialog != null) iCommonDialog.onClosePressed();
                dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iCommonDialog != null) iCommonDialog.onCancelPressed();
                dismiss();
            }
        });

        cbNotice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
               if (iDialogCheck!=null) iDialogCheck.onChecked(isChecked);
            }
        });

    }


    /**
     * LinkMovementMethod makes clickable spans in the text react to taps; the String overload
     * below sets no movement method.
     */
    public DialogCommonNotice setMsgTxt(SpannableStringBuilder spannableStringBuilder) {
        tvMsg.setText(spannableStringBuilder);
        tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }

    public String getTitleTxt() {
        return tvTitle.getText().toString();
    }

    public DialogCommonNotice setTitleTxt(String title) {
        tvTitle.setText(title);
        return this;
    }

    public String getMsgTxt() {
        return tvMsg.getText().toString();
    }

    public DialogCommonNotice setMsgTxt(String msg) {
        tvMsg.setText(msg);
        return this;
    }

    /**
     * Setting the second message also makes it visible; setMsg2Visible(false) hides it again.
     */
    public DialogCommonNotice setMsg2Txt(String msg) {
        tvMsg2.setText(msg);
        tvMsg2.setVisibility(View.VISIBLE);
        return this;
    }

    public DialogCommonNotice setMsgVisible(boolean visible) {
        tvMsg.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public DialogCommonNotice setMsg2Visible(boolean visible) {
        tvMsg2.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }


    public String getSureTxt() {
        return tvPositive.getText().toString();
    }

    public DialogCommonNotice setSureTxt(String txt) {
        tvPositive.setText(txt);
        return this;
    }

    /**
     * Sizes the whole window, not the card, to the given width in pixels truncated to int, and
     * switches its height from screen height to WRAP_CONTENT.
     */
    public DialogCommonNotice setDialogWidth(float width) {
        window.setLayout((int) width, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }


    public String getCancelTxt() {
        return tvCancel.getText().toString();
    }

    public DialogCommonNotice setCancelTxt(String txt) {
        tvCancel.setText(txt);
        return this;
    }

    public DialogCommonNotice setCancelTxt(SpannableStringBuilder spannableStringBuilder) {
        tvCancel.setText(spannableStringBuilder);
        tvCancel.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }

    /**
     * Same effect as setShowCancel.
     */
    public DialogCommonNotice setCancelShow(boolean show) {
        tvCancel.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public DialogCommonNotice setCloseShow(boolean show) {
        ivClose.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public DialogCommonNotice setShowCancel(boolean show) {
        tvCancel.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;

    }

    public DialogCommonNotice setScrollShow(boolean show) {
        diaMsgScroll.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public DialogCommonNotice setTitleColor(int color) {
        tvTitle.setTextColor(color);
        return this;
    }

    /**
     * The size is in raw pixels, not sp, so it does not follow the user's font scale.
     */
    public DialogCommonNotice setMsgTextSize(float px) {
        tvMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
        return this;
    }

    /**
     * Loading is handed to ImageLoader, and the image view is made visible at once in this method.
     */
    public DialogCommonNotice setImage(String img) {
        ImageLoader.load(img, ivImg);
        ivImg.setVisibility(View.VISIBLE);
        return this;
    }

    public DialogCommonNotice setImage(int img) {
        ImageLoader.load(img, ivImg);
        ivImg.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Exposes the image view and, below, the confirm button so callers can change what the setters
     * do not cover.
     */
    public ImageView getImage() {
        return ivImg;
    }

    public TextView getPositiveBtn() {
        return tvPositive;
    }

    /**
     * Only true changes anything: it reveals the row and with it the check on confirm; false
     * leaves the current visibility as it is.
     */
    public DialogCommonNotice setCheckBoxShow(boolean isShow) {
        if (isShow) {
            llCheck.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public DialogCommonNotice setCheckBoxInfo(String msg) {
        checkBoxJudgeInfo = msg;
        return this;
    }

    public DialogCommonNotice setCheckBoxText(String msg) {
        tvCbTxt.setText(msg);
        return this;
    }

    public DialogCommonNotice setCheckBoxText(SpannableStringBuilder spannableStringBuilder) {
        tvCbTxt.setText(spannableStringBuilder);
        tvCbTxt.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }

    /**
     * Takes android.view.Gravity flags, e.g. Gravity.CENTER.
     */
    public DialogCommonNotice setMsgGravity(int type) {
        tvMsg.setGravity(type);
        return this;
    }
}
