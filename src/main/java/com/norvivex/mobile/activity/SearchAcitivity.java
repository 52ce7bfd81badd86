/*
 * Shows a list of communities that starts from the entries in Constants.communityMap and is then
 * replaced by server search results. A search click or a pull-to-refresh calls sendData with the
 * stored keyword. When the response code is 0, its data refills the shared list in place and the
 * adapter is told to redraw. An empty result posts a message to MyHandler, which shows the footer
 * view. Leaving the screen returns result code 223 with an empty result extra.
 */
package com.norvivex.mobile.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norvivex.mobile.App;
import com.norvivex.mobile.R;
import com.norvivex.mobile.adapter.CommunityAdapter;
import com.norvivex.mobile.common.Constants;
import com.norvivex.mobile.common.okHttp.JsonCallback;
import com.norvivex.mobile.common.okHttp.OkHttpUtils;
import com.norvivex.template.base.BaseActivity;
import com.norvivex.template.bean.Community;
import com.norvivex.template.customview.XEditText;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SearchAcitivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.foot_view2)
    TextView footView2;
    @BindView(R.id.srl_refresh2)
    SwipeRefreshLayout srlRefresh2;
    /**
     * 小区列表
     */
    private List<Community> list = new ArrayList<>();

    /**
     * Created when the activity is constructed on the main thread, so the footer updates posted to
     * it run there.
     */
    private MyHandler handler = new MyHandler();

    /**
     * Set only by a search click; pull-to-refresh reuses the last value, so refreshing before any
     * search queries with an empty keyword.
     */
    private String keyword = "";

    /**
     * Adapter
     */
    private CommunityAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_acitivity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        final XEditText search2 = findViewById(R.id.search2);
        initList();
        initTopBar();
        RecyclerView communityRecycler = findViewById(R.id.community_recycler);
        communityRecycler.setLayoutManager(new LinearLayoutManager(App.getAppContext()));
        adapter = new CommunityAdapter(list);
        communityRecycler.setAdapter(adapter);
        search2.setOnSearchClickListener(new XEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(View view) {
                SearchAcitivity.this.footView2.setVisibility(View.GONE);
                // The spinner shown here is turned off in sendData's onFinish.
                srlRefresh2.setRefreshing(true);
                SearchAcitivity.this.keyword = search2.getText().toString().trim();
                sendData();
            }
        });
        srlRefresh2.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                SearchAcitivity.this.footView2.setVisibility(View.GONE);
                Log.w("keyword", SearchAcitivity.this.keyword);
                sendData();
            }
        });
    }

    private void initTopBar() {
        title.setText("小区搜索");
    }

    /**
     * knownIds is collected once before the loop, so it only skips map entries whose id is already
     * in list; in init the list is still empty, so every map value is added. For example, with
     * list holding id 5 and map values with ids 5 and 7, only 7 is added.
     */
    private void initList() {
        List<Integer> knownIds = new ArrayList<>();
        for (Community community : list) {
            knownIds.add(community.getId());
        }
        for (Community community : Constants.communityMap.values()) {
            if (knownIds.contains(community.getId())) {
                continue;
            }
            list.add(community);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(SearchAcitivity.this, LiftAddActivity.class);
        intent.putExtra("result", "");
        setResult(223, intent);
        finish();
    }

    @OnClick(R.id.back)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
        }
    }

    private void sendData() {
        // The keyword is URL-encoded, e.g. "abc" gives QUERY_COMMUNITY + "?name=abc" and "A&B"
        // gives "?name=A%26B". An empty keyword gives "?name=".
        OkHttpUtils.getData(Constants.QUERY_COMMUNITY + "?name=" + Uri.encode(keyword), new JsonCallback() {
            @Override
            protected void onFinish() {
                srlRefresh2.setRefreshing(false);
            }

            @Override
            protected void onSuccess(Call call, JSONObject jsonObject) {
                Log.w("result", jsonObject.toString());
                // Any code other than 0 leaves the current list and adapter untouched.
                if (jsonObject.getIntValue("code") == 0) {
                    list.clear();
                    JSONArray data = jsonObject.getJSONArray("data");

                    if (data != null) {
                        // An empty array and a missing data field both post message 0, so the
                        // footer shows; list was already cleared, so the list view then shows no
                        // rows.
                        if (data.size() == 0) {
                            handler.sendEmptyMessage(0);
                        }
                        for (int i = 0; i < data.size(); i++) {
                            // Each element is converted to a Community with fastjson's typed
                            // getter.
                            list.add(data.getObject(i, Community.class));
                        }
                    } else {
                        handler.sendEmptyMessage(0);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }


    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Only what 0 is acted on; the footer is hidden again at the start of the next search
            // or refresh.
            if (msg.what == 0) {
                footView2.setVisibility(View.VISIBLE);
                Log.w("community", "null");
            }
            super.handleMessage(msg);
        }
    }

}
