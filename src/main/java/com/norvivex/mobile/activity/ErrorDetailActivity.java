/*
 * Shows one fault, passed in as a JSON string under the intent extra "fault". init binds the
 * views, sets the title, parses the extra into mFault and then calls initView. initView fills
 * fixed text views from mFault and its nested fault_record, and appends one TextView per j_params
 * entry to the status box.
 */
package com.norvivex.mobile.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norvivex.mobile.R;
import com.norvivex.template.base.BaseActivity;

import java.util.Date;
import java.util.Iterator;

public class ErrorDetailActivity extends BaseActivity {

    /**
     * Parsed fault read by initView; when it is null, initView changes nothing.
     */
    private JSONObject mFault;

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.status_box)
    LinearLayout mStatusBox;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_error_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Binding must come first because initTopBar and initView use title and mStatusBox.
        ButterKnife.bind(this);
        initTopBar();
        mFault = JSON.parseObject(getIntent().getStringExtra("fault"));
        initView();
    }

    @OnClick({R.id.back})
    void onClick(View view) {
        if (view.getId() == R.id.back) {
            onBackPressed();
        }
    }


    private void initTopBar() {
        title.setText("故障详情");
    }

    private void initView() {
        if (mFault != null) {
            JSONObject faultRecord = mFault.getJSONObject("fault_record");
            setTextValue(R.id.fault_occur_time, new Date(mFault.getLongValue("occur_time")).toLocaleString());
            // A solve_time of zero or less, including a missing key read as 0, shows a fixed
            // placeholder instead of a date.
            setTextValue(R.id.fault_solve_time, mFault.getLongValue("solve_time") > 0 ? new Date(mFault.getLongValue("solve_time")).toLocaleString() : "未处理");
            setTextValue(R.id.fault_id, mFault.getString("fault_id"));
            JSONObject j_params = mFault.getJSONObject("j_params");
            if (j_params != null) {
                Log.i("=====>", j_params.toJSONString());
                // Each parameter is labelled with the string resource named after its key
                Iterator<String> keys = j_params.keySet().iterator();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // The context entry is never listed.
                    if (!key.equals("context")) {
                        try {
                            TextView tv = new TextView(this);
                            // For a key with no matching string resource this returns 0, so
                            // getString throws and the catch skips that key. For example, a key
                            // foo with no R.string.foo adds no row.
                            int labelId = getResources().getIdentifier(key, "string", getPackageName());
                            tv.setText(getString(labelId) + ": " + j_params.get(key));
                            mStatusBox.addView(tv);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Code, name, explanation and solution come only from the nested record; without it
            // those views keep their layout text.
            if (faultRecord != null) {
                setTextValue(R.id.fault_code, faultRecord.getString("fault_code"));
                setTextValue(R.id.fault_name, faultRecord.getString("fault_name"));
                setTextValue(R.id.fault_explain, faultRecord.getString("fault_explain"));
                setTextValue(R.id.fault_solution, faultRecord.getString("fault_solution"));
            }
        }
    }

    /**
     * Null values are skipped, so the view keeps its previous text and a missing JSON key never
     * blanks a field.
     */
    private void setTextValue(int id, String value) {
        if (value != null) {
            TextView view = findViewById(id);
            view.setText(value);
        }
    }
}
