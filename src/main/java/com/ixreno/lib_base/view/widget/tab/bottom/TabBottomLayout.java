/*
 * Hosts a row of bottom tabs and keeps one of them selected. inflateInfo builds one equal-width
 * TabBottomView per info and routes each click to selected, which tells every child the previous
 * and next info, reports the index to the listener and then records the new selection. canChange
 * gates all selection, including the default pick of the first tab.
 */
package com.ixreno.lib_base.view.widget.tab.bottom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.ixreno.lib_base.R;
import com.ixreno.lib_base.view.widget.tab.common.ITabBottomLayout;

import java.util.List;

public class TabBottomLayout extends RelativeLayout implements ITabBottomLayout {
    private Context mContext;
    private List<TabBottomInfo> infoList;
    private OnChangeListener listener;
    private LinearLayout mLinLayout;
    private RelativeLayout mReGroup;
    private View mLinBg;
    private TabBottomInfo selectedInfo;
    private boolean canChange = true;

    public TabBottomLayout(Context context) {
        this(context, null);
    }

    public TabBottomLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabBottomLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mContext = getContext();
        LayoutInflater.from(mContext).inflate(R.layout.tab_bottom_layout, this);
        mReGroup = findViewById(R.id.id_tob_bottom_layout_group);
        mLinBg = findViewById(R.id.id_tob_bottom_layout_bg);
        mLinLayout = findViewById(R.id.id_tob_bottom_layout);
    }


    @Override
    public void inflateInfo(List<TabBottomInfo> infoList) {
        // An empty list is ignored and the current tabs stay; a null list throws here.
        if (infoList.isEmpty()) return;
        this.infoList = infoList;
        mLinLayout.removeAllViews();
        // Cleared so that the first selection reaches the children with no previous info.
        selectedInfo = null;
        for (int i = 0; i < this.infoList.size(); i++) {
            TabBottomInfo info = this.infoList.get(i);
            TabBottomView tabBottomView = new TabBottomView(mContext);
            tabBottomView.setTabBottomInfo(info);
            tabBottomView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selected(info);
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the row.
            tabBottomView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            mLinLayout.addView(tabBottomView);
        }
        //默认第一个位选中状态
        selected(this.infoList.get(0));
    }

    public void canChange(boolean canChange) {
        this.canChange = canChange;
    }

    @Override
    public void selected(TabBottomInfo nextInfo) {
        // While disabled, clicks and calls by position are ignored and selectedInfo keeps its
        // value.
        if (!canChange) return;
        // indexOf matches by equals, which TabBottomInfo inherits from Object, so a repeated
        // object reports its first position.
        for (int i = 0; i < mLinLayout.getChildCount(); i++) {
            View view = mLinLayout.getChildAt(i);
            if (view instanceof TabBottomView) {
                ((TabBottomView) view).onTabSelectedChange(infoList.indexOf(nextInfo), selectedInfo, nextInfo);
            }
        }
        // The listener runs before selectedInfo is updated, and it is called again when the same
        // tab is clicked.
        if (listener != null) {
            listener.onChange(infoList.indexOf(nextInfo));
        }
        selectedInfo = nextInfo;
    }

    public interface OnChangeListener {
        void onChange(int position);
    }

    /**
     * position must be a valid index into the list; an empty or unset list is ignored.
     */
    public void selected(int position) {
        if (infoList == null || infoList.size() == 0) return;
        selected(infoList.get(position));
    }

    /**
     * Colors the inner tab row rather than this view.
     */
    @Override
    public void setBackgroundColor(int color) {
        mLinLayout.setBackgroundColor(color);
    }

    public void setReBackgroundImg(int resId) {
        mReGroup.setBackgroundResource(resId);
    }

    /**
     * Overload taking a resource ID; it sets the view behind the row, while setReBackgroundImg
     * sets the outer group.
     */
    public void setBackground(int resId) {
        mLinBg.setBackgroundResource(resId);
    }

    public void setOnChangeListener(OnChangeListener listener) {
        this.listener = listener;
    }
}
