package com.norvivex.template.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.norvivex.mobile.R;
import com.norvivex.template.base.BaseActivity;
import com.norvivex.template.fragment.FragComposite;
import com.norvivex.template.fragment.FragInfoFeedback;
import com.norvivex.template.fragment.FragInfoInput;
import com.norvivex.template.test.PermissionDispatcherActivity;

/**
 * The template's own start: three tabs, each showing one menu fragment whose rows open the
 * template's screens. Tab i shows entry i of fragmentList.
 */
public class MainActivity extends BaseActivity {
    private String[] tabIndicators = {"信息录入", "信息反馈", "综合框架"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        TextView title = findViewById(R.id.title);
        title.setText("模板");
        findViewById(R.id.tv_permission).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, PermissionDispatcherActivity.class));
            }
        });

        fragmentList.add(new FragInfoInput());
        fragmentList.add(new FragInfoFeedback());
        fragmentList.add(new FragComposite());
        replaceFragment(0);

        TabLayout tabLayout = findViewById(R.id.tabLayout);
        for (String indicator : tabIndicators) {
            tabLayout.addTab(tabLayout.newTab().setText(indicator));
        }
        // Added after the tabs, so the first tab's automatic selection does not replace the
        // fragment shown above a second time.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                replaceFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }
}
