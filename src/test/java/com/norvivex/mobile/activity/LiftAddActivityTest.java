/*
 * Exercises the lift-entry screen under Robolectric against a stub backend. Each test starts from
 * a fresh stub server and a signed-in user, then drives LiftAddActivity through its fields and
 * dialogs. It checks either the toast the screen shows or the lift record the stub server stored.
 * The static helpers pickCommunity and scan are shared with other screen tests: pickCommunity runs
 * the community search screen and hands control back, and scan queues a code on the stub camera
 * before the scan screen opens. Building, unit and door are always picked in that order, because
 * each picker depends on the one before.
 */
package com.norvivex.mobile.activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.norvivex.mobile.R;
import com.norvivex.mobile.Stand;
import com.norvivex.mobile.Wait;
import com.norvivex.stub.ScanCamera;
import com.norvivex.stub.StubServer;
import com.norvivex.template.ui.ScanActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.norvivex.mobile.Wait.choose;
import static com.norvivex.mobile.Wait.returnTo;
import static com.norvivex.mobile.Wait.started;
import static com.norvivex.mobile.Wait.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LiftAddActivityTest {
    /**
     * The stub backend from Stand.fresh(); tests read stored lifts through byId and check what was
     * sent through its log.
     */
    private StubServer server;
    /**
     * Built in setUp only after sign-in has finished, and rebuilt by the floor-list test to enter
     * a second lift.
     */
    private LiftAddActivity add;

    @Before
    public void setUp() {
        server = Stand.fresh();
        // Sign-in must finish first, so the screen below is created with a session in place.
        Wait.until(Stand.signIn("13800000000", "123456")::isFinishing);
        add = Robolectric.buildActivity(LiftAddActivity.class).setup().get();
    }

    // ---- helpers ----

    /** Searches a community by name on SearchAcitivity and picks the first hit. */
    static void pickCommunity(Activity screen, String name) {
        // Tapping the community name field opens the search screen, which started(...) then
        // returns.
        Wait.click(screen.findViewById(R.id.lift_project_name));
        SearchAcitivity search = started(SearchAcitivity.class);
        EditText box = search.findViewById(R.id.search2);
        box.setText(name);
        // The query is sent through the keyboard's search action, not a button.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = search.findViewById(R.id.community_recycler);
        SwipeRefreshLayout refresh = search.findViewById(R.id.srl_refresh2);
        // Both conditions are needed: the spinner stopping marks the search as done, and a row can
        // only be clicked once it exists as a child view.
        Wait.until(() -> !refresh.isRefreshing() && list.getChildCount() > 0);
        Wait.click(list.getChildAt(0));
        // Control returns to the calling screen here, so the picked community is in place before
        // the caller's next step.
        returnTo(screen, search);
    }

    /** Holds `code` up to the camera and scans it from the screen's scan icon. */
    static void scan(Activity screen, String code) {
        // Without an explicit icon, the title bar's scan icon is used.
        scan(screen, R.id.title_scan, code);
    }

    /** Holds `code` up to the camera and scans it from the scan icon `icon`, which shows. */
    static void scan(Activity screen, int icon, String code) {
        // The code is queued before the tap, so the scan screen finds it as soon as it opens.
        ScanCamera.show(code);
        // A hidden icon fails this assertion instead of being clicked with no effect.
        assertEquals(View.VISIBLE, screen.findViewById(icon).getVisibility());
        Wait.click(screen.findViewById(icon));
        returnTo(screen, started(ScanActivity.class));
    }

    /**
     * Remembers the latest dialog before the click and waits for a different one, so a dialog left
     * over from an earlier step is never taken as the new one. The result is used directly by
     * addAlarmer; the other callers follow it with choose.
     */
    private Dialog clickForDialog(int id) {
        Dialog before = ShadowDialog.getLatestDialog();
        Wait.click(add.findViewById(id));
        Wait.until(() -> ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Opens the alarm-contact dialog, fills in the name and phone, and confirms with the positive
     * button.
     */
    private void addAlarmer(String name, String tel) {
        Dialog dialog = clickForDialog(R.id.add_alarmer);
        ((EditText) dialog.findViewById(R.id.input_alarmer_name)).setText(name);
        ((EditText) dialog.findViewById(R.id.input_alarmer_tel)).setText(tel);
        Wait.click(((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /**
     * Taps save and returns the latest toast without waiting for the screen to finish, so it only
     * suits cases where validation stops the save.
     */
    private String refusal() {
        Wait.click(add.findViewById(R.id.tv_save));
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The name is derived from the code, e.g. code 31103301012099 gives 新梯31103301012099, which
     * addsALift later finds on the server. up and down are the above-ground and underground floor
     * counts, and through sets the through-door switch.
     */
    private void fill(String code, String up, String down, boolean through) {
        text(add, R.id.add_lift_id, code);
        text(add, R.id.lift_name, "新梯" + code);
        text(add, R.id.lift_total_floor, up);
        text(add, R.id.lift_back_floor, down);
        ((Switch) add.findViewById(R.id.choose_through)).setChecked(through);
    }

    /**
     * Fails by timing out if validation refuses the save, because only a successful save finishes
     * the screen.
     */
    private void save() {
        Wait.click(add.findViewById(R.id.tv_save));
        Wait.until(add::isFinishing);
        assertEquals("录入成功", ShadowToast.getTextOfLatestToast());
    }

    // ---- the job ----

    @Test
    public void addsALift() {
        pickCommunity(add, "阳光花园");
        // Building 0, unit 0 and door 1 lead to the door name 西梯 in the saved j_location.
        clickForDialog(R.id.lift_building);
        choose(0);
        clickForDialog(R.id.lift_unit);
        choose(0);
        clickForDialog(R.id.lift_door);
        choose(1);
        fill("31103301012099", "6", "1", false);
        // Type choice 1 is stored as device_param.type 1.
        clickForDialog(R.id.lift_maintain_type);
        choose(1);
        text(add, R.id.lift_rated_speed, "1.5");
        addAlarmer("钱工", "13800001111");
        addAlarmer("赵工", "13811112222");
        RecyclerView alarmers = add.findViewById(R.id.alarmer_recycler);
        // Both contacts must be listed before the first is deleted, so only the second one ends up
        // in j_alarm_charger.
        Wait.until(() -> alarmers.getChildCount() == 2);
        Wait.click(alarmers.getChildAt(0).findViewById(R.id.delete_alarmer));
        ((Switch) add.findViewById(R.id.choose_isbelong)).setChecked(false);
        clickForDialog(R.id.choose_parent_lift);
        choose(1);
        assertEquals("2幢客梯", text(add, R.id.choose_parent_lift));
        save();

        // The fresh stub data gives the new lift id 6; the next test's second lift gets 7.
        JSONObject lift = server.byId("lifts", 6);
        assertEquals("新梯31103301012099", lift.getString("name"));
        assertEquals(1, lift.getIntValue("community_id"));
        // The address is not typed here, so the stored value comes from the picked community.
        assertEquals("浙江省杭州市西湖区人民路88号", lift.getString("address"));
        assertEquals("西梯", lift.getJSONObject("j_location").getJSONObject("door").getString("name"));
        assertEquals(1, lift.getJSONObject("device_param").getIntValue("type"));
        assertEquals("1.5", lift.getJSONObject("device_param").getString("rated_speed"));
        assertEquals(3, lift.getIntValue("qr_id"));
        assertEquals("[{\"name\":\"赵工\",\"mobile\":\"13811112222\"}]", lift.getString("j_alarm_charger"));
    }

    // ---- the rules ----

    @Test
    public void checkRefusesEachMissingOrOversizedField() {
        // The checks run in a fixed order. Each step fills exactly the field the last toast asked
        // for, so the next refusal names the following field.
        assertEquals("请输入电梯编号", refusal());
        text(add, R.id.add_lift_id, "31103301012099");
        assertEquals("请输入电梯名称", refusal());
        text(add, R.id.lift_name, "新梯");
        assertEquals("请输入地上楼层", refusal());
        text(add, R.id.lift_total_floor, "65");
        assertEquals("请输入地下楼层", refusal());
        text(add, R.id.lift_back_floor, "65");
        // 65 underground passes the presence check, but with 65 above ground the above-ground
        // limit is reported first.
        assertEquals("地上楼层不能大于64", refusal());
        // 64 is accepted, so the limit of 64 is inclusive; the underground 65 is refused next.
        text(add, R.id.lift_total_floor, "64");
        assertEquals("地下楼层不能大于64", refusal());
        // 0 underground passes, so only the presence check and the upper limit apply to it.
        text(add, R.id.lift_back_floor, "0");
        // The type field has a preset value, since the next test saves without choosing one, so it
        // is cleared to reach the type check.
        text(add, R.id.lift_maintain_type, "");
        assertEquals("请选择电梯类型", refusal());
        // No refusal let an add request reach the server.
        assertTrue(server.log.stream().noneMatch(line -> line.contains("added")));
    }

    @Test
    public void floorListsForNormalAndThroughDoorLiftsAndAMainLiftIsItsOwnQrId() {
        pickCommunity(add, "阳光花园");
        fill("31103301012098", "3", "2", false);
        save();
        JSONObject main = server.byId("lifts", 6);
        // 3 floors above and 2 below give -2, -1, 1, 2, 3: the basement counts down to -1 and
        // there is no floor 0.
        assertEquals("[\"-2\",\"-1\",\"1\",\"2\",\"3\"]", main.getJSONObject("j_floors").getString("display"));
        // qr_id equals the lift's own id 6 when no parent is picked.
        assertEquals(6, main.getIntValue("qr_id"));   // picked as a main lift (the default): its own id

        // The first screen finished on save, so a new one is built for the second lift.
        add = Robolectric.buildActivity(LiftAddActivity.class).setup().get();
        pickCommunity(add, "阳光花园");
        fill("31103301012097", "2", "1", true);
        save();
        JSONObject lift = server.byId("lifts", 7);
        // With through doors, 2 above and 1 below give -1, 1, 2 suffixed A, then the same floors
        // suffixed B: six entries.
        assertEquals("[\"-1A\",\"1A\",\"2A\",\"-1B\",\"1B\",\"2B\"]", lift.getJSONObject("j_floors").getString("display"));
        assertEquals(1, lift.getJSONObject("device_param").getIntValue("is_through_door"));
    }

    @Test
    public void buildingUnitAndDoorCascade() {
        // Before any community is picked, each picker refuses and names the step that is missing.
        Wait.click(add.findViewById(R.id.lift_building));
        assertEquals("请先搜索小区", ShadowToast.getTextOfLatestToast());
        Wait.click(add.findViewById(R.id.lift_unit));
        assertEquals("请先选择楼", ShadowToast.getTextOfLatestToast());
        Wait.click(add.findViewById(R.id.lift_door));
        assertEquals("请先选择单元", ShadowToast.getTextOfLatestToast());

        pickCommunity(add, "阳光花园");
        clickForDialog(R.id.lift_building);
        choose(0);
        clickForDialog(R.id.lift_unit);
        choose(1);
        clickForDialog(R.id.lift_door);
        choose(0);
        // Unit choice 1 shows as 2单元, and the unit id field shows 2.
        assertEquals("1幢 2单元 东梯 2", text(add, R.id.lift_building) + " " + text(add, R.id.lift_unit) + " "
                + text(add, R.id.lift_door) + " " + text(add, R.id.lift_unit_id));

        // A new building clears both the unit and the door text.
        clickForDialog(R.id.lift_building);
        choose(1);
        assertEquals("2幢||", text(add, R.id.lift_building) + "|" + text(add, R.id.lift_unit) + "|" + text(add, R.id.lift_door));
        // The doors of the first building's unit are not offered for the second building.
        Wait.click(add.findViewById(R.id.lift_door));
        assertEquals("请先选择单元", ShadowToast.getTextOfLatestToast());
        clickForDialog(R.id.lift_unit);
        choose(0);
        clickForDialog(R.id.lift_door);
        choose(0);
        assertEquals("客梯", text(add, R.id.lift_door));

        // Another community: the units and doors of the first one are not offered.
        pickCommunity(add, "滨江名苑");
        // A new community leaves no unit or door to pick until a building is chosen again.
        Wait.click(add.findViewById(R.id.lift_unit));
        assertEquals("请先选择楼", ShadowToast.getTextOfLatestToast());
        Wait.click(add.findViewById(R.id.lift_door));
        assertEquals("请先选择单元", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aScanIsABarCodeOrADeviceCode() {
        // A 14-digit number is taken as a bar code and prefixed with W_. The 13-digit code further
        // down is refused.
        scan(add, "12345678901234");
        assertEquals("W_12345678901234", text(add, R.id.lift_device_name));
        // A JSON code's identity picks the field: 0 fills the terminal, 2 fills the face device,
        // and 1 is refused.
        scan(add, "{\"identity\":0,\"deviceName\":\"T0100\"}");
        assertEquals("T0100", text(add, R.id.lift_device_name));
        scan(add, "{\"identity\":2,\"deviceName\":\"F0100\"}");
        assertEquals("F0100", text(add, R.id.face_device_name));
        scan(add, "{\"identity\":1,\"deviceName\":\"X\"}");
        assertEquals("无效的设备类型", ShadowToast.getTextOfLatestToast());
        scan(add, "1234567890123");
        assertEquals("无效的二维码或条形码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theTerminalAndFaceIconsScanIntoTheirFields() {
        // Each field's own scan icon fills that field, just as the title icon does.
        scan(add, R.id.lift_scan, "{\"identity\":0,\"deviceName\":\"T0101\"}");
        assertEquals("T0101", text(add, R.id.lift_device_name));
        scan(add, R.id.face_scan, "{\"identity\":2,\"deviceName\":\"F0101\"}");
        assertEquals("F0101", text(add, R.id.face_device_name));
    }
}
