/*
 * Stores one series' settings through chained setters that keep each argument as given and return
 * this element. Only the name and the data array can be read back, and the array is the caller's
 * own.
 */
package com.github.aachartmodel.aainfographics.aachartcreator;

import com.github.aachartmodel.aainfographics.aaoptionsmodel.AATooltip;

/**
 * Stand-in for AAChartCore-Kotlin's AASeriesElement (one data series of a chart): keeps the
 * values it is given. Each setter returns the element; data may hold nulls (gaps).
 */
public class AASeriesElement {
    private String name;
    private AAChartType type;
    private Boolean allowPointSelect;
    private AATooltip tooltip;
    private Object[] data;
    private Float fillOpacity;
    private Number lineWidth;
    private Object color;
    private Boolean showInLegend;

    public AASeriesElement name(String prop) {
        name = prop;
        return this;
    }

    public AASeriesElement type(AAChartType prop) {
        type = prop;
        return this;
    }

    public AASeriesElement allowPointSelect(Boolean prop) {
        allowPointSelect = prop;
        return this;
    }

    public AASeriesElement tooltip(AATooltip prop) {
        tooltip = prop;
        return this;
    }

    public AASeriesElement data(Object[] prop) {
        data = prop;
        return this;
    }

    public AASeriesElement fillOpacity(Float prop) {
        fillOpacity = prop;
        return this;
    }

    public AASeriesElement lineWidth(Number prop) {
        lineWidth = prop;
        return this;
    }

    public AASeriesElement color(Object prop) {
        color = prop;
        return this;
    }

    public AASeriesElement showInLegend(Boolean prop) {
        showInLegend = prop;
        return this;
    }

    public String getName() {
        return name;
    }

    public Object[] getData() {
        return data;
    }
}
