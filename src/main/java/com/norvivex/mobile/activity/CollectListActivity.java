package com.norvivex.mobile.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norvivex.mobile.R;
import com.norvivex.template.base.BaseActivity;
import com.norvivex.template.bean.Device;

import java.util.ArrayList;
import java.util.List;

/**
 * One paired device, opened from the 蓝牙管理 list (FloorAdapter) with the "device" extra: its name
 * as the title and what the Bluetooth adapter reports on it.
 */
public class CollectListActivity extends BaseActivity {
    private static final String[] TYPES = {"未知", "经典蓝牙", "低功耗蓝牙", "双模蓝牙"};

    @Override
    protected void init(Bundle savedInstanceState) {
        Device device = (Device) getIntent().getSerializableExtra("device");
        String name = device.getDevice_name();
        ((TextView) findViewById(R.id.title)).setText(name);
        findViewById(R.id.back).setOnClickListener(view -> finish());
        List<String> rows = new ArrayList<>();
        BluetoothAdapter adapter = ((BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // Opened only from the paired list, so this device has a Bluetooth adapter.
        for (BluetoothDevice bluetoothDevice : adapter.getBondedDevices()) {
            if (name.equals(bluetoothDevice.getName()) || name.equals(bluetoothDevice.getAddress())) {
                rows.add("地址：" + bluetoothDevice.getAddress());
                rows.add("类型：" + TYPES[bluetoothDevice.getType()]);
                rows.add("状态：" + (bluetoothDevice.getBondState() == BluetoothDevice.BOND_BONDED ? "已配对" : "未配对"));
            }
        }
        ((ListView) findViewById(R.id.collect_list)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collect_list;
    }
}
