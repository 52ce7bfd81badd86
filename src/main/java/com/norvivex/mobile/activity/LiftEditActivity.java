/*
 * Edits one existing lift record: the lift arrives as a JSON string in the launching intent, is
 * parsed into mLift, and initView copies its fields into the form. The form shares its state
 * through fields: the building, unit and door arrays, factory ids, the alarmer list and the
 * parent-lift fields. Pickers and dialogs change that state, and so do the results of the scan,
 * community search and factory search screens. A lookup of parent-lift candidates posts small
 * message codes to MyHandler, which updates the parent-lift views. saveLift validates with
 * check(), rebuilds the full record as JSON, posts it, and finishes with result code 1002 when the
 * server reports success.
 */
package com.norvivex.mobile.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.norvivex.mobile.R;
import com.norvivex.mobile.adapter.AlarmerAdapter;
import com.norvivex.mobile.common.Constants;
import com.norvivex.mobile.common.okHttp.JsonCallback;
import com.norvivex.mobile.common.okHttp.OkHttpUtils;
import com.norvivex.template.base.ProvinceActivity;
import com.norvivex.template.bean.Alarmer;
import com.norvivex.template.bean.Area;
import com.norvivex.template.bean.Building;
import com.norvivex.template.bean.City;
import com.norvivex.template.bean.Community;
import com.norvivex.template.bean.Doors;
import com.norvivex.template.bean.Factory;
import com.norvivex.template.bean.FactoryChild;
import com.norvivex.template.bean.Province;
import com.norvivex.template.bean.Units;
import com.norvivex.template.customview.ScrollEditText;
import com.norvivex.template.customview.XEditText;
import com.norvivex.template.ui.ScanActivity;
import com.norvivex.template.ui1.LoadingHelper;
import com.norvivex.template.utils.StringUtils;
import com.norvivex.template.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Screen that edits one lift and sends it back to the server. init must run before any click
 * handler, because most handlers read mLift or the arrays that initView fills.
 */
