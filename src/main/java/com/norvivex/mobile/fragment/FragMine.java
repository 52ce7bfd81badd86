/*
 * Shows the signed-in user's profile page: name, job, avatar, current company, an unread-notice
 * badge and a new-version hint. All of these are read from the shared Data.getTotalObject() JSON,
 * which is refreshed from the user-view endpoint. init creates the preference stores and dialog
 * builder, starts a refresh with the spinner and wires pull-to-refresh. onResume redraws from
 * cached data and then refreshes silently. Row taps open other activities or show dialogs made by
 * one shared builder, and the update check reports through a Handler.
 */
package com.norvivex.mobile.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.norvivex.mobile.App;
import com.norvivex.mobile.R;
import com.norvivex.mobile.activity.BlueToothManagerAvtivity;
import com.norvivex.mobile.activity.CompanySelectActivity;
import com.norvivex.mobile.activity.EditPasswordAcitivity;
import com.norvivex.mobile.activity.HomeActivity;
import com.norvivex.mobile.activity.LoginActivity;
import com.norvivex.mobile.activity.QuestionActivity;
import com.norvivex.mobile.activity.UserEditActivity;
import com.norvivex.mobile.common.Constants;
import com.norvivex.mobile.common.WebRTCStarter;
import com.norvivex.mobile.common.okHttp.JsonCallback;
import com.norvivex.mobile.common.okHttp.OkHttpUtils;
import com.norvivex.mobile.service.MqttService;
import com.norvivex.template.base.BaseV4Fragment;
import com.norvivex.template.bean.Data;
import com.norvivex.template.fragment.CustomDialogFrag;
import com.norvivex.template.fragment.OnDiaClickListen;
import com.norvivex.template.utils.CustomUtils;
import com.norvivex.template.utils.DownloadManagerUtil;
import com.norvivex.template.utils.SPUtil;
import com.norvivex.template.utils.ServiceUtil;
import com.norvivex.template.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * The OnDiaClickListen implementation is used only by the logout dialog. The other dialogs get a
 * null or inline listener.
 */
