/*
 * Start-up advert carousel that leads to the main screen. initView binds the ViewFlow, indicator
 * and home button, and initData needs them to be set. initData reads a JSON list of adverts from
 * the launching intent. With no adverts, it goes straight on. A single advert is shown for 3 s.
 * Several adverts rotate every 3 s, and the main screen opens 1 s after the last one appears.
 * Tapping an image, the home button or a timer all reach goToMain, where the hasFinished flag lets
 * only the first call start the main activity. A background thread deletes cached pictures that no
 * advert refers to.
 */
package com.talvero.store;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.talvero.store.activity.NewMainActivity;
import com.talvero.store.base.AppConfig;
import com.talvero.store.base.BaseActivity;
import com.talvero.store.base.BaseListAdapter;
import com.talvero.store.model.AdvertBean;
import com.talvero.store.util.FileUtils;
import com.talvero.store.view.CircleFlowIndicator;
import com.talvero.store.view.ViewFlow;

import java.io.File;
import java.util.List;

public class AdvertingShowActivity extends BaseActivity{
	
	private List<AdvertBean> adverts;
	private ViewFlow viewFlow = null;
	private CircleFlowIndicator indicator;
	private Button homeButton;
	/**
	 * Set by the first goToMain call and checked by each delayed runnable, so a late timer cannot
	 * start the main screen a second time.
	 */
	private boolean hasFinished = false;
	
	private AdvertAdapter adapter;
	
	@Override
	protected void initData() {
		String advrertingString = getIntent().getStringExtra("adverting");
		adverts = JSON.parseArray(advrertingString, AdvertBean.class);
		// A null or empty parse result skips the adverts and goes straight to the main screen.
		if(adverts!=null&&!adverts.isEmpty()){
			adapter = new AdvertAdapter(this);    
			adapter.setData(adverts);    
			viewFlow.setAdapter(adapter);
			// Taken together with the adapter's effectively endless count, this makes the carousel
			// wrap around.
			viewFlow.setmSideBuffer(adverts.size());
			if(adverts.size()==1){
				indicator.setVisibility(View.INVISIBLE);
				viewFlow.postDelayed(new Runnable() {
					@Override
					public void run() {
						if(!hasFinished){
							goToMain(false,null);
						}
					}
				}, 3*1000);
			}else{
				viewFlow.setFlowIndicator(indicator);
				viewFlow.setSelection(0);
				viewFlow.setTimeSpan(3*1000);
				viewFlow.startAutoFlowTimer();
			}
			// Pruning runs only when there are adverts. The argument is not read.
			cleanOldPictures(0);
		}else{
			goToMain(false,null);
		}
	}
	
	@Override
	protected void initListeners() {
		viewFlow.setOnViewSwitchListener(new ViewFlow.OnViewSwitchListener() {
			@Override
			public void onSwitched(View view, int position) {
				if(adverts!=null&&adverts.size()>1){
					// Reaching the last index stops rotation. If the user has not already left,
					// the main screen opens 1 s later.
					if(position==adverts.size()-1){
						viewFlow.stopAutoFlowTimer();
						viewFlow.postDelayed(new Runnable() {
							@Override
							public void run() {
								if(!hasFinished){
									goToMain(false,null);
								}
							}
						}, 1*1000);
					}
				}
			}
		});
		homeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewFlow.stopAutoFlowTimer();
				goToMain(false,null);
			}
		});
	}

	@Override
	protected void initView() {
		setContentView(R.layout.adverting_layout);
		// 图片轮询
		viewFlow = (ViewFlow) findViewById(R.id.app_viewflow);
		indicator = (CircleFlowIndicator) findViewById(R.id.app_cfindicator);
		homeButton = (Button) findViewById(R.id.btnHome);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes every key, including back, so the carousel can only be left through goToMain.
		return true;
	}
	private class AdvertAdapter extends BaseListAdapter<AdvertBean> {
		public AdvertAdapter(Context context) {
			super(context);
		}
		@Override
		public int getCount() {
			// A near-infinite count lets the ViewFlow scroll forward indefinitely. getView maps
			// each position back onto the real list.
			return Integer.MAX_VALUE;
		}
		@Override
		public Object getItem(int position) {
			return position;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.home_activity_imageswitch_item,null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Position 7 with 3 adverts gives index 1.
			int index = position % getData().size();
			AdvertBean advert = getData().get(index);
			BitmapFactory.Options localOptions = new BitmapFactory.Options();
			// Sample size 2 decodes at half width and half height, so about a quarter of the
			// pixels.
			localOptions.inSampleSize = 2;
			
			// The picture is read from the AdvertingPic cache directory by the advert's file name
			// with the prefix added. If the file is missing or cannot be decoded, decodeFile
			// returns null and the view keeps its previous bitmap.
			String imagePath = FileUtils.getFile(FileUtils.getDir(context, "AdvertingPic"),AppConfig.FILE_PREFIX+advert.getPicture()).getAbsolutePath();
			Bitmap bm = BitmapFactory.decodeFile(imagePath, localOptions);
			if(bm!=null){
				holder.image.setImageBitmap(bm);
			}
			holder.image.setTag(index);
			
			holder.image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int index = (Integer) v.getTag();
					// An image tap passes the tapped advert to the main screen, flagged as coming
					// from the home launch.
					goToMain(true, getData().get(index));
				}
			});
			return convertView;
		}

		private class ViewHolder {
			public ImageView image;
			public ViewHolder(View view) {
				this.image = (ImageView) view.findViewById(R.id.imageView);
				view.setTag(this);
			}
		}
	}
	private void goToMain(boolean isHomeClick,AdvertBean advert){
		if(!hasFinished){
			hasFinished = true;
			Intent intent = new Intent(this,NewMainActivity.class);
			// CLEAR_TOP removes any activities above an existing main-screen instance in the task.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			if(isHomeClick){
				intent.putExtra("FromHomeLaunch", true);
				intent.putExtra("AdvertBean", advert);
			}
			startActivity(intent);
			if(!isHomeClick){
				// The custom transition is used only for timed or home-button exits, not for image
				// taps.
				overridePendingTransition(R.anim.default_anim_in, R.anim.default_anim_out);
			}
		}
		// finish runs even on repeat calls, so this activity always closes.
		finish();
	}
	
	/**
	 * 清理不用的缓存
	 */
	protected void cleanOldPictures(final int cont) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					File rootFile = FileUtils.resolveDir(AdvertingShowActivity.this, "AdvertingPic", true);
					File[] files = rootFile.listFiles();
					// Files are scanned only when the directory holds more files than there are
					// adverts. Each file whose path matches no advert's picture path is deleted.
					if(files.length>adverts.size()){
						for (File file : files) {
							String path = file.getAbsolutePath();
							boolean needToDelete = true;
							for (int i = 0; i < adverts.size(); i++) {
								String imagePath = FileUtils.getFile(file.getParentFile(),AppConfig.FILE_PREFIX+adverts.get(i).getPicture()).getAbsolutePath();
								if(path.equals(imagePath)){
									needToDelete = false;
									break;
								}
							}
							if(needToDelete){
								file.delete();
							}
						}
					}
				} catch (Exception e) {
				}
			}
		}).start();
	}
}
