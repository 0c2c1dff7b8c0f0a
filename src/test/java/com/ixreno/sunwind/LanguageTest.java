/*
 * Tests the language picker opened from the detail screen. Picking a row stores the language code
 * and recreates the detail screen, and the new screen shows its texts in that language and
 * highlights the chosen row. After each pick the old activity is destroyed, so resumedDetail finds
 * the recreated one before the list is reopened. Rows far down the list must be scrolled into view
 * and laid out before findViewByPosition can return them.
 */
package com.ixreno.sunwind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.ixreno.lib_base.language.ChangeLanguageDialog;
import com.ixreno.lib_base.language.Language;
import com.ixreno.lib_base.utils.MKVUtils;
import com.ixreno.sunwind.device.BmsDevice;
import com.ixreno.sunwind.view.activity.DetailAct;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    @After
    public void tearDown() {
        AppHarness.reset();
    }

    /**
     * Clicks the language button and requires the latest dialog to be a ChangeLanguageDialog. It
     * then idles 100 ms so the list lays out its rows before callers look them up.
     */
    private static RecyclerView openLanguageList(Activity activity) {
        activity.findViewById(R.id.id_change_language).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ChangeLanguageDialog);
        AppHarness.idle(100);
        return dialog.findViewById(R.id.id_view_change_language_recy);
    }

    /**
     * findViewByPosition returns null for rows that are not laid out, so callers scroll to far
     * positions first.
     */
    private static TextView language(RecyclerView list, int position) {
        return list.getLayoutManager().findViewByPosition(position).findViewById(R.id.id_adapter_change_language_te);
    }

    /**
     * The chosen language is marked only by the blue text colour.
     */
    private static boolean highlighted(TextView row) {
        return row.getCurrentTextColor() == ContextCompat.getColor(row.getContext(), R.color.color_text_blue);
    }

    /**
     * Returns the last resumed DetailAct it finds, or null when none is resumed.
     */
    private static DetailAct resumedDetail() {
        DetailAct detail = null;
        for (Activity a : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            if (a instanceof DetailAct) detail = (DetailAct) a;
        }
        return detail;
    }

    @Test
    public void choosingChineseOrTurkishSavesItAndTheRecreatedScreenShowsIt() {
        DetailAct detail = AppHarness.connectFirst(AppHarness.startScanList(new BmsDevice(BmsDevice.Family.JBD, "SmartBat-JBD", "A4:C1:38:11:22:33")));
        RecyclerView list = openLanguageList(detail);
        // English, at position 3, is highlighted before any choice has been saved.
        assertEquals(19, list.getAdapter().getItemCount());
        assertEquals("English", language(list, 3).getText().toString());
        assertTrue(highlighted(language(list, 3)));
        assertFalse(highlighted(language(list, 1)));

        // Position 1 stores Language.ZH, and the first tab title of the recreated screen switches
        // to Chinese.
        list.getLayoutManager().findViewByPosition(1).performClick();
        AppHarness.idle(1000);
        assertEquals(Language.ZH, MKVUtils.decode(Language.TAG, ""));
        assertTrue(detail.isDestroyed());
        DetailAct again = resumedDetail();
        ViewGroup tabs = again.findViewById(R.id.id_advanced_setting_indicator);
        assertEquals("参数", ((TextView) tabs.getChildAt(0)).getText().toString());

        list = openLanguageList(again);
        assertTrue(highlighted(language(list, 1)));
        assertFalse(highlighted(language(list, 3)));

        // Position 16 is Turkish; it is checked after the list is reopened on the recreated
        // screen.
        list.scrollToPosition(16);
        AppHarness.idle(100);
        list.getLayoutManager().findViewByPosition(16).performClick();
        AppHarness.idle(1000);
        list = openLanguageList(resumedDetail());
        list.scrollToPosition(16);
        AppHarness.idle(100);
        assertEquals("Turkish", language(list, 16).getText().toString());
        assertTrue(highlighted(language(list, 16)));

        // Position 2 sets the configuration locale to Locale.TAIWAN.
        list.scrollToPosition(2);
        AppHarness.idle(100);
        list.getLayoutManager().findViewByPosition(2).performClick();
        AppHarness.idle(1000);
        assertEquals(Locale.TAIWAN, resumedDetail().getResources().getConfiguration().locale);
    }
}
