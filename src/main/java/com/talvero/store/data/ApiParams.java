/*
 * Collects request parameters in a map. DoDataProcess turns them into both a query string and
 * loopj RequestParams, and ApiHelper reads both through the getters afterwards, so the getters
 * return null or "" until it runs.
 */
package com.talvero.store.data;

import com.loopj.android.http.RequestParams;
import com.talvero.store.util.MLog;

import java.util.HashMap;
import java.util.Map;

public class ApiParams extends HashMap<String, Object> {
	static final String TAG = "ApiParams";
	private static final long serialVersionUID = -7496154977689738187L;
	RequestParams reqParmas = null;

	public void DoDataProcess() {
		StringBuffer params_put = new StringBuffer();
		reqParmas = new RequestParams();
		params_put.append("?");
		for (Map.Entry<String, Object> entry : entrySet()) {
			Object key = entry.getKey();
			Object val = entry.getValue();

			MLog.logErrorWithTag(TAG,"参数"+key+":"+val);
			reqParmas.put(key.toString(), val);
			params_put.append(key);
			params_put.append("=");
			params_put.append(val);
			params_put.append("&");
		}
		// Removes the trailing "&". For an empty map it removes the lone "?" and gives "", while
		// {a=1,b=2} gives "?a=1&b=2" in HashMap order.
		params_put.deleteCharAt(params_put.length() - 1);
		paramsStr = params_put.toString();

	}

	public RequestParams getReqParmas() {
		return reqParmas;
	}

	String paramsStr = "";

	public String getParamsStr() {
		return paramsStr;
	}

	@Override
	public Object get(Object key) {
		Object result = super.get(key);
		return result;
	}

}
