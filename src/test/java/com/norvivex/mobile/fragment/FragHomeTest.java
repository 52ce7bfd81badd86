/*
 * Exercises the home tab of HomeActivity against the server from Stand.fresh(). It covers the
 * three counters and the new-lifts list shown after sign-in, the screen each entry opens, and the
 * placeholders left after failed loads. It also checks that a pull to refresh rebuilds the banner
 * only when the stored bannerVersion rises. Stand.open signs in and returns the home screen's
 * controller, and next(screen, ...) checks which screen was started over it.
 */
package com.norvivex.mobile.fragment;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norvivex.mobile.R;
import com.norvivex.mobile.Stand;
import com.norvivex.mobile.Wait;
import com.norvivex.mobile.activity.CommunityListActivity;
import com.norvivex.mobile.activity.HomeActivity;
import com.norvivex.mobile.activity.LiftAddActivity;
import com.norvivex.mobile.activity.LiftDetailActivity;
import com.norvivex.mobile.activity.LiftListActivity;
import com.norvivex.mobile.activity.LoginActivity;
import com.norvivex.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.norvivex.mobile.Stand.open;
import static com.norvivex.mobile.Wait.next;
import static com.norvivex.mobile.Wait.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FragHomeTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = Stand.fresh();
    }

    /**
     * Starts a refresh through FragHome.refresh(true) rather than a touch gesture. It checks that
     * the spinner turned on, then waits for it to turn off, which marks the end of the reload.
     */
    private static void pullToRefresh(HomeActivity home) {
        SwipeRefreshLayout srl = home.findViewById(R.id.srl_refresh);
        ((FragHome) home.getSupportFragmentManager().findFragmentById(R.id.frag)).refresh(true);
        assertTrue(srl.isRefreshing());
        Wait.until(() -> !srl.isRefreshing());
    }

    @Test
    public void showsTheCountsAndNewLiftsAndOpensEachEntry() {
        ActivityController<HomeActivity> screen = open("13800000000", "123456");
        HomeActivity home = screen.get();
        // The counters read 4, 1 and 2; stat1 and stat2 are checked as soon as stat0 has been
        // filled.
        Wait.until(() -> "4".equals(text(home, R.id.stat0)));
        assertEquals("1", text(home, R.id.stat1));
        assertEquals("2", text(home, R.id.stat2));
        RecyclerView lifts = home.findViewById(R.id.recycle_view);
        Wait.until(() -> lifts.getChildCount() == 4);
        assertEquals("A座客梯", text(lifts.getChildAt(0), R.id.tv));
        assertEquals("滨江名苑 A座 1单元 客梯", text(lifts.getChildAt(0), R.id.address));

        lifts.getChildAt(0).performClick();
        // The first row is the lift with id 4, which is passed to the detail screen as the "id"
        // extra.
        assertEquals(4, next(screen, LiftDetailActivity.class).getIntExtra("id", 0));
        Wait.click(home.findViewById(R.id.stat0_layout));
        assertEquals("all", next(screen, LiftListActivity.class).getStringExtra("type"));
        Wait.click(home.findViewById(R.id.stat1_layout));
        assertEquals("fault", next(screen, LiftListActivity.class).getStringExtra("type"));
        Wait.click(home.findViewById(R.id.stat2_layout));
        // Both the third counter and the user-manager button lead to the community list.
        next(screen, CommunityListActivity.class);
        Wait.click(home.findViewById(R.id.btn_user_manager));
        next(screen, CommunityListActivity.class);
        Wait.click(home.findViewById(R.id.btn_lift_add));
        next(screen, LiftAddActivity.class);

        pullToRefresh(home);
        // Refreshing with unchanged server data leaves the count as it was.
        assertEquals("4", text(home, R.id.stat0));
    }

    @Test
    public void aFailedLoadShowsTheNotFetchedPlaceholders() {
        LoginActivity login = Stand.signIn("13800000000", "123456");
        Wait.until(login::isFinishing);
        // Sign-in has already finished, so stopping the server now makes only the home screen's
        // own loads fail.
        server.stop();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Wait.until(() -> "未获取".equals(text(home, R.id.stat0)));
        assertEquals("未获取", text(home, R.id.stat1));
        assertEquals("未获取", text(home, R.id.stat2));
        assertEquals("未获取到数据", text(home, R.id.noMsg));
    }

    @Test
    public void theBannerIsRebuiltOnlyWhenItsVersionGoesUp() {
        HomeActivity home = open("13800000000", "123456").get();
        SharedPreferences prefs = home.getSharedPreferences("data", 0);
        Wait.until(() -> prefs.getInt("bannerVersion", 0) == 1);
        // Runs the main-thread work queued after the version was stored, so the banner's pager
        // holds its new adapter before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The banner's first child is the ViewPager, whose adapter instance shows whether the
        // banner was rebuilt.
        ViewPager pager = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        PagerAdapter rebuilt = pager.getAdapter();
        assertEquals(3, rebuilt.getCount());

        pullToRefresh(home);
        // The adapter is the same instance after the refresh and bannerVersion is still 1, so the
        // banner was not rebuilt.
        assertSame(rebuilt, pager.getAdapter());
        assertEquals(1, prefs.getInt("bannerVersion", 0));
    }
}
