package com.norvivex.mobile.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Labels of the lift's run states as radio buttons; only the one at mSelectedItem is checked
 * (-1 or any index outside the list checks none). The buttons show the state reported by the
 * lift, so tapping them changes nothing.
 */
public class RadioRecycleAdapter extends RecyclerView.Adapter<RadioRecycleAdapter.RadioViewHolder> {
    private Context mContext;
    private List<String> mList;
    private int mSelectedItem = -1;

    public RadioRecycleAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * Takes effect on the next bind, so the caller follows it with notifyDataSetChanged.
     */
    public void setSelectedItem(int selectedItem) {
        this.mSelectedItem = selectedItem;
    }

    static class RadioViewHolder extends RecyclerView.ViewHolder {
        RadioButton radioButton;

        RadioViewHolder(RadioButton radioButton) {
            super(radioButton);
            this.radioButton = radioButton;
        }
    }

    @Override
    public RadioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RadioButton rb = new RadioButton(mContext);
        rb.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rb.setGravity(Gravity.CENTER_VERTICAL);
        rb.setClickable(false);
        rb.setFocusable(false);
        return new RadioViewHolder(rb);
    }

    @Override
    public void onBindViewHolder(RadioViewHolder holder, int position) {
        holder.radioButton.setText(mList.get(position));
        holder.radioButton.setChecked(position == mSelectedItem);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
