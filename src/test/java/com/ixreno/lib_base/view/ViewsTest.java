/*
 * Builds each custom view straight from an attribute set made in code, as if it came from an XML
 * layout. The tests then lay the view out, draw it onto a bitmap canvas or send it touches and
 * clicks, and check the text, colours, images and draw calls that result. The small helpers read
 * back a `TextView`'s text or colour, an `ImageView`'s source resource, and what a Robolectric
 * `ShadowCanvas` recorded. Animated views are advanced with `AppHarness.idle` before they are
 * drawn again. Integer callbacks from the tab widgets land in `reported`.
 */
package com.ixreno.lib_base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.ixreno.lib_base.R;
import com.ixreno.lib_base.view.widget.BottomNavigationBar;
import com.ixreno.lib_base.view.widget.BottomNavigationView;
import com.ixreno.lib_base.view.widget.CirclePointView;
import com.ixreno.lib_base.view.widget.CustomViewPager;
import com.ixreno.lib_base.view.widget.DetailItemView;
import com.ixreno.lib_base.view.widget.EmptyView;
import com.ixreno.lib_base.view.widget.HorizontalView;
import com.ixreno.lib_base.view.widget.TempView;
import com.ixreno.lib_base.view.widget.TitleView;
import com.ixreno.lib_base.view.widget.VerticalView;
import com.ixreno.lib_base.view.widget.WaveView;
import com.ixreno.lib_base.view.widget.tab.bottom.TabBottomInfo;
import com.ixreno.lib_base.view.widget.tab.bottom.TabBottomLayout;
import com.ixreno.sunwind.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.AttributeSetBuilder;
import org.robolectric.shadows.ShadowCanvas;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The library's views as a caller places them in a layout with their attributes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewsTest {

    /**
     * A fresh activity per test supplies the context, and the title view's back action finishes
     * this same activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Tab and navigation listeners append the selected index here, so the list shows both which
     * taps reported and which were swallowed.
     */
    private final List<Integer> reported = new ArrayList<>();

    /**
     * Each call starts a new builder; an empty `build()` gives a view its default attributes.
     */
    private static AttributeSetBuilder attrs() {
        return Robolectric.buildAttributeSet();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Returns the colour currently in effect, which is how selected versus unselected states are
     * told apart below.
     */
    private static int colour(View view) {
        return ((TextView) view).getCurrentTextColor();
    }

    /**
     * Identifies the drawable by the resource it was created from, which works only when the image
     * was set from a resource id.
     */
    private static int image(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    /** Lays the view out at the given size and draws it once; returns what was drawn. */
    private static ShadowCanvas draw(View view, int width, int height) {
        // Without an explicit layout the view has zero size, and its `onDraw` would have nothing
        // to scale to.
        view.layout(0, 0, width, height);
        // The bitmap matches the layout size, so the recorded coordinates are in the same pixels
        // as `width` and `height`.
        Canvas canvas = new Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        return shadowOf(canvas);
    }

    @Test
    public void titleShowsItsAttributesAndBackFinishesTheActivityOnlyWhileAllowed() {
        // The colour "#ff0000" should parse to `Color.RED`, and "false" for the bottom line should
        // hide it.
        AttributeSet set = attrs().addAttribute(R.attr.title_text, "Settings").addAttribute(R.attr.title_text_left, "Back")
                .addAttribute(R.attr.title_text_color, "#ff0000").addAttribute(R.attr.title_show_bottom_line, "false").build();
        TitleView title = new TitleView(activity, set);
        assertEquals("Settings", text(title.findViewById(R.id.id_view_title_text)));
        assertEquals(Color.RED, colour(title.findViewById(R.id.id_view_title_text)));
        assertEquals(View.GONE, title.findViewById(R.id.id_view_title_bottom_line).getVisibility());

        // With finishing disallowed, the back image tap does nothing to the activity.
        title.setCanFinish(false);
        title.findViewById(R.id.id_view_title_back_img).performClick();
        assertFalse(activity.isFinishing());
        title.setCanFinish(true);
        // The left text is a second back target and, once allowed, finishes the activity just as
        // the image would.
        title.findViewById(R.id.id_view_title_left_text).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bottomTabsSwitchOnTapReportOnceAndIgnoreTapsWhileLocked() {
        // An empty attribute set is enough here, because all content comes from `inflateInfo`.
        TabBottomLayout tabs = new TabBottomLayout(activity, attrs().build());
        List<TabBottomInfo> infos = new ArrayList<>();
        for (String name : new String[]{"Data", "Settings", "History"}) {
            // Every tab uses the same pair of images and colour resources, so only the selected
            // state tells them apart: the "on" image and blue text mark the current tab.
            infos.add(new TabBottomInfo(R.mipmap.img_ble_state_off, R.mipmap.img_ble_state_on, name, R.color.color_text_333, R.color.color_text_blue));
        }
        tabs.inflateInfo(infos);
        tabs.setOnChangeListener(reported::add);
        ViewGroup row = tabs.findViewById(R.id.id_tob_bottom_layout);
        int blue = ContextCompat.getColor(activity, R.color.color_text_blue);

        // Tab 1 is tapped while tab 0 is current, which reports index 1 once.
        row.getChildAt(1).performClick();
        assertEquals(Arrays.asList(1), reported);
        assertEquals(blue, colour(row.getChildAt(1).findViewById(R.id.id_tob_bottom_text)));
        // Tab 0 drops back to its first image, the "off" one, once tab 1 takes the selection.
        assertEquals(R.mipmap.img_ble_state_off, image(row.getChildAt(0).findViewById(R.id.id_tob_bottom_img)));

        // Locking the row blocks both the callback and the visual switch.
        tabs.canChange(false);
        row.getChildAt(2).performClick();
        assertEquals(Arrays.asList(1), reported);
        // Tab 1 keeps its blue text after the blocked tap, so the selection did not move.
        assertEquals(blue, colour(row.getChildAt(1).findViewById(R.id.id_tob_bottom_text)));
    }

    @Test
    public void navigationBarReportsTapsOnOtherTabsAndTheOwnerSelects() {
        // Colours are passed as (selected, unselected); the text colour check at the end relies on
        // that order.
        BottomNavigationBar bar = new BottomNavigationBar(activity, attrs().build());
        bar.setColor(R.color.color_text_blue, R.color.color_text_333);
        // Each view takes its checked image first and its unchecked image second, which is why
        // index 1 later shows `img_back` and index 0 shows `img_ble_state_off`.
        BottomNavigationView data = new BottomNavigationView(activity, R.mipmap.img_ble_state_on, R.mipmap.img_ble_state_off, "Data");
        BottomNavigationView icon = new BottomNavigationView(activity, R.mipmap.img_back, R.mipmap.ic_launcher);
        bar.addNavigation(data, icon);
        bar.setListener(reported::add);

        ((View) data.getParent()).performClick();
        ((View) icon.getParent()).performClick();
        // Only the tap on index 1 reports; tapping the tab at index 0, the one already current,
        // reports nothing.
        assertEquals(Arrays.asList(1), reported);
        // A tap only reports, and the owner must call `setCheckIndex` for the visuals to change.
        bar.setCheckIndex(1);
        assertEquals(R.mipmap.img_back, image(icon.findViewById(R.id.view_navigation_img)));
        assertEquals(R.mipmap.img_ble_state_off, image(data.findViewById(R.id.view_navigation_img)));
        assertEquals(ContextCompat.getColor(activity, R.color.color_text_333), colour(data.findViewById(R.id.view_navigation_te)));
    }

    /**
     * Sends one left swipe from near the right edge to 10 px from the left, along the vertical
     * middle.
     */
    private static void swipeLeft(View view) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        // Four x positions give five events: a DOWN at the first, MOVEs at the second to fourth,
        // and an UP that reuses the last through `Math.min`.
        float[] xs = {view.getWidth() - 10, view.getWidth() * 0.7f, view.getWidth() * 0.4f, 10};
        for (int i = 0; i <= xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Event times step by 20 ms, so the full swipe spans 80 ms.
            MotionEvent event = MotionEvent.obtain(t, t + 20L * i, action, xs[Math.min(i, xs.length - 1)], y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    @Test
    public void pagerRefusesSwipesUntilAllowedAndJumpsWithoutAnimation() {
        CustomViewPager pager = new CustomViewPager(activity, attrs().build());
        // A minimal three-page adapter of empty views, which is enough for page indices and scroll
        // offsets.
        pager.setAdapter(new PagerAdapter() {
            @Override public int getCount() { return 3; }
            @Override public boolean isViewFromObject(View view, Object object) { return view == object; }
            @Override public void destroyItem(ViewGroup container, int position, Object object) { container.removeView((View) object); }
            @Override public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }
        });
        // The pager must be in a window, and the 100 ms idle lets it measure, so the swipe has a
        // real width.
        activity.setContentView(pager);
        AppHarness.idle(100);

        // Swiping while moving is not allowed leaves the pager on page 0.
        swipeLeft(pager);
        assertEquals(0, pager.getCurrentItem());
        pager.setCanMove(true);
        swipeLeft(pager);
        // Once allowed, the same swipe advances exactly one page.
        assertEquals(1, pager.getCurrentItem());

        // Jumping to page 2 without animation puts scrollX at exactly two page widths straight
        // away, with no idle needed.
        pager.setCurrentItem(2);
        assertEquals(2 * pager.getWidth(), pager.getScrollX());
    }

    @Test
    public void detailRowAndEmptyViewShowWhatTheLayoutGivesThem() {
        // The image attribute is a resource reference string, which the attribute builder resolves
        // to `R.mipmap.ic_launcher`.
        DetailItemView row = new DetailItemView(activity, attrs().addAttribute(R.attr.detail_item_img, "@mipmap/ic_launcher")
                .addAttribute(R.attr.detail_item_title, "Cycles").addAttribute(R.attr.detail_item_sub_title, "since new")
                .addAttribute(R.attr.detail_item_content, "12").build());
        assertEquals(R.mipmap.ic_launcher, image(row.findViewById(R.id.id_view_detail_item_img)));
        assertEquals("Cycles", text(row.findViewById(R.id.id_view_detail_item_title)));
        assertEquals("since new", text(row.findViewById(R.id.id_view_detail_item_sub_title)));
        assertEquals("12", text(row.findViewById(R.id.id_view_detail_item_content)));

        // An empty view built with default attributes holds exactly one child.
        assertEquals(1, new EmptyView(activity, attrs().build()).getChildCount());
    }

    @Test
    public void pointAndWaveDrawInTheirColourAndLevel() {
        CirclePointView point = new CirclePointView(activity, attrs().addAttribute(R.attr.point_color, "#ff0000").build());
        // A 40×40 point draws one circle of radius 20, half the width, in the attribute colour.
        ShadowCanvas drawn = draw(point, 40, 40);
        assertEquals(20f, drawn.getDrawnCircle(0).radius, 0f);
        assertEquals(Color.RED, drawn.getDrawnCircle(0).paint.getColor());

        // A wave height of 0 flattens the wave, so the first line's start y depends only on the
        // level.
        WaveView wave = new WaveView(activity, attrs().addAttribute(R.attr.progress, "50").addAttribute(R.attr.wave_height, "0px").build());
        // At level 50 on a 200 px tall view, the first line starts at y=101, and at level 100 at
        // y=2.
        assertEquals(101f, draw(wave, 100, 200).getDrawnLine(0).startY, 0.01f);
        wave.setProgress(100);
        assertEquals(2f, draw(wave, 100, 200).getDrawnLine(0).startY, 0.01f);
        // Ten draws at a much wider size run the wave's per-draw state on before the level is
        // checked again.
        for (int i = 0; i < 10; i++) {
            draw(wave, 990, 200);
        }
        assertEquals(2f, draw(wave, 100, 200).getDrawnLine(199).startY, 0.01f);
    }

    @Test
    public void fillViewsDrawTheSecondImageUpToTheirPercent() {
        // Image 1 is the frame and image 2 the fill, drawn over the frame up to `vertical_per`.
        VerticalView vertical = new VerticalView(activity, attrs().addAttribute(R.attr.vertical_src_1, "@mipmap/img_detail_battery_bg")
                .addAttribute(R.attr.vertical_src_2, "@mipmap/img_detail_battery_1").addAttribute(R.attr.vertical_per, "25").build());
        // At 25% on a 200 px tall view the fill is 50 px high, from y=150 to the bottom, and takes
        // the bottom quarter of the source: rows 48 to 64 of 64.
        assertTrue(draw(vertical, 100, 200).getDescription().contains(
                "img_detail_battery_1 at (0.0,150.0) with height=50.0 and width=100.0 taken from Rect(0, 48 - 32, 64)"));
        HorizontalView horizontal = new HorizontalView(activity, attrs().addAttribute(R.attr.horizontal_src_1, "@mipmap/img_detail_battery_bg")
                .addAttribute(R.attr.horizontal_src_2, "@mipmap/img_detail_battery_1").addAttribute(R.attr.horizontal_per, "25").build());
        // At 25% on a 200 px wide view the fill is 50 px wide from the left, cut from source
        // columns 0 to 8 of 32.
        assertTrue(draw(horizontal, 200, 100).getDescription().contains(
                "img_detail_battery_1 at (0.0,0.0) with height=100.0 and width=50.0 taken from Rect(0, 0 - 8, 64)"));
        horizontal.changePer(50);
        // `changePer` animates, so the wait lets it reach 50% before the next draw.
        AppHarness.idle(1500);
        // At 50% the fill is 100 px wide, cut from source columns 0 to 16 of 32.
        assertTrue(draw(horizontal, 200, 100).getDescription().contains(
                "img_detail_battery_1 at (0.0,0.0) with height=100.0 and width=100.0 taken from Rect(0, 0 - 16, 64)"));
    }

    @Test
    public void fillViewsWithoutTheirSecondImageStillLayOutAndDraw() {
        // The fill image is left out on purpose; the view must still draw its frame at full size
        // without failing.
        VerticalView vertical = new VerticalView(activity, attrs().addAttribute(R.attr.vertical_src_1, "@mipmap/img_detail_battery_bg").build());
        assertTrue(draw(vertical, 100, 200).getDescription().contains("img_detail_battery_bg at (0.0,0.0) with height=200.0 and width=100.0"));
        TempView temp = new TempView(activity, attrs().build());
        // A description of only the bitmap size means nothing at all was drawn onto the canvas.
        assertEquals("Bitmap (100 x 20)", draw(temp, 100, 20).getDescription());
        temp.changePer(50);
        AppHarness.idle(1500);
        // After an animated change, the view still draws nothing and does not throw.
        assertEquals("Bitmap (100 x 20)", draw(temp, 100, 20).getDescription());
    }
}
