/*
 * Searches manufacturers by name through QUERY_FACTORY, starting with an empty keyword. Each reply
 * is kept twice: as Factory beans in list for the adapter, and as raw JSON in data for the
 * branches. A tap pairs position i in list with entry i in data, offers that entry's branch names
 * in a dialog, and returns the pick to the caller with RESULT_OK.
 */
package com.norvivex.mobile.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norvivex.mobile.R;
import com.norvivex.mobile.adapter.FactoryAdapter;
import com.norvivex.mobile.common.Constants;
import com.norvivex.mobile.common.okHttp.JsonCallback;
import com.norvivex.mobile.common.okHttp.OkHttpUtils;
import com.norvivex.template.base.BaseActivity;
import com.norvivex.template.bean.Factory;
import com.norvivex.template.bean.FactoryChild;
import com.norvivex.template.customview.XEditText;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Manufacturer search. Picking a manufacturer that has branches asks for the branch; the choice
 * goes back as "result" (Factory) and "result_child" (FactoryChild, left out when it has none).
 */
public class SearchFactoryActivity extends BaseActivity {
    /**
     * Handed to the adapter in init and refilled in place, never reassigned.
     */
    private List<Factory> list = new ArrayList<>();
    /**
     * The manufacturers as received, in list order, with their branches under "children".
     */
    private JSONArray data = new JSONArray();
    private FactoryAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_factory;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.title)).setText("制造单位");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        RecyclerView recycler = findViewById(R.id.factory_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FactoryAdapter(list);
        adapter.setListener(new FactoryAdapter.Listener() {
            @Override
            public void itemClick(int position) {
                // Depends on list and data coming from the same reply in the same order.
                chooseBranch(list.get(position), data.getJSONObject(position).getJSONArray("children"));
            }
        });
        recycler.setAdapter(adapter);
        final XEditText search = findViewById(R.id.factory_search);
        search.setOnSearchClickListener(new XEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(View view) {
                // The keyword is trimmed, so a search of only spaces works like the empty first
                // query.
                search(search.getText().toString().trim());
            }
        });
        // The empty keyword loads the initial list.
        search("");
    }

    private void search(String keyword) {
        // A reply replaces the previous results; a failed request leaves both list and data as
        // they were.
        OkHttpUtils.getData(Constants.QUERY_FACTORY + "?name=" + keyword, new JsonCallback() {
            @Override
            protected void onSuccess(Call call, JSONObject result) {
                // data is assigned before list is refilled, so both describe the same reply when
                // the next tap arrives.
                data = result.getJSONArray("data");
                list.clear();
                list.addAll(data.toJavaList(Factory.class));
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onFinish() {
            }
        });
    }

    private void chooseBranch(final Factory factory, final JSONArray children) {
        // When there are no branches, whether the key is missing or the array is empty, the screen
        // returns the manufacturer alone at once.
        if (children == null || children.isEmpty()) {
            back(factory, null);
            return;
        }
        String[] items = new String[children.size()];
        for (int i = 0; i < children.size(); i++) {
            items[i] = children.getJSONObject(i).getString("name");
        }
        // Dismissing the dialog without a pick sends nothing back and keeps the screen open.
        new AlertDialog.Builder(this)
                .setTitle("选择分支机构")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which indexes children because the dialog rows were built in the same
                        // order; getObject converts that branch into a FactoryChild.
                        back(factory, children.getObject(which, FactoryChild.class));
                    }
                })
                .show();
    }

    private void back(Factory factory, FactoryChild child) {
        Intent intent = new Intent();
        intent.putExtra("result", factory);
        if (child != null) {
            intent.putExtra("result_child", child);
        }
        // setResult must come before finish so the caller receives RESULT_OK with the extras.
        setResult(RESULT_OK, intent);
        finish();
    }
}
