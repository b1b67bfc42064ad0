/*
 * Lists the available languages with a check mark on the current one and switches the app language
 * when another is tapped. A switch stores the new language and applies its locale to the
 * resources. It then drops data tied to the old language: the saved currency, the county list, the
 * search preferences, the local database and the analytics tracker state. Finally it restarts
 * NewMainActivity in a cleared task and kills the current process. Tapping the current language
 * only closes the screen.
 */
package com.talvero.store.activity

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Process
import android.view.View
import androidx.databinding.DataBindingUtil
import app.binding.ImageTextBinding
import app.binding.TitleBarBinding
import app.util.LanguageList
import app.util.LocaleUtils
import app.util.PrefsManager
import com.talvero.store.R
import com.talvero.store.base.AppConfig
import com.talvero.store.base.BaseActivity2
import com.talvero.store.base.CommonViewHolder
import com.talvero.store.base.HeaderFooterAdapter
import com.talvero.store.model.LanguageBean
import com.talvero.store.view.MTitleBar
import tracking.AnalyticsTracker

class ModifyLanguageActivity : BaseActivity2() {
    private var adapter: HeaderFooterAdapter<LanguageBean>? = null

    lateinit var layoutBinding: TitleBarBinding

    /**
     * Name of the language active when the screen opened; compared case-insensitively with each
     * row's name, both for the check mark and to detect a tap on the current language.
     */
    var currentLanguage: String = ""
        private set

    override fun initViews() {
        layoutBinding = DataBindingUtil.setContentView(this, R.layout.activity_list)

        layoutBinding.titleBar.setCenterText(R.string.language)
        layoutBinding.titleBar.setLeftImageClick(object : MTitleBar.LeftClickListener {
            override fun onClick() {
                onBackPressed()
            }
        })

        currentLanguage = app.language.name
        val languageList = LanguageList().getLanguages()
        adapter = object : HeaderFooterAdapter<LanguageBean>(R.layout.layout_item_select_language, languageList) {
            override fun convertItem(holder: CommonViewHolder?, language: LanguageBean?, position: Int) {
                val binding = DataBindingUtil.bind<ImageTextBinding>(holder?.rootView!!)
                binding?.text?.text = language?.name
                binding?.image?.visibility = if (!language?.name.equals(currentLanguage, true)) View.GONE else View.VISIBLE
                binding?.executePendingBindings()
            }
        }
        layoutBinding.recyclerView.adapter = adapter

        // The preferences handle is obtained once here and reused by the click listener below to
        // remove the search keys.
        val ph = PrefsManager.getInstance().init(this)
        adapter?.setItemClickListener { view, position ->
            if (currentLanguage.equals(adapter?.getItem(position)?.getName(), true)) {
                finish()
                return@setItemClickListener
            }

            app.setLanguage(adapter?.getItem(position))
            val lang2 = app.language

            // Applies the new locale to this activity's resources at once, so the configuration
            // reflects the choice before the restart.
            val myLocale = LocaleUtils.toLocale(lang2)
            val res = resources
            val conf = res.configuration
            conf.setLocale(myLocale)
            res.updateConfiguration(conf, res.displayMetrics)

            //如果切换了语言去除货币的本地保存
            app.clearCurrency()
            app.setAllCounties(null)
            app.setLanguageChanged(true)

            //清空搜索历史和热门关键词
            ph.remove2(AppConfig.searchHistoryPrefKey)
            ph.remove2(AppConfig.hotKeywordPrefKey)
            app.database.clear()

            // Resets the analytics tracker along with the other per-language state cleared above.
            AnalyticsTracker.getInstance(this).reset()

            val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            activityManager.killBackgroundProcesses(this.getPackageName())
            Intent(this, NewMainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(this)
                // Runs after startActivity has already requested the launch, so the main screen
                // comes up in a new process and nothing held in memory from the old language
                // survives.
                Process.killProcess(Process.myPid())
            }
        }
    }


}
