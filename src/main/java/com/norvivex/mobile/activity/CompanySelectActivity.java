/*
 * Lists the companies passed in as JSON text and, in onItemClick, posts the chosen id to
 * CHANGE_COMPANY. Only a successful reply stores the company in Constants.COMPANY and returns to
 * HomeActivity. The array parsed in init is the one that onItemClick indexes, so adapter positions
 * must match positions in companies.
 */
package com.norvivex.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norvivex.mobile.R;
import com.norvivex.mobile.adapter.CompanyAdapter;
import com.norvivex.mobile.common.Constants;
import com.norvivex.mobile.common.okHttp.JsonCallback;
import com.norvivex.mobile.common.okHttp.OkHttpUtils;
import com.norvivex.template.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Company picker, opened with the extra "companies" (USER_VIEW's companies as JSON text). A tap
 * makes that company the current one on the server, then goes back to the home screen, which
 * reloads for it.
 */
public class CompanySelectActivity extends BaseActivity {

    /**
     * Read both by the adapter, through setList, and by onItemClick; it is not replaced after
     * init.
     */
    private JSONArray companies;
    private CompanyAdapter adapter;

    @Override
    protected void init(Bundle savedInstanceState) {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        companies = JSON.parseArray(getIntent().getStringExtra("companies"));
        adapter = new CompanyAdapter(this);
        RecyclerView recyclerView = findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setList(companies);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_select;
    }

    /**
     * position indexes companies, the same array handed to the adapter in init.
     */
    public void onItemClick(int position) {
        final JSONObject company = companies.getJSONObject(position);
        Map<String, String> params = new HashMap<>();
        // getString sends the id as text whatever its JSON type.
        params.put("company_id", company.getString("id"));
        OkHttpUtils.postData(Constants.CHANGE_COMPANY, params, new JsonCallback() {
            @Override
            protected void onSuccess(Call call, JSONObject res) {
                // Set only after the server accepted the switch, so a failed request leaves the
                // current company unchanged.
                Constants.COMPANY = company;
                adapter.notifyDataSetChanged();
                // Back to the one home screen: pickers stacked by repeated USER_VIEW replies close too.
                startActivity(new Intent(CompanySelectActivity.this, HomeActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
            }

            // Left empty: there is no spinner or state to undo when the request ends.
            @Override
            protected void onFinish() {
            }
        });
    }
}
