/*
 * Drives the home dashboard: it loads the user view from the server, copies the returned company,
 * role and permission data into shared constants, and shows counters, a card banner and a list of
 * newly added lifts. refresh posts the request, and its success callback runs handleUserAuth
 * first, calling render only when a current company is set. dataState ties the loading and no-data
 * paths together: startLoading sets it to 0, a successful reply sets it to 1, and noMsg sets it to
 * 2. The banner image version is kept in shared preferences, so images are reloaded only when the
 * server reports a newer one.
 */
package com.norvivex.mobile.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.norvivex.mobile.App;
import com.norvivex.mobile.AutoViewPager;
import com.norvivex.mobile.R;
import com.norvivex.mobile.activity.CommunityListActivity;
import com.norvivex.mobile.activity.CompanySelectActivity;
import com.norvivex.mobile.activity.HomeActivity;
import com.norvivex.mobile.activity.LiftAddActivity;
import com.norvivex.mobile.activity.LiftListActivity;
import com.norvivex.mobile.adapter.DeviceLiftAdapter;
import com.norvivex.mobile.common.Constants;
import com.norvivex.mobile.common.okHttp.JsonCallback;
import com.norvivex.mobile.common.okHttp.OkHttpUtils;
import com.norvivex.template.base.BaseActivity;
import com.norvivex.template.base.BaseV4Fragment;
import com.norvivex.template.bean.Community;
import com.norvivex.template.bean.Data;
import com.norvivex.template.utils.GlideCacheUtil;
import com.norvivex.template.utils.SPUtil;
import com.norvivex.template.utils.ToastUtils;
import com.wang.avi.AVLoadingIndicatorView;
import com.xuezj.cardbanner.CardBanner;
import com.xuezj.cardbanner.ImageData;
import com.xuezj.cardbanner.imageloader.CardImageLoader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;

