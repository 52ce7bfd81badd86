/*
 * Shows a live status screen for one lift and fills it from data pushed by MyService rather than
 * from the HTTP reply. init binds the views, reads the intent extras and binds the service through
 * conn. Once connected, conn registers callbacks that post messages to MyHandler: JSON text goes
 * to initView, and an offline status goes to clearView. initView writes every bound widget and
 * each signal row through initText. liftStatus is written by the service callbacks and read by
 * getRefreshData, which skips its request while the lift is offline.
 */
package com.norvivex.mobile.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.norvivex.mobile.App;
import com.norvivex.mobile.R;
import com.norvivex.mobile.ToastUtils;
import com.norvivex.mobile.adapter.ParamAdapter;
import com.norvivex.mobile.adapter.RadioRecycleAdapter;
import com.norvivex.mobile.common.Constants;
import com.norvivex.mobile.common.okHttp.JsonCallback;
import com.norvivex.mobile.common.okHttp.OkHttpUtils;
import com.norvivex.mobile.common.okHttp.SuccessfulCallback;
import com.norvivex.mobile.myInterface.ParamCallback;
import com.norvivex.mobile.service.MyService;
import com.norvivex.template.base.BaseActivity;
import com.norvivex.template.bean.Param;
import com.norvivex.template.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ParamViewActivity extends BaseActivity {
    private final String TAG = "ParamViewActivity";
    private static final int MSG_REFRESH_COMPLETE = 0x01;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    private List<Param> paramList = new ArrayList<>();
    private ParamAdapter adapter;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.refresh)
    ImageView refresh;
    @BindView(R.id.load_less)
    CheckBox loadLess;
    @BindView(R.id.load_more)
    CheckBox loadMore;
    @BindView(R.id.load_full)
    CheckBox loadFull;
    @BindView(R.id.load_over)
    CheckBox loadOver;
    @BindView(R.id.weight_percent)
    TextView weightPercent;
    @BindView(R.id.curfloor)
    TextView curfloor;
    @BindView(R.id.lift_up)
    RadioButton liftUp;
    @BindView(R.id.lift_down)
    RadioButton liftDown;
    @BindView(R.id.lift_stop)
    RadioButton liftStop;
    @BindView(R.id.floor_selected)
    TextView floorSelected;
    @BindView(R.id.floor_up_selected)
    TextView floorUpSelected;
    @BindView(R.id.floor_down_selected)
    TextView floorDownSelected;
    @BindView(R.id.guanton)
    CheckBox guanton;
    @BindView(R.id.control_double)
    RadioButton controlDouble;
    @BindView(R.id.control_multiple)
    RadioButton controlMultiple;
    @BindView(R.id.radio_rv)
    RecyclerView radioRv;
    /**
     * Taken from the launching intent, 0 when absent, and forwarded to ParamEditActivity. The
     * refresh request sends terminalId instead.
     */
    private int liftId;
    /**
     * True only after bindService reported success and before onDestroy unbinds, so unbindService
     * is never called for a bind that failed.
     */
    private boolean isBind = false;
    /**
     * Built with the no-argument Handler constructor while the activity is being created, so its
     * messages run on the main thread's looper. Service callbacks post here instead of touching
     * views themselves.
     */
    private MyHandler handler = new MyHandler();
    private MyService.MyBinder myBinder;
    private RadioRecycleAdapter radioAdapter;
    private boolean isThroughDoor;
    private String terminalId;
    /**
     * Starts as "online" so the first refresh in init is sent. While it holds "offline",
     * getRefreshData only resets the refresh controls.
     */
    private String liftStatus = "online";
    @Override
    protected void init(Bundle savedInstanceState) {
        // Must run before guanton and the other bound fields are used below, or they would still
        // be null.
        ButterKnife.bind(this);
        liftId = getIntent().getIntExtra("liftId", 0);
        isThroughDoor = getIntent().getBooleanExtra("isThroughDoor", false);
        terminalId = getIntent().getStringExtra("terminalId");
        // Mirrors the isThroughDoor extra, which is false when the launcher omits it.
        guanton.setChecked(isThroughDoor);
        initTopBar();
        initRecycler();
        Intent serviceIntent = new Intent(this, MyService.class);
        // BIND_AUTO_CREATE creates the service if it is not running. Status data arrives later
        // through conn, not from this call, and the result is kept so onDestroy unbinds only a
        // successful bind.
        isBind = bindService(serviceIntent, conn, Context.BIND_AUTO_CREATE);
        srlRefresh.setRefreshing(false);
        // First request. liftStatus is still "online" at this point, so it goes out.
        this.getRefreshData();
        srlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The icon is disabled and grayed while the request runs. getRefreshData puts it
                // back in either of its exits, so the icon cannot start a second overlapping
                // refresh.
                refresh.setEnabled(false);
                refresh.setImageResource(R.mipmap.refresh_gray);
                getRefreshData();
            }
        });
    }

    @OnClick({R.id.back, R.id.refresh, R.id.btn_edit})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.refresh:
                // A tap, unlike a swipe, does not show the spinner by itself, so it is turned on
                // here. onFinish or the offline branch turns it off again.
                srlRefresh.setRefreshing(true);
                refresh.setEnabled(false);
                refresh.setImageResource(R.mipmap.refresh_gray);
                getRefreshData();
                break;
            case R.id.btn_edit:
                Intent intent = new Intent(Utils.getContext(), ParamEditActivity.class);
                intent.putExtra("liftId", liftId);
                Bundle bundle = new Bundle();
                // The cast holds because paramList is an ArrayList, which is Serializable.
                bundle.putSerializable("list", (Serializable) paramList);
                intent.putExtras(bundle);
                startActivity(intent);
                break;

        }
    }

    private void initTopBar() {
        title.setText("电梯实时状态监控");
        refresh.setVisibility(View.VISIBLE);
    }

    /**
     * Posts terminalId and the app token to the param list endpoint. Both exits end with the
     * spinner off and the black icon re-enabled: the offline branch does this at once, and the
     * request does it in onFinish.
     */
    public void getRefreshData() {
        if ("offline".equals(liftStatus)){
            ToastUtils.show("设备已离线");
            srlRefresh.setRefreshing(false);
            refresh.setEnabled(true);
            refresh.setImageResource(R.mipmap.refresh_black);
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The "lift_id" field is filled from terminalId, not from liftId.
        params.put("lift_id", terminalId);
        params.put("token", Constants.TOKEN);
        OkHttpUtils.postData(Constants.PARAM_LIST, params, new JsonCallback() {
            @Override
            protected void onSuccess(Call call, JSONObject data) {
            }


            @Override
            protected void onFinish() {
                srlRefresh.setRefreshing(false);
                refresh.setEnabled(true);
                refresh.setImageResource(R.mipmap.refresh_black);
            }
        });
    }

    /**
     * Returns names in paramList order, index-aligned with getValArr. An empty list gives an empty
     * array.
     */
    private String[] getNameArr() {
        String[] arr = new String[paramList.size()];
        for (int i = 0; i < arr.length; i++) {
            arr[i] = paramList.get(i).getName();
        }
        return arr;
    }

    private String[] getValArr() {
        String[] arr = new String[paramList.size()];
        for (int i = 0; i < arr.length; i++) {
            arr[i] = paramList.get(i).getValue();
        }
        return arr;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Renders one status object; null leaves every view as it was. A binary key counts as set only
     * when its value is exactly "1", so "0", any other value or a missing key shows the off text
     * and indicator.
     */
    private void initView(JSONObject obj) {
        if (obj != null) {
            String door_circuit = obj.getString("door_circuit");
            // door_circuit and scram_circuit use their own text pair. The other signal rows share
            // a second pair.
            initText(R.id.door_circuit, "1".equals(door_circuit) ? "闭合" : "断开", "1".equals(door_circuit));
            String scram_circuit = obj.getString("scram_circuit");
            initText(R.id.scram_circuit, "1".equals(scram_circuit) ? "闭合" : "断开", "1".equals(scram_circuit));
            String door_area_up = obj.getString("door_area_up");
            initText(R.id.door_area_up, "1".equals(door_area_up) ? "有效" : "无效", "1".equals(door_area_up));
            String door_area_down = obj.getString("door_area_down");
            initText(R.id.door_area_down, "1".equals(door_area_down) ? "有效" : "无效", "1".equals(door_area_down));
            String limit_up = obj.getString("limit_up");
            initText(R.id.limit_up, "1".equals(limit_up) ? "有效" : "无效", "1".equals(limit_up));
            String limit_down = obj.getString("limit_down");
            initText(R.id.limit_down, "1".equals(limit_down) ? "有效" : "无效", "1".equals(limit_down));
            String endpoint_up = obj.getString("endpoint_up");
            initText(R.id.endpoint_up, "1".equals(endpoint_up) ? "有效" : "无效", "1".equals(endpoint_up));
            String endpoint_down = obj.getString("endpoint_down");
            initText(R.id.endpoint_down, "1".equals(endpoint_down) ? "有效" : "无效", "1".equals(endpoint_down));
            String endpoint_secondary_up = obj.getString("endpoint_secondary_up");
            initText(R.id.endpoint_secondary_up, "1".equals(endpoint_secondary_up) ? "有效" : "无效", "1".equals(endpoint_secondary_up));
            String endpoint_secondary_down = obj.getString("endpoint_secondary_down");
            initText(R.id.endpoint_secondary_down, "1".equals(endpoint_secondary_down) ? "有效" : "无效", "1".equals(endpoint_secondary_down));
            String front_door_opened = obj.getString("front_door_opened");
            initText(R.id.front_door_opened, "1".equals(front_door_opened) ? "有效" : "无效", "1".equals(front_door_opened));
            String front_door_closed = obj.getString("front_door_closed");
            initText(R.id.front_door_closed, "1".equals(front_door_closed) ? "有效" : "无效", "1".equals(front_door_closed));
            String front_light_curtains = obj.getString("front_light_curtains");
            initText(R.id.front_light_curtains, "1".equals(front_light_curtains) ? "有效" : "无效", "1".equals(front_light_curtains));
            String front_touch_board = obj.getString("front_touch_board");
            initText(R.id.front_touch_board, "1".equals(front_touch_board) ? "有效" : "无效", "1".equals(front_touch_board));


            String front_door_opening = obj.getString("front_door_opening");
            initText(R.id.front_door_opening, "1".equals(front_door_opening) ? "有效" : "无效", "1".equals(front_door_opening));
            String front_door_closing = obj.getString("front_door_closing");
            initText(R.id.front_door_closing, "1".equals(front_door_closing) ? "有效" : "无效", "1".equals(front_door_closing));
            String back_door_opened = obj.getString("back_door_opened");
            initText(R.id.back_door_opened, "1".equals(back_door_opened) ? "有效" : "无效", "1".equals(back_door_opened));
            String back_door_closed = obj.getString("back_door_closed");
            initText(R.id.back_door_closed, "1".equals(back_door_closed) ? "有效" : "无效", "1".equals(back_door_closed));
            String back_light_curtains = obj.getString("back_light_curtains");
            initText(R.id.back_light_curtains, "1".equals(back_light_curtains) ? "有效" : "无效", "1".equals(back_light_curtains));
            String back_touch_board = obj.getString("back_touch_board");
            initText(R.id.back_touch_board, "1".equals(back_touch_board) ? "有效" : "无效", "1".equals(back_touch_board));


            String back_door_opening = obj.getString("back_door_opening");
            initText(R.id.back_door_opening, "1".equals(back_door_opening) ? "有效" : "无效", "1".equals(back_door_opening));
            String back_door_closing = obj.getString("back_door_closing");
            initText(R.id.back_door_closing, "1".equals(back_door_closing) ? "有效" : "无效", "1".equals(back_door_closing));
            String weight_percent = obj.getString("weight_percent");
            // A weight of "0" shows as "--%". Any other value gets a percent sign appended, so
            // "65" shows "65%".
            weightPercent.setText("0".equals(weight_percent) ? "--%" : weight_percent + "%");
            loadLess.setChecked("1".equals(obj.getString("load_less")));
            loadMore.setChecked("1".equals(obj.getString("load_more")));
            loadFull.setChecked("1".equals(obj.getString("load_full")));
            loadOver.setChecked("1".equals(obj.getString("load_over")));
            String floor_current = obj.getString("floor_current");
            String floor_total = obj.getString("floor_total");
            // Current over total: "3" and "12" give "3/12".
            curfloor.setText(floor_current + "/" + floor_total);
            liftUp.setChecked("1".equals(obj.getString("run_up")));
            liftDown.setChecked("1".equals(obj.getString("run_down")));
            // Stop is checked from running being "0", not from a separate stop key.
            liftStop.setChecked("0".equals(obj.getString("running")));
            controlDouble.setChecked("1".equals(obj.getString("control_double")));
            controlMultiple.setChecked("1".equals(obj.getString("control_multiple")));
            // run_status is 1-based against the eight labels built in initRecycler, so "2" selects
            // index 1, the second label. parseInt throws NumberFormatException if the key is
            // missing or not numeric. The cleared status "0" passes -1.
            radioAdapter.setSelectedItem(Integer.parseInt(obj.getString("run_status")) - 1);
            radioAdapter.notifyDataSetChanged();
            // Floor selections are shown as raw strings, such as the "[]" used by clearView.
            floorSelected.setText(obj.getString("floor_selected"));
            floorUpSelected.setText(obj.getString("floor_up_selected"));
            floorDownSelected.setText(obj.getString("floor_down_selected"));

        }

    }


    /**
     * Sets the text and a right-hand indicator chosen by isSet. The id must belong to a TextView in
     * the current layout.
     */
    private void initText(int id, String text, boolean isSet) {
        TextView tv = findViewById(id);
        tv.setText(text);
        Drawable drawable = isSet ? App.getAppContext().getResources().getDrawable(R.drawable.block_true_signal) :
                App.getAppContext().getResources().getDrawable(R.drawable.block_false_signal);
        // setCompoundDrawables draws with the drawable's own bounds, so without this call the
        // indicator would have empty bounds and not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(null, null, drawable, null);
    }


    /**
     * Code 0 carries JSON text and redraws the screen from it. Code 1 shows the offline toast and
     * resets the screen through clearView. Other codes are ignored.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // msg.obj is a String because returnParam serializes the JSONObject before
                    // posting. It is parsed back here, on the main thread.
                    initView(JSONObject.parseObject(msg.obj.toString()));
                    break;
                case 1:
                    ToastUtils.show("设备离线");
                    clearView();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds only a successful bind. Clearing isBind keeps a repeated call from unbinding
        // twice.
        if (isBind) {
            Log.e(TAG, "PARAM onDestroy");
            unbindService(conn);
            isBind = false;
        }
    }

    private ServiceConnection conn = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.e(TAG, "SET CALLBACK");
            // 获取服务对象中的方法
            myBinder = (MyService.MyBinder) service;

            // The callback only packs the JSON text into a message, leaving all view work to the
            // handler.
            myBinder.setParamCallback(new ParamCallback() {
                @Override
                public void returnParam(JSONObject jsonObject) {
                    Log.w("param111", jsonObject.toJSONString());
                    Message message = new Message();
                    message.what = 0;
                    message.obj = jsonObject.toJSONString();
                    handler.sendMessage(message);
                }
            });
            myBinder.setSuccessfulCallback(new SuccessfulCallback() {
                @Override
                public void success(JSONObject jsonObject) {
                    Log.w(TAG, "成功回调"+jsonObject.toString());
                    int code = jsonObject.getIntValue("code");
                    // Codes 1, 2 and 3 leave liftStatus as it is. Every other code marks the lift
                    // online again, which lets getRefreshData send requests once more.
                    if (code==1||code==2||code==3){

                    }else {
                        liftStatus ="online";
                    }
                }

                @Override
                public void onError(Exception e) {

                }



                @Override
                public void updateStatus(String status) {
                    // Stored before the check so getRefreshData sees the new value. Only "offline"
                    // also triggers the screen reset through message code 1.
                    liftStatus=status;
                    if ("offline".equals(status)){
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e(TAG, "onServiceDisconnected");
        }
    };

    @Override
    protected int getLayoutId() {
        // The layout in which the bindings and initText look up their ids.
        return R.layout.activity_param_list;
    }


    /**
     * Label order maps to run_status 1 to 8 in initView. Four columns lay out the eight labels in
     * two rows.
     */
    private void initRecycler() {
        List<String> list = new ArrayList<>();
        list.add("自动");
        list.add("检修");
        list.add("司机");
        list.add("专用");
        list.add("消防");
        list.add("锁梯");
        list.add("VIP");
        list.add("故障");
        radioAdapter = new RadioRecycleAdapter(this, list);
        radioRv.setLayoutManager(new GridLayoutManager(this, 4));
        radioRv.setAdapter(radioAdapter);
    }

    private void clearView() {
        // Every binary key is "0" and the floor keys are "0" or "[]". initView then shows all
        // signals off, "--%" weight, "0/0" floor and Stop checked. Keys that initView does not
        // read are ignored.
        String clearedStatus = "{\"altitude\":\"0.0\",\"back_door_opened\":\"0\",\"back_door_opening\":\"0\",\"door_circuit\":\"0\",\"endpoint_down\":\"0\",\"front_door_closed\":\"0\",\"endpoint_secondary_up\":\"0\",\"load_full\":\"0\",\"door_area_down\":\"0\",\"run_down\":\"0\",\"endpoint_up\":\"0\",\"door_area_up\":\"0\",\"back_touch_board\":\"0\",\"back_door_closed\":\"0\",\"running\":\"0\",\"floor_up_selected\":\"[]\",\"limit_down\":\"0\",\"front_door_opening\":\"0\",\"back_light_curtains\":\"0\",\"floor_current\":\"0\",\"floor_selected\":\"[]\",\"load_over\":\"0\",\"run_status\":\"0\",\"load_less\":\"0\",\"load_more\":\"0\",\"scram_circuit\":\"0\",\"front_light_curtains\":\"0\",\"control_double\":\"0\",\"run_up\":\"0\",\"station_broadcast\":\"0\",\"control_multiple\":\"0\",\"weight_percent\":\"0\",\"running_interval\":\"0\",\"running_speed\":\"-1.0\",\"back_door_closing\":\"0\",\"floor_total\":\"0\",\"endpoint_secondary_down\":\"0\",\"floor_down_selected\":\"[]\",\"limit_up\":\"0\",\"front_door_opened\":\"0\",\"month_energy\":\"0\",\"front_door_closing\":\"0\",\"fault_no\":\"0\",\"front_touch_board\":\"0\"}";
        JSONObject object = JSONObject.parseObject(clearedStatus);
        initView(object);
    }

}
