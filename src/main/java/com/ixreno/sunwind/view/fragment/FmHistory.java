/*
 * Shows battery history records stored in an ObjectBox for the connected BLE device as two
 * scrollable charts: current and total voltage as lines, and residual capacity as columns with
 * temperature as a line. init opens the box and draws once. It also wires pull-to-refresh and a
 * delete button, and both of those end in getData. getData reloads up to 300 of the newest rows
 * into lists and hands them to setData. setData turns lists into parallel arrays and passes the
 * same categories to both chart builders. The handler delays stopping the refresh view, so the
 * indicator stays visible for a short time after each reload.
 */
package com.ixreno.sunwind.view.fragment;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.andview.refreshview.XRefreshView;
import com.ixreno.lib_base.bean.BatteryDetailBean;
import com.ixreno.lib_base.bean.BatteryDetailBean_;
import com.ixreno.lib_base.utils.AppUtils;
import com.ixreno.lib_base.utils.ble.FastBleUtils;
import com.ixreno.lib_base.view.widget.PullRefreshView;
import com.ixreno.lib_base.view.widget.TipsDialog;
import com.ixreno.lib_base.view.widget.TitleView;
import com.ixreno.sunwind.MyApp;
import com.ixreno.sunwind.R;
import com.ixreno.sunwind.view.BaseFm;
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartModel;
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartSymbolStyleType;
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartType;
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartView;
import com.github.aachartmodel.aainfographics.aachartcreator.AASeriesElement;
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAScrollablePlotArea;
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAStyle;
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AATooltip;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史数据
 */
public class FmHistory extends BaseFm {
    /**
     * Set by FmHistory_ViewBinding; these fields are null before binding and again after unbind.
     */
    @BindView(R.id.id_history_refresh)
    PullRefreshView mRefresh;
    @BindView(R.id.id_history_title)
    TitleView mTitle;
    @BindView(R.id.id_history_char_1)
    AAChartView mChar1;
    @BindView(R.id.id_history_char_2)
    AAChartView mChar2;
    //每个条目图表柱的宽度
    private int itemWidth = 25;
    /**
     * Opened in init; every query on it filters on the MAC of the current connection.
     */
    private Box<BatteryDetailBean> boxDetail;
    /**
     * Holds the rows currently charted, newest first; getData and the delete path replace its
     * contents, and setData reads it.
     */
    private List<BatteryDetailBean> lists;