public class LiftEditActivity extends ProvinceActivity {
    @BindView(R.id.add_lift_id)
    TextView addLiftId;
    @BindView(R.id.lift_name)
    XEditText liftName;
    @BindView(R.id.lift_rated_speed)
    XEditText liftRatedSpeed;
    @BindView(R.id.lift_rated_load)
    XEditText liftRatedLoad;
    @BindView(R.id.lift_address)
    TextView liftAddress;
    @BindView(R.id.lift_project_name)
    TextView liftProjectName;
    @BindView(R.id.lift_building)
    TextView liftBuilding;
    @BindView(R.id.lift_unit)
    TextView liftUnit;
    @BindView(R.id.lift_door)
    TextView liftDoor;
    @BindView(R.id.lift_maintain_type)
    TextView liftMaintainType;
    /**
     * The building, unit, door and lift-type views below each pair a visible name with a hidden id
     * or index. saveLift reads only the id views to decide which location parts to send and to
     * parse the type.
     */
    @BindView(R.id.lift_building_id)
    TextView liftBuildingId;
    @BindView(R.id.lift_unit_id)
    TextView liftUnitId;
    @BindView(R.id.lift_door_id)
    TextView liftDoorId;
    @BindView(R.id.lift_maintain_type_id)
    TextView liftMaintainTypeId;
    @BindView(R.id.lift_create)
    TextView liftCreate;
    @BindView(R.id.factory_child)
    TextView factoryChild;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title_scan)
    ImageView titleScan;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.lift_total_floor)
    XEditText liftTotalFloor;
    @BindView(R.id.lift_back_floor)
    XEditText liftBackFloor;
    @BindView(R.id.lift_model)
    XEditText liftModel;
    @BindView(R.id.choose_through)
    Switch chooseThrough;
    @BindView(R.id.lift_device_name)
    XEditText liftDeviceName;
    @BindView(R.id.face_device_name)
    XEditText faceDeviceName;
    @BindView(R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.choose_isbelong)
    Switch chooseIsbelong;
    @BindView(R.id.choose_parent_lift)
    TextView chooseParentLift;
    @BindView(R.id.et_more)
    ScrollEditText etMore;
    @BindView(R.id.lift_address1)
    TextView liftAddress1;
    @BindView(R.id.parent_lift_msg)
    TextView parentLiftMsg;
    @BindView(R.id.msg_tv)
    LinearLayout msgTv;
    @BindView(R.id.choose_parent_loayout)
    LinearLayout chooseParentLoayout;
    /**
     * Each dialog field holds the dialog most recently created by its show method, so the item
     * listeners can dismiss it.
     */
    private AlertDialog buildingDialog;
    private AlertDialog unitDialog;
    private AlertDialog doorDialog;
    private AlertDialog typeDialog;
    /**
     * Id of the community the lift belongs to. It is set from mLift in init and initView, is
     * replaced when a community is picked, and is sent as a string when saving.
     */
    private int communityId;


    /**
     * Lift record parsed from the "lift" intent extra. It is read while building the form and
     * during saving, which reuses its id and its j_floors object.
     */
    private JSONObject mLift;
    /**
     * Parent lift id picked in the parent-lift dialog. It stays 0 until a pick is made, and while
     * it is 0 a non-master save sends no qr_id.
     */
    private int parentId;
    /**
     * qr_id of the loaded lift. When it equals the lift's own id, the lift is treated as a master;
     * otherwise it names the master, and handler message 2 looks up that master's name.
     */
    private String qrId;
    /**
     * Server id of the lift being edited. It is compared with qrId, removed from parent
     * candidates, and returned to the caller after saving.
     */
    private int id;
    /**
     * Candidate parent lifts from the last searchParentLift response, with this lift removed.
     * MyHandler reads it.
     */
    private JSONArray liftArr;
    /**
     * Tells the first parent lookup apart from later ones. A master lift bumps it in initView, and
     * every finished search bumps it in onFinish, so only the search started by initView for a
     * non-master lift can see 0.
     */
    private int count;
    /**
     * Name of the chosen or loaded parent lift. The isbelong switch listener uses it to restore
     * the label when the switch is unchecked.
     */
    private String belongLiftName;
    private AlertDialog parentLiftDialog;
    /**
     * Handler created in init, so its messages are handled on the looper of the thread that ran
     * init, where the views can be touched.
     */
    private MyHandler handler;


    /**
     * Returns the layout resource id for this screen.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_lift_edit;
    }

    /**
     * Lift type labels, indexed by device_param.type. The hidden lift_maintain_type_id view stores
     * the index into this array, so reordering the labels changes what saved type numbers mean.
     */
    private String[] liftTypes = {"曳引与强制驱动电梯", "杂物电梯", "液压驱动电梯", "自动扶梯与自动人行道"};
    AlarmerAdapter alarmerAdapter;
    /**
     * Alarm contacts shown in the recycler. initView fills the list from mLift, the add dialog
     * appends to it, and saveLift serialises it as j_alarm_charger.
     */
    List<Alarmer> alarmerList = new ArrayList<>();

    /**
     * Binds views, sets up the title bar, and parses the lift extra before anything reads mLift.
     * The adapter must exist before initView runs, because initAlarmer calls notifyDataSetChanged
     * on it.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        initTopBar();
        handler = new MyHandler();
        // The extra must be a JSON object string; each later field read depends on this object.
        mLift = JSON.parseObject(getIntent().getStringExtra("lift"));
        communityId = mLift.getIntValue("community_id");
        RecyclerView alarmerRecycler = findViewById(R.id.alarmer_recycler);
        alarmerRecycler.setLayoutManager(new LinearLayoutManager(this));
        alarmerAdapter = new AlarmerAdapter(alarmerList);
        alarmerRecycler.setAdapter(alarmerAdapter);

        initView();
    }

    /**
     * Keeps the parent-lift label in step with the isbelong switch. Checking it marks this lift as
     * the master. Unchecking shows the remembered parent name, or a prompt to pick one when no
     * name is known yet.
     */
    private void initCheck() {
        chooseIsbelong.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    chooseParentLift.setText("当前电梯为主电梯");
                } else {
                    if (StringUtils.isStrEmpty(belongLiftName)) {
                        chooseParentLift.setText("请点击选择主电梯");
                    } else {
                        chooseParentLift.setText(belongLiftName);
                    }
                }
            }
        });
    }

    /**
     * One handler for all clickable views. The building, unit and door cases each require the
     * array from the level above, so the user must pick top-down: community, then building, then
     * unit, then door.
     */
    @OnClick({R.id.lift_create, R.id.lift_building, R.id.lift_door, R.id.lift_maintain_type, R.id.lift_address, R.id.back, R.id.title_scan, R.id.lift_unit, R.id.tv_save, R.id.lift_project_name, R.id.add_alarmer, 2131230859})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.lift_create:
                searchFactory();
                break;
            case R.id.lift_address:
                showPickerView();
                break;
            case R.id.back:
                onBackPressed();
                break;
            case R.id.title_scan:
                // The scanner is started with request code 241. onActivityResult accepts its
                // result only with result code 242.
                Intent intent = new Intent(this, ScanActivity.class);
                intent.putExtra("from", "search");
                startActivityForResult(intent, 241);
                break;
            case R.id.lift_building:
                // jBuildings is null until a lift with j_buildings is loaded or a community is
                // picked, so a toast replaces the dialog.
                if (jBuildings == null) {
                    ToastUtils.show("请先搜索小区");
                    break;
                }
                // Converts each JSON entry into its bean so the choice dialog can read names and
                // ids. The unit and door cases below do the same.
                Building buildings[] = new Building[jBuildings.size()];
                for (int i = 0; i < jBuildings.size(); i++) {
                    buildings[i] = jBuildings.getObject(i, Building.class);
                }
                showBuildingChoice((TextView) findViewById(R.id.lift_building),
                        "选择", buildings);
                break;
            case R.id.lift_unit:
                if (jUnits == null) {
                    ToastUtils.show("请先选择楼");
                    break;
                }
                Units units[] = new Units[jUnits.size()];
                for (int i = 0; i < jUnits.size(); i++) {
                    units[i] = jUnits.getObject(i, Units.class);
                }
                showUnitChoice((TextView) findViewById(R.id.lift_unit),
                        "选择", units);
                break;
            case R.id.lift_door:
                if (jDoors == null) {
                    ToastUtils.show("请先选择单元");
                    break;
                }
                Doors doors[] = new Doors[jDoors.size()];
                for (int i = 0; i < jDoors.size(); i++) {
                    doors[i] = jDoors.getObject(i, Doors.class);
                }
                showDoorChoice((TextView) findViewById(R.id.lift_door),
                        "选择", doors);
                break;
            case R.id.lift_maintain_type:
                showLiftTypeChoice((TextView) findViewById(R.id.lift_maintain_type));
                break;
            case R.id.lift_project_name:
                // Community search uses request code 222. Its result resets the location fields in
                // onActivityResult.
                startActivityForResult(new Intent(this, SearchAcitivity.class), 222);
                break;
            case R.id.tv_save:
                saveLift();
                break;
            case R.id.add_alarmer:
                createAddAlarmerDialog();
                break;
            // The parent-lift list is fetched only for a lift that is not the master. count is
            // already above 0 by then, so the response opens the picker (message 1) or reports
            // none (message 0).
            case R.id.choose_parent_lift:
                if (!chooseIsbelong.isChecked()) {
                    searchParentLift(communityId);
                }
                break;
        }

    }

    /**
     * The scan icon is made visible because the title_scan click fills the device fields from a QR
     * code.
     */
    private void initTopBar() {
        title.setText("资料修改");
        titleScan.setVisibility(View.VISIBLE);
    }


    /**
     * Copies mLift into the form and rebuilds the building, unit and door arrays that match the
     * saved location. It then decides whether the lift is a master from qr_id versus id.
     */
    private void initView() {

        parentLiftMsg.setText(R.string.lift_msg2);
        // The master switch stays hidden; its checked state is still read when clicking and
        // saving.
        chooseIsbelong.setVisibility(View.INVISIBLE);
        System.out.println("===================");
        System.out.println(mLift);
        // setTextValue looks up each view by id, so it works for XEditText fields as well as plain
        // TextViews.
        setTextValue(R.id.add_lift_id, mLift.getString("code"));
        setTextValue(R.id.lift_name, mLift.getString("name"));
        // device_param is optional. Without it, the type, speed, load and through-door fields keep
        // their layout defaults.
        if (mLift.getJSONObject("device_param") != null) {
            if (mLift.getJSONObject("device_param").get("type") != null) {
                setTextValue(R.id.lift_maintain_type_id, mLift.getJSONObject("device_param").get("type").toString());
                // The stored type number is used directly as an index. For example, type 2 shows
                // liftTypes[2], the third label.
                setTextValue(R.id.lift_maintain_type, liftTypes[Integer.parseInt(mLift.getJSONObject("device_param").get("type").toString())]);
            }
            setTextValue(R.id.lift_rated_speed, mLift.getJSONObject("device_param").getString("rated_speed"));
            setTextValue(R.id.lift_rated_load, mLift.getJSONObject("device_param").getString("rated_load"));

            // Any non-zero is_through_door value turns the switch on, and only 0 turns it off.
            int throughDoor = mLift.getJSONObject("device_param").getIntValue("is_through_door");
            if (throughDoor == 0) {
                chooseThrough.setChecked(false);
            } else {
                chooseThrough.setChecked(true);
            }


        }

        String factoryName = mLift.getString("factory_name");
        setTextValue(R.id.lift_create, factoryName == null ? "" : factoryName);
        // getIntValue yields 0 when factory_cid is absent, and saveLift sends 0 in that case.
        factoryId = mLift.getIntValue("factory_cid");

        String branchName = mLift.getString("factory_branch_name");
        setTextValue(R.id.factory_child, branchName == null ? "" : branchName);
        // The factory branch defaults to 0 in the same way. A later factory pick without a branch
        // also resets it to 0.
        factoryChildId = mLift.getIntValue("factory_branch");

        // positive is shown as the total floor count and negative as the basement count; saveLift
        // rebuilds the floor list from these two fields.
        if (mLift.getJSONObject("j_floors") != null) {
            int back = mLift.getJSONObject("j_floors").getIntValue("negative");
            setTextValue(R.id.lift_total_floor, String.valueOf(mLift.getJSONObject("j_floors").getIntValue("positive")));
            setTextValue(R.id.lift_back_floor, String.valueOf(back));
        }

        setTextValue(R.id.lift_model, mLift.getString("model"));
        setTextValue(R.id.lift_device_name, mLift.getString("terminal_id"));
        setTextValue(R.id.face_device_name, mLift.getString("face_id"));

        JSON.parseObject(mLift.getString("j_region"));
        if (mLift.getString("address") != null) {
            liftAddress1.setText(mLift.getString("address"));
        }
        // A missing community_name shows the search prompt instead of an empty field.
        setTextValue(R.id.lift_project_name, mLift.get("community_name") == null ? "点击搜索小区" : mLift.getString("community_name"));
        communityId = mLift.getIntValue("community_id");


        // These ids default to 0, so the array lookups further down match only an entry whose id
        // is 0 when no location is stored.
        int buildingId = 0, unitId = 0;
        // j_location is read as a string and parsed again, so each part is filled only when
        // present. A part without an id shows its name but leaves its hidden id empty, and
        // saveLift then omits that part.
        if (mLift.get("j_location") != null) {

            JSONObject location = JSON.parseObject(mLift.getString("j_location"));

            if (location.get("building") != null) {
                setTextValue(R.id.lift_building, location.getJSONObject("building").getString("name"));
                if (location.getJSONObject("building").get("id") != null) {
                    setTextValue(R.id.lift_building_id, location.getJSONObject("building").get("id").toString());
                    buildingId = location.getJSONObject("building").getIntValue("id");
                }

            }
            if (location.get("unit") != null) {
                setTextValue(R.id.lift_unit, location.getJSONObject("unit").getString("name"));
                if (location.getJSONObject("unit").get("id") != null) {
                    setTextValue(R.id.lift_unit_id, location.getJSONObject("unit").get("id").toString());
                    unitId = location.getJSONObject("unit").getIntValue("id");
                }
            }
            if (location.get("door") != null) {
                setTextValue(R.id.lift_door, location.getJSONObject("door").getString("name"));

                if (location.getJSONObject("door").get("id") != null) {
                    setTextValue(R.id.lift_door_id, location.getJSONObject("door").get("id").toString());
                }

            }
        }

        // j_buildings carries the community's whole building, unit and door tree. It becomes the
        // source for the building picker.
        jBuildings = mLift.getJSONArray("j_buildings");
        if (jBuildings != null) {
            Log.w("楼层结构", jBuildings.toJSONString());
        }
        // Selects the units of the building whose id matches the saved one. When several entries
        // match, the last one wins; when none match, jUnits stays null and the unit picker asks
        // for a building first.
        if (jBuildings != null) {
            for (int i = 0; i < jBuildings.size(); i++) {
                if ((jBuildings.getJSONObject(i).getIntValue("id") == buildingId)) {
                    jUnits = (jBuildings.getJSONObject(i).getJSONArray("units"));
                }
            }
        }
        // The doors array is chosen from the matched unit the same way, so the door picker works
        // without reselecting.
        if (jUnits != null) {
            for (int i = 0; i < jUnits.size(); i++) {
                if (jUnits.getJSONObject(i).getIntValue("id") == unitId) {
                    jDoors = jUnits.getJSONObject(i).getJSONArray("doors");
                }
            }
        }

        // The remark box is paired with a counter of the form length/120. For example, a 15
        // character remark shows "15/120", and a missing remark shows "0/120".
        setTextValue(R.id.et_more, mLift.getString("remark"));
        setTextValue(R.id.tv_text_num, (mLift.get("remark") == null ? 0 : mLift.getString("remark").length()) + "/" + 120);
        initAlarmer();
        // A lift whose qr_id equals its own id, such as id 37 with qr_id "37", counts as the
        // master. The switch is checked and no parent lookup runs.
        qrId = mLift.getString("qr_id");
        id = mLift.getIntValue("id");
        Log.w("主从id", "parentId:" + qrId + ",id:" + id);
        if ((id + "").equals(qrId)) {
            count++;
            chooseIsbelong.setChecked(true);
            Log.w("lift", "主电梯");
        } else {
            // For a non-master lift, the parent lookup runs while count is still 0. The response
            // then only shows the current parent's name (message 2), or marks the lift as master
            // when no other lift exists (message 3).
            searchParentLift(mLift.getIntValue("community_id"));
            chooseIsbelong.setChecked(false);
            Log.w("lift", "从电梯");
        }


    }


    /**
     * Casts to TextView, which works for any view id on this screen that is a TextView or a
     * subclass such as the edit fields.
     */
    private void setTextValue(int viewId, String text) {
        TextView textView = ((TextView) findViewById(viewId));
        textView.setText(text);
    }



    /**
     * Routes results by request code. 241/242 fills a device id from a scan, 243/244 only toasts
     * the returned text, 222 applies a community choice, and 233 applies a factory choice.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The scan result must be JSON with an identity field. Identity 0 fills the lift terminal
        // id, identity 2 fills the face device id, and any other value or parse error shows a
        // toast.
        if (requestCode == 241 && resultCode == 242) {
            String result = data.getStringExtra("result");
            try {
                JSONObject json = JSON.parseObject(result);
                if (json.get("identity") != null) {
                    int identity = json.getIntValue("identity");

                    switch (identity) {
                        case 0:
                            liftDeviceName.setText(json.getString("deviceName"));
                            break;
                        case 2:
                            faceDeviceName.setText(json.getString("deviceName"));
                            break;
                        default:
                            ToastUtils.show("无效的设备类型");
                            break;
                    }
                } else {
                    ToastUtils.show("无效的二维码");
                }

            } catch (Exception e) {
                ToastUtils.show("无效的二维码");
            }
        } else if (requestCode == 243 && resultCode == 244) {
            String result = data.getStringExtra("result");
            ToastUtils.show(TextUtils.isEmpty(result) ? "" : result);
        } else if (requestCode == 222) {
            if (data != null) {
                Community community = (Community) data.getSerializableExtra("result");
                if (community != null) {
                    liftProjectName.setText(community.getName());
                    JSONObject regionResult = community.getJ_region();

                    Province province = regionResult.getObject("province", Province.class);
                    City city = regionResult.getObject("city", City.class);
                    Area area = regionResult.getObject("area", Area.class);
                    // Region names are joined with no separator, and a missing level adds nothing.
                    // For example, province "P", city "C", no area gives "PC".
                    liftAddress.setText((province != null ? province.getName() : "") +
                            (city != null ? city.getName() : "") +
                            (area != null ? area.getName() : ""));
                    // The detailed address is the same region string with the community address
                    // appended, and this is the address that saveLift sends.
                    liftAddress1.setText((province != null ? province.getName() : "") +
                            (city != null ? city.getName() : "") +
                            (area != null ? area.getName() : "") + community.getAddress());
                    communityId = community.getId();

                    // A new community means new buildings. Units and doors are cleared and the
                    // location views emptied, so no id from the old community is saved.
                    jBuildings = community.getJ_buildings();
                    jUnits = null;
                    jDoors = null;

                    liftBuilding.setText("");
                    liftBuildingId.setText("");
                    liftUnit.setText("");
                    liftUnitId.setText("");
                    liftDoor.setText("");
                    liftDoorId.setText("");
                }
            }
        } else if (requestCode == 233) {

            if (data != null) {
                // A factory result is expected whenever data is returned. The branch extra is
                // optional, and without it the branch is cleared to 0.
                Factory factory = (Factory) data.getSerializableExtra("result");
                liftCreate.setText(factory.getName());
                factoryId = factory.getId();

                FactoryChild factoryChildResult = (FactoryChild) data.getSerializableExtra("result_child");
                if (factoryChildResult != null) {
                    factoryChild.setText(factoryChildResult.getName());
                    factoryChildId = factoryChildResult.getId();
                } else {
                    factoryChild.setText("");
                    factoryChildId = 0;
                }

            }
        }
    }

    /**
     * Factory id from the loaded lift or the factory search, sent as factory_cid.
     */
    private int factoryId;
    /**
     * Factory branch id, sent as factory_branch; 0 means no branch.
     */
    private int factoryChildId = 0;

    /**
     * Location tree used by the three pickers. jUnits belongs to the chosen building and jDoors to
     * the chosen unit, so each upper pick replaces the arrays below it.
     */
    private JSONArray jBuildings, jUnits, jDoors;

    /**
     * Builds a single-choice list of building names with the current one preselected. A pick
     * stores the building id and loads its units, and it clears any unit and door, because those
     * belong to the old building.
     */
    public void showBuildingChoice(View view, String title, Building[] buildings) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        final String items[] = new String[buildings.length];

        for (int i = 0; i < buildings.length; i++) {
            items[i] = buildings[i].getName();
        }

        alertBuilder.setTitle(title);

        // The preselected row is the last item whose name equals the field text. For example, with
        // names A, B, A and text "A", row 2 is checked. With no match, row 0 is checked.
        String current = ((TextView) view).getText().toString();
        int checkedItem = 0;
        for (int i = 0; i < items.length; i++) {
            if (items[i].equals(current)) {
                checkedItem = i;
            }
        }


        // The item listener writes to the view, the id and the arrays before the user saves, so
        // dismissing the dialog through Cancel leaves all of them untouched.
        alertBuilder.setSingleChoiceItems(items,
                checkedItem,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((TextView) view).setText(items[which]);
                        buildingDialog.dismiss();
                        // The hidden id is kept as text, and saveLift parses it back to an
                        // integer.
                        liftBuildingId.setText(buildings[which].getId() + "");
                        // jDoors becomes null, so the door picker is refused until a unit of this
                        // building is picked.
                        jUnits = (buildings[which].getUnits());
                        jDoors = null;
                        liftUnit.setText("");
                        liftUnitId.setText("");
                        liftDoor.setText("");
                        liftDoorId.setText("");
                    }
                });
        alertBuilder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        buildingDialog.dismiss();
                    }
                });

        buildingDialog = alertBuilder.create();
        buildingDialog.show();
    }

    /**
     * Works like the building picker one level down. A pick stores the unit id, loads that unit's
     * doors and clears the door fields.
     */
    public void showUnitChoice(View view, String title, Units[] units) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        final String items[] = new String[units.length];

        for (int i = 0; i < units.length; i++) {
            items[i] = units[i].getName();
        }

        alertBuilder.setTitle(title);

        String current = ((TextView) view).getText().toString();
        int checkedItem = 0;
        for (int i = 0; i < items.length; i++) {
            if (items[i].equals(current)) {
                checkedItem = i;
            }
        }


        alertBuilder.setSingleChoiceItems(items,
                checkedItem,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((TextView) view).setText(items[which]);
                        unitDialog.dismiss();

                        // The unit id is stored before the doors are replaced, and both come from
                        // the same units[which] entry.
                        liftUnitId.setText(units[which].getId() + "");
                        jDoors = (units[which].getDoors());
                        liftDoor.setText("");
                        liftDoorId.setText("");
                    }
                });
        alertBuilder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        unitDialog.dismiss();
                    }
                });

        unitDialog = alertBuilder.create();
        unitDialog.show();
    }

    /**
     * Works like the building picker at the lowest level. A pick only stores the door name and id
     * and clears nothing.
     */
    public void showDoorChoice(View view, String title, Doors[] doors) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        final String items[] = new String[doors.length];

        for (int i = 0; i < doors.length; i++) {
            items[i] = doors[i].getName();
        }

        alertBuilder.setTitle(title);

        String current = ((TextView) view).getText().toString();
        int checkedItem = 0;
        for (int i = 0; i < items.length; i++) {
            if (items[i].equals(current)) {
                checkedItem = i;
            }
        }


        alertBuilder.setSingleChoiceItems(items,
                checkedItem,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((TextView) view).setText(items[which]);
                        doorDialog.dismiss();
                        liftDoorId.setText(doors[which].getId() + "");
                    }
                });
        alertBuilder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        doorDialog.dismiss();
                    }
                });

        doorDialog = alertBuilder.create();
        doorDialog.show();
    }

    /**
     * Shows the fixed liftTypes labels as a single-choice list. The preselected row comes from the
     * hidden index view, and a pick writes both the label and its index.
     */
    public void showLiftTypeChoice(View view) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);

        alertBuilder.setTitle("选择电梯类型");

        // The hidden view must hold an integer from 0 to 3, as written by initView or by an
        // earlier pick.
        int checkedItem = Integer.parseInt(liftMaintainTypeId.getText().toString());

        alertBuilder.setSingleChoiceItems(liftTypes,
                checkedItem,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((TextView) view).setText(liftTypes[which]);
                        typeDialog.dismiss();
                        // The index is stored as text, and saveLift parses it into
                        // device_param.type.
                        liftMaintainTypeId.setText(String.valueOf(which));
                    }
                });
        alertBuilder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        typeDialog.dismiss();
                    }
                });

        typeDialog = alertBuilder.create();
        typeDialog.show();
    }

    /**
     * Assembles the full lift JSON from the form and posts it as a single "data" form field.
     * Validation comes first, because the floor and type values are parsed with Integer.parseInt.
     */
    private void saveLift() {
        if (!check()) {
            return;
        }
        // The button is disabled until onFinish so that repeated taps cannot post the same edit
        // twice.
        tv_save.setClickable(false);
        Map<String, String> map = new HashMap<>();
        JSONObject data = new JSONObject();
        // The id is copied unchanged from the loaded record, so the server edits the same lift.
        data.put("id", mLift.get("id"));
        data.put("code", addLiftId.getText().toString());
        data.put("name", liftName.getText().toString());

        // Alarm contacts are sent as name and mobile objects, in the order they appear in
        // alarmerList.
        JSONArray j_alarmers = new JSONArray();

        for (Alarmer alarmer : alarmerList) {
            JSONObject alarm = new JSONObject();
            alarm.put("name", alarmer.getName());
            alarm.put("mobile", alarmer.getTel());
            j_alarmers.add(alarm);
        }

        data.put("j_alarm_charger", j_alarmers);
        // A master sends its own id as qr_id. A non-master sends qr_id only when a parent was
        // picked in this session, so parentId 0 leaves the key out.
        if (!chooseIsbelong.isChecked()) {
            if (parentId != 0) {
                data.put("qr_id", parentId);
            }

        } else {
            data.put("qr_id", id);
        }
        // Both branches send a number; an unset factory is sent as 0.
        if (factoryId != 0) {
            data.put("factory_cid", factoryId);
        } else {
            data.put("factory_cid", 0);
        }

        if (factoryChildId != 0) {
            data.put("factory_branch", factoryChildId);
        } else {
            data.put("factory_branch", 0);
        }

        // The through-door switch decides the floor label form and is also sent as is_through_door
        // (1 or 0).
        boolean isThrough = chooseThrough.isChecked();
        JSONObject j_floors;

        // The loaded j_floors object is the starting point, so keys other than display, positive
        // and negative are carried into the request.
        if (mLift.getJSONObject("j_floors") != null) {
            j_floors = mLift.getJSONObject("j_floors");
        } else {
            j_floors = new JSONObject();
        }

        // These parses are safe only because check() has rejected empty floor fields.
        int backFloor = Integer.parseInt(liftBackFloor.getText().toString());
        int totalFloor = Integer.parseInt(liftTotalFloor.getText().toString());

        // Floor labels run from -backFloor up to totalFloor and skip 0. For example, back 2 and
        // total 3 gives -2, -1, 1, 2, 3.
        JSONArray jArray = new JSONArray();
        // Through-door lifts get every floor twice, first with suffix A and then with suffix B.
        // For example, back 1 and total 2 gives -1A, 1A, 2A, -1B, 1B, 2B.
        if (isThrough) {
            for (int i = -1 * backFloor; i <= totalFloor; i++) {
                if (i != 0) {
                    jArray.add(i + "A");
                }

            }
            for (int i = -1 * backFloor; i <= totalFloor; i++) {
                if (i != 0) {
                    jArray.add(i + "B");
                }
            }
        } else {
            for (int i = -1 * backFloor; i <= totalFloor; i++) {
                if (i != 0) {
                    jArray.add(String.valueOf(i));
                }
            }
        }


        // display holds the generated labels, positive holds the above-ground count and negative
        // holds the basement count.
        j_floors.put("display", jArray);
        j_floors.put("positive", totalFloor);
        j_floors.put("negative", backFloor);

        data.put("j_floors", j_floors);
        data.put("terminal_id", liftDeviceName.getText().toString().trim());
        data.put("face_id", faceDeviceName.getText().toString().trim());
        // The community id is sent as a string, unlike the numeric factory ids.
        data.put("community_id", communityId + "");
        data.put("address", liftAddress1.getText().toString());
        data.put("remark", etMore.getText().toString().trim());

        // The type is parsed from the hidden index view, so a type must have been chosen, and
        // check() ensures its label is not empty.
        JSONObject device_params = new JSONObject();
        device_params.put("type", Integer.parseInt(liftMaintainTypeId.getText().toString()));
        device_params.put("rated_speed", liftRatedSpeed.getText());
        device_params.put("rated_load", liftRatedLoad.getText());
        device_params.put("is_through_door", isThrough ? 1 : 0);

        data.put("device_param", device_params);
        data.put("model", liftModel.getText().toString());
        // A location part is included only when its hidden id view has text. With no building
        // picked, the location is an empty object.
        JSONObject location = new JSONObject();
        // The building id is parsed from text written by initView or the building picker.
        if (liftBuildingId.getText().length() > 0) {

            JSONObject building = new JSONObject();
            building.put("id", Integer.parseInt(liftBuildingId.getText().toString()));
            building.put("name", liftBuilding.getText().toString());
            location.put("building", building);


        }

        if (liftUnitId.getText().length() > 0) {
            JSONObject unit = new JSONObject();
            unit.put("id", Integer.parseInt(liftUnitId.getText().toString()));
            unit.put("name", liftUnit.getText().toString());
            location.put("unit", unit);

        }
        if (liftDoorId.getText().length() > 0) {

            JSONObject door = new JSONObject();
            door.put("id", Integer.parseInt(liftDoorId.getText().toString()));
            door.put("name", liftDoor.getText().toString());
            location.put("door", door);

        }
        data.put("j_location", location);
        Log.i("===>", JSONObject.toJSONString(data, SerializerFeature.WriteMapNullValue));
        // WriteMapNullValue keeps keys whose value is null in the output, so fields missing from
        // mLift still reach the server as nulls.
        map.put("data", JSONObject.toJSONString(data, SerializerFeature.WriteMapNullValue));

        // The loading dialog stays open until onFinish hides it.
        LoadingHelper.showDialogForLoading(this, getString(R.string.loading_message));
        // On success the caller gets result 1002 with the lift id, and the activity closes. On any
        // other outcome the form stays open, because only onFinish runs its cleanup.
        OkHttpUtils.postData(Constants.LIFT_EDIT, map, new JsonCallback() {
            @Override
            protected void onSuccess(Call call, JSONObject jsonObject) {
                ToastUtils.show("保存成功");
                Intent intent = new Intent();
                intent.putExtra("id", id);
                intent.setClass(LiftEditActivity.this, LiftDetailActivity.class);
                setResult(1002, intent);
                finish();
            }

            @Override
            protected void onFinish() {
                // The button is re-enabled and the loader hidden here, so a failed save can be
                // retried.
                tv_save.setClickable(true);
                LoadingHelper.hideDialogForLoading();
            }
        });
    }

    /**
     * Joins the stored alarm contacts into one line: each contact's name and mobile are separated
     * by a space, and contacts are separated by commas. For example, two contacts give "n1 m1,n2
     * m2". It handles only the case where j_alarm_charger is already a JSONArray.
     */
    private String getAlarmCharger() {
        StringBuffer buffer = new StringBuffer();
        if (mLift.containsKey("j_alarm_charger") && mLift.get("j_alarm_charger") != null) {
            System.out.println("***" + mLift.get("j_alarm_charger"));
            if (mLift.get("j_alarm_charger") instanceof JSONArray) {
                JSONArray jsonArray = JSONArray.parseArray(mLift.getString("j_alarm_charger"));
                for (int i = 0; i < jsonArray.size(); i++) {
                    String name = jsonArray.getJSONObject(i).getString("name");
                    String mobile = jsonArray.getJSONObject(i).getString("mobile");
                    buffer.append(name);
                    buffer.append(" ");
                    buffer.append(mobile);
                    if (i < jsonArray.size() - 1) {
                        buffer.append(",");
                    }
                }
            }
        }
        return buffer.toString();
    }

    /**
     * Loads the stored alarm contacts into alarmerList and refreshes the recycler. It handles only
     * the case where j_alarm_charger is a JSON string; any other type adds nothing.
     */
    private void initAlarmer() {
        if (mLift.containsKey("j_alarm_charger") && mLift.get("j_alarm_charger") != null) {
            System.out.println("***" + mLift.get("j_alarm_charger"));
            // The stored string must be a JSON array of objects with name and mobile fields.
            if (mLift.get("j_alarm_charger") instanceof String) {
                JSONArray jsonArray = JSONArray.parseArray(mLift.getString("j_alarm_charger"));
                for (int i = 0; i < jsonArray.size(); i++) {
                    String name = jsonArray.getJSONObject(i).getString("name");
                    String mobile = jsonArray.getJSONObject(i).getString("mobile");
                    alarmerList.add(new Alarmer(name, mobile));
                }
            }
        }
        // The refresh runs even when nothing was added, so the adapter always matches the list.
        alarmerAdapter.notifyDataSetChanged();
    }


    /**
     * 搜索主电梯列表
     *
     * @param communityId
     */
    private void searchParentLift(int communityId) {
        HashMap hashMap = new HashMap();
        hashMap.put("community_id", communityId + "");
        Log.w("edit", communityId + "");

        // community_id is passed in the query string. The response's data array becomes the
        // candidate list.
        OkHttpUtils.getData(Constants.GET_HOST_DEVICE + "?community_id=" + communityId, new JsonCallback() {
            @Override
            protected void onSuccess(Call call, JSONObject jsonObject) {
                Log.w("result", jsonObject.toString());
                // Only a response with code 0 updates the state; any other code leaves the views
                // as they are and posts no message.
                if (jsonObject.getIntValue("code") == 0) {
                    liftArr = jsonObject.getJSONArray("data");
                    if (liftArr != null) {
                        // The edited lift is removed from its own candidate list.
                        for (int i = 0; i < liftArr.size(); i++) {
                            if ((liftArr.getJSONObject(i).getIntValue("id")) == id) {
                                liftArr.remove(i);
                            }
                        }
                        // count 0 means the initial load. Message 2 shows the current parent's
                        // name, and message 3 marks the lift as master when no other lift exists.
                        if (count == 0) {
                            if (liftArr.size() > 0) {
                                handler.sendEmptyMessage(2);
                            } else {
                                handler.sendEmptyMessage(3);
                            }
                        } else {
                            // A later lookup, triggered by a tap, opens the picker when candidates
                            // remain (message 1). With none it sends message 0, which toasts and
                            // marks this lift as master.
                            if (liftArr.size() > 0) {
                                handler.sendEmptyMessage(1);
                            } else {
                                handler.sendEmptyMessage(0);
                            }
                        }
                    } else {
                        // A response with no data array shows the "not found" label through
                        // message 4.
                        handler.sendEmptyMessage(4);
                    }

                }
            }

            @Override
            protected void onFinish() {
                // Incremented after every finished lookup, so each lookup after the first takes
                // the user-request branch.
                count++;
            }
        });
    }

    /**
     * 选择主电梯
     *
     * @param title
     * @param jsonArray
     */
    public void showParentLiftChoice(String title, JSONArray jsonArray) {
        // Lists the candidate names with row 0 preselected. A pick stores the lift's id as
        // parentId and its name as belongLiftName, and saveLift uses parentId as qr_id.
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        final String items[] = new String[jsonArray.size()];

        for (int i = 0; i < jsonArray.size(); i++) {
            items[i] = jsonArray.getJSONObject(i).getString("name");

        }

        alertBuilder.setTitle(title);


        alertBuilder.setSingleChoiceItems(items,
                0,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        chooseParentLift.setText(items[which]);
                        // The position in the dialog matches the position in jsonArray, because
                        // items was built from it in the same order.
                        parentId = jsonArray.getJSONObject(which).getIntValue("id");
                        belongLiftName = jsonArray.getJSONObject(which).getString("name");
                        parentLiftDialog.dismiss();
                    }
                });
        alertBuilder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        parentLiftDialog.dismiss();
                    }
                });

        parentLiftDialog = alertBuilder.create();
        parentLiftDialog.show();
    }

    /**
     * Dialog that collects one alarm contact. Both fields must be non-empty before the contact is
     * appended to alarmerList and shown.
     */
    private void createAddAlarmerDialog() {
        LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.input_alarmer_msg_layout, null);
        // The buttons are created with null listeners and replaced after show(). A listener set on
        // the button itself does not dismiss the dialog, so a failed validation keeps the dialog
        // open.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("添加告警人")
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确认", null)
                .create();
        dialog.show();
        // getButton returns the button only after show(), which is why the listeners are attached
        // here.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                XEditText etName = layout.findViewById(R.id.input_alarmer_name);
                XEditText etTel = layout.findViewById(R.id.input_alarmer_tel);
                String name = etName.getText().toString();
                String tel = etTel.getText().toString();
                if (StringUtils.isStrEmpty(name)) {
                    ToastUtils.show("请输入姓名");
                    return;
                }
                if (StringUtils.isStrEmpty(tel)) {
                    ToastUtils.show("请输入电话");
                    return;
                }
                // The entered name and phone are stored as typed. saveLift later sends the phone
                // as mobile.
                Alarmer alarmer = new Alarmer(name, tel);
                alarmerList.add(alarmer);
                alarmerAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Binds views to the activity through ButterKnife.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Checks the fields that saveLift needs before it parses them. It stops at the first failure
     * with a toast: empty code, empty name, empty floor counts, floor counts above 64, or no lift
     * type label.
     */
    private boolean check() {
        if (addLiftId.getText().toString().equals("")) {
            ToastUtils.show("请输入电梯编号");
            return false;
        }
        if (liftName.getText().toString().equals("")) {
            ToastUtils.show("请输入电梯名称");
            return false;
        }

        // Empty floor fields are rejected before the range checks, because those parse the same
        // text.
        if (liftTotalFloor.getText().toString().equals("")) {
            ToastUtils.show("请输入" + getResources().getString(R.string.up_floor));
            return false;
        }
        if (liftBackFloor.getText().toString().equals("")) {
            ToastUtils.show("请输入" + getResources().getString(R.string.down_floor));
            return false;
        }
        // The limit is inclusive: 64 passes and 65 is rejected. Basement floors use the same rule.
        if (Integer.parseInt(liftTotalFloor.getText().toString()) > 64) {
            ToastUtils.show(getResources().getString(R.string.up_floor) + "不能大于64");
            return false;
        }
        if (Integer.parseInt(liftBackFloor.getText().toString()) > 64) {
            ToastUtils.show(getResources().getString(R.string.down_floor) + "不能大于64");
            return false;
        }

        // Only the visible type label is checked. saveLift parses the hidden index, which is
        // filled together with the label.
        if (liftMaintainType.getText().toString().equals("")) {
            ToastUtils.show("请选择电梯类型");
            return false;
        }
        return true;
    }


    /**
     * Opens the factory search with request code 233. Its result sets factoryId and the optional
     * branch.
     */
    private void searchFactory() {
        Intent intent = new Intent(LiftEditActivity.this, SearchFactoryActivity.class);
        startActivityForResult(intent, 233);
    }

    /**
     * Callback for the inherited region picker opened by the lift_address click. It shows the
     * three names joined without separators and clears the detailed address, so the sent address
     * must be filled again.
     */
    @Override
    protected void getProvinceResult(String province, String city, String area) {
        Log.e("PROVINCE", province + city + area);
        liftAddress.setText(province + city + area);
        liftAddress1.setText("");
    }


    private void getCommunity(int communityId) {
    }

    /**
     * Turns the parent-lift lookup codes into view changes. Codes 0 and 3 mark the lift as master,
     * 1 opens the picker, 2 shows the current parent, and 4 shows "not found".
     */
    private class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every branch reads liftArr, which searchParentLift sets before it posts each
            // message.
            switch (msg.what) {
                // Sent after a tap when no other lift exists in the community. The toast explains
                // why the lift is switched to master.
                case 0:
                    ToastUtils.show("该小区下没有主电梯");
                    chooseParentLift.setText("当前电梯为主电梯");
                    chooseIsbelong.setChecked(true);
                    break;
                case 1:
                    showParentLiftChoice("请选择主电梯", liftArr);
                    break;
                // Finds the candidate whose id, as a string, equals qrId. It shows that
                // candidate's name and keeps the name for the switch listener; when nothing
                // matches, the label stays unchanged.
                case 2:

                    for (int i = 0; i < liftArr.size(); i++) {
                        if ((liftArr.getJSONObject(i).getIntValue("id") + "").equals(qrId)) {
                            belongLiftName = liftArr.getJSONObject(i).getString("name");
                            chooseParentLift.setText(belongLiftName);
                            break;
                        }
                    }
                    break;
                // Sent on the initial load when the community has no other lift, so this lift is
                // shown and saved as master.
                case 3:
                    chooseParentLift.setText("当前电梯为主电梯");
                    chooseIsbelong.setChecked(true);
                    break;
                // Sent when the response has no data array. The switch state is left unchanged.
                case 4:
                    chooseParentLift.setText("未找到主电梯");
                    break;

            }
        }
    }
}
