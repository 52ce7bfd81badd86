/*
 * Shows lifts from a fastjson array in a RecyclerView, one row per element, with the lift name and
 * an address line built from community, building, unit and door names. Each holder gets a
 * DeviceLiftClickListener when it is created. That listener reads the adapter's array again on
 * every tap, so clicks resolve against whatever array this adapter holds, and changing it needs a
 * matching notify call.
 */
package com.norvivex.mobile.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norvivex.mobile.R;

public class DeviceLiftAdapter extends RecyclerView.Adapter<DeviceLiftAdapter.ViewHolder> {

    /**
     * Each element must carry lift_name and may carry community_name and lift_address; element i
     * is shown at position i.
     */
    JSONArray newLiftArray;//数据数组

    public DeviceLiftAdapter(JSONArray newLiftArray) {
        this.newLiftArray = newLiftArray;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //加载布局
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        //设置监听
        holder.liftView.setOnClickListener(new DeviceLiftClickListener(this,holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(final DeviceLiftAdapter.ViewHolder holder, int position) {
        //绑定数据
        JSONObject jsonObject = newLiftArray.getJSONObject(position);
        holder.tv.setText(jsonObject.getString("lift_name"));
        holder.address.setText(getAddress(jsonObject));

    }
    @Override
    public int getItemCount() {
        //返回数据条数
        return newLiftArray.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View liftView;//电梯view
        TextView tv;//电梯名称
        TextView address;//电梯楼号单元

        public ViewHolder(View view){
            super(view);
            liftView=view;
            tv=view.findViewById(R.id.tv);
            address=view.findViewById(R.id.address);
        }
    }

    /**
     * Parts are joined with single spaces even when absent: community "A", building "1", no unit
     * and door "3" give "A 1  3". With no community the result starts with a space, and with no
     * lift_address only the community is returned.
     */
    private String getAddress(JSONObject jsonObject){
        //返回设备地址信息
        String address = "";
        if (jsonObject.getString("community_name") != null)
            address += jsonObject.getString("community_name");

        if (jsonObject.get("lift_address") != null){
            // lift_address is fetched as text and parsed into its own object before its building,
            // unit and door parts are read.
            JSONObject liftAddress = JSON.parseObject(jsonObject.getString("lift_address"));
            address += " " + (liftAddress.get("building") == null ? "" : liftAddress.getJSONObject("building").getString("name"))
                    + " " + (liftAddress.get("unit") == null ? "" : liftAddress.getJSONObject("unit").getString("name"))
                    + " " + (liftAddress.get("door") == null ? "" : liftAddress.getJSONObject("door").getString("name"));

        }

        return address;
    }

}
