/*
 * Runs the search screen: a text box with live server completions, chips of past searches and of
 * hot keywords, and a row of recently viewed products. initViews creates the binding, wires the
 * four adapters and loads saved history from preferences, then requests hot keywords; onResume
 * refreshes the viewed products and any cached hot keywords. Each search path reports its term
 * through saveSearchTerm, most also call saveSearchHistory, and each then opens
 * FilterProductListActivity with searchContent, or WebViewActivity for a hot keyword that has
 * status 1 and a url. The history adapter's items serve as the in-memory copy of the stored
 * history, and both are rewritten together.
 */
package com.talvero.store.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.databinding.DataBindingUtil
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.gson.Gson
import com.talvero.store.R
import com.talvero.store.activity.product.FilterProductListActivity
import com.talvero.store.activity.product.ProductDetailActivity
import com.talvero.store.activity.product.WebViewActivity
import com.talvero.store.base.AppConfig
import com.talvero.store.base.BaseActivity2
import com.talvero.store.base.CommonViewHolder
import com.talvero.store.base.HeaderFooterAdapter
import com.talvero.store.adapter.ImageAdapter
import com.talvero.store.data.ApiParams
import com.talvero.store.model.BaseListResponse
import com.talvero.store.model.HistorySaveBean
import com.talvero.store.model.HotKeywordsBean
import com.talvero.store.net.exception.HttpException
import app.binding.AbstractTextBinding
import app.binding.SearchBindingBase
import callback.ApiCallback
import app.util.ActivityHelper
import app.util.PrefsManager
import app.util.TextFormatter
import tracking.SearchRecorder
import task.TaskRunner
import network.RetrofitClient
import kotlin.random.Random

class SearchActivity : BaseActivity2(), View.OnClickListener {

    /**
     * Chips of past search strings; saveSearchHistory rebuilds the stored list from these items,
     * so they must mirror the preference value.
     */
    private var historyAdapter: HeaderFooterAdapter<String>? = null
    /**
     * Hot-keyword chips; the search button scans these items for a case-insensitive match before
     * it falls back to a plain product search.
     */
    private var hotKeywordAdapter: HeaderFooterAdapter<HotKeywordsBean>? = null
    private var browseHistoryAdapter: HeaderFooterAdapter<HistorySaveBean>? = null
    /**
     * Server suggestions for the current text; this list is visible only while it holds entries.
     */
    private var completionAdapter: HeaderFooterAdapter<String>? = null

    /**
     * Set in initViews, and almost every method reads it, so reading it before initViews throws
     * UninitializedPropertyAccessException.
     */
    lateinit var layoutBinding: SearchBindingBase
    private val gson = Gson()
    /**
     * Holds the search history as a JSON string under AppConfig.SEARCH_HISTORY_PREF_KEY.
     */
    lateinit var sharedPreferenceUtils: PrefsManager


