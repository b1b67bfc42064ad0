/*
 * Shows a country picker with a search box. It fetches the same country data as
 * AllCountiesActivity and lists it in a NonScrollListView inside a pull-to-refresh scroll view.
 * The list and search area stay hidden until the first successful load. Then the adapter gets the
 * list, sorted by initial letter only for the en-uk language and otherwise kept in server key
 * order. Typing filters by name prefix, scrolling hides the keyboard, and tapping a row returns
 * the bean as extra "data" with RESULT_OK. initView creates the adapter before listeners and
 * loading, so later setItems calls have a target.
 */
package com.talvero.store.activity.me;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshMyScrollView;
import com.talvero.store.R;
import com.talvero.store.adapter.CountryListAdapter;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.data.ApiCallback;
import com.talvero.store.data.ApiClient;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResponse;
import com.talvero.store.model.AllCountiesBean;
import app.util.CharacterParser;
import app.util.CountryComparator;
import com.talvero.store.view.ClearEditText;
import com.talvero.store.view.HeadView;
import com.talvero.store.view.NonScrollListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.annotation.ContentView;
import app.annotation.BindView;

 @ContentView(R.layout.country_other_select_layout)
public class AllOtherCountiesActivity extends BaseActivity2{

	@BindView(R.id.countrySearh)
	private PullToRefreshMyScrollView listView;
	
	@BindView(R.id.headView)
	private HeadView headView;
	
	@BindView(R.id.edtSearch)
	private ClearEditText searchEditText;
	
	@BindView(R.id.common_list)
	private NonScrollListView countList;
	
	/**
	 * The full, unfiltered list that filterCountries reads from. It is replaced after a successful
	 * load.
	 */
	private List<AllCountiesBean> countries;
	
	private CountryListAdapter adapter;
	
	/**
	 * 汉字转换成拼音的类
	 */
	private CharacterParser characterParser;
	
	/**
	 * 根据拼音来排列ListView里面的数据类
	 */
	private CountryComparator comparator;
	
	/**
	 * 英文站点时设置首字母并排序
	 * 
	 * @param date
	 * @return
	 */
	private List<AllCountiesBean> sortCountries(List<AllCountiesBean> date)
	{
        // Sorting happens only when the language equals en-uk, ignoring case; for that case null
        // or empty input returns null. Otherwise each bean gets a letter from the first converted
        // character (A–Z, or "#") and the list is sorted with comparator. For any other language
        // the input list object is returned unchanged.
        String lang = appSession.getLanguage().getLang();
        if (lang.equalsIgnoreCase("en-uk")) {
            List<AllCountiesBean> mSortList = null;
            if (date!=null && date.size() > 0) {
                mSortList = new ArrayList<AllCountiesBean>();
                // 汉字转换成拼音
                for (AllCountiesBean contact:date) {
                    AllCountiesBean sortModel = new AllCountiesBean();
                    String pinyin = characterParser.getPinyin(contact.getName());
                    String sortString = pinyin.substring(0, 1).toUpperCase();
                    // 正则表达式，判断首字母是否是英文字母
                    if (sortString.matches("[A-Z]")) {
                        contact.setSortLetters(sortString.toUpperCase());
                    } else {
                        contact.setSortLetters("#");
                    }
                    mSortList.add(contact);
                }
                // 根据a-z进行排序
                Collections.sort(mSortList, comparator);
            }
            return mSortList;
        }
        return date;
	}
	
	
	@Override
	protected void initViews() {
		initView();
		setListeners();
		countries = appSession.getCountries();
		// Always requests fresh data, even when the session already holds a list.
		loadCountries(0);
	}

