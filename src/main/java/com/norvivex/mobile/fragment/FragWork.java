/*
 * Shows a work dashboard that fetches the user view from the server, merges the reply into the
 * shared Data object and draws three count circles from its app_index.index_stat array. Element 1
 * of that array is also pushed to the host HomeActivity as a badge value. A fetch runs at init, on
 * pull-to-refresh and silently on every resume. Taps on the three work tiles open LiftListActivity
 * with a type extra, and the add button opens LiftAddActivity.
 */
package com.norvivex.mobile.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norvivex.mobile.App;
import com.norvivex.mobile.R;
import com.norvivex.mobile.activity.HomeActivity;
import com.norvivex.mobile.activity.LiftAddActivity;
import com.norvivex.mobile.activity.LiftListActivity;
import com.norvivex.mobile.common.Constants;
import com.norvivex.mobile.common.okHttp.JsonCallback;
import com.norvivex.mobile.common.okHttp.OkHttpUtils;
import com.norvivex.template.base.BaseV4Fragment;
import com.norvivex.template.bean.Data;
import com.norvivex.template.utils.ToastUtils;

import okhttp3.Call;

public class FragWork extends BaseV4Fragment {

    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_work;
    }

    private static final int MSG_REFRESH_COMPLETE = 1;

    @Override
    protected void init(Bundle savedInstanceState) {
        srlRefresh.setRefreshing(true);
        getRefreshData(true);
        srlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getRefreshData(true);
            }
        });
    }

    /**
     * The refresh flag only decides whether the spinner is shown and then cleared; the onResume
     * reload passes false so it leaves the spinner alone.
     */
    public void getRefreshData(final boolean refresh) {
        // With no network no request is made; a toast is shown and the spinner is stopped whatever
        // the flag says.
        if (!OkHttpUtils.isNetworkAvailable(App.getActivityContext())) {
            ToastUtils.show("网络不可用");
            srlRefresh.setRefreshing(false);
            return;
        }
        if (refresh) {
            srlRefresh.setRefreshing(true);
        }

        OkHttpUtils.postData(Constants.USER_VIEW, null, new JsonCallback() {

            @Override
            protected void onFinish() {
                if (refresh)
                    srlRefresh.setRefreshing(false);
            }

            @Override
            protected void onSuccess(Call call, JSONObject jsonObject) {
                // If the reply has no data object, nothing is merged and the circles keep their
                // old values.
                JSONObject result = jsonObject.getJSONObject("data");
                if (result != null) {
                    JSONObject userInfo = Data.getTotalObject();
                    // putAll replaces top-level keys present in the reply and keeps all other keys
                    // of the shared object unchanged.
                    userInfo.putAll(result);
                    JSONObject app_index = userInfo.getJSONObject("app_index");
                    if (app_index.containsKey("index_stat") && app_index.getJSONArray("index_stat") != null) {
                        Log.w("index", app_index.toString());
                            JSONArray jsonArray = app_index.getJSONArray("index_stat");
                            int faultCount = 0;
                            // Index 1 is the fault count, read only when there are at least two
                            // elements: [12, 3, 5] gives 3, while [12] leaves it at 0.
                            if (jsonArray != null && jsonArray.size() > 1) {
                                faultCount = jsonArray.getIntValue(1);
                            }
                            //跟新badge值
                            if (getActivity() != null)
                                ((HomeActivity)getActivity()).setBadgeViewValue(faultCount);
                    }
                    // Runs whether or not index_stat was found, because initView does its own null
                    // and size checks.
                    initView();
                }
            }
        });
    }


    @OnClick({R.id.work_all, R.id.work_maintain, R.id.work_repair, R.id.btn_add})
    void onClick(View view) {
        // One intent serves the three list tiles, each adding its own type; the repair tile sends
        // "fault". btn_add ignores it and starts LiftAddActivity instead.
        Intent intent = new Intent(App.getAppContext(), LiftListActivity.class);
        switch (view.getId()) {
            case R.id.btn_add:
                startActivity(new Intent(getContext(), LiftAddActivity.class));
                break;
            case R.id.work_all:
                intent.putExtra("type", "all");
                startActivity(intent);
                break;
            case R.id.work_maintain:
                intent.putExtra("type", "maintain");
                startActivity(intent);
                break;
            case R.id.work_repair:
                intent.putExtra("type", "fault");
                startActivity(intent);
                break;
        }
    }

    private void initView() {
        TextView circle1 = rootView.findViewById(R.id.circle1);
        TextView circle2 = rootView.findViewById(R.id.circle2);
        TextView circle3 = rootView.findViewById(R.id.circle3);

        // Reads from the shared object rather than the reply, so values merged earlier are shown
        // if the latest reply lacked them.
        JSONArray jsonArray = Data.getTotalObject().getJSONObject("app_index").getJSONArray("index_stat");
        if (jsonArray != null) {
            // Missing positions count as 0: [12, 3] gives all 12, fault 3, maintain 0, so circle3
            // is hidden and circle2 shows "3".
            int all = jsonArray.size() > 0 ? jsonArray.getIntValue(0) : 0;
            int fault = jsonArray.size() > 1 ? jsonArray.getIntValue(1) : 0;
            int maintain = jsonArray.size() > 2 ? jsonArray.getIntValue(2) : 0;

            // Only circle2 is both shown and given text here; circle1 and circle3 are only ever
            // hidden by this method, never made visible again.
            if (all == 0)
                circle1.setVisibility(View.INVISIBLE);
            if (fault == 0)
                circle2.setVisibility(View.INVISIBLE);
            else {
                circle2.setVisibility(View.VISIBLE);
                // Concatenating with "" makes it a string; setText(int) would treat the number as
                // a string resource id.
                circle2.setText(fault + "");
            }
            if (maintain == 0)
                circle3.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes quietly on each return to the screen so the counts and badge reflect changes
        // made in other screens.
        getRefreshData(false);
    }
}
