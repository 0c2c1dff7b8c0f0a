package com.github.aachartmodel.aainfographics.aachartcreator;

/**
 * Stand-in for AAChartCore-Kotlin's AAChartType: the chart or series types this project draws.
 */
public enum AAChartType {
    Line, Column, Areaspline
}
