package com.github.aachartmodel.aainfographics.aaoptionsmodel;

/**
 * Stand-in for AAChartCore-Kotlin's AATooltip: keeps the value suffix and style it is given.
 */
public class AATooltip {
    private String valueSuffix;
    private AAStyle style;

    public AATooltip valueSuffix(String prop) {
        valueSuffix = prop;
        return this;
    }

    public AATooltip style(AAStyle prop) {
        style = prop;
        return this;
    }
}