	protected void setListeners() {
		headView.setOnBackBtnListener(new HeadView.OnBackBtnListener() {
			@Override
			public void onBackClick() {
				finish();
			}
		});

		countList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Reads from adapter.getItems(). After filtering that is the filtered list, so the
				// row index still matches the bean shown.
				AllCountiesBean country = (AllCountiesBean) adapter.getItems().get(position);
				Intent i = new Intent();
				i.putExtra("data", country);
				setResult(RESULT_OK, i);
				finish();
			}
		});
		//根据输入框输入值的改变来过滤搜索
		searchEditText.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				//根据输入的关键词过滤数据列表
				filterCountries(s.toString().trim());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
			}
		});
		//下拉滑动时，关闭软键盘
		((com.handmark.pulltorefresh.library.internal.ObservableScrollView)listView.getRefreshableView()).setOnScrollListener(new com.handmark.pulltorefresh.library.internal.ObservableScrollView.OnScrollListener()
		{

			// Any scroll of the observable scroll view closes the keyboard so it does not cover
			// the results.
			@Override
			public void onScroll()
			{
				hideSoftKeyboard();
			}
		});

	}
	
	
	protected void loadCountries(int type) {
		// 加载框
		showLoadingDialog();
		ApiParams params = new ApiParams();
		params.put("lang", appSession.getLanguage().getLang());
		params.put("websiteId", appSession.getWebsiteId());
		ApiClient.request(this, "sp/courier/getAllCounties.htm", params, new ApiCallback() {

					@Override
					public void onResponse(ApiResponse response) {
						// Closed before branching, so the loading dialog ends on both success and
						// failure.
						dismissDialog();
						if (response.isSuccess()) {
							JSONObject json = JSON.parseObject(response.getData().toString());
							
							//所有国家
							JSONObject countryNames = json.getJSONObject("counties");
							
							//所有国家电话区号
							JSONObject countryPhone = json.getJSONObject("countriesPhone");
							
							//所有国家的banner
							JSONObject banners = json.getJSONObject("banner");
							
							//所有国家两字码
							JSONObject twoCodes = json.getJSONObject("countriesFlag");
							
							Set<String> countryKeys = countryNames.keySet();
							Iterator<String> iter = countryKeys.iterator();
							String countryId;
							AllCountiesBean country=null;
							List<AllCountiesBean> tmpSortCountry= new ArrayList<AllCountiesBean>();
							while(iter.hasNext()){
								country = new AllCountiesBean();
								countryId = iter.next().toString();
								country.setId(Integer.valueOf(countryId));
								country.setName(countryNames.getString(countryId));
								// The banner is stored exactly as returned. Unlike the phone, it
								// gets no "null" text substitute.
								country.setBanner(banners.getString(countryId));
								String tel = countryPhone.getString(countryId);
								// Here the country id is matched against the flag map's keys, and
								// the value is taken as given, without upper-casing.
								for(String key : twoCodes.keySet()){
									if(key.equalsIgnoreCase(countryId)){
										country.setShortName(twoCodes.getString(key));
									}
								}
								if(TextUtils.isEmpty(tel)){
									country.setPhone("null");
								}else{
									country.setPhone(tel);
								}
								tmpSortCountry.add(country);
							}

							countries = sortCountries(tmpSortCountry);
							
							// The adapter already exists from initView, so the new list simply
							// replaces its contents.
							adapter.setItems(countries);
							appSession.setCountries(countries);
							// Reveals the list and search area that initView hid.
							listView.setVisibility(View.VISIBLE);
							findViewById(R.id.ShowSearch).setVisibility(View.VISIBLE);
						} else {
							showShortToast(response.getData().toString());
						}

					}
				});
	}
	
	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * @param filterStr
	 */
	private void filterCountries(String filterStr)
	{
		// An empty filter shows the full countries list itself, not a copy. Otherwise names are
		// matched by case-insensitive prefix; for example, "ge" matches "Germany" and "Georgia"
		// but not "Algeria". Scrolling back to the top afterwards keeps the first match visible.
		List<AllCountiesBean> filterList = new ArrayList<AllCountiesBean>();
		if (TextUtils.isEmpty(filterStr))
		{
			filterList = countries;
		}
		else
		{
			filterList.clear();
			for (AllCountiesBean country : countries)
			{
				if (country.getName().toLowerCase().startsWith(filterStr.toLowerCase()))
				{
					filterList.add(country);
				}
			}
		}
		adapter.setItems(filterList);

		((com.handmark.pulltorefresh.library.internal.ObservableScrollView)listView.getRefreshableView()).scrollTo(0, 0);
	}
	
	protected void initView() {
		characterParser = CharacterParser.getInstance();
		comparator = new CountryComparator();
		
		headView.setTitle(R.string.ADDRESS_STATE);
		// Resets the pull-to-refresh state and hides the list until loadCountries succeeds.
		listView.onRefreshComplete();
		listView.setVisibility(View.GONE);
		// Created here, before listeners and loading, so filterCountries and the load callback
		// always have an adapter.
		adapter = new CountryListAdapter(this);
		countList.setAdapter(adapter);
	}

	
	@Override
	protected void onPause() {
		super.onPause();
		// Closes any open keyboard when the screen loses focus.
		hideSoftKeyboard();
	}
}
