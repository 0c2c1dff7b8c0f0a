package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Stand-in for XRefreshView (not served by any registry here): a vertical layout around one
 * content view that turns a pull-down into a refresh. A downward drag that starts while the
 * content cannot scroll further up moves the content with the finger (at half speed); released
 * past PULL_THRESHOLD_DP it starts a refresh, reported to the listener as onRefresh() and
 * onRefresh(true), on the main thread that delivers the touch. Until stopRefresh() no new refresh
 * starts. No header or footer view is drawn, and there is no load-more.
 */
public class XRefreshView extends LinearLayout {
    private static final int PULL_THRESHOLD_DP = 60;

    private XRefreshViewListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private boolean refreshing;
    private final int touchSlop;
    private final float threshold;
    private float downY;
    private float offsetY;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = PULL_THRESHOLD_DP * context.getResources().getDisplayMetrics().density;
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    /** Kept as a flag only: this stand-in has no load-more footer. */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    /** A pull made by code: starts a refresh unless one is running. Call on the main thread. */
    public void startRefresh() {
        if (refreshing) return;
        refreshing = true;
        if (listener != null) {
            listener.onRefresh();
            listener.onRefresh(true);
        }
    }

    /** Ends the running refresh, so the next pull can start one. */
    public void stopRefresh() {
        refreshing = false;
    }

    private boolean canPull() {
        View content = getChildAt(0);
        return pullRefreshEnable && !refreshing && content != null && !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                return ev.getY() - downY > touchSlop && canPull();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getChildAt(0);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return canPull();
            case MotionEvent.ACTION_MOVE:
                offsetY = Math.max(0, ev.getY() - downY) / 2;
                if (content != null) content.setTranslationY(offsetY);
                if (listener != null) listener.onHeaderMove(offsetY / threshold, (int) offsetY);
                return true;
            // The listener's onRelease is never called here, whereas the library's view reports
            // the release of the finger through it.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (content != null) content.setTranslationY(0);
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && offsetY >= threshold) {
                    startRefresh();
                }
                offsetY = 0;
                return true;
        }
        return false;
    }

    public interface XRefreshViewListener {
        /** Old form, called right before onRefresh(boolean). */
        void onRefresh();

        void onRefresh(boolean isPullDown);

        void onLoadMore(boolean isSilence);

        void onRelease(float direction);

        void onHeaderMove(double headerMovePercent, int offsetY);
    }

    /** Empty bodies, so callers override only what they need. */
    public static class SimpleXRefreshListener implements XRefreshViewListener {
        @Override
        public void onRefresh() {
        }

        @Override
        public void onRefresh(boolean isPullDown) {
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }

        @Override
        public void onRelease(float direction) {
        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {
        }
    }
}
