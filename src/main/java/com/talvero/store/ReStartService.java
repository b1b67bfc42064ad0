/*
 * Background service that relaunches the Welcome screen. Half a second after creation, it starts
 * that activity in a new task, since a service has no task of its own, and then stops itself.
 */
package com.talvero.store;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

public class ReStartService extends Service{
	Handler restartHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Intent intent = new Intent(getBaseContext(),Welcome.class);  
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
			ReStartService.this.getApplication().startActivity(intent);
			ReStartService.this.stopSelf();
		}
	};
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		restartHandler.sendEmptyMessageDelayed(1002, 500);
	}
}
