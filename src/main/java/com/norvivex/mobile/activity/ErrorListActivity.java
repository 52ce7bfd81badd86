/*
 * Pages a lift's fault records from ERROR_LIST into errorList, which ErrorAdapter shows. The first
 * load from init and every pull to refresh start from min_id 0 and replace the rows. Scrolling to
 * the footer asks from the last row's id and appends. The reply's hasMore sets the footer status,
 * which gates the next load, and onFinish ends the refresh spinner.
 */
package com.norvivex.mobile.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norvivex.mobile.R;
import com.norvivex.mobile.adapter.ErrorAdapter;
import com.norvivex.mobile.common.Constants;
import com.norvivex.mobile.common.okHttp.JsonCallback;
import com.norvivex.mobile.common.okHttp.OkHttpUtils;
import com.norvivex.template.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

//故障记录：电梯的故障列表，下拉刷新，上拉按 min_id 加载更多，点击条目进入故障详情
public class ErrorListActivity extends BaseActivity {
    /**
     * The adapter holds this same array, so it is only changed in place.
     */
    private final JSONArray errorList = new JSONArray();
    private ErrorAdapter adapter;
    private SwipeRefreshLayout srlRefresh;
    /**
     * 0 when the extra is missing, and then sent as lift_id "0".
     */
    private int liftId;
    /**
     * Written on every scroll and read when scrolling stops.
     */
    private int lastVisibleItem;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_error_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        liftId = getIntent().getIntExtra("liftId", 0);
        ((TextView) findViewById(R.id.title)).setText("故障记录");
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        srlRefresh = findViewById(R.id.srl_refresh);
        RecyclerView errorRcy = findViewById(R.id.error_recycler);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        errorRcy.setLayoutManager(layoutManager);
        adapter = new ErrorAdapter(errorList);
        errorRcy.setAdapter(adapter);
        errorRcy.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // At the bottom with more to load: the footer shows loading until the page comes.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()
                        && adapter.getStatus() == ErrorAdapter.PULLUP_LOAD_MORE && !srlRefresh.isRefreshing()) {
                    // LOADING_MORE is set before the request so the status test fails on later
                    // idle events and one page is asked for at a time. For example, with
                    // getItemCount 21 the load starts once position 20 is the last visible one.
                    adapter.changeMoreStatus(ErrorAdapter.LOADING_MORE);
                    getErrorList(false);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
        // setRefreshing(true) does not fire the refresh listener, so the first load shows the
        // spinner by hand and calls getErrorList itself.
        srlRefresh.setOnRefreshListener(() -> getErrorList(true));
        srlRefresh.setRefreshing(true);
        getErrorList(true);
    }

    /**
     * A refresh asks from the newest record (min_id "0") and replaces the rows; a load more asks
     * for the records older than the last row and appends them.
     */
    private void getErrorList(final boolean refresh) {
        Map<String, String> map = new HashMap<>();
        map.put("lift_id", String.valueOf(liftId));
        // An empty list falls back to "0", as a refresh does. For example, rows ending with id 57
        // ask with min_id "57".
        map.put("min_id", refresh || errorList.isEmpty() ? "0" : errorList.getJSONObject(errorList.size() - 1).getString("id"));
        OkHttpUtils.postData(Constants.ERROR_LIST, map, new JsonCallback() {
            @Override
            protected void onSuccess(Call call, JSONObject result) {
                JSONObject data = result.getJSONObject("data");
                if (refresh) {
                    // Cleared only when the reply arrives, so the old rows stay on screen during
                    // the request.
                    errorList.clear();
                }
                errorList.addAll(data.getJSONArray("list"));
                // A missing or false hasMore gives NO_MORE_DATA, which blocks further loads until
                // a refresh sets the status again.
                adapter.changeMoreStatus(data.getBooleanValue("hasMore") ? ErrorAdapter.PULLUP_LOAD_MORE : ErrorAdapter.NO_MORE_DATA);
            }

            @Override
            protected void onFinish() {
                // Stops the spinner after both kinds of load.
                srlRefresh.setRefreshing(false);
            }
        });
    }
}
