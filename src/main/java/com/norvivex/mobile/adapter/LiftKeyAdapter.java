/*
 * Binds LiftKey objects to rows that show the floor text with the floors in parentheses, plus a
 * building and unit label. The label is found by matching the key's location ids against the
 * buildings JSON array. The item-click handler is attached once, when a holder is created and only
 * if a listener is already set. The delete handler is set again on every bind and passes the bound
 * key, the current position, the key's face value and its id.
 */
package com.norvivex.mobile.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.norvivex.mobile.R;
import com.norvivex.template.bean.LiftKey;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows lift keys and resolves the building and unit names for each key from buildings.
 */
public class LiftKeyAdapter extends RecyclerView.Adapter<LiftKeyAdapter.ViewHolder> {
    private List<LiftKey> keyList;
    private JSONArray buildings;
    private String doorType;
    private ArrayList<String> floorNames;
    /**
     * Keeps references to the list and the buildings array, and onBindViewHolder reads both
     * directly. Changes to either show only after a notify call.
     */
    public LiftKeyAdapter(List keyList,JSONArray buildings,String doorType,ArrayList<String> floorNames){
        this.keyList=keyList;
        this.buildings=buildings;
        this.doorType=doorType;
        this.floorNames=floorNames;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View keyView;
        TextView floor;
        TextView location;
        ImageView deleteKey;
        LinearLayout key;
        View divider;
        public ViewHolder(View v) {
            super(v);
            keyView=v;
            floor=v.findViewById(R.id.floor);
            location=v.findViewById(R.id.location);
            deleteKey=v.findViewById(R.id.delete_key);
            key=v.findViewById(R.id.key);
            divider=v.findViewById(R.id.divider);

        }
    }
    OnItemClickListener mItemClickListener;
    OnDeleteClickListener mDeleteClickListener;
    public void setItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }
    public void setDeleteClickListener(OnDeleteClickListener listener) {
        this.mDeleteClickListener = listener;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(
                R.layout.lift_key,parent,false);
        final ViewHolder holder=new ViewHolder(view);

        // Checked only at holder creation, so setItemClickListener must be called before rows are
        // created.
        if(mItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap while a layout is pending (NO_POSITION) is dropped.
                    if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        mItemClickListener.onItemClick(holder.getAdapterPosition());
                    }
                }
            });
        }
        return holder;
    }

    @Override
    public long getItemId(int position) {
        // Defers to RecyclerView.Adapter, which returns NO_ID, so rows have no stable ids.
        return super.getItemId(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LiftKey key=keyList.get(position);
        System.out.println("************************key.getDisabled()==0: "+key);
        // The floor text is shown first, followed by the floors value in parentheses.
        holder.floor.setText(key.getFloorText()+"("+key.getFloors()+")");


        // location[1] is the building id, location[2] the unit id
        String buildingName="";
        String unitName="";
        // Ids in buildings are strings parsed to int. A parse failure throws during binding. If nothing
        // matches, the name stays empty. If several units match, the last one wins.
        for(int i=0;i<buildings.size();i++){
            // Every building is scanned, so if several buildings share the id, the last one sets
            // the name. Its units are searched only when the building id matches.
            if (Integer.parseInt(buildings.getJSONObject(i).getString("id"))==key.getLocation()[1]){
                buildingName=buildings.getJSONObject(i).getString("name");
                JSONArray units=buildings.getJSONObject(i).getJSONArray("units");
                for(int j=0;j<units.size();j++){
                    if(Integer.parseInt(units.getJSONObject(j).getString("id"))==key.getLocation()[2]){
                        unitName=units.getJSONObject(j).getString("name");
                    }
                }
            }
        }

        // The two names are joined with a space. If neither matches, the label is a single space.
        holder.location.setText(buildingName+" "+unitName);

        // Set on each bind, so a recycled row's button is replaced with one holding the key bound
        // now. The position, however, is read again when the button is clicked.
        if(mDeleteClickListener != null) {

            holder.deleteKey.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time; a tap while a layout is pending
                    // (NO_POSITION) is dropped. The face value comes from the key's is_device.
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    mDeleteClickListener.onDeleteClick(
                            key,
                            holder.getAdapterPosition(),
                            key.getIs_device().getFace(),
                            key.getId()
                    );
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return keyList==null?0:keyList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
    public interface OnDeleteClickListener {
        void onDeleteClick(LiftKey key, int position,int face,int id);
    }
}
