/*
 * Charts the stored BatteryDetailBean history for the MAC that FastBleUtils.getConnectMAC reports.
 * onCreate binds the title bar and two AAChartView widgets, then init opens the ObjectBox box,
 * loads up to 1000 matching rows into list and hands them to initChart. initChart turns the rows
 * into parallel arrays kept in fields. showChart1 (voltage and residual capacity) and showChart2
 * (temperature and SOC) read those arrays to draw. The title's delete action removes that MAC's
 * rows and reruns initChart on the emptied list.
 */
package com.ixreno.lib_base.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.ixreno.lib_base.BaseApp;
import com.ixreno.lib_base.R;
import com.ixreno.lib_base.bean.BatteryDetailBean;
import com.ixreno.lib_base.bean.BatteryDetailBean_;
import com.ixreno.lib_base.utils.ble.FastBleUtils;
import com.ixreno.lib_base.view.LibBaseAct;
import com.ixreno.lib_base.view.widget.TipsDialog;
import com.ixreno.lib_base.view.widget.TitleView;
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartModel;
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartSymbolStyleType;
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartType;
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartView;
import com.github.aachartmodel.aainfographics.aachartcreator.AASeriesElement;
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAScrollablePlotArea;
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AATooltip;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;

public class HistoryAct extends LibBaseAct {
    private TitleView mTitle;
    private AAChartView mChart1, mChart2;
    private Box<BatteryDetailBean> box;
    /**
     * The single collection every chart pass reads; getList appends to it and the delete handler
     * clears it, so the instance is never replaced after init.
     */
    private List<BatteryDetailBean> list;
    /**
     * Width given to each category when sizing the scrollable plot area; showChart1 and showChart2
     * raise the product to at least 800.
     */
    private int itemWidth = 25;
    private String[] title;
    /**
     * Rebuilt by initChart with one slot per row, so index i in every array matches list.get(i);
     * they are Object[] because that is what AASeriesElement.data is passed.
     */
    private Object[] voltage, remainingCapacity, temp, soc;

