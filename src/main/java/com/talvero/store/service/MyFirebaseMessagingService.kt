/*
 * Receives Firebase push messages and turns those with a notification payload into a visible
 * alert, and stores refreshed push tokens. showNotification reads the title, body and the action,
 * actionData and couponId data keys. It then checks the user's banner, sound and vibration
 * preferences. With banners on and an activity in front, it shows an in-app Alerter banner whose
 * click may claim a coupon before opening the target screen. Otherwise it posts a system
 * notification on a channel chosen by the sound and vibration flags. The alerterShowing field is
 * shared between the banner's hide listener and its click handler.
 */
package com.talvero.store.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Build
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.talvero.store.R
import com.talvero.store.base.AppConfig
import com.talvero.store.base.MyApplication
import com.talvero.store.data.ApiHelper
import com.talvero.store.data.ApiParams
import com.talvero.store.util.FirebaseMessageTools
import com.tapadoo.alerter.Alerter
import com.tapadoo.alerter.OnHideAlertListener
import app.util.PrefsManager
import app.util.PrefsUtils
import org.simple.eventbus.EventBus

/**
 * @ClassName: MyFirebaseMessagingService
 * @Description: Firebase消息转发服务
 */
class MyFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * Stops a second banner from stacking on one already shown. The banner's hide listener and
     * click handler set it back to false.
     */
    private var alerterShowing = false

    /**
     * The defaults below stay in effect for any value the message omits; -1 means no action and no
     * coupon.
     */
    private fun showNotification(message: RemoteMessage) {
        var title = "Storefront"
        var content = "New Message"
        var action = -1
        var actionData = ""
        var couponId = -1
        // When a notification payload is present, its title and body replace the defaults.
        message.notification?.let {
            title = "${it.title}"
            content = "${it.body}"
        }
        message.data?.run {
            if (this.containsKey("action")) {
                // toInt throws on non-numeric text; only a missing value falls back to -1.
                action = this["action"]?.toInt() ?: -1
            }
            if (this.containsKey("actionData")) {
                actionData = "${this["actionData"]}"
            }
            if (this.containsKey("couponId")) {
                couponId = this["couponId"]?.toInt() ?: -1
            }
        }
        //是否开启设置
        val prefs = PrefsManager.getInstance().init(this)
        // Each preference defaults to true, so a user who never changed settings gets a banner
        // with sound and vibration.
        val isBanner = prefs[AppConfig.bannerNotificationPrefKey, true] as Boolean
        val isSound = prefs[AppConfig.soundNotificationPrefKey, true] as Boolean
        val isVibrate = prefs[AppConfig.vibrationNotificationPrefKey, true] as Boolean
        //消息通知音效
        val notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        if (isBanner) {
            // activeActivity is read through get(), which yields null once the activity is gone;
            // in that case nothing is shown at all, not even a system notification.
            val activity = MyApplication.getInstance().activeActivity.get()
            if (activity != null) {
                // While a banner is already up, later messages in banner mode are dropped rather
                // than queued.
                if (!alerterShowing) {
                    alerterShowing = true
                    try {
                        // The banner stays for 5000 ms unless it is swiped away or tapped, and it
                        // vibrates only when the vibration preference is on.
                        Alerter.create(activity, R.layout.layout_alerter)
                            .setBackgroundColorInt(Color.TRANSPARENT)
                            .setDuration(5000)
                            .enableVibration(isVibrate)
                            .enableSwipeToDismiss()
                            .enableClickAnimation(false)
                            .setOnHideListener(object : OnHideAlertListener {
                                override fun onHide() {
                                    alerterShowing = false
                                }
                            })
                            .apply {
                                // The custom layout's views are filled after create, so the layout
                                // must contain tv_title, tv_content and iv_type; a missing view is
                                // skipped through the safe call.
                                layoutContainer?.run {
                                    findViewById<TextView>(R.id.tv_title)?.text = title
                                    findViewById<TextView>(R.id.tv_content)?.text = content
                                    findViewById<ImageView>(R.id.iv_type)?.setImageResource(R.drawable.ic_notification_message)
                                }
                                setOnClickListener {
                                    Alerter.hide()
                                    // The flag is cleared right away on click, as well as by the
                                    // hide listener.
                                    alerterShowing = false
                                    FirebaseMessageTools.buildIntent(this@MyFirebaseMessagingService, action, actionData, title).let {
                                        // buildIntent may return an intent with no target
                                        // component; in that case the tap only closes the banner.
                                        if (it.component != null) {
                                            //在service中需要加该标记
                                            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                            //领取优惠券
                                            if (couponId > 0) {
                                                // With a positive couponId, for example 12 from the
                                                // data key couponId, the coupon is requested first
                                                // and the screen is opened only inside the response
                                                // callback; with -1 or 0 the screen opens at once.
                                                ApiHelper.postWithContext(
                                                    this@MyFirebaseMessagingService,
                                                    "member/coupon/createCouponByRuleId.htm",
                                                    ApiParams().apply {
                                                        put("memberId", MyApplication.getInstance().getMemberId())
                                                        put("langCode", MyApplication.getInstance().getLanguage().lang)
                                                        // createMax and websiteId are sent as fixed values.
                                                        put("createMax", 1)
                                                        put("websiteId", 1)
                                                        put("id", couponId)
                                                    }) { _ ->
                                                    startActivity(it)
                                                }
                                            } else startActivity(it)
                                        }
                                    }
                                }
                            }
                            .show()
                    } catch (e: Exception) {
                    }
                }
            }
        } else {
            //用于消息可见性
            val vibrations = longArrayOf(0, 300, 300, 300)
            val channelId: String
            val builder: NotificationCompat.Builder
            // The two flags select one of four channels; for example, sound on and vibration off
            // gives channel_sound with only the default sound.
            if (isVibrate && isSound) {
                channelId = "channel_default"
                builder = NotificationCompat.Builder(this, channelId)
                builder.setDefaults(NotificationCompat.DEFAULT_ALL)
                    .setVibrate(vibrations)
                    .setSound(notificationSound)
            } else if (isVibrate) {
                channelId = "channel_vibrate"
                builder = NotificationCompat.Builder(this, channelId)
                builder.setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                    .setVibrate(vibrations)
            } else if (isSound) {
                channelId = "channel_sound"
                builder = NotificationCompat.Builder(this, channelId)
                builder.setDefaults(NotificationCompat.DEFAULT_SOUND)
                    .setSound(notificationSound)
            } else {
                channelId = "channel_mute"
                builder = NotificationCompat.Builder(this, channelId)
                builder.setDefaults(NotificationCompat.FLAG_ONLY_ALERT_ONCE)
            }
            builder.apply {
                setSmallIcon(R.drawable.ic_ticker)
                //通知消息标题
                setContentTitle(title)
                //通知消息文本
                setContentText(content)
                setAutoCancel(true)
                //点击通知后的跳转
                val pendingFlags =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                        PendingIntent.FLAG_IMMUTABLE
                    else PendingIntent.FLAG_ONE_SHOT
                val intent = FirebaseMessageTools.buildIntent(this@MyFirebaseMessagingService, action, actionData, title)
                // Using the current time as the request code keeps each notification's
                // PendingIntent distinct, so one tap target does not overwrite another.
                setContentIntent(PendingIntent.getActivity(this@MyFirebaseMessagingService, System.currentTimeMillis().toInt(), intent, pendingFlags))
                (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).run {
                    // Android keeps the sound and vibration settings of a channel ID fixed after
                    // its first creation, which is why each combination has its own ID; the
                    // channel name is taken from this message's title.
                    createNotificationChannel(NotificationChannel(channelId, title, NotificationManager.IMPORTANCE_DEFAULT)
                        .apply {
                            setSound(
                                if (isSound) notificationSound else null,
                                if (isSound) Notification.AUDIO_ATTRIBUTES_DEFAULT else null
                            )
                            //启用震动
                            enableVibration(isVibrate)
                            // The pattern waits 0 ms, vibrates 300 ms, pauses 300 ms and vibrates
                            // 300 ms again.
                            vibrationPattern = if (isVibrate) vibrations else null
                        })
                    // The time-based ID makes each message a separate notification instead of
                    // replacing the previous one.
                    notify(System.currentTimeMillis().toInt(), build())
                }
            }
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        // Messages that carry only a data payload are ignored here.
        if (remoteMessage.notification != null) {
            showNotification(remoteMessage)
        }
    }

    override fun onNewToken(nToken: String) {
        super.onNewToken(nToken)
        // commit writes the token synchronously, so subscribers of the event below read the new
        // value.
        PrefsUtils.getEditor(this).putString("pushToken", nToken).commit()
        // An empty event is posted under the tag REFRESH_PUSH_TOKEN to tell subscribers the stored
        // token has changed.
        EventBus.getDefault().post("", "REFRESH_PUSH_TOKEN")
    }
}
