package com.norvivex.mobile.activity;

import android.content.Intent;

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
import org.robolectric.shadows.ShadowToast;

import static com.norvivex.mobile.Wait.choose;
import static com.norvivex.mobile.Wait.returnTo;
import static com.norvivex.mobile.Wait.started;
import static com.norvivex.mobile.Wait.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LiftEditActivityTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = Stand.fresh();
        Wait.until(Stand.signIn("13800000000", "123456")::isFinishing);
    }

    @Test
    public void editsALiftFromItsMonitor() {
        server.byId("lifts", 2).put("vm_device_id", "");   // no device to watch: the monitor shows the record only
        LiftDetailActivity monitor = Robolectric.buildActivity(LiftDetailActivity.class,
                new Intent().putExtra("id", 2)).setup().get();
        Wait.until(() -> text(monitor, R.id.tv_name).contains("1幢1单元西梯"));
        Wait.click(monitor.findViewById(R.id.btn_edit_lift));
        LiftEditActivity edit = started(LiftEditActivity.class);
        Wait.until(() -> text(edit, R.id.choose_parent_lift).equals("1幢1单元东梯"));

        text(edit, R.id.lift_name, "西梯（改）");
        text(edit, R.id.lift_total_floor, "4");
        Wait.click(edit.findViewById(R.id.tv_save));
        Wait.until(edit::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        returnTo(monitor, edit);
        Wait.until(() -> text(monitor, R.id.tv_name).contains("西梯（改）"));

        JSONObject lift = server.byId("lifts", 2);
        assertEquals(1, lift.getIntValue("qr_id"));
        assertEquals("[\"-1A\",\"1A\",\"2A\",\"3A\",\"4A\",\"-1B\",\"1B\",\"2B\",\"3B\",\"4B\"]",
                lift.getJSONObject("j_floors").getString("display"));
    }

    @Test
    public void theRegionPickerWorksOnBothScreens() {
        LiftAddActivity add = Robolectric.buildActivity(LiftAddActivity.class).setup().get();
        Wait.click(add.findViewById(R.id.lift_address));
        choose(4);
        choose(0);
        choose(2);
        assertEquals("浙江省杭州市滨江区", text(add, R.id.lift_address));

        LiftEditActivity edit = Robolectric.buildActivity(LiftEditActivity.class,
                new Intent().putExtra("lift", server.byId("lifts", 1).toJSONString())).setup().get();
        Wait.click(edit.findViewById(R.id.lift_address));
        choose(3);
        choose(1);
        choose(0);
        assertEquals("江苏省苏州市姑苏区|", text(edit, R.id.lift_address) + "|" + text(edit, R.id.lift_address1));
    }
}
