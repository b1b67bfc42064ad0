/*
 * Shows a country picker. It fetches all countries for the session language and site, builds
 * AllCountiesBean entries from several JSON maps keyed by country id, sorts them by initial
 * letter, and lists them with a letter SideBar for jumping. Tapping a row returns that country to
 * the caller as extra "data" with RESULT_OK and finishes. The sorted list is also written back to
 * appSession. initViews calls initView first, so characterParser and comparator exist before the
 * response arrives and sortCountries uses them.
 */
package com.talvero.store.activity.me;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvero.store.R;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.data.ApiCallback;
import com.talvero.store.data.ApiClient;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResponse;
import com.talvero.store.model.AllCountiesBean;
import app.util.CharacterParser;
import app.util.CountryComparator;
import com.talvero.store.view.HeadView;
import com.talvero.store.view.SideBar;
import com.talvero.store.view.sort.SortedCountryAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.annotation.ContentView;
import app.annotation.BindView;

 @ContentView(R.layout.country_select_layout)
public class AllCountiesActivity extends BaseActivity2{

	@BindView(R.id.country_lvcountry)
	private ListView sortListView;
	
	@BindView(R.id.headView)
	private HeadView headView;
	
	@BindView(R.id.sidebar)
	private SideBar sideBar;
	
	@BindView(R.id.dialog)
	private TextView dialog;
	
	/**
	 * Starts from the session cache but is replaced by the freshly sorted list after each
	 * successful load.
	 */
	private List<AllCountiesBean> countries;
	
	private SortedCountryAdapter adapter;
	
	/**
	 * 汉字转换成拼音的类
	 */
	private CharacterParser characterParser;
	
	/**
	 * 根据拼音来排列ListView里面的数据类
	 */
	private CountryComparator comparator;
	
	/**
	 * 设置首字母并排序
	 * 
	 * @param date
	 * @return
	 */
	private List<AllCountiesBean> sortCountries(List<AllCountiesBean> date)
	{
		// Each bean gets a sort letter: the first character of characterParser.getPinyin(name),
		// upper-cased, if it is A–Z, otherwise "#". For example, a conversion starting with "b"
		// gives "B", and one starting with a digit gives "#". The beans are modified in place,
		// collected into a new list and sorted with comparator. Null or empty input returns null.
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
	
	
	@Override
	protected void initViews() {
	
		initView();
		setListeners();
		// The cached value is read, but loadCountries always runs and overwrites it.
		countries = appSession.getCountries();
		
			loadCountries(0);
	}

	protected void setListeners() {
		
		headView.setOnBackBtnListener(new HeadView.OnBackBtnListener() {
			@Override
			public void onBackClick() {
				finish();
			}
		});
		
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The position indexes adapter.getCountries(), which relies on the adapter's list
				// being in the same order as the rows shown.
				AllCountiesBean country = (AllCountiesBean) adapter.getCountries().get(position);
				Intent i = new Intent();
				// putExtra with an object requires AllCountiesBean to be Serializable or
				// Parcelable.
				i.putExtra("data", country);
				setResult(RESULT_OK, i);
				finish();
			}
		});
	}
	
	
	protected void loadCountries(int type) {
		// 加载框
		showLoadingDialog();
		ApiParams params = new ApiParams();
		params.put("lang", appSession.getLanguage().getLang());
		params.put("websiteId", appSession.getWebsiteId());
		ApiClient.request(this, "sp/courier/getAllCounties.htm", params, new ApiCallback(){

					@Override
					public void onResponse(ApiResponse response) {
						// Closed first, so the loading dialog goes away on both the success and
						// the failure branch.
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
							
							// The keys of "counties" drive the loop. Each is a numeric id string,
							// and the phone and banner maps are looked up with the same key.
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
								String tel = countryPhone.getString(countryId);
								String banner = banners.getString(countryId);
								// "countriesFlag" maps a two-letter code to a country id, so every
								// entry is scanned and matched on its value. For example, an entry
								// "ab" to "12" sets short name "AB" for id 12.
								for(Map.Entry<String, Object> entry: twoCodes.entrySet()){
									String key = entry.getValue().toString();
									String val = entry.getKey();;
									if(key.equalsIgnoreCase(countryId)){
										country.setShortName(val.toUpperCase());
									}
								}
								// An empty or missing phone is stored as the literal text "null";
								// the banner below is handled the same way.
								if(TextUtils.isEmpty(tel)){
									country.setPhone("null");
								}else{
									country.setPhone(tel);
								}
								if(TextUtils.isEmpty(banner)){
									country.setBanner("null");
								}else{
									country.setBanner(banner);
								}
								tmpSortCountry.add(country);
							}
							
							countries = sortCountries(tmpSortCountry);
							// A new adapter is made for each load, then given the same list again
							// through updateListView.
							adapter = new SortedCountryAdapter(AllCountiesActivity.this, countries);
							sortListView.setAdapter(adapter);
							adapter.updateListView(countries);
							// Caches the sorted list in the session.
							appSession.setCountries(countries);
						} else { 
							showShortToast(response.getData().toString());
						}
					}
				});
	}
	
	protected void initView() {
		characterParser = CharacterParser.getInstance();
		comparator = new CountryComparator();
		
		headView.setTitle(R.string.ADDRESS_STATE);
		
		sideBar.setTextView(dialog);
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// Letter touches before the first load finishes are ignored, because there is no
				// adapter yet.
				if (adapter == null) {
					return;
				}
				//该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				// -1 means no country starts with that letter, so the list stays where it is.
				if(position != -1){
					sortListView.setSelection(position);
				}
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Closes any open keyboard when the screen loses focus.
		hideSoftKeyboard();
	}
	
}
