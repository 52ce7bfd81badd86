/*
 * Builds each template demo screen on its own, clicks through it, and checks toasts, dialogs, view
 * states and started intents. Delayed work such as loading dialogs and refresh labels is reached
 * by advancing the main looper with idleFor. The menu test moves through MainActivity's tabs and
 * waits for each tab's rows to exist before clicking.
 */
package com.norvivex.template.ui;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvivex.mobile.R;
import com.norvivex.mobile.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.norvivex.mobile.Wait.find;
import static com.norvivex.mobile.Wait.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The template screens and menu rows whose bindings were orphaned (issue 10, jobs 3 and 6). */
@RunWith(RobolectricTestRunner.class)
public class DemoScreensTest {

    /**
     * setup drives the activity through create, start and resume, so its views are ready to click.
     */
    private static <T extends android.app.Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    @Test
    public void actionSheetShowsItsActionsAndToastsTheChosenOne() {
        ActionSheetActivity sheet = open(ActionSheetActivity.class);
        Wait.click(sheet.findViewById(R.id.tv_custom_sheet));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View content = dialog.getWindow().getDecorView();
        assertTrue(find(content, TextView.class, "分享到") != null);
        // Picking an action must toast its label and dismiss the sheet.
        Wait.click(find(content, TextView.class, "微信"));
        assertEquals("微信", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void editCountsAndSendsTheLongText() {
        EditActivity edit = open(EditActivity.class);
        Wait.click(edit.findViewById(R.id.tv_send));
        // Sending with the field empty gives the prompt toast and sends nothing.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        text(edit, R.id.et_more, "电梯异响");
        // The counter shows characters against a 200 limit: "电梯异响" is four characters, so "4/200".
        // After sending, the field clears and it drops to "0/200".
        assertEquals("4/200", text(edit, R.id.tv_text_num));
        Wait.click(edit.findViewById(R.id.tv_send));
        assertEquals("已发送：电梯异响", ShadowToast.getTextOfLatestToast());
        assertEquals("0/200", text(edit, R.id.tv_text_num));
    }

    @Test
    public void noticeBarClosesAndShowsAgain() {
        NoticeBarActivity notice = open(NoticeBarActivity.class);
        View bar = notice.findViewById(R.id.ll_has_cancle_notify);
        Wait.click(notice.findViewById(R.id.iv_cancle));
        // The close icon hides the bar, and the other link shows it again.
        assertEquals(View.GONE, bar.getVisibility());
        Wait.click(notice.findViewById(R.id.tv_other_take));
        assertEquals(View.VISIBLE, bar.getVisibility());
        Wait.click(notice.findViewById(R.id.tv_notice));
        // Tapping the notice toasts the notice's own current text.
        assertEquals(text(notice, R.id.tv_notice), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void radioGroupsStartOnTheirFirstChoiceAndFollowClicks() {
        RadioActivity radio = open(RadioActivity.class);
        RadioGroup more = radio.findViewById(R.id.radio_group_more);
        // Both groups start with their first button checked.
        assertEquals(R.id.radio_first_more, more.getCheckedRadioButtonId());
        assertEquals(R.id.radio_first_equal, ((RadioGroup) radio.findViewById(R.id.radio_group_equal)).getCheckedRadioButtonId());
        radio.findViewById(R.id.radio_three_more).performClick();
        assertEquals(R.id.radio_three_more, more.getCheckedRadioButtonId());
        // The back button finishes the screen.
        Wait.click(radio.findViewById(R.id.back));
        assertTrue(radio.isFinishing());
    }

    @Test
    public void refreshShowsLoadingThenDone() {
        RefreshActivity refresh = open(RefreshActivity.class);
        Wait.click(refresh.findViewById(R.id.tv_refresh_all));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Advancing the looper one second must run the delayed dismissal of the loading dialog and
        // the "刷新完成" toast.
        shadowOf(refresh.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(loading.isShowing());
        assertEquals("刷新完成", ShadowToast.getTextOfLatestToast());

        TextView custom = refresh.findViewById(R.id.tv_custom_refresh);
        Wait.click(custom);
        // The custom label shows its busy text until the delayed reset, one second later, restores
        // it.
        assertEquals("刷新中...", custom.getText().toString());
        shadowOf(refresh.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("自定义刷新", custom.getText().toString());

        Wait.click(refresh.findViewById(R.id.tv_refresh_click));
        assertTrue(text(refresh, R.id.tv_refresh_click).contains("上次刷新"));
    }

    @Test
    public void searchKeepsHistoryAsFlowingTagsAndTakesScans() {
        SearchViewActivity search = open(SearchViewActivity.class);
        EditText one = search.findViewById(R.id.xet_histroy_one);
        RecyclerView rvOne = search.findViewById(R.id.rv_one);
        one.setText("曳引机");
        one.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The history list lays its tags out as a flow, so the test waits until a child exists and
        // the list has a measured height.
        Wait.until(() -> rvOne.getChildCount() == 1 && rvOne.getHeight() > 0);
        assertEquals("曳引机", ((TextView) rvOne.getChildAt(0)).getText().toString());
        assertEquals("搜索：曳引机", ShadowToast.getTextOfLatestToast());
        Wait.click(search.findViewById(R.id.tv_one_cancle));
        // Cancel empties the field. Delete then clears the history and hides itself.
        assertEquals("", one.getText().toString());
        Wait.click(search.findViewById(R.id.delete));
        Wait.until(() -> rvOne.getChildCount() == 0);
        assertEquals(View.GONE, search.findViewById(R.id.delete).getVisibility());

        EditText two = search.findViewById(R.id.xet_histroy_two);
        RecyclerView rvTwo = search.findViewById(R.id.rv_two);
        // Seven searches are made, but only six entries show until the show-all link is tapped.
        // Then all seven show and the link hides.
        for (int i = 1; i <= 7; i++) {
            two.setText("门机" + i);
            two.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        assertEquals(6, rvTwo.getAdapter().getItemCount());
        Wait.click(search.findViewById(R.id.tv_all_history));
        assertEquals(7, rvTwo.getAdapter().getItemCount());
        assertEquals(View.GONE, search.findViewById(R.id.tv_all_history).getVisibility());

        Wait.click(search.findViewById(R.id.iv_scan));
        IntentForResult scan = shadowOf(search).getNextStartedActivityForResult();
        assertEquals(ScanActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The scan screen's answer comes back with request code 242 and a "result" extra. The
        // value fills the search field and runs a search.
        shadowOf(search).receiveResult(scan.intent, 242, new Intent().putExtra("result", "NV-0001"));
        assertEquals("NV-0001", text(search, R.id.xet_search_scan));
        assertEquals("搜索：NV-0001", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuRowsShowTheirDemos() {
        MainActivity main = open(MainActivity.class);
        Wait.click(main.findViewById(R.id.rl_to_selector));
        // Choosing index 1 picks the second option, which the toast names.
        Wait.choose(1);
        assertEquals("已选择：选项二", ShadowToast.getTextOfLatestToast());

        Wait.tab(main, 1);
        // Tab content is attached after the switch, so the row is waited for before the click.
        Wait.until(() -> main.findViewById(R.id.rl_to_toast) != null);
        Wait.click(main.findViewById(R.id.rl_to_toast));
        assertEquals("这是一条轻提示", ShadowToast.getTextOfLatestToast());
        Wait.click(main.findViewById(R.id.rl_to_loading));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Two seconds on the looper must dismiss the loading dialog the row showed.
        shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        Wait.click(main.findViewById(R.id.rl_modal_box));
        // The modal is looked up by its fragment tag. Tapping its sure button toasts "确定" and
        // closes it.
        DialogFragment modal = (DialogFragment) main.getFragmentManager().findFragmentByTag("CustomImgDialogFrag");
        assertEquals("提示", text(modal.getView(), R.id.tv_dialog_title));
        Wait.click(modal.getView().findViewById(R.id.tv_dialog_sure));
        assertEquals("确定", ShadowToast.getTextOfLatestToast());
        assertFalse(modal.getDialog() != null && modal.getDialog().isShowing());

        Wait.tab(main, 2);
        Wait.until(() -> main.findViewById(R.id.rl_map) != null);
        Wait.click(main.findViewById(R.id.rl_map));
        Intent map = shadowOf(main).getNextStartedActivity();
        // The map row hands off to a geo: URI intent rather than an app screen.
        assertEquals("geo", map.getData().getScheme());
    }
}
