/*
 * Checks two Bmob cloud helpers against the static TABLES map on BmobObject: BmobNotifyUtils
 * batching log lines into cloud rows, and BmobAutoBackUtil answering only for this app's row.
 * logRows and check read their results right after the call, which relies on the listeners having
 * fired before the query returns. tearDown empties TABLES and resets BmobNotifyUtils' arr field,
 * so no rows or pending lines carry into the next test.
 */
package com.ixreno.lib_base.bmob;

import static org.junit.Assert.assertEquals;

import com.ixreno.lib_base.LibBaseApp;
import com.ixreno.sunwind.AppHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.CountListener;
import cn.bmob.v3.listener.SaveListener;

@RunWith(RobolectricTestRunner.class)
public class BmobTest {

    @After
    public void tearDown() {
        ReflectionHelpers.<Map<?, ?>>getStaticField(BmobObject.class, "TABLES").clear();
        ReflectionHelpers.setStaticField(BmobNotifyUtils.class, "arr", null);
        AppHarness.reset();
    }

    /** Rows of this app's log kept by the cloud. */
    private static int logRows() {
        // A one-element array lets the anonymous listener hand back the count. It starts at -1, so
        // a callback that never ran shows as -1 rather than as zero rows.
        final int[] n = {-1};
        new BmobQuery<BmobNotifyBean>().addWhereEqualTo("appName", LibBaseApp.getAppName())
                .count(BmobNotifyBean.class, new CountListener() {
                    @Override
                    public void done(Integer count, BmobException e) {
                        n[0] = count;
                    }
                });
        return n[0];
    }

    @Test
    public void logIsSavedOneRowPerBatchOf151Lines() {
        // arr is cleared again so the batch count starts from nothing, whatever lines earlier code
        // in this process logged.
        ReflectionHelpers.setStaticField(BmobNotifyUtils.class, "arr", null);
        // 150 lines are one short of a batch, so nothing is saved yet. The 151st line completes
        // the batch and one row is saved. A further 150 lines stop one short again, so the count
        // stays at 1.
        for (int i = 0; i < 150; i++) BmobNotifyUtils.addLog("line " + i);
        assertEquals(0, logRows());

        BmobNotifyUtils.addLog("line 150");
        assertEquals(1, logRows());

        for (int i = 0; i < 150; i++) BmobNotifyUtils.addLog("next " + i);
        assertEquals(1, logRows());
    }

    /**
     * Collects every answer check gives, so "no callback" shows as an empty list and can be told
     * apart from false.
     */
    private static List<Boolean> check() {
        final List<Boolean> answers = new ArrayList<>();
        BmobAutoBackUtil.check(new BmobAutoBackUtil.onBack() {
            @Override
            public void isBack(boolean back) {
                answers.add(back);
            }
        });
        return answers;
    }

    /**
     * Stores one BmobAutoBack row; the empty listener ignores the new id and any error.
     */
    private static void saveAutoBack(String appName, boolean back) {
        BmobAutoBack row = new BmobAutoBack();
        row.setAppName(appName);
        row.setBack(back);
        row.save(new SaveListener<String>() {
            @Override
            public void done(String objectId, BmobException e) {
            }
        });
    }

    @Test
    public void autoBackAnswersOnlyForARowOfThisAppWithIsBackSet() {
        // With no rows at all, check never calls back.
        assertEquals(0, check().size());

        saveAutoBack(LibBaseApp.getAppName(), false);
        saveAutoBack("Other app", true);
        // This app's row with back false, and another app's row with back true, still give no
        // answer. Only this app's row with back true yields a single true.
        assertEquals(0, check().size());

        saveAutoBack(LibBaseApp.getAppName(), true);
        assertEquals(Arrays.asList(true), check());
    }
}
