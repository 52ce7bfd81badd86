/*
 * Shows a JSON array of lift records as RecyclerView rows, followed by one footer row that reports
 * the load-more state. Item rows fill their text views from the record's JSON keys and fall back
 * to fixed placeholder text. Tapping a row starts LiftDetailActivity with that record's id.
 * Callers set the footer state through changeMoreStatus and read it back with getStatus. The
 * adapter keeps the array it was given by reference, so positions index it directly.
 */
package com.norvivex.mobile.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norvivex.mobile.App;
import com.norvivex.mobile.R;
import com.norvivex.mobile.activity.LiftDetailActivity;

public class LiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes. getItemViewType returns one of them, and onCreateViewHolder and
     * onBindViewHolder pick their branch from it.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    /**
     * Footer states that callers pass to changeMoreStatus. The field starts at -1, which matches
     * none of them, so the footer shows empty text and no progress bar until a state is first set.
     */
    public static final int PULLUP_LOAD_MORE = 0;
    public static final int LOADING_MORE = 1;
    public static final int NO_MORE_DATA = 2;
    private int load_more_status = -1;

    /**
     * Position p maps to myLiftList entry p for every p below the array size, because the footer
     * always takes the last position.
     */
    JSONArray myLiftList;

    public LiftAdapter(JSONArray myLiftList) {
        this.myLiftList = myLiftList;
    }

    /**
     * Looks up each row's child views once, when the row is inflated, so binding a recycled row
     * does not search the view tree again.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        View liftView;
        ImageView head;
        TextView tv_waybill;
        TextView tv_waybillno;
        TextView tv_vehicle_sign_no;
        TextView tv_dispatch_time;
        TextView tv_belong;
        TextView tv_status;

        public ItemViewHolder(View view) {
            super(view);
            this.liftView = view;
            head = view.findViewById(R.id.head);
            tv_waybill = view.findViewById(R.id.tv_waybill);
            tv_waybillno = view.findViewById(R.id.tv_waybillno);
            tv_vehicle_sign_no = view.findViewById(R.id.tv_vehicle_sign_no);
            tv_dispatch_time = view.findViewById(R.id.tv_dispatch_time);
            tv_belong = view.findViewById(R.id.tv_belong);
            tv_status = view.findViewById(R.id.tv_status);

        }
    }

    public static class FootViewHolder extends RecyclerView.ViewHolder {
        private TextView foot_view_item_tv;
        private ProgressBar progressBar;

        public FootViewHolder(View itemView) {
            super(itemView);
            foot_view_item_tv = itemView.findViewById(R.id.foot_view_item_tv);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.lift_item, viewGroup, false);
            final ItemViewHolder holder = new ItemViewHolder(view);
            holder.liftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the row is clicked, not captured at bind time,
                    // because rows can move after they are bound. A tap while a layout is pending
                    // (RecyclerView.NO_POSITION) is dropped.
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // 取数据
                    JSONObject lift = myLiftList.getJSONObject(position);
                    // The activity is started from the application context rather than from an
                    // Activity, so FLAG_ACTIVITY_NEW_TASK is needed. Android refuses such a start
                    // without that flag.
                    Intent intent = new Intent(App.getAppContext(), LiftDetailActivity.class);
                    // fastjson's getIntValue gives 0 when the key is missing or null.
                    intent.putExtra("id", lift.getIntValue("id"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    App.getAppContext().startActivity(intent);
                }
            });
            return holder;
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_load_more_layout, viewGroup, false);
            return new FootViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The branch is chosen by holder class, which matches the view type that getItemViewType
        // gave for this position.
        if (viewHolder instanceof ItemViewHolder) {
            JSONObject lift = myLiftList.getJSONObject(position);
            if (lift == null) return;
            System.out.println(lift);
            ItemViewHolder vh = (ItemViewHolder) viewHolder;

            // Holders are recycled, so these fields are cleared first. Otherwise text left over
            // from an earlier record could stay on screen.
            vh.tv_waybillno.setText("");
            vh.tv_vehicle_sign_no.setText("");
            vh.tv_dispatch_time.setText("");
            vh.tv_belong.setText("");
            vh.tv_status.setText("");
            vh.tv_status.setVisibility(View.INVISIBLE);


            // 名称
            if (lift.getString("name") != null && !"".equals(lift.getString("name"))) {
                vh.tv_waybill.setText(lift.getString("name"));
            } else {
                vh.tv_waybill.setText("无名称");
            }

            // 电梯编号
            if (lift.getString("code") != null && !"".equals(lift.getString("code"))) {
                vh.tv_waybillno.setText(lift.getString("code"));
            } else {
                vh.tv_waybillno.setText("无编码");
            }

            // 单元
            JSONObject j_location = lift.getJSONObject("j_location");
            if (j_location != null) {
                JSONObject j_building = j_location.getJSONObject("building");
                JSONObject j_unit = j_location.getJSONObject("unit");
                JSONObject j_door = j_location.getJSONObject("door");
                // Building, unit and door names are joined with no separator. A missing part or
                // name adds nothing.
                String unit = name(j_building) + name(j_unit) + name(j_door);

                // name() never returns null, so this string is empty only when all three parts
                // lack a name.
                if (unit != null && !"".equals(unit)) {
                    vh.tv_vehicle_sign_no.setText(unit);
                } else {
                        vh.tv_vehicle_sign_no.setText("无单元");
                }
            } else {
                vh.tv_vehicle_sign_no.setText("无单元");
            }

            // 地址
            if (lift.getString("caddress") != null && !"".equals(lift.getString("caddress"))) {
                vh.tv_dispatch_time.setText(lift.getString("caddress"));
            } else {
                vh.tv_dispatch_time.setText("无地址");
            }

            // 所属小区
            if (lift.getString("community_name") != null && !"".equals(lift.getString("community_name"))) {
                vh.tv_belong.setText(lift.getString("community_name"));
            } else {
                vh.tv_belong.setText("无小区");
            }

            vh.tv_status.setText("待维保");
            // Only the value 1 counts as online. A missing key reads as 0 and gets the other tint.
            boolean isOnline = lift.getIntValue("online") == 1;
            vh.head.setColorFilter(Color.parseColor(isOnline ? "#2399df" : "#E6E6E6"));
        } else if (viewHolder instanceof FootViewHolder) {
            FootViewHolder footViewHolder = (FootViewHolder) viewHolder;
            // The default case covers the initial -1 and any value that is not one of the three
            // constants.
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
        // 最后一个item为footer
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the footer, so the count is never below 1.
        return myLiftList != null ? myLiftList.size() + 1 : 1;
    }

    /**
     * notifyDataSetChanged rebinds every visible row, not only the footer. That makes it the one
     * call that refreshes both the footer and rows added to the shared array.
     */
    public void changeMoreStatus(int status) {
        load_more_status = status;
        notifyDataSetChanged();
    }

    public int getStatus() {
        return load_more_status;
    }

    /** A location part's name, or "" for a missing part or name. */
    private static String name(JSONObject part) {
        // Gives "" for a null part or a null name, so concatenating parts never produces the text
        // "null".
        return part == null || part.getString("name") == null ? "" : part.getString("name");
    }
}
