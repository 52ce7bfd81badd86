/*
 * Keeps an MQTT link to the Alibaba Cloud IoT platform and turns incoming messages into lift
 * alerts. onCreate loads the device credentials, then a background thread signs them with
 * HMAC-SHA1, derives the get and update topics and connects; connectComplete subscribes to the get
 * topic after each connection. messageArrived parses each payload as JSON and dispatches on its
 * action. A help call posts a notification plus, with the app in front, a dialog leading to a
 * video talk; a fault notice does the same for the lift's detail screen. The static client and
 * publish topic let update publish once connect has run.
 */
package com.norvivex.mobile.service;

import android.app.ActivityManager;
import android.app.DialogFragment;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norvivex.mobile.App;
import com.norvivex.mobile.R;
import com.norvivex.mobile.activity.LiftDetailActivity;
import com.norvivex.mobile.activity.WebRTCHelpActitivy;
import com.norvivex.mobile.common.Constants;
import com.norvivex.mobile.common.WebRTCStarter;
import com.norvivex.mobile.common.mqtt.SignUtil;
import com.norvivex.template.fragment.CustomDialogFrag;
import com.norvivex.template.fragment.OnDiaClickListen;
import com.norvivex.template.utils.SPUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.MqttSecurityException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * mqtt服务
 */
public class MqttService extends Service implements MqttCallbackExtended {
    private static final String TAG = "===MQTT===>";

    /*-- 连接阿里云设备设置项 --*/
    private String productKey;
    /**
     * Set by initInfo, which onCreate calls before starting the connect thread; connect and
     * setOptions read these values, so that order must hold.
     */
    private String deviceName;
    private String deviceSecret;
    private String broker;
    /**
     * Assigned afresh on each help message in notifyForHelp and read only there.
     */
    private SPUtil spUtil;

    /*-- MQTT 项 --*/
    private static String subTopic;
    /**
     * Static, together with subTopic, so the static sendMessage can reach it; both stay null until
     * setOptions runs inside connect.
     */
    private static String pubTopic;
    /**
     * Built by connectMqtt on the background thread; connectComplete, sendMessage and onDestroy
     * all act on this one shared instance, and each connectMqtt call replaces it.
     */
    public static MqttClient mqttClient;

    /*-- NOTIFICATION --*/
    NotificationChannel channel;
    /**
     * Kept across help messages: channel is created only once per service instance, and the help
     * dialog's listener reads manager to cancel the help notification.
     */
    NotificationManager manager;
    Notification notification;

    /**
     * Holds room_id followed by time from the last help message shown; it is static, so it
     * outlives the service instance. Only the immediately previous mark is compared, so room A,
     * then B, then A again shows A twice.
     */
    private static String lastHelpMark;

