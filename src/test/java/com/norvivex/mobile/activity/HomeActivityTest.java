package com.norvivex.mobile.activity;

import android.view.KeyEvent;
import android.view.View;

import com.norvivex.mobile.R;
import com.norvivex.mobile.Stand;
import com.norvivex.mobile.Wait;
import com.norvivex.mobile.common.Constants;
import com.norvivex.mobile.fragment.FragHome;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.norvivex.mobile.Stand.open;
import static com.norvivex.mobile.Wait.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @Before
    public void setUp() {
        Stand.fresh();
    }

    /**
     * Visibility of one view of the screen; the assertions compare it with VISIBLE or GONE.
     */
    private static int visibility(HomeActivity home, int id) {
        return home.findViewById(id).getVisibility();
    }

    @Test
    public void rootSeesEveryButtonOthersOnlyTheirDepartmentsOnes() {
        HomeActivity home = open("13900000000", "654321").get();
        // Waits for the add-lift button to be hidden before reading IS_ROOT, which this first
        // sign-in leaves false.
        Wait.until(() -> visibility(home, R.id.btn_lift_add) == View.GONE);
        assertFalse(Constants.IS_ROOT);
        assertEquals(View.GONE, visibility(home, R.id.btn_user_manager));

        // On the work tab, a non-root user sees no add button but does see the maintenance and
        // all-work entries.
        tab(home, 1);
        assertEquals(View.GONE, visibility(home, R.id.btn_add));
        assertEquals(View.VISIBLE, visibility(home, R.id.work_maintain));
        assertEquals(View.VISIBLE, visibility(home, R.id.work_all));

        tab(home, 0);
        assertEquals(View.GONE, visibility(home, R.id.btn_lift_add));
        // Signs in as a second user without leaving home, which only updates the static login
        // state; the refresh below makes the open home fragment show it.
        LoginActivity login = Stand.signIn("13800000000", "123456");
        Wait.until(login::isFinishing);
        ((FragHome) home.getSupportFragmentManager().findFragmentById(R.id.frag)).refresh(true);
        // Waits for the add-lift button to show, then checks that IS_ROOT became true and the
        // user-manager button is visible.
        Wait.until(() -> visibility(home, R.id.btn_lift_add) == View.VISIBLE);
        assertTrue(Constants.IS_ROOT);
        assertEquals(View.VISIBLE, visibility(home, R.id.btn_user_manager));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        ActivityController<HomeActivity> screen = open("13800000000", "123456");
        HomeActivity home = screen.get();
        // The same event is sent twice: the first press only shows the exit toast and keeps home
        // open, the second finishes it.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        home.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.dispatchKeyEvent(back);
        assertTrue(home.isFinishing());
        // Takes the finishing screen through pause, stop and destroy, so the test ends with it
        // torn down.
        screen.pause().stop().destroy();
    }
}
