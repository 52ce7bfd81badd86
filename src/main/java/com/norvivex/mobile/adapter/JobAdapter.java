/*
 * Lists JobItem rows showing a time, a state name and a check mark, and forwards row clicks and
 * long presses by position to a MainRecycleViewClickListener. setList copies the given items into
 * the adapter's own list and redraws every row. JobViewHolder gets its views through ButterKnife,
 * and onBindViewHolder fills them for each position. The check mark is shown only when the item's
 * isCheck is 1.
 */
package com.norvivex.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvivex.mobile.R;
import com.norvivex.template.bean.JobItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class JobAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Starts empty rather than null, so getItemCount is 0 until setList is called.
     */
    private List<JobItem> mList = new ArrayList<>();
    /**
     * Each adapter holds its own listener, so a closed screen is not kept reachable. Row clicks
     * call it without a null check, so set it before rows can be clicked.
     */
    MainRecycleViewClickListener mListener;

    public JobAdapter(Context mContext) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setList(List<JobItem> jobItems){
        // The adapter keeps its own list: its rows are replaced by the given ones, and the caller's
        // list is never emptied, even when the same list is given again.
        mList.clear();
        mList.addAll(jobItems);
        notifyDataSetChanged();
    }

    class JobViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_delay_time)
        TextView tvDelayTime;
        @BindView(R.id.tv_dev_state)
        TextView tvDevState;
        @BindView(R.id.iv_check)
        ImageView ivCheck;

        private JobAdapter jobAdapter;
        private WeakReference<JobAdapter> ref;

        JobViewHolder(View itemView) {
            super(itemView);
            // Assigns tvDelayTime, tvDevState and ivCheck from the row layout; without it those
            // fields stay null and onBindViewHolder fails on its first setText.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is the position as currently drawn, which can briefly
                    // differ from the adapter position right after setList.
                    mListener.onItemClick(getLayoutPosition());
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mListener.onItemLongClick(getLayoutPosition());
                    // Returning true consumes the long press, so the same touch does not also fire
                    // onItemClick.
                    return true;
                }
            });
        }


        public void setAdapter(JobAdapter adapter) {
            if (adapter!=null){
                ref = new WeakReference<JobAdapter>(adapter);
            }
            jobAdapter = ref.get();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        JobViewHolder holder = new JobViewHolder(mLayoutInflater.inflate(R.layout.job_item, viewGroup, false));
        // Every holder is created here and handed its owning adapter, so ref is already set when
        // setAdapter reads it.
        holder.setAdapter(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates JobViewHolder.
        JobViewHolder holder = (JobViewHolder) viewHolder;
        holder.tvDelayTime.setText(mList.get(position).getTime());
        holder.tvDevState.setText(mList.get(position).getStateName());
        int isCheck = mList.get(position).getIsCheck();
        // Only 1 counts as checked, and it shows the light image; any other value, such as 0 or 2,
        // goes to the else branch.
        if(isCheck == 1){
            holder.ivCheck.setVisibility(View.VISIBLE);
            holder.ivCheck.setBackgroundResource(R.mipmap.light);
        }else {
            // INVISIBLE keeps the image's space, so checked and unchecked rows have the same
            // layout.
            holder.ivCheck.setVisibility(View.INVISIBLE);
            // The listener changes only the view's background and never the JobItem, so the next
            // bind of this position follows isCheck again.
            holder.ivCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener!=null){
                        v.setBackgroundResource(R.mipmap.light);
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default, so every row shares a single view type.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Both row click handlers call this listener directly, so it must be set before rows become
     * clickable.
     */
    public void setOnMainRecycleOnClickListener(MainRecycleViewClickListener mListener) {
        this.mListener = mListener;
    }

    public interface MainRecycleViewClickListener {
        void onItemClick(int position);
        void onItemLongClick(int position);
    }
}
