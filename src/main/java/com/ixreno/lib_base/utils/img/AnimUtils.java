/*
 * Loads the alpha animation resource with the view's own context and starts it on that view.
 */
package com.ixreno.lib_base.utils.img;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ixreno.lib_base.R;

/**
 * 动画类
 */
public class AnimUtils {
    public static void setAnim(View view) {
        Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.alpha);
        view.startAnimation(animation);
    }
}
