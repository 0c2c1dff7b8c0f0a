package com.github.aachartmodel.aainfographics.aachartcreator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for AAChartCore-Kotlin's AAChartView (not served by any registry here). The real view
 * renders the model in a WebView with a chart script; that renderer is not rebuilt: this view
 * keeps the last model it was handed.
 */
public class AAChartView extends FrameLayout {
    private AAChartModel chartModel;

    public AAChartView(Context context) {
        this(context, null);
    }

    public AAChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AAChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void aa_drawChartWithChartModel(AAChartModel chartModel) {
        this.chartModel = chartModel;
    }

    public AAChartModel getChartModel() {
        return chartModel;
    }
}
