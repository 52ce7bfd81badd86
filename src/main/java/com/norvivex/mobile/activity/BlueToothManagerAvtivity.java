/*
 * Shows the local Bluetooth adapter's state, name and address, and lists its paired devices. init
 * wires the views and asks for BLUETOOTH_CONNECT when granted() reports it missing. onResume draws
 * the screen only while the permission holds, so the list appears once the dialog closes with a
 * grant, and a refusal only shows a toast. Each paired device becomes a Device that carries only
 * its display name, and FloorAdapter shows those.
 */
package com.norvivex.mobile.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvivex.mobile.R;
import com.norvivex.mobile.adapter.FloorAdapter;
import com.norvivex.template.base.BaseActivity;
import com.norvivex.template.bean.Device;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙管理: what this device's Bluetooth adapter reports (on or off, its name and address) and its
 * paired devices; a paired device opens CollectListActivity through FloorAdapter.
 */
public class BlueToothManagerAvtivity extends BaseActivity {
    /**
     * The whole array is requested, but granted() checks only element 0.
     */
    private static final String[] NEEDED_PERMISSIONS = new String[]{
            Manifest.permission.BLUETOOTH_CONNECT
    };
    private RecyclerView deviceList;

    @Override
    protected void init(Bundle savedInstanceState) {
        findViewById(R.id.back).setOnClickListener(view -> finish());
        deviceList = findViewById(R.id.bt_devices);
        deviceList.setLayoutManager(new LinearLayoutManager(this));
        // Below API 31 granted() is always true, so no request is made there.
        if (!granted()) {
            ActivityCompat.requestPermissions(this, NEEDED_PERMISSIONS, 1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to the screen rebuilds the labels and the list from
        // scratch.
        if (granted()) {
            show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant is shown by onResume, which follows the permission dialog.
        if (!granted()) {
            showToast(getString(R.string.permission_denied));
        }
    }

    /**
     * From Android 12 on, reading the adapter's name, address and paired devices needs BLUETOOTH_CONNECT.
     */
    private boolean granted() {
        return Build.VERSION.SDK_INT < 31
                || ContextCompat.checkSelfPermission(this, NEEDED_PERMISSIONS[0]) == PackageManager.PERMISSION_GRANTED;
    }

    private void show() {
        // getAdapter returns null on hardware without Bluetooth, which is handled just below.
        BluetoothAdapter adapter = ((BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        TextView state = findViewById(R.id.bt_state);
        if (adapter == null) {
            state.setText("本机不支持蓝牙");
            return;
        }
        state.setText(adapter.isEnabled() ? "已开启" : "已关闭");
        ((TextView) findViewById(R.id.bt_name)).setText(adapter.getName());
        ((TextView) findViewById(R.id.bt_address)).setText(adapter.getAddress());
        // Built fresh on each show(), so a device unpaired in the meantime drops out of the list.
        List<Device> devices = new ArrayList<>();
        for (BluetoothDevice bluetoothDevice : adapter.getBondedDevices()) {
            Device device = new Device();
            // A device that gives no name is listed by its address.
            device.setDevice_name(bluetoothDevice.getName() != null ? bluetoothDevice.getName() : bluetoothDevice.getAddress());
            devices.add(device);
        }
        // A new adapter replaces the previous list rather than adding to it.
        deviceList.setAdapter(new FloorAdapter(devices));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bluetooth_manager;
    }
}
