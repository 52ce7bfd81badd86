/*
 * Hosts a layout inside a detail screen and, when destroyed, tells the host's JavaScript side to
 * leave its room by sending {"action":"quit_room"}. The host must be a LiftDetailActivity,
 * otherwise the cast in onDestroy fails.
 */
package com.norvivex.mobile.fragment;

import android.os.Bundle;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.norvivex.mobile.R;
import com.norvivex.mobile.activity.LiftDetailActivity;
import com.norvivex.template.base.BaseV4Fragment;

public class FragVideo extends BaseV4Fragment {

    @Override
    protected int getLayoutId() {
        return R.layout.frag_video;
    }

    @Override
    protected void init(Bundle savedInstanceState) {}

    /**
     * Looks the WebView up in the activity's view tree, not the fragment's own root view.
     */
    public WebView getWebView() {
        return getActivity().findViewById(R.id.web_context_monitor);
    }

    @Override
    public void onDestroy() {
        LiftDetailActivity detailActivity = (LiftDetailActivity) getActivity();
        JSONObject json = new JSONObject();
        json.put("action", "quit_room");
        // Sent before super.onDestroy(), while the activity is still reachable through
        // getActivity().
        detailActivity.sendMessage2Javascript(json.toJSONString(), true);
        super.onDestroy();
    }
}
