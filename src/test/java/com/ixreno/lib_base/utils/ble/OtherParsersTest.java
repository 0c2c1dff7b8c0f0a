/*
 * Checks the parsers selected by BleConfig flags other than the default JBD one, and custom GATT
 * UUIDs. Each test connects straight to a known MAC, as a library caller would, and then reads
 * AppCache and the posted EventMessages. defaults runs before and after every test. It restores
 * the flags, UUIDs and timings a fresh process has, saves the empty UUIDs, and clears the cache
 * and the harness, so one test's flags never reach the next.
 */
package com.ixreno.lib_base.utils.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;

import com.ixreno.lib_base.R;
import com.ixreno.lib_base.bean.BatteryDetailBean;
import com.ixreno.lib_base.bean.BatteryErrorBean;
import com.ixreno.lib_base.bean.BatteryErrorListBean;
import com.ixreno.lib_base.bean.BleBean;
import com.ixreno.lib_base.bean.EventMessage;
import com.ixreno.lib_base.bean.WriteBean;
import com.ixreno.lib_base.utils.ByteUtils;
import com.ixreno.lib_base.utils.EventBusUtils;
import com.ixreno.sunwind.AppHarness;
import com.ixreno.sunwind.device.BmsDevice;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/** The parsers a library caller selects with BleConfig flags, and custom GATT UUIDs. */
@RunWith(RobolectricTestRunner.class)
public class OtherParsersTest {

    private static final String MAC = "A4:C1:38:44:55:66";

    /**
     * Keeps every EventMessage in arrival order. One instance exists per test object, and
     * connected registers it.
     */
    public static class Events {
        final List<EventMessage> all = new ArrayList<>();

        @Subscribe
        public void on(EventMessage m) {
            all.add(m);
        }
    }

    private final Events events = new Events();

    /** The flags, UUIDs and timings a new process starts with. */
    @Before
    @After
    public void defaults() {
        // An FMT update lowers writeTime, so it is set back here; otherwise later tests would run
        // with the update's timing.
        BleConfig.writeTime = 5;//an FMT update leaves 2
        BleConfig.notifyEndTime = 4;
        BleConfig.userJBD = true;
        BleConfig.userNewJBD = BleConfig.userAX = BleConfig.userTB = BleConfig.userSmtk = false;
        BleConfig.userFMT = BleConfig.userJH = BleConfig.userBW = BleConfig.userSuperPower = false;
        // Saving the empty UUIDs removes any custom set a test stored.
        BleConfig.UUID_SERVICE = BleConfig.UUID_WRITE = BleConfig.UUID_NOTIFY = "";
        BleConfig.saveUUID();
        AppCache.clear();
        AppHarness.reset();
    }

    /** As a library caller: init, then a connect to a known MAC; flags are set before. */
    private BmsDevice connected(BmsDevice dev) {
        AppHarness.grantPermissions();
        BluetoothAdapter.getDefaultAdapter().enable();//the phone's Bluetooth is on
        dev.putInRange();
        FastBleUtils.init(AppHarness.app());
        EventBusUtils.register(events);
        // No scan runs. The BleBean is built from the device's own name, address and RSSI.
        FastBleUtils.connect(new BleBean(dev.name, dev.address, dev.rssi), true);
        // 4000 ms covers connecting, service discovery, opening notify and the first exchange.
        AppHarness.idle(4000);
        return dev;
    }

    private static BmsDevice pack(BmsDevice.Family family) {
        return new BmsDevice(family, "Pack-" + family, MAC);
    }

    private static BmsDevice customUuidPack() {
        // The saved UUIDs match the short ids the device is told to offer below. The pack can only
        // be reached if the app uses the saved UUIDs rather than its defaults.
        BleConfig.UUID_SERVICE = "0000abf0-0000-1000-8000-00805f9b34fb";
        BleConfig.UUID_WRITE = "0000abf2-0000-1000-8000-00805f9b34fb";
        BleConfig.UUID_NOTIFY = "0000abf1-0000-1000-8000-00805f9b34fb";
        BleConfig.saveUUID();
        BmsDevice dev = pack(BmsDevice.Family.JBD);
        dev.serviceId = "abf0";
        dev.writeId = "abf2";
        dev.notifyId = "abf1";
        return dev;
    }

