/*
 * Shows a list of Device rows, each displaying only the device name, and opens CollectListActivity
 * for the tapped device. The list given to the constructor is the same object the adapter reads
 * for the count, for binding and on clicks, so later changes to it show up here.
 * onCreateViewHolder attaches one click handler per holder. onBindViewHolder fills the name for
 * whichever position the holder currently shows.
 */
package com.norvivex.mobile.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvivex.mobile.App;
import com.norvivex.mobile.R;
import com.norvivex.mobile.activity.CollectListActivity;
import com.norvivex.template.bean.Device;

import java.util.List;

public class FloorAdapter extends RecyclerView.Adapter<FloorAdapter.ViewHolder> {
    /**
     * Positions from RecyclerView index straight into this list, so it must not shrink without the
     * adapter being notified.
     */
    List<Device> deviceList;

    static  class ViewHolder extends RecyclerView.ViewHolder{
        View deviceView;
        TextView deviceName;
        TextView address;
        TextView deviceId;
        TextView throughDoor;

        /**
         * Looks up all four text views once per inflated row; only deviceName is filled on bind,
         * and the other three keep whatever the layout gives them.
         */
        public ViewHolder(View view){
            super(view);
            deviceView = view;
            deviceName = view.findViewById(R.id.device_name);
            address = view.findViewById(R.id.address);
            deviceId = view.findViewById(R.id.device_id);
            throughDoor = view.findViewById(R.id.through_door);

        }
    }
    public FloorAdapter(List<Device> deviceList){
        this.deviceList = deviceList;
    }

    @Override
    public FloorAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //解析数据项布局
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.device_view, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.deviceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // The position is read when the click happens, because one holder is reused for
               // different rows. A tap while a layout is pending (NO_POSITION) is dropped.
               int position = holder.getAdapterPosition();
               if (position == RecyclerView.NO_POSITION) {
                   return;
               }
               Device device = deviceList.get(position);

                Intent intent = new Intent();
                // The whole Device goes into the Intent as an extra, which the putExtra overload
                // allows only because Device is Serializable or Parcelable.
                intent.putExtra("device", device);
                // The activity is started from the application context, not from an Activity, and
                // Android requires this flag in that case.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(App.getAppContext(), CollectListActivity.class);

                App.getAppContext().startActivity(intent);
            }
        });
        return holder;

    }

    @Override
    public void  onBindViewHolder(FloorAdapter.ViewHolder holder, int position){
        Device device = deviceList.get(position);
        holder.deviceName.setText(device.getDevice_name());
    }

    @Override
    public int getItemCount(){
        // There is no null check, so the constructor must receive a non-null list.
        return deviceList.size();
    }

}
