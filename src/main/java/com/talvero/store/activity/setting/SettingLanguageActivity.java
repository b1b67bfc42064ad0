/*
 * Lists the available languages with the current one highlighted; a tap stores the chosen language
 * in the session, moves the highlight and calls onLanguageChanged. originalLanguage, captured in
 * initViews, is what onLanguageChanged compares against. When the name differs, it clears the
 * language cache, and logoutAndRestart wipes the user state, relaunches the main screen in a new
 * task and kills the process.
 */
package com.talvero.store.activity.setting;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Process;

import br.com.dina.ui.model.BasicItem;
import br.com.dina.ui.widget.UITableView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.talvero.store.R;
import com.talvero.store.activity.NewMainActivity;
import com.talvero.store.base.AppConfig;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.model.LanguageBean;
import app.util.LanguageList;
import com.talvero.store.util.MLog;
import com.talvero.store.util.cache.DataCleaner;
import com.talvero.store.view.HeadView;

import java.util.ArrayList;

import app.annotation.ContentView;
import app.annotation.BindView;

import org.simple.eventbus.EventBus;

@ContentView(R.layout.setting_language_activity)
public class SettingLanguageActivity extends BaseActivity2 {
	@BindView(R.id.headView) private HeadView headView;
	@BindView(R.id.tableView) private UITableView tableView;

	private ArrayList<LanguageBean> languages;
	/**
	 * Name of the session language when the screen opened. A tap does not update it, so every
	 * comparison is against the starting language.
	 */
	private String originalLanguage;

	@Override
	protected void initViews() {
		initView();

		setListeners();


		originalLanguage = userSession.getLanguage().getName();

		languages = new LanguageList().getLanguages();

		for(int i = 0; i < languages.size(); i++) {
			// Rows are matched by trimmed, case-insensitive name, so a single row is highlighted
			// as long as names are unique.
			if (languages.get(i).getName().trim().equalsIgnoreCase(userSession.getLanguage().getName().trim())) {
				tableView.addBasicItem(languages.get(i).getName(), getResources().getColor(R.color.color_yellow), R.drawable.icon_setting_selected);
			} else {
				tableView.addBasicItem(languages.get(i).getName(), getResources().getColor(R.color.color_black), R.drawable.transparent);
			}
		}

		tableView.commit();
	}

	protected void setListeners() {
		headView.setOnBackBtnListener(new HeadView.OnBackBtnListener() {

			@Override
			public void onBackPressed() {
				onLanguageChanged();
				finish();
			}
		});
		tableView.setOnTableItemClickListener(new br.com.dina.ui.widget.UITableView.ClickListener() {

			@Override
			public void onClick(int index) {

                // The loading dialog covers the tap. When the language changed, the process is
                // killed inside onLanguageChanged before dismissDialog is reached.
                showLoadingDialog();

				for (int i = 0; i < tableView.getCount(); ++i) {
					BasicItem item = tableView.getItem(i);
					if (item.getDrawable() == R.drawable.icon_setting_selected) {
						item.setDrawable(R.drawable.transparent);
						item.setColor(getResources().getColor(R.color.color_black));
						tableView.updateItem(item, i);
						break;
					}
				}
				userSession.setLanguage(languages.get(index));

				EventBus.getDefault().post(new Object(),"REFRESH_PUSH_TOKEN");


				BasicItem item = tableView.getItem(index);
				item.setDrawable(R.drawable.icon_setting_selected);
				item.setColor(getResources().getColor(R.color.color_yellow));
				tableView.updateItem(item, index);

				onLanguageChanged();
				dismissDialog();
			}
		});
	}

	/**
	 * Back presses and row clicks both end here. When the language is unchanged, nothing happens
	 * here; back then closes the screen.
	 */
	private void onLanguageChanged() {

		// Uses an exact, case-sensitive equals, unlike the trimmed, case-insensitive match used
		// for highlighting.
		if (!originalLanguage.equals(userSession.getLanguage().getName())) {

			userSession.clearLanguageCache();
			logoutAndRestart();

			if (AppConfig.pushChannelId != null && !AppConfig.pushChannelId.equalsIgnoreCase("")){
				MLog.logInfoWithTag("change_language","====改变语言，重新绑定推送通道======" + AppConfig.pushChannelId);
			}

		}
	}

	private void logoutAndRestart() {


		// User info, login state, user data, token, database helper contents and DataCleaner's
		// data are all cleared before the restart, so the relaunched app starts logged out.
		userSession.setUserInfo(null);
		userSession.setNeedRefresh(true);
		userSession.clearUserData();
        userSession.clearLoginState();
		userSession.setToken(null);
		userSession.getDbHelper().clear();
		DataCleaner.getInstance(this).clear();


		ActivityManager activityManager = (ActivityManager) getSystemService(this.ACTIVITY_SERVICE);
		activityManager.killBackgroundProcesses(getPackageName());
		Intent intent = new Intent(this, NewMainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		// Killing this process after launching the intent means none of its in-memory state
		// carries over to the relaunched main screen.
		Process.killProcess(Process.myPid());

	}

	@Override
	public void onBackPressed() {
		onLanguageChanged();
		finish();
	}

	@SuppressWarnings("deprecation")
	protected void initView() {
		((PullToRefreshScrollView) findViewById(R.id.SetingLanScro)).onRefreshComplete();
		headView.setTitle(getString(R.string.language));
	}
}