    @Test
    public void savedCustomUuidsLetAJbdPackOfferingThemBeRead() {
        connected(customUuidPack());

        // getBleState names the parser that was installed.
        assertEquals("JBD", FastBleUtils.getBle().getBleState());
        assertEquals("13.3", AppCache.getDetail().getTotalVoltage());
        assertEquals("3.335", AppCache.getVoltage().getMaxV());
    }

    @Test
    public void customUuidsWithNewJbdInsteadOfJbdInstallNewJbd() {
        // With JBD off and NewJBD on, the same custom UUIDs install NewJBD instead, so the flag,
        // not the UUIDs, picks the parser.
        BleConfig.userJBD = false;
        BleConfig.userNewJBD = true;
        connected(customUuidPack());

        assertEquals("NewJBD", FastBleUtils.getBle().getBleState());
        assertEquals("13.3", AppCache.getDetail().getTotalVoltage());
    }

    @Test
    public void newJbdDecodesTheJbdFramesIntoTheCacheAndEvents() {
        BleConfig.userJBD = false;
        BleConfig.userNewJBD = true;
        connected(pack(BmsDevice.Family.JBD));

        assertEquals("NewJBD", FastBleUtils.getBle().getBleState());
        assertEquals("-5.0", AppCache.getDetail().getCurrent());
        assertEquals("3.335", AppCache.getDetail().getMaxVoltage());
        assertEquals(Arrays.asList("3.325", "3.330", "3.320", "3.335"), AppCache.getVoltage().getList());
        assertEquals("1", AppCache.getBaoHu().getList().get(0).getTimes());
        List<Integer> codes = new ArrayList<>();
        for (EventMessage m : events.all) codes.add(m.getCode());
        // containsAll only requires these four codes somewhere among all posted codes.
        // codes.toString() is the failure message, so the whole list shows when one code is
        // missing.
        assertTrue(codes.toString(), codes.containsAll(Arrays.asList(263, 264, 275, 276)));
    }

    @Test
    public void fmtAnswersItsProbeThenItsNewProtocolFrameIsDecoded() {
        BleConfig.userFMT = true;
        BmsDevice dev = pack(BmsDevice.Family.FMT);
        // The getListNTC check below shows these read as 25 and -5 degrees, one tenth of a degree
        // per unit.
        dev.temperatures = new int[]{250, -50};
        dev.protection = 0x02;//voltage byte bit 1
        connected(dev);
        // The first exchange only answers FMT's probe. A second addWrite sends the read that fills
        // the cache.
        FastBleUtils.addWrite();//BleService's next round: the read, now that the probe was answered
        AppHarness.idle(3000);

        assertEquals("13.3", AppCache.getDetail().getTotalVoltage());
        assertEquals("-5.0", AppCache.getDetail().getCurrent());
        assertEquals(Arrays.asList(25f, -5f), AppCache.getDetail().getListNTC());
        assertEquals("3.335", AppCache.getVoltage().getMaxV());
        assertEquals(R.string.str_fmt_protection_26, (int) ReflectionHelpers.<Integer>getField(
                AppCache.getFmtProtectionNew().getListProtection().get(0), "descId"));
        // The 16 flags come from two bytes. 0x0005 sets bits 0 and 2 and leaves bit 1 clear.
        boolean[] balance = AppCache.getDetail().getBalanceStates();//two bytes, 0x0005
        assertEquals(16, balance.length);
        assertTrue(balance[0] && !balance[1] && balance[2]);
    }

    @Test
    public void fmtUpdateCancelledBeforeItsDelayedProbeSendsNoMoreUpdateSteps() {
        BleConfig.userFMT = true;
        connected(pack(BmsDevice.Family.FMT));
        BleFMT fmt = (BleFMT) FastBleUtils.getBle();

        // The update starts with this frame and an empty step list. closeUpData cancels it right
        // away, before its delayed probe goes out.
        fmt.setNowIsUpdate("3a30313732353130303245303136313632303330343030303430304344434130303030443830303243453234417e",
                new ArrayList<WriteBean>());
        fmt.closeUpData();
        AppHarness.idle(3000);

        // Over 3000 ms no 0x0201 event may appear, which shows the cancelled update's probe was
        // never sent or answered.
        for (EventMessage m : events.all) assertTrue(m.getCode() != 0x0201);//the step-one probe's reply
    }

