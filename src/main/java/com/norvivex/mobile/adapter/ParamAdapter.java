/*
 * Shows a list of Param objects as read-only rows, each with the param's name and value in two
 * text views filled at bind time.
 */
package com.norvivex.mobile.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvivex.mobile.R;
import com.norvivex.template.bean.Param;

import java.util.List;

public class ParamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
       View paramView;
       TextView param_name;
       TextView param_value;
        public ItemViewHolder(View v) {
            super(v);
            paramView=v;
            param_name=v.findViewById(R.id.param_name);
            param_value=v.findViewById(R.id.param_value);

        }
    }
    /**
     * A reference to the caller's list, not a copy, read on each bind and count.
     */
    private List<Param> paramList;
    public ParamAdapter(List<Param> paramList){
        this.paramList=paramList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(
                R.layout.param_item,parent,false);
        ItemViewHolder holder=new ItemViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Param param=paramList.get(position);
        // The cast holds because onCreateViewHolder creates only ItemViewHolder.
        ItemViewHolder itemHolder=(ItemViewHolder)holder;
        itemHolder.param_name.setText(param.getName());
        itemHolder.param_value.setText(param.getValue());
    }

    @Override
    public int getItemCount() {

        // A null list gives zero rows instead of throwing.
        return paramList==null?0:paramList.size();
    }

}
