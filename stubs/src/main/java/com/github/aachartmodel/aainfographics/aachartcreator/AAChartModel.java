/*
 * Stores chart settings through chained setters, each of which keeps its argument exactly as given
 * and returns this model. Nothing is checked, defaulted or copied, so unset fields stay null and
 * arrays are kept by reference. Only the title, categories and series can be read back.
 */
package com.github.aachartmodel.aainfographics.aachartcreator;

import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAScrollablePlotArea;
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAStyle;

/**
 * Stand-in for AAChartCore-Kotlin's AAChartModel: keeps the values it is given. Each setter
 * returns the model, as in the library.
 */
public class AAChartModel {
    private AAChartType chartType;
    private String title;
    private AAStyle titleStyle;
    private String subtitle;
    private String[] categories;
    private AAChartSymbolStyleType markerSymbolStyle;
    private Boolean dataLabelsEnabled;
    private String axesTextColor;
    private Boolean xAxisLabelsEnabled;
    private Boolean xAxisVisible;
    private Boolean yAxisVisible;
    private Boolean yAxisLabelsEnabled;
    private String yAxisTitle;
    private Boolean legendEnabled;
    private Float markerRadius;
    private Object backgroundColor;
    private Float xAxisGridLineWidth;
    private Float yAxisGridLineWidth;
    private AAScrollablePlotArea scrollablePlotArea;
    private Object[] series;

    public AAChartModel chartType(AAChartType prop) {
        chartType = prop;
        return this;
    }

    public AAChartModel title(String prop) {
        title = prop;
        return this;
    }

    public AAChartModel titleStyle(AAStyle prop) {
        titleStyle = prop;
        return this;
    }

    public AAChartModel subtitle(String prop) {
        subtitle = prop;
        return this;
    }

    public AAChartModel categories(String[] prop) {
        categories = prop;
        return this;
    }

    public AAChartModel markerSymbolStyle(AAChartSymbolStyleType prop) {
        markerSymbolStyle = prop;
        return this;
    }

    public AAChartModel dataLabelsEnabled(Boolean prop) {
        dataLabelsEnabled = prop;
        return this;
    }

    public AAChartModel axesTextColor(String prop) {
        axesTextColor = prop;
        return this;
    }

    public AAChartModel xAxisLabelsEnabled(Boolean prop) {
        xAxisLabelsEnabled = prop;
        return this;
    }

    public AAChartModel xAxisVisible(Boolean prop) {
        xAxisVisible = prop;
        return this;
    }

    public AAChartModel yAxisVisible(Boolean prop) {
        yAxisVisible = prop;
        return this;
    }

    public AAChartModel yAxisLabelsEnabled(Boolean prop) {
        yAxisLabelsEnabled = prop;
        return this;
    }

    public AAChartModel yAxisTitle(String prop) {
        yAxisTitle = prop;
        return this;
    }

    public AAChartModel legendEnabled(Boolean prop) {
        legendEnabled = prop;
        return this;
    }

    public AAChartModel markerRadius(Float prop) {
        markerRadius = prop;
        return this;
    }

    /** A colour string ("#ffffff") or a colour int. */
    public AAChartModel backgroundColor(Object prop) {
        backgroundColor = prop;
        return this;
    }

    public AAChartModel xAxisGridLineWidth(Float prop) {
        xAxisGridLineWidth = prop;
        return this;
    }

    public AAChartModel yAxisGridLineWidth(Float prop) {
        yAxisGridLineWidth = prop;
        return this;
    }

    public AAChartModel scrollablePlotArea(AAScrollablePlotArea prop) {
        scrollablePlotArea = prop;
        return this;
    }

    public AAChartModel series(Object[] prop) {
        series = prop;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public String[] getCategories() {
        return categories;
    }

    public Object[] getSeries() {
        return series;
    }
}
