/*
 * Exercises the second home tab, 工作. It checks the fault count, shown both on the tab's circles
 * and on the badge the home screen hangs on the tab, and the lift list that each entry opens. The
 * second test rewrites the user_view reply in transit. It does this by swapping OkHttpUtils'
 * static OkHttpClient for a copy with an interceptor, which shows how a short index_stat array is
 * read on the home and work tabs.
 */
package com.norvivex.mobile.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.norvivex.mobile.R;
import com.norvivex.mobile.Stand;
import com.norvivex.mobile.Wait;
import com.norvivex.mobile.activity.HomeActivity;
import com.norvivex.mobile.activity.LiftAddActivity;
import com.norvivex.mobile.activity.LiftListActivity;
import com.norvivex.mobile.common.okHttp.OkHttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static com.norvivex.mobile.Stand.open;
import static com.norvivex.mobile.Wait.next;
import static com.norvivex.mobile.Wait.tab;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FragWorkTest {

    @Before
    public void setUp() {
        Stand.fresh();
    }

    private static TextView view(HomeActivity home, int id) {
        return home.findViewById(id);
    }

    /** The badge the home screen hangs on the 工作 tab. */
    private static TextView badge(HomeActivity home) {
        // The badge is found by position: it is the second child of view_stub's parent inside tab
        // 1's custom view, so a layout change there breaks this lookup.
        View anchor = ((TabLayout) home.findViewById(R.id.tabLayout)).getTabAt(1).getCustomView().findViewById(R.id.view_stub);
        return (TextView) ((ViewGroup) anchor.getParent()).getChildAt(1);
    }

    @Test
    public void showsTheFaultCountAndOpensEachList() {
        ActivityController<HomeActivity> screen = open("13800000000", "123456");
        HomeActivity home = screen.get();
        tab(home, 1);
        // circle2 becomes visible once the fault count has loaded.
        Wait.until(() -> view(home, R.id.circle2).getVisibility() == View.VISIBLE);
        assertEquals("1", view(home, R.id.circle2).getText().toString());
        // The tab badge carries the same count as circle2.
        assertEquals(View.VISIBLE, badge(home).getVisibility());
        assertEquals("1", badge(home).getText().toString());

        Wait.click(home.findViewById(R.id.work_all));
        assertEquals("all", next(screen, LiftListActivity.class).getStringExtra("type"));
        Wait.click(home.findViewById(R.id.work_maintain));
        assertEquals("maintain", next(screen, LiftListActivity.class).getStringExtra("type"));
        Wait.click(home.findViewById(R.id.work_repair));
        // The repair entry opens the list with type "fault".
        assertEquals("fault", next(screen, LiftListActivity.class).getStringExtra("type"));
        Wait.click(home.findViewById(R.id.btn_add));
        next(screen, LiftAddActivity.class);
    }

    @Test
    public void missingIndexStatEntriesCountAsZero() throws Exception {
        // The stand-in always counts all three; here its reply is cut to [5] on the way in.
        Field field = OkHttpUtils.class.getDeclaredField("mOkHttpClient");
        field.setAccessible(true);
        OkHttpClient client = (OkHttpClient) field.get(null);
        field.set(null, client.newBuilder().addInterceptor(chain -> {
            Response response = chain.proceed(chain.request());
            // Only the user_view reply is changed; every other reply passes through unchanged.
            if (!chain.request().url().encodedPath().equals("/api/user_view")) {
                return response;
            }
            // Reading the body consumes it, so a new body is built from the edited JSON below.
            JSONObject body = JSON.parseObject(response.body().string());
            // index_stat becomes a single entry, [5].
            body.getJSONObject("data").getJSONObject("app_index").put("index_stat", JSON.parseArray("[5]"));
            return response.newBuilder().body(ResponseBody.create(response.body().contentType(), body.toJSONString())).build();
        }).build());
        try {
            HomeActivity home = open("13800000000", "123456").get();
            // The one entry fills stat0, and the missing second entry shows as 0.
            Wait.until(() -> "5".equals(view(home, R.id.stat0).getText().toString()));
            assertEquals("0", view(home, R.id.stat1).getText().toString());

            tab(home, 1);
            // On the work tab circle1 shows, while circle2 and circle3, whose entries are missing,
            // stay hidden.
            Wait.until(() -> view(home, R.id.circle3).getVisibility() == View.INVISIBLE);
            assertEquals(View.VISIBLE, view(home, R.id.circle1).getVisibility());
            assertEquals(View.INVISIBLE, view(home, R.id.circle2).getVisibility());
            // With no fault count the tab badge is GONE, not just invisible.
            assertEquals(View.GONE, badge(home).getVisibility());
        } finally {
            // Restores the original client, since the static field outlives this test.
            field.set(null, client);
        }
    }
}
