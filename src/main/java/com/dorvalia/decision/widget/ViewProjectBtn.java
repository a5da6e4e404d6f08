/*
 * Builds the home page's project button from view_project_btn: inflation attaches the layout to
 * this FrameLayout, then the ProjectBtn XML attributes set the corner span's colour, border and
 * border colour and the label text. Each attribute is applied only if it is present, vSpan.build()
 * runs once after all of them, and setTvInfo and setSpanColor change the text and colour later.
 */
package com.dorvalia.decision.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorvalia.decision.R;

/**
 * <p>
 * 主页中自定义的项目按钮
 */
public class ViewProjectBtn extends FrameLayout {
    private ViewCornerSpan vSpan;
    private TextView tvInfo;
    private Context context;

    public ViewProjectBtn(Context context) {
        this(context, null);
    }

    public ViewProjectBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The true flag attaches the inflated layout to this view, so the lookups below search
        // this button's children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_project_btn, this, true);
        tvInfo = view.findViewById(R.id.tvInfo);
        vSpan = view.findViewById(R.id.vSpan);
        initXml(attrs);
    }

    private void initXml(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProjectBtn);

        if (typedArray.hasValue(R.styleable.ProjectBtn_pbSpanColor)) {//角标颜色
            vSpan.setBgColor(typedArray.getColor(R.styleable.ProjectBtn_pbSpanColor, 0));
        }
        if (typedArray.hasValue(R.styleable.ProjectBtn_pbInfo)) {//文字
            tvInfo.setText(typedArray.getText(R.styleable.ProjectBtn_pbInfo));
        }
        if (typedArray.hasValue(R.styleable.ProjectBtn_pbBorder)) {//是否显示虚线边框
            vSpan.showBorderDotLine(typedArray.getBoolean(R.styleable.ProjectBtn_pbBorder,false));
        }
        if (typedArray.hasValue(R.styleable.ProjectBtn_pbBorderColor)) {//虚线边框颜色
            vSpan.dotLineColor(typedArray.getColor(R.styleable.ProjectBtn_pbBorderColor, 0));
        }
        // Runs whether or not any attribute was given, after all setters, so they are applied
        // together.
        vSpan.build();
        // Recycling hands the TypedArray back; it must not be read after this.
        typedArray.recycle();
    }

    public void setTvInfo(String text) {
        tvInfo.setText(text);
    }

    public void setSpanColor(int color) {
        vSpan.setBgColor(color);
    }

}
