/*
 * Exercises LiftEditActivity as it is opened from the monitor, along with the region picker it
 * shares with the entry screen. After sign-in, a test builds the monitor for a stored lift, opens
 * the editor over it, and changes fields through pickers and text. It then saves, returns, and
 * checks the monitor's reloaded texts and the stub record. One test checks that picking another
 * building or community clears the unit and door choices.
 */
package com.norvivex.mobile.activity;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.norvivex.mobile.R;
import com.norvivex.mobile.Stand;
import com.norvivex.mobile.Wait;
import com.norvivex.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.norvivex.mobile.Wait.choose;
import static com.norvivex.mobile.Wait.back;
import static com.norvivex.mobile.Wait.over;
import static com.norvivex.mobile.Wait.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiftEditActivityTest {
    /**
     * Read after the save to check the stored lift.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = Stand.fresh();
        Wait.until(Stand.signIn("13800000000", "123456")::isFinishing);
    }

    @Test
    public void editsALiftFromItsMonitor() {
        // With the device id emptied, the monitor shows the record only.
        server.byId("lifts", 2).put("vm_device_id", "");   // no device to watch: the monitor shows the record only
        // As on Android, unbinding a connection never bound throws.
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceShouldThrowIllegalArgument(true);
        ActivityController<LiftDetailActivity> screen = Robolectric.buildActivity(LiftDetailActivity.class,
                new Intent().putExtra("id", 2)).setup();
        LiftDetailActivity monitor = screen.get();
        // The record has loaded before the edit button is used.
        Wait.until(() -> text(monitor, R.id.tv_name).contains("1幢1单元西梯"));
        Wait.click(monitor.findViewById(R.id.btn_edit_lift));
        ActivityController<LiftEditActivity> editor = over(screen, LiftEditActivity.class);
        LiftEditActivity edit = editor.get();
        // The editor fills the current parent lift, so the picker is ready once that text appears.
        Wait.until(() -> text(edit, R.id.choose_parent_lift).equals("1幢1单元东梯"));

        text(edit, R.id.lift_name, "西梯（改）");
        text(edit, R.id.lift_total_floor, "4");
        // Another main lift of the community; a new region, whose detailed address is typed anew.
        Wait.click(edit.findViewById(R.id.choose_parent_lift));
        // The parent-lift dialog must be showing before a choice is made in it.
        Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        choose(1);
        assertEquals("2幢客梯", text(edit, R.id.choose_parent_lift));
        // The region picker asks three times, for province, city and district, and a new region
        // clears the detailed address.
        Wait.click(edit.findViewById(R.id.lift_address));
        choose(3);
        choose(1);
        choose(0);
        assertEquals("", text(edit, R.id.lift_address1));
        ((EditText) edit.findViewById(R.id.lift_address1)).getText().append("江苏省苏州市姑苏区干将路1号");
        Wait.click(edit.findViewById(R.id.tv_save));
        Wait.until(edit::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        back(screen, editor);
        Wait.until(() -> text(monitor, R.id.tv_name).contains("西梯（改）"));
        assertEquals("地址: 江苏省苏州市姑苏区干将路1号", text(monitor, R.id.tv_community_address));
        // After the save, the monitor's uuid shows 3, the qr_id taken from the new parent lift.
        assertEquals("设备uuid: 3(用于二维码乘梯设备唯一标识)", text(monitor, R.id.tv_uuid));

        JSONObject lift = server.byId("lifts", 2);
        assertEquals(3, lift.getIntValue("qr_id"));
        // 4 floors above and the stored 1 below, with through doors, give five A floors and then
        // five B floors.
        assertEquals("[\"-1A\",\"1A\",\"2A\",\"3A\",\"4A\",\"-1B\",\"1B\",\"2B\",\"3B\",\"4B\"]",
                lift.getJSONObject("j_floors").getString("display"));
    }

    @Test
    public void theRegionPickerAlsoFillsTheAddScreen() {
        // The three choices are joined into one address text.
        LiftAddActivity add = Robolectric.buildActivity(LiftAddActivity.class).setup().get();
        Wait.click(add.findViewById(R.id.lift_address));
        choose(4);
        choose(0);
        choose(2);
        assertEquals("浙江省杭州市滨江区", text(add, R.id.lift_address));
    }

    @Test
    public void anotherBuildingOrCommunityAsksForItsUnitAndDoorAgain() {
        ActivityController<LiftDetailActivity> screen = Robolectric.buildActivity(LiftDetailActivity.class,
                new Intent().putExtra("id", 4)).setup();
        Wait.until(() -> text(screen.get(), R.id.tv_name).contains("A座客梯"));
        Wait.click(screen.get().findViewById(R.id.btn_edit_lift));
        LiftEditActivity edit = over(screen, LiftEditActivity.class).get();
        // A new building leaves no unit to pick doors from.
        Wait.click(edit.findViewById(R.id.lift_building));
        choose(0);
        Wait.click(edit.findViewById(R.id.lift_door));
        assertEquals("请先选择单元", ShadowToast.getTextOfLatestToast());
        Wait.click(edit.findViewById(R.id.lift_unit));
        choose(0);
        // The community search helper is shared with the entry screen's tests, and a new community
        // clears the building as well.
        LiftAddActivityTest.pickCommunity(edit, "阳光花园");
        Wait.click(edit.findViewById(R.id.lift_unit));
        assertEquals("请先选择楼", ShadowToast.getTextOfLatestToast());
        Wait.click(edit.findViewById(R.id.lift_door));
        assertEquals("请先选择单元", ShadowToast.getTextOfLatestToast());
    }
}
