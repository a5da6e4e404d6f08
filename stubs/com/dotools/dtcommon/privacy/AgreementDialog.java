package com.dotools.dtcommon.privacy;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Small working replacement for the dtcommon library's agreement dialog: the text in a scroll
 * view, then a decline button (android.R.id.button2, "不同意") and an accept button
 * (android.R.id.button1, "同意"). Each calls the listener and closes the dialog.
 */
public class AgreementDialog extends Dialog {
    private OnBtnClickListener listener;

    public AgreementDialog(Context context, String content) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);

        TextView text = new TextView(context);
        text.setId(android.R.id.message);
        text.setText(content);
        text.setPadding(pad, pad, pad, pad);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(text);

        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(button(context, android.R.id.button2, "不同意", false),
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(button(context, android.R.id.button1, "同意", true),
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(buttons);
        setContentView(root);
    }

    public void setOkClick(OnBtnClickListener listener) {
        this.listener = listener;
    }

    private Button button(Context context, int id, String label, final boolean ok) {
        Button button = new Button(context);
        button.setId(id);
        button.setText(label);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    if (ok) {
                        listener.onOkClick();
                    } else {
                        listener.onUnOKClick();
                    }
                }
            }
        });
        return button;
    }

    public interface OnBtnClickListener {
        void onOkClick();

        void onUnOKClick();
    }
}
