package com.lzf.easyfloat;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.lzf.easyfloat.interfaces.OnInvokeView;

/**
 * Stand-in for EasyFloat (not served by any registry here), for floats bound to the current
 * activity: show() inflates the layout and lays it over the activity's decor view at the given
 * gravity and offset, then hands the view to invokeView and reports createdResult and show to the
 * callbacks; dismiss() takes the float with the given tag off the activity again. Dragging is not
 * rebuilt (this project's float is not draggable).
 */
public class EasyFloat {

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    /**
     * Only removes the view, with no exit animation and no callbacks.dismiss(), unlike EasyFloat,
     * which reports the dismissal to the float's registered callbacks.
     */
    public static void dismiss(Activity activity, String tag) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View view = decor.findViewWithTag(tag);
        if (view != null) decor.removeView(view);
    }

    public static class Builder {
        private final Activity activity;
        private int layoutId;
        private boolean dragEnable = true;
        private ShowPattern showPattern = ShowPattern.CURRENT_ACTIVITY;
        private boolean widthMatch;
        private boolean heightMatch;
        private int gravity = Gravity.TOP | Gravity.START;
        private int offsetX;
        private int offsetY;
        private OnInvokeView invokeView;
        private OnFloatCallbacks callbacks;
        private String tag;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setLayout(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /** Kept only: the float is never dragged. */
        public Builder setDragEnable(boolean dragEnable) {
            this.dragEnable = dragEnable;
            return this;
        }

        /** Kept only: every float is bound to the current activity. */
        public Builder setShowPattern(ShowPattern showPattern) {
            this.showPattern = showPattern;
            return this;
        }

        public Builder setMatchParent(boolean widthMatch, boolean heightMatch) {
            this.widthMatch = widthMatch;
            this.heightMatch = heightMatch;
            return this;
        }

        public Builder setGravity(int gravity, int offsetX, int offsetY) {
            this.gravity = gravity;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            return this;
        }

        public Builder invokeView(OnInvokeView invokeView) {
            this.invokeView = invokeView;
            return this;
        }

        public Builder registerCallbacks(OnFloatCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        public void show() {
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            View view = LayoutInflater.from(activity).inflate(layoutId, decor, false);
            view.setTag(tag);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    widthMatch ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                    heightMatch ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                    gravity);
            params.leftMargin = offsetX;
            params.topMargin = offsetY;
            decor.addView(view, params);
            if (invokeView != null) invokeView.invoke(view);
            if (callbacks != null) {
                callbacks.createdResult(true, null, view);
                callbacks.show(view);
            }
        }
    }
}
