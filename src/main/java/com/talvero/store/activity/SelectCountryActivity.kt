/*
 * Shows the country list fetched from the server as a searchable list with a letter side bar, and
 * returns the tapped country to the caller. initViews wires the title bar, search box, side bar
 * and adapter, then calls loadCountries. On success each country gets a sort letter, the list is
 * sorted, and the first position of each letter is recorded. Search and side-bar jumps read
 * countryList and letterIndexMap, which stay empty until that fetch succeeds.
 */
package com.talvero.store.activity

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.talvero.store.R
import com.talvero.store.base.BaseActivity2
import com.talvero.store.base.CommonViewHolder
import com.talvero.store.base.HeaderFooterAdapter
import com.talvero.store.data.ApiParams
import com.talvero.store.model.AllCountiesBean
import com.talvero.store.net.exception.HttpException
import app.binding.CountryItemBinding
import app.binding.CountrySideBarBinding
import app.util.CharacterParser
import app.util.CountryComparator
import network.RetrofitClient
import callback.ApiCallback
import java.util.Collections

class SelectCountryActivity : BaseActivity2() {
    lateinit var layoutBinding: CountrySideBarBinding

    lateinit var mAdapter: HeaderFooterAdapter<AllCountiesBean>
    lateinit var characterParser: CharacterParser
    lateinit var pinyinComparator: CountryComparator


    override fun initViews() {
        layoutBinding = DataBindingUtil.setContentView(this, R.layout.activity_select_country)
        layoutBinding.titleBar.setCenterText(R.string.ADDRESS_STATE)
        layoutBinding.titleBar.setLeftImageClick { onBackPressed() }
        layoutBinding.searchEdit.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A query of only spaces counts as empty, so it restores the full list and the
                // side bar.
                if (s.toString().trim().isNotEmpty()){
                    // The side bar is hidden during a search because letterIndexMap holds
                    // positions in the full list, not the filtered one.
                    layoutBinding.sideBar.visibility = View.GONE
                    // Typing "R" after "F" gives start 1, before 0, count 1 and length 2, so 1 + 1
                    // == 2 and the shorter list is filtered; a deletion has before > 0 and takes
                    // the other branch.
                    if (before==0 && start + count == s.toString().length){
                        // Text was only added at the end, so narrowing the current results is enough
                        mAdapter.items = mAdapter.items.filter {
                            it.name.uppercase().contains(s.toString().trim().uppercase())
                        }
                    }else{
                        // Text was removed or replaced, so filter the full list again
                        mAdapter.items = countryList.filter {
                            it.name.uppercase().contains(s.toString().trim().uppercase())
                        }
                    }

                }else{
                    layoutBinding.sideBar.visibility = View.VISIBLE
                    mAdapter.items = countryList
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        layoutBinding.sideBar.setTextView(layoutBinding.emptyText)
        layoutBinding.sideBar.setOnTouchingLetterChangedListener{s->
            letterIndexMap[s]?.let { (layoutBinding.countryRecyclerList.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(it, 0) }
        }
        mAdapter = object : HeaderFooterAdapter<AllCountiesBean>(R.layout.layout_item_select_country, null) {
            override fun convertItem(holder: CommonViewHolder?, bean: AllCountiesBean?, position: Int) {
                // DataBindingUtil.bind returns the binding already attached to a recycled row view
                // rather than a new one.
                val itemBinding = DataBindingUtil.bind<CountryItemBinding>(holder?.itemView!!)
                itemBinding?.setCountryCode("https://img.example/upload/flag/")
                itemBinding?.setCountry(bean)
                // Highlight the first item of each letter group while no search is active
                itemBinding?.setSelected(layoutBinding.searchEdit.text.isEmpty() && letterIndexMap[bean?.sortLetters] == position)
                itemBinding?.executePendingBindings()
            }

        }
        layoutBinding.countryRecyclerList.adapter = mAdapter
        mAdapter.setItemClickListener { view, i->
            val intent = Intent()
            // getItem reads the adapter's current items, so a tap during a search returns the
            // country from the filtered list.
            intent.putExtra("data", mAdapter.getItem(i))
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        characterParser = CharacterParser.getInstance()
        pinyinComparator = CountryComparator()

        loadCountries()
    }
    /**
     * Maps each sort letter to the index of its first country in the sorted countryList.
     */
    val letterIndexMap = HashMap<String,Int>()
    /**
     * Holds every fetched country in sorted order; the search replaces only the adapter's items,
     * so this list stays complete for refiltering.
     */
    val countryList = ArrayList<AllCountiesBean>()
    fun loadCountries() {
        // The dialog is dismissed in both the error and success callbacks.
        showLoadingDialog()

        val params = ApiParams()
        params.put("langCode", app.getCurrentLanguage().lang)
        params.put("websiteId", app.getWebsiteId())
        subscribeWithLifecycle(
            RetrofitClient.getInstance().createService().getCounties(params),
            object : ApiCallback() {
                override fun onError(ex: HttpException) {
                    dismissDialog()
                    showToast(R.string.FAILED)
                    // On failure the screen closes without calling setResult, so the caller gets
                    // no country.
                    onBackPressed()
                }

                override fun onSuccess(data: JSONObject) {
                    dismissDialog()
                    val list = data.getString("list")
                    // A response without "list" only dismisses the dialog and leaves the list
                    // empty.
                    if(list != null){
                        JSON.parseArray(list, AllCountiesBean::class.java)?.run {
                            for (bean in this) {
                                // Sort key is the first pinyin letter, or "#" if it is not a letter
                                val s = characterParser.getPinyin(bean.name)
                                val sortString: String = s.substring(0, 1).uppercase()
                                // A pinyin such as "zhongguo" yields "Z"; a name whose pinyin
                                // starts with a digit or symbol falls into the "#" group.
                                if (sortString.contains(Regex("[A-Z]"))) {
                                    bean.sortLetters = sortString.uppercase()
                                } else {
                                    bean.sortLetters = "#"
                                }
                                countryList.add(bean)
                            }

                            // Sorting must come before indexing, because the positions stored in
                            // letterIndexMap are only valid for the sorted order.
                            Collections.sort(countryList, pinyinComparator)
                            countryList.forEachIndexed { index, allCountiesBean ->
                                if (!letterIndexMap.containsKey(allCountiesBean.sortLetters)){
                                    letterIndexMap.put(allCountiesBean.sortLetters, index)
                                }
                            }
                            // The same sorted list is also stored on app.allCounties.
                            app.allCounties = countryList
                            mAdapter.setItems(countryList)
                        }
                    }

                }


            })

    }
}
