/*
 * Tests the community resident list and supplies helpers the add-screen tests reuse: openList
 * walks from home through the community list to the first community, settle waits out the list's
 * refreshes, and rows renders the shown residents as text. Each test starts from a fresh stub
 * server and a signed-in app. The tests cover key counts, paging, search, deletion from a
 * long-press menu, a tap made while the next page loads, and community addresses after scrolling.
 */
package com.norvivex.mobile.activity;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.norvivex.mobile.R;
import com.norvivex.mobile.Stand;
import com.norvivex.mobile.Wait;
import com.norvivex.mobile.adapter.LiftGrantUserAdapter;
import com.norvivex.stub.StubServer;
import com.norvivex.template.bean.Community;
import com.norvivex.template.customview.XEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.norvivex.mobile.Wait.started;
import static com.norvivex.mobile.Wait.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiftGrantUserListActivityTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = Stand.fresh();
        Wait.until(Stand.signIn("13800000000", "123456")::isFinishing);
        // Clears the activities opened by signing in, so started(...) finds only those the test
        // opens.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Home → 用户管理 → the community list → its first row (阳光花园): the lift users of community 1. */
    static LiftGrantUserListActivity openList() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waits for the home counter to load before clicking, so the button acts on a loaded
        // screen.
        Wait.until(() -> "2".equals(text(home, R.id.stat2)));
        Wait.click(home.findViewById(R.id.btn_user_manager));
        CommunityListActivity communities = started(CommunityListActivity.class);
        RecyclerView rows = communities.findViewById(R.id.recycler_view);
        Wait.until(() -> rows.getChildCount() == 2);
        // Pins which community the first row is before opening it.
        assertEquals("浙江省杭州市西湖区人民路88号", text(rows.getChildAt(0), R.id.community_address));
        Wait.click(rows.getChildAt(0));
        return settle(started(LiftGrantUserListActivity.class));
    }

    /** Waits until the list's requests (one on open, one on resume) have all answered. */
    static LiftGrantUserListActivity settle(LiftGrantUserListActivity list) {
        SwipeRefreshLayout refresh = list.findViewById(R.id.srl_refresh1);
        // Two rounds because a second request can start after the first ends; a single check of
        // isRefreshing could pass in the gap.
        for (int i = 0; i < 2; i++) {
            Wait.until(() -> !refresh.isRefreshing());
            try {
                // Leaves time for the next request to begin refreshing before checking again.
                Thread.sleep(300);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        Wait.until(() -> !refresh.isRefreshing());
        return list;
    }

    /** Each shown resident as "name mobile keys", the keys being the count the row shows. */
    static String rows(Activity list) {
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            // Rows without a name view, such as the footer, are skipped; an empty list gives "".
            if (row.findViewById(R.id.user_name) != null) {
                out.append(out.length() == 0 ? "" : ", ").append(text(row, R.id.user_name)).append(' ')
                        .append(text(row, R.id.user_mobile)).append(' ').append(text(row, R.id.count));
            }
        }
        return out.toString();
    }

    @Test
    public void communitiesOpenTheirResidentsWithTheirKeyCounts() {
        LiftGrantUserListActivity list = openList();
        // The list was opened with community 1 in its "result" extra.
        assertEquals(1, ((Community) list.getIntent().getSerializableExtra("result")).getId());
        // 刘女士's keys are disabled or in another community: none is counted here.
        assertEquals("陈先生 13600000001 1, 刘女士 13600000002 0", rows(list));
    }

    @Test
    public void pagesSearchesAndDeletes() throws Exception {
        for (int i = 10; i < 20; i++) {
            String owner = "{\"id\":0,\"name\":\"住户" + i + "\",\"mobile\":\"135000000" + i + "\",\"disabled\":0,\"j_keys\":[],"
                    + "\"j_address\":[{\"community\":{\"id\":1},\"building\":{\"id\":1},\"unit\":{\"id\":1}}]}";
            // Ten residents of community 1 with no keys, twelve in all.
            Stand.post("/api/owner_register", "owner_info", owner, "changesKeysId", "[]");
        }
        LiftGrantUserListActivity list = openList();
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        LiftGrantUserAdapter adapter = (LiftGrantUserAdapter) rv.getAdapter();
        // First page: ten residents plus the footer, with more to load.
        assertEquals(11, adapter.getItemCount());
        assertEquals(LiftGrantUserAdapter.PULLUP_LOAD_MORE, adapter.getStatus());
        list.getRefreshData(1);
        Wait.until(() -> adapter.getStatus() == LiftGrantUserAdapter.NO_MORE_DATA);
        // Second page: all twelve plus the footer, and no more data.
        assertEquals(13, adapter.getItemCount());

        XEditText search = list.findViewById(R.id.search2);
        search.setText("刘");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search leaves one resident plus the footer.
        Wait.until(() -> adapter.getItemCount() == 2);
        assertEquals("刘女士 13600000002 0", rows(list));

        rv.getChildAt(0).performLongClick();
        // First entry of the long-press menu, then confirm in the dialog.
        Wait.choose(0);
        Wait.click(Wait.dialog(list).findViewById(R.id.tv_dialog_ok));
        Wait.until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Only the footer remains.
        assertEquals(1, adapter.getItemCount());
        list.getRefreshData(0);
        settle(list);
        // A full refresh still shows only the footer, so the delete reached the server.
        assertEquals(1, adapter.getItemCount());
    }

    @Test
    public void residentsWithoutKeysCountNoneAndATapWhileTheNextPageLoadsIsDropped() throws Exception {
        // Residents who signed up with no key yet: their records have no j_keys at all.
        for (int i = 10; i < 20; i++) {
            // No j_keys and no changesKeysId this time: these records have no keys field.
            Stand.post("/api/owner_register", "owner_info", "{\"id\":0,\"name\":\"住户" + i + "\",\"mobile\":\"135000000" + i
                    + "\",\"disabled\":0,\"j_address\":[{\"community\":{\"id\":1},\"building\":{\"id\":1},\"unit\":{\"id\":1}}]}");
        }
        LiftGrantUserListActivity list = openList();
        String shown = "陈先生 13600000001 1, 刘女士 13600000002 0, 住户10 13500000010 0";
        // Only the start is compared; residents without keys count 0.
        assertEquals(shown, rows(list).substring(0, shown.length()));
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        // Pulled up to the footer, which asks for the next page, and a row tapped at once.
        Wait.tapWhileLoadingMore(rv);
        Wait.until(() -> rv.getAdapter().getItemCount() == 13);
        // The tap during loading started no activity.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aScrolledCommunityListShowsEachCommunitysOwnAddress() {
        // Adds more communities so the list scrolls and its rows are rebound.
        Stand.copies(server, "communities", 4, 13, "小区");
        JSONArray communities = server.db.getJSONArray("communities");
        // The last one's region has no area yet: it shows no address.
        JSONObject last = communities.getJSONObject(communities.size() - 1);
        JSONObject region = (JSONObject) last.getJSONObject("j_region").clone();
        region.remove("area");
        // Stores a clone so only the last community loses its area.
        last.put("j_region", region);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Wait.until(() -> "12".equals(text(home, R.id.stat2)));
        Wait.click(home.findViewById(R.id.btn_user_manager));
        RecyclerView rows = started(CommunityListActivity.class).findViewById(R.id.recycler_view);
        Wait.until(() -> rows.getChildCount() > 0);
        // Scrolls far enough to bind the last community into a reused row.
        rows.scrollBy(0, 10000);
        View row = rows.getChildAt(rows.getChildCount() - 1);
        assertEquals("小区13", text(row, R.id.community_name));
        // A row reused from one with an address must show none for this community.
        assertEquals("", text(row, R.id.community_address));
    }
}
