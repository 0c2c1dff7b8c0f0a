/*
 * A horizontal LinearLayout of title TextViews bound to a ViewPager: a tap on a title moves the
 * pager, and the pager's page-change callback recolours the titles.
 */
package com.ixreno.lib_base.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.ixreno.lib_base.R;

/**
 * Tab strip for a ViewPager: one title per page in equal widths, the current page's title in
 * color_text_blue and the others in color_text_666. A tap on a title shows its page.
 */
public class MagicIndicatorView extends LinearLayout {

    public MagicIndicatorView(Context context) {
        this(context, null);
    }

    public MagicIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Earlier titles are cleared first; titles should have one entry per pager page, because a tap
     * on title i asks the pager for page i.
     */
    public void setViewPager(final ViewPager pager, String[] titles) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView te = new TextView(getContext());
            te.setText(titles[i]);
            te.setGravity(Gravity.CENTER);
            // A copy of the loop index for the click listener, which runs later.
            final int index = i;
            te.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(index);
                }
            });
            // Width 0 with weight 1 gives every title an equal share of the strip.
            addView(te, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected(position);
            }
        });
        // onPageSelected fires only when the page changes, so the page showing now is coloured
        // here.
        selected(pager.getCurrentItem());
    }

    private void selected(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // Example: with position 1 and three titles, title 1 is blue and titles 0 and 2 are
            // grey.
            int color = i == position ? R.color.color_text_blue : R.color.color_text_666;
            ((TextView) getChildAt(i)).setTextColor(ActivityCompat.getColor(getContext(), color));
        }
    }
}
