/*
 * Lists every currency with the current one highlighted, and on a tap either stores the chosen
 * currency in the session or, when opened with a "ChoseFromPay" currency, returns the pick to the
 * caller. initViews picks the mode, fills the table and commits it. A tap moves the highlight and
 * calls finishWithResult(true); back calls finishWithResult(false), which only finishes. In
 * session mode a changed currency also posts a CurrencyChangedEvent, and the main screen is
 * relaunched in a new task.
 */
package com.talvero.store.activity.setting;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import br.com.dina.ui.model.BasicItem;
import br.com.dina.ui.widget.UITableView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.talvero.store.R;
import com.talvero.store.activity.NewMainActivity;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.model.CurrencyBean;
import com.talvero.store.util.CurrencyChangedEvent;
import app.util.CurrencyUtils;
import com.talvero.store.view.HeadView;

import java.io.Serializable;
import java.util.ArrayList;

import app.annotation.ContentView;
import app.annotation.BindView;

import org.simple.eventbus.EventBus;

@ContentView(R.layout.setting_currency_activity)
public class SettingCurrencyActivity extends BaseActivity2 {
	@BindView(R.id.headView) private HeadView headView;
	@BindView(R.id.tableView) private UITableView tableView;

	private ArrayList<CurrencyBean> currencies;
	private CurrencyBean currentCurrency;

    /**
     * True when the caller passed a currency under "ChoseFromPay". The session is then left
     * untouched and the pick is returned as an activity result.
     */
    private boolean fromPay = false;

    /**
     * Index of the row tapped in pay mode; -1 means nothing has been picked.
     */
    private int selectedIndex = -1;

	@Override
	protected void initViews() {
		initView();

		setListeners();
		
		Serializable serializable=getIntent().getSerializableExtra("ChoseFromPay");
		if (serializable==null) {
			fromPay=false;
			 currentCurrency=userSession.getCurrency();
		}else {
			fromPay=true;
			currentCurrency=(CurrencyBean) serializable;
		}
		
		currencies = new CurrencyUtils().getAllCurrencies();
		for(int i = 0; i < currencies.size(); i++) {
			// A row is highlighted only when both sign and name match case-insensitively. Of two
			// currencies sharing "$" with different names, only the one whose name also matches
			// gets yellow text and the selected icon. Rows are added in list order, so table index
			// i is currencies index i, which the click handler relies on.
			if (currencies.get(i).getCurrencySign().equalsIgnoreCase(currentCurrency.getCurrencySign())) {
 				if (currencies.get(i).getCurrencyName().equalsIgnoreCase(currentCurrency.getCurrencyName())) {
					tableView.addBasicItem(currencies.get(i).getCurrencyName()+"    "+currencies.get(i).getCurrencySign(), getResources().getColor(R.color.color_yellow), R.drawable.icon_setting_selected);
				} else {
					tableView.addBasicItem(currencies.get(i).getCurrencyName()+"    "+currencies.get(i).getCurrencySign(), getResources().getColor(R.color.color_black), R.drawable.transparent);
				}
			}else {
				tableView.addBasicItem(currencies.get(i).getCurrencyName()+"    "+currencies.get(i).getCurrencySign(), getResources().getColor(R.color.color_black), R.drawable.transparent);
			}
		}

		tableView.commit();
	}

	protected void setListeners() {
		headView.setOnBackBtnListener(new HeadView.OnBackBtnListener() {

			@Override
			public void onBackPressed() {
				finishWithResult(false);
			}
		});
		tableView.setOnTableItemClickListener(new br.com.dina.ui.widget.UITableView.ClickListener() {

			@Override
			public void onClick(int index) {

				// Clears the first row that carries the selected icon; the break assumes at most
				// one row is highlighted.
				for (int i = 0; i < tableView.getCount(); ++i) {
					BasicItem item = tableView.getItem(i);
					if (item.getDrawable() == R.drawable.icon_setting_selected) {
						item.setDrawable(R.drawable.transparent);
						item.setColor(getResources().getColor(R.color.color_black));
						tableView.updateItem(item, i);
						break;
					}
				}

                if (!fromPay){
                    userSession.setCurrency(currencies.get(index));
                    // In session mode, "REFRESH_PUSH_TOKEN" is posted on the simple EventBus right
                    // after the new currency is saved.
                    EventBus.getDefault().post(new Object(),"REFRESH_PUSH_TOKEN");
                }else {
                    selectedIndex = index;
                }

				BasicItem item = tableView.getItem(index);
				item.setDrawable(R.drawable.icon_setting_selected);
				item.setColor(getResources().getColor(R.color.color_yellow));
				tableView.updateItem(item, index);

				finishWithResult(true);

			}
		});
	}

	private void finishWithResult(boolean isChanged) {

		// Only the tap path does more than finish; back closes without setting a result.
		if (isChanged) {
			ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
			activityManager.killBackgroundProcesses(getPackageName());

			// In pay mode a result is set only when the picked name differs from the passed-in one
			// after trimming. Picking the same currency finishes with no result.
			if (fromPay && selectedIndex != -1) {
                if (!currentCurrency.getCurrencyName().trim().equalsIgnoreCase(currencies.get(selectedIndex).getCurrencyName().trim())){
                    Intent intent = new Intent();
                    intent.putExtra("BackSelcetCurrency", currencies.get(selectedIndex));
                    setResult(Activity.RESULT_OK, intent);
                }
			}else {

				if (!fromPay) {
					// Compares against the currency just saved. A change posts
					// CurrencyChangedEvent(1) on the greenrobot EventBus, a different bus from the
					// one above, and sets RESULT_OK, which NewSettingActivity handles under
					// request code 1.
					if (!currentCurrency.getCurrencyName().trim().equalsIgnoreCase(userSession.getCurrency().getCurrencyName().trim())) {
						org.greenrobot.eventbus.EventBus.getDefault().post(new CurrencyChangedEvent(1));
						setResult(Activity.RESULT_OK);
					}
				}
				// Runs in session mode whether or not the currency changed, and also in pay mode
				// when selectedIndex is still -1.
				Intent intent = new Intent(this, NewMainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);

			}
		}
		finish();
	}

	@Override
	public void onBackPressed() {
		finishWithResult(false);
	}

	@SuppressWarnings("deprecation")
	protected void initView() {
		((PullToRefreshScrollView) findViewById(R.id.SetingCurrenScro)).onRefreshComplete();
		headView.setTitle(getString(R.string.currency));
	}
}
