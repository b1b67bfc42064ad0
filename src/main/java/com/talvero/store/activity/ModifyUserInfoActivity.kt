/*
 * Edits the member's name, gender and birthday and submits them to the server. initViews fills the
 * form from app state, and the birthday and gender rows open dialogs that are built on first tap
 * and then reused. The gender code travels on the gender text's tag rather than its label, so the
 * label can be localised while the request still gets a number. A successful save posts
 * MODIFY_USER_INFO_SUCCESS on EventBus2 and closes the screen.
 */
package com.talvero.store.activity

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import app.binding.TitleEditBinding
import app.util.ActivityHelper
import com.talvero.store.R
import com.talvero.store.base.BaseActivity2
import com.talvero.store.data.ApiParams
import com.talvero.store.model.EventMessageBean
import com.talvero.store.net.exception.HttpException
import com.talvero.store.view.MTitleBar
import callback.ApiCallback
import network.RetrofitClient
import java.util.Calendar
import eventbus.EventBus2

class ModifyUserInfoActivity : BaseActivity2(), View.OnClickListener {
    lateinit var layoutBinding: TitleEditBinding
    private var genderDialogBuilder: AlertDialog.Builder? = null
    private var datePickerDialog: DatePickerDialog? = null


    override fun initViews() {
        layoutBinding = DataBindingUtil.setContentView(this, R.layout.activity_modify_user_info)

        layoutBinding.titleBar.setCenterText(R.string.ME_MENU_ACCOUNT_INFO)
        layoutBinding.titleBar.setLeftImageClick(object : MTitleBar.LeftClickListener {
            override fun onClick() {
                onBackPressed()
            }
        })
        val contactStr = app.getConsigneeName()
        // The stored contact holds two name parts joined by "|", the same format tv_enter sends.
        // "A|B" fills both fields, while a value without "|" splits into one element that fills
        // only the first field.
        val contact = contactStr.split("|").toTypedArray()
        if(contact.size > 1) {
            layoutBinding.firstEdit.setText(contact[0])
            layoutBinding.secondEdit.setText(contact[1])
        }else if(contact.size == 1) {
            layoutBinding.firstEdit.setText(contact[0])
        }
        // Sex code 2 shows the male label, 1 the female label and any other code the literal
        // "Secret"; the raw code is kept on the tag for the request.
        layoutBinding.thirdText.setText(if (app.getUserSex() == 2) resources.getString(R.string.SEX_MALE) else if (app.getUserSex() == 1) resources.getString(R.string.SEX_FEMALE) else "Secret")
        layoutBinding.thirdText.tag = app.getUserSex()

        val birthday = app.getMemberBirthday()
        birthday?.let { layoutBinding.firstText.setText(it) }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        ActivityHelper.hideSoftKeyboard(this)
    }

    override fun onClick(v: View?) {
        when (v?.getId()) {
            R.id.layout_birthday -> {
                if (datePickerDialog == null) {
                    val sCalendar = Calendar.getInstance()
                    sCalendar.timeInMillis = System.currentTimeMillis()
                    val year = sCalendar.get(Calendar.YEAR)
                    val month = sCalendar[Calendar.MONTH]
                    val mDay = sCalendar[Calendar.DAY_OF_MONTH]
                    //通过自己的样式 就换了一个主题 
                    datePickerDialog = DatePickerDialog(this, R.style.datePickerDialogTheme, { picker, year, month, dayOfMonth ->
                        //在java中Month是从0开始的 需要自己加一
                        val sMonStr = "${if (month + 1 < 10) "0" else ""}${month + 1}"
                        // Month and day are zero-padded to two digits, so month index 2 and day 5
                        // produce "03" and "05" in the year-month-day text.
                        val sDayStr = "${if (dayOfMonth < 10) "0" else ""}$dayOfMonth"
                        layoutBinding.firstText.setText("$year-$sMonStr-$sDayStr")
                    }, year, month, mDay)
                }
                datePickerDialog?.show()
            }
            R.id.layout_gender -> {
                if (genderDialogBuilder == null) {
                    genderDialogBuilder = AlertDialog.Builder(this)
                    genderDialogBuilder?.setTitle(R.string.str_select_gender)
                    // The list order fixes the codes: index 0 (female) is stored as tag 1 and
                    // index 1 (male) as tag 2, matching the codes read in initViews.
                    val genders = arrayOf(getString(R.string.SEX_FEMALE), getString(R.string.SEX_MALE))
                    genderDialogBuilder?.setItems(genders, object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface?, which: Int) {
                            layoutBinding.thirdText.setText(genders[which])
                            layoutBinding.thirdText.tag = which + 1
                            dialog?.dismiss()
                        }

                    })
                }
                genderDialogBuilder?.show()
            }
            R.id.tv_enter -> {
                showLoadingDialog()
                val params = ApiParams()
                params.put("id", app.getMemberId())
                params.put("websiteId", 1)
                // The tag holds an Int whether it was set in initViews or by the gender dialog, so
                // this cast reads the code chosen last.
                params.put("sex", layoutBinding.thirdText.tag as Int)
                params.put("birthDay", layoutBinding.firstText.text.toString())
                // Joins the two name fields with "|", the format that initViews splits when the
                // screen opens.
                params.put("contact", "${layoutBinding.firstEdit.text}|${layoutBinding.secondEdit.text}")
                subscribeWithLifecycle(RetrofitClient.getInstance().createService().modifyMemberInfo(params),
                                object : ApiCallback() {
                                    override fun onError(e: HttpException) {
                                        dismissDialog()
                                        showToast(R.string.FAILED)
                                    }

                                    override fun onSuccess(jsonObject: com.alibaba.fastjson.JSONObject?) {
                                        dismissDialog()

                                        EventBus2.getDefault().post(EventMessageBean(EventMessageBean.MessageType.MODIFY_USER_INFO_SUCCESS.ordinal))
                                        showToast(R.string.SUCCESSED)
                                        // Closes the screen through onBackPressed, which also
                                        // hides the soft keyboard.
                                        onBackPressed()
                                    }
                                })

            }
        }


    }
}