    /**
     * Created on the thread that builds the fragment and uses that thread's looper, so
     * stopRunnable runs on the same thread as the pull-to-refresh view.
     */
    private Handler handler = new Handler();
    /**
     * Ends the pull-to-refresh animation; it dereferences mRefresh, which is only set while the
     * views are bound.
     */
    private Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            mRefresh.stop();
        }
    };

    /**
     * Each call returns a new fragment with no arguments; all its state is rebuilt in init.
     */
    public static Fragment getInstance() {
        return new FmHistory();
    }

    protected int getLayoutId() {
        return R.layout.fm_history;
    }

    /**
     * Order matters here: boxDetail and lists must exist before getData runs, because getData
     * reads both and setData draws into the bound chart views.
     */
    protected void init() {
        boxDetail = MyApp.getInstance().getBox(BatteryDetailBean.class);
        lists = new ArrayList<>();
        // The first load draws both charts before any user refresh.
        getData();
        mRefresh.setPullNoneFooterView();
        mRefresh.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                getData();
                // getData runs synchronously just before this line, so the 1200 ms delay only
                // controls how long the indicator stays shown.
                handler.postDelayed(stopRunnable, 1200);
            }
        });

        mTitle.setTitleRightImg(R.mipmap.img_history_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TipsDialog.showDialog(mContext, getString(R.string.str_t_delete), new TipsDialog.OnCheckListener() {
                    @Override
                    public void onConfirm() {
                        // Deletes only the rows for the connected MAC, the ones this screen shows.
                        // The list is cleared so that getData() reloads from the box.
                        boxDetail.query().equal(BatteryDetailBean_.mac, FastBleUtils.getConnectMAC()).build().remove();
                        lists.clear();
                        getData();
                    }
                });
            }
        });
    }

    /**
     * The query takes rows for the connected MAC in descending id order, from offset 0 and at most
     * 300. Example: 450 stored rows for this MAC give the 300 with the highest ids, so the first
     * category is the newest row.
     */
    private void getData() {
        //限制最多显示300条数据
        if (lists.size() <= 300) {
            lists.clear();
            lists.addAll(boxDetail.query().equal(BatteryDetailBean_.mac, FastBleUtils.getConnectMAC()).orderDesc(BatteryDetailBean_.id).build().find(0, 300));
            setData();
        }
    }

    /**
     * Builds parallel arrays from lists and draws both charts. An empty list draws both charts
     * empty.
     */
    private void setData() {
        //先置空数据 表示从头刷新
        initChart1(mChar1, new String[]{}, new Object[]{}, new Object[]{});
        initChart2(mChar2, new String[]{}, new Object[]{}, new Object[]{});

        // All five arrays share index i with lists, so point i of every series lines up with
        // category i.
        String[] categories = new String[lists.size()];

        Object[] current = new Object[lists.size()];//电流
        Object[] total = new Object[lists.size()];//总电压
        Object[] residual = new Object[lists.size()];//余量
        Object[] temperature = new Object[lists.size()];//温度

        BatteryDetailBean b;
        for (int i = 0; i < lists.size(); i++) {
            b = lists.get(i);
            // The x-axis label is the characters from index 8 to 15 of the stored date text; a
            // string shorter than 16 characters throws StringIndexOutOfBoundsException here.
            categories[i] = b.getInstDate().substring(8, 16);

            // All four series values pass through the same AppUtils.getReplaceFloat conversion
            // before charting.
            current[i] = AppUtils.getReplaceFloat(b.getCurrent());//电流
            total[i] = AppUtils.getReplaceFloat(b.getTotalVoltage());//总电压
            residual[i] = AppUtils.getReplaceFloat(b.getResidualCapacity());//余量
            temperature[i] = AppUtils.getReplaceFloat(b.getTemperature());//温度
        }
        // Both charts get the same categories array, so their x axes match point for point.
        initChart1(mChar1, categories, current, total);
        initChart2(mChar2, categories, residual, temperature);
    }

    //电流、电压 图
    private void initChart1(AAChartView aaChartView, String[] category, Object[] current, Object[] total) {
        // The minimum scroll width grows with the point count: 300 rows give 25 * 300 = 7500, and
        // an empty list gives 0. scrollPositionX(0f) starts the view at the first category, which
        // is the newest row.
        int width = itemWidth * category.length;
        AAChartModel aaChartModel = new AAChartModel()
                .title("")
                .titleStyle(new AAStyle().color("#333333"))
                .subtitle("")
                .categories(category)
                .markerSymbolStyle(AAChartSymbolStyleType.Normal)
                .dataLabelsEnabled(false)
                .axesTextColor("#333333")

                .xAxisLabelsEnabled(true)
                .xAxisVisible(true)
                .yAxisVisible(true)
                .yAxisLabelsEnabled(true)
                .yAxisTitle("")
                .legendEnabled(true)
                .markerRadius(1f)
                .backgroundColor(Color.argb(0, 255, 255, 255))
                .xAxisGridLineWidth(0.2f)
                .yAxisGridLineWidth(0.2f)
                .scrollablePlotArea(new AAScrollablePlotArea()
                        .minWidth(width)
                        .scrollPositionX(0f)

                )

                .series(new AASeriesElement[]{

                        new AASeriesElement()
                                .name(mContext.getString(R.string.str_current))
                                .type(AAChartType.Line)
                                .allowPointSelect(true)
                                .tooltip(new AATooltip().valueSuffix("A").style(new AAStyle().color("#000000")))
                                .data(current)
                                .fillOpacity(0.2f)//透明度
                                .lineWidth(2f)
                                .color("#F6B240")
                                .showInLegend(true),

                        new AASeriesElement()
                                .name(mContext.getString(R.string.str_voltage))
                                .type(AAChartType.Line)
                                .allowPointSelect(true)
                                .tooltip(new AATooltip().valueSuffix("V").style(new AAStyle().color("#000000")))
                                .data(total)
                                .fillOpacity(0.2f)//透明度
                                .lineWidth(2f)
                                .color("#5165FF")
                                .showInLegend(true),

                });//设置图标展数示据集内容以及图形样式

        // Redraws the view from the model; setData calls this twice per load, first with empty
        // arrays.
        aaChartView.aa_drawChartWithChartModel(aaChartModel);
    }

    //容量、温度 图
    private void initChart2(AAChartView aaChartView, String[] category, Object[] residual, Object[] temperature) {
        // Uses the same width rule as initChart1, so both charts scroll over the same width for
        // the same data.
        int width = itemWidth * category.length;
        AAChartModel aaChartModel = new AAChartModel()
                .title("")
                .titleStyle(new AAStyle().color("#333333"))
                .subtitle("")
                .categories(category)
                .markerSymbolStyle(AAChartSymbolStyleType.Normal)
                .dataLabelsEnabled(false)
                .axesTextColor("#333333")

                .xAxisLabelsEnabled(true)
                .xAxisVisible(true)
                .yAxisVisible(true)
                .yAxisLabelsEnabled(true)
                .yAxisTitle("")
                .legendEnabled(true)
                .markerRadius(1f)
                .backgroundColor(Color.argb(0, 255, 255, 255))
                .xAxisGridLineWidth(0.2f)
                .yAxisGridLineWidth(0.2f)
                .scrollablePlotArea(new AAScrollablePlotArea()
                        .minWidth(width)
                        .scrollPositionX(0f)

                )

                .series(new AASeriesElement[]{

                        new AASeriesElement()
                                .name(mContext.getString(R.string.str_capacity))
                                .type(AAChartType.Column)
                                .allowPointSelect(true)
                                .tooltip(new AATooltip().valueSuffix("%").style(new AAStyle().color("#000000")))
                                .data(residual)
                                .fillOpacity(0.2f)//透明度
                                .lineWidth(2f)
                                .color("#68B758")
                                .showInLegend(true),

                        new AASeriesElement()
                                .name(mContext.getString(R.string.str_temp))
                                .type(AAChartType.Line)
                                .allowPointSelect(true)
                                .tooltip(new AATooltip()
                                        .valueSuffix("℃").style(new AAStyle().color("#000000")))
                                .data(temperature)
                                .fillOpacity(0.2f)//透明度
                                .lineWidth(2f)
                                .color("#5165FF")
                                .showInLegend(true),

                });//设置图标展数示据集内容以及图形样式

        // Capacity is drawn as columns and temperature as a line, both over the shared categories.
        aaChartView.aa_drawChartWithChartModel(aaChartModel);
    }
}
