/*
 * Contract for a single bottom tab: it takes its TabBottomInfo and reacts when the selected tab
 * changes.
 */
package com.ixreno.lib_base.view.widget.tab.common;

import androidx.annotation.NonNull;

import com.ixreno.lib_base.view.widget.tab.bottom.TabBottomInfo;

public interface ITabBottom {

    void setTabBottomInfo(TabBottomInfo info);

    void onTabSelectedChange(int index, @NonNull TabBottomInfo preInfo, @NonNull TabBottomInfo nextInfo);
}
