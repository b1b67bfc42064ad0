/*
 * Draws a flat list of return reasons from the inherited item list, one rma_a_item row per
 * RmaABean, with an indicator image when the reason has a child list.
 */
package com.talvero.store.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvero.store.R;
import com.talvero.store.base.BaseListAdapter;
import com.talvero.store.model.RmaABean;

public class RmaReasonAdapter extends BaseListAdapter<RmaABean> {
	public RmaReasonAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReasonViewHolder reasonAViewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.rma_a_item, null);
			// The holder is stored as the tag, so reused rows get their views back without
			// lookups.
			reasonAViewHolder = new ReasonViewHolder(convertView);
			convertView.setTag(reasonAViewHolder);
		} else {
			reasonAViewHolder = (ReasonViewHolder) convertView.getTag();
		}
		// The position must be below the size of the inherited item list.
		RmaABean rmaABean = getItems().get(position);
		reasonAViewHolder.nameText.setText(rmaABean.getReasonName());
		// Only null hides the indicator; a non-null child list shows it even with 0 entries.
		if (rmaABean.getChildReason() != null) {
			reasonAViewHolder.menuImage.setVisibility(View.VISIBLE);
		} else {
			reasonAViewHolder.menuImage.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	static class ReasonViewHolder {
		TextView nameText;
		ImageView menuImage;

		public ReasonViewHolder(View convertView) {
			nameText = (TextView) convertView.findViewById(R.id.tvName);
			menuImage = (ImageView) convertView.findViewById(R.id.menuIm);
		}
	}
}
