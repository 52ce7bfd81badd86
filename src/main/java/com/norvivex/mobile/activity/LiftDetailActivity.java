/*
 * Shows a lift monitoring screen with two pager tabs: a data fragment (FragEmulate) at position 0
 * and a video fragment (FragVideo) at position 1, whose WebView hosts the WebRTC page. init binds
 * views, reads the lift id, builds the adapter and then links the tabs to the pager. Selecting tab
 * 1 checks the terminal id and online flag held by FragEmulate, then creates or resumes the
 * WebView and loads the RTC page. When that page finishes loading, a monitor request is published
 * over MQTT and a room-enter message is pushed to JavaScript. deviceName must be set through
 * setDeviceName before then, or nothing is sent.
 */
package com.norvivex.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.norvivex.mobile.R;
import com.norvivex.mobile.common.ToastUtil;
import com.norvivex.mobile.common.WebRTCStarter;
import com.norvivex.mobile.fragment.FragEmulate;
import com.norvivex.mobile.fragment.FragVideo;
import com.norvivex.mobile.service.MqttService;
import com.norvivex.template.bean.Data;
import com.norvivex.template.customview.QMUITabSegment;
import com.norvivex.template.utils.StringUtils;
import com.norvivex.template.utils.ToastUtils;
import com.norvivex.template.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class LiftDetailActivity extends WebViewBaseActivity
{
    private final String TAG = "===LIFT DETAIL===>";

    private Toolbar mToolBar;

    FragEmulate mFragEmulate;

    private FragVideo mFragVideo;

    @BindView(R.id.tabSegment) QMUITabSegment mTabSegment;
    @BindView(R.id.contentViewPager) ViewPager mContentViewPager;

    @BindView(R.id.back) ImageView back;
    @BindView(R.id.title) TextView title;
    @BindView(R.id.title_bar) RelativeLayout titleBar;

    private int mWebviewLayoutHeight;

    /**
     * Starts at -1 so that the first selection of any tab, including 0, passes the duplicate check
     * in onTabSelected.
     */
    int tabIndex = -1;

    private LinearLayout liftVideo;
    private TextView videoMsg;
    private LinearLayout liftBtns;

    private MyPagerAdapter mPagerAdapter;
    /**
     * Shared with the adapter; the order of adds decides pager positions, so tab indexes 0 and 1
     * map to FragEmulate and FragVideo.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Falls back to 1 when the launching intent carries no "id" extra.
     */
    private int liftId;

    /**
     * Set from outside through setDeviceName; while it is null or empty, onPageLoadFinish sends
     * neither the MQTT request nor the room message.
     */
    private String deviceName;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Binding must come before titleBar, title and the tab views are touched below.
        ButterKnife.bind(this);

        titleBar.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        liftId = intent.getIntExtra("id",1);
        title.setText("电梯监视");
        // 初始化Fragment

        initAdapter();

        // Runs after initAdapter because it hands mPagerAdapter to the ViewPager.
        initTabAndPager();

    }

    @Override
    protected WebView getWebView() {
        // mFragVideo is only assigned in initAdapter, so this depends on init having run first.
        return mFragVideo.getWebView();
    }

    @Override
    protected void onPageLoadFinish(WebView view,String url) {
        Log.w("finish","finish:"+url);
        // Only the RTC page triggers the monitor flow; any other finished URL is just logged.
        if(url.equals(RTC_URL)) {
            if (StringUtils.isStrEmpty(deviceName)) {
                return;
            }
            JSONObject monitorRequest = new JSONObject();
            monitorRequest.put("action", "monitor");
            monitorRequest.put("to_device",deviceName);
            // The MQTT monitor request goes out before the realname check, so it is sent even when
            // no room message follows.
            MqttService.update(monitorRequest.toJSONString());
            String realName = Data.getTotalObject().getString("realname");
            Log.w("realname",realName+"");
            if(StringUtils.isStrEmpty(realName)){
                return;
            }
            // The room message is built with mode "monitor" and pushed to the page only when the
            // stored realname is non-empty.
            JSONObject roomEnterObject = WebRTCStarter.getRoomMessage(deviceName, realName, "monitor");
            sendMessage2Javascript(roomEnterObject.toJSONString(), true);
            Log.w("detail","moniter");
        }
    }

    @OnClick({R.id.back})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();

                break;


        }
    }

    private int dp2px(float dipValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue,
                getResources().getDisplayMetrics());
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode,resultCode,intent);
        // Two request/result code pairs are handled, and each shows the "result" extra as a toast;
        // the second pair shows an empty string when that extra is null or empty.
        if(requestCode == 241 && resultCode == 242){
            String result = intent.getStringExtra("result");
            ToastUtils.show(result);
        }else if(requestCode == 243 && resultCode == 244){
            String result = intent.getStringExtra("result");
            ToastUtils.show(TextUtils.isEmpty(result) ? "" : result);
        }
    }

    private void initAdapter() {

        mFragEmulate =  new FragEmulate();
        fragmentList.add(mFragEmulate);
        mFragVideo =  new FragVideo();
        fragmentList.add(mFragVideo);

        mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentList);
    }

    // 初始化Tab和Pager的配置和联动
    private void initTabAndPager() {

        // 初始化ViewPager
        mContentViewPager.setAdapter(mPagerAdapter);
        // The screen opens on the data tab without a page animation.
        mContentViewPager.setCurrentItem(0, false);

        // QMUITabSegment中，mMode默认为Fixed，此时用户可以自定义Item的宽度
        // 如果设置了Tab的Mode为Scrollable, 则Item的宽度会被重置为wrap_content的宽度

        // 应该是根据内容宽度来调节
        mTabSegment.setHasIndicator(true);
        mTabSegment.setIndicatorWidthAdjustContent(true);

        mTabSegment.setDefaultNormalColor(getResources().getColor(R.color.btn_selected));
        mTabSegment.setDefaultSelectedColor(getResources().getColor(R.color.btn_normal));
        mTabSegment.setDefaultIndicatorColor(getResources().getColor(R.color.indicator_color));


        QMUITabSegment.Tab dataTab = new QMUITabSegment.Tab("数据监控");
        dataTab.setTextSize(Utils.dip2px(this, 15));
        QMUITabSegment.Tab videoTab = new QMUITabSegment.Tab("视频监控");
        videoTab.setTextSize(Utils.dip2px(this, 15));

        mTabSegment.setDefaultTabIconPosition(1);

        // Tabs are added in the same order as the fragments, so each tab index matches its pager
        // position.
        mTabSegment.addTab(dataTab).addTab(videoTab);
        // 传入ViewPager,大概是关联
        // 数据和样式的初始化
        mTabSegment.setupWithViewPager(mContentViewPager, false);

        mTabSegment.setMode(QMUITabSegment.MODE_FIXED);


        mTabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                Log.w("tab","onTabSelected"+index);

                // A repeated index is ignored; tabIndex is updated only after this check.
                if (index == tabIndex)
                {
                    return;
                }

                tabIndex = index;

                Log.d(TAG, "onTabSelected ==> " + index);
                // 把角标隐藏掉吧
                mTabSegment.hideSignCountView(index);
                // Tapping the video message area switches the pager back to the data tab; the
                // listener is set again on every new selection.
                findViewById(R.id.video_msg).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        mContentViewPager.setCurrentItem(0, true);
                    }
                });

                if(index == 1) {
                    String code =  mFragEmulate.getTerminalId();
                    boolean isOnline = mFragEmulate.isLiftState();
                    // With no terminal id, the message is shown and the video area and buttons are
                    // hidden; returning here leaves the WebView untouched.
                    if(StringUtils.isStrEmpty(code)) {
                        ToastUtil.toast("该设备未绑定电梯云智能终端");
                        findViewById(R.id.video_msg).setVisibility(View.VISIBLE);
                        findViewById(R.id.lift_video).setVisibility(View.GONE);
                        findViewById(R.id.lift_btns).setVisibility(View.GONE);
                        ((TextView) findViewById(R.id.video_msg)).setText("该设备未绑定电梯云智能终端");
                        return;
                    }


                    // Same handling for an offline device: shown message, hidden video area and
                    // buttons, no WebView work.
                    if(!isOnline) {
                        ToastUtil.toast("该设备未在线");
                        findViewById(R.id.video_msg).setVisibility(View.VISIBLE);
                        findViewById(R.id.lift_video).setVisibility(View.GONE);
                        findViewById(R.id.lift_btns).setVisibility(View.GONE);
                        ((TextView) findViewById(R.id.video_msg)).setText("该设备未在线");
                        return;
                    }

                    findViewById(R.id.video_msg).setVisibility(View.GONE);
                    findViewById(R.id.lift_video).setVisibility(View.VISIBLE);
                    findViewById(R.id.lift_btns).setVisibility(View.VISIBLE);

                    Log.w("select","1");
                    // The first time through, the WebView is created and the page loaded; later,
                    // it is resumed and the page is reloaded only when mIsConnected is false.
                    if(getInstance() == null) {
                        Log.w("detail","instance");
                        initWebView();
                        loadRTCPage();
                    }else{
                        Log.w("detail","instance1");
                        resumeWebview();
                        Log.d(TAG,"mIsConnected ==> " + mIsConnected);
                        if(!mIsConnected) {

                            loadRTCPage();
                        }
                    }
                    // Closing sends quit_room to the page, then switches to tab 0, whose selection
                    // pauses the WebView.
                    findViewById(R.id.btn_close_video).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JSONObject quitRoom = new JSONObject();
                            quitRoom.put("action","quit_room");
                            sendMessage2Javascript(quitRoom.toJSONString(), true);
                            mContentViewPager.setCurrentItem(0, true);
                        }
                    });

                    // Full screen detaches web_context_monitor from lift_video, inserts it at
                    // index 0 of the main layout, then tells the page full_screen;
                    // onQuitFullScreen moves it back.
                    findViewById(R.id.btn_full_screen).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LinearLayout videoLayout = findViewById(R.id.lift_video);
                            WebView webView = findViewById(R.id.web_context_monitor);
                            videoLayout.removeView(webView);
                            LinearLayout mainLayout = findViewById(R.id.layout);
                            mainLayout.addView(webView,0);
                            JSONObject fullScreen = new JSONObject();
                            fullScreen.put("action","full_screen");
                            sendMessage2Javascript(fullScreen.toJSONString(), true);
                        }
                    });

                }else{

                    Log.w("select","0");
                    // Leaving the video tab pauses the WebView rather than tearing it down, so the
                    // later resume path can reuse it.
                    pauseWebView();
                }
            }

            @Override
            public void onTabUnselected(int index) {
                Log.w("tab","onTabUnselected"+index);
            }

            @Override
            public void onTabReselected(int index) {
                Log.w("tab","onTabReselected"+index);
                // A reselected tab also has its badge hidden again.
                mTabSegment.hideSignCountView(index);
            }

            @Override
            public void onDoubleTap(int index) {
                Log.w("tab","onDoubleTap"+index);
            }
        });


    }

    @Override
    public void onQuitFullScreen() {
        // runOnUiThread runs the move immediately when already on the UI thread, and otherwise
        // queues it, so it may run after super.onQuitFullScreen returns; the WebView is re-added
        // at the end of lift_video.
        runOnUiThread(() -> {
            LinearLayout videoLayout = findViewById(R.id.lift_video);
            WebView webView = findViewById(R.id.web_context_monitor);
            LinearLayout mainLayout = findViewById(R.id.layout);
            mainLayout.removeView(webView);
            videoLayout.addView(webView);
        });
        super.onQuitFullScreen();
    }

    @Override
    public void onFirstStreamComes() {
        runOnUiThread(() -> {
            // The full-screen button only becomes visible once the first stream arrives.
            findViewById(R.id.btn_full_screen).setVisibility(View.VISIBLE);
        });
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragmentList;

        public MyPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            // An empty or null list yields a null fragment instead of an index error.
            if (fragmentList == null || fragmentList.size() == 0) {
                return null;
            }

            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList == null ? 0 : fragmentList.size();
        }
    }

    @Override
    protected int getLayoutId() {

        // The layout must contain every id looked up here, including video_msg, lift_video,
        // lift_btns, web_context_monitor and layout.
        return R.layout.activity_lift_detail;
    }

    /**
     * Returns the id read from the intent in init, which is 1 when the intent has none.
     */
    public int getLiftId(){
        return liftId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    @Override
    public void onResume() {
        Log.w("onResume","onResume");
        super.onResume();
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        Log.w("msg","返回");
    }
}
