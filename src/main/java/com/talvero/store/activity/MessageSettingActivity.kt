/*
 * Lets the user toggle banner, sound and vibration notification preferences, and opens either the
 * system's per-app notification settings or the message-accept management screen. initViews loads
 * each switch from PrefsManager with a default of true and writes every change straight back under
 * the same AppConfig key. onResume checks whether the system allows notifications for the app, so
 * the value updates after the user returns from the system settings.
 */
package com.talvero.store.activity

import android.content.Intent
import android.view.View
import androidx.core.app.NotificationManagerCompat
import androidx.databinding.DataBindingUtil
import app.binding.SettingsBinding
import com.talvero.store.R
import com.talvero.store.base.AppConfig
import com.talvero.store.base.BaseActivity2
import com.talvero.store.view.MTitleBar
import app.util.PrefsManager

class MessageSettingActivity : BaseActivity2(), View.OnClickListener {

    lateinit var layoutBinding: SettingsBinding

    override fun initViews() {
        layoutBinding = DataBindingUtil.setContentView(this, R.layout.activity_message_setting)
        layoutBinding.titleBar.setCenterText(R.string.KEYNAME_1610535084c1)
        layoutBinding.titleBar.setLeftImageClick(object : MTitleBar.LeftClickListener {
            override fun onClick() {
                onBackPressed()
            }
        })
        val sharedPreferenceUtils = PrefsManager.getInstance().init(this)
        // Each stored value is cast to Boolean, so these keys must hold booleans.
        layoutBinding.switchFirst.isChecked = sharedPreferenceUtils.get(AppConfig.bannerNotificationPrefKey, true) as Boolean
        layoutBinding.switchSecond.isChecked = sharedPreferenceUtils.get(AppConfig.soundNotificationPrefKey, true) as Boolean
        layoutBinding.switchThird.isChecked = sharedPreferenceUtils.get(AppConfig.vibrationNotificationPrefKey, true) as Boolean

        // The listeners are attached after the initial isChecked assignments, so loading the saved
        // values does not write them back.
        layoutBinding.switchFirst.setOnCheckedChangeListener { compoundButton, b ->
            sharedPreferenceUtils.put(AppConfig.bannerNotificationPrefKey, b)
        }
        layoutBinding.switchSecond.setOnCheckedChangeListener { compoundButton, b ->
            sharedPreferenceUtils.put(AppConfig.soundNotificationPrefKey, b)
        }
        layoutBinding.switchThird.setOnCheckedChangeListener { compoundButton, b ->
            sharedPreferenceUtils.put(AppConfig.vibrationNotificationPrefKey, b)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layout_notification -> {
                val intent = Intent()
                // These are the string forms of the platform's app-notification-settings action
                // and its package extra. FLAG_ACTIVITY_NEW_TASK starts the settings screen in its
                // own task.
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("android.provider.extra.APP_PACKAGE", packageName)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }
            R.id.layout_manage -> {
                startActivity(Intent(this, MessageAcceptManageActivity::class.java))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val isSwitchOn = NotificationManagerCompat.from(this).areNotificationsEnabled()
        layoutBinding.setSwitchValue(isSwitchOn)
    }
}
