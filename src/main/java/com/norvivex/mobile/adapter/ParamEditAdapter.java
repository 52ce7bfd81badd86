/*
 * Shows a list of Param objects as rows with a fixed name and an editable value field. The
 * holder's getValue and getName read what the fields show at that moment. Nothing in this adapter
 * writes edits back into the Param list, and binding a recycled row sets the value from its Param
 * again.
 */
package com.norvivex.mobile.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvivex.mobile.R;
import com.norvivex.template.bean.Param;
import com.norvivex.template.customview.XEditText;

import java.util.List;

public class ParamEditAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
       View paramView;
       TextView param_name;
       XEditText param_value;
        public ItemViewHolder(View v) {
            super(v);
            paramView=v;
            param_name=v.findViewById(R.id.param_name);
            param_value=v.findViewById(R.id.param_value);
        }
        /**
         * Returns the text currently in the field, including anything the user has typed since the
         * bind.
         */
        public String getValue(){
            return param_value.getText().toString();
        }
        public String getName(){
            return param_name.getText().toString();
        }
    }
    private List<Param> paramList;
    public ParamEditAdapter(List<Param> paramList){
        this.paramList=paramList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(
                R.layout.param_edit_item,parent,false);
        ItemViewHolder holder=new ItemViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Param param=paramList.get(position);
        ItemViewHolder itemHolder=(ItemViewHolder)holder;
        itemHolder.param_name.setText(param.getName());
        // Binding overwrites any typed text with the Param's value, so edits in a row that is
        // scrolled away and rebound are lost unless they were read first.
        itemHolder.param_value.setText(param.getValue());
    }
    @Override
    public int getItemCount() {

        // A null list gives zero rows.
        return paramList==null?0:paramList.size();
    }
}
