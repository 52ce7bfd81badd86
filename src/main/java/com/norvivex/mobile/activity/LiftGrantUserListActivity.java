/*
 * Shows the lift-riding users of one community as a paged list loaded from the server by POST with
 * the community id, the search keyword and a min_id cursor. A pull-down refresh, a search, each
 * resume and startup reload from cursor "0" and replace the list, while an idle scroll at the
 * bottom sends the last row's id to append the next page. The static upORdown records the mode of
 * the latest request, so a late load-more response can be dropped after a reload has started. A
 * long press confirms and deletes a user through a dialog; a tap fetches that user's full record
 * and opens LiftGrantUserAddActivity in edit mode.
 */
package com.norvivex.mobile.activity;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norvivex.mobile.R;
import com.norvivex.mobile.adapter.LiftGrantUserAdapter;
import com.norvivex.mobile.common.Constants;
import com.norvivex.mobile.common.okHttp.JsonCallback;
import com.norvivex.mobile.common.okHttp.OkHttpUtils;
import com.norvivex.template.base.BaseActivity;
import com.norvivex.template.bean.Community;
import com.norvivex.template.bean.LiftKey;
import com.norvivex.template.bean.Location;
import com.norvivex.template.bean.Owner;
import com.norvivex.template.customview.XEditText;
import com.norvivex.template.fragment.CustomDialogFrag;
import com.norvivex.template.fragment.OnDiaClickListen;
import com.norvivex.template.ui1.LoadingHelper;
import com.norvivex.template.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class LiftGrantUserListActivity extends BaseActivity implements LiftGrantUserAdapter.OnLongClickListener, LiftGrantUserAdapter.OnItemClickListener, OnDiaClickListen {

    /**
     * Request codes passed to startActivityForResult when opening LiftGrantUserAddActivity to add
     * a user or to edit one.
     */
    protected static final int LIFT_GRANT_ADD_USER_RESULT = 10001;
    protected static final int LIFT_GRANT_EDIT_USER_RESULT = 10002;

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title_add)
    ImageView titleAdd;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.srl_refresh1)
    SwipeRefreshLayout srlRefresh;
    /**
     * Read from the "result" extra in init and used for the cid of the list, delete and add
     * requests.
     */
    private Community community;
    /**
     * Backing list handed to the adapter; it is cleared and appended in place rather than
     * replaced, and each change is followed by notifyDataSetChanged.
     */
    private List<JSONObject> userList = new ArrayList<>();
    private LiftGrantUserAdapter adapter;
    private JSONObject json;
    private JSONObject mLift;
    private JSONObject address;
    private String totalFloors;
    private String throughDoor;
    private Owner owner;
    /**
     * The confirm dialog created last; setClick acts only on callbacks from this same instance.
     */
    private CustomDialogFrag customDialogFrag;
    /**
     * Row picked by the last long press, read later by setClick to build the delete request and
     * remove the row.
     */
    private JSONObject deleteOwner;
    /**
     * Last searched text, sent as keyWords with every page, so load-more continues within the same
     * search; empty until a search is made.
     */
    private String keyword = "";
    private Integer bid;
    private Integer cid;
    private Integer uid;
    /**
     * Static, so one value is shared by every instance of this activity; getRefreshData writes it
     * and the list response reads it.
     */
    private static int upORdown;
    private static final int MSG_AFTER_REFRESH = 1;
    /**
     * Updated on every scroll; the bottom check compares it plus one with the adapter's item
     * count, e.g. 20 + 1 == 21 means the last position is on screen.
     */
    private int lastVisibleItem;

    @Override
    protected void init(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        title.setText("乘梯用户");
        // The caller must pass a Community under "result", because community.getId() is read right
        // below and on every request.
        community = (Community) getIntent().getSerializableExtra("result");
        final XEditText search2 = findViewById(R.id.search2);

        titleAdd.setVisibility(View.VISIBLE);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new LiftGrantUserAdapter(userList, community.getId());
        adapter.setLongClickListener(this);
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Pages only when scrolling stops, the last position is visible and the status is
            // PULLUP_LOAD_MORE; if a refresh is running, getRefreshData(1) returns at once and the
            // status stays LOADING_MORE until the running response resets it.
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //TODO 当滑动至最底部的时候开始刷新
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount() && adapter.getStatus() == LiftGrantUserAdapter.PULLUP_LOAD_MORE) {
                    // LOADING_MORE is set before the request so that more idle events at the
                    // bottom fail the PULLUP_LOAD_MORE check and cannot request the same page
                    // twice. The response sets it back to PULLUP_LOAD_MORE or NO_MORE_DATA.
                    adapter.changeMoreStatus(LiftGrantUserAdapter.LOADING_MORE);

                    //加载更多数据
                    getRefreshData(1);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //TODO 当前可见的item位置 findLastVisibleItemPosition()方法就是拿到当前可见的最后的item位置的方法
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
        //下拉刷新
        srlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //从头刷新数据
                getRefreshData(0);
            }
        });

        //搜索
        search2.setOnSearchClickListener(new XEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(View view) {
                // Showing the spinner first also makes any bottom-scroll load-more return early
                // until this reload finishes; status -1 fails the PULLUP_LOAD_MORE check until the
                // response sets a new status.
                srlRefresh.setRefreshing(true);
                keyword = search2.getText().toString();
                userList.clear();
                adapter.changeMoreStatus(-1);
                //从头刷新数据
                getRefreshData(0);
            }
        });

        // First load; onResume also reloads from the start each time the screen comes back to the
        // front.
        getRefreshData(0);
    }

    @Override
    protected void onResume() {
        // Reloading here picks up users added, edited or removed in another screen.
        getRefreshData(0);
        super.onResume();
    }

    @OnClick({R.id.back, R.id.title_add})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.title_add:
                // The "type" extra selects add mode; the community goes in a Bundle under
                // "community".
                Intent intent = new Intent(this, LiftGrantUserAddActivity.class).putExtra("type", "add");
                Bundle bundle = new Bundle();
                bundle.putSerializable("community", community);
                intent.putExtras(bundle);
                startActivityForResult(intent, LIFT_GRANT_ADD_USER_RESULT);
                break;
        }
    }


    /**
     * Refuses a load-more while the spinner shows, since getUserList sets it for every request.
     * For load-more the cursor is the last row's id: if the list ends with id 57, min_id is "57";
     * on an empty list or a reload it stays "0".
     */
    public void getRefreshData(int upORdown) {
        //如果正在刷新就return
        if (srlRefresh.isRefreshing() && upORdown == 1) {
            return;
        }

        // Qualified with the class name because the parameter of the same name hides the static
        // field.
        LiftGrantUserListActivity.upORdown = upORdown;
        String lastID = "0";

        //更新数据，1为加载更多，0为从头刷新
        if (upORdown == 1) {
            if (!userList.isEmpty()) {
                //获取最后条数据的id，然后下次请求该id后面的更多数据
                lastID = "" + userList.get(userList.size() - 1).get("id");
            }
        }
        Log.i("lift_id", lastID);

        //获取乘梯用户列表
        getUserList(keyword, lastID);
    }

    //刷新用户列表
    private void upRefresh(JSONArray ja_data) {
        //清除用户列表
        userList.clear();
        //重新添加接口返回的用户
        initUser(ja_data);
    }

    //追加更多数据
    private void downRefresh(JSONArray ja_data) {
        //直接将本次请求返回的数据追加到用户列表中
        initUser(ja_data);
    }

    //从服务器获取乘梯用户列表
    public void getUserList(String keyword, final String lastID) {
        // Set here so the guard in getRefreshData sees any request in flight, not only pull-down
        // ones.
        srlRefresh.setRefreshing(true);
        Map<String, String> params = new HashMap<>();
        JSONArray ja_data = new JSONArray();
        //小区编号
        params.put("cid", "" + community.getId());
        //筛选关键字
        params.put("keyWords", keyword);
        //每次请求开始数据的编号
        params.put("min_id", lastID);
        // The response reads data.list (the page rows) and data.hasMore; lastID is captured so the
        // callback knows whether this was a reload or a load-more.
        OkHttpUtils.postData(Constants.GET_OWNER_LIKE,params, new JsonCallback() {
            @Override
            public void onSuccess(Call call, JSONObject jsonObject) {
                Log.w("ccccccc", "success");
                JSONObject json_data = jsonObject.getJSONObject("data");
                JSONArray ja_data = json_data.getJSONArray("list");
                // A page whose reload (search or refresh) started after it is dropped.
                if (!"0".equals(lastID) && upORdown == 0) {
                    return;
                }
                //从头刷新时替换列表，否则追加
                if ("0".equals(lastID)) {
                    upRefresh(json_data.getJSONArray("list"));
                } else {
                    downRefresh(json_data.getJSONArray("list"));
                }
                //提示适配器更新数据
                adapter.notifyDataSetChanged();
                // When hasMore is false, NO_MORE_DATA stops the scroll listener from paging again
                // until a later response sets PULLUP_LOAD_MORE.
                boolean hasMore = json_data.getBoolean("hasMore");
                //有更多数据时，设置适配器状态为可以加载更多，否则设为没有更多数据
                adapter.changeMoreStatus(hasMore ? LiftGrantUserAdapter.PULLUP_LOAD_MORE : LiftGrantUserAdapter.NO_MORE_DATA);
            }

            @Override
            protected void onFinish() {
                // Runs whether or not the request succeeded, so the spinner and the load-more
                // guard always clear.
                srlRefresh.setRefreshing(false);
            }
        });
    }

    //只添加未禁用的用户
    private void initUser(JSONArray ja_data) {
        JSONObject owner;
        // getIntValue yields 0 for a missing "disabled" key, so rows without it are kept; only
        // rows with another value are skipped, which can make a page show fewer rows than the
        // server sent.
        for (int i = 0; i < ja_data.size(); i++) {
            owner = ja_data.getJSONObject(i);
            if (owner.getIntValue("disabled") == 0) {
                userList.add(owner);
            }
        }
        System.out.println("data: " + userList);
    }

    /**
     * Does the same end-of-load steps as the list response for a MSG_AFTER_REFRESH message;
     * msg.obj must be a Boolean hasMore, as the cast unboxes it and a null would throw.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_AFTER_REFRESH:
                    //提示适配器更新数据
                    adapter.notifyDataSetChanged();
                    boolean hasMore = (boolean) msg.obj;
                    //有更多数据时，设置适配器状态为可以加载更多，否则设为没有更多数据
                    adapter.changeMoreStatus(hasMore ? LiftGrantUserAdapter.PULLUP_LOAD_MORE : LiftGrantUserAdapter.NO_MORE_DATA);
                    //加载结束停止刷新
                    srlRefresh.setRefreshing(false);
                    break;
            }
        }
    }

    @Override
    public boolean onLongClick(final int position) {
        String[] items = {"删除"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Stored before the menu shows, because the delete callback runs later and only gets the
        // dialog, not the position.
        deleteOwner = userList.get(position);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    CustomDialogFrag.Builder builder = new CustomDialogFrag.Builder().setHasTitle(false).setHasCancle(true).setMsg("             是否删除此用户？             ").setSure("删除").setCancle("取消");
                    // If a dialog with this tag is already showing, it is dismissed first so that
                    // only one confirm dialog stays open under "CustomDialogFrag".
                    customDialogFrag = (CustomDialogFrag) getFragmentManager().findFragmentByTag("CustomDialogFrag");
                    if (customDialogFrag != null) {
                        customDialogFrag.dismiss();
                        customDialogFrag = builder.create();
                        customDialogFrag.setListen(LiftGrantUserListActivity.this);
                        customDialogFrag.show(getFragmentManager(), "CustomDialogFrag");
                        return;
                    }
                    customDialogFrag = builder.create();
                    customDialogFrag.setListen(LiftGrantUserListActivity.this);
                    customDialogFrag.show(getFragmentManager(), "CustomDialogFrag");
                }
            }
        });
        builder.show();
        return false;
    }


    @Override
    public void setClick(DialogFragment dialogFragment, boolean is_sure) {
        // The identity check ignores callbacks from any other dialog fragment using the same
        // listener.
        if (dialogFragment == customDialogFrag) {
            if (is_sure) {
                LoadingHelper.showDialogForLoading(this, getString(R.string.loading_message));
                // The delete is a GET with id and cid in the query string; the loading dialog is
                // closed in onFinish whatever the outcome.
                OkHttpUtils.getData(Constants.DELETE_OWNER + "?id=" + deleteOwner.getString("id") + "&cid=" + community.getId(), new JsonCallback() {
                    @Override
                    public void onSuccess(Call call, JSONObject jsonObject) {
                        if (jsonObject.getIntValue("code") == 0) {
                            // On code 0 the row is removed locally instead of reloading;
                            // List.remove drops the first element equal to the stored object.
                            userList.remove(deleteOwner);
                            adapter.notifyDataSetChanged();
                            ToastUtils.show("删除成功");
                        }
                    }

                    @Override
                    protected void onFinish() {
                        LoadingHelper.hideDialogForLoading();
                    }
                });
            } else {
                ToastUtils.show("cancle");
            }
            // Runs after both choices, so the confirm dialog closes on Delete and on Cancel.
            customDialogFrag.dismiss();
        }

    }

    @Override
    public void onItemClick(int position) {
        // Fetches the full owner record by id, because the list rows are not enough to build an
        // Owner; nothing opens unless the response code is 0.
        final JSONObject user = userList.get(position);
        Map<String, String> params = new HashMap<>();
        System.out.println("更新信息： " + user.getInteger("id"));
        params.put("cid", "" + user.getInteger("id"));
        OkHttpUtils.getData(Constants.OWNER_GET + "?id=" + user.getInteger("id"), new JsonCallback() {
            @Override
            public void onSuccess(Call call, JSONObject jsonObject) {
                if (jsonObject.getIntValue("code") == 0) {
                    System.out.println("更新信息jsonObject： " + jsonObject.toJSONString());
                    JSONObject json_data = jsonObject.getJSONObject("data");
                    // Addresses and keys come back as JSON text inside the record and are parsed
                    // again; when a field is missing the array stays null and is passed to Owner
                    // as null.
                    JSONArray ja_address = JSONArray.parseArray(json_data.getString("j_address"));
                    Location[] addrs = null;
                    if (ja_address != null) {
                        addrs = new Location[ja_address.size()];
                        for (int i = 0; i < ja_address.size(); i++) {
                            addrs[i] = ja_address.getObject(i, Location.class);
                        }
                    }
                    JSONArray ja_keys = JSONArray.parseArray(json_data.getString("j_keys"));
                    LiftKey[] keys = null;
                    if (ja_keys != null) {
                        keys = new LiftKey[ja_keys.size()];
                        for (int i = 0; i < ja_keys.size(); i++) {
                            keys[i] = ja_keys.getObject(i, LiftKey.class);
                        }
                    }
                    int ownerId = json_data.getInteger("id");
                    System.out.println("iii:" + ownerId);
                    // The Owner is built from the response fields in this order and sent as a
                    // Serializable extra with the community.
                    owner = new Owner(json_data.getInteger("id"), json_data.getString("mobile"), json_data.getString("name"), addrs, keys, json_data.getString("insert_time"), json_data.getString("openid"), json_data.getInteger("disabled"), json_data.getString("remark"));
                    System.out.println("hhhinsert_time1: " + json_data.getSqlDate("insert_time"));
                    System.out.println("hhhinsert_time2: " + json_data.getString("insert_time"));

                    // Edit mode reuses the add screen with the "edit" type;
                    // FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing instance of it.
                    Intent intent = new Intent(LiftGrantUserListActivity.this, LiftGrantUserAddActivity.class).putExtra("type", "edit").setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("owner", owner);
                    bundle.putSerializable("community", community);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, LIFT_GRANT_EDIT_USER_RESULT);
                }
            }

            @Override
            protected void onFinish() {
                // Closes the shared loading dialog after this request, whatever its result.
                LoadingHelper.hideDialogForLoading();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        // Layout that must hold the ids bound by the view binding and R.id.search2.
        return R.layout.activity_lift_grant_user_list;
    }
}
