package com.talvero.store.view;

/**
 * ViewFlow的位置指示器：ViewFlow滑动时收到onScrolled，切换页面时收到onSwitched
 */
public interface FlowIndicator extends ViewFlow.OnViewSwitchListener {

	/**
	 * 关联ViewFlow
	 * @param viewFlow 关联的ViewFlow
	 */
	void setViewFlow(ViewFlow viewFlow);

	/**
	 * ViewFlow横向滑动时调用，h为当前页在整个adapter中的横向偏移
	 */
	void onScrolled(int h, int v, int oldh, int oldv);
}
