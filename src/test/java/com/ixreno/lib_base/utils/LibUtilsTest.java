/*
 * Checks two BleChangeUtils frame builders and PatternUtils' digit check. The first test sets
 * LogUtils.showLog to false, then compares a parameter read for register 0x24 with the start of
 * the charge frame built from an empty BatteryDetailBean.
 */
package com.ixreno.lib_base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixreno.lib_base.bean.BatteryDetailBean;

import org.junit.Test;

public class LibUtilsTest {

    @Test
    public void chargeToggleAfterAParameterReadIsSentAsAWrite() {
        LogUtils.showLog = false;
        assertEquals("DDA52400FFDC77", BleChangeUtils.getParameter((char) 0x24));
        // Only the first six hex characters are compared, so the rest of the charge frame, which
        // depends on the bean, is left unchecked here.
        assertEquals("DD5AE1", BleChangeUtils.getCharge(new BatteryDetailBean()).substring(0, 6));
    }

    @Test
    public void onlyWholeDigitTextIsAPositiveInteger() {
        assertTrue(PatternUtils.isPositiveInteger("120"));
        // One letter is enough to fail, even though the text ends in a digit.
        assertFalse(PatternUtils.isPositiveInteger("abc1"));
    }
}
