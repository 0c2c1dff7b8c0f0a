/*
 * Checks that rows put into the app's ObjectBox store outlive a restart, and that a stored version
 * value differing from the app's own makes startup empty the store and write the current version
 * back. restart closes the running store, which it reads by reflection, and reruns onCreate on the
 * same instance. AppHarness.reset after each test returns shared state to its start.
 */
package com.ixreno.lib_base;

import static org.junit.Assert.assertEquals;

import com.ixreno.lib_base.bean.BatteryDetailBean;
import com.ixreno.lib_base.utils.MKVUtils;
import com.ixreno.sunwind.AppHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import io.objectbox.BoxStore;

@RunWith(RobolectricTestRunner.class)
public class BaseAppTest {

    @After
    public void tearDown() {
        AppHarness.reset();
    }

    /** The process ends (its store closes) and the app starts again through its own onCreate. */
    private static BaseApp restart() {
        BaseApp app = BaseApp.getInstance();
        // The open store is closed first so that onCreate can open the store again, as a new
        // process would.
        ReflectionHelpers.<BoxStore>getField(app, "boxStore").close();
        app.onCreate();
        return BaseApp.getInstance();
    }

    @Test
    public void storedRowsSurviveARestartAndAreWipedWhenTheVersionChanges() {
        BaseApp.getInstance().getBox(BatteryDetailBean.class).put(new BatteryDetailBean());

        assertEquals(1, restart().getBox(BatteryDetailBean.class).count());

        // Writing "0.9" makes the stored version differ from the "1.0" the app writes back, so the
        // next start empties the store.
        MKVUtils.encode("v", "0.9");
        assertEquals(0, restart().getBox(BatteryDetailBean.class).count());
        assertEquals("1.0", MKVUtils.decode("v", ""));
    }
}
