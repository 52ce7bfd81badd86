/*
 * Shows a list of users built from JSON objects, with one extra footer row at the end whose text
 * and spinner follow a load-more status. getItemCount adds the footer row, getItemViewType marks
 * the last position as the footer, and onCreateViewHolder and onBindViewHolder inflate and fill a
 * row for each type. Each user row shows name, mobile and a count of that user's enabled keys
 * whose first location entry equals the cid given to the constructor. Click and long-click
 * handlers are attached only when a holder is created, so the listener setters must be called
 * before rows are created. changeMoreStatus stores the footer status and rebinds every row.
 */
package com.norvivex.mobile.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norvivex.mobile.R;

import java.util.List;

public class LiftGrantUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Footer states passed to changeMoreStatus. The field below starts at -1, which matches none
     * of them, so the footer shows no text and no spinner until a status is set.
     */
    public static final int PULLUP_LOAD_MORE=0;

    public static final int LOADING_MORE=1;
    public static final int NO_MORE_DATA=2;
    /**
     * View types returned by getItemViewType. TYPE_FOOTER is used only for the last position.
     */
    private static final int TYPE_ITEM=0;
    private  static final int TYPE_FOOTER=1;
    private List<JSONObject> mUserList;
    OnItemClickListener mItemClickListener;

    private OnLongClickListener mLongClickListener;

    private int load_more_status=-1;
    private int cid;
    /**
     * Stores a reference to the caller's list rather than a copy, so the caller must call a notify
     * method after changing it. cid is the value each key's first location entry is compared
     * against.
     */
    public LiftGrantUserAdapter(List<JSONObject> userList,int cid) {
        mUserList = userList;
        this.cid=cid;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public void setLongClickListener(OnLongClickListener mLongClickListener) {
        this.mLongClickListener = mLongClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        if (viewType==TYPE_ITEM){
            View view= LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_lift_grant_user,parent,false);

            final ItemViewHolder holder=new ItemViewHolder(view);

            // The listener is checked once, when the holder is created. Setting it later does not
            // reach holders that already exist.
            if(mItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time so it follows moves. A tap while a
                        // layout is pending (RecyclerView.NO_POSITION) is dropped.
                        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                            mItemClickListener.onItemClick(holder.getAdapterPosition());
                        }
                    }
                });
            }

            if(mLongClickListener != null) {
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Returns false when the row has no position, so the long press is not
                        // consumed. Otherwise it returns the listener's result.
                        return holder.getAdapterPosition() != RecyclerView.NO_POSITION
                                && mLongClickListener.onLongClick(holder.getAdapterPosition());
                    }
                });
            }
            return holder;
        }else if (viewType==TYPE_FOOTER){
            View view= LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.recycler_load_more_layout,parent,false);


            return new FootViewHolder(view);
        }

        // getItemViewType only yields the two types handled above, so this line is not reached.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,int position) {
        if (holder instanceof ItemViewHolder){
            ItemViewHolder myHolder=(ItemViewHolder)holder;
            myHolder.userName.setText("");
            myHolder.userMobile.setText("");
            myHolder.count.setText("");
            // position is always below the list size here, because the last position belongs to
            // the footer.
            JSONObject user = mUserList.get(position);

            Log.w("user",user.getString("name"));
            myHolder.userName.setText(user.getString("name"));

            myHolder.userMobile.setText(user.getString("mobile"));


            // If a user has no j_keys, the loop is skipped and the count stays 0.
            JSONArray authorizedKeys=user.getJSONArray("j_keys");
            int number=0;
            if(authorizedKeys!=null) {
                for (int i = 0; i < authorizedKeys.size(); i++) {
                    //获取已授权的楼层列表
                    int disabled = authorizedKeys.getJSONObject(i).getIntValue("disabled");

                    // fastjson's getIntValue gives 0 for a missing field, so a key with no
                    // disabled field counts as enabled.
                    if (disabled == 0) {
                        // 只统计区域与当前 cid 相同的钥匙
                        JSONArray location=authorizedKeys.getJSONObject(i).getJSONArray("location");
                        // Only the first element of location is compared. For example, with cid 5,
                        // a key whose location is [5, 12, 3] is counted and one whose location is
                        // [7, 12, 3] is not.
                        if((Integer) location.toArray()[0]==cid){
                            number++;
                        }
                    }
                }
            }
            System.out.println("授权可使用的楼层： "+number);
            // The count is turned into a string because setText with an int would be read as a
            // resource id.
            myHolder.count.setText(number+"");
        }else if (holder instanceof FootViewHolder){
            FootViewHolder footViewHolder=(FootViewHolder)holder;
            switch (load_more_status){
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
    /**
     * For 3 users, getItemCount is 4 and position 3 is the footer. For an empty or null list, the
     * count is 1 and position 0 is the footer.
     */
    public int getItemViewType(int position){
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        // one extra row for the load-more footer
        return mUserList!=null?mUserList.size()+1:1;
    }
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView userName;
        TextView userMobile;
        TextView count;


        public ItemViewHolder(View v) {
            super(v);
            userName=v.findViewById(R.id.user_name);
            userMobile=v.findViewById(R.id.user_mobile);
            count=v.findViewById(R.id.count);

        }
    }

    public static class FootViewHolder extends RecyclerView.ViewHolder{
        private ProgressBar progressBar;
        private TextView foot_view_item_tv;

        public FootViewHolder(View itemView) {
            super(itemView);
            foot_view_item_tv=itemView.findViewById(R.id.foot_view_item_tv);
            progressBar=itemView.findViewById(R.id.progressBar);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnLongClickListener {
        boolean onLongClick(int position);
    }

    /**
     * notifyDataSetChanged rebinds every row, not just the footer, so all user rows are recounted
     * too.
     */
    public void changeMoreStatus(int status){
        load_more_status=status;
        notifyDataSetChanged();
    }
    /**
     * Returns -1 until changeMoreStatus has been called.
     */
    public int getStatus(){
        return load_more_status;
    }

}
