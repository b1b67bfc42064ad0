/*
 * Turns incoming Firebase data messages into system notifications. onMessageReceived passes the
 * payload map to showNotification, which reads the "title", "content", "action" and "actionData"
 * keys, asks NotificationIntents for the Intent to open on tap, and posts a notification with the
 * default notification sound that dismisses itself when tapped. When no Intent comes back, nothing
 * is shown. The other overridden callbacks only call the superclass.
 */
package com.talvero.store.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.talvero.store.R;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class MyFirebaseMessagingService extends FirebaseMessagingService
{
	/**
	 * The (int) cast keeps only the low 32 bits of the time, so the starting value can be
	 * negative, and incrementAndGet wraps around past Integer.MAX_VALUE.
	 */
	private static final AtomicInteger notificationCounter = new AtomicInteger((int) System.currentTimeMillis());

	@Override
	public void onDeletedMessages()
	{
		super.onDeletedMessages();
	}

	@Override public void onMessageReceived(RemoteMessage remoteMessage)
	{
		super.onMessageReceived(remoteMessage);

		if(remoteMessage.getData() != null)
		{
			showNotification(remoteMessage.getData());
		}
	}

	@Override
	public void onMessageSent(String s)
	{
		super.onMessageSent(s);
	}

	@Override
	public void onNewToken(String s)
	{
		super.onNewToken(s);
	}

	@Override
	public void onSendError(String s, Exception e)
	{
		super.onSendError(s, e);
	}

	private void showNotification(Map<String, String> data)
	{
		// The same fixed text serves as the fallback for both title and content when the payload
		// omits those keys.
		String title = "Brightmall";
		String content = "Brightmall";

		if(data.containsKey("title"))
		{
			title = data.get("title");
		}

		if(data.containsKey("content"))
		{
			content = data.get("content");
		}

		// -1 is passed on when the payload has no "action" key. A value that is not a whole number
		// makes Integer.valueOf throw NumberFormatException, which ends this method before any
		// notification is built.
		int actionType = -1;
		if(data.containsKey("action"))
		{
			actionType = Integer.valueOf(data.get("action"));
		}

		String optionalData = null;
		if(data.containsKey("actionData"))
		{
			optionalData = data.get("actionData");
		}

		// 跳转用的Intent
		Intent intent = NotificationIntents.createIntent(title, actionType, optionalData, this);
		// When no target Intent can be built, the message is dropped without a notification.
		if(intent == null)
		{
			return;
		}

		// 通知栏Intent
		PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
		Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

		String channelId = "Google Play";

		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId);
		notificationBuilder.setSmallIcon(R.drawable.app_logo);
		notificationBuilder.setContentTitle(title);
		notificationBuilder.setContentText(content);
		notificationBuilder.setAutoCancel(true);
		notificationBuilder.setSound(defaultSoundUri);
		notificationBuilder.setContentIntent(pendingIntent);

		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Notification channels exist only from Android O on. The channel is created under the
		// fixed id each time, and its visible name is taken from the current message's title.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			NotificationChannel notificationChannel = new NotificationChannel(channelId, title, NotificationManager.IMPORTANCE_DEFAULT);
			notificationManager.createNotificationChannel(notificationChannel);
		}
		// A new id for each message keeps earlier notifications from being replaced. The counter
		// is shared by all service instances and starts from the current time in each process.
		notificationManager.notify(notificationCounter.incrementAndGet(), notificationBuilder.build());
	}
}
