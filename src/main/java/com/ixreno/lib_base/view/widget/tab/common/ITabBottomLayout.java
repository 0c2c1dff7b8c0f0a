/*
 * Contract for a bottom tab bar that is built from a list of TabBottomInfo and switched by
 * selecting one of them.
 */
package com.ixreno.lib_base.view.widget.tab.common;

import com.ixreno.lib_base.view.widget.tab.bottom.TabBottomInfo;

import java.util.List;

public interface ITabBottomLayout {

    void inflateInfo(List<TabBottomInfo> infoList);

    void selected(TabBottomInfo info);
}
