/*
 * Lists the communities stored under "communitys" in the shared Data.totalObject. It makes no
 * request of its own, so it shows whatever the last load left there.
 */
package com.norvivex.mobile.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.norvivex.mobile.R;
import com.norvivex.mobile.adapter.CommunitiesAdapter;
import com.norvivex.template.base.BaseActivity;
import com.norvivex.template.bean.Community;
import com.norvivex.template.bean.Data;

import java.util.ArrayList;
import java.util.List;

/**
 * 小区列表: the current company's communities, as the home screen last loaded them with USER_VIEW
 * ("communitys" in Data.totalObject). A row opens LiftGrantUserListActivity for that community.
 */
public class CommunityListActivity extends BaseActivity {

    @Override
    protected void init(Bundle savedInstanceState) {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing key gives null, which becomes an empty list so the adapter still gets a list.
        JSONArray communitys = Data.getTotalObject().getJSONArray("communitys");
        // fastjson converts each element to a Community by matching field names.
        List<Community> list = communitys == null ? new ArrayList<Community>() : communitys.toJavaList(Community.class);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new CommunitiesAdapter(list));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_community_list;
    }
}
