/*
 * Tests the lift list screen, opened with a "type" extra, against a fresh stub server and a
 * signed-in app. open builds the screen and waits for its first load, rows reads the lift names
 * with the footer text last, and filter picks a status from the popup and waits for the reload.
 * The tests cover listing, search, opening a lift or the add screen, type and status filtering,
 * paging from the footer, and a tap made while the next page loads.
 */
package com.norvivex.mobile.activity;

import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvivex.mobile.R;
import com.norvivex.mobile.Stand;
import com.norvivex.mobile.Wait;
import com.norvivex.template.customview.XEditText;
import com.norvivex.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.norvivex.mobile.Wait.next;
import static com.norvivex.mobile.Wait.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiftListActivityTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = Stand.fresh();
        Wait.until(Stand.signIn("13800000000", "123456")::isFinishing);
    }

    private static LiftListActivity open(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiftListActivity.class).putExtra("type", type);
        LiftListActivity activity = Robolectric.buildActivity(LiftListActivity.class, intent).setup().get();
        // The first page is loaded once refreshing stops.
        Wait.until(() -> !((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) activity.findViewById(R.id.srl_refresh)).isRefreshing());
        return activity;
    }

    /** The lift names the list shows, and its footer text last. */
    private static List<String> rows(LiftListActivity activity) {
        RecyclerView list = activity.findViewById(R.id.lift_recycler);
        list.measure(0, 0);
        // A tall layout makes every row a laid-out child, not just those that fit on screen.
        list.layout(0, 0, 480, 20000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_waybill);
            // Rows without a lift name are the footer, whose text ends the list.
            out.add(name != null ? name.getText().toString()
                    : text(list.getChildAt(i), R.id.foot_view_item_tv));
        }
        return out;
    }

    private static void filter(LiftListActivity activity, int position) {
        // The click goes to the filter button's parent view.
        Wait.click((android.view.View) activity.findViewById(R.id.btn_filter).getParent());
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = (ListView) popup.getContentView();
        // The position is an entry of the popup list; the reload is awaited below.
        items.performItemClick(null, position, position);
        Wait.until(() -> !((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) activity.findViewById(R.id.srl_refresh)).isRefreshing());
    }

    @Test
    public void listsTheCompanysLiftsSearchesAndOpensOne() {
        LiftListActivity activity = open("all");
        // Four lifts, then the footer saying no more data.
        assertEquals(Arrays.asList("A座客梯", "2幢客梯", "1幢1单元西梯", "1幢1单元东梯", "没有更多数据"), rows(activity));

        XEditText search = activity.findViewById(R.id.xet_search_scan);
        search.setText("西梯");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // One match plus the footer.
        Wait.until(() -> rows(activity).size() == 2);
        assertEquals("1幢1单元西梯", rows(activity).get(0));

        Wait.click(((RecyclerView) activity.findViewById(R.id.lift_recycler)).getChildAt(0));
        // The matching lift has id 2, passed to the detail screen.
        assertEquals(2, next(LiftDetailActivity.class).getIntExtra("id", 0));
        Wait.click(activity.findViewById(R.id.title_add));
        next(LiftAddActivity.class);
    }

    @Test
    public void typeFromTheIntentAndTheStatusFilterBothNarrowTheList() {
        LiftListActivity activity = open("fault");
        assertEquals(Arrays.asList("1幢1单元西梯", "没有更多数据"), rows(activity));
        filter(activity, 2);
        // Status 2 changes the title, and no lift of this type matches.
        assertEquals("电梯列表[离线]", text(activity, R.id.title));
        assertEquals(Arrays.asList("没有更多数据"), rows(activity));

        LiftListActivity maintain = open("maintain");
        filter(maintain, 2);
        assertEquals(Arrays.asList("2幢客梯", "没有更多数据"), rows(maintain));
        filter(maintain, 1);
        // Status 1 leaves no maintenance lift.
        assertEquals(Arrays.asList("没有更多数据"), rows(maintain));
    }

    @Test
    public void scrollingToTheFooterLoadsThePageAfterTheLastId() {
        Stand.copies(server, "lifts", 6, 17, "新梯");
        LiftListActivity activity = open("all");
        List<String> first = rows(activity);
        // First page: ten lifts plus a footer inviting a pull for more.
        assertEquals(11, first.size());
        assertEquals("新梯8", first.get(9));
        assertEquals("上拉加载更多...", first.get(10));

        RecyclerView list = activity.findViewById(R.id.lift_recycler);
        // A short layout gives the list room to scroll to the footer.
        list.layout(0, 0, 480, 800);
        list.smoothScrollToPosition(10);
        // Lets the smooth scroll run on the main looper.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        Wait.until(() -> rows(activity).size() == 17);
        // The second page continues after the last lift of the first page, 新梯8, with 新梯7.
        assertEquals(Arrays.asList("新梯7", "新梯6", "A座客梯"), rows(activity).subList(10, 13));
        // Sixteen lifts and the footer.
        assertEquals("没有更多数据", rows(activity).get(16));
    }

    @Test
    public void aLiftTappedWhileTheNextPageLoadsIsDroppedNotACrash() {
        Stand.copies(server, "lifts", 6, 17, "新梯");
        LiftListActivity activity = open("all");
        RecyclerView list = activity.findViewById(R.id.lift_recycler);
        // Pulled up to the footer, which asks for the next page, and a row tapped at once.
        Wait.tapWhileLoadingMore(list);
        Wait.until(() -> list.getAdapter().getItemCount() == 17);
        // The tap while loading opened nothing.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Wait.click(list.getChildAt(0));
        // Once loaded, a tap opens the detail screen.
        next(LiftDetailActivity.class);
    }
}
