/*
 * Shows a message dialog that the user cannot dismiss by tapping outside or pressing back. It has
 * a close icon, a positive label and a negative label. The label setters load text from a resource
 * and make the label visible. The three show methods put plain, spannable or resource text into
 * the message view and then show the dialog. Each tap goes through a private handler to an open
 * action, which only dismisses unless a subclass overrides it.
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.text.SpannableString
import android.view.View
import androidx.databinding.DataBindingUtil
import app.binding.StatsBaseBinding
import com.talvero.store.R

abstract class TipsDialog(context: Context):Dialog(context, R.style.translucentDialog)
{
    private lateinit var binding:StatsBaseBinding
    init {
        binding = DataBindingUtil.inflate<StatsBaseBinding>(layoutInflater,R.layout.layout_dialog_tips,null,false)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        setContentView(binding.root)
        binding.icon.setOnClickListener { onCloseClick(it) }
        binding.label3.setOnClickListener { onPositiveClick(it) }
        binding.label1.setOnClickListener { onNegativeClick(it) }
    }

    open fun setPositiveText(textRes:Int){
        binding.label3.text = context.getText(textRes)
        binding.label3.visibility = View.VISIBLE
    }
    open fun setNegativeText(textRes:Int){
        binding.label1.text = context.getText(textRes)
        binding.label1.visibility = View.VISIBLE
    }
    /**
     * Lets callers hide the negative label after setNegativeText made it visible; it takes a View
     * visibility constant.
     */
    open fun setNegativeVisibility(visibility:Int){
        binding.label1.visibility = visibility
    }
    open fun showMessage(content: String){
        binding.label2.text = content
        show()
    }
    open fun showSpannableMessage(content:SpannableString){
        binding.label2.text = content
        show()
    }
    open fun showMessageRes(messageRes:Int){
        binding.label2.text = context.getText(messageRes)
        show()
    }

    open fun onCloseAction(){
        dismiss()
    }
    open fun onPositiveAction(){
        dismiss()
    }

    private fun onCloseClick(view: View){
        onCloseAction()
    }
    private fun onPositiveClick(view: View){
        onPositiveAction()
    }
    open fun onNegativeAction(){
        dismiss()
    }
    private fun onNegativeClick(view: View){
        onNegativeAction()
    }
}
