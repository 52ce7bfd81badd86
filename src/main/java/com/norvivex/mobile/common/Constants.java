/*
 * Holds the backend endpoint URLs and the app's mutable global state as static fields. Every
 * endpoint is BASE plus an /api path, computed once when the class initialises. Changing HOST or
 * PORT afterwards therefore changes no URL. The static block fills resourceMap with, for each
 * activity layout, the view id names to check against authSet. TOKEN starts empty and IS_ROOT
 * false until something assigns them at runtime.
 */
package com.norvivex.mobile.common;

import com.alibaba.fastjson.JSONObject;
import com.norvivex.mobile.R;
import com.norvivex.template.bean.Community;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 全局状态和接口地址。所有地址都由 HOST 和 PORT 拼成，二者取系统属性 norvivex.host / norvivex.port，
 * 须在本类加载前设置。
 */
public class Constants {
    public static String HOST = System.getProperty("norvivex.host", "127.0.0.1");
    /**
     * Integer.getInteger returns the default 8866 when the property is missing or not a valid
     * integer.
     */
    public static int PORT = Integer.getInteger("norvivex.port", 8866);
    public static final String BASE = "https://" + HOST + ":" + PORT;

    public static final String LOGIN = BASE + "/api/login";
    public static final String SEND_CAPTCHA = BASE + "/api/send_captcha";
    public static final String RESET_PASSWORD = BASE + "/api/reset_password";
    public static final String USER_VIEW = BASE + "/api/user_view";
    public static final String UPDATE_VERSION = BASE + "/api/update_version";
    public static final String USER_EDIT = BASE + "/api/user_edit";
    public static final String EDIT_PASSWORD = BASE + "/api/edit_password";
    public static final String LIFT_LIST_VIEW = BASE + "/api/lift_list_view";
    public static final String LIFT_VIEW = BASE + "/api/lift_view";
    public static final String GET_HOST_DEVICE = BASE + "/api/get_host_device";
    public static final String LIFT_ADD = BASE + "/api/lift_add";
    public static final String LIFT_EDIT = BASE + "/api/lift_edit";
    public static final String PARAM_LIST = BASE + "/api/param_list";
    public static final String DOWNLOAD_OWNER = BASE + "/api/download_owner";
    public static final String ERROR_LIST = BASE + "/api/error_list";
    public static final String QUERY_COMMUNITY = BASE + "/api/query_community";
    public static final String QUERY_FACTORY = BASE + "/api/query_factory";
    public static final String GET_OWNER_LIKE = BASE + "/api/get_owner_like";
    public static final String DELETE_OWNER = BASE + "/api/delete_owner";
    public static final String OWNER_GET = BASE + "/api/owner_get";
    public static final String GET_OWNER_BY_MOBILE = BASE + "/api/get_owner_by_mobile";
    public static final String OWNER_REGISTER = BASE + "/api/owner_register";
    public static final String OWNER_EDIT = BASE + "/api/owner_edit";
    public static final String EMPOWER = BASE + "/api/empower";
    public static final String DELETE_KEY = BASE + "/api/delete_key";
    public static final String GET_LIFT_FLOORS = BASE + "/api/get_lift_floors";
    public static final String UPLOAD_CRASH = BASE + "/api/upload_crash";
    public static final String CHANGE_COMPANY = BASE + "/api/change_company";

    /**
     * The service's fully qualified class name held as a plain string, not a class reference.
     */
    public static final String MQTT_SERVICE = "com.norvivex.mobile.service.MqttService";

    /**
     * Empty, not null, before any value is stored.
     */
    public static String TOKEN = "";
    public static boolean IS_ROOT = false;
    /**
     * 当前公司，USER_VIEW 返回前为 null
     */
    public static JSONObject COMPANY;
    /**
     * 当前公司下各部门的权限（view id 名）
     */
    public static Set<String> authSet = new HashSet<>();
    /**
     * 页面（Activity）布局 id -> 受权限控制的 view id 名，含其中 Fragment 的 view
     */
    public static final Map<Integer, String[]> resourceMap = new HashMap<>();
    /**
     * Communities keyed by an int id; it starts empty, and nothing in this class fills it.
     */
    public static final Map<Integer, Community> communityMap = new HashMap<>();

    static {
        // The view ids are stored as name strings rather than R.id constants, so renaming a view
        // in its layout makes its entry here stop matching without any build error.
        resourceMap.put(R.layout.activity_home, new String[]{"btn_lift_add", "btn_user_manager", "work_all", "work_maintain", "work_repair", "btn_add"});
        resourceMap.put(R.layout.activity_lift_list, new String[]{"title_add"});
        resourceMap.put(R.layout.activity_lift_detail, new String[]{"btn_edit_lift", "btn_grant_user"});
    }
}