    override fun initViews() {
        layoutBinding = DataBindingUtil.setContentView(this, R.layout.activity_search)
        sharedPreferenceUtils = PrefsManager.getInstance().init(this)

        // The keyboard's search key reuses the search button's click path; returning false means
        // the action is not consumed here.
        layoutBinding.editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                layoutBinding.searchButton.callOnClick()
            }
            return@setOnEditorActionListener false
        }

        layoutBinding.editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // On every keystroke the clear icon tracks whether the text is blank, and
                // disposables is cleared before a new completion request starts; blank text hides
                // the suggestions instead of querying.
                layoutBinding.setClearVisible(!s.isBlank())
                disposables?.clear()
                if (!s.isBlank()) {
                    requestCompletions()
                } else {
                    showCompletions()
                }
            }
        })
        //热词
        hotKeywordAdapter = HotKeywordsAdapter().apply {
            // A tapped hot keyword may open a web page rather than a product list; openHotKeyword
            // decides.
            setItemClickListener { _, position ->
                openHotKeyword(getItem(position))
            }
        }

        // Flexbox wraps the keyword chips onto as many lines as they need.
        val flexboxManager = FlexboxLayoutManager(this)
        layoutBinding.dividerList.layoutManager = flexboxManager
        layoutBinding.dividerList.adapter = hotKeywordAdapter

        //搜索历史
        historyAdapter = HistoryKeywordAdapter()
        layoutBinding.resultList.layoutManager = FlexboxLayoutManager(this)
        layoutBinding.resultList.adapter = historyAdapter
        historyAdapter?.setItemClickListener { _, position ->
            searchKeyword(historyAdapter?.getItem(position))
        }

        // The dp sizes are turned into pixels for the current screen density before they reach
        // ImageAdapter.
        browseHistoryAdapter = ImageAdapter(this, null, TextFormatter.dpToPx(this, 80f), TextFormatter.dpToPx(this, 120f),
                0, 0, TextFormatter.dpToPx(this, 10f), 0)
        layoutBinding.historyList.adapter = browseHistoryAdapter
        browseHistoryAdapter?.setItemClickListener { view, position ->
            val temp = browseHistoryAdapter?.getItem(position)
            // CLEAR_TOP finishes any activities above an existing ProductDetailActivity in this
            // task rather than stacking another copy on top.
            val intent = Intent(this, ProductDetailActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("ProductId", temp?.productID)
            startActivity(intent)
        }

        completionAdapter = object : HeaderFooterAdapter<String>(R.layout.layout_item_search_completion_keywords, null) {
            override fun convertItem(holder: CommonViewHolder?, s: String?, position: Int) {
                val binding = DataBindingUtil.getBinding<AbstractTextBinding>(holder?.rootView!!)
                // The query is read from the edit text at bind time, so rows bound after more
                // typing highlight the newer text in red.
                binding?.mText?.text = TextFormatter.highlightText(s.toString(), layoutBinding.editText.text.toString(), Color.RED)
                binding?.executePendingBindings()
            }

        }
        layoutBinding.completionList.adapter = completionAdapter
        completionAdapter?.setItemClickListener { _, position ->
            searchKeyword(completionAdapter?.getItem(position))
        }

        // History comes synchronously from preferences, and its section is shown only when there
        // are entries.
        val temps = loadSearchHistory()
        layoutBinding.setResultVisible(temps.size > 0)
        historyAdapter?.setItems(temps)

        // Called last because its callback writes into hotKeywordAdapter, which must exist by
        // then.
        loadHotKeywords()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        ActivityHelper.dismissAll(this)
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                onBackPressed()
            }

            R.id.iv_clear -> layoutBinding.editText.text.clear()
            R.id.iv_search -> {
                // Trimmed, so input made only of spaces counts as empty and the hint is used
                // instead.
                val temp = layoutBinding.editText.text.toString().trim()
                if (temp.isNullOrBlank()) {
                    // With an empty box, the hint (a random hot keyword set by showHotKeywords)
                    // becomes the search term.
                    val hint = layoutBinding.editText.hint
                    if (hint?.isNotEmpty() == true) {
                        val tem1 = hint.toString().trim()
                        if (tem1.isNullOrBlank().not()) {
                            saveSearchTerm(tem1)
                            hideSoftKeyboard()
                            saveSearchHistory(tem1)
                            // A term equal to a hot keyword ignoring case is opened as if its chip
                            // had been tapped, e.g. typing "Shoes" uses the chip "shoes" and its
                            // url if it has one; only the first match is used.
                            val items: List<HotKeywordsBean>? = hotKeywordAdapter?.items
                            val temps: MutableList<HotKeywordsBean> = ArrayList()
                            for (item in items!!) {
                                if (tem1.equals(item.keyword, true)) {
                                    temps.add(item)
                                }
                            }

                            if (temps.size > 0) {
                                openHotKeyword(temps[0])
                            } else {
                                val intent = Intent(this, FilterProductListActivity::class.java)
                                intent.putExtra("searchContent", tem1)
                                startActivity(intent)
                            }

                            // Hides the suggestions so they are gone when the user comes back to
                            // this screen.
                            layoutBinding.completionList.visibility = View.GONE
                        }

                    }
                } else {
                    saveSearchTerm(temp)
                    hideSoftKeyboard()
                    saveSearchHistory(temp)
                    // Same flow as the hint branch above, using the typed text.
                    val items: List<HotKeywordsBean>? = hotKeywordAdapter?.items
                    val temps: MutableList<HotKeywordsBean> = ArrayList()
                    for (item in items!!) {
                        if (temp.equals(item.keyword, true)) {
                            temps.add(item)
                        }
                    }

                    if (temps.size > 0) {
                        openHotKeyword(temps[0])
                    } else {
                        val intent = Intent(this, FilterProductListActivity::class.java)
                        intent.putExtra("searchContent", temp)
                        startActivity(intent)
                    }

                    layoutBinding.completionList.visibility = View.GONE
                }


            }

            R.id.tv_clear -> {
                // Clears the saved search strings and the viewed-product database, and hides both
                // sections.
                clearSearchHistory()
                layoutBinding.setKeywordsVisible(false)
                app.database.clearHistory()
                browseHistoryAdapter?.setItems(emptyList())
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Hidden first, so a null history leaves the viewed-products section hidden.
        layoutBinding.setKeywordsVisible(false)
        val temp = app.database.history
        if (temp != null) {
            layoutBinding.setKeywordsVisible(temp.size > 0)

            browseHistoryAdapter?.let { adapter ->
                val temps: MutableList<HistorySaveBean> = ArrayList(temp.size)
                temp.forEach {
                    // Turns each stored picture path into a full address by prefixing
                    // AppConfig.largeImageBase before display.
                    it.picture = AppConfig.largeImageBase + it.picture
                    temps.add(it)
                }
                adapter.setItems(temps)
            }
        }

        // Non-empty hot keywords held by app are shown right away; loadHotKeywords replaces them
        // when its response arrives.
        val temps = app.hotKeywords
        if (temps != null && temps.size > 0) {
            showHotKeywords(temps)
        }
    }

    fun clearSearchHistory() {
        // Clears the chips and the stored JSON together, so loadSearchHistory returns an empty
        // list next time.
        layoutBinding.setResultVisible(false)
        historyAdapter?.items = emptyList()
        sharedPreferenceUtils.remove2(AppConfig.SEARCH_HISTORY_PREF_KEY)
    }

    /**
     *
     * 加载 搜索热词.
     */
    private fun loadHotKeywords() {
        val params = ApiParams()
        params.put("websiteId", 1)
        params.put("deviceType", 4)
        params.put("returnNum", 12)
        params.put("languageCode", app.language2.lang)

        subscribeWithLifecycle(RetrofitClient.getInstance().createService().listHotKeywords(params), object : ApiCallback() {
            override fun onSuccess(data: JSONObject?) {
                data?.let {
                    // The JSON is serialized again and parsed with HotKeywordsResponseType, so the
                    // list elements become HotKeywordsBean objects.
                    val HotKeywordsType = JSON.parseObject<BaseListResponse<HotKeywordsBean>>(it.toJSONString(), HotKeywordsResponseType())
                    HotKeywordsType?.let { hotKeywordsList ->
                        val list = hotKeywordsList.list
                        if (list != null) {
                            // A non-empty list is saved through app.saveHotKeywords and shown; an
                            // empty list removes HOT_KEYWORD_PREF_KEY instead, and a null list
                            // changes nothing.
                            if (list.size > 0) {
                                app.saveHotKeywords(list as ArrayList<HotKeywordsBean>)
                                showHotKeywords(list)
                            } else {
                                PrefsManager.getInstance().init(this@SearchActivity).remove2(AppConfig.HOT_KEYWORD_PREF_KEY)
                            }
                        }
                    }
                }
            }

            // Errors are ignored, so the screen keeps whatever hot keywords onResume showed.
            override fun onError(e: HttpException?) {
            }

        })
    }

    fun showHotKeywords(temps: List<HotKeywordsBean>) {
        // The upper bound of nextInt is exclusive, so with 12 keywords the index is 0 to 11; both
        // callers pass only non-empty lists.
        layoutBinding.editText.hint = temps[Random.nextInt(0, temps.size)].keyword
        hotKeywordAdapter?.items = temps
        layoutBinding.setHistoryVisible(true)
    }

    fun openHotKeyword(keywordsBean: HotKeywordsBean?) {
        saveSearchTerm(keywordsBean?.keyword)
        // Status 1 with a non-blank url opens that url in WebViewActivity, titled with the
        // keyword; anything else, null included, runs a product search and records the keyword in
        // history.
        if (keywordsBean != null && keywordsBean.status == 1 &&
                keywordsBean.url.isBlank().not()
        ) {
            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra("title", keywordsBean.keyword)
            intent.putExtra("home", true)
            intent.putExtra("way", true)
            intent.putExtra("content", TextFormatter.buildUrl(keywordsBean.url, this))
            startActivity(intent)
        } else {
            val intent = Intent(this, FilterProductListActivity::class.java)
            intent.putExtra("searchContent", keywordsBean?.keyword)
            startActivity(intent)
            saveSearchHistory(keywordsBean?.keyword.toString())
        }
    }

    fun loadSearchHistory(): ArrayList<String> {
        val result: ArrayList<String>
        // Reads the JSON array written by saveSearchHistory; a missing key gives a new empty list.
        if (sharedPreferenceUtils.contains(AppConfig.SEARCH_HISTORY_PREF_KEY)) {
            val obj = sharedPreferenceUtils[AppConfig.SEARCH_HISTORY_PREF_KEY, null] as String
            // StringListType gives Gson the element type that a plain class literal would lose.
            result = gson.fromJson(obj, StringListType().type) as ArrayList<String>
        } else {
            result = ArrayList()
        }
        return result
    }


    /**
     * Builds the list from the adapter's current items, not from preferences, removes an earlier
     * copy of the term and puts the term first, e.g. [b, a, c] plus a gives [a, b, c]; there is no
     * length limit.
     */
    fun saveSearchHistory(search: String) {
        layoutBinding.setResultVisible(true)
        val searchs: ArrayList<String> = ArrayList()
        val temp: List<String>? = historyAdapter?.items
        temp?.let { searchs.addAll(temp) }

        if (searchs.contains(search)) {
            searchs.remove(search)
        }

        searchs.add(0, search)

        // Preferences and chips receive the same list, so the next loadSearchHistory matches the
        // screen.
        val jsonString = gson.toJson(searchs)
        sharedPreferenceUtils.put(AppConfig.SEARCH_HISTORY_PREF_KEY, jsonString)
        historyAdapter?.items = searchs
    }


    /**
     * Reports the term as a search event through logEvent2 and to TaskRunner.recordSearchTerm; a
     * null term is sent as an empty string to both.
     */
    fun saveSearchTerm(search: String?) {
        val bundle = Bundle()
        bundle.putString("search_term", search ?: "")
        logEvent2("search", bundle)
        TaskRunner.getInstance().recordSearchTerm(search ?: "")
    }

    /**
     * The empty default hides the suggestions and empties them; a non-empty list shows and fills
     * them.
     */
    fun showCompletions(temps: MutableList<String> = ArrayList()) {
        if (temps.size > 0) {
            layoutBinding.completionList.visibility = View.VISIBLE
            completionAdapter?.setItems(temps)
        } else {
            layoutBinding.completionList.visibility = View.GONE
            completionAdapter?.setItems(emptyList())
        }
    }

    fun requestCompletions() {
        val params = ApiParams()
        params.put("returnNum", 20)
        params.put("languageCode", app.language2.lang)
        params.put("websiteId", "1")
        params.put("websiteIdLastView", "1")
        // The text is sent as it stands now, but the callback reads the edit text again when it
        // records the query.
        params.put("searchContent", layoutBinding.editText.text.toString())

        subscribeWithLifecycle(RetrofitClient.getInstance().createService().getKeywordBySearchContent(params), object : ApiCallback() {
            override fun onSuccess(data: JSONObject?) {
                // A missing listResults, an empty array or an error all hide the suggestions;
                // SearchRecorder gets "1" or "0" only when listResults is present.
                if (data?.containsKey("listResults") == true) {
                    val arrays = JSON.parseArray(data.getString("listResults"), String::class.java)
                    if (arrays != null && arrays.size > 0) {
                        SearchRecorder.record(this@SearchActivity, layoutBinding.editText.text.toString(), "1")
                        showCompletions(arrays)
                    } else {
                        SearchRecorder.record(this@SearchActivity, layoutBinding.editText.text.toString(), "0")
                        showCompletions()
                    }
                } else {
                    showCompletions()
                }
            }

            override fun onError(e: HttpException?) {
                showCompletions()
            }

        })
    }

    /**
     * Used by history and completion taps: the text goes straight to a product search and never
     * takes the hot-keyword web path.
     */
    fun searchKeyword(key: String?) {
        hideSoftKeyboard()
        saveSearchHistory(key.toString())
        saveSearchTerm(key)
        val intent = Intent(this, FilterProductListActivity::class.java)
        intent.putExtra("searchContent", key)
        startActivity(intent)
        layoutBinding.completionList.visibility = View.GONE
    }
}
