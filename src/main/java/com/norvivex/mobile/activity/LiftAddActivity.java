/*
 * Collects the details of a new lift from a form and posts the assembled record to the lift-add
 * endpoint. The user picks the location through cascading community, building, unit and door
 * choices. Child screens are started for results: community search (222), factory search (233) and
 * a scanner (241), and onActivityResult copies their answers into views and into fields such as
 * community_id, jBuildings, factoryId and factoryChildId. Picking a level stores the next level's
 * JSONArray (jUnits, jDoors) and clears everything below it, so lower choices always belong to the
 * chosen parent. Selected ids sit in companion TextViews that saveLift parses after check passes,
 * and the save button is re-enabled when the request finishes.
 */
package com.norvivex.mobile.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.norvivex.template.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

/**
 * Builds on ProvinceActivity, whose hooks init, getLayoutId and getProvinceResult are overridden
 * here and whose showPickerView opens the region picker.
 */
public class LiftAddActivity extends ProvinceActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title_bar)
    RelativeLayout titleBar;

    @BindView(R.id.lift_name)
    XEditText liftName;
    @BindView(R.id.lift_address)
    TextView liftAddress;
    /**
     * Holds the region plus the community's street address; this view, not liftAddress, is what
     * saveLift sends as "address".
     */
    @BindView(R.id.lift_address1)
    TextView liftAddress1;
    @BindView(R.id.lift_project_name)
    TextView liftProjectName;
    @BindView(R.id.lift_building)
    TextView liftBuilding;
    /**
     * Each *_id TextView holds, as text, the numeric id of the choice shown in its neighbouring
     * name view. saveLift parses it with Integer.parseInt and leaves that level out when the text
     * is empty.
     */
    @BindView(R.id.lift_building_id)
    TextView liftBuildingId;
    @BindView(R.id.lift_unit)
    TextView liftUnit;
    @BindView(R.id.lift_unit_id)
    TextView liftUnitId;
    @BindView(R.id.lift_door)
    TextView liftDoor;
    @BindView(R.id.lift_door_id)
    TextView liftDoorId;

    @BindView(R.id.lift_model)
    XEditText liftModel;
    @BindView(R.id.lift_maintain_type)
    TextView liftMaintainType;
    /**
     * Holds an index into liftTypes as text. initTexts, showLiftTypeChoice and saveLift all parse
     * it, so it has to stay a number from 0 to 3.
     */
    @BindView(R.id.lift_maintain_type_id)
    TextView liftMaintainTypeId;
    @BindView(R.id.lift_device_name)
    XEditText liftDeviceName;
    @BindView(R.id.face_device_name)
    XEditText faceDeviceName;
    @BindView(R.id.lift_rated_load)
    XEditText liftRatedLoad;
    @BindView(R.id.lift_rated_speed)
    XEditText liftRatedSpeed;
    @BindView(R.id.lift_total_floor)
    XEditText liftTotalFloor;
    @BindView(R.id.lift_back_floor)
    XEditText liftBackFloor;
    @BindView(R.id.et_more)
    ScrollEditText etMore;

    @BindView(R.id.add_alarmer)
    ImageView addAlarmer;

    /**
     * Lift code: check requires it to be non-empty, and saveLift sends it as "code".
     */
    @BindView(R.id.add_lift_id)
    TextView addLiftId;
    @BindView(R.id.tv_save)
    Button tv_save;
    /**
     * Each dialog is kept in a field so its item and cancel listeners can dismiss it; the field is
     * reassigned every time the matching show method runs.
     */
    private AlertDialog buildingDialog;
    private AlertDialog unitDialog;
    private AlertDialog doorDialog;
    private AlertDialog typeDialog;
    private AlertDialog parentLiftDialog;
    @BindView(R.id.parent_lift_msg)
    TextView parentLiftMsg;
    @BindView(R.id.choose_parent_lift)
    TextView chooseParentLift;
    /**
     * Decides both the is_through_door flag and whether the floor labels get A/B suffixes in
     * saveLift.
     */
    @BindView(R.id.choose_through)
    Switch chooseThrough;
    @BindView(R.id.choose_isbelong)
    Switch chooseIsbelong;
    @BindView(R.id.lift_create)
    TextView liftCreate;
    @BindView(R.id.factory_child)
    TextView factoryChild;
    /**
     * Display names of the lift types; a name's array index is the type id sent as
     * device_param.type.
     */
    private String [] liftTypes =  {"曳引与强制驱动电梯","杂物电梯","液压驱动电梯","自动扶梯与自动人行道"};
    /**
     * Shared with AddAlarmerConfirmListener, which appends to the list and notifies
     * alarmerAdapter. saveLift turns each entry into a name/mobile object.
     */
    List<Alarmer> alarmerList = new ArrayList<>();
    AlarmerAdapter alarmerAdapter;
    @BindView(R.id.title_scan)
    ImageView titleScan;
    @BindView(R.id.lift_scan)
    ImageView liftScan;
    @BindView(R.id.face_scan)
    ImageView faceScan;
    /**
     * ButterKnife must bind before the init helpers because they read bound views. The handler is
     * created here so searchParentLift's network callback can pass its outcome to handleMessage.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        initTopBar();
        initTexts();
        initCheck();
        handler = new MyHandler();


        RecyclerView alarmerRecycler = findViewById(R.id.alarmer_recycler);
        alarmerRecycler.setLayoutManager(new LinearLayoutManager(this));
        alarmerAdapter = new AlarmerAdapter(alarmerList);
        alarmerRecycler.setAdapter(alarmerAdapter);
        initView();
    }

    /**
     * Uses the type id already present in the layout as an index into liftTypes, so the type name
     * matches the id from the start; text that is not a number throws here.
     */
    private void initTexts() {
        String typeIdText = liftMaintainTypeId.getText().toString();
        int typeId = Integer.parseInt(typeIdText);
       liftMaintainType.setText(liftTypes[typeId]);
    }

    /**
     * Checked means this lift is itself a main lift. Unchecking only changes the prompt; the
     * parent is then picked by tapping choose_parent_lift.
     */
    private void initCheck() {
        chooseIsbelong.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
               if (isChecked){
                   chooseParentLift.setText("当前电梯为主电梯");
               }else{
                   chooseParentLift.setText("请点击选择主电梯");
               }
            }
        });
    }

    @OnClick({R.id.back, R.id.lift_building, R.id.lift_address, R.id.lift_project_name, R.id.lift_door,
              R.id.add_alarmer, R.id.title_scan, R.id.tv_save, R.id.choose_parent_lift,
              R.id.lift_unit,R.id.lift_create,R.id.lift_maintain_type, R.id.face_scan, R.id.lift_scan})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.lift_building:
                // jBuildings is assigned only when a community comes back from search (request
                // 222), so null means no community has been chosen yet.
                if (jBuildings==null){
                    ToastUtils.show("请先搜索小区");
                    return;
                }
                // Each JSON entry is converted to a Building so the dialog can list names and, on
                // selection, read the id and units.
                Building[] buildings = new Building[jBuildings.size()];
                for (int i = 0; i < jBuildings.size(); i++) {
                   buildings[i] = jBuildings.getObject(i, Building.class);
                }
                showBuildingChoice(liftBuilding,"选择", buildings);
                break;
            case R.id.lift_door:
                // jDoors is filled only by a unit choice and reset to null when the community or
                // building changes.
                if (jDoors==null){
                    ToastUtils.show("请先选择单元");
                    return;
                }
                Doors[] doors = new Doors[jDoors.size()];
                for (int i = 0; i < jDoors.size(); i++) {
                    doors[i] = jDoors.getObject(i, Doors.class);
                }
                showDoorChoice(liftDoor,"选择", doors);
                break;
            case R.id.lift_unit:
                // jUnits comes from the chosen building and is reset to null when a new community
                // is picked.
                if (jUnits==null){
                    ToastUtils.show("请先选择楼");
                    return;
                }
                Units[] units = new Units[jUnits.size()];
                for (int i = 0; i < jUnits.size(); i++) {
                    units[i] = jUnits.getObject(i, Units.class);
                }
                showUnitChoice(liftUnit,"选择", units);
                break;
            case R.id.lift_address:
                showPickerView();
                break;
            case R.id.lift_project_name:
                searchCommunity();
                break;
            case R.id.lift_maintain_type:
                showLiftTypeChoice(liftMaintainType);
                break;
            case R.id.add_alarmer:
                createAddAlarmerDialog();
                break;
            case R.id.title_scan:
                // All three scan buttons share request code 241 and differ only in the "from"
                // extra. onActivityResult routes the scan by its content, not by which button
                // started it.
                startActivityForResult(new Intent(this, ScanActivity.class).putExtra("from", "search"), 241);
                break;
            case R.id.face_scan:
                startActivityForResult(new Intent(this, ScanActivity.class).putExtra("from", "searchFace"), 241);
                break;
            case R.id.lift_scan:
                startActivityForResult(new Intent(this, ScanActivity.class).putExtra("from", "searchLift"), 241);
                break;
            case R.id.tv_save:
                saveLift();
                break;
            case R.id.choose_parent_lift:
                // Nothing happens while the lift is marked as a main lift. Otherwise a non-empty
                // cached parent list is reused, and a missing or empty one triggers a fresh query
                // for the current community.
                if (!chooseIsbelong.isChecked()){
                    if (community_id!=0){
                        if (liftArr!=null&&liftArr.size()>0){
                            showParentLiftChoice("请选择主电梯",liftArr);
                        }else{
                            searchParentLift();
                        }

                    }else{
                        ToastUtils.show("请先选择小区");
                    }

                }
                break;
            case R.id.lift_create:
                searchFactory();
                break;
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Scanner result. Exactly 14 digits is taken as a lift barcode and prefixed with "W_",
        // e.g. "01234567890123" becomes "W_01234567890123". Anything else must be JSON: identity 0
        // fills the lift device field and identity 2 fills the face device field.
        if (requestCode==241&&resultCode==242){
            String result = data.getStringExtra("result");
            if (result == null) {
                ToastUtils.show("无效的二维码或条形码");
            } else {
                if (isNumber(result)) {
                    liftDeviceName.setText("W_" + result);
                } else {
                    // Text that fastjson cannot parse lands in the catch and shows the same
                    // invalid-code toast as JSON without an identity.
                    try {
                        JSONObject jsonObject = JSON.parseObject(result);
                        if (jsonObject.get("identity") != null) {
                            switch (jsonObject.getIntValue("identity")) {
                                case 0:
                                    liftDeviceName.setText(jsonObject.getString("deviceName"));
                                    break;
                                case 2:
                                    faceDeviceName.setText(jsonObject.getString("deviceName"));
                                    break;
                                default:
                                    ToastUtils.show("无效的设备类型");
                                    break;
                            }
                        } else {
                            ToastUtils.show("无效的二维码或条形码");
                        }
                    } catch (Exception e) {
                        ToastUtils.show( "无效的二维码或条形码");
                    }
                }
            }
        }else if (requestCode==243&&resultCode==244){
            String msg = data.getStringExtra("result");
            ToastUtils.show(TextUtils.isEmpty(msg) ? "" : msg);
        } else   if (requestCode == 222) {
            // A new community invalidates everything below it. Building, unit and door names and
            // ids are cleared, jUnits and jDoors are reset, parentId is zeroed, the cached parent
            // list is emptied, and the lift goes back to being a main lift.
            if (data != null) {
                Community project = (Community) data.getSerializableExtra("result");
                if (project == null) {
                    return;
                }
                liftProjectName.setText(project.getName());
                JSONObject region = project.getJ_region();
                Province province = region.getObject("province", Province.class);
                City city = region.getObject("city", City.class);
                Area area = region.getObject("area", Area.class);

                // A missing province, city or area adds an empty string, e.g. province "A", no
                // city and area "C" gives "AC". liftAddress1 appends the community's address to
                // the same prefix.
                liftAddress.setText((province != null ? province.getName() : "") + (city != null ? city.getName() : "") + (area != null ? area.getName() : ""));
                liftAddress1.setText((province != null ? province.getName() : "") + (city != null ? city.getName() : "") + (area != null ? area.getName() : "")+project.getAddress());

                community_id = project.getId();
                jBuildings = project.getJ_buildings();
                jUnits = null;
                jDoors = null;

                liftBuilding.setText("");
                liftBuildingId.setText("");

                liftUnit.setText("");
                liftUnitId.setText("");

                liftDoor.setText("");
                liftDoorId.setText("");
                parentId =0;
                // Clearing rather than nulling still gives the parent-lift click a size of 0, so
                // it queries again for the new community.
                if (liftArr!=null){
                    liftArr.clear();
                }
                chooseIsbelong.setChecked(true);
            }
        }else if (requestCode==223){


        }else if (requestCode==233&&data!=null){
            // A branch is optional. Without one, the branch id resets to 0, which saveLift sends
            // as factory_branch 0.
            Factory factory = (Factory) data.getSerializableExtra("result");
            liftCreate.setText(factory.getName());
            factoryId = factory.getId();
            FactoryChild branch = (FactoryChild) data.getSerializableExtra("result_child");
            if (branch!=null){
                factoryChild.setText(branch.getName());
                factoryChildId = branch.getId();
            }else{
                factoryChild.setText("");
                factoryChildId = 0;
            }
        }
    }

    /**
     * Matches only strings of exactly 14 ASCII digits, so 13 or 15 digits, or any letter, fail and
     * fall through to JSON parsing.
     */
    private boolean isNumber(String barcode) {
        String regex = "^[0-9]{14}$";
        Pattern pat = Pattern.compile(regex);
        Matcher mat = pat.matcher(barcode);
        return mat.matches();
    }

    private void initTopBar() {
        title.setText("电梯录入");
        titleScan.setVisibility(View.VISIBLE);
        liftScan.setVisibility(View.VISIBLE);
        faceScan.setVisibility(View.VISIBLE);
    }

    /**
     * Set from the factory search result (request 233); 0 means none chosen.
     */
    private int factoryId=0;
    private int factoryChildId=0;
    /**
     * 保存电梯
     */
    private void saveLift() {
        // The save button is disabled only after validation passes and is re-enabled in onFinish,
        // which blocks a second tap while the post is pending.
        if (!check()) {
            return;
        }else{
            tv_save.setClickable(false);
        }
        Map<String, String> params = new HashMap<>();
        JSONObject json = new JSONObject();
        json.put("code", addLiftId.getText().toString());
        json.put("name",liftName.getText().toString());
        JSONArray j_alarm_charger = new JSONArray();
        for (Alarmer alarmer :
                alarmerList) {
            JSONObject object = new JSONObject();
            object.put("name",alarmer.getName());
            object.put("mobile",alarmer.getTel());
            j_alarm_charger.add(object);
        }
        json.put("j_alarm_charger", j_alarm_charger);

        // An unset factory or branch is still sent, as 0, so both keys are always present in the
        // payload.
        if (factoryId!=0){
            json.put("factory_cid", factoryId);
        }else{
            json.put("factory_cid", 0);
        }
        if (factoryChildId !=0){
            json.put("factory_branch", factoryChildId);
        }else{
            json.put("factory_branch", 0);

        }
        boolean throughDoor = chooseThrough.isChecked();
        // check has already parsed both floor fields and capped them at 64, so these parses see
        // integers.
        int pos = Integer.parseInt(liftTotalFloor.getText().toString());
        int neg = Integer.parseInt(liftBackFloor.getText().toString());
        JSONObject jFloors = new JSONObject();
        JSONArray display = new JSONArray();
        // Floors run from -neg to pos and skip 0. For example, neg 2 and pos 3 give -2,-1,1,2,3.
        // With a through door the whole run repeats, first with suffix A and then with suffix B:
        // -2A…3A, then -2B…3B.
        if (throughDoor){
            for (int i = neg * -1; i <= pos; i++) {
                if (i!=0){
                    display.add(i+"A");
                }
            }
            for (int i = neg * -1; i <= pos; i++) {
                if (i!=0){
                    display.add(i+"B");
                }
            }
        }else{
            for (int i = neg * -1; i <= pos; i++) {
                if (i!=0){
                    display.add(String.valueOf(i));
                }
            }
        }

        jFloors.put("display", display);
        jFloors.put("negative", neg);
        jFloors.put("positive", pos);
        jFloors.put("unstop", new JSONArray());
        json.put("j_floors", jFloors);
        json.put("terminal_id", liftDeviceName.getText().toString().trim());
        json.put("face_id", faceDeviceName.getText().toString().trim());
        // qr_id carries the picked parent's id when one exists, 1 when this lift is marked as a
        // main lift, and is left out otherwise.
        if (!chooseIsbelong.isChecked()){
            if (parentId!=0){
                json.put("qr_id",parentId);
            }
        }else{
            json.put("qr_id",1);
        }

        // community_id is sent as a string. device_param and j_location are serialized to JSON
        // strings before being embedded, while j_param stays an empty nested object.
        json.put("community_id", community_id+"");
        json.put("address", liftAddress1.getText().toString());
        json.put("remark", etMore.getText().toString().trim());
        json.put("model", liftModel.getText().toString());

        JSONObject deviceParam = new JSONObject();
        deviceParam.put("type", Integer.parseInt(liftMaintainTypeId.getText().toString()));
        deviceParam.put("rated_speed", liftRatedSpeed.getText());
        deviceParam.put("rated_load",  liftRatedLoad.getText());
        deviceParam.put("is_through_door", throughDoor?1:0);
        json.put("device_param", deviceParam.toJSONString());

        JSONObject jLocation = new JSONObject();
        JSONObject jParam = new JSONObject();
        json.put("j_param",jParam);
        // A location level is added only when its id text is non-empty. Because choices cascade, a
        // door appears only together with its unit, and a unit only with its building.
        if (liftBuildingId.getText().length()>0){
            JSONObject building = new JSONObject();
            building.put("id", Integer.parseInt(liftBuildingId.getText().toString()));
            building.put("name", liftBuilding.getText().toString());
            jLocation.put("building", building);
        }
        if (liftUnitId.getText().length()>0){
            JSONObject unit = new JSONObject();
            unit.put("id", Integer.parseInt(liftUnitId.getText().toString()));
            unit.put("name", liftUnit.getText().toString());
            jLocation.put("unit", unit);
        }
        if (liftDoorId.getText().length()>0){
            JSONObject door = new JSONObject();
            door.put("id", Integer.parseInt(liftDoorId.getText().toString()));
            door.put("name", liftDoor.getText().toString());
            jLocation.put("door", door);
        }
        json.put("j_location", jLocation.toString());

        Log.i("===>", JSONObject.toJSONString(json, SerializerFeature.WriteMapNullValue));
        // The whole record travels as a single form field, "data", serialized with
        // WriteMapNullValue so null values are kept as explicit nulls.
        params.put("data", JSONObject.toJSONString(json, SerializerFeature.WriteMapNullValue));

        LoadingHelper.showDialogForLoading(LiftAddActivity.this, getString(R.string.loading_message));
        // On success the screen closes after a toast. onFinish hides the loading dialog and makes
        // the save button clickable again.
        OkHttpUtils.postData(Constants.LIFT_ADD, params, new JsonCallback() {
            @Override
            protected void onSuccess(Call call,JSONObject result) {
                ToastUtils.show("录入成功");
                onBackPressed();
            }

            @Override
            protected void onFinish() {
                LoadingHelper.hideDialogForLoading();
                tv_save.setClickable(true);
            }
        });
    }

    private void searchCommunity() {
        startActivityForResult(new Intent(this, SearchAcitivity.class), 222);
    }

    /**
     * Stays 0 until a community is chosen; the parent-lift click treats 0 as no community.
     */
    private int community_id;
    private JSONArray jBuildings;
    public void showBuildingChoice(final View view, String title, final Building[] buildings) {
        AlertDialog.Builder singleDialog =
                new AlertDialog.Builder(this);
        final String[] items = new String[buildings.length];
        for (int i = 0; i < buildings.length; i++) {
            items[i] = buildings[i].getName();
        }
        singleDialog.setTitle(title);
        String current = ((TextView)view).getText().toString();

        // The preselected row is the last item whose name equals the view's current text, or 0
        // when none matches, e.g. an empty field.
        int checkedItem = 0;
        for (int i=0;i<items.length;i++){
            if (items[i].equals(current)){
                checkedItem = i;
            }
        }
        singleDialog.setSingleChoiceItems(items, checkedItem,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((TextView)view).setText(items[which]);
                        buildingDialog.dismiss();
                       // Picking a building records its id, loads its units into jUnits and clears
                       // unit and door, so a stale lower level cannot be saved.
                       liftBuildingId.setText(String.valueOf(buildings[which].getId()));
                       jUnits = buildings[which].getUnits();
                       jDoors = null;
                       liftUnit.setText("");
                       liftUnitId.setText("");
                       liftDoor.setText("");
                       liftDoorId.setText("");
                    }
                });
        singleDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                buildingDialog.dismiss();
            }
        });
        // The dialog is stored before show so that the listeners, which run later, can dismiss it
        // through the field.
        buildingDialog = singleDialog.create();
        buildingDialog.show();
    }
    private JSONArray jUnits;
    /**
     * Same pattern as showBuildingChoice one level down: picking a unit stores its id, loads
     * jDoors and clears only the door.
     */
    public void showUnitChoice(final View view, String title, final Units[] units) {
        AlertDialog.Builder singleDialog =
                new AlertDialog.Builder(this);
        final String[] items = new String[units.length];
        for (int i = 0; i < units.length; i++) {
            items[i] = units[i].getName();
        }
        singleDialog.setTitle(title);
        String current = ((TextView)view).getText().toString();
        int checkedItem = 0;
        for (int i=0;i<items.length;i++){
            if (items[i].equals(current)){
                checkedItem = i;
            }
        }
        singleDialog.setSingleChoiceItems(items, checkedItem,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((TextView)view).setText(items[which]);
                        unitDialog.dismiss();
                        liftUnitId.setText(units[which].getId()+"");
                        jDoors = units[which].getDoors();
                        liftDoor.setText("");
                        liftDoorId.setText("");
                    }
                });
        singleDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                unitDialog.dismiss();
            }
        });
        unitDialog = singleDialog.create();
        unitDialog.show();
    }
    private JSONArray jDoors;
    /**
     * Last level of the cascade: picking a door records only its id, and there is nothing below it
     * to clear.
     */
    public void showDoorChoice(final View view, String title, final  Doors[] doors) {
        AlertDialog.Builder singleDialog =
                new AlertDialog.Builder(this);
        final String[] items = new String[doors.length];
        for (int i = 0; i < doors.length; i++) {
            items[i] = doors[i].getName();
        }
        singleDialog.setTitle(title);
        String current = ((TextView)view).getText().toString();
        int checkedItem = 0;
        for (int i=0;i<items.length;i++){
            if (items[i].equals(current)){
                checkedItem = i;
            }
        }
        singleDialog.setSingleChoiceItems(items, checkedItem,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((TextView)view).setText(items[which]);
                        doorDialog.dismiss();
                        liftDoorId.setText(doors[which].getId()+"");
                    }
                });
        singleDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                doorDialog.dismiss();
            }
        });
        doorDialog = singleDialog.create();
        doorDialog.show();
    }
    public void showLiftTypeChoice(final View view) {
        AlertDialog.Builder singleDialog =
                new AlertDialog.Builder(this);
        singleDialog.setTitle("选择电梯类型");
        // The current type id preselects its row, and a pick writes the row index back as the new
        // id.
        int checkedItem = Integer.parseInt(liftMaintainTypeId.getText().toString());
        singleDialog.setSingleChoiceItems(liftTypes, checkedItem,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((TextView)view).setText( liftTypes[which]);
                        typeDialog.dismiss();
                        liftMaintainTypeId.setText(String.valueOf(which));
                    }
                });
        singleDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                typeDialog.dismiss();
            }
        });
        typeDialog = singleDialog.create();
        typeDialog.show();
    }

    private MyHandler handler ;

    /**
     * Carries searchParentLift's outcome to handleMessage. With 0 the community has no main lift,
     * so this lift is forced to be the main lift; with 1 the fetched list is shown.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    ToastUtils.show("该小区下没有主电梯");
                    chooseParentLift.setText("当前电梯为主电梯");
                    chooseIsbelong.setChecked(true);
                    break;
                case 1:
                    showParentLiftChoice("请选择主电梯",liftArr);
                    break;
            }
        }
    }
    /**
     * Cache of main lifts for the current community; searchParentLift fills it, and a community
     * change clears it.
     */
    private JSONArray liftArr;
    private void searchParentLift() {
        Map<String, String> params = new HashMap<>();
        params.put("community_id", community_id + "");
        // The community id goes onto the URL as a query string. liftArr is replaced only when the
        // response code is 0; any other code leaves the previous cache and sends no message.
        OkHttpUtils.getData(Constants.GET_HOST_DEVICE+"?community_id="+community_id, new JsonCallback() {
            @Override
            protected void onSuccess(Call call,JSONObject response) {
                Log.w("result", response.toString());
                if (response.getIntValue("code") == 0) {
                    liftArr = response.getJSONArray("data");
                    if (liftArr.size()>0){
                        handler.sendEmptyMessage(1);
                    }else{
                        handler.sendEmptyMessage(0);
                    }
                }
            }

            @Override
            protected void onFinish() {
            }
        });
    }

    /**
     * Id of the picked main lift, 0 when none; reset when the community changes.
     */
    private int parentId;
    /**
     * Only tapping a row stores that entry's id in parentId, so cancelling leaves both parentId
     * and the label as they were.
     */
    public void showParentLiftChoice(String title,JSONArray array) {
        AlertDialog.Builder singleDialog =
                new AlertDialog.Builder(this);
        final String[] items = new String[array.size()];
        for (int i = 0; i < array.size(); i++) {
            items[i] = array.getJSONObject(i).getString("name");
        }
        singleDialog.setTitle(title);
        // 第二个参数是默认选项，此处设置为0
        singleDialog.setSingleChoiceItems(items, 0,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        chooseParentLift.setText(items[which]);
                        parentId = array.getJSONObject(which).getIntValue("id");
                        parentLiftDialog.dismiss();
                    }
                });
        singleDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                parentLiftDialog.dismiss();
            }
        });
        parentLiftDialog = singleDialog.create();
        parentLiftDialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lift_edit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    /**
     * The buttons are created with null listeners and replaced after show, because the buttons can
     * only be fetched once the dialog is shown. The replacement confirm listener does not
     * auto-dismiss, so invalid input keeps the dialog open.
     */
    private void createAddAlarmerDialog() {
        LayoutInflater inflater = getLayoutInflater();
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.input_alarmer_msg_layout, null);

        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle("添加告警人")
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确认", null)
                .create();
        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new AddAlarmerConfirmListener(this, layout, alertDialog));

        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new AddAlarmerCancelListener(this, alertDialog));

    }

    /**
     * 保存前的校验,返回结果为true时，continue,为false时，停止后续操作
     */
    private boolean check() {
        String code = addLiftId.getText().toString();
        String name = liftName.getText().toString();
        String upFloor = liftTotalFloor.getText().toString();
        String downFloor = liftBackFloor.getText().toString();
        String type = liftMaintainType.getText().toString();
        // Checks run in form order and stop at the first failure, so only one toast shows. The
        // 64-floor limits are tested only after both fields are known non-empty; e.g. 65
        // above-ground floors fails with the "cannot exceed 64" message.
        if (code.equals("")) {
            ToastUtils.show("请输入电梯编号");
            return false;
        }
        if (name.equals("")) {
            ToastUtils.show("请输入电梯名称");
            return false;
        }
        if (upFloor.equals("")) {
            ToastUtils.show("请输入" + getResources().getString(R.string.up_floor));
            return false;
        }
        if (downFloor.equals("")) {
            ToastUtils.show("请输入" + getResources().getString(R.string.down_floor));
            return false;
        }if (Integer.parseInt(liftTotalFloor.getText().toString())>64) {
            ToastUtils.show(getResources().getString(R.string.up_floor)+ "不能大于64");
            return false;
        }
        if (Integer.parseInt(liftBackFloor.getText().toString())>64) {
            ToastUtils.show(getResources().getString(R.string.down_floor)+ "不能大于64");
            return false;
        }
        if (type.equals("")) {
            ToastUtils.show("请选择电梯类型");
            return false;
        }
        return true;
    }

    private void initView() {
        parentLiftMsg.setText(R.string.lift_msg1);
    }
    private void searchFactory() {
        startActivityForResult(new Intent(this, SearchFactoryActivity.class), 233);
    }

    /**
     * Receives the region picked in showPickerView and updates only liftAddress; the saved address
     * still comes from liftAddress1, which is set when a community is chosen.
     */
    @Override
    protected void getProvinceResult(String province, String city, String area) {
        Log.e("PROVINCE", province + city + area);
        liftAddress.setText(province + city +area);
    }
}
