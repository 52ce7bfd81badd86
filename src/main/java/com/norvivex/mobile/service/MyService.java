/*
 * Keeps one WebSocket open to the configured host and port for the device id passed in when a
 * client binds, and relays what the server pushes to callbacks the client sets on the returned
 * binder. Binding opens the socket. On connect the service asks for the monitor config, and the
 * timeout in that reply starts a timer that polls for device status. A connect error or a
 * disconnect schedules a delayed reconnect with a growing interval, unless the disconnect was
 * manual or there is no network. The listener, the binder, the reconnect task and onDestroy all
 * share the ws, id, timer and status fields.
 */
package com.norvivex.mobile.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norvivex.mobile.App;
import com.norvivex.mobile.common.Constants;
import com.norvivex.mobile.common.okHttp.SuccessfulCallback;
import com.norvivex.mobile.myInterface.ParamCallback;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketFrame;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MyService extends Service {
    private final String TAG="WEBSOCKET ===> ";
    private String baseIP;
    private String id;
    /**
     * Single binder returned from every onBind; it holds the result text, the last "connected"
     * code, the poll timeout and the client callbacks.
     */
    private MyBinder mybinder=new MyBinder();
    /**
     * Replaced on every connection attempt, so the listener, binder and timer always send through
     * the most recent socket.
     */
    private WebSocket ws;

    /**
     * 重连次数
     */
    private int reconnectCount=0;

    /**
     * 最短重连间隔
     */
    private long minInterval=3*1000;

    /**
     * 最大重连间隔
     */
    private long maxInterval=60*1000;

    /**
     * 是否手动断开websocket
     */
    private boolean manualDisconnect;

    /**
     *WebSocket连接的状态
     */
    public enum WsStatus{
        CONNECT_SUCCESS,CONNECT_FAIL,CONNECTING;
    }

    /**
     * Starts null until the first bind sets CONNECTING; reconnect only schedules a retry when this
     * is not CONNECTING.
     */
    private WsStatus mStatus;

    public boolean isManualDisconnect() {
        return manualDisconnect;
    }

    public void setManualDisconnect(boolean manualDisconnect) {
        this.manualDisconnect = manualDisconnect;
    }

    public WsStatus getStatus() {
        return mStatus;
    }

    public void setStatus(WsStatus mStatus) {
        this.mStatus = mStatus;
    }

    public MyService(){
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.i(TAG,"onStartCommand");
        // The device id filters which per-device reports reach the callbacks, and it is what gets
        // subscribed and polled.
        id=intent.getStringExtra("id");
        try {
            ws=new WebSocketFactory().createSocket("wss://" + baseIP + "/websocket/" + Constants.TOKEN, 200)
                    .setFrameQueueSize(5)
                    .setMissingCloseFrameAllowed(false)
                    .addListener(new WsListener())
                    .addHeader("token", Constants.TOKEN);
            // Assigned before connecting: the listener's "connected" reply subscribes through ws.
            ws.connectAsynchronously();
            // Clears the manual flag so a later connect error or disconnect is allowed to
            // reconnect.
            setManualDisconnect(false);
            setStatus(WsStatus.CONNECTING);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mybinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG,"on websocker service create");
        // Runs before any onBind, so baseIP is set before the first URL is built.
        baseIP=Constants.HOST+":"+Constants.PORT;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        Log.i(TAG,"停止");
        if(timer!=null){
            timer.cancel();
        }
        cancelReconnect();
        setManualDisconnect(true);
        // Setting the manual flag first makes the onDisconnected callback this triggers skip
        // reconnecting.
        ws.disconnect();
        super.onDestroy();
    }

    private void sendMsg(){
        ws.sendText(createMsg(id));
    }

    /**
     * With deviceId "A1" this builds the JSON {"data":["A1"]}.
     */
    private  String createMsg(String deviceId) {
        JSONObject jsonObject = new JSONObject();
        String[] data = {deviceId};
        jsonObject.put("data", data);
        Log.i("string", jsonObject.toString());
        return jsonObject.toString();
    }

    class WsListener extends WebSocketAdapter {
        @Override
        public void onTextMessage(WebSocket websocket, String message) throws Exception {
            super.onTextMessage(websocket, message);
            Log.i(TAG, "接收：" + message);
            // Each text frame is expected to be a JSON object with an "action" string, and
            // switching on a null action would throw.
            JSONObject jsonObject = JSON.parseObject(message);
            String deviceName = jsonObject.getString("deviceName");
            String action=jsonObject.getString("action");

            switch (action){
                case "status_report":

                    Log.w(TAG,"UPDATE..."+jsonObject.toJSONString());
                    mybinder.updateStatus(jsonObject);
                    break;
                case "up_report_status":
                    // Per-device reports are passed on only when their deviceName equals the bound
                    // id; status_report is forwarded without this filter.
                    if (deviceName != null && deviceName.equals(id)) {
                        mybinder.handleStatus(jsonObject);
                    }
                    break;
                case "up_report_parameter":

                    Log.w(TAG,"up_report_parameter");
                    if (deviceName != null && deviceName.equals(id)) {
                        mybinder.updateParam(jsonObject.getJSONObject("data"));
                    }
                    break;
                // Stores the server's code, then subscribes to the bound id alone through the
                // current ws.
                case "connected":
                    mybinder.setJson(jsonObject.getString("code"));
                    List<String> ids=new ArrayList<>();
                    ids.add(id);
                    mybinder.sendSubscribe(ids);
                    break;
                // Reply to the get_monitor_config request sent in onConnected; its timeout sets
                // the status polling period.
                case "monitor_config":
                    JSONObject data=jsonObject.getJSONObject("data");
                    mybinder.setTimeout(data.getInteger("timeout"));
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onConnected(WebSocket websocket, Map<String, List<String>> headers) throws Exception {
            super.onConnected(websocket, headers);
            Log.i(TAG,"连接成功");
            mybinder.setResult("连接状态:连接成功");
            JSONObject jsonObject=new JSONObject();
            JSONObject data=new JSONObject();
            data.put("code",3);
            jsonObject.put("data",data);
            // Codes given to the success callback: 3 means connected, 1 means connect error, 2
            // means disconnected.
            mybinder.handleStatus(jsonObject);
            JSONObject monitor=new JSONObject();
            monitor.put("type","get_monitor_config");
            websocket.sendText(monitor.toJSONString());
            //连接成功后，取消重连
            setStatus(WsStatus.CONNECT_SUCCESS);
            // Clears any pending retry and resets the count, so the next failure starts again at
            // the shortest interval.
            cancelReconnect();

        }

        @Override
        public void onConnectError(WebSocket websocket, WebSocketException exception) throws Exception {
            super.onConnectError(websocket, exception);
            Log.i(TAG, "连接错误：" + exception.getMessage()+","+id);
            mybinder.setResult("连接状态:"+"连接错误");
            mybinder.setJson("");

            JSONObject jsonObject=new JSONObject();
            JSONObject data=new JSONObject();
            data.put("code",1);
            jsonObject.put("data",data);
            mybinder.handleStatus(jsonObject);
            // Status goes to CONNECT_FAIL before reconnect is called, because reconnect refuses to
            // act while the status is CONNECTING.
            ws.recreate(100);
            //连接错误后，设置为连接失败状态
            setStatus(WsStatus.CONNECT_FAIL);
            //连接错误导致失败，尝试重连
            reconnect();
        }

        @Override
        public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer) throws Exception {
            super.onDisconnected(websocket, serverCloseFrame, clientCloseFrame, closedByServer);
            Log.i(TAG, "断开连接");
            mybinder.setResult("连接状态:"+"断开连接");
            JSONObject jsonObject=new JSONObject();
            JSONObject data=new JSONObject();
            data.put("code",2);
            jsonObject.put("data",data);
            mybinder.handleStatus(jsonObject);
            // Same path as a connect error: report code 2, mark the connection failed, then try to
            // reconnect.
            ws.recreate();
            //连接失败后，设置为连接失败状态
            setStatus(WsStatus.CONNECT_FAIL);
            //连接失败后，尝试重连
            reconnect();
        }
    }

    Timer timer;
    TimerTask task;
    /**
     * Carries the client-facing API and reaches into the outer service's ws, id and timer.
     * handleStatus, updateStatus and updateParam call their callbacks without a null check, so the
     * client sets them before connection events arrive.
     */
    public class MyBinder extends Binder {

        private String result;
        private String json;
        /**
         * Milliseconds taken from the server's monitor_config; it is only read when polling is
         * scheduled.
         */
        private Integer keepTimeout;
        private SuccessfulCallback successfulCallback;
        private ParamCallback paramCallback;

        public void setResult(String result){
            this.result=result;
        }

        public String getResult(){
            return result;
        }

        public void setJson(String json){
            this.json=json;
        }

        public String getJson(){
            return this.json;
        }

        /**
         * Storing the timeout immediately (re)starts status polling with it.
         */
        public void setTimeout(int timeout){
            keepTimeout=timeout;

            loopStatusRequest();

        }

        public void setSuccessfulCallback(SuccessfulCallback successfulCallback){
            this.successfulCallback=successfulCallback;
        }

        public void setParamCallback(ParamCallback paramCallback){
            this.paramCallback=paramCallback;
        }

        /**
         * Sends {"type":"subscribe","data":[ids...]} on the current socket.
         */
        public void sendSubscribe(List<String> list){
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("type","subscribe");
            jsonObject.put("data",list);
            ws.sendText(jsonObject.toJSONString());
        }

        /**
         * The request text is built once, so every tick sends
         * {"type":"down_get_status","data":[id]} using the id current at scheduling.
         */
        private void loopStatusRequest(){
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("type","down_get_status");
            List list=new ArrayList();
            list.add(id);
            jsonObject.put("data",list);
            String sendText=jsonObject.toJSONString();
            // Each (re)connection's monitor_config starts a new timer: the one before it stops.
            if(timer!=null){
                timer.cancel();
            }
            timer=new Timer();

                    task = new TimerTask() {
                        @Override
                        public void run() {
                            Log.i(TAG,"获取status");
                            ws.sendText(sendText);
                        }
                    };
            Log.i(TAG,"Timer开始"+keepTimeout);
            // The first poll goes out after 50 ms, then repeats 5 s before the server's timeout
            // runs out: a timeout of 30000 gives a 25000 ms period. Timer.schedule rejects a
            // non-positive period, so the timeout must be over 5000.
            timer.schedule(task,50,keepTimeout-5000);
            Log.i(TAG,"Timer开始了");
        }

        /**
         * Passes only the inner "data" object, such as {"code":3}, to the success callback.
         */
        public void handleStatus(JSONObject data){
            JSONObject jsonObject=data.getJSONObject("data");
            successfulCallback.success(jsonObject);
        }

        /**
         * Forwards just the "status" string of a status_report.
         */
        public void updateStatus(JSONObject data){

            String status=data.getString("status");
            successfulCallback.updateStatus(status);
        }

        public void updateParam(JSONObject data){
            paramCallback.returnParam(data);
        }
    }


    /**
     * 触发重连的handler
     */
    private Handler mHandler = new Handler();

    /**
     * 执行重连的runnable
     */
    private Runnable mReconnectTask = new Runnable() {
        @Override
        public void run() {
            //重新连接
            try {
                 // Builds a fresh socket with the same settings as onBind. The status stays
                 // CONNECTING from reconnect until the listener reports success or failure.
                 ws=new WebSocketFactory().createSocket("wss://" + baseIP + "/websocket/" + Constants.TOKEN, 200)
                        .setFrameQueueSize(5)
                        .setMissingCloseFrameAllowed(false)
                        .addListener(new WsListener()).addHeader("token", Constants.TOKEN);
                 ws.connectAsynchronously();
                setManualDisconnect(false);
            } catch (IOException e) {
                e.printStackTrace();

            }
        }
    };

    /**
     * 开启重连
     */
    public void reconnect(){
        // With no network the count resets and nothing is scheduled, so this code starts no later
        // retry on its own.
        if(!isNetConnect()){
            reconnectCount=0;
            Log.w(TAG,"重连失败网络不可用");
            return;
        }
        if (isManualDisconnect()){
            return;
        }
        // Stops duplicate scheduling: nothing is queued while a connect is already in progress or
        // the socket is open.
        if (ws!=null&&!ws.isOpen()&&getStatus()!=WsStatus.CONNECTING){
            reconnectCount++;
            setStatus(WsStatus.CONNECTING);
            // Tries 1 to 3 wait 3000 ms. Later tries wait 3000 × (count − 2): try 4 waits 6000 and
            // try 5 waits 9000. From try 22 the wait stays at the 60000 ms cap.
            long reconnectTime=minInterval;
            if (reconnectCount>3){
                reconnectTime=minInterval*(reconnectCount-2);
                if (reconnectTime>maxInterval){
                    reconnectTime=maxInterval;
                }
            }
            Log.w(TAG,"准备开始第"+reconnectCount+"次重连,重连间隔:"+reconnectTime);
            mHandler.postDelayed(mReconnectTask,reconnectTime);
        }
    }

    /**
     * 取消重连
     */
    private void cancelReconnect(){
        // Used on success and on destroy, so backoff restarts from the first interval and no
        // queued retry fires afterwards.
        reconnectCount=0;
        mHandler.removeCallbacks(mReconnectTask);
    }

    /**
     * 检查网络是否连接
     */
    private boolean isNetConnect(){
        // The service context comes from the application, not from this service.
        ConnectivityManager connectivityManager=(ConnectivityManager) App.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager!=null){
            NetworkInfo netWorkInfo=connectivityManager.getActiveNetworkInfo();
            if (netWorkInfo!=null&&netWorkInfo.isConnected()){
                // True only when there is an active network whose state is CONNECTED; a missing
                // manager or network counts as offline.
                if (netWorkInfo.getState()==NetworkInfo.State.CONNECTED){
                    return true;
                }
            }
        }
        return false;
    }
}