public class FragHome extends BaseV4Fragment {
    @BindView(R.id.grid_panel_first_line)
    LinearLayout firstLine;
    @BindView(R.id.stat0_layout)
    LinearLayout stat0Layout;
    @BindView(R.id.stat0)
    TextView tvStat0;
    @BindView(R.id.stat1)
    TextView tvStat1;
    @BindView(R.id.stat2)
    TextView tvStat2;
    @BindView(R.id.btn_user_manager)
    LinearLayout btnUserManager;
    @BindView(R.id.banner)
    CardBanner cardBanner;
    @BindView(R.id.loading1)
    AVLoadingIndicatorView loading1;
    @BindView(R.id.loading2)
    AVLoadingIndicatorView loading2;
    @BindView(R.id.loading3)
    AVLoadingIndicatorView loading3;
    @BindView(R.id.loading4)
    AVLoadingIndicatorView loading4;
    @BindView(R.id.tv_loading)
    TextView tvLoading;
    @BindView(R.id.noMsg)
    TextView noMsg;

    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R.id.recycle_view)
    RecyclerView recyclerView;

    @BindView(R.id.error_num)
    TextView errorNum;



    /**
     * Filled from the response's communitys array in render; it stays null until such an array
     * arrives.
     */
    private List<Community> communities;

    private DeviceLiftAdapter adapter;
    private final String TAG="===FRAG HOME===>";


    List<String> imgUrls = new ArrayList<String>();

    /**
     * The adapter holds this same array instance, so render clears and refills it in place and
     * then notifies the adapter instead of replacing it.
     */
    JSONArray newLiftArray = new JSONArray();
    private AutoViewPager mViewPager;

    private List<ImageData> imageData;

    private SPUtil spUtil;
    /**
     * 0 while loading or before any reply, 1 after a successful response, and 2 once noMsg has
     * shown the no-data state.
     */
    private int dataState = 0;

    private String indexUrl="";
    /**
     * Banner version already shown; it is loaded from preferences in init and compared in
     * checkBanner.
     */
    private int imgVersion=0;




    @Override
    protected int getLayoutId() {
        return R.layout.frag_home;
    }

    @OnClick({R.id.btn_lift_add, R.id.btn_user_manager, R.id.stat0_layout, R.id.stat1_layout,R.id.stat2_layout})
    void onClick(View v) {
        // Counter tiles: stat0 opens the lift list with type all, stat1 opens it with type fault,
        // and stat2 opens the community list, the same screen as the user-manager button.
        switch (v.getId()) {
            case R.id.btn_user_manager: //用户管理
                if (communities != null) {
                    Log.w("community", ":" + communities.size());
                }
                startActivity(new Intent(App.getAppContext(), CommunityListActivity.class));
                break;
            case R.id.btn_lift_add:
                Log.e(TAG,"---------------"+"LIFT ADD");
                startActivity(new Intent(getContext(), LiftAddActivity.class));
                break;
            case R.id.stat0_layout:
                startActivity(new Intent(App.getAppContext(), LiftListActivity.class).putExtra("type","all"));
                break;
            case R.id.stat1_layout:
                startActivity(new Intent(App.getAppContext(), LiftListActivity.class).putExtra("type","fault"));
                break;
            case R.id.stat2_layout:
                startActivity(new Intent(App.getAppContext(), CommunityListActivity.class));
                break;
        }
    }

    public void refresh(boolean refresh) {
        // With no network the request is skipped and any pull-to-refresh spinner is stopped, so
        // dataState and the visible values stay as they were.
        if (!OkHttpUtils.isNetworkAvailable(App.getActivityContext())) {
            ToastUtils.show("网络不可用");
            srlRefresh.setRefreshing(false);
            return;
        }
        if (refresh) {
            srlRefresh.setRefreshing(true);
        }
        JsonCallback jsonCallback = new JsonCallback() {
            @Override
            protected void onSuccess(Call call, JSONObject jsonObject) {
                dataState = 1;
                boolean authSucc = handleUserAuth(jsonObject.getJSONObject("data"));
                if (authSucc) render(jsonObject);
            }

            @Override
            protected void onFinish() {
                // Only a call that started the spinner stops it; refresh(false) from onResume
                // leaves it untouched.
                if (refresh) {
                    srlRefresh.setRefreshing(false);
                }
            }
        };
        // noMsg is registered as an extra hook on the callback. Because it returns early unless
        // dataState is 0, it cannot overwrite data that a successful reply has already shown.
        jsonCallback.setCb(()-> noMsg());
        // After a failed load (state 2), the screen switches back to the loading display and
        // dataState returns to 0 before the retry, which re-arms noMsg. In state 1 the old values
        // stay visible during the reload.
        if (dataState==2) {
            startLoading();
        }
        OkHttpUtils.postData(Constants.USER_VIEW, null, jsonCallback);
    }

    private boolean handleUserAuth(JSONObject object) {
        int company_id = object.getIntValue("current_company");
        // A user with no current company is sent to pick one, with the full companies list passed
        // as a JSON string. Returning false keeps render from running for this response.
        if (company_id == 0) { //当前无公司
            Intent intent = new Intent(getActivity(), CompanySelectActivity.class);
            intent.putExtra("companies", object.getJSONArray("companies").toJSONString());
            startActivity(intent);
            return false;
        }

        Constants.IS_ROOT = "ROOT".equals(object.getString("role"));

        // Constants.COMPANY becomes the first entry whose id equals current_company; if no entry
        // matches, it keeps its earlier value.
        JSONArray companies = object.getJSONArray("companies");
        for (int i = 0; i < companies.size(); i++) {
            JSONObject model = companies.getJSONObject(i);
            if (model.getInteger("id") == object.getIntValue("current_company")) {
                Constants.COMPANY = model;
                break;
            }
        }

        Set<String> set = new HashSet<>();
        JSONArray departs = object.getJSONArray("departs");

        for (int i = 0; i < departs.size(); i++) {
            JSONObject model = departs.getJSONObject(i);
            Log.e(TAG,model.toJSONString());
        }

        // Permissions are the union of j_auth_list from each department of the current company.
        // For example, departments (company 5, [a,b]), (company 5, [b,c]) and (company 7, [d])
        // with current_company 5 give {a,b,c}. The set replaces Constants.authSet as a whole.
        for (int i = 0; i < departs.size(); i++) {
            JSONObject model = departs.getJSONObject(i);
            if (model.getIntValue("company_id") == object.getIntValue("current_company")) {
                set.addAll(JSON.parseArray(model.getString("j_auth_list"), String.class));
            }
        }

        Constants.authSet = set;
        for(String s : set){
            Log.w("authser",s);
        }

        indexUrl = object.getJSONObject("app_index").getString("index_url");

        // The host activity is cast to BaseActivity so it can refresh views that depend on the new
        // permission set.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).refreshAuthResources();
        }

        return true;
    }

    private void render(JSONObject jsonObject) {
        // The loading indicators are hidden before any parsing, so a response that returns early
        // below still clears them.
        endLoading();
        System.out.println("gggg"+jsonObject);
        jsonObject = jsonObject.getJSONObject("data");
        JSONArray commu = jsonObject.getJSONArray("communitys");
        System.out.println("hhhh"+commu);
        if (commu != null) {
            tvStat2.setText(commu.size() + "");
        }
        if (commu != null) {
            communities = commu.toJavaList(Community.class);
        }
        Log.i("***************",""+communities);
        // The whole data object is merged into the shared Data store, and keys that already exist
        // there are overwritten.
        Data.getTotalObject().putAll(jsonObject);
        System.out.println(jsonObject);
        //加载输入到轮播图
        if (!jsonObject.containsKey("app_index")) return;
        JSONObject appIndex = jsonObject.getJSONObject("app_index");
        if (appIndex.containsKey("index_banner")) {
            Log.w("app_index", appIndex.toJSONString());

            // A missing img_version reads as 0. With stored version 2 and server version 3, the
            // banner is rebuilt and 3 is saved; a later reply with 3 or less leaves it alone.
            int newVersion = appIndex.getIntValue("img_version");
            Log.e(TAG,"newVersion========="+newVersion);
            Log.e(TAG,"imgVersion========="+imgVersion);

            if (checkBanner(newVersion)) {//轮播图有变化
                imgVersion = newVersion;
                spUtil.put("bannerVersion", newVersion);
                resetBanner();
            }
        }

        // Without index_stat the method returns here, so the new-lift list is not updated either.
        if (!appIndex.containsKey("index_stat")) return;
        final JSONArray indexStat = appIndex.getJSONArray("index_stat");
        System.out.println("indexStat:" + indexStat);
        // Slot 0 feeds tvStat0 and slot 1 feeds tvStat1, and a missing or null entry shows 0.
        // tvStat2 comes from the community count set above.
        if (indexStat != null) {
            if (indexStat.size() > 0) {
                tvStat0.setText(indexStat.getString(0) == null ? "0" : indexStat.getString(0));
            } else {
                tvStat0.setText("0");
            }
            if (indexStat.size() > 1) {
                tvStat1.setText(indexStat.getString(1) == null ? "0" : indexStat.getString(1));
            } else {
                tvStat1.setText("0");
            }

        }
        JSONArray newLift = appIndex.getJSONArray("index_new_lift");
        System.out.println("newlift" + newLiftArray);
        // A null index_new_lift and an empty one both clear the list and show the no-new-lifts
        // message.
        if (newLift != null) {
            if (newLift.size() > 0) {
                noMsg.setText("");
                newLiftArray.clear();
                newLiftArray.addAll(newLift);
                adapter.notifyDataSetChanged();
            } else {
                newLiftArray.clear();
                adapter.notifyDataSetChanged();
                noMsg.setText("无最新录入电梯");
            }
        } else {
            newLiftArray.clear();
            adapter.notifyDataSetChanged();
            noMsg.setText("无最新录入电梯");
        }


    }


    @Override
    protected void init(Bundle savedInstanceState) {
        // The host activity is cast to HomeActivity, so this fragment must be hosted by one.
        if (getActivity() != null) ((HomeActivity) getActivity()).titleBar.setVisibility(View.GONE);
        spUtil = new SPUtil(getActivity(), "data");

        srlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh(true);
            }
        });

        //初始化加载图片
        imgVersion = (int) spUtil.getSharedPreference("bannerVersion", 0);
        // Banner URLs are fixed paths under Constants.BASE. A new img_version does not change
        // them, so updated images at the same paths appear only after resetBanner clears the Glide
        // cache.
        imageData = new ArrayList<>();
        ImageData banner1 = new ImageData();
        banner1.setImage(Constants.BASE + "/static/banner1.png");
        imageData.add(banner1);
        ImageData banner2 = new ImageData();
        banner2.setImage(Constants.BASE + "/static/banner2.png");
        imageData.add(banner2);
        ImageData banner3 = new ImageData();
        banner3.setImage(Constants.BASE + "/static/banner3.png");
        imageData.add(banner3);


        //调整size
        new Handler().post(new Runnable() {
            @Override
            public void run() {


                // Posted through a Handler, so sizing and banner start run in a later message on
                // this thread instead of inside init.
                calcSize();
                cardBanner.setDelayTime(3000);
                cardBanner.setDatas(imageData).setCardImageLoader(new MyImageLoader()).setPlay(true).start();
                cardBanner.setOnItemClickListener(new CardBanner.OnItemClickListener() {
                    @Override
                    public void onItem(int position) {
                    }
                });
            }
        });


        // The adapter must exist before refresh(true) below, because render notifies it.
        adapter = new DeviceLiftAdapter(newLiftArray);
        Context context = App.getAppContext();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);//解除嵌套
        recyclerView.setAdapter(adapter);
        refresh(true);
    }

    private void calcSize() {
        // Measuring with 0 specs (unspecified) gives each view its natural size. The text size
        // becomes two thirds of tvStat0's measured height in pixels, so a 60px height gives 40px
        // text, and that size is applied to all three counters.
        tvStat0.measure(0, 0);
        tvStat1.measure(0, 0);
        tvStat2.measure(0, 0);
        int height = tvStat0.getMeasuredHeight();
        Log.w("height", "height:" + height);
        tvStat0.setTextSize(TypedValue.COMPLEX_UNIT_PX, height / 1.5f);
        tvStat1.setTextSize(TypedValue.COMPLEX_UNIT_PX, height / 1.5f);
        tvStat2.setTextSize(TypedValue.COMPLEX_UNIT_PX, height / 1.5f);
    }


    private boolean checkBanner(int newVersion) {
        // Only a strictly higher server version counts as a change; an equal or lower one returns
        // false.
        if (imgVersion<newVersion) {
            return true;
        }
        return false;
    }

    private void resetBanner() {
        Log.e(TAG,"轮播图有变化,需要更新");
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Playback stops and the whole Glide image cache is cleared before restarting, so
                // the same URLs are fetched again rather than served from cache.
                cardBanner.setPlay(false);
                GlideCacheUtil.getInstance().clearImageAllCache(getContext());
                cardBanner.setDatas(imageData).setCardImageLoader(new MyImageLoader()).setPlay(true).start();
            }
        });



    }


    public class MyImageLoader implements CardImageLoader {
        @Override
        public void load(final Context context, final ImageView img, Object model) {
            // When the fragment has no activity or its activity is destroyed, loading is skipped
            // and the ImageView is left unchanged.
            if (getActivity() == null || getActivity().isDestroyed()) {

            } else {
                Glide.with(context).load(model).skipMemoryCache(true).into(img);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads the data without showing the pull-to-refresh spinner.
        refresh(false);
    }

    private void endLoading() {
        loading1.hide();
        loading2.hide();
        loading3.hide();
        loading4.hide();
        tvLoading.setText("");
    }

    private void startLoading() {
        // Resetting the state to 0 re-arms noMsg for the request that follows.
        dataState = 0;
        loading1.show();
        loading2.show();
        loading3.show();
        loading4.show();
        noMsg.setText("");
        tvStat0.setText("");
        tvStat1.setText("");
        tvStat2.setText("");
        tvLoading.setText("正在加载中..");
    }

    private void noMsg() {
        // Acts only while no successful reply has arrived. It sets state 2, which makes the next
        // refresh call startLoading.
        if (dataState != 0) return;
        dataState = 2;
        recyclerView.removeAllViews();
        loading1.hide();
        loading2.hide();
        loading3.hide();
        loading4.hide();
        noMsg.setText("未获取到数据");
        tvStat0.setText("未获取");
        tvStat1.setText("未获取");
        tvStat2.setText("未获取");
        tvLoading.setText("");
    }




}
