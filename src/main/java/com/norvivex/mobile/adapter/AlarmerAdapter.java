/*
 * Lists Alarmer entries, showing each one's name and telephone number with a delete icon. Tapping
 * the icon removes that entry from the list the caller passed in, which is held by reference, and
 * then redraws all rows.
 */
package com.norvivex.mobile.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvivex.mobile.App;
import com.norvivex.mobile.R;
import com.norvivex.mobile.aop.SingleClick;
import com.norvivex.template.bean.Alarmer;

import java.util.List;

public class AlarmerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<Alarmer> list;

    public AlarmerAdapter(List<Alarmer> list) {
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout is inflated with the application context rather than the parent's, so styling
        // resolves against the application's theme. The parent is still passed for layout
        // parameters, and attach is false so RecyclerView adds the view itself.
        View view=LayoutInflater.from(App.getAppContext()).inflate(R.layout.alarmer_layout,parent,false);
        ItemHolder holder=new ItemHolder(view);
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                // The position is read at click time, because a recycled holder may now show a
                // different row. A tap while a layout is pending (NO_POSITION) removes nothing.
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                // Removes the entry, then the full refresh rebinds every row, so each later row
                // shifts up by one position.
                list.remove(adapterPosition);
                notifyDataSetChanged();
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Both fields are set on every bind, so a recycled holder always shows the current row's
        // name and number.
        Alarmer alarmer = list.get(position);
        ItemHolder itemHolder=(ItemHolder)holder;
        itemHolder.nameView.setText(alarmer.getName());
        itemHolder.telView.setText(alarmer.getTel());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown.
        return list==null?0:list.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        View view;
        TextView nameView,telView;
        ImageView deleteView;
        public ItemHolder(@NonNull View view) {
            super(view);
            nameView=view.findViewById(R.id.alarmer_name);
            telView=view.findViewById(R.id.alarmer_tel);
            deleteView=view.findViewById(R.id.delete_alarmer);
        }
    }
}
