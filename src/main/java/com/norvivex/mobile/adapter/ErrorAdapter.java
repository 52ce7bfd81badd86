/*
 * Lists fault records from a fastjson array in a RecyclerView, followed by one footer row that
 * shows the pull-up loading state. getItemCount adds one to the array size and getItemViewType
 * makes the last position the footer, so view creation and binding branch on that type. The
 * footer's text and progress bar follow load_more_status, which callers change through
 * changeMoreStatus. Item holders get an ErrorClickListener that opens the tapped record.
 */
package com.norvivex.mobile.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norvivex.mobile.R;

import java.util.Date;

public class ErrorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These are the values of load_more_status. Any other value, including the initial -1, leaves
     * the footer blank with no progress bar.
     */
    public static final int NO_MORE_DATA = 2;
    public static final int LOADING_MORE = 1;
    public static final int PULLUP_LOAD_MORE = 0;

    private int load_more_status = -1;//上拉加载的状态，默认是初始化状态-1


    /**
     * View types returned by getItemViewType; the footer type appears only at the last position.
     */
    private final static int TYPE_ITEM = 0;
    private final static int TYPE_FOOTER = 1;

    /**
     * Each element holds occur_time in epoch milliseconds and may hold a fault_record object;
     * element i is shown at position i.
     */
    JSONArray errorList;

    public ErrorAdapter(JSONArray errorList) {
        this.errorList = errorList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_ITEM) {

            //加载布局
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.error_item, parent, false);
            ItemViewHolder holder = new ItemViewHolder(view);
            holder.errorView.setOnClickListener(new ErrorClickListener(this, holder));
            return holder;
        } else if (viewType == TYPE_FOOTER) {

            View foot_view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_load_more_layout, parent, false);
            return new FootViewHolder(foot_view);
        }
        // getItemViewType yields only TYPE_ITEM or TYPE_FOOTER, so one of the branches above
        // handles every type this adapter reports.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        if (viewHolder instanceof ItemViewHolder) {

            //绑定数据
            JSONObject jsonObject = errorList.getJSONObject(position);
            ItemViewHolder holder = (ItemViewHolder) viewHolder;

            // occur_time is read as milliseconds since the epoch and formatted in the device's
            // default locale.
            holder.error_time.setText(new Date(jsonObject.getLong("occur_time")).toLocaleString());

            JSONObject faultRecord = jsonObject.getJSONObject("fault_record");

            // A missing fault_record shows "无" for both code and name, so a recycled row does not
            // keep an earlier record's text.
            if (faultRecord != null) {

                holder.error_code.setText("故障码：" + faultRecord.getString("fault_code"));

                holder.error_name.setText("故障名称：" + faultRecord.getString("fault_name"));
            } else {
                holder.error_code.setText("故障码：无");
                holder.error_name.setText("故障名称：无");
            }


        } else if (viewHolder instanceof FootViewHolder) {
            FootViewHolder footViewHolder = (FootViewHolder) viewHolder;
            switch (load_more_status) {
                case PULLUP_LOAD_MORE:

                    footViewHolder.progressBar.setVisibility(View.GONE);
                    footViewHolder.foot_view_item_tv.setText("上拉加载更多...");

                    break;
                case LOADING_MORE:

                    footViewHolder.progressBar.setVisibility(View.VISIBLE);
                    footViewHolder.foot_view_item_tv.setText("正在加载更多数据...");

                    break;
                case NO_MORE_DATA:

                    footViewHolder.progressBar.setVisibility(View.GONE);
                    footViewHolder.foot_view_item_tv.setText("没有更多数据");

                    break;
                default:

                    footViewHolder.progressBar.setVisibility(View.GONE);
                    footViewHolder.foot_view_item_tv.setText("");
                    break;
            }

        }
    }

    @Override
    public int getItemViewType(int position) {

        // With three records the count is 4, so positions 0 to 2 are items and 3 is the footer; an
        // empty array gives a single footer at position 0.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }


    @Override
    public int getItemCount() {
        //数据条数加上脚部
        return errorList.size() + 1;
    }


    //脚部ViewHolder
    public static class FootViewHolder extends RecyclerView.ViewHolder {
        private TextView foot_view_item_tv;
        private ProgressBar progressBar;

        public FootViewHolder(View foot_view) {
            super(foot_view);

            foot_view_item_tv = foot_view.findViewById(R.id.foot_view_item_tv);
            progressBar = foot_view.findViewById(R.id.progressBar);
        }
    }

    //子条目ViewHolder
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        View errorView;//故障条目view
        TextView error_code;//故障码
        TextView error_time;//发生时间
        TextView error_name;//故障名称

        public ItemViewHolder(View errorView) {
            super(errorView);
            this.errorView = errorView;
            error_code = errorView.findViewById(R.id.error_code);
            error_time = errorView.findViewById(R.id.error_time);
            error_name = errorView.findViewById(R.id.error_name);
        }
    }


    /**
     * 更改状态，通知界面显示
     *
     * @param status 上拉加载的状态
     */
    public void changeMoreStatus(int status) {
        // notifyDataSetChanged rebinds every row, not just the footer, so each status change also
        // redraws all records.
        load_more_status = status;
        notifyDataSetChanged();
    }

    /**
     * Returns the last status set, or -1 if changeMoreStatus was never called.
     */
    public int getStatus() {
        return load_more_status;
    }
}
