/*
 * Builds a tabbed pager of category pages and keeps the search bar's hint text fresh. initViews
 * binds the pager adapter to the view pager and tab layout over the categories list, then requests
 * categories and appends one CategoryFragment2 per result before notifying the adapter. The search
 * title shows a random hot keyword on init, on resume and whenever the fragment is shown again.
 * onCreateView must run before initViews, since layoutBinding is lateinit and is only assigned
 * there.
 */
package com.talvero.store.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import callback.ApiCallback
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.talvero.store.R
import com.talvero.store.activity.SearchActivity
import com.talvero.store.adapter.TabFragmentAdapter
import com.talvero.store.base.BaseFragment
import com.talvero.store.base.MyApplication
import com.talvero.store.data.ApiParams
import com.talvero.store.model.NewCategoryBean
import com.talvero.store.net.exception.HttpException
import app.binding.TabPagerBinding3
import network.RetrofitClient
import kotlin.random.Random

class CategoryFragment : BaseFragment(), View.OnClickListener {
	/**
	 * Readable from outside but assigned only here; it is built over categories, so tabs appear
	 * only after the list is appended to and the adapter is notified.
	 */
	var pagerAdapter: TabFragmentAdapter? = null
		private set
	val categories = mutableListOf<BaseFragment>()
	lateinit var layoutBinding: TabPagerBinding3
	override fun initViews() {
		layoutBinding.setCurrentFragment(this)
		categories.clear()
		pagerAdapter = TabFragmentAdapter(childFragmentManager, categories)
		layoutBinding.viewPager.adapter = pagerAdapter
		// Keeps two pages on each side of the current one alive instead of recreating them on
		// swipe.
		layoutBinding.viewPager.offscreenPageLimit = 2
		layoutBinding.tabLayout.setupWithViewPager(layoutBinding.viewPager)
		loadCategories()
		updateSearchHint()
	}

	override fun loadData(position: Int) {

	}

	override fun onClick(v: View?) {
		when (v?.id) {
			R.id.layout_search -> {
				startActivity(Intent(activity, SearchActivity::class.java))
				// Called right after startActivity, so the slide-up animation applies to opening
				// SearchActivity.
				activity?.overridePendingTransition(R.anim.push_up_in, R.anim.quiet_fixedly);
			}
			else -> {
			}
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?, bundle: Bundle?
	): View {
		layoutBinding =
			DataBindingUtil.inflate(inflater, R.layout.fragment_category, null, false)
		return layoutBinding.root
	}

	override fun onHiddenChanged(hidden: Boolean) {
		super.onHiddenChanged(hidden)
		// Only when becoming visible; hiding the fragment leaves the hint as it was.
		if (!hidden)
			updateSearchHint()
	}

	override fun onResume() {
		super.onResume()
		updateSearchHint()
	}

	fun loadCategories() {
		showLoadingDialog()
		val params = ApiParams()
		params.put("websiteId",  1)
		params.put("deviceType", 2)
		params.put("langCode", MyApplication.getInstance().getLanguage2().lang)
		params.put("level", 1)
		// The request is for level 1 with parentId -1, sent in the language returned by
		// MyApplication.
		params.put("parentId", -1)
		this.subscribeWithLifecycle(
			RetrofitClient.getInstance().createService().getCategoryByPid(params),
			object : ApiCallback() {
				override fun onError(ex: HttpException) {
					dismissDialog()
					showToast(getString(R.string.FAILED))
				}

				override fun onSuccess(data: JSONObject?) {
					dismissDialog()
					// The list arrives as a string under categories.childrenList; if any step is
					// null, no tabs are added and only the dialog is dismissed.
					data?.getJSONObject("categories")?.getString("childrenList")?.let {
						JSON.parseArray(
							it,
							NewCategoryBean::class.java
						)
					}?.let {
						// Tabs are appended to the list emptied in initViews. Only initViews calls loadCategories,
						// so each view creation loads them once.
						for (x in it) {
							// Each tab page is created from the category id, and displayName is
							// passed to it through setTitle.
							val fragment = CategoryFragment2.newInstance(x.id)
							fragment.setTitle(x.displayName)
							categories.add(fragment)
						}
						pagerAdapter?.notifyDataSetChanged()
					}

				}

			})
	}

	fun updateSearchHint() {
		val keywords = app.getHotKeywords()
		// A null or empty list leaves the current title untouched; nextInt excludes its upper
		// bound, so with 3 keywords the index is 0, 1 or 2.
		if (keywords != null && keywords.size > 0)
			layoutBinding.tvTitle.text = keywords[Random.nextInt(0, keywords.size)].keyword
	}

}
