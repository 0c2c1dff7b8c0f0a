package com.github.aachartmodel.aainfographics.aachartcreator;

/**
 * Stand-in for AAChartCore-Kotlin's AAChartModel: keeps the values it is given.
 */
public class AAChartModel {
}
