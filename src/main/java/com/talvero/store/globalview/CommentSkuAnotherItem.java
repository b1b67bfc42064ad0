/*
 * Shows one selectable sales property of a product (a label, the chosen option's name and a tag
 * flow of options) and, optionally, a button that opens a module's HTML in WebViewActivity.
 * setSkuProperty must be called before the user can tap a tag, because the tag handler reads the
 * option list from the stored property bean. A tap is first handed to the listener given through
 * setTagClickListener. Then, if the option is enabled and not already selected, its name is shown
 * in mAnotherChose.
 */
package com.talvero.store.globalview;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvero.store.R;
import com.talvero.store.activity.product.WebViewActivity;
import com.talvero.store.adapter.PropertyOptionAdapter;
import com.talvero.store.model.ProductDetailSalesPropertySkusArrSkuPropertyArrBean;
import com.talvero.store.model.ProductDetailSalesPropertySkusArrSkuPropertyArrOptionBean;
import com.talvero.store.model.ProductDetailproductModulesTemplateModuleBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import morexcess.chengnuovax.easyanontion.FrameViewGroup;
import app.annotation.BindView;
import app.annotation.ContentView2;

@ContentView2(R.layout.comment_sku_another_item)
public class CommentSkuAnotherItem extends FrameViewGroup {

	@BindView
	LinearLayout mAnotherLay;
	@BindView
	TagFlowLayout mAnotherSelect;
	@BindView TextView mAnotherText;
	@BindView TextView mAnotherChose;
	@BindView Button mType;
	ProductDetailSalesPropertySkusArrSkuPropertyArrBean skuProperty;
	PropertyOptionAdapter adapter;
	TagFlowLayout.OnTagClickListener tagClickListener;
	int position;

	public CommentSkuAnotherItem(final Context context) {
		super(context, null);
		// The listener is attached once here and reads tagClickListener and skuProperty at tap
		// time, so both may be set later.
		initTagListener();
	}

	private void initTagListener(){
		mAnotherSelect.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
			@Override
			public boolean onTagClick(View view, int i, FlowLayout flowLayout) {
				if(tagClickListener != null)
					tagClickListener.onTagClick(view,i,flowLayout);
				ProductDetailSalesPropertySkusArrSkuPropertyArrOptionBean bean= skuProperty.getPropertyOptions().get(i);
				// Disabled or already selected options leave the shown choice unchanged.
				if(bean.isEnable() && !bean.isSelect()){
					mAnotherChose.setText(bean.getConfigurationName());
				}
				// Returning false reports the click to TagFlowLayout as not consumed.
				return false;
			}
		});
	}

	public ProductDetailSalesPropertySkusArrSkuPropertyArrBean getBean(){
		return skuProperty;
	}

	public TagFlowLayout getmAnotherSelect(){
		return mAnotherSelect;
	}

	public void setSkuProperty(ProductDetailSalesPropertySkusArrSkuPropertyArrBean bean,int p){
		skuProperty = bean;
		position = p;
		mAnotherText.setText(getResources().getString(R.string.select) + bean.getPropertyName() + ":");
		// With exactly one option, its name is shown at once, since there is nothing else to
		// choose.
		if(bean.getPropertyOptions().size() == 1){
			mAnotherChose.setText(bean.getPropertyOptions().get(0).getConfigurationName());
		}
		adapter = new PropertyOptionAdapter(getContext(),bean.getPropertyOptions());
		adapter.setPosition(p);
		// The row index p is kept both in the adapter and as the flow layout's tag.
		mAnotherSelect.setTag(p);
		mAnotherSelect.setAdapter(adapter);
	}

	public void setTagClickListener(TagFlowLayout.OnTagClickListener listener){
		tagClickListener = listener;
	}

	public void setType(ProductDetailproductModulesTemplateModuleBean bean){
		if(bean != null){
			mType.setVisibility(VISIBLE);
			// The bean travels on the button as its tag and is read back from the clicked view,
			// not from the parameter.
			mType.setTag(bean);
			mType.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					ProductDetailproductModulesTemplateModuleBean bean = (ProductDetailproductModulesTemplateModuleBean) view.getTag();
					Intent intent = new Intent(getContext(), WebViewActivity.class);
					intent.putExtra("title",bean.frontName);
					String lable = bean.moduleContent;
					// replace the fixed inline size with a responsive one
					String content = bean.moduleContent;
					int styleStart = lable.indexOf("style=");
					int pxEnd = lable.lastIndexOf("px");
					// Cuts the text from just past style=" (seven characters) through the last
					// "px" in the whole content, and replaces every occurrence of that text. For
					// <img style="width:600px"> the cut is width:600px. The check skips content
					// without style= and content whose last px does not lie after the quote.
					if(styleStart >= 0 && pxEnd + 2 > styleStart + 7){
						String pxReplace = lable.substring(styleStart + 7,pxEnd + 2);
						content = bean.moduleContent.replace(pxReplace,"width: 100%; height: auto;");
					}
					intent.putExtra("content",content);
					getContext().startActivity(intent);
				}
			});
		}else{
			// A null module hides the button.
			mType.setVisibility(GONE);
		}
	}
}
