/*
 * Shows a selectable list of currencies and acts on the pick in one of two modes. When started
 * with a CurrencyBean under the "ChoseFromPay" extra, that bean counts as current and a different
 * pick is handed back to the caller as a result. Otherwise the app-wide currency is current, and a
 * different pick is saved before the main screen is restarted in a new task. In both modes,
 * tapping the current currency just closes the screen, and CurrencyAdapter asks isSameAsCurrent
 * which row gets the check mark.
 */
package com.talvero.store.activity

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import androidx.databinding.DataBindingUtil
import app.binding.TitleBarBinding
import app.util.CurrencyUtils
import com.talvero.store.R
import com.talvero.store.base.BaseActivity2
import com.talvero.store.base.HeaderFooterAdapter
import com.talvero.store.model.CurrencyBean
import com.talvero.store.view.MTitleBar

class ModifyCurrencyActivity : BaseActivity2() {

    lateinit var layoutBinding: TitleBarBinding
    private var adapter: HeaderFooterAdapter<CurrencyBean>? = null

    /**
     * Currency the list treats as current; set once in initViews and read by isSameAsCurrent for
     * both the check marks and the click handling.
     */
    private var selectedCurrency: CurrencyBean? = null

    private var choseFromPay = false


    override fun initViews() {
        layoutBinding = DataBindingUtil.setContentView(this, R.layout.activity_list)

        layoutBinding.titleBar.setCenterText(R.string.currency)
        layoutBinding.titleBar.setLeftImageClick(object : MTitleBar.LeftClickListener {
            override fun onClick() {
                onBackPressed()
            }
        })

        val previousCurrency = if (intent.hasExtra("ChoseFromPay")) intent.getSerializableExtra("ChoseFromPay") as CurrencyBean else null
        choseFromPay = previousCurrency != null
        selectedCurrency = previousCurrency ?: app.getCurrency()

        val currencyList = CurrencyUtils().allCurrencies
        // Russian and Portuguese hide these currencies
        if (app.getLanguage().getLang().equals("ru-ru") || app.getLanguage().getLang().equals("pt-pt")) {
            val temp = ArrayList<CurrencyBean>()
            for (currency in currencyList) {
                if (currency.getCurrencyName().equals("PLN") || currency.getCurrencyName().equals("HUF")
                        || currency.getCurrencyName().equals("SGD") || currency.getCurrencyName().equals("CLP")
                        || currency.getCurrencyName().equals("COP") || currency.getCurrencyName().equals("RON")
                        || currency.getCurrencyName().equals("KRW"))

                    temp.add(currency)

            }
            // Matches are collected first and removed afterwards, because removing from
            // currencyList while the for loop iterates it would throw
            // ConcurrentModificationException.
            if (temp.size > 0) currencyList.removeAll(temp.toSet())
        }

        adapter = CurrencyAdapter(currencyList, this)
        layoutBinding.recyclerView.adapter = adapter
        adapter?.setItemClickListener { view, position ->
            val currency = adapter?.getItem(position)
            if (isSameAsCurrent(currency)) {
                finish()
                return@setItemClickListener
            }
            if (choseFromPay) {
                Intent().apply {
                    putExtra("BackSelcetCurrency", currency)
                    setResult(Activity.RESULT_OK, this)

                }
                finish()
            } else {
                // Saves the pick app-wide, then relaunches NewMainActivity with NEW_TASK plus
                // CLEAR_TASK so every screen built with the old currency is dropped.
                app.setCurrency(currency)
                val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                activityManager.killBackgroundProcesses(this.getPackageName())
                Intent(this, NewMainActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    startActivity(this)
                }
            }
        }

    }


    /**
     * True when name and sign both match the selected currency, ignoring case; for example "usd"
     * with "$" matches a selected "USD" with "$".
     */
    fun isSameAsCurrent(current: CurrencyBean?): Boolean {


        return current?.currencyName.equals(selectedCurrency?.currencyName, true) && current?.currencySign.equals(selectedCurrency?.currencySign, true)
    }


}
