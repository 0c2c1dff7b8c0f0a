/*
 * Opens each of the library's dialogs, pop-ups and floating notices over a bare Robolectric
 * activity, taps their buttons, and checks what each one reports and whether it closes. Every test
 * shares two fields: the activity the dialogs attach to, and the `reported` list that the
 * callbacks append to. A test proves that no callback fired by finding the list still empty.
 * Finding exactly one entry proves the callback fired exactly once. Lists and timed windows need
 * the main looper advanced through `AppHarness.idle` before their views exist or their timers
 * fire.
 */
package com.ixreno.lib_base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixreno.lib_base.R;
import com.ixreno.lib_base.bean.KeyValueBean;
import com.ixreno.lib_base.utils.EasyFloatUtils;
import com.ixreno.lib_base.utils.PickerUtils;
import com.ixreno.lib_base.view.widget.CheckDialog;
import com.ixreno.lib_base.view.widget.CheckPwdDialog;
import com.ixreno.lib_base.view.widget.EditDialog;
import com.ixreno.lib_base.view.widget.LoadingDialog;
import com.ixreno.lib_base.view.widget.TipsDialog;
import com.ixreno.lib_base.view.widget.TopWindowUtils;
import com.ixreno.sunwind.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The library's dialogs and pop-ups as a caller opens them over its own activity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogsTest {

    /**
     * A new activity is built and taken through `setup()` for each test instance, so no dialog or
     * pop-up carries over between tests.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Every callback appends to this list in call order, so a single equality check shows both
     * which callbacks fired and how many times.
     */
    private final List<String> reported = new ArrayList<>();

    /**
     * Casts without checking, so it throws `ClassCastException` if the id points at something that
     * is not a `TextView`.
     */
    private static String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void tipsDialogReportsOnlyConfirmAndItsContentFormJustCloses() {
        // This is the title-only form with a confirm callback; the cancel tap below must close the
        // dialog without calling it.
        TipsDialog ask = TipsDialog.showDialog(activity, "Delete?", () -> reported.add("confirm"));
        assertEquals("Delete?", text(ask.findViewById(R.id.id_view_title)));
        // With no content string, the content view is hidden rather than left empty.
        assertEquals(View.GONE, ask.findViewById(R.id.id_view_context).getVisibility());
        ask.findViewById(R.id.id_view_te_cancel).performClick();
        assertFalse(ask.isShowing());
        // An empty list here proves that cancel closes the dialog without reaching the confirm
        // callback.
        assertTrue(reported.isEmpty());

        // This is the title-plus-content form, which has no callback, so confirm can only close
        // the dialog.
        TipsDialog info = TipsDialog.showDialog(activity, "COV", "Cell over-voltage");
        assertEquals("Cell over-voltage", text(info.findViewById(R.id.id_view_context)));
        info.findViewById(R.id.id_view_te_confirm).performClick();
        assertFalse(info.isShowing());
    }

    @Test
    public void textDialogsReportTheTrimmedTextAndStayOpenOnBlank() {
        // Passing `reported::add` as the listener records the exact string the dialog hands back
        // after it trims the input.
        EditDialog edit = EditDialog.showDialog(activity, reported::add);
        edit.setContent("Up to 16 letters");
        // Setting content makes the centre block visible.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.id_view_center).getVisibility());
        ((EditText) edit.findViewById(R.id.id_view_ed_pwd)).setText("   ");
        // A field holding only spaces counts as blank, so confirm leaves the dialog open.
        edit.findViewById(R.id.id_view_te_confirm).performClick();
        assertTrue(edit.isShowing());
        ((EditText) edit.findViewById(R.id.id_view_ed_pwd)).setText(" Pack 1 ");
        // " Pack 1 " goes out as "Pack 1", so the leading and trailing spaces are trimmed before
        // the listener sees it.
        edit.findViewById(R.id.id_view_te_confirm).performClick();
        assertFalse(edit.isShowing());

        CheckPwdDialog pwd = CheckPwdDialog.showDialog(activity, reported::add);
        // The password dialog's field was never filled, so confirm is refused and the dialog stays
        // open.
        pwd.findViewById(R.id.id_view_te_confirm).performClick();
        assertTrue(pwd.isShowing());
        // The only entry comes from the edit dialog, so the blank password dialog reported
        // nothing.
        assertEquals(Arrays.asList("Pack 1"), reported);
    }

    @Test
    public void checkDialogListsKeysAndStringIdsAndReportsTheTappedOne() {
        // One item is keyed by plain text and the other by a string resource id, to check that the
        // adapter resolves both.
        List<KeyValueBean> items = Arrays.asList(KeyValueBean.get("Fast", "1"), KeyValueBean.get(R.string.str_confirm, "2"));
        CheckDialog.showDialog(activity, items, bean -> reported.add(bean.getValue()));
        // The dialog is fetched through the shadow because `showDialog` is not used for its return
        // value here.
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.id_view_check_dialog_revy);
        // Lets the `RecyclerView` lay out; before this, `findViewByPosition` returns null.
        AppHarness.idle(100);
        View second = list.getLayoutManager().findViewByPosition(1);
        assertEquals("Fast", text(list.getLayoutManager().findViewByPosition(0).findViewById(R.id.id_adapter_check_dialog_te)));
        // The resource id item shows the resolved string, "OK", not the number.
        assertEquals("OK", text(second.findViewById(R.id.id_adapter_check_dialog_te)));
        second.performClick();
        // Tapping the second row reports that item's value "2", and the dialog then closes by
        // itself.
        assertEquals(Arrays.asList("2"), reported);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void loadingDialogShowsItsMessageAndOnlyTheCancelableOneClosesOnBack() {
        // The two-argument constructor builds a dialog that the back key must not close.
        LoadingDialog loading = new LoadingDialog(activity, "Connecting");
        TextView message = loading.findViewById(R.id.tipTextView);
        assertEquals("Connecting", text(message));
        loading.setMessage("");
        // An empty message hides the message view instead of showing a blank line.
        assertEquals(View.GONE, message.getVisibility());
        loading.show();
        loading.onBackPressed();
        // Back is ignored while the dialog is not cancelable.
        assertTrue(loading.isShowing());

        // This overload is built with `true, false`; the back press below closes this one.
        LoadingDialog cancelable = new LoadingDialog(activity, "Reading", true, false);
        cancelable.show();
        cancelable.onBackPressed();
        assertFalse(cancelable.isShowing());
    }

    @Test
    public void topWindowShowsTheNoticeReportsATapAndHidesAfterThreeSeconds() {
        // The notice goes into a `PopupWindow` that the tap listener and a timer both act on.
        TopWindowUtils.show(activity, R.mipmap.ic_launcher, "Battery full", "Pack 1", v -> reported.add("tap"));
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("Battery full", text(popup.getContentView().findViewById(R.id.id_notification_title)));
        // The click target is the whole notice group, not only the title.
        popup.getContentView().findViewById(R.id.id_notification_group).performClick();
        assertEquals(Arrays.asList("tap"), reported);
        // At 2900 ms the popup is still up, and by 3100 ms it is gone, so the auto-hide fires
        // between those two points, near three seconds.
        AppHarness.idle(2900);
        assertTrue(popup.isShowing());
        AppHarness.idle(200);
        assertFalse(popup.isShowing());

        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        // A null listener is accepted. A second show from another activity builds its popup with
        // that activity as context, which the next line checks.
        TopWindowUtils.show(next, R.mipmap.ic_launcher, "Battery low", "Pack 1", null);
        assertSame(next, shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().getContext());
    }

    @Test
    public void floatShowsTheNoticeOverTheActivityAndReportsATap() {
        // The notice is attached to the activity's own decor view, so it is found there rather
        // than through a popup shadow.
        EasyFloatUtils.show(activity, R.mipmap.ic_launcher, "Battery full", "Pack 1", v -> reported.add("tap"));
        View notice = activity.getWindow().getDecorView().findViewById(R.id.id_notification_group);
        assertEquals("Battery full", text(notice.findViewById(R.id.id_notification_title)));
        assertEquals("Pack 1", text(notice.findViewById(R.id.id_notification_sub_title)));
        notice.performClick();
        assertEquals(Arrays.asList("tap"), reported);
        // A tap both reports and removes the notice from the window.
        assertNull(activity.getWindow().getDecorView().findViewById(R.id.id_notification_group));
        EasyFloatUtils.show(activity, R.mipmap.ic_launcher, "Battery low", "Pack 1", null);
        // With a null listener, a tap still removes the notice.
        activity.getWindow().getDecorView().findViewById(R.id.id_notification_group).performClick();
        assertNull(activity.getWindow().getDecorView().findViewById(R.id.id_notification_group));
    }

    @Test
    public void pickerListsTheOptionsAndReportsThePick() {
        // Uses the single-list form, so only the first of the three reported indices carries the
        // pick.
        PickerUtils.openPicker(activity, Arrays.asList("1S", "2S", "3S"), (o1, o2, o3) -> reported.add(o1 + "," + o2 + "," + o3));
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The three options become three list rows in the same order, so row 2 holds "3S".
        assertEquals(3, picker.getListView().getCount());
        assertEquals("3S", picker.getListView().getAdapter().getItem(2));
        // The pick is reported by position, not by label: tapping "3S" at index 2 yields "2,0,0",
        // and the other two indices stay 0.
        shadowOf(picker.getListView()).performItemClick(2);
        assertEquals(Arrays.asList("2,0,0"), reported);
        assertFalse(picker.isShowing());
    }
}
