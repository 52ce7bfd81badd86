package com.norvivex.mobile.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.norvivex.mobile.R;
import com.norvivex.mobile.Stand;
import com.norvivex.mobile.Wait;
import com.norvivex.mobile.common.Constants;
import com.norvivex.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import static com.norvivex.mobile.Stand.open;
import static com.norvivex.mobile.Wait.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CompanySelectActivityTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = Stand.fresh();
    }

    private static RecyclerView rows(CompanySelectActivity select) {
        RecyclerView rows = select.findViewById(R.id.recycle_view);
        // Rows appear only as the main looper runs, so this waits until both companies' rows are
        // laid out before any row is read by position.
        Wait.until(() -> rows.getChildCount() == 2);
        return rows;
    }

    private static int checkMark(RecyclerView rows, int position) {
        // Visibility of a row's check mark; the assertions compare it with VISIBLE or GONE.
        return rows.getChildAt(position).findViewById(R.id.iv_select).getVisibility();
    }

    @Test
    public void withoutACompanyTheUserPicksOneAndHomeShowsIt() {
        ActivityController<HomeActivity> controller = open("13700000000", "123456");
        ActivityController<CompanySelectActivity> screen = Wait.over(controller, CompanySelectActivity.class);
        CompanySelectActivity select = screen.get();
        // Kept so that the picker can be built again later with the same companies extra, after
        // the switch.
        Intent picker = select.getIntent();
        assertEquals(2, JSON.parseArray(picker.getStringExtra("companies")).size());

        RecyclerView rows = rows(select);
        assertEquals("城东电梯服务公司", text(rows.getChildAt(1), R.id.tv_company_name));
        Wait.click(rows.getChildAt(1));
        Wait.until(select::isFinishing);
        assertTrue(server.log.contains("user 3 switched to company 2"));
        assertEquals(2, Constants.COMPANY.getIntValue("id"));
        assertEquals(View.VISIBLE, checkMark(rows, 1));
        // Home asks USER_VIEW on create and on resume: a second reply before the switch stacks a
        // second picker, which home's CLEAR_TOP start closes.
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Skips every queued start of a picker; the first other start must be home, with
        // FLAG_ACTIVITY_CLEAR_TOP set.
        Intent started = Wait.forValue(app::getNextStartedActivity);
        while (CompanySelectActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = Wait.forValue(app::getNextStartedActivity);
        }
        assertEquals(HomeActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // Closes the picker as Back does, so home goes through restart and resume and asks for its
        // figures again.
        Wait.back(controller, screen);
        HomeActivity home = controller.get();
        // The figures arrive after resume, so this waits for stat0 to read 1 before stat2 is
        // checked.
        Wait.until(() -> "1".equals(text(home, R.id.stat0)));
        assertEquals("1", text(home, R.id.stat2));

        // Opened again, the picker marks the company now current.
        CompanySelectActivity again = Robolectric.buildActivity(CompanySelectActivity.class, picker).setup().get();
        // Waits again for both rows, because this new picker lays out its own list.
        RecyclerView rowsAgain = rows(again);
        assertEquals(View.GONE, checkMark(rowsAgain, 0));
        assertEquals(View.VISIBLE, checkMark(rowsAgain, 1));
    }
}
