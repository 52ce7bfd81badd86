/*
 * Lists companies from a fastjson array in a RecyclerView for CompanySelectActivity. Each row
 * shows a company's name and role name, plus a check icon on the row whose company_id matches
 * Constants.COMPANY. setList replaces the rows and redraws them. A row tap passes the row's
 * position to the activity's onItemClick, so the activity decides what selecting does. Each
 * holder's constructor finds its views through ButterKnife.
 */
package com.norvivex.mobile.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.norvivex.mobile.R;
import com.norvivex.mobile.activity.CompanySelectActivity;
import com.norvivex.mobile.aop.SingleClick;
import com.norvivex.mobile.common.Constants;

import java.lang.ref.WeakReference;

public class CompanyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The array starts empty and is never replaced, so getItemCount needs no null check.
     */
    private JSONArray mList = new JSONArray();
    private LayoutInflater mLayoutInflater;
    CompanySelectActivity mContext;

    public CompanyAdapter(CompanySelectActivity mContext) {
        this.mContext = mContext;

        // The inflater is created once from the activity and reused for every row.
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * A null argument leaves the adapter empty. Otherwise the adapter's own array takes the passed
     * rows, so the caller's array is never emptied.
     */
    public void setList(JSONArray list) {
        this.mList.clear();
        if (list != null) {
            this.mList.addAll(list);
        }
        // The whole list is redrawn, because no per-item changes are tracked.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = mLayoutInflater.inflate(R.layout.item_company, parent, false);
        CompanyItemHolder itemHolder = new CompanyItemHolder(root);
        itemHolder.setAdapter(this);

        return itemHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        CompanyItemHolder itemHolder = (CompanyItemHolder) holder;
        itemHolder.tv_company_name.setText(mList.getJSONObject(position).getString("name"));
        itemHolder.tv_company_region.setText(mList.getJSONObject(position).getString("role_name"));
        // Stores the position as a String, so any code that reads this tag must parse it back to
        // an int.
        itemHolder.company_container.setTag(String.valueOf(position));


        // With no current company, no row shows the check icon.
        if(Constants.COMPANY == null){
            itemHolder.iv_select.setVisibility(View.GONE);
        }else{
            // Integer.equals compares values, so ids outside the boxed cache range of -128..127
            // still match. A row without company_id compares against null and stays unchecked.
            if(Constants.COMPANY.getInteger("company_id").equals(mList.getJSONObject(position).getInteger("company_id"))){
                itemHolder.iv_select.setVisibility(View.VISIBLE);

            }else{
                // The icon is hidden explicitly so that a recycled row does not keep the check
                // from an earlier bind.
                itemHolder.iv_select.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {

        return mList.size();
    }

    /**
     * An inner, non-static class, so the click handler can reach the enclosing adapter's mContext.
     */
    class CompanyItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.company_container)
        LinearLayout company_container;


        @BindView(R.id.tv_company_name)
        TextView tv_company_name;

        @BindView(R.id.tv_company_region)
        TextView tv_company_region;

        @BindView(R.id.iv_select)
        ImageView iv_select;

        
        private WeakReference<CompanyAdapter> ref;

        private CompanyAdapter companyAdapter;

        CompanyItemHolder(View root) {
            super(root);
            // Fills the @BindView fields below from the row; they are null until this runs.
            ButterKnife.bind(this, root);

            root.setOnClickListener(new View.OnClickListener() {
                @SingleClick
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read at click time, giving the row's position as
                    // currently laid out.
                    mContext.onItemClick(getLayoutPosition());
                }
            });

        }

        /**
         * A non-null adapter replaces the weak reference; companyAdapter is then reloaded from ref
         * either way.
         */
        public void setAdapter(CompanyAdapter adapter) {
            if (adapter != null) {
                ref = new WeakReference<>(adapter);
            }
            companyAdapter = ref.get();
        }

    }

}
