package com.github.aachartmodel.aainfographics.aaoptionsmodel;

/**
 * Stand-in for AAChartCore-Kotlin's AAScrollablePlotArea (the plot's minimum width, beyond which
 * it scrolls, and where it opens): keeps the values it is given.
 */
public class AAScrollablePlotArea {
    private Number minWidth;
    private Number scrollPositionX;

    public AAScrollablePlotArea minWidth(Number prop) {
        minWidth = prop;
        return this;
    }

    public AAScrollablePlotArea scrollPositionX(Number prop) {
        scrollPositionX = prop;
        return this;
    }
}
