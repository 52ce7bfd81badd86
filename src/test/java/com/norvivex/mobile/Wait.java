package com.norvivex.mobile;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.tabs.TabLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the main looper until a condition holds: the app's requests answer on other threads. Also the
 * steps on the screens that the tests share (a tap, a tab, a dialog entry, a started screen, a text).
 */
public final class Wait {
    private Wait() {
    }

    /** Clicks and lets the main looper run, as ButterKnife's click debouncing re-arms there. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void until(Callable<Boolean> condition) {
        forValue(() -> Boolean.TRUE.equals(condition.call()) ? Boolean.TRUE : null);
    }

    /** Runs the main looper until value() gives something, and returns that. */
    public static <T> T forValue(Callable<T> value) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                T got = value.call();
                if (got != null) {
                    return got;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not met in time; last toast: " + ShadowToast.getTextOfLatestToast());
                }
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Selects a tab of the screen's tabLayout (the home screen's, the template's). */
    public static void tab(Activity screen, int index) {
        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(index).select();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps entry `index` of the dialog on top. */
    public static void choose(int index) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, index, index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the app started, once it has, checked against its class. */
    public static Intent next(Class<?> expected) {
        Intent intent = forValue(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The next activity the app started, checked against its class, built and shown. */
    public static <T extends Activity> T started(Class<T> type) {
        return Robolectric.buildActivity(type, next(type)).setup().get();
    }

    /**
     * The next activity the app started, checked against its class, while the screen underneath goes
     * to the back as on Android (paused, stopped) and comes to the front again, as after Back.
     */
    public static Intent next(ActivityController<?> under, Class<?> expected) {
        Intent intent = next(expected);
        under.pause().stop();
        under.restart().resume();
        return intent;
    }

    /**
     * The next activity the app started, checked against its class and opened over the screen
     * underneath as on Android: that one is paused, the new one shown, then the one underneath stopped.
     */
    public static <T extends Activity> ActivityController<T> over(ActivityController<?> under, Class<T> type) {
        Intent intent = next(type);
        under.pause();
        ActivityController<T> opened = Robolectric.buildActivity(type, intent).setup();
        under.stop();
        return opened;
    }

    /**
     * Closes the screen on top as Back or its finish() does: it is paused, the screen underneath comes
     * back, with its result if it asked for one, and the closed one is stopped and destroyed.
     */
    public static void back(ActivityController<?> under, ActivityController<?> closed) {
        closed.pause();
        under.restart();
        if (shadowOf(under.get()).peekNextStartedActivityForResult() != null) {
            returnTo(under.get(), closed.get());
        }
        under.resume();
        closed.stop().destroy();
    }

    /** Hands the finished screen's result back to the screen that started it. */
    public static void returnTo(Activity from, Activity opened) {
        assertTrue(opened.isFinishing());
        shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivityForResult().intent,
                shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of the app's CustomDialogFrag on the screen, once it shows. */
    public static View dialog(Activity screen) {
        return forValue(() -> {
            Fragment frag = screen.getFragmentManager().findFragmentByTag("CustomDialogFrag");
            return frag == null ? null : frag.getView();
        });
    }

    /** The first view of this type under root (itself included) showing text, or any text when null. */
    public static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    public static void text(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /**
     * Pulls a list up to its load-more footer (foot_view_item_tv) as a user does, with slow drags
     * that stop where the finger lets go (no fling), then taps its first row at once: the footer's
     * new status has rebound the rows and no layout has run yet. Started screens are cleared first.
     */
    public static void tapWhileLoadingMore(ViewGroup list) {
        while (list.getChildAt(list.getChildCount() - 1).findViewById(R.id.foot_view_item_tv) == null) {
            long t = SystemClock.uptimeMillis();
            float x = list.getWidth() / 2f;
            float y = list.getHeight() - 1;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int i = 1; i <= 30; i++) {
                list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x, y - (y - 1) * Math.min(i, 20) / 20f, 0));
            }
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, x, 1, 0));
        }
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        list.getChildAt(0).performClick();
    }
}
