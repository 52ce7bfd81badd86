/*
 * Runs the screen that adds or edits a lift-access user for one community. It collects a name, a
 * mobile number, a remark, a list of contact addresses and a list of lift keys, then posts them as
 * one owner JSON object. The intent extras "owner", "community" and "type" choose the mode, and
 * preData fills the form when editing. A key is built in steps: createDialogToAddKeys picks a
 * building, getUnits picks a unit, getLift loads the floors and builds the button grid, and the
 * save_keys tap runs checkKeys and saveKeysAuthorization. Dialog and network callbacks share
 * mutable fields, so these steps must run in that order.
 */
package com.norvivex.mobile.activity;

import android.Manifest;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnChangeLisener;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.norvivex.mobile.App;
import com.norvivex.mobile.R;
import com.norvivex.mobile.ToastUtils;
import com.norvivex.mobile.adapter.AddressAdapter;
import com.norvivex.mobile.adapter.LiftButtonAdapter;
import com.norvivex.mobile.adapter.LiftKeyAdapter;
import com.norvivex.mobile.common.Constants;
import com.norvivex.mobile.common.okHttp.JsonCallback;
import com.norvivex.mobile.common.okHttp.OkHttpUtils;
import com.norvivex.template.base.BaseActivity;
import com.norvivex.template.bean.Building;
import com.norvivex.template.bean.Community;
import com.norvivex.template.bean.Count;
import com.norvivex.template.bean.Doors;
import com.norvivex.template.bean.IsDevice;
import com.norvivex.template.bean.LiftKey;
import com.norvivex.template.bean.Location;
import com.norvivex.template.bean.Owner;
import com.norvivex.template.bean.Units;
import com.norvivex.template.customview.XEditText;
import com.norvivex.template.fragment.CustomDialogFrag;
import com.norvivex.template.fragment.OnDiaClickListen;
import com.norvivex.template.ui1.LoadingHelper;
import com.norvivex.template.utils.SPUtil;
import com.norvivex.template.utils.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Serves as the listener for the date picker (change and confirm) and for the key list adapter
 * (row tap and delete), so callbacks from those widgets come back into this activity's shared
 * fields.
 */