    @Test
    public void jhAnswersAfterItsRenameCommandsAndItsFrameIsDecoded() {
        BleConfig.userJH = true;
        connected(pack(BmsDevice.Family.JH));
        // Each addWrite, followed by 1000 ms of idle, releases one of the two rename commands
        // before the read gets its answer.
        for (int i = 0; i < 2; i++) {//BleService's rounds release the two rename commands
            FastBleUtils.addWrite();
            AppHarness.idle(1000);
        }

        // JH values carry two decimals, unlike the one decimal used for JBD voltage.
        assertEquals("13.30", AppCache.getDetail().getTotalVoltage());
        assertEquals("56.00", AppCache.getDetail().getResidualCapacity());
        assertEquals("25.0", AppCache.getDetail().getTemperature());
        assertEquals(Arrays.asList("3.325", "3.330", "3.320", "3.335"), AppCache.getVoltage().getList());
        assertEquals("1", AppCache.getJHProtectionTimesBean().getListTimes().get(0).getValue());
    }

    @Test
    public void bwFramesAreDecodedAsTheNextOneArrivesAndItsStatusIsPosted() {
        BleConfig.userBW = true;
        BmsDevice dev = pack(BmsDevice.Family.BW);
        dev.protection = 0x00200000;//status byte 6 bit 5
        dev.currentMa = -5500;
        connected(dev);
        // The extra wait lets a further frame arrive, since BW decodes a frame only when the next
        // one comes in.
        AppHarness.idle(2000);

        assertEquals("13.3", AppCache.getDetail().getTotalVoltage());
        assertEquals("-5.5", AppCache.getDetail().getCurrent());
        assertEquals("3.33", AppCache.getDetail().getMaxVoltage());
        assertEquals("56", AppCache.getDetail().getResidualCapacityPercentage());
        // BW drops trailing zeros, so 3.330 shows as "3.33" and 3.320 as "3.32", unlike NewJBD's
        // fixed three decimals.
        assertEquals(Arrays.asList("3.325", "3.33", "3.32", "3.335"), AppCache.getVoltage().getList());
        List<Integer> errs = new ArrayList<>();
        for (EventMessage m : events.all) {
            // Only code 528 messages carry a BatteryErrorListBean.
            if (m.getCode() != 528) continue;
            for (BatteryErrorBean e : ((BatteryErrorListBean) m.getData()).getList()) {
                if (e.isErr()) errs.add(e.getNameId());
            }
        }
        // Comparing as a set lets the same error repeat across frames, but every flagged error
        // must be str_baohu_0.
        assertEquals(Collections.singleton(R.string.str_baohu_0), new HashSet<>(errs));
    }

    @Test
    public void bwFrameTooShortForItsLayoutIsDroppedAndTheNextFrameIsReadWithItsBalanceBits() {
        // BleBW_Three is driven directly, with no connection, so a BatteryDetailBean is put in the
        // cache first to receive the balance bits.
        AppCache.setDetail(new BatteryDetailBean());
        BleBW_Three bw = new BleBW_Three();
        bw.sendMsg(0, ByteUtils.stringToBytes("7F10020B11000000000000"));//a detail frame cut after its current
        bw.sendMsg(0, ByteUtils.stringToBytes("7F10020F12000000000000" + "01" + "FD0C" + "01" + "00"));//one cell, balancing
        // This short frame's arrival is what lets the previous one-cell frame be decoded.
        bw.sendMsg(0, ByteUtils.stringToBytes("7F10020611"));

        assertEquals(Collections.singletonList("3.325"), AppCache.getVoltage().getList());
        boolean[] balance = AppCache.getDetail().getBalanceStates();
        // One balance byte gives 8 flags, and only bit 0 is set here.
        assertEquals(8, balance.length);
        assertTrue(balance[0] && !balance[1]);
    }

    @Test
    public void superPowerIsSelectedConnectsAndStays() {
        BleConfig.userSuperPower = true;
        BmsDevice dev = connected(pack(BmsDevice.Family.SUPER_POWER));
        FastBleUtils.addWrite();
        // The long wait checks that the link still holds well after the first exchange: the same
        // MAC is kept, and the device is still connected with notify on.
        AppHarness.idle(10000);

        assertEquals("SuperPower", FastBleUtils.getBle().getBleState());
        assertEquals(MAC, FastBleUtils.getConnectMAC());
        assertTrue(dev.connected && dev.notifying);
    }
}
