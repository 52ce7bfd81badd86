/*
 * Shows one lift's details and live running status. init takes the lift id from the host
 * LiftDetailActivity, and sendRequest posts it to the lift view endpoint. initView fills the
 * static labels from the reply, and the same reply decides whether MyService is bound with the
 * terminal id, bound with a trimmed vm_device_id, or the unbound state is shown. Once bound, the
 * ServiceConnection registers a SuccessfulCallback whose events become Message codes for the
 * handler, which calls online, offline, updateStatus and the other view updaters. terminalId and
 * liftState, set along this path, gate the parameter button and are read through public getters.
 */
package com.norvivex.mobile.fragment;

import android.app.DialogFragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norvivex.mobile.App;
import com.norvivex.mobile.R;
import com.norvivex.mobile.ToastUtils;
import com.norvivex.mobile.activity.ErrorListActivity;
import com.norvivex.mobile.activity.LiftDetailActivity;
import com.norvivex.mobile.activity.LiftEditActivity;
import com.norvivex.mobile.activity.ParamViewActivity;
import com.norvivex.mobile.common.Constants;
import com.norvivex.mobile.common.ToastUtil;
import com.norvivex.mobile.common.okHttp.JsonCallback;
import com.norvivex.mobile.common.okHttp.OkHttpUtils;
import com.norvivex.mobile.common.okHttp.SuccessfulCallback;
import com.norvivex.mobile.service.MyService;
import com.norvivex.template.base.BaseV4Fragment;
import com.norvivex.template.fragment.OnDiaClickListen;
import com.norvivex.template.ui1.LoadingHelper;
import com.norvivex.template.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class FragEmulate extends BaseV4Fragment implements OnDiaClickListen {
    private final String TAG = "===FRAG LIFT===> ";

    /**
     * Message.what values that the handler's switch dispatches on.
     */
    public static final int ON_STATUS_COMES = 1;
    public static final int CONNECT_ERROR = 2;
    public static final int DISCONNECT = 3;
    public static final int CONNECTED = 4;
    public static final int NO_TERMINALID = 5;
    public static final int OFFLINE = 6;
    public static final int UPDATE_STATUS = 7;
    public static final int ONLINE = 8;
    public static final int HASVMID = 9;

    /**
     * Set true by online() and updateStatus(), false by offline(); the view-parameter button
     * refuses to open while it is false.
     */
    private boolean liftState = false;
    /**
     * Comes from the host activity in init or from the edit screen's result, and stays at the int
     * default 0 if the activity was null.
     */
    private int liftId;
    @BindView(R.id.curfloor)
    TextView curfloor;
    @BindView(R.id.direction)
    TextView direction;
    @BindView(R.id.receive_msg)
    TextView receive_msg;
    @BindView(R.id.state)
    TextView state;
    @BindView(R.id.error_code)
    TextView error_code;
    Unbinder unbinder;
    @BindView(R.id.tv_uuid)
    TextView tvUuid;
    @BindView(R.id.speed)
    TextView speed;
    @BindView(R.id.is_error)
    TextView is_error;
    @BindView(R.id.kun_ren)
    TextView kun_ren;

    @BindView(R.id.ws_msg)
    LinearLayout wsMsg;
    @BindView(R.id.test_connect)
    TextView test_connect;
    @BindView(R.id.ws_disconnnect_img)
    ImageView wsDisconnnectImg;
    @BindView(R.id.ws_connnect_error_img)
    ImageView wsConnnectErrorImg;
    @BindView(R.id.moshi)
    TextView moshi;

    private MyService.MyBinder myBinder;
    private String terminalId;

    private JSONObject mLift;
    /**
     * Indexed by device_param's numeric "type", so "0" selects the first entry; any other value
     * than 0 to 3 lands in initView's catch branches.
     */
    private String[] liftTypes = new String[]{"曳引与强制驱动电梯", "杂物电梯", "液压驱动电梯", "自动扶梯与自动人行道"};
    private LiftDetailActivity activity;

    @Override
    protected void init(Bundle savedInstanceState) {
        activity = (LiftDetailActivity)getActivity();
        if(activity != null){
            liftId = activity.getLiftId();
        }
        // Runs even when the activity was null, in which case the request goes out with liftId 0.
        sendRequest(liftId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_emulate;
    }

    @OnClick({R.id.btn_view_param, R.id.btn_error_list, R.id.btn_edit_lift, R.id.btn_grant_user})
    void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("liftId", liftId);

        switch (v.getId()) {
            //查看参数
            case R.id.btn_view_param:
                // Both checks are needed: a lift with a terminal id may still be offline, and the
                // parameter screen needs a terminal to talk to.
                if(StringUtils.isStrEmpty(terminalId)){
                    ToastUtil.toast("该设备未绑定电梯云智能终端");
                    return;
                }
                if(!liftState){
                    ToastUtil.toast("该设备未在线");
                    return;
                }
                // isThroughDoor is whatever the last initView set, false if device_param was
                // absent.
                intent.putExtra("isThroughDoor", isThroughDoor);
                intent.putExtra("terminalId", terminalId);
                intent.setClass(App.getAppContext(), ParamViewActivity.class);
                startActivity(intent);
                break;
            //查看事件
            case R.id.btn_error_list:
                if (mLift != null) {
                    intent.setClass(App.getAppContext(), ErrorListActivity.class);
                    // Overwrites the liftId extra with the id from the loaded lift record.
                    intent.putExtra("liftId", mLift.getIntValue("id"));
                    startActivity(intent);
                }
                break;
            case R.id.btn_edit_lift:
                // Request code 1001 is the one onActivityResult waits for before reloading.
                if (mLift != null)
                    startActivityForResult(new Intent(getContext(), LiftEditActivity.class)
                                    .putExtra("lift", mLift.toJSONString())
                            , 1001);
                break;
            case R.id.btn_grant_user:
                if (mLift == null) break;
                // Without a loaded lift nothing happens; with an empty face_id only a toast is
                // shown, and a successful download reply is only logged.
                String faceId = mLift.getString("face_id");
                if (!StringUtils.isStrEmpty(faceId)) {
                    OkHttpUtils.getData(Constants.DOWNLOAD_OWNER + "?face_id=" + faceId, new JsonCallback() {
                        @Override
                        protected void onSuccess(Call call, JSONObject result) {
                            Log.w("back", result.toString());
                        }

                        @Override
                        protected void onFinish() {
                        }
                    });
                } else {
                    ToastUtils.show("未绑定电梯云人脸识别设备");
                }
                break;
        }
    }

    /**
     * Shows a loading dialog that the callback's onFinish hides, then asks the server for the lift
     * record identified by "id".
     */
    private void sendRequest(int liftId) {
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(liftId));
        LoadingHelper.showDialogForLoading(getContext(), getString(R.string.loading_message));

        OkHttpUtils.postData(Constants.LIFT_VIEW, map, new JsonCallback() {
            @Override
            protected void onSuccess(Call call, JSONObject result) {
                // Only a reply with code 0 is used; a missing "data" object returns before
                // initView, so no service gets bound.
                if (result.getIntValue("code") == 0) {
                    JSONObject data = result.getJSONObject("data");
                    if (data == null) return;
                    initView(data);

                    // The reply can arrive after the fragment has left its activity, so binding
                    // and messages are skipped then.
                    if(getActivity() != null){
                        terminalId = data.getString("terminal_id");
                        String vm_device_id = data.getString("vm_device_id");
                        // Three outcomes: a terminal id binds with it, otherwise a vm_device_id
                        // binds with its trimmed value, otherwise NO_TERMINALID shows the unbound
                        // state.
                        if (StringUtils.isStrEmpty(terminalId)) {
                            if(!StringUtils.isStrEmpty(vm_device_id)){
                                Message msg = new Message();
                                msg.what = HASVMID;
                                handler.sendMessage(msg);
                                Intent intent = new Intent(getActivity(), MyService.class);
                                // substring(3) drops the first three characters, so "xyz42" is
                                // sent as "42"; a value shorter than three characters throws here,
                                // before the try below.
                                intent.putExtra("id",vm_device_id.substring(3));
                                Log.e(TAG,"连接虚拟电梯:"+vm_device_id.substring(3));
                                try {
                                    // isBind records the outcome so onDestroy only unbinds a
                                    // connection that was made.
                                    isBind = getActivity().bindService(intent, connection, Context.BIND_AUTO_CREATE);
                                }catch (Exception e){
                                    Log.w(TAG,e.getMessage());
                                }
                            }else{
                                Message msg = new Message();
                                msg.what = NO_TERMINALID;
                                handler.sendMessage(msg);
                            }
                        }else{
                            Intent intent = new Intent(getActivity(), MyService.class);
                            intent.putExtra("id",data.getString("terminal_id"));
                            // The host activity is also given the terminal id as its device name,
                            // as onResume does.
                            activity.setDeviceName(data.getString("terminal_id"));
                            Log.i(TAG,data.getString("terminal_id"));
                            try {
                                isBind = getActivity().bindService(intent, connection, Context.BIND_AUTO_CREATE);
                            }catch (Exception e){
                                Log.w(TAG,e.getMessage());
                            }

                        }
                    }
                }
            }

            @Override
            protected void onFinish() {
                LoadingHelper.hideDialogForLoading();
            }
        });
    }

    @Override
    public void onResume() {
        // terminalId is still null until the first lift request returns, and stays empty for a lift
        // without a terminal, so those resumes skip this and sendRequest's binding stands.
        if(!StringUtils.isStrEmpty(terminalId)){
            // Stops any running service and rebinds, so the service runs for the current
            // terminalId after the fragment comes back.
            final Intent service = new Intent(getActivity(), MyService.class);
            getActivity().stopService(service);
            Intent intent = new Intent(getActivity(), MyService.class);
            intent.putExtra("id",terminalId);
            activity.setDeviceName(terminalId);
            Log.i(TAG,terminalId);
            try {
                // If unbindService throws because nothing is bound, the bindService on the next
                // line is skipped and only the log lines run, leaving isBind unchanged.
                getActivity().unbindService(connection);
                isBind = getActivity().bindService(intent, connection, Context.BIND_AUTO_CREATE);
                Log.e(TAG,isBind+"11111");
            }catch (Exception e){
                Log.e(TAG,isBind+"22222");
                Log.w(TAG,e.getMessage());
            }
        }
        super.onResume();
    }

    /**
     * Filled in initView from device_param.is_through_door and passed to the parameter screen.
     */
    private boolean isThroughDoor;

    /**
     * Fills the static detail labels from a lift record and switches the online state from its
     * "online" field, where 1 means online and anything else offline.
     */
    private void initView(JSONObject data) {
        System.out.println(data + "*******");
        // mLift is assigned before the null check, so a null record also clears it and disables
        // the error-list, edit and grant buttons.
        mLift = data;
        if (data == null) return;

        setTextValue(R.id.tv_code, "电梯编号", data.getString("code"));
        setTextValue(R.id.tv_name, "电梯名称", data.getString("name"));
        Log.e(TAG,"ONLINE---"+data.getIntValue("online"));
        if(data.getIntValue("online") == 1){
            online();
        }else{
            offline();
        }
        StringBuffer buffer = new StringBuffer();
        // Alarm contacts are shown only when the field holds a JSON string; it is parsed as an
        // array of {name, mobile} objects and joined, e.g. [{A,1},{B,2}] gives "A 1,B 2".
        if (data.containsKey("j_alarm_charger") && data.get("j_alarm_charger") != null) {
            System.out.println("***" + data.get("j_alarm_charger"));
            Log.w("j_alarm_charger", data.get("j_alarm_charger").getClass().getName());
            if (data.get("j_alarm_charger") instanceof String) {
                Log.w("j_alarm_charger", "j_alarm_charger");
                JSONArray array = JSONArray.parseArray(data.getString("j_alarm_charger"));
                for (int i = 0; i < array.size(); i++) {
                    String name = array.getJSONObject(i).getString("name");
                    String phone = array.getJSONObject(i).getString("mobile");
                    buffer.append(name);
                    buffer.append(" ");
                    buffer.append(phone);
                    if (i < array.size() - 1) {
                        buffer.append(",");
                    }
                }
                setTextValue(R.id.tv_charger, "告警人", buffer.toString());
            }
        }

        String factory_name = data.getString("factory_name");
        // A missing factory name is shown as an empty value rather than "null".
        setTextValue(R.id.tv_factory, "生产厂家", (factory_name == null ? "" : factory_name));
        if (data.getString("community_name") != null)
            setTextValue(R.id.tv_community_name, "小区名称", data.getString("community_name"));
        if (data.getString("address") != null)
            setTextValue(R.id.tv_community_address, "地址", data.getString("address"));

        if (data.containsKey("j_region") && data.getString("j_region") != null) {
            JSON.parseObject(data.getString("j_region"));
        }

        // floor may be null when j_floors is absent, and the context check avoids getResources()
        // on a detached fragment.
        JSONObject floor = JSON.parseObject(data.getString("j_floors"));
        if (floor != null && getContext() != null) {
            setTextValue(R.id.tv_total_floor, getResources().getString(R.string.up_floor), String.valueOf(floor.getIntValue("positive")));
            setTextValue(R.id.tv_back_floor, getResources().getString(R.string.down_floor), String.valueOf(floor.getIntValue("negative")));
        }

        // Building is required for the location text; unit and door are optional and leave an
        // empty slot, so a record without a door gives "B1 U2 " with a trailing space. The model
        // label is only set inside this block.
        if (data.containsKey("j_location") && data.get("j_location") != null) {
            JSONObject location = JSON.parseObject(data.getString("j_location"));
            String lift_location = "";
            if (location.get("building") != null) {
                lift_location = location.getJSONObject("building").getString("name") + " " +
                        (location.get("unit") == null ? "" : location.getJSONObject("unit").getString("name")) + " " +
                            ((location.get("door") == null) ? "" : location.getJSONObject("door").getString("name"));
            }

            setTextValue(R.id.tv_lift_location, "安装位置", lift_location);
            setTextValue(R.id.tv_model, "电梯型号", data.getString("model"));
        }

        // device_param arrives as a JSON string and is parsed before speed, load, type and
        // through-door are read from it.
        if (data.containsKey("device_param") && data.get("device_param") != null) {
            JSONObject device_param = JSON.parseObject(data.getString("device_param"));

            setTextValue(R.id.tv_rated_speed, "额定速度", device_param.getString("rated_speed"));
            setTextValue(R.id.tv_rated_load, "额定载重", device_param.getString("rated_load"));
            try {
                // A non-numeric type hits the NumberFormatException branch, and a number outside
                // the array, such as 4, hits the general branch.
                setTextValue(R.id.tv_type, "电梯类型", liftTypes[Integer.parseInt(device_param.getString("type"))]);
            } catch (NumberFormatException e) {
                setTextValue(R.id.tv_type, "电梯类型", "类型错误");
                e.printStackTrace();
            } catch (Exception e) {
                setTextValue(R.id.tv_type, "电梯类型", "错误");
            }
            //是否贯通门
            // Kept for the parameter screen extra; only 1 means a through door.
            isThroughDoor = device_param.getIntValue("is_through_door") == 1;
            setTextValue(R.id.tv_isthrough, "贯通门", isThroughDoor ? "是" : "否");

        }

        String uuid = data.getString("qr_id");
        // The uuid label shows a placeholder when qr_id is missing, otherwise the id with an
        // explanatory suffix.
        String tips = uuid == null ? "无" : (uuid + "(用于二维码乘梯设备唯一标识)");
        setTextValue(R.id.tv_uuid, "设备uuid", tips);
        setTextValue(R.id.tv_terminal_id, "终端ID", (data.getString("terminal_id") != null ? data.getString("terminal_id") : "无"));
    }

    private boolean isBind = false;

    /**
     * Looks the label up in the activity's view tree and does nothing while detached; the id must
     * exist in the activity's layout, or the TextView overload receives null.
     */
    private void setTextValue(int id, String label, String value) {
        if (getActivity() != null) {
            setTextValue((TextView) getActivity().findViewById(id), label, value);
        }
    }

    /**
     * Every label is rendered as "label: value".
     */
    private void setTextValue(TextView view, String label, String value) {
        view.setText(label + ": " + value);
    }

    /**
     * Receives MyService's binder, hooks its callbacks into the handler, then shows the binder's
     * last result and JSON at once instead of waiting for the next event.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            myBinder = (MyService.MyBinder) iBinder;
            Log.e(TAG,"SET CALLBACK");
            myBinder.setSuccessfulCallback(new SuccessfulCallback() {
                @Override
                public void success(JSONObject json) {
                    Log.w(TAG,"成功回调"+json.toString());
                    // The status code decides whether the payload is worth showing as a live
                    // status.
                    int code = json.getIntValue("code");

                    // codes 1 to 3 are not forwarded to the handler
                    if (code != 1 && code != 2 && code != 3) {
                        Message msg = new Message();
                        msg.what = ON_STATUS_COMES;
                        msg.obj = json;
                        handler.sendMessage(msg);
                    }
                }

                @Override
                public void onError(Exception e) {

                }

                @Override
                public void updateStatus(String status) {
                    Log.w(TAG,"UPDATE..."+status);
                    Message msg = new Message();
                    msg.what = UPDATE_STATUS;
                    msg.obj = status;
                    handler.sendMessage(msg);
                }
            });
            Log.w("emulate", myBinder.getJson() + "------" + myBinder.getResult());
            String result = myBinder.getResult();
            String json = myBinder.getJson();
            test_connect.setText(result);
            receive_msg.setText(json);

        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

    /**
     * The no-argument Handler uses the Looper of the thread that creates the fragment, so service
     * callbacks are posted onto it before any view is touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case NO_TERMINALID:
                    noTerminalid(); break;
                case ON_STATUS_COMES:
                    updateStatus((JSONObject) msg.obj);break;
                case CONNECT_ERROR:
                    connectError();break;
                case DISCONNECT:
                    disconnect();break;
                case CONNECTED:
                    connected();break;
                case OFFLINE:
                    offline();break;
                case UPDATE_STATUS:
                    // Any other status text, including an empty one, counts as offline.
                    if("online".equals(msg.obj.toString())){
                        online();
                    }else{
                        offline();
                    }
                    break;
                case ONLINE:
                    online();
                case HASVMID:
                    hasVmId();break;
            }
        }
    };

    private void hasVmId() {
    }

    /**
     * Shown when the lift has neither a terminal id nor a vm_device_id: live fields are cleared,
     * the status is set offline and the error image is shown.
     */
    private void noTerminalid(){
        wsMsg.setVisibility(View.VISIBLE);
        clearView();
        setTextValue(R.id.statu, "状态", "离线");
        test_connect.setText("该设备未绑定电梯云智能终端");
        wsConnnectErrorImg.setVisibility(View.VISIBLE);
        wsDisconnnectImg.setVisibility(View.GONE);
    }

    /**
     * Only the status label, the images and liftState change; the live fields and wsMsg are left
     * as they were.
     */
    private void online(){
        Log.e(TAG,"在线");
        wsConnnectErrorImg.setVisibility(View.GONE);
        wsDisconnnectImg.setVisibility(View.GONE);
        setTextValue(R.id.statu, "状态", "在线");
        if(!liftState){
            liftState = true;
        }
    }

    /**
     * Clears the live fields, shows the not-online message and error image, and sets liftState
     * false so the parameter button is blocked.
     */
    private void offline(){
        Log.e(TAG,"离线");
        wsMsg.setVisibility(View.VISIBLE);
        clearView();
        setTextValue(R.id.statu, "状态", "离线");
        test_connect.setText("该设备未在线");
        wsConnnectErrorImg.setVisibility(View.VISIBLE);
        wsDisconnnectImg.setVisibility(View.GONE);
        if(liftState){
            liftState = false;
        }

    }

    /**
     * connectError, disconnect and connected only change wsMsg, the connection label and which of
     * the two images is visible.
     */
    private void connectError(){
        wsMsg.setVisibility(View.GONE);
        setTextValue(test_connect, "连接状态", "错误");
        wsConnnectErrorImg.setVisibility(View.VISIBLE);
        wsDisconnnectImg.setVisibility(View.GONE);
    }

    private void disconnect(){
        wsMsg.setVisibility(View.GONE);
        setTextValue(test_connect, "连接状态", "断开");
        wsDisconnnectImg.setVisibility(View.VISIBLE);
        wsConnnectErrorImg.setVisibility(View.GONE);
    }

    /**
     * Formats the receive time in updateStatus, which only runs on the handler's thread.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
    private void connected(){

        wsMsg.setVisibility(View.GONE);
        setTextValue(test_connect, "连接状态", "成功");
        wsConnnectErrorImg.setVisibility(View.GONE);
        wsDisconnnectImg.setVisibility(View.GONE);
    }

    /**
     * Indexed by run_status; 0 never reaches it because updateStatus clears and returns first, so
     * 1 to 8 pick a label and larger values throw.
     */
    private String[] modes = new String[]{"-","自动","检修","司机","专用","消防","锁梯","VIP","故障"};

    /**
     * Renders one live status payload, marking the lift online before any field is read.
     */
    private void updateStatus(JSONObject json){
        Log.i(TAG,json.toJSONString());

        wsMsg.setVisibility(View.VISIBLE);
        wsConnnectErrorImg.setVisibility(View.GONE);
        wsDisconnnectImg.setVisibility(View.GONE);
        setTextValue(R.id.statu, "状态", "在线");
        if(!liftState){
            liftState = true;
        }
        // run_status must be numeric; 0 clears the live fields and returns, leaving the connection
        // and receive labels unchanged.
        if(Integer.parseInt(json.getString("run_status")) == 0){
            clearView();
            return;
        }
        setTextValue(test_connect, "连接状态", "成功");
        setTextValue(receive_msg, "接收时间", sdf.format(new Date())+","+json.toJSONString());
        setTextValue(moshi, "模式", modes[Integer.parseInt(json.getString("run_status"))]);
        setTextValue(curfloor, "当前楼层", json.getString("floor_current"));
        // running "1" with run_up "1" gives the up arrow, running "1" with any other run_up the
        // down arrow, and any other running value no direction.
        String arrow = "1".equals(json.getString("running"))?("1".equals(json.getString("run_up"))?"上行 ↑":"下行 ↓"):"无";
        setTextValue(direction, "运行方向", arrow);
        // door_circuit "0" is shown as open; any other value, including a missing one, as closed.
        if("0".equals(json.getString("door_circuit"))){
            setTextValue(state, "门状态", "开门");
        }else{
            setTextValue(state, "门状态", "关门");
        }
        // An empty value or exactly "-1.0" hides the speed field; otherwise the raw value is
        // divided by 100, so "150" shows 1.5 m/s.
        if(StringUtils.isStrEmpty(json.getString("running_speed")) || ("-1.0".equals(json.getString("running_speed")))){
            speed.setVisibility(View.GONE);
        }else{
            float runningSpeed = Float.parseFloat(json.getString("running_speed"));
            speed.setVisibility(View.VISIBLE);
            setTextValue(speed, "速度", runningSpeed/100+" m/s");
        }
        // An empty fault_no or one at or below 0 means no fault; a positive code is shown with the
        // fault flag set, and the trapped-person field stays "---" in both cases.
        if(StringUtils.isStrEmpty(json.getString("fault_no")) || (Integer.parseInt(json.getString("fault_no")) <= 0)){
            setTextValue(error_code, "故障码", "---");
            setTextValue(kun_ren, "是否困人", "---");
            setTextValue(is_error, "是否故障", "否");
        }else{
            error_code.setVisibility(View.VISIBLE);
            kun_ren.setVisibility(View.VISIBLE);
            setTextValue(error_code, "故障码", json.getString("fault_no"));
            setTextValue(is_error, "是否故障", "是");
            setTextValue(kun_ren, "是否困人", "---");
        }

    }

    /**
     * Resets the eight live fields to "---"; receive_msg and test_connect are not touched.
     */
    private void clearView(){
        setTextValue(moshi, "模式", "---");
        setTextValue(curfloor, "当前楼层", "---");
        setTextValue(direction, "运行方向", "---");
        setTextValue(speed, "速度", "---");
        setTextValue(state, "门状态", "---");
        setTextValue(error_code, "故障码", "---");
        setTextValue(is_error, "是否故障", "---");
        setTextValue(kun_ren, "是否困人", "---");
    }

    /**
     * Unbinds only when isBind is set, then stops the service whether or not it was bound.
     */
    @Override
    public void onDestroy() {
        Log.w(TAG,"destroy");
        if(getActivity() != null){
            if(isBind){
                getActivity().unbindService(connection);isBind = false;
            }
            final Intent service = new Intent(getActivity(), MyService.class);
            getActivity().stopService(service);
        }


        super.onDestroy();
    }


    @Override
    public void onDestroyView() {
        Log.w(TAG,"ondestroyview");
        super.onDestroyView();
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void setClick(DialogFragment f, boolean isFinish) {

    }

    /**
     * Null until the lift record arrives, and null or empty for a lift without a terminal.
     */
    public String getTerminalId() {
        return terminalId;
    }

    public boolean isLiftState() {
        return liftState;
    }

    public void getRefreshData() {

        Map<String,String> map = new HashMap<>();
        map.put("lift_id",String.valueOf(liftId));
        map.put("token",Constants.TOKEN);

        OkHttpUtils.postData(Constants.PARAM_LIST, map, new JsonCallback() {
            @Override
            protected void onSuccess(Call call, JSONObject result) {


            }

            @Override
            protected void onFinish() {

            }
        });

    }

    /**
     * Reloads only for request 1001 with result 1002; a missing "id" extra falls back to 1.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == 1002) {
            liftId = data.getIntExtra("id", 1);
            sendRequest(liftId);
        }
    }
}
