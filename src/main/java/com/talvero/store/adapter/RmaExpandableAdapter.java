/*
 * Feeds an animated expandable list with a two-level tree of return reasons: each group is an
 * RmaBBean and its children are the RmaCBean entries of its getChildReason list. Group rows show
 * an indicator image only when that child list has entries, and child rows reuse a row layout with
 * the image hidden. setReasons swaps the tree and refreshes the list.
 */
package com.talvero.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.internal.AnimatedExpandableListView;
import com.talvero.store.R;
import com.talvero.store.model.RmaBBean;
import com.talvero.store.model.RmaCBean;

import java.util.ArrayList;

/**
 * Description:展开式RMA原因获取
 */
public class RmaExpandableAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
    private final Context context;
    private ArrayList<RmaBBean> reasons;

    public RmaExpandableAdapter(Context context, ArrayList<RmaBBean> reasons) {
        this.context = context;
        this.reasons = reasons;
    }

    @Override
    public RmaCBean getChild(int groupPosition, int childPosition) {
        // Returns null when no tree is set; otherwise both indexes must be in range.
        if (reasons == null) return null;

        return reasons.get(groupPosition).getChildReason().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {

        // A null child list counts as 0, so such a group expands to nothing.
        if (reasons.get(groupPosition).getChildReason() == null)
            return 0;

        return reasons.get(groupPosition).getChildReason().size();
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.rma_reason_b_item, parent, false);
            childViewHolder = new ChildViewHolder(convertView);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }


        String childName = reasons.get(groupPosition).getChildReason().get(childPosition).getReasonName();
        childViewHolder.nameText.setText(childName);
        // INVISIBLE hides the image but keeps its space in the row; it is set on every call,
        // whether the row is new or reused.
        childViewHolder.menuImage.setVisibility(View.INVISIBLE);


        return convertView;
    }

    @Override
    public RmaBBean getGroup(int groupPosition) {
        if (reasons == null)
            return null;

        return reasons.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // With no tree set there are no groups, so the list draws empty.
        if (reasons == null)
            return 0;

        return reasons.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, and hasStableIds returns false to match, since they change when
        // the tree is replaced.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.rma_a_item, parent, false);
            groupViewHolder = new GroupViewHolder(convertView);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        groupViewHolder.nameText.setText(reasons.get(groupPosition).getReasonName());
        // A group whose child list is null or has 0 entries hides the indicator, and one with 2
        // entries shows it. Both cases are set because rows are reused.
        if (reasons.get(groupPosition).getChildReason() == null || reasons.get(groupPosition).getChildReason().size() == 0) {
            groupViewHolder.menuImage.setVisibility(View.INVISIBLE);
        } else {
            groupViewHolder.menuImage.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are selectable, so the list reports child clicks.
        return true;
    }

    public void setReasons(ArrayList<RmaBBean> reasons) {
        // Replaces the tree, then tells the list to redraw.
        this.reasons = reasons;
        notifyDataSetChanged();
    }


    /**
     * Holders cache a row's two views under its tag so reused rows skip findViewById; both kinds
     * look up the same ids.
     */
    static class ChildViewHolder {
        TextView nameText;
        ImageView menuImage;

        public ChildViewHolder(View convertView) {
            nameText = (TextView) convertView.findViewById(R.id.tvName);
            menuImage = (ImageView) convertView.findViewById(R.id.menuIm);
        }
    }

    static class GroupViewHolder {
        TextView nameText;
        ImageView menuImage;

        public GroupViewHolder(View convertView) {
            nameText = (TextView) convertView.findViewById(R.id.tvName);
            menuImage = (ImageView) convertView.findViewById(R.id.menuIm);
        }
    }
}
