/*
 * Shows a list of Factory beans by name in a RecyclerView and reports taps to a Listener supplied
 * by the caller. Each holder created gets a FactoryClickListener, which passes the holder's
 * current adapter position to the listener set here.
 */
package com.norvivex.mobile.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvivex.mobile.R;
import com.norvivex.template.bean.Factory;

import java.util.List;

public class FactoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Factory> factoryList;

    /**
     * Receives the tapped row's current adapter position, which indexes the list this adapter was
     * given.
     */
    public interface Listener {
        void itemClick(int position);
    }
    Listener listener;
    /**
     * Set this before any row can be tapped, since the click path calls the listener directly.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public FactoryAdapter(List<Factory> factoryList) {
        this.factoryList = factoryList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_factory,parent,false);
        ItemViewHolder holder = new ItemViewHolder(view);
        holder.factoryView.setOnClickListener(new FactoryClickListener(this,holder));
        return holder;
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder viewHolder, int position) {
        Factory factory = factoryList.get(position);
        // Every holder is an ItemViewHolder because onCreateViewHolder builds no other kind.
        ItemViewHolder holder = (ItemViewHolder)viewHolder;

        holder.factory_name.setText(factory.getName());
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty list.
        return factoryList == null?0:factoryList.size();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        View factoryView;
        TextView factory_name;

        public ItemViewHolder(View factoryView) {
            super(factoryView);
            this.factoryView = factoryView;
            factory_name = factoryView.findViewById(R.id.factory_name);
        }
    }
}