    /**
     * Pre-incremented in notifyForWarn, so the first fault gets id 2. Under the tag "LIFTWARNING"
     * it never matches the help notification's "NOTIFY_HELP" and 2 pair, and each fault stays as
     * its own notification.
     */
    private static int idInit = 1;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before the thread start, since connect reads the fields initInfo sets.
        initInfo();
        // connect() blocks until the broker answers or gives up: off the main thread.
        new Thread(this::connect).start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused; the service runs only when started.
        return null;
    }

    @Override
    public void connectComplete(boolean b, String s) {
        // Called after the first connection and after each automatic reconnect, so the
        // subscription to subTopic is renewed every time. A failure is logged and not retried
        // until the next reconnect.
        try {
            // 客户端订阅
            mqttClient.subscribe(subTopic);
        } catch (MqttException e) {
            e.printStackTrace();
            Log.w(TAG, "订阅失败");
            return;
        }
        Log.w(TAG, "订阅成功");
    }

    /**
     * Nothing is done here: the automatic reconnect set in connectMqtt restores the link, and
     * connectComplete then subscribes again.
     */
    @Override
    public void connectionLost(Throwable throwable) {

    }

    @Override
    public void messageArrived(String topic, MqttMessage message) throws Exception {
        Log.i("==MQTT Message Recv==>", message.toString());
        // Decoded with the platform default charset, which is UTF-8 on Android.
        String msg = new String(message.getPayload());
        Log.d("==MQTT Message Recv==>", msg);
        try {
            // A payload that is not JSON, or one with no action, ends in the catch below, since a
            // null action makes the switch throw NullPointerException. Actions with no case are
            // ignored.
            JSONObject msgJSON = JSONObject.parseObject(msg);
            String action = msgJSON.getString("action");
            switch (action) {
                case "help": {
                    msgJSON.put("action", "create_room_help");
                    notifyForHelp(msgJSON);
                    break;
                }
                case "return_fault_notice": {
                    notifyForWarn(msgJSON);
                    break;
                }
                case "addBack": {
                    boolean result = msgJSON.getBoolean("result");
                    Log.i("==MQTT Message Recv==>", "结果：" + result);
                    break;
                }
                case "selectBack": {
                    boolean result = msgJSON.getBoolean("result");
                    Log.i("==MQTT Message Recv==>", "结果：" + result + "," + msgJSON.getJSONObject("text").toString());
                    break;
                }
                case "deleteBack": {
                    boolean result = msgJSON.getBoolean("result");
                    Log.i("==MQTT Message Recv==>", "结果：" + result);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {
        try {
            Log.d("==MQTT Message Send==>", iMqttDeliveryToken.getMessage().toString());
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /**
     * Encodes the text as UTF-8 and publishes at QoS 0, so there is no broker acknowledgement or
     * resend. Exceptions propagate to the caller; update catches them.
     */
    public static void sendMessage(String content) throws Exception {
        MqttMessage message = new MqttMessage(content.getBytes("utf-8"));
        message.setQos(0);
        //Send a message to Topic
        mqttClient.publish(pubTopic, message);
    }

    /**
     * 阿里云物联网平台连接配置
     */
    public void connect() {
        //客户端的唯一标识ID
        String clientId = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        //clientId=Android设备AndroidID|securemode=2,signmethod=hmacsha1,timestamp=毫秒时间戳|
        Map<String, String> params = new HashMap<String, String>();
        // params holds the fields SignUtil.sign signs with deviceSecret. It takes the bare Android
        // ID as clientId, so it must be filled before the lines below decorate clientId.
        params.put("productKey", productKey);
        params.put("deviceName", deviceName);
        params.put("clientId", clientId);
        String timestamp = System.currentTimeMillis() + "";
        params.put("timestamp", timestamp);
        // The same timestamp string goes into params and into the client id. For an ID "abc" and
        // timestamp "123" the client id becomes
        // "abc|securemode=2,signmethod=hmacsha1,timestamp=123|", while the signature covers the
        // bare "abc".
        clientId = clientId + "|securemode=2,signmethod=hmacsha1,timestamp=" + timestamp + "|";
        // deviceName "mobile3" with productKey "pk" gives "mobile3&pk".
        String userName = deviceName + "&" + productKey;
        // The signature is computed once per connect call; automatic reconnects reuse these
        // credentials and the timestamp inside them.
        String passWord = SignUtil.sign(params, deviceSecret, "hmacsha1");
        // setOptions must run before connectMqtt, because connectComplete subscribes to subTopic
        // as soon as the link is up. Any failure, including a refused login, is only printed here;
        // the sole retry is the reconnect cycle started in connectMqtt.
        try {
            //设置MQTT的Topic
            setOptions();
            //连接MQTT服务器
            connectMqtt(broker, clientId, userName, passWord, deviceName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void connectMqtt(String url, String clientId, String mqttUserName, String mqttPassword, String deviceName) throws Exception {
        // In-flight message state is held in memory only and is lost when the process ends.
        MemoryPersistence persistence = new MemoryPersistence();
        mqttClient = new MqttClient(url, clientId, persistence);
        MqttConnectOptions connectOptions = new MqttConnectOptions();

        connectOptions.setMqttVersion(MqttConnectOptions.MQTT_VERSION_3_1_1);
        connectOptions.setAutomaticReconnect(true);

        // The broker keeps the session for this client id across disconnects. Since the id carries
        // a timestamp, each connect call starts a new session, while automatic reconnects resume
        // the same one.
        connectOptions.setCleanSession(false);
        connectOptions.setUserName(mqttUserName);
        connectOptions.setPassword(mqttPassword.toCharArray());
        // Keep-alive interval in seconds.
        connectOptions.setKeepAliveInterval(65);
        //Set Callback (before connect, so that connectComplete subscribes on the first connection too)
        mqttClient.setCallback(this);
        try {
            mqttClient.connect(connectOptions);
        } catch (MqttException e) {
            // Automatic reconnect engages only after a first connection: after one that failed on
            // the way to the broker (not one that the broker refused) its cycle is started here.
            if (!(e instanceof MqttSecurityException)) {
                mqttClient.reconnect();
            }
            // Rethrown so connect's catch prints it and the success log below is skipped.
            throw e;
        }
        Log.i(TAG, "MQTT 连接成功 " + this.deviceName);
    }

    @Override
    public void onDestroy() {
        try {
            // Disconnect and close sit in separate try blocks, so close still runs when disconnect
            // throws, for example when the client is not connected.
            mqttClient.disconnect();
        } catch (MqttException e) {
            e.printStackTrace();
        }
        try {
            // Also ends a reconnect cycle that is waiting for its next try.
            mqttClient.close();
        } catch (MqttException e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    private void setOptions() {
        // productKey "pk" and deviceName "mobile3" give "/pk/mobile3/get" for incoming and
        // "/pk/mobile3/update" for outgoing messages.
        subTopic = "/" + productKey + "/" + deviceName + "/get";
        pubTopic = "/" + productKey + "/" + deviceName + "/update";
    }

    /**
     * 发布
     *
     * @param msg 消息内容
     */
    public static void update(Object msg) {
        Log.w("aaaa", JSON.toJSONString(msg));
        try {
            // A String is sent as is and anything else as its JSON text, so "hi" goes out as hi
            // rather than as a quoted JSON string. Errors are logged here and not passed to the
            // caller.
            sendMessage(msg instanceof String ? msg.toString() : JSON.toJSONString(msg));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "发布失败 :  " + e.getMessage());
        }
    }

    private void notifyForHelp(JSONObject msg) {
        //通知
        final Intent intent = new Intent(this, WebRTCHelpActitivy.class);
        // Expects data with community_name, building, unit, lift_name and room_id, plus a
        // top-level time; a missing data object throws out to messageArrived's catch.
        final JSONObject data = msg.getJSONObject("data");
        // A missing field joins in as the text "null", following Java string concatenation.
        String contentText = data.getString("community_name") + data.getString("building") + data.getString("unit") + data.getString("lift_name");
        String mark = data.getString("room_id") + msg.getString("time");
        if (mark.equals(lastHelpMark)) {
            //阻止重复推送
            return;
        } else {
            lastHelpMark = mark;
        }
        spUtil = new SPUtil(this, "data");
        // Joins the stored mobile, a "|", the company name and the stored uName; mobile "138",
        // company "X" and uName "Li" give "138|XLi".
        String displayName = (String) spUtil.getAll().get("mobile")+"|"+Constants.COMPANY.getString("name") + (String) spUtil.getAll().get("uName");
        System.out.println("登录人公司，真实姓名"+displayName);
        // The extra is the JSON text of WebRTCStarter's room message for this room id, this
        // display name and the "help" kind.
        intent.putExtra("room_message", WebRTCStarter.getRoomMessage(data.getString("room_id"),displayName,"help").toJSONString());
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for WebRTCHelpActitivy
        // and swaps in the newest room_message. The fixed tag and id passed to notify also replace
        // the old help notification, so the two stay in step.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channel settings take effect only when the channel is first created; on a device
            // where channel "2" already exists, editing the values below changes nothing.
            if (null == channel) {
                channel = new NotificationChannel("2", "channel_help", NotificationManager.IMPORTANCE_HIGH);
                channel.setBypassDnd(true);
                channel.setVibrationPattern(new long[]{1000, 500, 1000, 500, 1000});
                channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
                channel.enableLights(true);
                channel.setShowBadge(true);
                channel.enableVibration(true);
                channel.setLightColor(Color.GREEN);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
                AudioAttributes attributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .build();
                channel.setSound(sound, attributes);
                manager.createNotificationChannel(channel);
            }
            notification = new NotificationCompat.Builder(this, "2")
                    .setContentTitle("电梯远程求助")
                    .setContentText(contentText + "发送困人求助，点击进入视频对讲")
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.logo)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getApplicationContext().getResources(), R.mipmap.logo))
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .build();
        } else {
            // Below Android O there are no channels: the channel id is ignored, and sound and
            // vibration are set on the notification itself.
            notification = new NotificationCompat.Builder(this, "2")
                    .setContentTitle("电梯远程求助")
                    .setContentText(contentText + "发送困人求助，点击进入视频对讲")
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.logo)
                    .setContentIntent(pendingIntent)
                    .setVibrate(new long[]{1000, 500, 1000, 500, 1000})
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM))
                    .setAutoCancel(true)
                    .build();
        }
        // Tag "NOTIFY_HELP" with id 2 is fixed, so only one help notification shows at a time;
        // showDialog cancels this same pair.
        manager.notify("NOTIFY_HELP", 2, notification);

        // The dialog is in addition to the notification and appears only when isRunForeground
        // reports the app in front.
        if (isRunForeground()) {
            // 立即显示对讲弹窗
            showDialog(intent, contentText);
        }
    }


    //判断程序是否在前台运行
    public boolean isRunForeground() {
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);
        String processName = getApplicationContext().getPackageName();
        // A null process list counts as background. Only a process whose name equals the package
        // name matches, so a process named with a ":suffix" never counts.
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(processName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    private void showDialog(Intent intent, String contentText) {
        CustomDialogFrag.Builder builder = new CustomDialogFrag.Builder()
                .setHasCancle(true).setSure("进入对讲").setCancle("取消");
        builder.setTitle("电梯远程求助");
        builder.setMsg(contentText + "发送困人求助, 点击“进入对讲”与轿厢内进行视频对讲");
        CustomDialogFrag customDialogFrag = builder.create();
        // Either button dismisses the dialog and cancels the help notification; only confirm opens
        // the talk screen.
        customDialogFrag.setListen(new OnDiaClickListen() {
            @Override
            public void setClick(DialogFragment dialog, boolean isConfirm) {
                if (isConfirm) {
                    // A service has no activity task of its own, so starting an activity from it
                    // needs FLAG_ACTIVITY_NEW_TASK.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                }
                manager.cancel("NOTIFY_HELP", 2);
            }
        });
        // Shown through the fragment manager of whatever activity App.getActivityContext returns.
        customDialogFrag.show(App.getActivityContext().getFragmentManager(), "CustomDialogFrag");
    }

    private void initInfo() {
        /*-- 初始化连接阿里云设备参数 --*/
        SPUtil util = new SPUtil(App.getAppContext(), "data");
        // productKey is read first because the broker's fallback value is built from it.
        productKey = util.getSharedPreference("productKey", "YOUR_PRODUCT_KEY").toString();
        broker = "ssl://" + util.getSharedPreference("broker", productKey + ".iot-as-mqtt.cn-shanghai.aliyuncs.com:1883").toString();
        deviceName = util.getSharedPreference("deviceName", "mobile3").toString();
        deviceSecret = util.getSharedPreference("deviceSecret", "YOUR_DEVICE_SECRET").toString();
    }

    /**
     * 紧急告警推送 notify
     *
     * @param msg json 内容
     */
    public void notifyForWarn(JSONObject msg) {
        Log.w("mqttMsg", msg.toString());
        final Intent intent = new Intent(this, LiftDetailActivity.class);
        // Expects data.columns with msg, name and id; a missing object throws out to
        // messageArrived's catch.
        final JSONObject columns = msg.getJSONObject("data").getJSONObject("columns");
        String contentText = columns.getString("msg");
        String liftName = columns.getString("name");
        // fastjson's getIntValue gives 0 when id is absent.
        int id = columns.getIntValue("id");
        // Each fault takes a new id, so faults stack up instead of replacing each other.
        int notifyId = ++idInit;
        intent.putExtra("id", id);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // These locals shadow the manager and notification fields, leaving the help notification's
        // state untouched.
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Built on every call; creating channel "3" again leaves the settings from its first
            // creation in place.
            NotificationChannel channel = new NotificationChannel("3", "channel_warn", NotificationManager.IMPORTANCE_HIGH);
            channel.setBypassDnd(true);
            channel.setVibrationPattern(new long[]{1000, 500, 1000, 500, 1000});
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            channel.enableLights(true);
            channel.setShowBadge(true);
            channel.enableVibration(true);
            channel.setLightColor(Color.GREEN);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build();
            channel.setSound(sound, attributes);
            manager.createNotificationChannel(channel);
            // The expanded view shows the full message, with the lift name as the summary line.
            NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
            style.setBigContentTitle("电梯发生故障")
                    .setSummaryText(liftName)
                    .bigText(contentText);
            notification = new NotificationCompat.Builder(this, "3")
                    .setContentTitle("电梯发生故障")
                    .setContentText(contentText)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.logo)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getApplicationContext().getResources(), R.mipmap.logo))
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setStyle(style)
                    .build();
        } else {
            NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
            style.setBigContentTitle("电梯发生故障")
                    .setSummaryText(liftName)
                    .bigText(contentText);
            notification = new NotificationCompat.Builder(this, "3")
                    .setContentTitle("电梯发生故障")
                    .setContentText(contentText)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.logo)
                    .setContentIntent(pendingIntent)
                    .setVibrate(new long[]{1000, 500, 1000, 500, 1000})
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM))
                    .setAutoCancel(true)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setStyle(style)
                    .build();
        }
        // This tag and id pair is what showWarnDialog later cancels.
        manager.notify("LIFTWARNING", notifyId, notification);

        if (isRunForeground()) {
            // 立即显示对话框
            showWarnDialog(intent, contentText, manager, notifyId);
        }
    }

    /**
     * 程序在前台运行时 弹窗 show
     *
     * @param intent      点击查看详情时打开的 Activity
     * @param contentText 故障具体信息
     * @param manager     通知管理器
     * @param id          通知 id
     */
    private void showWarnDialog(Intent intent, String contentText, NotificationManager manager, int id) {
        // Takes manager and id as arguments because it must cancel the one fault notification it
        // belongs to, whose id changes per fault.
        CustomDialogFrag.Builder builder = new CustomDialogFrag.Builder()
                .setHasCancle(true).setSure("查看详情").setCancle("取消");
        builder.setTitle("电梯故障");
        builder.setMsg(contentText);
        CustomDialogFrag customDialogFrag = builder.create();
        customDialogFrag.setListen(new OnDiaClickListen() {
            @Override
            public void setClick(DialogFragment dialog, boolean isConfirm) {
                if (isConfirm) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                }
                // Cancels only this fault's notification; other faults stay listed.
                manager.cancel("LIFTWARNING", id);
            }
        });
        customDialogFrag.show(App.getActivityContext().getFragmentManager(), "CustomDialogFrag");
    }
}
