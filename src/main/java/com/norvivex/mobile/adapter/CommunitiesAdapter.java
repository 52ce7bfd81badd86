/*
 * Lists communities in a RecyclerView, showing each one's name and an address built from its
 * region, and on a tap opens LiftGrantUserListActivity with the tapped Community. The community
 * travels as a serializable extra under "result". onCreateViewHolder builds each row and attaches
 * the tap handler, and onBindViewHolder fills it from the list given to the constructor. The
 * adapter keeps that same list object, not a copy, so it reads whatever the caller later puts in
 * it.
 */
package com.norvivex.mobile.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.norvivex.mobile.App;
import com.norvivex.mobile.R;
import com.norvivex.mobile.activity.LiftGrantUserListActivity;
import com.norvivex.mobile.aop.SingleClick;
import com.norvivex.template.bean.Area;
import com.norvivex.template.bean.City;
import com.norvivex.template.bean.Community;
import com.norvivex.template.bean.Province;

import java.util.List;

public class CommunitiesAdapter extends RecyclerView.Adapter<CommunitiesAdapter.ViewHolder> {

    /**
     * This is the caller's list reference, not a copy. getItemCount treats null as zero rows, but
     * binding and taps index into it directly.
     */
    List<Community> mCommunityList;
    
    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    private OnItemClickListener mItemClickListener;

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public interface OnLongClickListener{
        boolean onLongClick(int position);
    }

    private OnLongClickListener mLongClickListener;

    public void setLongClickListener(OnLongClickListener mLongClickListener) {
        this.mLongClickListener = mLongClickListener;
    }

    /**
     * Caches the name and address TextViews of a community_item row, so that binding does not
     * repeat findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder  {
        TextView name;
        TextView address;
        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.community_name);
            address = itemView.findViewById(R.id.community_address);
        }
    }

    public CommunitiesAdapter(List<Community> communityList) {
        mCommunityList = communityList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's XML layout params are applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.community_item,parent,false);
        ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not captured here, because
                // RecyclerView rebinds one holder to different positions over time.
                Community community = mCommunityList.get(holder.getAdapterPosition());
                // With FLAG_ACTIVITY_CLEAR_TOP, if a LiftGrantUserListActivity is already in the
                // task, the activities above it are finished and that instance is brought forward.
                Intent intent = new Intent(App.getAppContext(), LiftGrantUserListActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        Bundle bundle = new Bundle();
                        // The receiving activity must read the key "result". putSerializable
                        // accepts the Community here, so Community is Serializable.
                        bundle.putSerializable("result",community);
                        intent.putExtras(bundle);
                        // Starting an activity from a context that is not an Activity requires
                        // FLAG_ACTIVITY_NEW_TASK, added beside the clear-top flag.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        App.getAppContext().startActivity(intent);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        Community community = mCommunityList.get(position);
        // Logs each community's string form at info level on every bind, including each time a row
        // is recycled.
        Log.i("comm=============",community+"");
        holder.name.setText(community.getName());
        // fastjson's getObject converts the nested object under each key into the bean, and gives
        // null when the key is absent, which the check below relies on.
        JSONObject j_region = community.getJ_region();
        Province province = j_region.getObject("province",Province.class);
        City city= j_region.getObject("city",City.class);
        Area area= j_region.getObject("area",Area.class);
        // The address is shown only when all three region parts exist, else it is cleared, so a
        // recycled row never keeps the previous community's. Names are joined with no separator:
        // province A, city B, area C and address D give "ABCD".
        if(province!=null&&city!=null&&area!=null&&community!=null){
            holder.address.setText(province.getName()+city.getName()+area.getName()+community.getAddress());
        } else {
            holder.address.setText("");
        }

    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list instead of failing.
        return mCommunityList == null ? 0 : mCommunityList.size();
    }
}
