/*
 * Checks the manufacturer picker that opens from the add-lift screen. A keyword search narrows its
 * list, a tap picks a row, and the chosen manufacturer and branch come back into the add screen's
 * fields.
 */
package com.norvivex.mobile.activity;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.norvivex.mobile.R;
import com.norvivex.mobile.Stand;
import com.norvivex.mobile.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.norvivex.mobile.Wait.choose;
import static com.norvivex.mobile.Wait.returnTo;
import static com.norvivex.mobile.Wait.started;
import static com.norvivex.mobile.Wait.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SearchFactoryActivityTest {

    /**
     * Opens the picker from the add screen and waits for the unfiltered list of three rows. It
     * then runs keyword as an IME search, waits until exactly hits rows remain and taps the first
     * one. The caller must already be signed in and must return the picker's result to the add
     * screen.
     */
    private static SearchFactoryActivity search(LiftAddActivity add, String keyword, int hits) {
        Wait.click(add.findViewById(R.id.lift_create));
        SearchFactoryActivity search = started(SearchFactoryActivity.class);
        RecyclerView list = search.findViewById(R.id.factory_recycler);
        Wait.until(() -> list.getChildCount() == 3);
        EditText box = search.findViewById(R.id.factory_search);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Wait.until(() -> list.getChildCount() == hits);
        Wait.click(list.getChildAt(0));
        return search;
    }

    @Test
    public void picksAManufacturerAndItsBranch() {
        Stand.fresh();
        Wait.until(Stand.signIn("13800000000", "123456")::isFinishing);
        LiftAddActivity add = Robolectric.buildActivity(LiftAddActivity.class).setup().get();

        SearchFactoryActivity search = search(add, "三菱", 1);
        // Picks the first branch offered for the chosen manufacturer before going back.
        choose(0);
        returnTo(add, search);
        assertEquals("三菱电梯 上海分公司", text(add, R.id.lift_create) + " " + text(add, R.id.factory_child));

        returnTo(add, search(add, "日立", 1));
        // No branch is chosen here, so factory_child is empty and the joined text ends in the
        // separating space.
        assertEquals("日立电梯 ", text(add, R.id.lift_create) + " " + text(add, R.id.factory_child));
    }
}
