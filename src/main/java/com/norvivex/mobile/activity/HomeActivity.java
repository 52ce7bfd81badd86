/*
 * Hosts a three-tab home screen. init uploads any stored crash report when the network is up,
 * binds views, queues three fragments and builds the tab bar. It then starts MqttService on a
 * fresh thread unless ServiceUtil.isServicesExisted reports Constants.MQTT_SERVICE. Selecting a
 * tab recolors its label and passes its position to replaceFragment. The second tab carries a
 * BadgeView driven by setBadgeViewValue, and the back key finishes the activity only when pressed
 * twice within two seconds.
 */
package com.norvivex.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvivex.mobile.R;
import com.norvivex.mobile.aop.CrashHandler;
import com.norvivex.mobile.common.Constants;
import com.norvivex.mobile.common.okHttp.OkHttpUtils;
import com.norvivex.mobile.fragment.FragHome;
import com.norvivex.mobile.fragment.FragMine;
import com.norvivex.mobile.fragment.FragWork;
import com.norvivex.mobile.service.MqttService;
import com.norvivex.template.base.BaseActivity;
import com.norvivex.template.customview.BadgeView;
import com.norvivex.template.utils.SPUtil;
import com.norvivex.template.utils.ServiceUtil;
import com.norvivex.template.utils.ToastUtils;
import com.google.android.material.tabs.TabLayout;

public class HomeActivity extends BaseActivity {

    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    private long mExitTime;
    /**
     * Labels and tabDrawables are read by the same index in initTab, so both arrays must keep the
     * same length and order.
     */
    private String[] tabIndicators = { "首页","工作","我"};

    private int[] tabDrawables = {R.drawable.item1_selector, R.drawable.item2_selector, R.drawable.item4_selector};


    @BindView(R.id.title_bar)
    public RelativeLayout titleBar;

    @BindView(R.id.back)
    public ImageView ivBack;
    @BindView(R.id.title)
    TextView tvTitle;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    /**
     * Scratch references reused for each tab in initTab and in the selection listener; after
     * either runs they point at the last tab touched.
     */
    TextView itemTv;
    ImageView itemIv;
    View tabView;
    TabLayout.Tab itemTab;
    View viewStub;
    private int index = 0;

    /**
     * Created in initTab for the tab at index 1 only; it is null until init has built the tabs, so
     * setBadgeViewValue must not be called earlier.
     */
    private BadgeView badgeView;

    SPUtil spUtil;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // When offline the crash upload is skipped, and init does not try it again later.
        if(OkHttpUtils.isNetworkAvailable(this)){
            CrashHandler crashHandler = CrashHandler.getInstance();//这里获取上次的异常信息
            crashHandler.uploadCrash();
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);



        // Must come before initTab, which reads the bound tabLayout field.
        ButterKnife.bind(this);


        // replaceFragment receives the tab position, so this order pairs index 0 with the first
        // tab, 1 with the second and 2 with the third.
        fragmentList.add(new FragHome());
        fragmentList.add(new FragWork());
        fragmentList.add(new FragMine());
        replaceFragment(0);

        initTab(tabLayout);


        // The service lookup runs on its own thread, so init returns without waiting for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!ServiceUtil.isServicesExisted(HomeActivity.this, Constants.MQTT_SERVICE)) {
                    Intent intent = new Intent(HomeActivity.this, MqttService.class);
                    startService(intent);

                }

            }
        }).start();


    }
    /**
     * Zero hides the badge; any other value, negative included, is shown as its decimal text, so
     * 12 becomes "12".
     */
    public void setBadgeViewValue(int value){
        if(value==0){
            badgeView.hide();
        }else {
            badgeView.setText(String.valueOf(value));
            badgeView.show();
        }

    }
    /**
     * The title-bar back icon calls onBackPressed directly, so it bypasses the two-press check in
     * onKeyDown.
     */
    @OnClick({ R.id.back })
    void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            onBackPressed();
        }
    }
    private void initTab(TabLayout tabLayout) {
        // A zero indicator height hides the underline, and MODE_FIXED shares the bar width evenly;
        // the label color marks the selection instead.
        tabLayout.setSelectedTabIndicatorHeight(0);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        for (int i = 0; i < tabIndicators.length; i++) {
            itemTab = tabLayout.newTab();
            itemTab.setCustomView(R.layout.item_tab_layout_custom);
            itemTv=itemTab.getCustomView().findViewById(R.id.tv_menu_item);
            itemIv=itemTab.getCustomView().findViewById(R.id.iv_menu_item);
            viewStub=itemTab.getCustomView().findViewById(R.id.view_stub);
            // Only the second tab gets a badge, anchored at the top right of its view_stub view.
            if(i==1){
                badgeView=new BadgeView(this,viewStub);
                badgeView.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
                badgeView.setBadgeMargin(10);
                badgeView.setTextSize(8);
            }

            itemIv.setImageDrawable(getResources().getDrawable(tabDrawables[i]));
            itemTv.setText(tabIndicators[i]);
            tabLayout.addTab(itemTab);

        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tabView=tab.getCustomView();
                itemTv=tabView.findViewById(R.id.tv_menu_item);
                itemTv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.btn_normal));
                replaceFragment(tab.getPosition());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tabView=tab.getCustomView();
                itemTv=tabView.findViewById(R.id.tv_menu_item);
                itemTv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.btn_selected));

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // TabLayout selects the first tab as it is added, before the listener exists, so
        // onTabSelected never ran for tab 0 and its label color is set here.
        tabView=tabLayout.getTabAt(0).getCustomView();
        itemTv=tabView.findViewById(R.id.tv_menu_item);
        itemTv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.btn_normal));

    }
    @Override
    protected void onResume() {

        super.onResume();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // For example, a press at 10000 ms shows the toast and stores 10000; a press at 11500
            // (gap 1500) finishes, while one at 12500 (gap 2500) shows the toast again.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                ToastUtils.show("再按一次退出程序");
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Returning true without calling super keeps the default back handling from also
            // acting on this key event.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }


}
