/*
 * Shows submitted feedback entries, each with an add time, four star ratings, optional content and
 * an optional reply block. Labels come from LangStore translations looked up by key on every bind.
 * When a translation is missing or empty, the label keeps the text from the layout or from the
 * last bind of the recycled holder. The list given to the constructor is stored as is, so later
 * changes to it appear after the adapter is notified. Holders are built both in
 * onCreateViewHolder, which inflates the item layout, and in createViewHolder for a view supplied
 * by the base adapter.
 */
package com.talvero.store.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvero.store.R;
import com.talvero.store.base.LangStore;
import com.talvero.store.base.MyApplication;
import com.talvero.store.model.SuggestListResult;
import com.talvero.store.view.MyRatingBar;

import recycler.BaseRecyclerAdapter;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题反馈
 */
public class SuggestListAdapter extends BaseRecyclerAdapter<SuggestListAdapter.SuggestViewHolder> {

	/**
	 * Replaced by the constructor argument, which must not be null because its size is the item
	 * count.
	 */
	List<SuggestListResult.SuggestlistModel> suggestions = new ArrayList<SuggestListResult.SuggestlistModel>();

	Context context;

	public SuggestListAdapter(List<SuggestListResult.SuggestlistModel> suggestions, Context order) {
		this.suggestions = suggestions;
		this.context = order;
	}

	@Override
	public int getAdapterItemCount() {
		return suggestions.size();
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an item's id changes when entries before it are inserted or
		// removed.
		return position;
	}

	@Override
	public SuggestViewHolder createViewHolder(View view) {
		return new SuggestViewHolder(view);
	}

	@Override
	public void bindViewHolder(SuggestViewHolder holder, int position, boolean isItem) {
		final SuggestListResult.SuggestlistModel suggest= suggestions.get(position);
		// Each label gets a trailing colon appended to its translated text.
		if(!TextUtils.isEmpty(LangStore.INSTANCE.getTranslations().get("KEYNAME_1701247077c1")))
			holder.titleLabel.setText(LangStore.INSTANCE.getTranslations().get("KEYNAME_1701247077c1")+":");
		holder.timeText.setText(AppUtils.formatTime(MyApplication.getInstance(), suggest.getAddTime(), 2));
		if(!TextUtils.isEmpty(LangStore.INSTANCE.getTranslations().get("KEYNAME_1427440081c1")))
			holder.score1Label.setText(LangStore.INSTANCE.getTranslations().get("KEYNAME_1427440081c1")+":");
		if(!TextUtils.isEmpty(LangStore.INSTANCE.getTranslations().get("KEYNAME_1703058119c1")))
			holder.score2Label.setText(LangStore.INSTANCE.getTranslations().get("KEYNAME_1703058119c1")+":");
		if(!TextUtils.isEmpty(LangStore.INSTANCE.getTranslations().get("KEYNAME_1703058157c1")))
			holder.score3Label.setText(LangStore.INSTANCE.getTranslations().get("KEYNAME_1703058157c1")+":");
		if(!TextUtils.isEmpty(LangStore.INSTANCE.getTranslations().get("KEYNAME_1703058190c1")))
			holder.score4Label.setText(LangStore.INSTANCE.getTranslations().get("KEYNAME_1703058190c1")+":");

		// Ratings are set and the bars marked as indicators on every bind, because recycled
		// holders reuse these views.
		holder.productSatisfactionBar.setRating(suggest.getProductSatisfaction());
		holder.productSatisfactionBar.setIsIndicator(true);

		holder.shippingTimeBar.setRating(suggest.getShippingTime());
		holder.shippingTimeBar.setIsIndicator(true);

		holder.processingTimeBar.setRating(suggest.getProcessingTime());
		holder.processingTimeBar.setIsIndicator(true);

		holder.productPriceBar.setRating(suggest.getProductPrice());
		holder.productPriceBar.setIsIndicator(true);

		// Both branches set visibility, so a recycled holder hidden for an empty entry shows
		// content again for the next one.
		if(TextUtils.isEmpty(suggest.getContent())){
			holder.contentText.setVisibility(View.GONE);
		}else{
			holder.contentText.setVisibility(View.VISIBLE);
			holder.contentText.setText(suggest.getContent());
		}

		// The reply block and its label appear only when reply content is non-empty.
		if(TextUtils.isEmpty(suggest.getReplyContent())){
			holder.replyLayout.setVisibility(View.GONE);
		}else{
			holder.replyLayout.setVisibility(View.VISIBLE);
			holder.replyContentText.setText(suggest.getReplyContent());
               if(!TextUtils.isEmpty(LangStore.INSTANCE.getTranslations().get("My_Reply")))//我的回复
				   holder.replyLabel.setText(LangStore.INSTANCE.getTranslations().get("My_Reply")+":");
		}

	}

	@Override
	public SuggestViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
		// Inflated with the parent but not attached, so the item's layout params are applied.
		View convertView = LayoutInflater.from(context).inflate(R.layout.suggest_list_item, parent, false);
		return new SuggestViewHolder(convertView);
	}

	/**
	 * Caches every child view of one row once at construction, so bindViewHolder does no view
	 * lookups.
	 */
	public class SuggestViewHolder extends RecyclerView.ViewHolder {
		TextView titleLabel,timeText,score1Label,score2Label,score3Label,score4Label,contentText,replyLabel,replyContentText;
		MyRatingBar productSatisfactionBar,shippingTimeBar,processingTimeBar,productPriceBar;
		RelativeLayout replyLayout;

		public SuggestViewHolder(View view) {
			super(view);
			titleLabel = (TextView) view.findViewById(R.id.text1);
			timeText = (TextView) view.findViewById(R.id.time);
			score1Label = (TextView) view.findViewById(R.id.scoreText1);
			score2Label = (TextView) view.findViewById(R.id.scoreText2);
			score3Label = (TextView) view.findViewById(R.id.scoreText3);
			score4Label = (TextView) view.findViewById(R.id.scoreText4);
			productSatisfactionBar = (MyRatingBar) view.findViewById(R.id.score1);
			shippingTimeBar = (MyRatingBar) view.findViewById(R.id.score2);
			processingTimeBar = (MyRatingBar) view.findViewById(R.id.score3);
			productPriceBar = (MyRatingBar) view.findViewById(R.id.score4);
			contentText = (TextView) view.findViewById(R.id.content);
			replyLayout = (RelativeLayout) view.findViewById(R.id.replyBG);
			replyLabel = (TextView) view.findViewById(R.id.replyL);
			replyContentText = (TextView) view.findViewById(R.id.replyContent);
		}
	}

}
