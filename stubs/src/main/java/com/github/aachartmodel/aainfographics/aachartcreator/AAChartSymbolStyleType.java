package com.github.aachartmodel.aainfographics.aachartcreator;

/**
 * Stand-in for AAChartCore-Kotlin's AAChartSymbolStyleType: the marker style this project uses.
 */
public enum AAChartSymbolStyleType {
    Normal
}
