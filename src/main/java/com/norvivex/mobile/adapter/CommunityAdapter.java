/*
 * Acts as a community picker: each row shows the name and a region-prefixed address. A tap stores
 * the community in Constants.communityMap under its id and toasts its name. It then hands the
 * community back as the result of the activity returned by App.getActivityContext, with code 222
 * and the Community under "result", and finishes that activity. The result therefore goes to
 * whatever started that activity for a result.
 */
package com.norvivex.mobile.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.norvivex.mobile.App;
import com.norvivex.mobile.R;
import com.norvivex.mobile.ToastUtils;
import com.norvivex.mobile.activity.LiftAddActivity;
import com.norvivex.mobile.aop.SingleClick;
import com.norvivex.mobile.common.Constants;
import com.norvivex.template.bean.Area;
import com.norvivex.template.bean.City;
import com.norvivex.template.bean.Community;
import com.norvivex.template.bean.Province;

import java.util.List;

public class CommunityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is the same list object the constructor received; the adapter never copies it.
     */
    List<Community> communityList;
    private String title;

    public CommunityAdapter(List<Community> communityList) {
        this.communityList = communityList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.community_item, parent, false);
        final ItemViewHolder holder = new ItemViewHolder(item);

        // The listener is attached once per holder here, not on every bind, and it looks up the
        // tapped row only when the tap happens.
        holder.communityView.setOnClickListener(new View.OnClickListener() {

            @SingleClick
            @Override
            public void onClick(View v) {

                Community community = communityList.get(holder.getAdapterPosition());
                // Keyed by id, so tapping the same community again replaces its entry rather than
                // adding a second one.
                Constants.communityMap.put(community.getId(),community);
                ToastUtils.show(community.getName());

                // This intent is only handed back as result data and is never started, so its
                // target class does not decide where it goes.
                Intent intent = new Intent(App.getAppContext(), LiftAddActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("result",community);
                intent.putExtras(bundle);
                // 222 is a custom result code, not RESULT_OK (-1); the receiving side sees exactly
                // this value.
                App.getActivityContext().setResult(222, intent);
                App.getActivityContext().finish();

            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        Community community = communityList.get(position);

        // The cast holds because onCreateViewHolder only returns ItemViewHolder.
        ItemViewHolder communityViewHolder = (ItemViewHolder) holder;

        communityViewHolder.communityName.setText(community.getName());


        JSONObject j_region = community.getJ_region();
        Province province = j_region.getObject("province",Province.class);
        City city= j_region.getObject("city",City.class);
        Area area= j_region.getObject("area",Area.class);
        // The address is set only when province, city and area are all present, else it is
        // cleared for a recycled row. Their names are joined without separators, then the street
        // address.
        if(province!=null&&city!=null&&area!=null&&community!=null){
            communityViewHolder.community_address.setText(province.getName()+city.getName()+area.getName()+community.getAddress());
        } else {
            communityViewHolder.community_address.setText("");
        }

    }

    @Override
    public int getItemCount() {
        return communityList == null ? 0 : communityList.size();
    }

    /**
     * Keeps the row root as communityView so onCreateViewHolder can put the tap listener on the
     * whole row.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        View communityView;
        TextView communityName;
        TextView community_address;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            communityView = itemView;
            communityName = itemView.findViewById(R.id.community_name);
            community_address = itemView.findViewById(R.id.community_address);
        }
    }
}
