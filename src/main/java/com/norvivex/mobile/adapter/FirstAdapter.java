/*
 * Feeds an ExpandableListView with Device groups, each listing strings that are shown as buttons.
 * Group i's children are mItemList.get(i), so the two lists must share length and order:
 * getGroupCount counts devices while getChildrenCount indexes the item list. Group and child views
 * reuse convertView through a holder stored as the view's tag, and ids are plain positions.
 */
package com.norvivex.mobile.adapter;

import android.content.Context;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvivex.mobile.R;
import com.norvivex.template.bean.Device;

import java.util.List;

public class FirstAdapter extends BaseExpandableListAdapter {
    
	private Context                      mContext    = null;
    private List<Device>          mGroupList  = null;
    /**
     * The outer index matches mGroupList, and each inner list holds the child labels for that
     * device.
     */
    private List<List<String>>           mItemList   = null;
    private SparseBooleanArray           selected;
    public FirstAdapter(Context c, List<Device> list, List<List<String>> items) {
        
        mContext    = c;
        mGroupList  = list;
        mItemList   = items;
        selected    = new SparseBooleanArray();
    }
    
    @Override
    public int getGroupCount() {
        
        return mGroupList.size();
    }
 
    @Override
    public int getChildrenCount(int groupPosition) {
    	// Logs the group's children and their count each time the count is requested.
    	Log.i("---", mItemList.get(groupPosition)+":  "+groupPosition+", size:  "+mItemList.get(groupPosition).size());
   
    	
        return mItemList.get(groupPosition).size();//返回该组子项的个数
    }
 
    @Override
    public Device getGroup(int groupPosition) {
        
        return mGroupList.get(groupPosition);
    }
 
    @Override
    public String getChild(int groupPosition, int childPosition) {
        
        return mItemList.get(groupPosition).get(childPosition);
    }
 
    @Override
    public long getGroupId(int groupPosition) {
        
        // Ids are the positions themselves, so a group's id changes if the group list is
        // reordered.
        return groupPosition;
    }
 
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        
        // Child ids restart at 0 in every group, so they are unique only when paired with the
        // group position.
        return childPosition;
    }
 
    @Override
    public boolean hasStableIds() {
        
        return true;
    }
    
    
 
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        
        GroupHolder holder = null;
        // A view is inflated only when none is offered for reuse; otherwise the holder saved in
        // its tag avoids repeating the findViewById calls.
        if(convertView == null){
        	
               // The view is inflated without a parent, so the layout's root parameters are not
               // applied.
               convertView = LayoutInflater.from(mContext).inflate(R.layout.device_view, null);
               holder = new GroupHolder();
               holder.groupNameTv = convertView.findViewById(R.id.groupname_tv);
               holder.direction = convertView.findViewById(R.id.direction);
               convertView.setTag(holder);
        }else{
               holder = (GroupHolder)convertView.getTag();
        }
        // The text is set on every call, including for reused views, so a recycled row never keeps
        // another device's name.
        holder.groupNameTv.setText(mGroupList.get(groupPosition).getDevice_name());
        return convertView;
    }
 
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
    	
        ItemHolder holder = null;
        if(convertView == null){
               convertView = LayoutInflater.from(mContext).inflate(R.layout.floor_item, null);
               holder = new ItemHolder();
               holder.floor = convertView.findViewById(R.id.floor);
               convertView.setTag(holder);
        }else{
               holder = (ItemHolder)convertView.getTag();
        }
        // The label comes through getChild, so the button shows the string at that group and child
        // index.
        holder.floor.setText(getChild(groupPosition, childPosition));
        return convertView;
    }
 
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        
        // Every child is reported as selectable, so the list view delivers child clicks.
        return true;
    }
 
    class GroupHolder {
        public ImageView direction;
		public TextView groupNameTv;
        
    }
 
    class ItemHolder {
         public Button floor;
       
        
    }

    @Override
    public void notifyDataSetInvalidated() {
         super.notifyDataSetInvalidated();
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {

        super.onGroupCollapsed(groupPosition);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
    }
    
 
}
