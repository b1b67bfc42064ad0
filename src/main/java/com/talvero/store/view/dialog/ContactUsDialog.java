/*
 * Shows a carrier's contact details: a title, a support label, an optional website link and a list
 * of phone numbers. initView builds and wires the layout once. Each setContactInfo call then
 * stores the info and shows the dialog if the context is an Activity that is not finishing. It
 * also fills the texts, refills the phone list behind the adapter, sizes that list and stretches
 * the window to full width. Tapping a phone dials it and closes the dialog, and tapping the
 * website opens NormalWebActivity with that URL. The shown flag is true from setContactInfo until
 * dismiss.
 */
package com.talvero.store.view.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvero.store.R;
import com.talvero.store.activity.NormalWebActivity;
import com.talvero.store.adapter.LogisticsPhoneHolder;
import com.talvero.store.base.LangStore;
import com.talvero.store.model.TrackModelResult;

import listadapter.BaseListAdapter;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ContactUsDialog extends Dialog {
	Context context;   //上下文对象

	boolean shown = false;

	private View rootView;

	ImageView closeButton;   //关闭按钮

	LinearLayout websiteLayout;

	TextView titleText;  //消息文本

	TextView supportText;

	TextView websiteText;

	ListView phoneList;

	/**
	 * Set only by setContactInfo; the website click handler reads it at tap time.
	 */
	TrackModelResult.TrackContactInfo contactInfo;

	/**
	 * The adapter holds this same list object, so setContactInfo clears and refills it instead of
	 * replacing it, and notifyDataSetChanged then shows the new numbers.
	 */
	List<String> phones = new ArrayList<>();
	BaseAdapter phoneAdapter;

	/**
	 * 构造函数
	 * @param context 上下文对象
	 */
	public ContactUsDialog(Context context){
		this(context, R.style.DialogTheme);
	}


	/**
	 * 初始化界面
	 */
	private void initView(Context context){
		rootView = (View) View.inflate(context, R.layout.trackorder_contackus_dialog, null);

		rootView.setMinimumWidth(AppUtils.getScreenWidth(context));

		closeButton = (ImageView) rootView.findViewById(R.id.close);
		titleText = (TextView) rootView.findViewById(R.id.titleL);
		supportText = (TextView) rootView.findViewById(R.id.tip1);
		websiteText = (TextView) rootView.findViewById(R.id.tip2);
		phoneList = (ListView) rootView.findViewById(R.id.phoneList);
		websiteLayout = (LinearLayout) rootView.findViewById(R.id.webLay);


		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});

		phoneAdapter = new BaseListAdapter<>(phones, LogisticsPhoneHolder.class);
		phoneList.setAdapter(phoneAdapter);
		phoneList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// Any exception from the lookup or the dial is swallowed, which leaves the dialog
				// open; an empty number is skipped and also leaves it open.
				try {
					String phone = phones.get(i);

					if (!phone.isEmpty()) {
						AppUtils.dialPhone(context, phone);
						dismiss();
					}
				} catch (Exception ignored) { }
			}
		});

		websiteLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// When the website is empty, no activity starts, but the dialog is still
				// dismissed.
				if (!contactInfo.getWebsite().isEmpty()) {
					Intent intent = new Intent(context, NormalWebActivity.class);
					intent.putExtra("title", "");
					intent.putExtra("url", contactInfo.getWebsite());
					context.startActivity(intent);
				}
				dismiss();
			}
		});

		setCanceledOnTouchOutside(false);
		setCancelable(true);
		setContentView(rootView);
	}

	public void fitWindow(){
		// Clearing the decor view's padding lets the MATCH_PARENT width below span the whole
		// window.
		int padding = 0;
		Window window = getWindow();
		window.getDecorView().setPadding(padding, padding, padding, padding);
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(params);
	}

	@SuppressLint("SetTextI18n")
	public void setContactInfo(TrackModelResult.TrackContactInfo info) {
		this.contactInfo = info;
		shown = true;
		// The dialog is shown only for a live Activity; otherwise the content below is still
		// filled in. The texts are set after show() and update the visible views.
		if (context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
			show();
		}

		String delivery = info.getDeliveryName();

		// The delivery name fills the %s of the translated or fallback format; for example, a
		// delivery of "ABC" with the fallback gives "Contact ABC".
		titleText.setText(String.format(LangStore.INSTANCE.lookup("KEYNAME_1717140505c1", "Contact %s"), delivery));
		supportText.setText(String.format(LangStore.INSTANCE.lookup("KEYNAME_1717140517c1", "%s customer support:"), delivery));
		// A non-empty website is underlined over its full length and its row is shown; otherwise
		// the row is hidden and its text cleared.
		if (!contactInfo.getWebsite().isEmpty()) {
			SpannableString content = new SpannableString(contactInfo.getWebsite());
			content.setSpan(new UnderlineSpan(), 0,
					contactInfo.getWebsite().length(), 0);// 设置下划线文字
			websiteText.setText(content);
			websiteLayout.setVisibility(View.VISIBLE);
		} else {
			websiteText.setText("");
			websiteLayout.setVisibility(View.GONE);
		}

		phones.clear();
		int phoneSize = 0;
		// A null or empty phone list leaves phones empty and phoneSize at 0, which gives the list
		// a height of 0.
		if (contactInfo.getPhones() != null && contactInfo.getPhones().size() > 0) {
			phones.addAll(contactInfo.getPhones());
			phoneSize = contactInfo.getPhones().size();
		}
		phoneAdapter.notifyDataSetChanged();

		// The cast requires the list's parent to be a RelativeLayout.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) phoneList.getLayoutParams();
		// Each row gets 50dp for up to five rows, and longer lists are capped at 275dp so they
		// scroll. For example, 3 phones give 150dp and 8 phones give 275dp.
		if (phoneSize <= 5) {
			params.height = AppUtils.dpToPx(context, 50 * phoneSize);
		} else {
			params.height = AppUtils.dpToPx(context, 275.0F);
		}
		phoneList.setLayoutParams(params);

		fitWindow();
	}

	@Override
	public void dismiss() {
		shown = false;
		super.dismiss();
	}

	/**
	 * 构造函数
	 * @param context 上下文对象
	 */
	public ContactUsDialog(Context context, int dialogTheme){
		super(context, dialogTheme);
		this.context = context;
		initView(context);
	}
}
