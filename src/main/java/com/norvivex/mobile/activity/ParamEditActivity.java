/*
 * Shows the Param list from the "list" extra as editable rows through ParamEditAdapter. Nothing is
 * requested or saved in this code.
 */
package com.norvivex.mobile.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvivex.mobile.R;
import com.norvivex.mobile.adapter.ParamEditAdapter;
import com.norvivex.template.base.BaseActivity;
import com.norvivex.template.bean.Param;

import java.util.List;

//参数修改：ParamViewActivity 传来的参数列表（extra "list"），每项一行可编辑
public class ParamEditActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_param_edit;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void init(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.title)).setText("参数修改");
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        RecyclerView paramRcy = findViewById(R.id.param_recycler);
        paramRcy.setLayoutManager(new LinearLayoutManager(this));
        // The extra is cast unchecked to List<Param>, hence the suppression; a missing extra hands
        // null to the adapter.
        paramRcy.setAdapter(new ParamEditAdapter((List<Param>) getIntent().getSerializableExtra("list")));
    }
}
