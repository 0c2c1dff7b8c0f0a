package com.ixreno.lib_base.car;

import static org.junit.Assert.assertEquals;

import com.ixreno.lib_base.bean.EventMessage;
import com.ixreno.lib_base.utils.EventBusUtils;
import com.ixreno.sunwind.AppHarness;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CarPressureUtilsTest {

    /** A scan record in the layout CarPressureItemBean reads (pressure a0860100, temperature d2040000). */
    private static final String RECORD = "02010603ff0000" + "0000" + "0000" + "000000000000" + "a0860100" + "d2040000" + "6400";

    public static class Posted {
        final List<String> got = new ArrayList<>();

        @Subscribe
        public void on(EventMessage m) {
            got.add(m.getCode() + (m.getData() instanceof CarPressureItemBean ? ":" + ((CarPressureItemBean) m.getData()).getName() : ""));
        }
    }

    @After
    public void tearDown() {
        AppHarness.reset();
    }

    @Test
    public void replayPostsEachSavedTyreUnderItsSlotAndNothingAfterClear() {
        CarPressureUtils.saveCar(4, "AA01", "BB02", "CC03", "DD04");
        CarPressureUtils.saveData(0, new CarPressureItemBean("TPMS_AA01", RECORD));
        CarPressureUtils.saveData(3, new CarPressureItemBean("TPMS_DD04", RECORD));
        Posted posted = new Posted();
        EventBusUtils.register(posted);

        CarPressureUtils.sendCarMsg();
        assertEquals(Arrays.asList("529:TPMS_AA01", "532:TPMS_DD04"), posted.got);

        posted.got.clear();
        CarPressureUtils.clearData();
        CarPressureUtils.sendCarMsg();
        assertEquals(Arrays.asList("533"), posted.got);
    }
}
