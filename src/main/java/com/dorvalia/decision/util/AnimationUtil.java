package com.dorvalia.decision.util;

import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

/**
 * Property animations of the games.
 */
public class AnimationUtil {

    /**
     * Shakes the view by rotating it back and forth by ±amount degrees.
     */
    public static void executeShakeByPropertyAnim(View view, float amount, long duration) {
        PropertyValuesHolder rotation = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(0.1f, -amount), Keyframe.ofFloat(0.2f, amount),
                Keyframe.ofFloat(0.3f, -amount), Keyframe.ofFloat(0.4f, amount),
                Keyframe.ofFloat(0.5f, -amount), Keyframe.ofFloat(0.6f, amount),
                Keyframe.ofFloat(0.7f, -amount), Keyframe.ofFloat(0.8f, amount),
                Keyframe.ofFloat(0.9f, -amount), Keyframe.ofFloat(1f, 0f));
        ObjectAnimator.ofPropertyValuesHolder(view, rotation).setDuration(duration).start();
    }

    /**
     * Throws a die from the container's top left to (x, y), turning it to rotation degrees.
     */
    public static void executeDiceAnim(View view, int x, int y, int rotation, int duration) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0, x),
                ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0, y),
                ObjectAnimator.ofFloat(view, View.ROTATION, 0, rotation));
        set.setDuration(duration);
        set.start();
    }

    /**
     * Brings a finger ring in: it turns by degrees while it grows to scale and settles at 1.
     */
    public static void executeFingerAnim(View view, int degrees, float scale, int duration) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, View.ROTATION, 0, degrees),
                ObjectAnimator.ofFloat(view, View.SCALE_X, 0, scale, 1),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 0, scale, 1));
        set.setDuration(duration);
        set.start();
    }
}
