/*
 * Shows a paged list of lifts fetched from the server, with pull-to-refresh, loading of further
 * pages on scrolling to the bottom, keyword search and an all/online/offline filter. Every load
 * goes through getRefreshData, which records the mode in upORdown and calls getLiftList to post
 * the request. On success, getLiftList's callback either replaces or extends liftList and sets the
 * adapter's footer status. The scroll listener only starts a page load when that status allows it.
 * The refresh spinner doubles as a lock: while it is on, page loads are refused, and the
 * response's onFinish turns it off.
 */
package com.norvivex.mobile.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norvivex.mobile.App;
import com.norvivex.mobile.R;
import com.norvivex.mobile.adapter.LiftAdapter;
import com.norvivex.mobile.common.Constants;
import com.norvivex.mobile.common.okHttp.JsonCallback;
import com.norvivex.mobile.common.okHttp.OkHttpUtils;
import com.norvivex.template.base.BaseActivity;
import com.norvivex.template.bean.Data;
import com.norvivex.template.customview.XEditText;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

//电梯列表
public class LiftListActivity extends BaseActivity{
    private static final String TAG = "===LIFT LIST===>";
    private Toolbar mToolBar;
    private ImageView back;

    @BindView(R.id.srl_refresh) SwipeRefreshLayout srlRefresh;//刷新
    @BindView(R.id.xet_search_scan) XEditText xEditText;//搜索框
    @BindView(R.id.title_add) ImageView titleAdd;//添加电梯
    @BindView(R.id.btn_filter) Button filterBtn;

    /**
     * The adapter is built on this array in init, and every reload and page changes it in place
     * through clear and addAll, followed by notifyDataSetChanged.
     */
    private JSONArray liftList = new JSONArray();
    private LiftAdapter adapter;
    /**
     * Taken from the starting intent's "type" extra and sent with every request; getLiftList calls
     * equals on it, so the extra must be present.
     */
    private String type;//视图类型
    private String keyword = "";
    /**
     * Set in onScrolled and read when scrolling stops, to decide whether the bottom row is on
     * screen.
     */
    private int lastVisibleItem;
    private  TextView title;
    /**
     * Index into statusItems for the request and into the dialog labels for the title; both arrays
     * use the order all, online, offline.
     */
    private int checkItem = 0;

    private final String[] statusItems = {"all", "online", "offline"};
    private AlertDialog alertDialog;

    /**
     * Mode of the last load accepted by getRefreshData: 0 reloads from the start, 1 fetches the
     * next page; response callbacks compare it with their own min_id to drop outdated pages.
     */
    private static  int upORdown;

    @OnClick({R.id.back, R.id.title_add})
    void onClick(View v){
        switch (v.getId()){
            case R.id.back:
                onBackPressed();
                break;
            case R.id.title_add:
                startActivity(new Intent(this, LiftAddActivity.class));
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lift_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        back = findViewById(R.id.back);

        title = findViewById(R.id.title);
        title.setText("电梯列表[全部]");
        titleAdd.setVisibility(View.VISIBLE);
        filterBtn.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        // The spinner starts on before the first load, so the bottom-scroll path cannot request a
        // page until that first response finishes.
        srlRefresh.setRefreshing(true);
        RecyclerView liftRcy = findViewById(R.id.lift_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(App.getAppContext() );
        liftRcy.setLayoutManager( linearLayoutManager  );
        adapter = new LiftAdapter( liftList );
        liftRcy.setAdapter( adapter );
        liftRcy.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // For example, with 20 rows the last visible position is 19, and 19 + 1 == 20
                // means the list is at the bottom. PULLUP_LOAD_MORE means more data can be loaded,
                // while NO_MORE_DATA and LOADING_MORE both block this.
                if(newState == RecyclerView.SCROLL_STATE_IDLE //只有当状态处于空闲时才加载
                        && lastVisibleItem + 1 == adapter.getItemCount() //必须滑动到底部
                        && adapter.getStatus() == LiftAdapter.PULLUP_LOAD_MORE) { //状态处于上拉时

                    // The status is set to LOADING_MORE before the request, so repeated idle events
                    // at the bottom send no duplicate request until the response changes it.
                    adapter.changeMoreStatus(LiftAdapter.LOADING_MORE);//上拉时底部进度条

                    getRefreshData(1);
                }
            }

            //当前显示的最后一个条目的位置，因为位置是从0开始算的，所以需要先加一，再与itemcount比较
            //用于记录状态，当滚动停止后条目的状态为上拉状态时，便去加载数据
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });

        srlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {//0下拉刷新 1上拉拉取
                getRefreshData(0);

            }
        });

        xEditText.setOnSearchClickListener(new XEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(View view) {
                // Turning the spinner on first makes getRefreshData refuse page loads while the
                // search reload runs; the keyword is kept in a field so later pages use the same
                // search.
                srlRefresh.setRefreshing(true);
                keyword = xEditText.getText().toString();
                liftList.clear();
                adapter.changeMoreStatus(-1);
                getRefreshData(0);
            }
        });

        ((View)filterBtn.getParent()).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // The tap area is the button's parent; the rotation keeps running until the
                // popup's dismiss listener clears it.
                Animation rotateAnimation = AnimationUtils.loadAnimation(LiftListActivity.this, R.anim.rotate_anim);
                filterBtn.startAnimation(rotateAnimation);

                showDialog();
            }
        });
        // First load, with keyword "" and the filter at index 0.
        getRefreshData(0);
    }

    private int dp2px(float dp){
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    //获取列表刷新数据
    public void getRefreshData(int mode){
        // For example, if a pull-to-refresh is still running and the list hits bottom, mode 1
        // returns here without touching upORdown; mode 0 always proceeds, even during a refresh.
        if(srlRefresh.isRefreshing() && mode == 1) {//如果是正在刷新的状态，且上拉加载
            return;
        }else {
            upORdown = mode;
        }
        // "0" asks for the first page. For mode 1 the id of the last loaded row is sent instead,
        // so if the last row has id 57 the request carries min_id "57". An empty list sends "0"
        // even in mode 1, and the response then replaces rather than appends.
        String lastId = "0";
        if (mode == 1 && !liftList.isEmpty())
            lastId = liftList.getJSONObject(liftList.size() - 1).get("id") + "";
        Log.i("lift_id", lastId);
        getLiftList(type, keyword, lastId, statusItems[checkItem]);
    }

    private MyHandler handler;

    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_AFTER_REFRESH:
                    adapter.notifyDataSetChanged();
                    boolean hasMore = (boolean)msg.obj;
                    if(hasMore){
                        adapter.changeMoreStatus(LiftAdapter.PULLUP_LOAD_MORE);
                    }else{
                        adapter.changeMoreStatus(LiftAdapter.NO_MORE_DATA);
                    }
                    srlRefresh.setRefreshing(false);
                    break;
            }
        }
    }

    private static final int MSG_AFTER_REFRESH = 1;

    private void initList(){
        liftList = Data.getTotalObject().getJSONArray("lift_list");
    }

    /**
     * Replaces the whole list with a first page.
     */
    private void upRefresh(JSONArray jsonArray){
        liftList.clear();
        this.liftList.addAll(jsonArray);
    }

    /**
     * Appends a following page after the rows already shown.
     */
    private void downRefresh(JSONArray jsonArray){
        this.liftList.addAll(jsonArray);
    }

    /**
     * The type filter is sent as a JSON array string: ["all"] when both type and status are "all",
     * otherwise [type, status], e.g. type "all" with status "online" gives ["all","online"].
     */
    public void getLiftList(final String type, final String keyword , final String minId, String status){
        Map<String, String> map = new HashMap<>();
        JSONArray typeArray = new JSONArray();
        if(type.equals("all") && status.equals("all")){
            typeArray.add("all");
        }else{
            typeArray.add(type);
            typeArray.add(status);
        }
        map.put("type",typeArray.toJSONString());
        map.put("keyword",keyword);
        map.put("min_id",minId);

        OkHttpUtils.postData( Constants.LIFT_LIST_VIEW	, map, new JsonCallback() {

            @Override
            public void onSuccess(Call call, JSONObject response) {
                Log.w("ccccccc", "success");
                JSONObject data = response.getJSONObject("data");
                data.getJSONArray("list");
                // A page whose reload (refresh, search or filter) started after it is dropped.
                if (!"0".equals(minId) && upORdown == 0) {
                    return;
                }
                // min_id "0" marks a first page, which replaces the list; any other value is a
                // next page and is appended.
                if ("0".equals(minId)) {
                    upRefresh(data.getJSONArray("list"));
                } else {
                    downRefresh(data.getJSONArray("list"));
                }
                adapter.notifyDataSetChanged();
                boolean hasMore = data.getBoolean("hasMore");

                // PULLUP_LOAD_MORE lets the scroll listener load another page, and NO_MORE_DATA
                // stops further loads.
                if(hasMore){
                    adapter.changeMoreStatus(LiftAdapter.PULLUP_LOAD_MORE);
                }else{
                    adapter.changeMoreStatus(LiftAdapter.NO_MORE_DATA);
                }
            }

            @Override
            protected void onFinish() {
                // Clearing the spinner also lets load-more requests through getRefreshData again. A
                // dropped page leaves the spinner of its reload on.
                if ("0".equals(minId) || upORdown == 1) {
                    srlRefresh.setRefreshing(false);
                }
            }

        });

    }


    /**
     * A new list and popup are built on every call and dropped below the title bar.
     */
    final void showDialog(){
        ListView listView = new ListView(this);
        listView.setBackgroundResource(R.drawable.qmui_list_item_bg_with_border_bottom);
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.divider)));
        listView.setDividerHeight(1);

        // Labels follow the order of statusItems, so the tapped position indexes both.
        final String[] items = {"全部", "在线", "离线"};
        ArrayAdapter<String> itemAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items);
        listView.setAdapter(itemAdapter);

        final PopupWindow popupWindow = new PopupWindow(listView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.showAsDropDown( findViewById(R.id.title_bar));

        //关闭时停止按钮动画
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                filterBtn.clearAnimation();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.dismiss();
                // Only the index is stored here; the status string is looked up from it in
                // getRefreshData, so it stays in force for later pages and refreshes.
                checkItem = position;
                title.setText("电梯列表[" + items[position] + "]");
                srlRefresh.setRefreshing(true);
                liftList.clear();
                // The list is emptied and the footer status changed before the reload is sent, and
                // the spinner turned on first, so no page of the old filter is appended during the
                // reload.
                adapter.changeMoreStatus(-1);
                getRefreshData(0);
            }
        });

    }
}
