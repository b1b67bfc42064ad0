/*
 * Shows a grid of single-choice text cells, one for each CheckBoxBean, with the list and column
 * count given at construction. selectItem marks exactly one bean as selected, and getView paints
 * that cell black with white text. getView draws a top border only on the first row and a left
 * border only on the first column, so neighbouring cells never draw the same line twice.
 * replaceItems swaps the contents of the list in place and redraws the grid.
 */
package com.talvero.store.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvero.store.R;
import com.talvero.store.model.CheckBoxBean;

import java.util.List;

public class CheckBoxAdapter extends BaseAdapter {

	/**
	 * Minimum height in pixels, applied to each cell and to its left and right border views.
	 */
	int itemHeight;

	Context context;

	List<CheckBoxBean> items;

	/**
	 * Number of grid columns, used to find each cell's row and column; it must not be zero, since
	 * getView divides by it.
	 */
	int columns;

	public CheckBoxAdapter(List<CheckBoxBean> items, Context context,
			int columns, int itemHeight) {
		super();
		this.context = context;
		this.items = items;
		this.columns = columns;
		this.itemHeight = itemHeight;
	}

	@Override
	public CheckBoxBean getItem(int position) {
		return items.get(position);
	}

	/**
	 * Clears every other bean and returns the selected bean's name. A position outside 0..size-1
	 * clears all beans and returns null. The grid is not redrawn here, so callers must call
	 * notifyDataSetChanged themselves.
	 */
	public String selectItem(int position) {
		String selectValue = null;
		for (int i = 0; i < items.size(); i++) {
			CheckBoxBean checkBoxBean = items.get(i);
			checkBoxBean.setSelected(i == position);
			if (checkBoxBean.getSelected())
				selectValue = checkBoxBean.getName();
		}
		return selectValue;
	}

	/**
	 * The list is cleared before it is refilled, so mItems must not be the adapter's own list, or
	 * both would end up empty.
	 */
	public void replaceItems(List<CheckBoxBean> mItems) {
		items.clear();
		items.addAll(mItems);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		CheckBoxViewHolder holder = null;
		if (null == view) {
			view = LayoutInflater.from(context).inflate(
					R.layout.whats_mysize_checkbox_item, null);
			view.setMinimumHeight(this.itemHeight);
			holder = new CheckBoxViewHolder(view);
			view.setTag(holder);
		} else
			holder = (com.talvero.store.adapter.CheckBoxAdapter.CheckBoxViewHolder) view
					.getTag();

		holder.leftView.setMinimumHeight(this.itemHeight);
		holder.rightView.setMinimumHeight(this.itemHeight);
		// Example with columns 3 and position 4: 4 / 3 = 1 hides the top border, and 4 % 3 = 1
		// hides the left border.
		holder.topView.setVisibility(position / columns != 0 ? View.GONE
				: View.VISIBLE);
		holder.leftView.setVisibility(position % columns != 0 ? View.GONE
				: View.VISIBLE);
		CheckBoxBean checkBoxBean = this.getItem(position);
		holder.nameText.setText(checkBoxBean.getName());
		// Both background and text colour are set in both branches, so a recycled cell never keeps
		// colours from its earlier bean.
		if (checkBoxBean.getSelected()) {
			view.setBackgroundColor(Color.BLACK);
			holder.nameText.setTextColor(Color.WHITE);
		} else {
			view.setBackgroundColor(Color.WHITE);
			holder.nameText.setTextColor(Color.BLACK);
		}
		return view;
	}

	public class CheckBoxViewHolder {

		TextView nameText;

		View leftView;

		View topView;

		View rightView;

		public CheckBoxViewHolder(View v) {
			nameText = (TextView) v.findViewById(R.id.mValue);
			leftView = v.findViewById(R.id.left);
			topView = v.findViewById(R.id.top);
			rightView = v.findViewById(R.id.right);
		}
	}

}