public class FragMine extends BaseV4Fragment implements OnDiaClickListen{
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R.id.has_new_version)
    TextView hasNewVersion;
    @BindView(R.id.tv_username)
    TextView username;
    @BindView(R.id.job1)
    TextView job1;
    @BindView(R.id.notice_count)
    TextView tvNoticeCount;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.reset_pwd_layout)
    RelativeLayout pwdLayout;
    @BindView(R.id.update_app)
    RelativeLayout updateLayout;
    @BindView(R.id.user_layout)
    RelativeLayout userLayout;
    @BindView(R.id.face_layout)
    RelativeLayout face_layout;
    @BindView(R.id.bluetooth_layout)
    RelativeLayout bluetooth_layout;
    @BindView(R.id.cur_company)
    TextView curCompany;
    @BindView(R.id.change_company)
    RelativeLayout changeCompany;
    private CustomDialogFrag customDialogFrag;
    /**
     * One builder serves every dialog here and keeps whatever was last set on it. That is why each
     * caller sets the title, message and cancel flag before create().
     */
    private CustomDialogFrag.Builder builder;
    /**
     * Created at the end of init. The update check posts to it with what 1 (already current) or 2
     * (bad version format).
     */
    private MyHandler handler;
    /**
     * Preference store named "data". Logout clears it in setClick.
     */
    private SPUtil spUtil;
    private SPUtil spUtilSave;
    private String aboutText;
    /**
     * The request code showUpdateDialog asks for the storage permissions with.
     */
    private static final int ACTION_REQUEST_PERMISSIONS = 0x001;
    private static final String[] NEEDED_PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE
    };
    private static final int MSG_REFRESH_COMPLETE = 1000;
    /**
     * 存储权限
     */
    private static final String[] STORAGE_PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };


    @Override
    protected int getLayoutId() {
        return R.layout.frag_mine;
    }
    @Override
    protected void init(Bundle savedInstanceState) {
        builder = new CustomDialogFrag.Builder()
                .setHasCancle(false)
                .setSure("确定");
        if (savedInstanceState!=null){
            Log.i("isnull",savedInstanceState+"");
        }
        spUtilSave =new SPUtil(getActivity(),"saveData");
        spUtil =new SPUtil(getActivity(),"data");
        // The first load shows the spinner, and pull-to-refresh below does the same.
        getRefreshData(true);
        srlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                getRefreshData(true);
            }
        });
        handler = new MyHandler();
    }

    /**
     * showRefresh only decides whether this call turns the spinner on here and off in onFinish.
     * With no network, the spinner is stopped either way and no request is sent.
     */
    public void getRefreshData(boolean showRefresh){
        if (!OkHttpUtils.isNetworkAvailable(App.getActivityContext())) {
            ToastUtils.show("网络不可用");
            srlRefresh.setRefreshing(false);
            return;
        }
        if (showRefresh){
            srlRefresh.setRefreshing(true);
        }
        OkHttpUtils.postData(Constants.USER_VIEW, null, new JsonCallback() {
            @Override
            protected void onSuccess(Call call, JSONObject object) {
                // Server fields are merged into the shared total object, overwriting keys of the
                // same name, so later reads such as initView see them.
                JSONObject data = object.getJSONObject("data");
                JSONObject originData = Data.getTotalObject();
                originData.putAll(data);
                Log.w("realname", data.getString("realname")+"");
                if (originData.containsKey("index_stat")&&originData.getJSONArray("index_stat")!=null) {
                    JSONArray jsonArray= originData.getJSONArray("index_stat");
                    // The badge is the sum of the first three index_stat entries, with missing
                    // positions counted as 0. For example, [2, 5] gives 7 and [1, 2, 3, 4] gives
                    // 6.
                    int badgeCount=(jsonArray.size()>0?jsonArray.getIntValue(0):0)+(jsonArray.size()>1?jsonArray.getIntValue(1):0)
                            +(jsonArray.size()>2?jsonArray.getIntValue(2):0);
                    // Skipped when the fragment is no longer attached by the time the response
                    // arrives. The cast expects the host to be HomeActivity.
                    if (getActivity()!=null) {
                        ((HomeActivity) getActivity()).setBadgeViewValue(badgeCount);
                    }
                }
                initView();
            }

            @Override
            protected void onFinish() {
                // Only a call that turned the spinner on turns it off, so a silent onResume
                // refresh leaves a running pull-to-refresh spinner alone.
                if (showRefresh) {
                    srlRefresh.setRefreshing(false);
                }
            }
        });
    }

    //设置类中点击事件
    @OnClick({R.id.user_layout,R.id.update_app,R.id.reset_pwd_layout,R.id.tv_monitor,R.id.help,
            R.id.about,R.id.webrtc,R.id.bluetooth_layout,R.id.face_layout,R.id.change_company})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.bluetooth_layout:
                startActivity(new Intent(App.getActivityContext(),BlueToothManagerAvtivity.class));
                break;
            case R.id.change_company:
                // If "companies" is absent, getJSONArray returns null and toJSONString throws. The
                // catch prints the trace and no screen opens.
                try {
                    JSONObject data= Data.getTotalObject();
                    JSONArray jsonArray = data.getJSONArray("companies");
                    Intent intent = new Intent(App.getAppContext(), CompanySelectActivity.class);
                    intent.putExtra("companies",jsonArray.toJSONString());
                    startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case R.id.webrtc:
                WebRTCStarter.startRTC(getContext(),"lift1","维保人员001_WB001","help");
                break;
            case R.id.update_app://版本更新
                upgrade();
                break;
            case R.id.user_layout://用户信息修改
                Intent intent=new Intent();
                intent.setClass(App.getAppContext(), UserEditActivity.class);
                startActivity(intent);
                break;
            case R.id.reset_pwd_layout://密码修改
                startActivity(new Intent(App.getAppContext(), EditPasswordAcitivity.class));
                break;
            case R.id.tv_monitor://注销登录
                // The logout confirmation is the one dialog whose listener is this fragment, so
                // its confirm button reaches setClick.
                builder.setTitle("注销");
                builder.setMsg("             是否确认注销             ");
                builder.setHasCancle(true);
                builder.setCancle("取消");
                builder.setSure("确定");
                customDialogFrag = builder.create();
                customDialogFrag.setListen(this);
                if (getActivity()!=null) {
                    customDialogFrag.show(getActivity().getFragmentManager(), "CustomDialogFrag");
                }
                break;
            case R.id.help://帮助
                Intent helpIntent=new Intent();
                helpIntent.setClass(App.getAppContext(), QuestionActivity.class);
                startActivity(helpIntent);
                break;
            case R.id.about://关于
                builder.setTitle("关于");
                builder.setMsg("智维平台是一个专业的电梯周边品牌，提供对电梯的安全保护、用户体验改善、乘客管理、调试安装辅助、物联网通信、维保管理等服务，致力于打造全平台一体化综合管理系统。\n官方网站：www.service-portal.example" + "\n版本：" + CustomUtils.getVersion(App.getAppContext()));
                builder.setHasCancle(false);
                customDialogFrag = builder.create();
                // No listener is set, because this dialog only informs.
                customDialogFrag.setListen(null);
                if (getActivity()!=null) {
                    customDialogFrag.show(getActivity().getFragmentManager(), "CustomDialogFrag");
                }
                break;
            default:
                break;
        }
    }


    /**
     * A no-argument Handler binds to the looper of the thread that runs init. As a result, the
     * what 1 and what 2 dialogs are built on that thread rather than inside the network callback.
     */
    @SuppressLint("HandlerLeak")
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    builder.setTitle("提示");
                    builder.setMsg("             当前已是最新版本             ");
                    builder.setHasCancle(false);
                    customDialogFrag = builder.create();
                    customDialogFrag.setListen(null);
                    if (getActivity()!=null) {
                        customDialogFrag.show(getActivity().getFragmentManager(), "CustomDialogFrag");
                    }
                    break;
                case 2:
                    builder.setTitle("提示");
                    builder.setMsg("             版本格式有误             ");
                    builder.setHasCancle(false);
                    customDialogFrag = builder.create();
                    customDialogFrag.setListen(null);
                    if (getActivity()!=null) {
                        customDialogFrag.show(getActivity().getFragmentManager(), "CustomDialogFrag");
                    }
                    break;
            }
        }
    }

    /**
     * Redraws from cached data without any network call, so it can run before a refresh completes.
     * The company name comes from Constants.COMPANY, not from the total object.
     */
    private void initView() {
        final JSONObject data=Data.getTotalObject();
        Log.w("data",data.toJSONString());
        for (String key : data.keySet()){
            Object val=data.get(key);
            if (val!=null) {
                Log.w("data1", "key:" + key + ",val:" + val.toString());
            }
        }
        JSONObject company=Constants.COMPANY;
        if (company!=null){
            curCompany.setText(company.getString("name"));
        }
        if (data != null) {
           final String mobile= data.getString("mobile");
            username.setText(data.getString("realname"));
            job1.setText(data.getString("job"));
            String headUrl=data.getString("head_url");
            String newNoticeCount=data.getString("new_notice_count");
            String about=data.getString("about_text");
            JSONObject app_index=data.getJSONObject("app_index");
            // Without app_index the server version stays 0, which clears the new-version label.
            int version=0;
            if (app_index!=null){
                version=app_index.getIntValue("version");
            }
            Log.i("hasNewVersion",version+"");
            int curVersion=CustomUtils.getVersionCode(App.getAppContext());
            aboutText=about;
            // A null or empty count hides the badge with INVISIBLE, which keeps its layout space;
            // a later count shows it again.
            if (newNoticeCount!=null&&!"".equals(newNoticeCount)){
                tvNoticeCount.setText(newNoticeCount);
                tvNoticeCount.setVisibility(View.VISIBLE);
            }else{
                tvNoticeCount.setVisibility(View.INVISIBLE);
            }
            // For example, a server version of 12 against a local version code of 11 shows the
            // new-version text, while 11 against 11 clears it.
            if (version>curVersion){
                hasNewVersion.setText("发现新版本");
            }else{
                hasNewVersion.setText("");
            }
            // A missing or empty head_url leaves whatever image the view already shows.
            if (headUrl!=null&&!headUrl.equals("")) {
                loadHead(headUrl);
            }
        }
    }

    /**
     * Queries the version endpoint directly instead of using the cached app_index. A non-zero code
     * ends the check with no dialog.
     */
    private void upgrade() {
        Map<String,Object> map=new HashMap<>();

        OkHttpUtils.getData(Constants.UPDATE_VERSION,  new JsonCallback() {
            @Override
            protected void onSuccess(Call call, JSONObject result) {
                int code=result.getIntValue("code");
                if (code==0){
                    result=result.getJSONObject("data");
                    JSONObject androidInfo=result.getJSONObject("android");
                    String downloadUrl=androidInfo.getString("url");
                    // "versions" must hold a plain integer string to compare against the local
                    // version code; any other text shows the bad-format dialog (what 2).
                    int newVersion;
                    try {
                        newVersion=Integer.parseInt(androidInfo.getString("versions"));
                    } catch (NumberFormatException e) {
                        handler.sendEmptyMessage(2);
                        return;
                    }
                    Log.e("VERSION","最新版本:"+newVersion);
                    String description=androidInfo.getString("pub_time");
                    //本地版本
                    int curVersion=CustomUtils.getVersionCode(App.getAppContext());
                    // Only a strictly higher server version offers the download. An equal or lower
                    // one posts what 1.
                    if (newVersion>curVersion){
                        showUpdateDialog(androidInfo);
                    }else{
                       handler.sendEmptyMessage(1);
                    }
                }
            }

            @Override
            protected void onFinish() {
                srlRefresh.setRefreshing(false);
            }
        });
    }

    /**
     * Asks for confirmation before downloading. Confirm either requests the storage permissions,
     * or, if they are all already granted, passes the android JSON to DownloadManagerUtil and
     * dismisses the dialog. Cancel does nothing here.
     */
    private void showUpdateDialog(JSONObject obj) {
        builder.setTitle("提示");
        builder.setMsg("             是否更新最新版本             ");
        builder.setHasCancle(true);
        builder.setCancle("取消");
        builder.setSure("确定");
        customDialogFrag = builder.create();
        customDialogFrag.setListen(new OnDiaClickListen() {
            @Override
            public void setClick(DialogFragment dialog,boolean isSure) {
                //更新版本
                if (isSure){
                    if (!checkPermissions(STORAGE_PERMISSIONS)) {
                        ActivityCompat.requestPermissions(App.getActivityContext(), STORAGE_PERMISSIONS,
                                ACTION_REQUEST_PERMISSIONS);
                    } else {
                        DownloadManagerUtil.getInstance().download("diantiyunweibao/apk",obj);
                        dialog.dismiss();
                    }

                }
            }
        });
        if (getActivity()!=null) {
            customDialogFrag.show(getActivity().getFragmentManager(), "CustomDialogFrag");
        }
    }

    /**
     * Redraws from the cached object first, then refreshes without the spinner so returning to the
     * page doesn't flash it.
     */
    @Override
    public void onResume() {
        super.onResume();
        initView();
        getRefreshData(false);
    }

    private void loadHead(String headUrl) {
        try {
            // Crops to a circle and skips the disk cache, so each load fetches the URL again
            // instead of reading a stored copy.
            RequestOptions options = RequestOptions
                    .circleCropTransform()
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            if (getActivity()!=null) {
                // Glide.with throws for a destroyed activity, so the load is skipped if the
                // response lands after the activity is gone.
                if (!getActivity().isDestroyed()) {
                    Glide.with(getActivity())
                            .load(headUrl)
                            .centerCrop()
                            .apply(options)
                            .into(ivHead);
                }
            }
        }catch (Exception e){

        }
    }
    /**
     * A null or empty list counts as granted. Otherwise every listed permission must be granted.
     */
    private boolean checkPermissions(String[] permissions) {
        return  permissions == null || permissions.length == 0 ||  checkAllPermissions(permissions);
    }
    private boolean checkAllPermissions(String[] permissions) {
        boolean allGranted = true;
        for (String permission : permissions) {
            // Using &= instead of returning early still queries each permission, but the result is
            // the same.
            allGranted &= ContextCompat.checkSelfPermission(App.getAppContext(), permission) == PackageManager.PERMISSION_GRANTED;
        }
        return allGranted;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only denial is acted on, with a toast. An empty grantResults array counts as all
        // granted, so no toast is shown.
        if (requestCode == ACTION_REQUEST_PERMISSIONS) {
            boolean isAllPermissionGranted = true;
            for (int grantResult : grantResults) {
                isAllPermissionGranted &= grantResult == PackageManager.PERMISSION_GRANTED;
            }
            if (!isAllPermissionGranted) {
                showToast(getString(R.string.permission_denied));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    /**
     * Confirm handler for the logout dialog. Cancel does nothing.
     */
    @Override
    public void setClick(DialogFragment dialog,boolean isSure) {
        if (isSure) {
            if (getActivity()!=null){
                // Preferences are cleared only while the fragment is attached. The token reset and
                // navigation below run either way.
                spUtil.clear();
                if (!ServiceUtil.isServicesExisted(App.getAppContext(), Constants.MQTT_SERVICE)) {
                    Log.i("fuwu","服务不存在");
                } else {
                    Log.i("fuwu","服务存在");
                    // stopService runs on a new thread. It is attempted only when ServiceUtil
                    // reports the MQTT service as existing.
                    new Thread(new Runnable(){
                        @Override
                        public void run() {
                            App.getAppContext().stopService(new
                                    Intent(App.getAppContext(),MqttService.class));
                        }
                    }).start();
                }
            }
            // Clears the in-memory token before the login screen opens.
            Constants.TOKEN = "";
            Intent intent = new Intent();
            // NEW_TASK is needed to start an activity from the application context. CLEAR_TASK
            // removes the existing activities, so back does not return to this screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.setClass(App.getAppContext(), LoginActivity.class);
            App.getAppContext().startActivity(intent);
        }
    }
}