    public static void open(Context context) {
        context.startActivity(new Intent(context, HistoryAct.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_history);
        mTitle = findViewById(R.id.id_history_title);
        mChart1 = findViewById(R.id.id_history_chart_1);
        mChart2 = findViewById(R.id.id_history_chart_2);
        // init runs after the findViewById calls because getList draws into mChart1 and mChart2,
        // and the delete handler is attached to mTitle.
        init();
    }

    public void init() {
        mImmersionBar.statusBarDarkFont(true).init();
        box = BaseApp.getInstance().getBox(BatteryDetailBean.class);
        list = new ArrayList<>();
        getList();

        mTitle.setTitleRightImg(R.mipmap.img_history_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TipsDialog.showDialog(mContext, getString(R.string.str_t_delete), new TipsDialog.OnCheckListener() {
                    @Override
                    public void onConfirm() {
                        // Deletes only the rows for the connected MAC, the ones getList charted.
                        // Clearing list and redrawing then leaves both charts with zero
                        // categories.
                        box.query().equal(BatteryDetailBean_.mac, FastBleUtils.getConnectMAC()).build().remove();
                        list.clear();
                        initChart();
                    }
                });
            }
        });
    }

    private void getList() {
        // find(0, 1000) returns at most 1000 matches from offset 0, and orderDesc on the id puts
        // the highest ids first, so they become the first categories. addAll appends, so calling
        // this again without clearing list would chart each row twice.
        list.addAll(box.query().equal(BatteryDetailBean_.mac, FastBleUtils.getConnectMAC()).orderDesc(BatteryDetailBean_.id).build().find(0, 1000));
        initChart();
    }


    private void initChart() {
        // Fresh arrays are allocated on every call, sized to the current list, so no slot carries
        // over from an earlier pass.
        title = new String[list.size()];
        voltage = new Object[list.size()];
        remainingCapacity = new Object[list.size()];
        temp = new Object[list.size()];
        soc = new Object[list.size()];
        for (int i = 0; i < list.size(); i++) {
            // The try covers one row, so a bad row does not stop the loop. Slots assigned before
            // the failure keep their values and the rest of that row stay null. Example: if
            // getResidualCapacity returns "abc", voltage[i] holds its float while
            // remainingCapacity[i], temp[i], soc[i] and title[i] stay null.
            try {
                BatteryDetailBean b = list.get(i);
                voltage[i] = Float.parseFloat(b.getTotalVoltage());
                remainingCapacity[i] = Float.parseFloat(b.getResidualCapacity());
                temp[i] = Float.parseFloat(b.getTemperature());
                soc[i] = Float.parseFloat(b.getResidualCapacityPercentage());
                // Characters 8 through 15 of the stored date string become the x-axis label. A
                // string shorter than 16 characters throws here after all four values of the row
                // are set, leaving only title[i] null.
                title[i] = b.getInstDate().substring(8, 16);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Both charts take the same title array, so their x-axes line up row for row.
        showChart1();
        showChart2();
    }

    private void showChart1() {
        // Example: 20 rows give 500, which is raised to 800; 32 rows give exactly 800; 1000 rows
        // give 25000 and the plot area scrolls sideways.
        int chartWidth = itemWidth * title.length;
        if (chartWidth <= 800) {
            chartWidth = 800;
        }
        // The model's default type is Areaspline, but the voltage series overrides it with Column,
        // so voltage draws as bars while residual capacity keeps the area spline. Each valueSuffix
        // is the unit appended in that series' tooltip.
        AAChartModel chartModel = new AAChartModel()
                .chartType(AAChartType.Areaspline)
                .title("")
                .subtitle("")
                .categories(title)
                .markerSymbolStyle(AAChartSymbolStyleType.Normal)
                .dataLabelsEnabled(false)
                .xAxisLabelsEnabled(true)
                .yAxisVisible(true)
                .yAxisLabelsEnabled(true)
                .yAxisTitle("")
                .markerRadius(1f)
                .backgroundColor("#ffffff")
                .scrollablePlotArea(new AAScrollablePlotArea()
                        .minWidth(chartWidth)
                        .scrollPositionX(10f))
                .series(new AASeriesElement[]{
                        new AASeriesElement()
                                .type(AAChartType.Column)
                                .name(getString(R.string.str_voltage))
                                .allowPointSelect(false)
                                .data(voltage)
                                .fillOpacity(0.2f)
                                .lineWidth(16f)
                                .color("#0076FF")
                                .tooltip(new AATooltip().valueSuffix("V"))
                                .showInLegend(true),
                        new AASeriesElement()
                                .name(getString(R.string.str_residual_capacity))
                                .allowPointSelect(false)
                                .data(remainingCapacity)
                                .fillOpacity(0.2f)
                                .lineWidth(2f)
                                .color("#FFBF34")
                                .tooltip(new AATooltip().valueSuffix("AH"))
                                .showInLegend(true),
                });
        mChart1.aa_drawChartWithChartModel(chartModel);
    }

    private void showChart2() {
        int chartWidth = itemWidth * title.length;
        if (chartWidth <= 800) {
            chartWidth = 800;
        }
        // Here temperature keeps the default area spline and SOC is overridden to Column, so the
        // bar series comes second instead of first.
        AAChartModel chartModel = new AAChartModel()
                .chartType(AAChartType.Areaspline)
                .title("")
                .subtitle("")
                .categories(title)
                .markerSymbolStyle(AAChartSymbolStyleType.Normal)
                .dataLabelsEnabled(false)
                .xAxisLabelsEnabled(true)
                .yAxisVisible(true)
                .yAxisLabelsEnabled(true)
                .yAxisTitle("")
                .markerRadius(1f)
                .backgroundColor("#ffffff")
                .scrollablePlotArea(new AAScrollablePlotArea()
                        .minWidth(chartWidth)
                        .scrollPositionX(10f))
                .series(new AASeriesElement[]{
                        new AASeriesElement()
                                .name(getString(R.string.str_temperature))
                                .allowPointSelect(false)
                                .data(temp)
                                .fillOpacity(0.2f)
                                .lineWidth(2f)
                                .color("#0076FF")
                                .showInLegend(true)
                                .tooltip(new AATooltip().valueSuffix("℃")),
                        new AASeriesElement()
                                .type(AAChartType.Column)
                                .name("SOC")
                                .allowPointSelect(false)
                                .data(soc)
                                .fillOpacity(0.2f)
                                .lineWidth(2f)
                                .color("#FFBF34")
                                .showInLegend(true)
                                .tooltip(new AATooltip().valueSuffix("%")),
                });
        mChart2.aa_drawChartWithChartModel(chartModel);
    }
}
