/*
 * Menu fragment that gives BaseV4Fragment its layout id and needs no setup in init. One row opens
 * FrameActivity, and the other hands a map search to whatever installed app handles geo URIs.
 */
package com.norvivex.template.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.norvivex.mobile.R;
import com.norvivex.template.base.BaseV4Fragment;
import com.norvivex.template.ui.FrameActivity;
import com.norvivex.template.utils.ToastUtils;

//综合框架
public class FragComposite extends BaseV4Fragment {

    @Override
    protected int getLayoutId() {
        return R.layout.frag_composite;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
    }

    @OnClick({R.id.rl_frame, R.id.rl_map})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_frame:
                startActivity(new Intent(getContext(), FrameActivity.class));
                break;
            case R.id.rl_map:
                // Opens the device's map app; there is no map screen of our own.
                try {
                    // The geo URI with a q query asks a map app to search for that text; if no app
                    // can handle it, startActivity throws and the toast is shown instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=电梯")));
                } catch (ActivityNotFoundException e) {
                    ToastUtils.show("未找到地图应用");
                }
                break;
            default:
                break;
        }
    }
}
