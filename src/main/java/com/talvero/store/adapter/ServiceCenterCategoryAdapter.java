/*
 * Lists help-centre categories by name, using the same row layout as the question search list.
 * Each row carries its ServiceCenterCategoryBean as a tag. A tap passes that bean under "bean" to
 * ServiceCenterDetailActivity.
 */
package com.talvero.store.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvero.store.R;
import com.talvero.store.activity.me.support.ServiceCenterDetailActivity;
import com.talvero.store.base.BaseListAdapter;
import com.talvero.store.model.ServiceCenterCategoryBean;

public class ServiceCenterCategoryAdapter extends BaseListAdapter<ServiceCenterCategoryBean> {


    public ServiceCenterCategoryAdapter(Context context) {
        super(context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ServiceCenterViewHolder holder;

        if (null == convertView) {
            // Only questionName and rootLayout from the shared layout are used, with questionName
            // holding the category name.
            convertView = inflater.inflate(R.layout.service_center_search_item, null);

            // The constructor tags the view with the holder, so later reuses find it with getTag.
            holder = new ServiceCenterViewHolder(convertView);

        } else
            holder = (ServiceCenterViewHolder) convertView.getTag();

        ServiceCenterCategoryBean bean = getItems().get(position);

        holder.titleText.setText(bean.getPCOriesName());

        // Set on every bind so a reused row's click opens the category it shows now.
        holder.rootView.setTag(bean);

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ServiceCenterDetailActivity.class);
                // The whole bean is put into the intent, so it must be a type Intent can carry,
                // such as Serializable or Parcelable.
                intent.putExtra("bean", (ServiceCenterCategoryBean) v.getTag());
                context.startActivity(intent);

            }
        });

        return convertView;
    }


    private class ServiceCenterViewHolder {
        private final LinearLayout rootView;

        private final TextView titleText;


        public ServiceCenterViewHolder(View view) {

            titleText = (TextView) view.findViewById(R.id.questionName);

            rootView = (LinearLayout) view.findViewById(R.id.rootLayout);

            view.setTag(this);
        }

    }

}
