/*
 * Builds a modal dialog from the dialog_choose layout that shows a title, a main text and one
 * button, and closes only when the button area is tapped. The constructor inflates the layout and
 * looks up the views, so the setters can be chained right after construction and before show();
 * each setter returns the same dialog.
 */
package com.dorvalia.decision.view.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvalia.common.BasicApplication;
import com.dorvalia.common.util.OnMultiClickListener;
import com.dorvalia.decision.MyApplication;
import com.dorvalia.decision.R;
import com.dorvalia.decision.util.StringUtil;

/**
 * @description 随机一个
 */
public class DialogChoose extends Dialog {
    private Context context;

    private TextView tvTitle, tvChoose, tvBtn;
    private RelativeLayout rlBtn, rlLogo;

    public DialogChoose(Context context) {
        this(context, R.style.DarkFullScreenDialog);
    }

    public DialogChoose(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        init();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init() {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.dialog_choose, null);
        setContentView(view);

        rlLogo = view.findViewById(R.id.rlLogo);
        rlBtn = view.findViewById(R.id.rlBtn);

        tvTitle = view.findViewById(R.id.tvTitle);
        tvChoose = view.findViewById(R.id.tvChoose);
        tvBtn = view.findViewById(R.id.tvBtn);

        RelativeLayout rlDialog = view.findViewById(R.id.rlDialog);
        // The dialog body takes 80% of the screen width, e.g. 864 px on a 1080 px wide screen.
        rlDialog.getLayoutParams().width = (int) (0.8 * BasicApplication.getScreenWidth());

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlLogo.getLayoutParams();
        // A negative top margin of the y80 dimension shifts the logo upward by that amount, so it
        // sits partly above where the layout would place it.
        params.setMargins(0, (int) -context.getResources().getDimension(R.dimen.y80), 0, 0);
        rlLogo.setLayoutParams(params);

        // Neither the back key nor a touch outside closes the window, leaving the button as the
        // only way out.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, MyApplication.getScreenHeight());
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        rlBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
            }
        });
    }

    public DialogChoose setTitle(String str) {
        tvTitle.setText(str);
        return this;
    }

    public DialogChoose setChoose(String str) {
        tvChoose.setText(str);
        return this;
    }

    public DialogChoose setBtn(String str) {
        tvBtn.setText(str);
        return this;
    }

    public DialogChoose setInfoTextSize(float size) {
        // The size is taken in pixels, not sp, so callers pass a pixel value such as a resolved
        // dimension.
        tvChoose.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        return this;
    }

    public DialogChoose changeFont(boolean change) {
        // Fonts change only when the flag is true, and the title is never affected.
        if (change) {
            StringUtil.changeFont(tvChoose);
            StringUtil.changeFont(tvBtn);
        }
        return this;
    }
}
