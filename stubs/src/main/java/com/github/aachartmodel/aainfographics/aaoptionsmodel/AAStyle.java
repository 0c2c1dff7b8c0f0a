package com.github.aachartmodel.aainfographics.aaoptionsmodel;

/**
 * Stand-in for AAChartCore-Kotlin's AAStyle (text style): keeps the colour it is given.
 */
public class AAStyle {
    private String color;

    public AAStyle color(String prop) {
        color = prop;
        return this;
    }
}