public class LiftGrantUserAddActivity extends BaseActivity implements OnChangeLisener, OnSureLisener, LiftKeyAdapter.OnItemClickListener, LiftKeyAdapter.OnDeleteClickListener {
    @BindView(R.id.search_community)
    XEditText searchCommunity;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_save)
    Button tvSave;
    @BindView(R.id.add_username)
    XEditText addUsername;
    @BindView(R.id.add_mobile)
    XEditText addMobile;
    @BindView(R.id.add_remark)
    XEditText addRemark;
    @BindView(R.id.tv_add_address)
    TextView addAddress;
    @BindView(R.id.detailAddress)
    TextView detailAddress;
    @BindView(R.id.editFloor)
    TextView editFloor;
    @BindView(R.id.linear)
    LinearLayout linear;
    @BindView(R.id.face)
    CheckBox cbFace;
    @BindView(R.id.qr)
    CheckBox cbQr;
    @BindView(R.id.tv_add_key)
    TextView addKey;
    @BindView(R.id.recycle_address)
    RecyclerView recycleAddress;
    @BindView(R.id.recycle_key)
    RecyclerView recyclerKey;
    @BindView(R.id.recycle_button)
    RecyclerView recycleButton;
    @BindView(R.id.choose_keys)
    LinearLayout chooseKeys;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.save_keys)
    Button saveKeys;
    /**
     * Holds the address rows shown by addressAdapter. They come from the owner in edit mode or
     * from the server record in checkRegister, or are added empty by the address button; the
     * pickers change them in place.
     */
    private List<Location> locationList = new ArrayList<>();
    /**
     * Holds the keys shown by keyAdapter and sent as j_keys. Its order changes when
     * saveKeysAuthorization sorts it by id.
     */
    private List<LiftKey> keyList = new ArrayList<>();
    /**
     * Holds the keys the owner already had for this community when the screen opened.
     * onDeleteClick uses it to decide whether a server delete is needed or only a local removal.
     */
    private List<LiftKey> originalKeys = new ArrayList<>();
    private AddressAdapter addressAdapter;
    private LiftKeyAdapter keyAdapter;
    private String name;
    private String remark;
    private String mobile;
    /**
     * Stores the grant flag for face access, where 0 means granted (box checked) and 1 means not
     * granted. The checkbox listener keeps it in step with the box, and it is packed into IsDevice
     * together with qr.
     */
    private int face = 1;
    private int qr = 1;
    /**
     * Stores the id of the key loaded by onItemClick. It is reused as the id of the rebuilt key
     * when the change is confirmed.
     */
    private int keyId = 0;
    /**
     * Stores the face flag of the edited key before any change, so saveKeysAuthorization can tell
     * whether face access was switched.
     */
    private int oldFace = 1;
    /**
     * Set to true when the add-key flow starts and reset by clearKeyInfo. It lets a new key that
     * grants face access be recorded in changesKeysId.
     */
    private boolean editNew = false;
    private Community community;
    private Owner owner;
    private String type;
    private LiftKey liftKey;
    private LiftKey[] keys;
    private List<JSONObject> btnList;
    private LiftButtonAdapter adapter;
    private int buildingId;
    private int unitId;
    /**
     * Holds the per-day QR use limit copied from the community. Every key built here gets it as
     * limit_day.
     */
    private int qrRefreshTimes = 0;
    /**
     * Holds the qr_id of the first lift returned by getLift. New keys take it as their uuid, so it
     * must be loaded before the key is saved.
     */
    private int uuid;
    /**
     * Holds the display texts of the selected floors, kept index-parallel to chosenFloor by the
     * button adapter callback.
     */
    private List<String> chosenFloorText = new ArrayList<>();
    private SPUtil spUtil;
    private ArrayList<String> floorNames;
    /**
     * Holds the selected floor values as strings, without type parameters. getLift replaces it,
     * and checkKeys adds the edited key's floor to it.
     */
    private List chosenFloor = new ArrayList<>();
    private String endTime;
    private String typeStr;
    private String doorType;
    private String checkEndTime;
    /**
     * Set to the current epoch milliseconds only when a key being saved grants face access.
     * Otherwise it keeps its previous value, which is null until then.
     */
    private Long lastTime;
    /**
     * Collects the uuids of keys whose face grant or end date changed. save removes duplicates and
     * sends the result as the changesKeysId parameter.
     */
    private List<Integer> changesKeysId = new ArrayList<>();
    private String communityName = "";
    private String buildingName = "";
    private String unitsName = "";
    /**
     * df formats end dates and the count date as day-only strings; df2 adds the time and is used
     * for insert_time.
     */
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private int communityId; //小区ID
    /**
     * Holds the end-date label text as read from the layout in init, before preData overwrites it
     * with today's date. clearKeyInfo restores this layout text, not today's date.
     */
    private String initEndTime = "";

    public static final int FACE_GATHER_RESULT = 10000;
    public static final int KEY_RESULT = 10001;

    //权限
    private static final int ACTION_REQUEST_PERMISSIONS = 0x001;
    //所需要的权限
    private static final String[] NEEDED_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    @Override
    protected void init(Bundle savedInstanceState) {
        // Binding must come first, because every field read below is filled in by it.
        ButterKnife.bind(this);
        initEndTime = (String) tvEndDate.getText();
        // These two views are the same as cbFace and cbQr, so both boxes share one listener.
        checkBoxes = new CheckBox[]{
                findViewById(R.id.face),
                findViewById(R.id.qr)
        };
        for (int i = 0; i < checkBoxes.length; i++) {
            checkBoxes[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Each change re-checks both boxes, so each flag mirrors its own box whatever
                    // box fired. For example, checking face sets face to 0 and leaves qr as it
                    // was. Programmatic setChecked calls in onItemClick and clearKeyInfo fire this
                    // too, so the flags follow a loaded or reset key.
                    if (isChecked) {
                        if (cbFace.isChecked()) {
                            face = 0;
                        }
                        if (cbQr.isChecked()) {
                            qr = 0;
                        }
                        buttonView.setButtonDrawable(R.drawable.qmui_icon_checkbox_checked);

                    } else if (!isChecked) {
                        if (!cbFace.isChecked()) {
                            face = 1;
                        }
                        if (!cbQr.isChecked()) {
                            qr = 1;
                        }
                        buttonView.setButtonDrawable(R.drawable.qmui_icon_checkbox_normal);
                    }
                }
            });
        }
        // The "community" extra is required: it is dereferenced straight away for the QR limit and
        // its id, before the later null checks.
        owner = (Owner) getIntent().getSerializableExtra("owner");
        community = (Community) getIntent().getSerializableExtra("community");
        qrRefreshTimes = community.getQrRefreshTimes();
        System.out.println("小区的二维码刷卡默认每日最高使用次数：" + qrRefreshTimes);
        communityId = community.getId();
        typeStr = getIntent().getStringExtra("type");
        if (community != null) {
            communityName = community.getName();
        }

        LinearLayoutManager keyLayoutManager = new LinearLayoutManager(App.getAppContext());
        recyclerKey.setLayoutManager(keyLayoutManager);
        // Gives the key adapter the community's building tree, which it uses to show each key's
        // location.
        keyAdapter = new LiftKeyAdapter(keyList, community.getJ_buildings(), doorType, floorNames);
        recyclerKey.setAdapter(keyAdapter);

        LinearLayoutManager addressLayoutManager = new LinearLayoutManager(App.getAppContext());
        recycleAddress.setLayoutManager(addressLayoutManager);
        addressAdapter = new AddressAdapter(locationList);
        if (community != null) {
            addressAdapter.setCommunity(community);
        }
        // Address rows ask for their building, unit and door pickers through these callbacks,
        // passing their own position so the picked value goes back into the right Location.
        addressAdapter.setShowBuildingDialog(new AddressAdapter.ShowDialog() {
            @Override
            public void showBuildingDialog(int position, String title, Building[] buildings) {
                showBuildingChoice(position, title, buildings);
            }

            @Override
            public void showUnitDialog(int position, String title, Units[] units) {
                showUnitChoice(position, title, units);
            }

            @Override
            public void showDoorDialog(int position, String title, Doors[] doors) {
                showDoorChoice(position, title, doors);
            }
        });
        recycleAddress.setAdapter(addressAdapter);
        // preData runs after both adapters exist, because edit mode fills keyList and locationList
        // and notifies both adapters.
        preData();
        getPermission();
        // The key adapter's row tap and delete callbacks are wired last, after the list has been
        // filled.
        keyAdapter.setItemClickListener(this);
        keyAdapter.setDeleteClickListener(this);
    }

    @OnClick({R.id.address, R.id.back, R.id.tv_save, R.id.key, R.id.cancel, R.id.save_keys, R.id.tv_end_date})
    void onClick(View v) {
        switch (v.getId()) {
            // Adds a row with only the community set. check() refuses to save until the user has
            // picked a building and a named unit for it.
            case R.id.address://点击添加通讯地址
                Location location = new Location();
                location.setCommunity(community);
                location.setBuilding(null);
                location.setUnit(null);
                location.setDoors(null);
                locationList.add(location);
                addressAdapter.notifyDataSetChanged();
                break;
            // Returns to the user list, clearing the stack above it and handing the community back
            // as "result".
            case R.id.back:
                Intent intent = new Intent(LiftGrantUserAddActivity.this, LiftGrantUserListActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Bundle bundle = new Bundle();
                if (community != null) {
                    bundle.putSerializable("result", community);
                }
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
                break;
            case R.id.key://添加钥匙
                createDialogToAddKeys();
                break;
            // Closes the key panel and throws away its unsaved choices.
            case R.id.cancel://关闭楼栋与楼层
                clearKeyInfo();
                chooseKeys.setVisibility(View.GONE);
                break;
            case R.id.save_keys:
                // When editing an existing key (label "确认修改"), the old entry is taken out first so
                // the rebuilt key added by saveKeysAuthorization replaces it rather than sitting
                // beside it.
                if (saveKeys.getText().equals("确认修改")) {
                    for (int i = 0; i < keyList.size(); i++) {
                        if (keyList.get(i).getId() == keyId) {
                            keyList.remove(keyList.get(i));
                        }
                    }
                }
                // checkKeys merges the edited floor into chosenFloor. The second check inside
                // saveKeysAuthorization finds it already there, so it adds nothing more.
                if (checkKeys()) {
                    saveKeysAuthorization(buildingId, unitId);
                    clearKeyInfo();
                    chooseKeys.setVisibility(View.GONE);
                } else {
                    return;
                }
                break;
            case R.id.tv_end_date:
                // onChanged and onSure both write the picked day to tvEndDate, so the label
                // follows the wheel before it is confirmed.
                DatePickDialog dialog = new DatePickDialog(this);
                //设置标题
                dialog.setTitle("选择到期日");
                //设置类型
                dialog.setType(DateType.TYPE_YMD);
                //设置消息体的显示格式，日期格式
                dialog.setMessageFormat("yyyy-MM-dd");
                //设置日期变化与点击确定按钮回调
                dialog.setOnChangeLisener(this);
                dialog.setOnSureLisener(this);
                dialog.show();
                break;
            case R.id.tv_save:
                // typeStr must be "edit" or "add". Edit mode saves straight under the owner's id,
                // while add mode first looks the mobile up on the server in checkRegister.
                if (typeStr.equals("edit")) {
                    if (owner != null) {
                        save(owner.getId(), locationList, keyList);
                    }
                } else if (typeStr.equals("add")) {
                    checkRegister();
                }
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        // Puts the panel into edit mode. saveKeysAuthorization and the save_keys branch both
        // compare the button text with "确认修改".
        saveKeys.setText("确认修改");
        editFloor.setVisibility(View.VISIBLE);
        LiftKey key = keyList.get(position);
        if (key != null) {
            chooseKeys.setVisibility(View.VISIBLE);
            keyId = key.getId();
            System.out.println("key问题： flooreText: " + key.getFloorText());
            // A key's location is laid out as [communityId, buildingId, unitId], the same order
            // saveKeysAuthorization writes it.
            int[] location = key.getLocation();
            buildingId = location[1];
            unitId = location[2];
            // Builds the heading text by appending the matched building and unit names with no
            // separators. For example, community "X", building "B2" and unit "U1" give "XB2U1".
            keyAddress = communityName;
            buildings = community.getJ_buildings();
            for (int m = 0; m < buildings.size(); m++) {
                JSONObject building = buildings.getJSONObject(m);
                if (buildingId == Integer.parseInt(building.getString("id"))) {
                    keyAddress += building.getString("name");
                    JSONArray units = building.getJSONArray("units");
                    for (int i = 0; i < units.size(); i++) {
                        if (unitId == Integer.parseInt(units.getJSONObject(i).getString("id"))) {
                            keyAddress += units.getJSONObject(i).getString("name");
                        }
                    }
                }
            }
            // A flag of 0 means the method is granted. setChecked also fires the shared listener,
            // so qr and face take the key's values.
            IsDevice is_device = key.getIs_device();
            if (is_device.getQr() == 0) {
                cbQr.setChecked(true);
                cbQr.setButtonDrawable(R.drawable.qmui_icon_checkbox_checked);
            } else if (is_device.getQr() == 1) {
                cbQr.setChecked(false);
                cbQr.setButtonDrawable(R.drawable.qmui_icon_checkbox_normal);
            }
            // oldFace keeps the key's face flag as loaded, so a later change can be detected.
            if (is_device.getFace() == 0) {
                oldFace = 0;
                cbFace.setChecked(true);
                cbFace.setButtonDrawable(R.drawable.qmui_icon_checkbox_checked);
            } else if (is_device.getFace() == 1) {
                oldFace = 1;
                cbFace.setChecked(false);
                cbFace.setButtonDrawable(R.drawable.qmui_icon_checkbox_normal);
            }
            // The raw end_time string is kept for comparison when the key is saved. If parsing
            // fails, endDate stays the current moment, so the label shows today.
            checkEndTime = key.getEnd_time();
            Date endDate = new Date();
            try {
                endDate = df.parse(key.getEnd_time());

            } catch (ParseException e) {
                e.printStackTrace();
            }
            tvEndDate.setText(df.format(endDate));
            // chosen is the key's floors string. It is passed to the button adapter when getLift
            // builds the grid, and checkKeys adds it to chosenFloor.
            chosen = key.getFloors() + "";
            editFloorText = key.getFloorText();
            System.out.println("找到问题： " + editFloorText);
            // Loads the unit's floors in edit mode (mark 1). The request is asynchronous, so the
            // adapter notified just below is still the previous grid, if any.
            getLift(community.getId(), buildingId, unitId, 1);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void onDeleteClick(final LiftKey key, final int position, final int face, final int id) {
        new AlertDialog.Builder(this)
                .setMessage("确认删除钥匙" + key.getFloorText() + "?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        if (owner != null) {
                            Map<String, String> params = new HashMap<>();
                            params.put("id", owner.getId() + "");
                            boolean isIn = false;
                            // Only keys the owner had when the screen opened exist on the server,
                            // so only those trigger the DELETE_KEY request. Other keys are removed
                            // from the list only.
                            for (int a = 0; a < originalKeys.size(); a++) {
                                if (originalKeys.get(a).getId() == key.getId()) {
                                    isIn = true;
                                    params.put("key_id", key.getId() + "");
                                    break;
                                }
                            }
                            if (isIn) {
                                OkHttpUtils.getData(Constants.DELETE_KEY + "?id=" + owner.getId() + "&key_id=" + key.getId(), new JsonCallback() {
                                    @Override
                                    protected void onSuccess(Call call, JSONObject response) {
                                        System.out.println("钥匙删除成功" + response);
                                        // In edit mode, a server-known key whose face access was
                                        // granted also has its uuid recorded, so the save request
                                        // reports it among the changed keys.
                                        if (typeStr.equals("edit")) {
                                            System.out.println("编辑用户： ");
                                            boolean isInOrigin = false;
                                            for (int i = 0; i < originalKeys.size(); i++) {
                                                if (originalKeys.get(i).getId() == id) {
                                                    isInOrigin = true;
                                                    break;
                                                }
                                            }
                                            if (isInOrigin) {
                                                for (int i = 0; i < keyList.size(); i++) {
                                                    if (id == keyList.get(i).getId()) {
                                                        keyList.remove(position);
                                                        break;
                                                    }
                                                }
                                                if (face == 0) {
                                                    System.out.println("face == 0删除: " + id + " 原来list中有的key");
                                                    changesKeysId.add(key.getUuid());
                                                } else {
                                                    System.out.println("face == 1删除: " + id + " 原来list中有的key");
                                                }
                                            } else {
                                                System.out.println("原list中没有此id");
                                                keyList.remove(position);
                                            }
                                        } else {
                                            System.out.println("添加时删除");
                                            keyList.remove(position);
                                        }
                                        System.out.println("*******************************************************现KeyList*******************************************************");
                                        Log.i("现KeyList:", keyList.toString());
                                        System.out.println("*******************************************************现KeyList**END***************************************************");
                                        // Setting the adapter again forces every row to rebind
                                        // after the removal.
                                        recyclerKey.setAdapter(keyAdapter);
                                        keyAdapter.notifyDataSetChanged();
                                        System.out.println("*******************************************************Delete****END***************************************************");
                                    }

                                    @Override
                                    protected void onFinish() {
                                    }

                                });
                            } else {
                                // Keys added in this session are not on the server yet, so they
                                // are only removed from the local list.
                                keyList.remove(key);
                                keyAdapter.notifyDataSetChanged();
                            }
                        } else {
                            keyList.remove(key);
                            keyAdapter.notifyDataSetChanged();

                        }
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
            }
        }).create().show();

    }

    private void clearKeyInfo() {
        // The flags are reset before the boxes are unchecked; the listener also sets them to 1 for
        // any box whose state actually changes.
        qr = 1;
        face = 1;
        cbQr.setChecked(false);
        cbFace.setChecked(false);
        tvEndDate.setText(initEndTime);
        // Clearing chosen stops the next checkKeys from adding a floor left over from an edited
        // key. chosenFloor itself is replaced only when getLift builds a new grid.
        chosen = null;
        editNew = false;
        editFloor.setVisibility(View.GONE);
    }

    private boolean checkKeys() {
        // At least one method, QR or face, must be ticked.
        if (cbQr.isChecked() || cbFace.isChecked()) {

        } else {
            ToastUtils.show("请选择至少一种授权方式");
            return false;
        }
        // As a side effect this adds the edited key's floor to the selection. For example, with
        // chosen "5" and an empty chosenFloor, the list becomes ["5"] and the check passes.
        if (chosen != null && !chosenFloor.contains(chosen)) {
            chosenFloor.add(chosen);
        }
        if (chosenFloor.size() == 0) {
            ToastUtils.show("请选择授权的楼层");
            return false;
        }
        return true;
    }

    /**
     * Holds the floors string of the key being edited, or null when a new key is being added.
     */
    private String chosen;

    private void saveKeysAuthorization(int buildingId, int unitId) {
        if (!checkKeys()) {
            return;
        }
        // One key is built per selected floor. The same JSON object is reused and overwritten on
        // each pass, and is only posted in edit mode.
        JSONObject object = new JSONObject();
        for (int m = 0; m < chosenFloor.size(); m++) {
            liftKey = new LiftKey();
            endTime = tvEndDate.getText().toString();
            // The from_user value is the "uid" stored in the "data" preferences. Integer.parseInt
            // throws NumberFormatException if it is missing or not numeric.
            spUtil = new SPUtil(LiftGrantUserAddActivity.this, "data");
            IsDevice is_device = new IsDevice(qr, face);
            liftKey.setUuid(uuid);
            object.put("uuid", uuid);
            liftKey.setLimit_day(qrRefreshTimes);
            object.put("limit_day", qrRefreshTimes);
            // The count starts at 1 with today's date.
            liftKey.setCount(new Count(1, df.format(new Date())));
            object.put("count", new Count(1, df.format(new Date())));
            liftKey.setDisabled(0);
            object.put("disabled", 0);
            liftKey.setIs_device(is_device);
            object.put("is_device", is_device);
            liftKey.setFloors((String) chosenFloor.get(m));
            object.put("floors", (String) chosenFloor.get(m));
            int[] location = new int[]{communityId, buildingId, unitId};
            liftKey.setLocation(location);
            object.put("location", location);
            liftKey.setFrom_user(Integer.parseInt((String) spUtil.getAll().get("uid")));
            object.put("from_user", Integer.parseInt((String) spUtil.getAll().get("uid")));
            liftKey.setEnd_time(endTime);
            object.put("end_time", endTime);
            // When an existing key is changed it keeps its id and floor text. Its uuid is recorded
            // if the face flag changed, or if it had face access and its end date changed. For
            // example, oldFace 1 with the face box now ticked records the uuid.
            if (saveKeys.getText().equals("确认修改")) {
                liftKey.setId(keyId);
                liftKey.setFloorText(editFloorText);
                if (oldFace != liftKey.getIs_device().getFace()) {
                    changesKeysId.add(liftKey.getUuid());
                }
                if (oldFace == 0) {
                    if (!checkEndTime.equals(this.endTime)) {
                        changesKeysId.add(liftKey.getUuid());
                    }
                }
            } else {
                // A new key gets id 1 in an empty list. Otherwise the list is bubble-sorted by
                // ascending id and the new id is the last id plus one. For example, ids [3, 1, 2]
                // sort to [1, 2, 3] and the new key gets 4.
                if (keyList.size() == 0) {
                    liftKey.setId(1);
                    liftKey.setFloorText(chosenFloorText.get(m));
                } else if (keyList.size() > 0) {
                    liftKey.setFloorText(chosenFloorText.get(m));
                    for (int n = 0; n < keyList.size() - 1; n++) {
                        for (int p = 0; p < keyList.size() - 1 - n; p++) {
                            if (keyList.get(p).getId() > keyList.get(p + 1).getId()) {
                                LiftKey key = keyList.get(p);
                                keyList.set(p, keyList.get(p + 1));
                                keyList.set(p + 1, key);
                            }
                        }
                    }
                    int id = keyList.get(keyList.size() - 1).getId();
                    liftKey.setId(id + 1);
                }
            }
            // An existing key for the same floors, building and unit is replaced, and the new key
            // takes over its id, so one floor in one unit keeps a single key.
            for (int n = 0; n < keyList.size(); n++) {
                LiftKey key = keyList.get(n);
                if (key.getFloors().equals(liftKey.getFloors())
                        && key.getLocation()[1] == liftKey.getLocation()[1]
                        && key.getLocation()[2] == liftKey.getLocation()[2]) {
                    keyList.remove(key);
                    liftKey.setId(key.getId());
                }
            }
            // A new key (label "保存") that grants face access counts as a changed key once the
            // add-key flow has started.
            if (editNew) {
                if (liftKey.getIs_device().getFace() == 0) {
                    if (saveKeys.getText().equals("保存")) {
                        changesKeysId.add(liftKey.getUuid());
                    }
                }
            }
            keyList.add(liftKey);
            // In edit mode each key is posted to EMPOWER at once under the owner's id, with its id
            // and floor text added to the JSON. owner must therefore be set in this mode.
            if (typeStr.equals("edit")) {
                Map<String, String> params = new HashMap<>();
                object.put("id", liftKey.getId());
                object.put("floorText", liftKey.getFloorText());
                params.put("key", object.toJSONString());
                System.out.println("______" + object.toJSONString());
                params.put("id", owner.getId() + "");
                OkHttpUtils.postData(Constants.EMPOWER, params, new JsonCallback() {
                    @Override
                    protected void onSuccess(Call call, JSONObject response) {
                        System.out.println("修改时添加钥匙成功");
                    }

                    @Override
                    protected void onFinish() {
                    }
                });
            }
        }
        // Setting the adapter again rebinds the list after keys were replaced, reordered or
        // appended.
        recyclerKey.setAdapter(keyAdapter);
        keyAdapter.notifyDataSetChanged();
    }

    private void preData() {
        // Any type other than "edit" is treated as add mode for the title and the save button.
        type = "edit".equals(typeStr) ? "编辑" : "添加";
        title.setText(type + "乘梯用户");
        // The end date starts at today. init has already captured the layout's own text in
        // initEndTime.
        tvEndDate.setText(df.format(new Date()));//初始化当前日期
        if (community != null) {
            searchCommunity.setText(community.getName());
        }
        if (type.equals("编辑")) {
            tvSave.setText("保存更改");
            // The mobile number can't be changed while editing an existing user.
            addMobile.setEnabled(false);
            if (owner != null) {
                System.out.println("找到了： " + owner.getInsert_time());
                insertTime = owner.getInsert_time();
                addUsername.setText(owner.getName());
                addMobile.setText(owner.getMobile());
                addRemark.setText(owner.getRemark());
                keys = owner.getJ_keys();
                if (keys != null) {
                    for (int i = 0; i < keys.length; i++) {
                        // Only keys for this community are loaded. The same objects go into
                        // keyList and originalKeys, so delete and save can tell server-known keys
                        // apart by id.
                        if (keys[i] != null && keys[i].getLocation() != null) {
                            if (keys[i].getLocation()[0] == communityId) {
                                keyList.add(keys[i]);
                                originalKeys.add(keys[i]);
                            }
                        }
                    }
                }
                keyAdapter.notifyDataSetChanged();
                Location[] address = owner.getJ_address();
                if (address != null) {
                    for (int i = 0; i < address.length; i++) {
                        // Only addresses in this community are shown. Each stored building and
                        // unit gets its units and doors re-attached from the community tree, so
                        // the address pickers can offer the choices for that row.
                        if (address[i].getCommunity().getId() == communityId) {
                            Building building = address[i].getBuilding();
                            Units unit = address[i].getUnit();
                            JSONArray buildings = community.getJ_buildings();
                            if (buildings != null) {
                                List<Building> buildingList = buildings.toJavaList(Building.class);
                                for (Building treeBuilding : buildingList) {
                                    if (building != null && building.getId() == treeBuilding.getId()) {
                                        building.setUnits(treeBuilding.getUnits());
                                        address[i].setBuilding(building);
                                        JSONArray units = treeBuilding.getUnits();
                                        if (units != null) {
                                            List<Units> unitList = units.toJavaList(Units.class);
                                            for (Units treeUnit : unitList) {
                                                if (unit != null && treeUnit.getId() == unit.getId()) {
                                                    unit.setDoors(treeUnit.getDoors());
                                                    address[i].setUnit(unit);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            locationList.add(address[i]);
                        }
                        System.out.println("通讯地址communityId: " + communityId + ", j_address中： " + address[i].getCommunity().getId());
                    }
                }
                addressAdapter.notifyDataSetChanged();
            }
        } else if (type.equals("添加")) {
            tvSave.setText("保存");
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lift_grant_user_add;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is refreshed when the result code equals KEY_RESULT, whatever request code came
        // back.
        if (resultCode == KEY_RESULT) {
            keyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onChanged(Date date) {
        tvEndDate.setText(df.format(date));
    }

    @Override
    public void onSure(Date date) {
        tvEndDate.setText(df.format(date));
    }

    private void checkRegister() {
        System.out.println("checkRegister");
        // Nothing is sent without a network connection. When permissions are missing,
        // getPermission requests them and returns false, so nothing is saved on this tap.
        if (!OkHttpUtils.isNetworkAvailable(this)) {
            ToastUtils.show("网络不可用");
            return;
        }
        if (!getPermission()) {
            return;
        }
        name = addUsername.getText().toString();
        mobile = addMobile.getText().toString();
        remark = addRemark.getText().toString();
        if (!check()) {
            return;
        }
        //先查该手机用户是否存在
        OkHttpUtils.getData(Constants.GET_OWNER_BY_MOBILE + "?mobile=" + mobile, new JsonCallback() {
            @Override
            protected void onSuccess(Call call, JSONObject result) {
                int code = result.getIntValue("code");
                // Only code 0 leads to a save. Any other code ends the tap with no save and no
                // message.
                if (code == 0) {
                    Log.i("result:     ", "" + result);
                    JSONObject existing = result.getJSONObject("data");
                    int id = 0;
                    System.out.println("pre_locationList: " + locationList.toString());
                    if (existing != null) {
                        Log.i("o:     ", "" + existing);
                        id = existing.getIntValue("id");
                        JSONArray existingAddress = existing.getJSONArray("j_address");
                        Log.i("o_j_address:     ", "" + existingAddress);
                        JSONArray listKeys = existing.getJSONArray("j_keys");
                        System.out.println("整理前listKey: " + listKeys);
                        existName = existing.getString("name");
                        Location[] locations = null;
                        // The server's stored addresses are appended to the form's rows; save
                        // later drops rows that repeat a building and unit.
                        if (existingAddress != null) {
                            locations = new Location[existingAddress.size()];
                            for (int i = 0; i < existingAddress.size(); i++) {
                                locations[i] = existingAddress.getObject(i, Location.class);
                                Object existingCommunity = existingAddress.getJSONObject(i).getString("community");
                                System.out.println("已有手机号的原通讯地址community： " + existingCommunity);
                            }
                            for (int j = 0; j < locations.length; j++) {
                                System.out.println("o_community:  " + locations[j].getCommunity().toString() + ", o_unit" + locations[j].getUnit().toString() + ", o_building: " + locations[j].getBuilding().toString());
                                locationList.add(locations[j]);
                            }
                        }
                        LiftKey[] existingKeys = new LiftKey[0];
                        if (listKeys != null) {
                            existingKeys = new LiftKey[listKeys.size()];
                            for (int k = 0; k < listKeys.size(); k++) {
                                existingKeys[k] = listKeys.getObject(k, LiftKey.class);
                            }
                        }
                        //找出钥匙ID最大值
                        List<Integer> keyIds = new ArrayList<>();
                        for (int i = 0; i < existingKeys.length; i++) {
                            keyIds.add(existingKeys[i].getId());
                        }
                        System.out.println("整理后listKey: " + keyIds);
                        // Starts at 0, so with no stored keys the new keys are renumbered from 1.
                        int max = 0;
                        for (int i = 0; i < keyIds.size(); i++) {
                            if (keyIds.get(i) > max) {
                                max = keyIds.get(i);
                            }
                        }
                        System.out.println("max:   " + max);
                        //给要添加的keyList重新赋值
                        for (int i = 0; i < keyList.size(); i++) {//keyId变为从listkey最大值开始
                            keyList.get(i).setId(max + 1 + i);
                        }
                        //将要添加的keyList + 已存在的keyList
                        for (int k = 0; k < existingKeys.length; k++) {
                            keyList.add(existingKeys[k]);
                        }
                        save(id, locationList, keyList);
                    } else {
                        // No stored owner, so id 0 is sent for a new record.
                        save(0, locationList, keyList);
                    }
                }
            }

            @Override
            protected void onFinish() {
            }
        });
    }

    private void save(int id, final List<Location> locations, List<LiftKey> listKey) {
        // Runs its own checks again, because edit mode calls this directly rather than through
        // checkRegister.
        if (!OkHttpUtils.isNetworkAvailable(this)) {
            ToastUtils.show("网络不可用");
            return;
        }
        if (!getPermission()) {
            return;
        }
        name = addUsername.getText().toString();
        remark = addRemark.getText().toString();
        mobile = addMobile.getText().toString();

        if (!check()) {
            return;
        }

        JSONObject object = new JSONObject();
        object.put("id", id);
        object.put("name", name);
        object.put("mobile", mobile);
        object.put("remark", remark);
        object.put("disabled", 0);
        // The openid comes from the loaded owner when present, and is an empty string otherwise.
        if (owner != null) {
            System.out.println("使用者的openid：" + owner.getOpenid());
            if (owner.getOpenid() != null) {
                object.put("openid", owner.getOpenid());
            } else {
                object.put("openid", "");
            }
        } else {
            System.out.println("使用者的openid为空");
            object.put("openid", "");
        }
        JSONArray locationArray = new JSONArray();
        // This local Community hides the field. makeLocationObj reads the screen's own community
        // through this.community when it needs a fallback.
        Community community = new Community();
        if (locations != null) {
            System.out.println("提交时333：" + locationArray.toJSONString());
            for (int i = 0; i < locations.size(); i++) {
                System.out.println("locations提交时： " + locations.toString());
                // Rows without a building or unit are skipped here, although check() has already
                // refused them.
                if (locations.get(i).getUnit() == null || locations.get(i).getBuilding() == null) {
                    continue;
                }
                boolean isAdd = false;
                Location location = locations.get(i);
                Log.w("mmmm", location.toString());
                // A row is dropped when an entry already collected has the same building id and
                // unit id. For example, two rows for building 3, unit 2 produce one address entry.
                for (Location collected : locationArray.toJavaList(Location.class)) {
                    System.out.println("提交时locationArray: " + locationArray.toJSONString());
                    if (location.getUnit() != null) {
                        if (location.getBuilding() != null) {
                            if (location.getBuilding().getId() == collected.getBuilding().getId()) {
                                if (location.getUnit().getId() == collected.getUnit().getId()) {
                                    System.out.println("此通讯地址："+location.getCommunity().toString());
                                    if (location.getCommunity() != null) {
                                        System.out.println("此通讯地址不为空："+location.getCommunity().toString());
                                        community = location.getCommunity();
                                    } else {
                                        System.out.println("此通讯地址为空：");
                                    }
                                    isAdd = true;
                                    break;
                                }
                            }
                        }
                    }
                }
                if (!isAdd) {
                    Log.w("added", "1111");
                    // The address JSON carries community, building and unit only; the door is not
                    // sent.
                    JSONObject j_locations = makeLocationObj(location.getCommunity(), location.getBuilding(), location.getUnit());
                    locationArray.add(j_locations);
                }
            }
            System.out.println("提交时1：" + locationArray.toJSONString());
        }
        System.out.println("提交时：" + locationArray.toJSONString());
        object.put("j_address", locationArray);
        List<LiftKey> listKeys = new ArrayList<>();
        if (listKey != null) {
            for (int i = 0; i < listKey.size(); i++) {
                listKeys.add(listKey.get(i));
            }
        } else {
            // A null key list is sent as a list holding one empty LiftKey.
            listKeys.add(new LiftKey());
        }
        object.put("j_keys", listKeys);
        boolean faceGranted = false;
        // Every key must carry an is_device value, because it is read here without a null check. A
        // single face grant is enough to stamp last_time with the current time.
        for (int i = 0; i < listKeys.size(); i++) {
            LiftKey liftKey = listKeys.get(i);
            if (liftKey.getIs_device().getFace() == 0) {
                faceGranted = true;
                break;
            }
        }
        if (faceGranted) {
            Date date = new Date();//获取当前日期的毫秒数
            lastTime = date.getTime();
        }
        object.put("last_time", lastTime);
        // Removes later duplicates by scanning from the end, so a removal never shifts an index
        // still to be checked. For example, [7, 3, 7, 7] becomes [7, 3]. The value is sent as the
        // list's string form, such as "[7, 3]".
        if (changesKeysId.size() != 0) {
            //去除重复的钥匙ID
            for (int i = 0; i < changesKeysId.size() - 1; i++) {
                for (int j = changesKeysId.size() - 1; j > i; j--) {
                    if (changesKeysId.get(j).equals(changesKeysId.get(i))) {
                        changesKeysId.remove(j);
                    }
                }
            }
        }
        if (typeStr.equals("add")) {
            // A new registration is stamped with the current date and time and sent under
            // "owner_info".
            object.put("insert_time", df2.format(new Date()));
            Map<String, String> params = new HashMap<>();
            if (changesKeysId.size() == 0) {
                params.put("changesKeysId", changesKeysId.toString());
            } else {
                params.put("changesKeysId", changesKeysId.toString());
            }
            params.put("owner_info", object.toJSONString());
            // The loading dialog is shown before the request and hidden in onFinish.
            LoadingHelper.showDialogForLoading(this, getString(R.string.loading_message));
            OkHttpUtils.postData(Constants.OWNER_REGISTER, params, new JsonCallback() {
                @Override
                protected void onSuccess(Call call, JSONObject result) {
                    Log.w("add", "添加成功");
                    createDialog();
                }

                @Override
                protected void onFinish() {
                    LoadingHelper.hideDialogForLoading();
                }
            });
        } else if (typeStr.equals("edit")) {
            // Editing keeps the insert time loaded from the owner and sends the record under
            // "owner".
            object.put("insert_time", insertTime);
            final Map<String, String> params = new HashMap<>();
            if (changesKeysId.size() == 0) {
                params.put("changesKeysId", changesKeysId.toString());
            } else {
                params.put("changesKeysId", changesKeysId.toString());
            }
            params.put("owner", object.toJSONString());
            System.out.println("edit: ::::" + object.toJSONString());
            LoadingHelper.showDialogForLoading(this, getString(R.string.loading_message));
            OkHttpUtils.postData(Constants.OWNER_EDIT, params, new JsonCallback() {
                @Override
                protected void onSuccess(Call call, JSONObject result) {
                    Log.w("add", "修改成功");
                    createDialog();
                }

                @Override
                protected void onFinish() {
                    LoadingHelper.hideDialogForLoading();
                }
            });
        }
    }

    /**
     * 手机号匹配规则
     */
    public static boolean isMobileNO(String mobile) {
        // Accepts exactly eleven digits: a 1, then a digit from 3 to 9, then nine more digits. A
        // number whose second digit is 2, or that has ten digits, fails.
        if (TextUtils.isEmpty(mobile))
            return false;
        else
            return mobile.matches("[1][3456789]\\d{9}");
    }

    /**
     * Validates the fields read by the caller into name and mobile, and checks every address row.
     */
    private boolean check() {
        if (StringUtils.isStrEmpty(name)) {
            ToastUtils.show("请填写用户姓名");
            return false;
        }
        if (StringUtils.isStrEmpty(mobile)) {
            ToastUtils.show("请填写电话");
            return false;
        } else if (!isMobileNO(mobile)) {
            // An invalid number is cleared from the field before the message is shown.
            addMobile.setText("");
            ToastUtils.show("请输入有效的手机号码");
            return false;
        }

        if (locationList.size() == 0) {
            ToastUtils.show("请添加至少一个通讯地址");
            return false;
        }
        for (int i = 0; i < locationList.size(); i++) {
            Location location = locationList.get(i);
            if (location.getUnit() == null || location.getBuilding() == null) {
                ToastUtils.show("请添加完整的通讯地址");
                return false;
            } else {
                // Picking a building sets a placeholder unit with an empty name, so this catches
                // rows where the building was chosen but the unit was not.
                if (location.getUnit().getName().equals("")) {
                    ToastUtils.show("请添加完整的通讯地址");
                    return false;
                }
            }
        }
        return true;
    }

    private boolean getPermission() {
        /*<1>版本的判断*/
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        /*<2>检查是否被授权*/
        if (checkPermissions(NEEDED_PERMISSIONS)) {
            return true;
        }
        /*<3>申请权限*/
        ActivityCompat.requestPermissions(this, NEEDED_PERMISSIONS, ACTION_REQUEST_PERMISSIONS);
        return false;
    }

    /**
     * Returns true only when every permission in the array is granted; a null or empty array
     * counts as granted.
     */
    private boolean checkPermissions(String[] needPermissions) {
        /*
         * 检查权限
         */
        if (needPermissions == null || needPermissions.length == 0) {
            return true;
        }
        boolean allGranted = true;
        for (String needPermission : needPermissions) {
            allGranted &= ContextCompat.checkSelfPermission(this, needPermission) == PackageManager.PERMISSION_GRANTED;
        }
        return allGranted;
    }

    /**
     * keyAddress is the heading built in onItemClick. buildings caches the community building tree
     * used by the key dialogs. insertTime comes from the owner and is sent back unchanged on edit.
     */
    private String keyAddress;
    private JSONArray buildings;
    private String existName;
    private String insertTime;
    private String editFloorText;
    private AlertDialog alertDialog2;

    private void createDialogToAddKeys() {
        // Marks the panel as adding a new key, which saveKeysAuthorization uses when recording
        // face grants.
        editNew = true;
        buildings = community.getJ_buildings();
        // Ids and names are collected in the same order, so the dialog's item index picks the
        // matching building id. Ids are stored as strings and parsed when picked.
        final List buildingIds = new ArrayList();
        for (int i = 0; i < buildings.size(); i++) {
            buildingIds.add(buildings.getJSONObject(i).getString("id"));
        }

        List buildingNameList = new ArrayList();
        for (int i = 0; i < buildings.size(); i++) {
            buildingNameList.add(buildings.getJSONObject(i).getString("name"));
        }
        final String[] items = new String[buildingNameList.size()];
        buildingNameList.toArray(items);

        alertDialog1 = new AlertDialog.Builder(this)
                .setTitle("请选择楼宇")
                .setIcon(R.mipmap.detailaddress)
                .setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        buildingId = Integer.parseInt((String) buildingIds.get(which));
                        buildingName = items[which];
                        getUnits(buildingId);
                        alertDialog1.dismiss();
                    }
                }).create();
        alertDialog1.show();
    }

    /**
     * alertDialog1 and alertDialog are shared by the key flow and the address pickers. Each
     * dismiss goes through the field, so the field must hold the dialog that is currently showing.
     */
    private AlertDialog alertDialog1;
    private AlertDialog alertDialog;


    private void getUnits(int bid) {
        final List unitIds = new ArrayList();
        for (int i = 0; i < buildings.size(); i++) {
            JSONObject building = buildings.getJSONObject(i);
            // Finds the picked building in the cached tree by id, then lists its units with names
            // and ids in the same order.
            if (bid == Integer.parseInt(building.getString("id"))) {
                JSONArray units = building.getJSONArray("units");
                List unitList = new ArrayList();
                for (int k = 0; k < units.size(); k++) {
                    unitList.add(units.getJSONObject(k).getString("name"));
                    unitIds.add(units.getJSONObject(k).getString("id"));
                }
                final String[] unitNames = new String[unitList.size()];
                unitList.toArray(unitNames);
                alertDialog = new AlertDialog.Builder(this)
                        .setTitle("请选择单元")
                        .setIcon(R.mipmap.detailaddress)

                        .setSingleChoiceItems(unitNames, 0, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                unitId = Integer.parseInt((String) unitIds.get(which));
                                unitsName = unitNames[which];
                                // mark 0 marks this as a new key, so getFloor opens the panel with
                                // the "保存" label.
                                getLift(community.getId(), buildingId, unitId, 0);
                                alertDialog.dismiss();
                            }
                        }).create();
                alertDialog.show();
            }
        }
    }

    private void getLift(int cid, int bid, int uid, final int mark) {
        OkHttpUtils.getData(Constants.GET_LIFT_FLOORS + "?cid=" + cid + "&bid=" + bid + "&uid=" + uid, new JsonCallback() {
            @Override
            public void onSuccess(Call call, JSONObject result) {
                int code = result.getIntValue("code");
                JSONArray data = result.getJSONArray("data");
                // Only the first lift in the unit is used. Its qr_id becomes the uuid for new
                // keys, and device_param and j_floors arrive as JSON strings that are parsed
                // again.
                if (code == 0 && data.size() != 0) {
                    JSONObject lift = data.getJSONObject(0);
                    uuid = Integer.parseInt(lift.getString("qr_id"));
                    JSONObject device_param = JSONObject.parseObject(lift.getString("device_param"));
                    int is_through_door = device_param.getIntValue("is_through_door");
                    JSONObject floors = JSONObject.parseObject(lift.getString("j_floors"));
                    JSONArray display = floors.getJSONArray("display");
                    ArrayList<String> dis = new ArrayList<>();
                    for (int i = 0; i < display.size(); i++) {
                        dis.add((String) display.get(i));
                    }
                    Log.i("floors", "" + dis);
                    String door = "";
                    // is_through_door 0 lays the floors out as one block; 1 splits them into front
                    // and back halves, using the two door labels that getToggleButtons compares
                    // against.
                    if (is_through_door == 0) {
                        door = "非贯通门";
                        doorType = door;
                        floorNames = dis;
                        keyAdapter.notifyDataSetChanged();
                    } else if (is_through_door == 1) {
                        door = "贯通门";
                        doorType = door;
                        keyAdapter.notifyDataSetChanged();
                    }

                    // A lift with no floor list shows a message, and confirming it closes and
                    // resets the key panel.
                    if (dis.size() == 0) {
                        zeroLift("此电梯未安装楼层按钮");
                    } else {
                        getToggleButtons(dis, door);
                        LinearLayoutManager buttonLayoutManager = new LinearLayoutManager(App.getAppContext());
                        recycleButton.setLayoutManager(buttonLayoutManager);
                        // A new button adapter gets the edited key's floors and the current keys.
                        // The selection lists start empty, and each toggle replaces them with the
                        // adapter's lists.
                        adapter = new LiftButtonAdapter(btnList, door, chosen, keyList);
                        recycleButton.setAdapter(adapter);
                        chosenFloor = new ArrayList<>();
                        chosenFloorText = new ArrayList<>();
                        adapter.setSubClickListener(new LiftButtonAdapter.SubClickListener() {
                            @Override
                            public void onFloorChecked(List floors, List floorText, int floorId, ToggleButton btn, ToggleButton[] buttons) {
                                chosenFloor = floors;
                                chosenFloorText = floorText;
                                // When editing (mark 1), a checked button whose id equals a
                                // selected floor value takes that value out of chosenFloor.
                                if (mark == 1) {
                                    if (btn.isChecked()) {
                                        for (int i = 0; i < chosenFloor.size(); i++) {
                                            if (btn.getId() == Integer.parseInt((String) chosenFloor.get(i))) {
                                                chosenFloor.remove(chosenFloor.get(i));
                                            }
                                        }
                                    }
                                }
                            }
                        });
                        getFloor(mark);
                    }
                } else if (code == 0 && data.size() == 0) {
                    zeroLift("此单元未安装电梯");
                }
            }

            @Override
            protected void onFinish() {
            }
        });
    }

    /**
     * Lays the floors out in rows of at most six, with keys "0" to "5" giving the column. For
     * example, 14 floors on one side give rows of 6, 6 and 2.
     */
    private void getToggleButtons(ArrayList<String> dis, String door) {
        Log.i("totalFloors: ===== ", "" + dis.size());
        btnList = new ArrayList<>();
        JSONObject json;
        ArrayList<String> frontFloors = new ArrayList<>();
        ArrayList<String> backFloors = new ArrayList<>();
        int frontCount = 0;
        int backCount = 0;
        if (door.equals("非贯通门")) {
            for (int i = 0; i <= dis.size() - 1; i++) {
                if (i % 6 == 0) {
                    json = new JSONObject();
                    int column = 0;
                    for (int j = i; j <= i + 5; j++) {
                        if (j < dis.size()) {
                            json.put("" + column, dis.get(j));
                            column++;
                        }
                    }
                    btnList.add(json);
                }
            }
        } else if (door.equals("贯通门")) {

            // Integer division gives the front half the smaller share. For example, 9 floors give
            // 4 front and 5 back floors: one front row, then a separator row, then one back row.
            for (int i = 0; i < dis.size() / 2; i++) {
                frontFloors.add(dis.get(i));
                frontCount++;
            }
            for (int i = dis.size() / 2; i < dis.size(); i++) {
                backFloors.add(dis.get(i));
                backCount++;
            }

            for (int r = 0; r <= frontCount - 1; r++) {
                if (r % 6 == 0) {
                    json = new JSONObject();
                    int column = 0;
                    for (int j = r; j <= r + 5; j++) {
                        if (j < frontFloors.size()) {
                            json.put("" + column, frontFloors.get(j));
                            Log.i("aList: ", frontFloors.get(j));
                            column++;
                        }
                    }
                    btnList.add(json);
                }
            }
            json = new JSONObject();
            // This row carries no floors; it marks where the front floors end and the back floors
            // begin.
            json.put("separation", "yes");
            btnList.add(json);

            for (int t = 0; t <= backCount - 1; t++) {
                if (t % 6 == 0) {
                    json = new JSONObject();
                    int column = 0;
                    for (int i = t; i <= t + 5; i++) {
                        if (i < backFloors.size()) {
                            json.put("" + column, backFloors.get(i));
                            Log.i("bList: ", backFloors.get(i));
                            column++;
                        }
                    }
                    btnList.add(json);
                }
            }
        }
    }

    private void getFloor(int mark) {
        // mark 1 (editing) shows the heading from onItemClick, which has already opened the panel.
        // mark 0 opens the panel with a spaced address and the "保存" label.
        if (mark == 1) {
            detailAddress.setText(keyAddress);
            saveKeys.setText("确认修改");
        } else if (mark == 0) {
            chooseKeys.setVisibility(View.VISIBLE);
            detailAddress.setText(communityName + " " + buildingName + " " + unitsName);
            saveKeys.setText("保存");
            cbFace.setButtonDrawable(R.drawable.qmui_icon_checkbox_normal);
            cbQr.setButtonDrawable(R.drawable.qmui_icon_checkbox_normal);
        }
    }


    private void createDialog() {
        // The success dialog has no cancel button, and confirming it returns to the user list the
        // same way the back button does.
        CustomDialogFrag customDialogFrag = new CustomDialogFrag.Builder().setHasCancle(false).setSure("确定").setTitle("提示").setMsg("             成功             ").create();
        customDialogFrag.setListen(new OnDiaClickListen() {
            @Override
            public void setClick(DialogFragment dialogFragment, boolean isClcikSure) {
                Intent intent = new Intent(LiftGrantUserAddActivity.this, LiftGrantUserListActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Bundle bundle = new Bundle();
                if (community != null) {
                    bundle.putSerializable("result", community);
                }
                intent.putExtras(bundle);
                startActivity(intent);
                dialogFragment.dismiss();
                finish();
            }
        });
        customDialogFrag.show(getFragmentManager(), "CustomDialogFrag");
    }

    private CheckBox[] checkBoxes;

    private void zeroLift(final String msg) {
        // Shows msg padded with spaces. Confirming it resets the key form and hides the panel, so
        // no key can be saved for a unit without floors.
        CustomDialogFrag customDialogFrag = new CustomDialogFrag.Builder().setHasCancle(false).setSure("确定").setTitle("提示").setMsg("             " + msg + "             ").create();
        customDialogFrag.setListen(new OnDiaClickListen() {
            @Override
            public void setClick(DialogFragment dialogFragment, boolean isClcikSure) {
                dialogFragment.dismiss();
                clearKeyInfo();
                chooseKeys.setVisibility(View.GONE);
            }
        });
        customDialogFrag.show(getFragmentManager(), "CustomDialogFrag");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void showBuildingChoice(final int position, String title, final Building[] building) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final String[] items = new String[building.length];
        int whichSelected = 0;
        // The current building is pre-selected by name; if several names match, the last one wins.
        for (int i = 0; i < building.length; i++) {
            items[i] = building[i].getName();
        }
        builder.setTitle(title);
        final Location location = locationList.get(position);
        Building current = location.getBuilding();
        if (current != null) {
            for (int i = 0; i < items.length; i++) {
                if (items[i].equals(current.getName())) {
                    whichSelected = i;
                }
            }
        }
        builder.setIcon(R.mipmap.detailaddress);
        builder.setSingleChoiceItems(items, whichSelected, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Picking a building sets a placeholder unit with an empty name and a blank door,
                // so the row must pick a unit again before check() accepts it.
                Units unit = new Units(0, "", null);
                Doors door = new Doors(0, "");
                location.setBuilding(building[which]);
                location.setUnit(unit);
                location.setDoors(door);
                locationList.set(position, location);
                addressAdapter.notifyDataSetChanged();
                // Dismisses through alertDialog, which this method has just set to the dialog
                // being shown.
                alertDialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
            }
        });
        alertDialog = builder.create();
        alertDialog.show();
    }

    public void showUnitChoice(final int position, String title, final Units[] unit) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final String[] items = new String[unit.length];
        int whichSelected = 0;
        for (int i = 0; i < unit.length; i++) {
            items[i] = unit[i].getName();
        }
        builder.setTitle(title);
        final Location location = locationList.get(position);
        Units current = location.getUnit();
        if (current != null) {
            for (int i = 0; i < items.length; i++) {
                if (items[i].equals(current.getName())) {
                    whichSelected = i;
                }
            }
        }
        builder.setIcon(R.mipmap.detailaddress);
        builder.setSingleChoiceItems(items, whichSelected, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A new unit resets the row's door to a blank one.
                Doors door = new Doors(0, "");
                location.setUnit(unit[which]);
                location.setDoors(door);
                locationList.set(position, location);
                addressAdapter.notifyDataSetChanged();
                // This picker uses alertDialog1, the same field the building dialog of the key
                // flow uses.
                alertDialog1.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog1.dismiss();
            }
        });
        alertDialog1 = builder.create();
        alertDialog1.show();
    }

    public void showDoorChoice(final int position, String title, final Doors[] door) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final String[] items = new String[door.length];
        int whichSelected = 0;
        for (int i = 0; i < door.length; i++) {
            items[i] = door[i].getName();
        }
        builder.setTitle(title);
        final Location location = locationList.get(position);
        Doors current = location.getDoors();
        if (current != null) {
            for (int i = 0; i < items.length; i++) {
                if (items[i].equals(current.getName())) {
                    whichSelected = i;
                }
            }
        }
        builder.setSingleChoiceItems(items, whichSelected, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Changes only the door; the building and unit stay as they are. Dismisses through
                // alertDialog2.
                location.setDoors(door[which]);
                locationList.set(position, location);
                addressAdapter.notifyDataSetChanged();
                alertDialog2.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog2.dismiss();
            }
        });
        alertDialog2 = builder.create();
        alertDialog2.show();
    }

    /**
     * Builds {community, building, unit}, each as {id, name}, and leaves out any part that is
     * null.
     */
    private JSONObject makeLocationObj(Community community, Building building, Units units) {
        JSONObject location = new JSONObject();
        if (community != null) {
            JSONObject j_comm = new JSONObject();
            System.out.println("makeLocationObj: " + community.getName() + " , id: " + community.getId());
            // A community with no name and id 0 falls back to the screen's own community, so an
            // entry never goes out with a blank community.
            if (community.getName() == null && community.getId() == 0) {
                j_comm.put("id", this.community.getId());
                j_comm.put("name", this.community.getName());
            } else {
                j_comm.put("id", community.getId());
                j_comm.put("name", community.getName());
            }
            location.put("community", j_comm);
        }
        if (building != null) {
            JSONObject j_build = new JSONObject();
            j_build.put("id", building.getId());
            j_build.put("name", building.getName());
            location.put("building", j_build);
        }
        if (units != null) {
            JSONObject j_unit = new JSONObject();
            j_unit.put("id", units.getId());
            j_unit.put("name", units.getName());
            location.put("unit", j_unit);
        }
        return location;
    }
}
