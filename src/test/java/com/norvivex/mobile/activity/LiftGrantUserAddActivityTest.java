/*
 * Drives the resident add and edit screen in Robolectric against a stub server, clicking real
 * views. Each test starts from a fresh server and a signed-in app, reaches the form through the
 * community's resident list, and builds it step by step: fill for name and mobile, addAddress for
 * an address row, then openKeyPanel or addKey for a floor key. floor and grid read the
 * floor-button grid, keyRows reads the key list, and saved confirms the success dialog and returns
 * the list once its refreshes have settled. Assertions check both what the screens show and what
 * the server logged or stored.
 */
package com.norvivex.mobile.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norvivex.mobile.R;
import com.norvivex.mobile.Stand;
import com.norvivex.mobile.Wait;
import com.norvivex.mobile.adapter.LiftButtonAdapter;
import com.norvivex.stub.StubServer;
import com.norvivex.template.bean.Community;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.norvivex.mobile.Stand.logged;
import static com.norvivex.mobile.Wait.choose;
import static com.norvivex.mobile.Wait.find;
import static com.norvivex.mobile.Wait.started;
import static com.norvivex.mobile.Wait.text;
import static com.norvivex.mobile.activity.LiftGrantUserListActivityTest.openList;
import static com.norvivex.mobile.activity.LiftGrantUserListActivityTest.rows;
import static com.norvivex.mobile.activity.LiftGrantUserListActivityTest.settle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiftGrantUserAddActivityTest {
    /**
     * Runtime permissions the screen requests on open; the permissions test expects exactly this
     * array, in this order.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Replaced in every setUp, so server log and stored records start from the same seed data in
     * each test.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = Stand.fresh();
        // Blocks until the login screen finishes, so every test starts signed in.
        Wait.until(Stand.signIn("13800000000", "123456")::isFinishing);
        // Drops activities already started by signing in, so later started(...) calls pick up only
        // the screens the test opens.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /**
     * Granted at application level; without it the add screen asks for these and ignores taps on
     * save.
     */
    private static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
    }

    /**
     * Goes through the list's add button, so the add screen opens from the list of the first
     * community; with granted false the permissions stay missing.
     */
    private static LiftGrantUserAddActivity openAdd(boolean granted) {
        if (granted) {
            grant();
        }
        Wait.click(openList().findViewById(R.id.title_add));
        return started(LiftGrantUserAddActivity.class);
    }

    /**
     * Replaces both fields, so passing an empty name or mobile clears that field.
     */
    private static void fill(Activity add, String name, String mobile) {
        text(add, R.id.add_username, name);
        text(add, R.id.add_mobile, mobile);
    }

    private static void addAddress(Activity add, int building) {
        // Each tap appends a new, empty address row.
        Wait.click(add.findViewById(R.id.address));
        RecyclerView rows = add.findViewById(R.id.recycle_address);
        Wait.until(() -> rows.getChildCount() > 0);
        // The last row is the one just added; with older rows present, an earlier child would be
        // an existing address.
        View row = rows.getChildAt(rows.getChildCount() - 1);
        Wait.click(row.findViewById(R.id.choose_building));
        // building is a position in the chooser, 0 being the first; the unit is always the first.
        choose(building);
        Wait.click(row.findViewById(R.id.choose_unit));
        choose(0);
    }

    /** 添加授权 → the first building and unit → the floor grid of the unit's lift. */
    private static void openKeyPanel(Activity add) {
        Wait.click(add.findViewById(R.id.key));
        choose(0);
        choose(0);
        RecyclerView grid = add.findViewById(R.id.recycle_button);
        // Two conditions are needed: the panel turns visible before its floor grid has rows to
        // click.
        Wait.until(() -> add.findViewById(R.id.choose_keys).getVisibility() == View.VISIBLE && grid.getChildCount() > 0);
    }

    /** A key granting one method (R.id.face or R.id.qr) on one floor of the first building and unit. */
    private static void addKey(Activity add, int method, String floor) {
        openKeyPanel(add);
        Wait.click(add.findViewById(method));
        floor(add.findViewById(R.id.recycle_button), floor);
        // With both a method and a floor chosen, saving adds a row to the key list instead of
        // showing a toast.
        Wait.click(add.findViewById(R.id.save_keys));
    }

    /**
     * Clicks the first visible button whose text equals label, row by row; hidden buttons are
     * skipped, so padding slots at a row's end never match.
     */
    private static void floor(ViewGroup grid, String label) {
        for (int r = 0; r < grid.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) grid.getChildAt(r);
            for (int i = 0; i < row.getChildCount(); i++) {
                ToggleButton b = (ToggleButton) row.getChildAt(i);
                if (b.getVisibility() == View.VISIBLE && b.getText().toString().equals(label)) {
                    Wait.click(b);
                    return;
                }
            }
        }
        // An absent label fails the test here instead of leaving the form unchanged.
        throw new AssertionError("no floor " + label);
    }

    /**
     * Each key row as its floor text and location, joined by ", "; no keys give "". A floor shows
     * as label then the reported number, as in "2(3)" after picking floor 2.
     */
    private static String keyRows(Activity add) {
        RecyclerView rows = add.findViewById(R.id.recycle_key);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            out.add(text(rows.getChildAt(i), R.id.floor) + " " + text(rows.getChildAt(i), R.id.location));
        }
        return String.join(", ", out);
    }

    /** Confirms the 成功 dialog; the screen goes back to the list, which is returned settled. */
    private static LiftGrantUserListActivity saved(Activity add) {
        Wait.click(Wait.dialog(add).findViewById(R.id.tv_dialog_ok));
        // Confirming the dialog finishes the add screen, which sends the test back to a list that
        // is started again.
        assertTrue(add.isFinishing());
        return settle(started(LiftGrantUserListActivity.class));
    }

    @Test
    public void addsAResidentWithAnAddressAndAFloorKey() {
        LiftGrantUserAddActivity add = openAdd(true);
        assertEquals("添加乘梯用户", text(add, R.id.title));
        fill(add, "赵先生", "13611112222");
        text(add, R.id.add_remark, "新住户");
        addAddress(add, 0);
        openKeyPanel(add);
        // Shows the first building and unit, which openKeyPanel picked.
        assertEquals("阳光花园 1幢 1单元", text(add, R.id.detailAddress));
        Wait.click(add.findViewById(R.id.qr));
        floor(add.findViewById(R.id.recycle_button), "2");
        Wait.click(add.findViewById(R.id.tv_end_date));
        Dialog date = ShadowDialog.getLatestDialog();
        DatePicker picker = find(date.getWindow().getDecorView(), DatePicker.class, null);
        // DatePicker months count from zero, so month 11 appears as 12 in the asserted text.
        picker.updateDate(2027, 11, 31);
        Wait.click(find(date.getWindow().getDecorView(), Button.class, "确定"));
        assertEquals("2027-12-31", text(add, R.id.tv_end_date));
        Wait.click(add.findViewById(R.id.save_keys));
        assertEquals("2(3) 1幢 1单元", keyRows(add));
        Wait.click(add.findViewById(R.id.tv_save));
        // The new resident is listed after the two existing ones with one key; their counts are
        // unchanged.
        assertEquals("陈先生 13600000001 1, 刘女士 13600000002 0, 赵先生 13611112222 1", rows(saved(add)));
    }

    @Test
    public void aKnownMobileIsMergedIntoThatResident() {
        LiftGrantUserAddActivity add = openAdd(true);
        // Same mobile as owner 1 but on another building (position 1) with a face key on floor 5.
        fill(add, "陈先生", "13600000001");
        addAddress(add, 1);
        addKey(add, R.id.face, "5");
        Wait.click(add.findViewById(R.id.tv_save));
        // No second resident: 陈先生 keeps his key and address and gains the new ones.
        assertEquals("陈先生 13600000001 2, 刘女士 13600000002 0", rows(saved(add)));
        // The log names owner 1, so the form saved the existing record instead of registering a
        // new one.
        assertTrue(server.log.contains("owner 1 saved: 陈先生"));
        assertTrue(server.log.contains("face keys of owner 1 pushed to lifts [1]"));
    }

    @Test
    public void editsAResidentsKeysAndData() {
        grant();
        // The first list row is owner 1, so the screen opens in edit mode.
        Wait.click(openListRow());
        LiftGrantUserAddActivity edit = started(LiftGrantUserAddActivity.class);
        assertEquals("编辑乘梯用户", text(edit, R.id.title));
        assertEquals("陈先生", text(edit, R.id.add_username));
        // When editing, the mobile field is read-only.
        assertFalse(edit.findViewById(R.id.add_mobile).isEnabled());
        // The resident's existing key arrives after the screen opens, so the test waits for it.
        Wait.until(() -> "3(4) 1幢 1单元".equals(keyRows(edit)));
        // Edit the key: its floors stay fixed (read-only grid), its grant changes: EMPOWER with its own id.
        Wait.click(((RecyclerView) edit.findViewById(R.id.recycle_key)).getChildAt(0));
        // A key opened for editing shows its address without spaces, unlike the panel opened with
        // the key button.
        Wait.until(() -> "阳光花园1幢1单元".equals(text(edit, R.id.detailAddress)));
        assertEquals("确认修改", text(edit, R.id.save_keys));
        Wait.click(edit.findViewById(R.id.face));
        Wait.click(edit.findViewById(R.id.save_keys));
        logged("owner 1 granted key 1 floors 4");
        // Grant a new floor: EMPOWER.
        openKeyPanel(edit);
        Wait.click(edit.findViewById(R.id.qr));
        floor(edit.findViewById(R.id.recycle_button), "5");
        Wait.click(edit.findViewById(R.id.save_keys));
        // The new key gets id 2; floor 5 is reported as 6.
        logged("owner 1 granted key 2 floors 6");
        // The key from the server is deleted there: DELETE_KEY.
        Wait.click(((RecyclerView) edit.findViewById(R.id.recycle_key)).getChildAt(0).findViewById(R.id.delete_key));
        // Positive button of the confirmation dialog that the delete button opens.
        Wait.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Only the key added in this session remains.
        Wait.until(() -> "5(6) 1幢 1单元".equals(keyRows(edit)));
        assertTrue(server.log.contains("owner 1 key 1 deleted"));
        // Back to the same community's list, which shows the keys as the server now holds them.
        Wait.click(edit.findViewById(R.id.back));
        LiftGrantUserListActivity list = settle(started(LiftGrantUserListActivity.class));
        // Back keeps the community the list was opened with.
        assertEquals(1, ((Community) list.getIntent().getSerializableExtra("result")).getId());
        // Count 1 is the key added here; the deleted key is gone on the server.
        assertEquals("陈先生 13600000001 1, 刘女士 13600000002 0", rows(list));
        // Change the name and save: OWNER_EDIT.
        Wait.click(((RecyclerView) list.findViewById(R.id.recycler_view)).getChildAt(0));
        LiftGrantUserAddActivity again = started(LiftGrantUserAddActivity.class);
        Wait.until(() -> "5(6) 1幢 1单元".equals(keyRows(again)));
        text(again, R.id.add_username, "陈志明");
        Wait.click(again.findViewById(R.id.tv_save));
        // The save sends the new name; mobile and count stay.
        assertEquals("陈志明 13600000001 1, 刘女士 13600000002 0", rows(saved(again)));
        // The edited key went to the server once.
        assertEquals(1, server.log.stream().filter("owner 1 granted key 1 floors 4"::equals).count());
    }

    /**
     * First row of the resident list, which is owner 1.
     */
    private static View openListRow() {
        return ((RecyclerView) openList().findViewById(R.id.recycler_view)).getChildAt(0);
    }

    @Test
    public void asksForItsPermissionsThenRefusesIncompleteForms() {
        LiftGrantUserAddActivity add = openAdd(false);
        // Opening without permissions makes the screen request all four.
        assertArrayEquals(PERMISSIONS, shadowOf(add).getLastRequestedPermission().requestedPermissions);
        fill(add, "赵先生", "13611112222");
        int toasts = ShadowToast.shownToastCount();
        Wait.click(add.findViewById(R.id.tv_save));
        // With permissions missing, save shows no toast at all, so the form is not checked.
        assertEquals(toasts, ShadowToast.shownToastCount());
        grant();
        Wait.click(add.findViewById(R.id.tv_save));
        // Name and mobile are valid but there is no address row.
        assertEquals("请添加至少一个通讯地址", ShadowToast.getTextOfLatestToast());
        Wait.click(add.findViewById(R.id.address));
        Wait.click(add.findViewById(R.id.tv_save));
        // A tapped but unchosen address row counts as incomplete.
        assertEquals("请添加完整的通讯地址", ShadowToast.getTextOfLatestToast());
        fill(add, "赵先生", "12611112222");
        Wait.click(add.findViewById(R.id.tv_save));
        // The address is still incomplete, yet the mobile message shows: name and mobile are
        // checked before the address, and a mobile starting with 12 is rejected.
        assertEquals("请输入有效的手机号码", ShadowToast.getTextOfLatestToast());
        // The rejected mobile is cleared, so the next save finds it empty.
        assertEquals("", text(add, R.id.add_mobile));
        Wait.click(add.findViewById(R.id.tv_save));
        assertEquals("请填写电话", ShadowToast.getTextOfLatestToast());
        fill(add, "", "13611112222");
        Wait.click(add.findViewById(R.id.tv_save));
        // The empty name is reported although the address is still incomplete.
        assertEquals("请填写用户姓名", ShadowToast.getTextOfLatestToast());
        // No refused save reached the server's registration.
        assertFalse(server.log.toString().contains("registered"));
    }

    @Test
    public void aKeyNeedsAGrantMethodAndAFloor() {
        LiftGrantUserAddActivity add = openAdd(true);
        openKeyPanel(add);
        Wait.click(add.findViewById(R.id.save_keys));
        // With neither method nor floor, the method is checked first.
        assertEquals("请选择至少一种授权方式", ShadowToast.getTextOfLatestToast());
        Wait.click(add.findViewById(R.id.face));
        Wait.click(add.findViewById(R.id.save_keys));
        assertEquals("请选择授权的楼层", ShadowToast.getTextOfLatestToast());
        // The panel stays open and no key row is added.
        assertEquals(View.VISIBLE, add.findViewById(R.id.choose_keys).getVisibility());
        assertEquals("", keyRows(add));
    }

    @Test
    public void aFloorIsItsNumberButAThroughDoorFloorItsLabel() {
        // Row keys "0" to "2" with labels -1, 1, 2: tapping label "2" reports "3". In the
        // through-door rows, split by a separation entry, tapping "1B" reports "1B".
        assertEquals(Arrays.asList("3"), tap("非贯通门", "[{\"0\":\"-1\",\"1\":\"1\",\"2\":\"2\"}]", "2"));
        assertEquals(Arrays.asList("1B"), tap("贯通门",
                "[{\"0\":\"-1A\",\"1\":\"1A\"},{\"separation\":\"yes\"},{\"0\":\"-1B\",\"1\":\"1B\"}]", "1B"));
    }

    /** The floor values LiftButtonAdapter reports when the button labelled label is tapped. */
    private static List<?> tap(String door, String rows, String label) {
        // A bare host activity lets LiftButtonAdapter be tested outside the add screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView grid = new RecyclerView(host);
        grid.setLayoutManager(new LinearLayoutManager(host));
        host.setContentView(grid);
        LiftButtonAdapter adapter = new LiftButtonAdapter(JSON.parseArray(rows, JSONObject.class), door, null, new ArrayList<>());
        List<Object> floors = new ArrayList<>();
        // Only the first listener argument, the reported floors, is collected.
        adapter.setSubClickListener((f, names, id, b, all) -> floors.addAll(f));
        grid.setAdapter(adapter);
        // Every row must be laid out before floor() can find its button.
        Wait.until(() -> grid.getChildCount() == adapter.getItemCount());
        floor(grid, label);
        return floors;
    }

    @Test
    public void aKeyAddedHereIsChangedBeforeTheResidentIsSaved() {
        LiftGrantUserAddActivity add = openAdd(true);
        fill(add, "赵先生", "13611112222");
        addAddress(add, 0);
        addKey(add, R.id.qr, "2");
        // Tap the new key, grant face as well and save it without touching its floor.
        Wait.click(((RecyclerView) add.findViewById(R.id.recycle_key)).getChildAt(0));
        Wait.until(() -> "阳光花园1幢1单元".equals(text(add, R.id.detailAddress)));
        Wait.click(add.findViewById(R.id.face));
        Wait.click(add.findViewById(R.id.save_keys));
        assertEquals("2(3) 1幢 1单元", keyRows(add));
        Wait.click(add.findViewById(R.id.tv_save));
        saved(add);
        // The new resident is stored as owner 3; its only key is read back as floorText plus the
        // face and qr flags.
        JSONObject key = server.byId("owners", 3).getJSONArray("j_keys").getJSONObject(0);
        assertEquals("2 0 0", key.getString("floorText") + " " + key.getJSONObject("is_device").getIntValue("face")
                + " " + key.getJSONObject("is_device").getIntValue("qr"));
    }

    @Test
    public void aKnownMobileWithoutKeysIsMergedIntoThatResident() {
        // Owner 2's record then has no j_keys field, so the merge runs on a resident without keys.
        server.byId("owners", 2).remove("j_keys");
        LiftGrantUserAddActivity add = openAdd(true);
        fill(add, "刘女士", "13600000002");
        addAddress(add, 0);
        Wait.click(add.findViewById(R.id.tv_save));
        assertEquals("陈先生 13600000001 1, 刘女士 13600000002 0", rows(saved(add)));
        // The log shows owner 2 saved, not a new owner registered.
        assertTrue(server.log.contains("owner 2 saved: 刘女士"));
    }

    @Test
    public void aRebuiltFloorGridShowsEachRowsOwnButtons() {
        // 1幢1单元's first lift: a through door, floors 1A to 20A in front and 1 to 20 behind.
        JSONObject lift = server.db.getJSONArray("lifts").getJSONObject(0);
        lift.getJSONObject("device_param").put("is_through_door", 1);
        List<String> floors = new ArrayList<>();
        // i from 1 to 20 gives "1A" to "20A"; 21 to 40 gives "1" to "20" (for example 25 gives
        // "5").
        for (int i = 1; i <= 40; i++) {
            floors.add(i <= 20 ? i + "A" : String.valueOf(i - 20));
        }
        lift.getJSONObject("j_floors").put("display", floors);
        grant();
        Wait.click(openListRow());
        LiftGrantUserAddActivity edit = started(LiftGrantUserAddActivity.class);
        Wait.until(() -> "3(4) 1幢 1单元".equals(keyRows(edit)));
        openKeyPanel(edit);
        RecyclerView grid = edit.findViewById(R.id.recycle_button);
        // "5" matches only the back half; the front button reads "5A".
        floor(grid, "5");
        // Floor 3 is the resident's key already (disabled); 5 is picked.
        String shown = "1A 2A 3A 4A 5A 6A|7A 8A 9A 10A 11A 12A|13A 14A 15A 16A 17A 18A|19A 20A|"
                + "|1 2 -3 4 *5 6|7 8 9 10 11 12|13 14 15 16 17 18|19 20";
        // Six buttons a row; the empty row between halves shows as "||". "-3" is the resident's
        // existing key, disabled; "*5" is the pick.
        assertEquals(shown, grid(grid));
        // Tapping the key to edit it rebinds this grid's rows until the key's own grid comes.
        RecyclerView.Adapter<?> before = grid.getAdapter();
        ((RecyclerView) edit.findViewById(R.id.recycle_key)).getChildAt(0).performClick();
        // A measure and layout right after the tap rebind the rows before the new adapter arrives;
        // the grid must still show its own buttons.
        grid.measure(View.MeasureSpec.makeMeasureSpec(grid.getWidth(), View.MeasureSpec.EXACTLY), 0);
        grid.layout(grid.getLeft(), grid.getTop(), grid.getRight(), grid.getTop() + grid.getMeasuredHeight());
        assertEquals(shown, grid(grid));
        assertEquals(165, ((ViewGroup) grid.getChildAt(0)).getChildAt(0).getId());
        // Then the key's own grid replaces the adapter.
        Wait.until(() -> grid.getAdapter() != before);
    }

    /** The floor grid row by row: each shown button's label, "-" before a disabled one, "*" before a checked one. */
    private static String grid(ViewGroup grid) {
        List<String> rows = new ArrayList<>();
        for (int r = 0; r < grid.getChildCount(); r++) {
            List<String> row = new ArrayList<>();
            for (int i = 0; i < ((ViewGroup) grid.getChildAt(r)).getChildCount(); i++) {
                ToggleButton b = (ToggleButton) ((ViewGroup) grid.getChildAt(r)).getChildAt(i);
                if (b.getVisibility() == View.VISIBLE) {
                    row.add((b.isEnabled() ? "" : "-") + (b.isChecked() ? "*" : "") + b.getText());
                }
            }
            // A row with no visible button adds an empty string, so a separation row appears as
            // "||".
            rows.add(String.join(" ", row));
        }
        return String.join("|", rows);
    }
}
