/*
 * Shows an update prompt for a VersionInfoBean and keeps per-version reminder records in
 * SharedPreferences. UpdateReminder.showIfNeeded decides whether to open the screen. onCreate then
 * records the show time and raises the show count under keys ending in the version code, and later
 * active checks read those keys. Back is ignored, so only the update or close button leaves the
 * screen.
 */
package com.talvero.store.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.talvero.store.R
import com.talvero.store.model.VersionInfoBean
import app.util.TextFormatter
import app.binding.VersionInfoBinding

class UpdateActivity : AppCompatActivity(), View.OnClickListener {
    lateinit var layoutBinding: VersionInfoBinding
    /**
     * An empty bean is used when the launching intent carries no bean extra.
     */
    private var versionInfo = VersionInfoBean()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layoutBinding = DataBindingUtil.setContentView(this, R.layout.activity_update)
        if (intent.hasExtra("bean")) {
            versionInfo = intent.getSerializableExtra("bean") as VersionInfoBean
        }
        layoutBinding.setVersionInfo(versionInfo)
        val prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
        // A count of 0 means this version has not been shown before, and then the whole prefs file
        // is cleared, dropping records of older versions. Example: the first show stores the
        // current time and a count of 1; after the third show the count is 3, and active checks
        // stop.
        var times = prefs.getInt(REMINDER_TIMES_KEY + versionInfo.versionCode, 0)
        if (times == 0) {
            prefs.edit().clear().commit()
        }
        // commit writes synchronously, so the records are stored before showIfNeeded can read them
        // again.
        prefs.edit().putLong(REMINDER_TIME_KEY + versionInfo.versionCode, System.currentTimeMillis()).commit()
        times++
        prefs.edit().putInt(REMINDER_TIMES_KEY + versionInfo.versionCode, times).commit()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tv_update -> {
                val intent = Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.talvero.store"))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }
            R.id.iv_close -> {
                finish()
            }
        }
    }

    override fun onBackPressed() {
        // Back is ignored; the screen closes only through its own buttons
    }

    companion object UpdateReminder {
        val REMINDER_TIME_KEY = "reminder_time_"
        val REMINDER_TIMES_KEY = "reminder_times_"

        val PREFS_NAME = "sp_update_reminder"
        /**
         * With activeCheck true, the screen is skipped after three shows or when the last show was
         * today. With false, it always opens when the version code is above the threshold. Codes
         * at or below the threshold open nothing and, only when activeCheck is false, show a
         * no_update toast.
         */
        fun showIfNeeded(context: Context, versionInfo: VersionInfoBean, activeCheck: Boolean) {
            if (versionInfo.versionCode > 20241030) {
                val prefs = context.getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
                if (activeCheck) {
                    val times = prefs.getInt(REMINDER_TIMES_KEY + versionInfo.versionCode, 0)
                    if (times >= 3) return
                    val lastReminderTime = prefs.getLong(REMINDER_TIME_KEY + versionInfo.versionCode, 0L)
                    if (TextFormatter.isToday(lastReminderTime)) {
                        return
                    }
                }

                val intent = Intent(context, UpdateActivity::class.java)
                intent.putExtra("bean", versionInfo)
                // NEW_TASK lets a context that is not an activity start the screen.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            } else {
                if(!activeCheck) {
                    Toast.makeText(context, R.string.no_update, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
