/*
 * Drives a chain of three list dialogs. Each click handler opens the next dialog with the chosen
 * element, and the last one ends in an abstract callback that the subclass implements. The region
 * JSON is read from assets on the first call and cached in provinces for the activity's lifetime.
 */
package com.norvivex.template.base;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norvivex.template.utils.GetJsonDataUtil;

/**
 * Screen with a province/city/area picker. The regions come from assets/region.json, shaped
 * [{"name":..,"city":[{"name":..,"area":[..]}]}]; the picker asks for the province, then the city,
 * then the area, and hands the three names to getProvinceResult.
 */
public abstract class ProvinceActivity extends BaseActivity {
    private JSONArray provinces;

    protected void showPickerView() {
        // Parsed once per activity instance; later calls reuse the cached array.
        if (provinces == null) {
            provinces = JSON.parseArray(new GetJsonDataUtil().getJson(this, "region.json"));
        }
        showList("请选择省份", provinces, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped row index, and it equals the array index because showList
                // keeps the array's order.
                showCities(provinces.getJSONObject(which));
            }
        });
    }

    private void showCities(final JSONObject province) {
        final JSONArray cities = province.getJSONArray("city");
        showList("请选择城市", cities, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the province name is carried forward, along with the chosen city object so
                // its areas can be listed.
                showAreas(province.getString("name"), cities.getJSONObject(which));
            }
        });
    }

    private void showAreas(final String province, final JSONObject city) {
        final JSONArray areas = city.getJSONArray("area");
        showList("请选择区县", areas, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Areas are plain strings, so getString returns the name directly; tapping row 2
                // passes the area at index 2.
                getProvinceResult(province, city.getString("name"), areas.getString(which));
            }
        });
    }

    /**
     * Items are either region objects (shown by "name") or plain area names.
     */
    private void showList(String title, JSONArray list, DialogInterface.OnClickListener listener) {
        // One label per element, in array order, so dialog row i maps to element i.
        String[] items = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            Object item = list.get(i);
            // A JSON object shows its name field; any other element is shown through
            // String.valueOf.
            items[i] = item instanceof JSONObject ? ((JSONObject) item).getString("name") : String.valueOf(item);
        }
        // Tapping an item in a setItems list dismisses the dialog, so only one picker dialog is
        // open at a time.
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setItems(items, listener)
                .show();
    }

    protected abstract void getProvinceResult(String province, String city, String area);
}
