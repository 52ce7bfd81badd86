/*
 * Serves two parallel arrays to an ExpandableListView: group i's title comes from groups and its
 * rows from children[i], so both arrays need the same length. Rows are TextViews made by makeRow
 * and reused when convertView is already a TextView. Ids are the positions themselves.
 */
package com.norvivex.mobile.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.norvivex.template.utils.Utils;

/**
 * Help topics as groups and the questions of each topic as its children: children[i] holds the
 * questions of groups[i]. Rows are plain text views built here; every question row is clickable.
 */
public class ExpandableAdapter extends BaseExpandableListAdapter {
    private String[] groups;
    private String[][] children;

    public ExpandableAdapter(String[] groups, String[][] children) {
        this.groups = groups;
        this.children = children;
    }

    @Override
    public int getGroupCount() {
        return groups.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Throws ArrayIndexOutOfBoundsException if children is shorter than groups.
        return children[groupPosition].length;
    }

    @Override
    public String getGroup(int groupPosition) {
        return groups[groupPosition];
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        return children[groupPosition][childPosition];
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Each group's child ids start at 0, so a child id is unique only together with its group
        // position.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Any other view type is replaced by a new row. The 36 dp left inset and 48 dp minimum
        // height set groups apart from questions, which use 52 and 40.
        TextView tv = convertView instanceof TextView ? (TextView) convertView : makeRow(parent, 36, 48);
        // Style is applied on each bind rather than in makeRow, so a reused row always gets the
        // group style.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setText(groups[groupPosition]);
        return tv;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A reused group row gets the question style in the lines below, since both kinds are
        // plain TextViews.
        TextView tv = convertView instanceof TextView ? (TextView) convertView : makeRow(parent, 52, 40);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setTextColor(Color.parseColor("#666666"));
        tv.setText(children[groupPosition][childPosition]);
        return tv;
    }

    /**
     * Child rows must be selectable, otherwise the list never reports a click on a question.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private TextView makeRow(ViewGroup parent, int paddingLeftDp, int heightDp) {
        Context context = parent.getContext();
        TextView tv = new TextView(context);
        // AbsListView.LayoutParams because the list is the parent: full width, with the height
        // from the content but at least the minimum set next.
        tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tv.setMinHeight(Utils.dip2px(context, heightDp));
        tv.setGravity(Gravity.CENTER_VERTICAL);
        // 8 dp on top, right and bottom; only the left inset differs between groups and questions.
        int pad = Utils.dip2px(context, 8);
        tv.setPadding(Utils.dip2px(context, paddingLeftDp), pad, pad, pad);
        return tv;
    }
}
