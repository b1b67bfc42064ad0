/*
 * A started service that asks the server for the latest release, compares its version number with
 * the installed version code, and reports the result. When an upgrade is found, the parsed
 * UpdateInfoBean is posted on EventBus under the "SETTING_UPDATE" or "MAIN_UPDATE" tag, depending
 * on whether the start Intent came from the settings screen. Otherwise only a settings-started
 * check shows a toast. Each onStartCommand sends one request, and the answer arrives in the
 * ApiCallback.
 */
package com.talvero.store.update;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvero.store.R;
import com.talvero.store.base.MyApplication;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiCallback;
import com.talvero.store.data.ApiClient;
import com.talvero.store.data.ApiResponse;
import com.talvero.store.model.UpdateInfoBean;
import com.talvero.store.util.MLog;
import app.util.AppUtils;

import org.simple.eventbus.EventBus;

public class CheckAndUpdateService extends Service
{
	/**
	 * This is set only when the start Intent carries the extra. A later start of the same instance
	 * without the extra keeps the earlier value.
	 */
	private boolean fromSettings;
	private Context appContext;
	/**
	 * Written in the callback and then posted on EventBus. A check that finds no upgrade leaves
	 * the previous value in place.
	 */
	private UpdateInfoBean updateInfo;

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		super.onStartCommand(intent, flags, startId);
		appContext = getApplicationContext();

		if(intent.hasExtra("isFromSeting"))
		{
			fromSettings = intent.getBooleanExtra("isFromSeting", false);
		}

		checkForUpdate();

		//START_NOT_STICKY：运行onStartCommand后service进程被kill后，并不会被重启
		//START_STICKY：运行onStartCommand后service进程被kill后，将被重启（保留了service的状态为开始状态，但不保留递送的intent对象），随后系统会尝试重新创建service，由于服务状态为开始状态，所以创建服务后一定会调用onStartCommand(Intent,int,int)方法。如果在此期间没有任何启动命令被传递到service，那么参数Intent将为null。
		//START_REDELIVER_INTENT：运行onStartCommand后service进程被kill后，系统将会再次启动service，并传入最后一个intent（非null）给onStartCommand方法
		return START_NOT_STICKY;
	}

	private void checkForUpdate()
	{
		ApiParams params = new ApiParams();
		params.put("deviceType", 4);
		params.put("lang", MyApplication.getInstance().getLanguageSetting().getLang());
		ApiClient.sendRequest(appContext, "app/pushMessage/lastRelease.htm", params, new ApiCallback()
		{
			@Override
			public void onResponse(ApiResponse response)
			{
				boolean needUpgrade = false;
				try
				{
					if(response.isSuccess())
					{
						// Any exception in this block, such as a missing data object, a null
						// update or desc field, or an update string that is not a number, is
						// caught below and counts as "no upgrade".
						JSONObject jsonObject = JSON.parseObject(response.getData().toString());
						if(jsonObject.containsKey("info") && !TextUtils.isEmpty(jsonObject.getString("info")))
						{
							updateInfo = JSON.parseObject(jsonObject.getString("info"), UpdateInfoBean.class);

							if(updateInfo != null)
							{
								updateInfo.setDownloadApkName(String.format("Brightmall_app_%1$s.apk", updateInfo.getVersion()));
								// The dashes are stripped and the remaining digits become the
								// comparable version code. For example, "1-2-3" becomes "123",
								// then 123.
								updateInfo.setUpdate(updateInfo.getUpdate().replaceAll("-", ""));
								updateInfo.setVersionCode(Integer.valueOf(updateInfo.getUpdate()));
								// Turns each literal backslash-n pair from the server text into a
								// real line break.
								updateInfo.setDesc(updateInfo.getDesc().replace("\\n", "\n"));

								// The comparison is strict, so a server version code equal to the
								// installed one means no upgrade.
								if(updateInfo.getVersionCode() > AppUtils.getVersionCode(appContext))
								{
									needUpgrade = true;
								}
							}
						}
					}
				}
				catch(Exception e)
				{
					// 解析失败视为不需要升级
				}

				// 检测是否需要升级
				if(needUpgrade)
				{
					// 程序需要更新升级
					MLog.logError("程序需要更新升级");

					// The tag chooses which screen's EventBus subscriber receives the update info.
					if(fromSettings)
					{
						EventBus.getDefault().post(updateInfo, "SETTING_UPDATE");
					}
					else
					{
						EventBus.getDefault().post(updateInfo, "MAIN_UPDATE");
					}
				}
				else
				{
					// 如果是从设置页面跳转过来检测升级的话，提示没有更新
					if(fromSettings)
					{
						// Only a check started from settings gives visible feedback when no
						// upgrade is needed, and that includes a failed request or parse.
						Toast.makeText(appContext, getResources().getString(R.string.app_update_done_title), Toast.LENGTH_SHORT).show();
					}

					// 程序不需要更新升级
					MLog.logError("程序不需要更新升级");
				}
			}
		});
	}
}
