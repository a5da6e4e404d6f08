package com.dorvalia.decision.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * 转盘: the options as equal coloured segments with a pointer at the top.
 * Segment i spans [i * sweep, (i + 1) * sweep) degrees clockwise from the top before rotation;
 * after a clockwise rotation of R degrees the pointer is over the segment holding
 * (360 - R mod 360) mod 360.
 */
public class ViewWheel extends View {
    private static final int[] PALETTE = {0xFFF48FB1, 0xFF81D4FA, 0xFFFFCC80, 0xFFA5D6A7, 0xFFB39DDB, 0xFFFFF59D};
    private static final int TURNS = 5;
    private static final long DURATION = 3500;

    private List<String> dataList = new ArrayList<>();
    private int[] colors = new int[0];
    private float rotation;
    private boolean rotating;
    private RotateListener listener;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint hubPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Path pointer = new Path();

    public interface RotateListener {
        void value(String value, int position);
    }

    public ViewWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(0xFF333333);
        textPaint.setTextAlign(Paint.Align.CENTER);
        pointerPaint.setColor(0xFFE53935);
        hubPaint.setColor(Color.WHITE);
    }

    public void setListener(RotateListener listener) {
        this.listener = listener;
    }

    public boolean isRotating() {
        return rotating;
    }

    public ViewWheel setDataList(List<String> dataList) {
        this.dataList = dataList != null ? dataList : new ArrayList<String>();
        return this;
    }

    /**
     * Gives each segment a colour (neighbours differ, the last and the first too) and redraws.
     */
    public void build() {
        int size = dataList.size();
        colors = new int[size];
        for (int i = 0; i < size; i++) {
            colors[i] = PALETTE[i % PALETTE.length];
        }
        if (size > 1 && colors[size - 1] == colors[0]) {
            colors[size - 1] = PALETTE[1];
        }
        invalidate();
    }

    /**
     * Turns the wheel several times clockwise so that the middle of segment targetIndex stops
     * under the pointer, then reports it to the listener.
     */
    public void rotateWheel(final int targetIndex) {
        if (rotating || dataList.isEmpty()) {
            return;
        }
        float sweep = 360f / dataList.size();
        float start = rotation % 360;
        // The rotation that puts the middle of the target under the pointer.
        float target = ((360 - (targetIndex + 0.5f) * sweep) % 360 + 360) % 360;
        float end = start + TURNS * 360 + ((target - start) % 360 + 360) % 360;
        rotating = true;
        ValueAnimator animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rotation = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                rotation = rotation % 360;
                rotating = false;
                invalidate();
                if (listener != null) {
                    listener.value(dataList.get(targetIndex), targetIndex);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = dataList.size();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float pointerSize = Math.min(getWidth(), getHeight()) / 14f;
        float radius = Math.min(getWidth(), getHeight()) / 2f - pointerSize;
        if (size == 0 || radius <= 0 || colors.length != size) {
            return;
        }
        float sweep = 360f / size;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        textPaint.setTextSize(radius / 8);
        // Room for a text: the chord at the text's distance from the centre, within the radius.
        float textRadius = radius * 0.65f;
        float maxWidth = (float) Math.min(2 * textRadius * Math.sin(Math.toRadians(Math.min(sweep, 180) / 2)), radius) * 0.9f;
        for (int i = 0; i < size; i++) {
            // Canvas angles start at 3 o'clock, so the top is -90.
            arcPaint.setColor(colors[i]);
            canvas.drawArc(oval, -90 + rotation + i * sweep, sweep, true, arcPaint);

            canvas.save();
            canvas.rotate(rotation + (i + 0.5f) * sweep, cx, cy);
            CharSequence text = TextUtils.ellipsize(String.valueOf(dataList.get(i)), textPaint, maxWidth, TextUtils.TruncateAt.END);
            canvas.drawText(text, 0, text.length(), cx, cy - textRadius + textPaint.getTextSize() / 3, textPaint);
            canvas.restore();
        }
        canvas.drawCircle(cx, cy, radius / 8, hubPaint);

        // The pointer: a triangle at the top pointing into the wheel.
        pointer.reset();
        pointer.moveTo(cx - pointerSize * 0.7f, cy - radius - pointerSize * 0.8f);
        pointer.lineTo(cx + pointerSize * 0.7f, cy - radius - pointerSize * 0.8f);
        pointer.lineTo(cx, cy - radius + pointerSize);
        pointer.close();
        canvas.drawPath(pointer, pointerPaint);
    }
}
